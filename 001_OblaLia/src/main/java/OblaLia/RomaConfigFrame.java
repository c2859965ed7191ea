package OblaLia;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

/**
 * The base-layer configuration window. For product "fx" it hosts the file-transfer panel
 * (FXConfigPanel); for the other products ("xc", "bo", "wf") it lists the settings of the
 * configuration tables (xc, xc1, xc2 and the product's own) and opens the dialogs that change
 * them: environment variables and node creation (RomaNodeDialog), the MQ, MSMQ and BEA subnet
 * dialogs, the directory server paths (ServerPathDialog), the XML mask (XMLMaskDialog) and the
 * external directory settings (ConfigureTepsLDAPDialog). Each dialog's result is written to the
 * table RomaConfig reads it from.
 */
public class RomaConfigFrame extends JFrame {

	/** A status line of the window. */
	public static class StatusBar extends JLabel {
		public StatusBar() {
			super(" ");
			setBorder(BorderFactory.createLoweredBevelBorder());
		}

		public void setStatusText(String text) {
			setText(((text == null) || (text.length() == 0)) ? " " : text);
		}

		public void setStatusTextColor(Color color) {
			setForeground(color);
		}
	}

	/** The environment variables table (xc2), edited by RomaNodeDialog. */
	public DBaseUtils m_EnvDB = null;
	/** The seed data table (xc1), read by the node substitution. */
	public DBaseUtils m_SeedDB = null;
	/** The file-transfer table (fx). */
	public DBaseUtils m_FXDB = null;
	public FXConnectorDBaseUtils m_FXConnectorDB = null;
	public String m_PlatformHome = null;
	public String m_HomeDirectory = null;
	public RomaConfig m_RomaConfig = null;
	/** True when the base layer was configured before (the window then stays open after Apply). */
	public boolean m_bReconfigure = false;
	public boolean m_bSilent = false;
	public String m_ProductCode = null;
	public StatusBar statusBar1 = new StatusBar();
	public StatusBar statusBar2 = new StatusBar();
	protected FXConfigPanel m_FXPanel = null;
	protected JTable m_Settings = null;

	public RomaConfigFrame(boolean silent, String home, RomaConfig rc, String pc) {
		super();
		Object[] args = { new Boolean(silent), home, pc };
		RAS.entry(RASLevel.DEBUG_MID, args);
		m_bSilent = silent;
		m_HomeDirectory = home;
		m_RomaConfig = rc;
		m_ProductCode = pc;
		m_PlatformHome = RomaConfig.PlatformHome;
		m_EnvDB = (DBaseUtils) RomaConfig.DBTable.get("xc2");
		m_SeedDB = (DBaseUtils) RomaConfig.DBTable.get("xc1");
		m_FXDB = (DBaseUtils) RomaConfig.DBTable.get("fx");
		m_FXConnectorDB = RomaConfig.FXConnectorDB;
		DBaseUtils xc = (DBaseUtils) RomaConfig.DBTable.get("xc");
		m_bReconfigure = (xc != null) && Utilities.isDefined(xc.ReadValue("ROMABIN"));

		setTitle(Messages.getString("LKCIIN9110") + " - " + pc);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		JPanel content = new JPanel(new BorderLayout());
		JPanel status = new JPanel(new GridLayout(2, 1));
		status.add(statusBar1);
		status.add(statusBar2);
		content.add(status, BorderLayout.SOUTH);
		if (pc.equalsIgnoreCase("fx") && (m_FXConnectorDB != null)) {
			m_FXPanel = new FXConfigPanel(this);
			m_FXPanel.setPreferredSize(new Dimension(790, 550));
			m_FXPanel.setVisible(true);
			String connector = (m_FXDB == null) ? null : m_FXDB.ReadValue("FT_CONNECTOR");
			if (!Utilities.isDefined(connector))
				connector = "FTSample";
			m_FXPanel.FXConfigPanel_BuildTree(connector);
			content.add(m_FXPanel, BorderLayout.CENTER);
		} else {
			m_Settings = new JTable();
			m_Settings.setEnabled(false);
			content.add(new JScrollPane(m_Settings), BorderLayout.CENTER);
			content.add(getButtons(), BorderLayout.EAST);
			RefreshSettings();
		}
		setContentPane(content);
		pack();
		if (!pc.equalsIgnoreCase("fx"))
			setSize(900, 520);
		setLocationRelativeTo(null);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	private JPanel getButtons() {
		JPanel buttons = new JPanel(new GridLayout(0, 1, 4, 4));
		buttons.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		String[] keys = { "LKCIIN9111", "LKCIIN9112", "LKCIIN9113", "LKCIIN9114", "LKCIIN9115", "LKCIIN9116",
				"LKCIIN9117", "LKCIIN9118", "LKCIIN0011" };
		for (int i = 0; i < keys.length; i++) {
			final int action = i;
			JButton button = new JButton(Messages.getString(keys[i]));
			button.setName(keys[i]);
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					DoAction(action);
				}
			});
			buttons.add(button);
		}
		return buttons;
	}

	/** Lists the settings of the xc, xc1, xc2 tables and of the window's product table. */
	public void RefreshSettings() {
		RAS.entry(RASLevel.DEBUG_MID);
		DefaultTableModel model = new DefaultTableModel(new Object[] { Messages.getString("LKCIIN9119"),
				Messages.getString("LKCIIN0732"), Messages.getString("LKCIIN0733") }, 0);
		Vector tables = new Vector();
		tables.addElement("xc");
		tables.addElement("xc1");
		tables.addElement("xc2");
		if (!tables.contains(m_ProductCode))
			tables.addElement(m_ProductCode);
		for (int t = 0; t < tables.size(); t++) {
			String pc = (String) tables.elementAt(t);
			DBaseUtils db = (DBaseUtils) RomaConfig.DBTable.get(pc);
			if (db == null)
				continue;
			try {
				String[][] data = db.ReturnDBData();
				for (int i = 0; (data[1] != null) && (i < data[0].length); i++) {
					if (data[0][i] != null)
						model.addRow(new Object[] { pc, data[0][i], data[1][i] });
				}
			} catch (Exception e) {
				RAS.exception(e);
			}
		}
		m_Settings.setModel(model);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/** Opens the dialog of a button and writes its result to its table. */
	void DoAction(int action) {
		RAS.entry(RASLevel.DEBUG_MID, new Integer(action));
		statusBar2.setStatusText("");
		statusBar2.setStatusTextColor(Color.black);
		try {
			DBaseUtils xc = (DBaseUtils) RomaConfig.DBTable.get("xc");
			switch (action) {
			case 0: // environment variables
			case 1: // create a node
				RomaNodeDialog node = new RomaNodeDialog(action == 0 ? 1 : 0, Messages.getString(action == 0 ? "LKCIIN9111"
						: "LKCIIN9112"), this);
				node.setModal(true);
				node.setVisible(true);
				break;
			case 2: // subnets
			case 3:
			case 4:
				String subnet = m_SeedDB.ReadValue("SUBNET");
				if (!Utilities.isDefined(subnet))
					subnet = null;
				String chosen = null;
				if (action == 2) {
					MQSubnetDialog d = new MQSubnetDialog(subnet, RomaConfig.SubnetDB);
					d.setModal(true);
					d.setVisible(true);
					chosen = d.bOK ? d.SelectedSubnet : null;
				} else if (action == 3) {
					MSMQSubnetDialog d = new MSMQSubnetDialog(subnet, RomaConfig.SubnetDB);
					d.setModal(true);
					d.setVisible(true);
					chosen = d.bOK ? d.SelectedSubnet : null;
				} else {
					BEASubnetDialog d = new BEASubnetDialog(subnet, RomaConfig.SubnetDB);
					d.setModal(true);
					d.setVisible(true);
					chosen = d.bOK ? d.SelectedSubnet : null;
				}
				if (chosen != null) {
					m_SeedDB.WriteStuff("SUBNET", chosen);
					m_SeedDB.WriteStuff("TRANSPORT", RomaConfig.SubnetDB.ReadValue(chosen, "TRANSPORT"));
					m_RomaConfig.SetTransport("xc1");
				}
				break;
			case 5: // directory server paths
				ServerPathDialog paths = new ServerPathDialog(xc.ReadValue("LDAPSERVER"));
				paths.setModal(true);
				paths.setVisible(true);
				if (paths.ServerPath != null) {
					xc.WriteStuff("LDAPSERVER", paths.ServerPath);
					m_EnvDB.WriteStuff("KXCDIR", paths.ServerPath);
					m_RomaConfig.ConfigureRoma("xc");
				}
				break;
			case 6: // XML mask
				XMLMaskDialog mask = new XMLMaskDialog(Messages.getString("LKCIIN9117"));
				mask.setModal(true);
				mask.setVisible(true);
				if (mask.m_options != null) {
					DBaseUtils xm = (DBaseUtils) RomaConfig.DBTable.get("xm");
					(xm != null ? xm : m_SeedDB).WriteStuff("XMLMASK", mask.m_options);
					m_RomaConfig.ConfigureRoma("xm");
				}
				break;
			case 7: // external directory settings
				ConfigureTepsLDAPDialog ldap = new ConfigureTepsLDAPDialog(this);
				if (Utilities.isDefined(m_SeedDB.ReadValue("KXCEXTHOST"))) {
					ldap.setLDAPServerType(m_SeedDB.ReadValue("KXCEXTTYPE"));
					ldap.setLDAPHostName(m_SeedDB.ReadValue("KXCEXTHOST"));
					ldap.setLDAPPort(m_SeedDB.ReadValue("KXCEXTPORT"));
					ldap.setLDAPRoot(m_SeedDB.ReadValue("KXCEXTROOT"));
					ldap.setLDAPDNBaseEntry(m_SeedDB.ReadValue("KXCEXTBASE"));
					ldap.setLDAPBindID(m_SeedDB.ReadValue("KXCEXTBINDID"));
				}
				ldap.setModal(true);
				ldap.setVisible(true);
				if (ldap.isOK()) {
					// kept beside the local directory settings of xc1; the password stored enciphered
					String[][] pairs = { { "KXCEXTTYPE", "KXCEXTHOST", "KXCEXTPORT", "KXCEXTROOT", "KXCEXTBASE", "KXCEXTBINDID",
							"KXCEXTBINDPW" }, { ldap.getLDAPServerType(), ldap.getLDAPHostName(), ldap.getLDAPPort(),
							ldap.getLDAPRoot(), ldap.getLDAPDNBaseEntry(), ldap.getLDAPBindID(),
							Cipher.enCipher(ldap.getLDAPBindPassword(), 1216) } };
					m_SeedDB.WriteStuff(pairs);
					// the directory the base layer uses
					String server = "ldap://" + ldap.getLDAPHostName() + ":" + ldap.getLDAPPort() + "/"
							+ ldap.getLDAPDNBaseEntry();
					xc.WriteStuff("LDAPSERVER", server);
					m_EnvDB.WriteStuff("KXCDIR", server);
					m_RomaConfig.ConfigureRoma("xc");
				}
				break;
			default:
				CloseApplication();
				RAS.exit(RASLevel.DEBUG_MID);
				return;
			}
			statusBar1.setStatusText(Messages.getString("KCIIN0032I"));
		} catch (Exception e) {
			RAS.exception(e);
			statusBar2.setStatusText(Messages.getString("KCIIN0033I"));
			statusBar2.setStatusTextColor(Color.red);
		}
		RefreshSettings();
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Selects the item equal to the text; an editable box shows a text it does not list (no change
	 * for a text a fixed box lacks, or a null text).
	 */
	public static void SetComboBoxItem(JComboBox box, String item) {
		if (item == null)
			return;
		for (int i = 0; i < box.getItemCount(); i++) {
			if (item.equals(String.valueOf(box.getItemAt(i)))) {
				box.setSelectedIndex(i);
				return;
			}
		}
		if (box.isEditable())
			box.setSelectedItem(item);
	}

	/** Closes the window (the program ends when no other window is open). */
	public void CloseApplication() {
		RAS.entry(RASLevel.DEBUG_MID);
		setVisible(false);
		dispose();
		RAS.exit(RASLevel.DEBUG_MID);
	}
}
