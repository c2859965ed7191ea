package OblaLia;

import Exceptions.ITMException;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.Frame;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Configuration dialog of the monitoring server after its install: its name and the settings of
 * its table kmsenv. OK writes the server's records (with HOSTNAME and BINARCH of this host) and
 * the host's CELLNAME record naming it, and keeps the name in JFrame1.CurrentCMS. It shows
 * itself; JFrame1.Answer is true after OK, false after Cancel.
 */
public class jconfig_cms extends jconfig_agent
{
	private JTextField jTemsName = new JTextField();

	/**
	 * @param owner    parent frame
	 * @param text     text shown above the settings
	 * @param temsName the server name offered
	 * @param modal    modal dialog
	 * @param reconfig not read (callers pass true)
	 */
	public jconfig_cms(Frame owner, String text, String temsName, boolean modal, boolean reconfig)
	{
		super(owner, modal);
		RAS.entry(RASLevel.DEBUG_MID, new Object[] {text, temsName});
		productCode = "ms";
		binArch = JFrame1.CandleArch;
		record = JFrame1.CurrentHost;
		envRecs = DefConfigUtil.loadEnv(JFrame1.CandleHome, productCode);
		hostDB = DefConfigUtil.settingsOf(envRecs, temsName);
		hostDB.remove("HOSTNAME");
		hostDB.remove("BINARCH");
		setTitle(Messages.getString("LKCIIN3142"));
		JLabel label = new JLabel(Messages.getString("LKCIIN3143"));
		label.setBounds(12, 66, 530, 20);
		getContentPane().add(label);
		jTemsName.setText(temsName);
		jTemsName.setBounds(12, 88, 530, 24);
		getContentPane().add(jTemsName);
		layoutDialog(text, 54);
		JFrame1.Answer = false;
		setVisible(true);
		RAS.exit(RASLevel.DEBUG_MID, JFrame1.Answer);
	}

	protected boolean okPressed()
	{
		RAS.entry(RASLevel.DEBUG_MID);
		String name = jTemsName.getText().trim();
		if (name.length() == 0)
		{
			new JErrorBox(null, Messages.getString("LKCIIN3141"), Messages.getString("KCIIN3144E"), true).setVisible(true);
			RAS.exit(RASLevel.DEBUG_MID, false);
			return false;
		}
		hostDB.put("HOSTNAME", JFrame1.CurrentHost);
		hostDB.put("BINARCH", binArch);
		try
		{
			envRecs = DefConfigUtil.saveEnv(JFrame1.CandleHome, productCode, name, envRecs, hostDB);
			Hashtable cell = new DBUtils(JFrame1.CurrentHost, envRecs).getHostDB();
			cell.put("CELLNAME", name);
			envRecs = DefConfigUtil.saveEnv(JFrame1.CandleHome, productCode, JFrame1.CurrentHost, envRecs, cell);
			JFrame1.CurrentCMS = name;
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
