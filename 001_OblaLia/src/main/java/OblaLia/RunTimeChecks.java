package OblaLia;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Finds, from the registry of an install home, the architecture a product runs in on a platform:
 * the bin arch is the arch of the product's .ver file named for the platform
 * (registry/<pc><platform>.ver) or of one whose runArch values list the platform; the lib arch is
 * the libArch value of that .ver file, else the bin arch.
 */
public class RunTimeChecks
{
	private String    candleHome;
	private String    platform;
	private String    pc;
	private Hashtable prodInfo = null;
	private String    binArch  = null;
	private Vector    archTbl  = null;
	private Vector    prodTbl  = null;

	public RunTimeChecks(String home, String platformCode, String pc)
	{
		Object[] args = {home, platformCode, pc};
		RAS.entry(RASLevel.DEBUG_MID, args);
		candleHome = home;
		platform = platformCode;
		this.pc = pc;
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/** For a package being installed: the bin arch is its OS code, .ver data from prodInfo first. */
	public RunTimeChecks(String home, String os, String desc, Hashtable prodInfo, boolean debug)
	{
		Object[] args = {home, os, desc};
		RAS.entry(RASLevel.DEBUG_MID, args);
		candleHome = home;
		platform = os;
		pc = "";
		this.prodInfo = prodInfo;
		binArch = (os == null) ? "None" : os;
		RAS.exit(RASLevel.DEBUG_MID);
	}

	public void setArchTbl(Vector tbl)
	{
		archTbl = tbl;
	}

	public void setProdTbl(Vector tbl)
	{
		prodTbl = tbl;
	}

	/** Lines of the .ver file "name" (without .ver), from prodInfo or the registry; null if none. */
	private Vector verLines(String name)
	{
		if ((prodInfo != null) && prodInfo.containsKey(name))
			return (Vector)prodInfo.get(name);
		return MoreCSI.getBigKFile(candleHome + File.separator + "registry" + File.separator + name + ".ver");
	}

	public String getBinArch()
	{
		RAS.entry(RASLevel.DEBUG_MID);
		if (binArch == null)
		{
			binArch = "None";
			if ((platform != null) && (verLines(pc + platform) != null))
				binArch = platform;
			else
			{
				String[] names = new File(candleHome + File.separator + "registry").list();
				for (int i = 0; (platform != null) && (names != null) && (i < names.length); i++)
				{
					if (!names[i].startsWith(pc) || !names[i].endsWith(".ver") || (names[i].length() <= pc.length() + 4))
						continue;
					String arch = names[i].substring(pc.length(), names[i].length() - 4);
					if (ProductDB.getVectorFromVerFile(verLines(pc + arch), "runArch").contains(platform))
					{
						binArch = arch;
						break;
					}
				}
			}
		}
		RAS.exit(RASLevel.DEBUG_MID, binArch);
		return binArch;
	}

	public String getLibArch(String bin)
	{
		if ((bin == null) || bin.equals("None"))
			return "None";
		return getLibArchDirect(pc + bin);
	}

	/** Lib arch of the package or .ver name given whole (e.g. "uxli6263"); "None" when unknown. */
	public String getLibArchDirect(String name)
	{
		RAS.entry(RASLevel.DEBUG_MID, name);
		String la = "None";
		Vector lines = verLines(name);
		if ((lines != null) && (name.length() > 2))
		{
			la = ProductDB.getStrgFromVerFile(lines, "libArch");
			if (la.length() == 0)
				la = name.substring(2);
		}
		RAS.exit(RASLevel.DEBUG_MID, la);
		return la;
	}

	/** VRMF of the product in its bin arch (8 digits), "00000000" when unknown. */
	public String getVrmf()
	{
		Vector lines = verLines(pc + getBinArch());
		String vrmf = ProductDB.getStrgFromVerFile(lines, "VRMF");
		return (vrmf.length() >= 8) ? vrmf.substring(0, 8) : "00000000";
	}
}
