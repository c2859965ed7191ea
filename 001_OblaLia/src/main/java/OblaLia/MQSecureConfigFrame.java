package OblaLia;

import com.ibm.icu.text.MessageFormat;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import Exceptions.UnabletoStartLDAP;

/**
 * The secure-messaging configuration window (the screen of MQSecureConfig, and the installer's
 * last step for secure messaging). It lists the settings of the configuration tables (xc, xc1,
 * xc2, the MQ product table and, when the directory server is installed, xs); a value of the MQ
 * or directory server table can be changed in place. Configure writes the changed values and runs
 * the configuration of the console mode (-l): MQ config file and scripts, base-layer scripts and,
 * with the directory server, its configuration, restart and seeding with the administrator given
 * here. The directory server can also be started and stopped. With hold set (the program on its
 * own) closing the window ends the program; otherwise (opened by the installer) it is only closed.
 */
public class MQSecureConfigFrame extends JFrame {

	protected MQSecureConfig m_Config = null;
	protected String m_HomeDirectory = null;
	protected String m_ProductCode = null;
	protected boolean m_bHold = true;
	protected JTable m_Settings = new JTable();
	protected JTextField m_User = new JTextField(12);
	protected JPasswordField m_Password = new JPasswordField(12);
	protected JLabel m_Status = new JLabel(" ");
	protected JButton[] m_Buttons = null;

	public MQSecureConfigFrame(boolean hold, String home, MQSecureConfig config, String pc) {
		super(Messages.getString("LKCIIN9260") + " - " + pc);
		RAS.entry(RASLevel.DEBUG_MID, new Object[] { new Boolean(hold), home, pc });
		m_bHold = hold;
		m_HomeDirectory = home;
		m_Config = config;
		m_ProductCode = pc;
		setDefaultCloseOperation(hold ? WindowConstants.EXIT_ON_CLOSE : WindowConstants.DISPOSE_ON_CLOSE);

		JPanel content = new JPanel(new BorderLayout());
		content.add(new JScrollPane(m_Settings), BorderLayout.CENTER);
		JPanel side = new JPanel(new GridLayout(0, 1, 4, 4));
		side.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		side.add(new JLabel(Messages.getString("LKCIIN9268")));
		m_User.setName("user");
		side.add(m_User);
		side.add(new JLabel(Messages.getString("LKCIIN9269")));
		m_Password.setName("password");
		side.add(m_Password);
		String[] keys = { "LKCIIN9261", "LKCIIN9262", "LKCIIN9263", "LKCIIN9264" };
		m_Buttons = new JButton[keys.length];
		for (int i = 0; i < keys.length; i++) {
			final int action = i;
			m_Buttons[i] = new JButton(Messages.getString(keys[i]));
			m_Buttons[i].setName(keys[i]);
			m_Buttons[i].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					DoAction(action);
				}
			});
			side.add(m_Buttons[i]);
		}
		content.add(side, BorderLayout.EAST);
		m_Status.setName("status");
		m_Status.setBorder(BorderFactory.createLoweredBevelBorder());
		content.add(m_Status, BorderLayout.SOUTH);
		setContentPane(content);
		RefreshSettings();
		setSize(860, 480);
		setLocationRelativeTo(null);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/** The tables shown, in order; only those loaded by MQSecureConfig are listed. */
	String[] ShownTables() {
		return new String[] { "xc", "xc1", "xc2", MQSecureConfig.amReally, "xs" };
	}

	/** Lists every setting of the shown tables (table, key, value); MQ and xs values are editable. */
	public void RefreshSettings() {
		RAS.entry(RASLevel.DEBUG_MID);
		DefaultTableModel model = new DefaultTableModel(new Object[] { Messages.getString("LKCIIN9265"),
				Messages.getString("LKCIIN9266"), Messages.getString("LKCIIN9267") }, 0) {
			public boolean isCellEditable(int row, int col) {
				String pc = (String) getValueAt(row, 0);
				return (col == 2) && (pc.equals(MQSecureConfig.amReally) || pc.equals("xs"));
			}
		};
		String[] tables = ShownTables();
		for (int t = 0; t < tables.length; t++) {
			DBaseUtils db = (DBaseUtils) MQSecureConfig.DBTable.get(tables[t]);
			if (db == null)
				continue;
			try {
				String[][] data = db.ReturnDBData();
				for (int i = 0; (data[1] != null) && (i < data[0].length); i++) {
					if (data[0][i] != null)
						model.addRow(new Object[] { tables[t], data[0][i], data[1][i] });
				}
			} catch (Exception e) {
				RAS.exception(e);
			}
		}
		m_Settings.setModel(model);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/** Writes the editable values of the table back to their tables. */
	void SaveSettings() throws Exception {
		if (m_Settings.isEditing())
			m_Settings.getCellEditor().stopCellEditing();
		DefaultTableModel model = (DefaultTableModel) m_Settings.getModel();
		for (int i = 0; i < model.getRowCount(); i++) {
			if (!model.isCellEditable(i, 2))
				continue;
			DBaseUtils db = (DBaseUtils) MQSecureConfig.DBTable.get(model.getValueAt(i, 0));
			String key = (String) model.getValueAt(i, 1);
			String value = String.valueOf(model.getValueAt(i, 2));
			if (!value.equals(db.ReadValue(key)))
				db.WriteStuff(key, value);
		}
	}

	/** Runs a button's action away from the event thread (the directory server takes seconds to start). */
	void DoAction(final int action) {
		RAS.entry(RASLevel.DEBUG_MID, new Integer(action));
		if (action == 3) {
			CloseApplication();
			RAS.exit(RASLevel.DEBUG_MID);
			return;
		}
		final String user = m_User.getText();
		final String password = new String(m_Password.getPassword());
		try {
			if (action == 0)
				SaveSettings();
		} catch (Exception e) {
			RAS.exception(e);
			ShowStatus(MessageFormat.format(Messages.getString("KCIIN9261E"), new Object[] { e }), Color.red);
			RAS.exit(RASLevel.DEBUG_MID);
			return;
		}
		SetBusy(true);
		ShowStatus(Messages.getString("KCIIN9264I"), Color.black);
		new Thread(new Runnable() {
			public void run() {
				String text;
				Color color = Color.black;
				try {
					if (action == 0) {
						Configure(user, password);
						text = Messages.getString("KCIIN9260I");
					} else if (action == 1) {
						text = MessageFormat.format(Messages.getString("KCIIN9262I"), new Object[] { m_Config.StartLDAP(true) });
					} else {
						m_Config.StopLDAP();
						text = Messages.getString("KCIIN9263I");
					}
				} catch (Exception e) {
					RAS.exception(e);
					text = MessageFormat.format(Messages.getString("KCIIN9261E"), new Object[] { e });
					color = Color.red;
				}
				final String t = text;
				final Color c = color;
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						RefreshSettings();
						SetBusy(false);
						ShowStatus(t, c);
					}
				});
			}
		}, "MQSecureConfigFrame").start();
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/** The configuration of the console mode, with the administrator of the window. */
	void Configure(String user, String password) throws Exception {
		RAS.entry(RASLevel.DEBUG_MID, user);
		m_Config.ConfigureRoma(m_ProductCode);
		DBaseUtils xs = (DBaseUtils) MQSecureConfig.DBTable.get("xs");
		if (xs != null) {
			if (!Utilities.isDefined(xs.ReadValue("LOCALHOST")))
				xs.WriteStuff("LOCALHOST", Utilities.GetHostName());
			m_Config.ConfigureRoma("xs");
			if (!m_Config.ConfigureLDAP(user, password, MQSecureConfig.CCLogFile, true))
				throw new UnabletoStartLDAP();
			DBaseUtils xc = (DBaseUtils) MQSecureConfig.DBTable.get("xc");
			String server = xc.ReadValue("LDAPSERVER");
			String[] vals = m_Config.ParseLocalServer(server);
			// as in the console mode: a "DNS" setting stays, any other is rebuilt unless it already names the xs port
			if (!server.equalsIgnoreCase("DNS") && (vals == null || !vals[0].equals(xs.ReadValue("LDAPPORT")))) {
				server = "ldap://" + m_Config.Index + ":" + xs.ReadValue("LDAPPORT")
						+ "/cn=RomaContext,dc=Context,dc=Roma," + xs.ReadValue("PARTITION");
				xc.WriteStuff("LDAPSERVER", server);
				((DBaseUtils) MQSecureConfig.DBTable.get("xc2")).WriteStuff("KXCDIR", server);
			}
			((DBaseUtils) MQSecureConfig.DBTable.get("xc1")).WriteStuff(xs.ReturnDBData());
			m_Config.ConfigureRoma("xc1");
			m_Config.ConfigureRoma("xc");
		} else {
			m_Config.ConfigureRoma("xc1");
		}
		m_Config.UpdateMiscFiles();
		RAS.exit(RASLevel.DEBUG_MID);
	}

	void SetBusy(boolean busy) {
		for (int i = 0; i < m_Buttons.length; i++)
			m_Buttons[i].setEnabled(!busy);
	}

	void ShowStatus(String text, Color color) {
		m_Status.setForeground(color);
		m_Status.setText(text);
	}

	/** Closes the window; with hold the program ends with it. */
	public void CloseApplication() {
		RAS.entry(RASLevel.DEBUG_MID);
		setVisible(false);
		dispose();
		RAS.exit(RASLevel.DEBUG_MID);
		if (m_bHold)
			System.exit(0);
	}
}
