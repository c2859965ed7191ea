package OblaLia;

import Exceptions.ITMException;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Default configuration of a product right after its install: the product's table
 * config/.ConfigData/k<pc>env gets the records of this host (the "default" records of the table,
 * or of the kpcenv template when the product has no table yet, overlaid by the host's own), and
 * the agent configuration (AgentConfig.configureAgent) writes its config file from them.
 */
public class DefConfigUtil
{
	static final String DEFAULT_RECORD = "default";

	/**
	 * The monitoring server: its table gets the host's records (with HOSTNAME and BINARCH) and is
	 * then configured like an agent.
	 */
	public static void configCMS(String home, String host, String pc, String ba, String la) throws ITMException
	{
		RAS.entry(RASLevel.DEBUG_MID, new Object[] {home, host, pc, ba, la});
		Vector recs = loadEnv(home, pc);
		Hashtable settings = settingsOf(recs, host);
		settings.put("HOSTNAME", host);
		settings.put("BINARCH", ba);
		if (!settings.containsKey("CANDLEHOME"))
			settings.put("CANDLEHOME", home);
		saveEnv(home, pc, host, recs, settings);
		AgentConfig.configureAgent(home, pc, settings, ba);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * An agent (its table gets the host's records with BINARCH, which CandleAgent reads, and
	 * HOSTNAME, the host of its monitoring server, which is this host only when it has none yet),
	 * optionally for one instance (SAPSYSTEMNAME for sa, CTIRA_SUBSYSTEM_ID for ps and tx,
	 * INSTANCE otherwise). With tablesOnly (the base-layer products xs, xm, xc, bx, ru, which
	 * are configured by their own tools at the end of the install) only the table is written.
	 */
	public static void configAgent(String home, String host, String pc, String ba, String la,
	                               String instance, boolean tablesOnly) throws ITMException
	{
		RAS.entry(RASLevel.DEBUG_MID, new Object[] {home, host, pc, ba, la, instance, new Boolean(tablesOnly)});
		Vector recs = loadEnv(home, pc);
		Hashtable settings = settingsOf(recs, host);
		settings.put("BINARCH", ba);
		if (!settings.containsKey("HOSTNAME"))
			settings.put("HOSTNAME", host);
		if (!settings.containsKey("CANDLEHOME"))
			settings.put("CANDLEHOME", home);
		if (instance != null && instance.length() > 0)
		{
			settings.put(instanceKey(pc), instance);
		}
		saveEnv(home, pc, host, recs, settings);
		if (!tablesOnly)
		{
			AgentConfig.configureAgent(home, pc, settings, ba);
		}
		RAS.exit(RASLevel.DEBUG_MID);
	}

	static String instanceKey(String pc)
	{
		if (pc.equals("sa"))
			return "SAPSYSTEMNAME";
		if (pc.equals("ps") || pc.equals("tx"))
			return "CTIRA_SUBSYSTEM_ID";
		return "INSTANCE";
	}

	static String envFile(String home, String pc)
	{
		return home + File.separator + "config" + File.separator + ".ConfigData" + File.separator + "k" + pc + "env";
	}

	/**
	 * The records of the product's table; a missing table, or one without records (as
	 * Utilities.CopyPCEnv leaves it when there is no template), starts from the kpcenv template
	 * (or from the field separator line alone).
	 */
	static Vector loadEnv(String home, String pc)
	{
		Vector recs = MoreCSI.getBigKFile(envFile(home, pc));
		if (!hasRecords(recs))
		{
			recs = MoreCSI.getBigKFile(envFile(home, "pc"));
		}
		if (recs == null || recs.isEmpty())
		{
			recs = new Vector();
			recs.addElement("FIELDSEP=|");
		}
		return recs;
	}

	/** Whether the table has a line other than blanks and its field separator line. */
	static boolean hasRecords(Vector recs)
	{
		for (int i = 0; recs != null && i < recs.size(); i++)
		{
			String line = ((String)recs.elementAt(i)).trim();
			if (line.length() > 0 && !line.startsWith("FIELDSEP"))
				return true;
		}
		return false;
	}

	/** The "default" record's values overlaid by those of the given record. */
	static Hashtable settingsOf(Vector recs, String record)
	{
		Hashtable settings = new Hashtable();
		settings.putAll(new DBUtils(DEFAULT_RECORD, recs).getHostDB());
		Hashtable own = new DBUtils(record, recs).getHostDB();
		for (Enumeration e = own.keys(); e.hasMoreElements();)
		{
			Object k = e.nextElement();
			settings.put(k, own.get(k));
		}
		return settings;
	}

	/** Rewrites the record's lines of the product's table from settings. */
	static Vector saveEnv(String home, String pc, String record, Vector recs, Hashtable settings) throws ITMException
	{
		Vector newRecs = new DBUtils(record, recs).createKpcenvRecs(record, settings);
		MoreCSI.createBigKFile(envFile(home, pc), newRecs);
		return newRecs;
	}
}
