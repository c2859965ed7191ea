package OblaLia;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.Frame;

/**
 * Asks which configured instance of the product to configure after install. The configured
 * names are listed; the name typed (the first one is offered) comes back in JFrame1.PStoConfig,
 * empty when the dialog is cancelled.
 */
public class jconfig_PS_get_sysname extends JGetUserInput
{
	public jconfig_PS_get_sysname(Frame parent, String[] configuredNames, boolean modal)
	{
		super(parent, Messages.getString("LKCIIN3130"), firstName(configuredNames),
		      namesOf(configuredNames), modal, namesOf(configuredNames).length, 40);
		RAS.entry(RASLevel.DEBUG_MID, configuredNames);
		setVisible(true);
		JFrame1.PStoConfig = answer();
		RAS.exit(RASLevel.DEBUG_MID, JFrame1.PStoConfig);
	}

	static String[] namesOf(String[] names)
	{
		return (names == null) ? new String[0] : names;
	}

	static String firstName(String[] names)
	{
		return (names == null || names.length == 0) ? "" : names[0];
	}

	/** The text the dialog left in Utilities.UserInput; "quit" (Cancel) gives "". */
	static String answer()
	{
		String s = Utilities.UserInput;
		return (s == null || s.equals("quit")) ? "" : s.trim();
	}
}
