/*
 * The constructor only checks its inputs and keeps them; configureMsgEdit then walks the product
 * set in order, works out each product's architecture and passes it to DefConfigUtil.configAgent,
 * printing one line per configured product. A failure stops the walk, so products before it stay
 * configured and those after it are left untouched.
 */
package OblaLia;

import Exceptions.ITMException;
import Exceptions.ProductNotInstalled;

import com.ibm.icu.text.MessageFormat;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Post-install configuration of the message-editor install ("xy" on the media): each product of
 * the set gets its table k<pc>env (from the template when missing) and its default configuration
 * for this host.
 */
public class msgEditConfig
{
	private String platformCode;
	private String index;
	private String candleHome;
	private Vector productSet;

	public msgEditConfig(String PlatformCode, String Index, String CandleHome, Vector ProductSet, boolean gui)
	        throws IOException, SQLException, ClassNotFoundException, ProductNotInstalled
	{
		RAS.entry(RASLevel.DEBUG_MID, new Object[] {PlatformCode, Index, CandleHome, ProductSet, new Boolean(gui)});
		platformCode = PlatformCode;
		index = Index;
		candleHome = CandleHome;
		productSet = ProductSet;
		// An empty set is refused like a null one, so a caller never gets an object that would
		// configure nothing.
		if (productSet == null || productSet.isEmpty())
		{
			RAS.exit(RASLevel.DEBUG_MID, "throw new ProductNotInstalled()");
			throw new ProductNotInstalled(null, "KCIIN0779E", null, 0);
		}
		// Checked here, before any product is touched, so a home without a config folder fails
		// before configureMsgEdit can run.
		if (!new File(candleHome + File.separator + "config").isDirectory())
		{
			RAS.exit(RASLevel.DEBUG_MID, "throw new IOException()");
			throw new IOException(candleHome + File.separator + "config");
		}
		RAS.exit(RASLevel.DEBUG_MID);
	}

	public void configureMsgEdit() throws IOException
	{
		RAS.entry(RASLevel.DEBUG_MID);
		for (int i = 0; i < productSet.size(); i++)
		{
			String pc = (String) productSet.elementAt(i);
			RunTimeChecks run = new RunTimeChecks(candleHome, platformCode, pc);
			String binArch = run.getBinArch();
			// An empty or "None" architecture from RunTimeChecks falls back to the platform code,
			// which then also picks the library architecture.
			if (binArch.length() == 0 || binArch.equals("None"))
			{
				binArch = platformCode;
			}
			try
			{
				DefConfigUtil.configAgent(candleHome, index, pc, binArch, run.getLibArch(binArch), "", false);
			}
			catch (ITMException e)
			{
				RAS.exception(e);
				// Callers see only IOException; the ITMException's message and cause are kept in
				// it.
				IOException io = new IOException(e.getLocalizedMessage());
				io.initCause(e);
				RAS.exit(RASLevel.DEBUG_MID, "throw IOException");
				throw io;
			}
			Object[] oa = {pc, index};
			System.out.println(MessageFormat.format(Messages.getString("KCIIN3145I"), oa));
		}
		RAS.exit(RASLevel.DEBUG_MID);
	}
}
