package OblaLia;

import Exceptions.ITMException;

import com.ibm.icu.text.MessageFormat;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

/**
 * Configuration dialog of an agent after its install. It shows the settings of the agent's table
 * k<pc>env for the host (JFrame1.ConfigureHost, else JFrame1.CurrentHost), lets the values be
 * changed, and on OK writes them back and configures the agent with them
 * (DefConfigUtil.configAgent). It shows itself; JFrame1.Answer is true after OK, false after
 * Cancel. envRecs (the table's records) and hostDB (the settings) stay set for the caller.
 */
public class jconfig_agent extends JDialog
{
	public static Vector envRecs = new Vector();
	public static Hashtable hostDB = new Hashtable();

	protected String productCode;
	protected String binArch;
	protected String record;
	protected DefaultTableModel tableModel;
	protected JTable jTable;
	javax.swing.JButton JButtonOK = new JButton();
	javax.swing.JButton JButtonCancel = new JButton();

	/**
	 * @param owner    parent frame
	 * @param unused   not read (callers pass null)
	 * @param pc       product code
	 * @param text     text shown above the settings
	 * @param modal    modal dialog
	 * @param binArch  binary architecture the agent is configured for
	 * @param reconfig not read (callers pass false)
	 * @param mode     not read (callers pass 1)
	 */
	public jconfig_agent(Frame owner, Object unused, String pc, String text, boolean modal,
	                     String binArch, boolean reconfig, int mode)
	{
		super(owner, modal);
		RAS.entry(RASLevel.DEBUG_MID, new Object[] {pc, text, binArch});
		productCode = pc;
		this.binArch = binArch;
		record = (JFrame1.ConfigureHost != null) ? JFrame1.ConfigureHost : JFrame1.CurrentHost;
		envRecs = DefConfigUtil.loadEnv(JFrame1.CandleHome, pc);
		hostDB = DefConfigUtil.settingsOf(envRecs, record);
		Object[] oa = {pc, record};
		setTitle(MessageFormat.format(Messages.getString("LKCIIN3138"), oa));
		layoutDialog(text, 0);
		JFrame1.Answer = false;
		setVisible(true);
		RAS.exit(RASLevel.DEBUG_MID, JFrame1.Answer);
	}

	protected jconfig_agent(Frame owner, boolean modal)
	{
		super(owner, modal);
	}

	/**
	 * Text on top, then (from y = top) the table of the settings in hostDB, OK and Cancel.
	 */
	protected void layoutDialog(String text, int top)
	{
		getContentPane().setLayout(null);
		setSize(560, 380 + top);
		setResizable(false);
		JTextArea area = new JTextArea(text);
		area.setEditable(false);
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
		area.setOpaque(false);
		area.setBounds(12, 12, 530, 48);
		getContentPane().add(area);
		tableModel = new DefaultTableModel(new Object[] {Messages.getString("LKCIIN3139"),
		                                                 Messages.getString("LKCIIN3140")}, 0)
		{
			public boolean isCellEditable(int row, int column)
			{
				return column == 1;
			}
		};
		Vector keys = new Vector(hostDB.keySet());
		ProductDB.sortStringVector(keys);
		for (int i = 0; i < keys.size(); i++)
		{
			tableModel.addRow(new Object[] {keys.elementAt(i), hostDB.get(keys.elementAt(i))});
		}
		jTable = new JTable(tableModel);
		JScrollPane sp = new JScrollPane(jTable);
		sp.setBounds(12, 66 + top, 530, 230);
		getContentPane().add(sp);
		JButtonOK.setText(Messages.getString("LKCIIN3112"));
		JButtonOK.setBounds(12, 308 + top, 160, 24);
		JButtonCancel.setText(Messages.getString("LKCIIN3113"));
		JButtonCancel.setBounds(382, 308 + top, 160, 24);
		getContentPane().add(JButtonOK);
		getContentPane().add(JButtonCancel);
		JButtonOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				if (jTable.isEditing())
				{
					jTable.getCellEditor().stopCellEditing();
				}
				for (int i = 0; i < tableModel.getRowCount(); i++)
				{
					Object v = tableModel.getValueAt(i, 1);
					hostDB.put(tableModel.getValueAt(i, 0), (v == null) ? "" : v.toString().trim());
				}
				if (okPressed())
				{
					JFrame1.Answer = true;
					dispose();
				}
			}
		});
		JButtonCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				JFrame1.Answer = false;
				dispose();
			}
		});
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				JFrame1.Answer = false;
				dispose();
			}
		});
		setLocationRelativeTo(getOwner());
	}

	/**
	 * Writes the settings and configures the agent; an error is shown and keeps the dialog open.
	 */
	protected boolean okPressed()
	{
		RAS.entry(RASLevel.DEBUG_MID);
		try
		{
			envRecs = DefConfigUtil.saveEnv(JFrame1.CandleHome, productCode, record, envRecs, hostDB);
			AgentConfig.configureAgent(JFrame1.CandleHome, productCode, hostDB, binArch);
		}
		catch (ITMException e)
		{
			RAS.exception(e);
			new JErrorBox(null, Messages.getString("LKCIIN3141"), e.getLocalizedMessage(), true).setVisible(true);
			RAS.exit(RASLevel.DEBUG_MID, false);
			return false;
		}
		RAS.exit(RASLevel.DEBUG_MID, true);
		return true;
	}
}
