package OblaLia;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.Frame;

/**
 * Asks which configured instance of the product to configure after install. The configured
 * names are listed; the name typed (the first one is offered) comes back in JFrame1.TXtoConfig,
 * empty when the dialog is cancelled.
 */
public class jconfig_TX_get_sysname extends JGetUserInput
{
	public jconfig_TX_get_sysname(Frame parent, String[] configuredNames, boolean modal)
	{
		super(parent, Messages.getString("LKCIIN3132"), jconfig_PS_get_sysname.firstName(configuredNames),
		      jconfig_PS_get_sysname.namesOf(configuredNames), modal, jconfig_PS_get_sysname.namesOf(configuredNames).length, 40);
		RAS.entry(RASLevel.DEBUG_MID, configuredNames);
		setVisible(true);
		JFrame1.TXtoConfig = jconfig_PS_get_sysname.answer();
		RAS.exit(RASLevel.DEBUG_MID, JFrame1.TXtoConfig);
	}
}
