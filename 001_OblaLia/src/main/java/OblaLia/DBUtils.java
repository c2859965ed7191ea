package OblaLia;

import Exceptions.ITMException;

import com.ibm.tivoli.monitoring.install.utils.process.ProcessRunner;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The flat-file config tables (config/.ConfigData/k<pc>env, RunInfo, ConfigInfo) as the callers
 * see them. DBaseUtils, the subclass, holds the table logic; a DBUtils made with new hands every
 * call on to a DBaseUtils made with the same arguments. DBUtils itself keeps the string
 * replacements shared with DatabaseUtils (ReplUtils) and the PID confirmation file
 * config/.ConfigData/RunInfo_Description ("pid|platform|pc|command line|" records), which
 * guards the PIDs of RunInfo against reuse by another process.
 */
public class DBUtils implements ReplUtils.ValueSource
{
	/** The table a DBUtils made with new hands on to; null in a DBaseUtils. */
	private DBaseUtils impl = null;

	public DBUtils()
	{
		if (!(this instanceof DBaseUtils))
			impl = new DBaseUtils();
	}

	public DBUtils(Vector v)
	{
		impl = new DBaseUtils(v);
	}

	public DBUtils(String record, Vector recs)
	{
		impl = new DBaseUtils(record, recs);
	}

	public DBUtils(String host, String home, String pc, MoreCSI mh)
	{
		impl = new DBaseUtils(host, home, pc, mh);
	}

	public Vector getEnvRecs()
	{
		return impl.getEnvRecs();
	}

	public Hashtable getHostDB()
	{
		return impl.getHostDB();
	}

	public void CloseDBHandles()
	{
		impl.CloseDBHandles();
	}

	public boolean dbOK()
	{
		return impl.dbOK();
	}

	public int getFieldSep()
	{
		return impl.getFieldSep();
	}

	public String getFieldSep(Vector recs) throws ITMException
	{
		return impl.getFieldSep(recs);
	}

	public int loadHostDB()
	{
		return impl.loadHostDB();
	}

	public boolean FindValue(String val, String key)
	{
		return impl.FindValue(val, key);
	}

	public String ReadValue(String key)
	{
		return impl.ReadValue(key);
	}

	public void WriteValue(String key, String val)
	{
		impl.WriteValue(key, val);
	}

	public void WriteValue(String[] keys, String[] vals)
	{
		impl.WriteValue(keys, vals);
	}

	public void WriteValue(Vector keys, Vector vals)
	{
		impl.WriteValue(keys, vals);
	}

	public void WriteValue(String[][] pairs)
	{
		impl.WriteValue(pairs);
	}

	public Vector createKpcenvRecs(String hostbundle, Hashtable ht)
	{
		return impl.createKpcenvRecs(hostbundle, ht);
	}

	public Vector createConfigRecs(Hashtable ht, Vector vect, int Mode)
	{
		return impl.createConfigRecs(ht, vect, Mode);
	}

	public Vector createConfigRecs(Hashtable ht, Vector vect)
	{
		return impl.createConfigRecs(ht, vect);
	}

	public String replaceDelimitedString(String str, Hashtable ht)
	{
		return impl.replaceDelimitedString(str, ht);
	}

	public String replaceDelimitedString(String strSource, char marker, Hashtable ht)
	{
		return impl.replaceDelimitedString(strSource, marker, ht);
	}

	public void DeleteValue(String val) throws SQLException
	{
		impl.DeleteValue(val);
	}

	public String[][] ReturnDBData() throws IOException, SQLException
	{
		return impl.ReturnDBData();
	}

	public void CreateConfigFile(int mode)
	{
		impl.CreateConfigFile(mode);
	}

	public String[] EnvSettings(String inst) throws ITMException
	{
		return impl.EnvSettings(inst);
	}

	public void DeleteAllValues()
	{
		impl.DeleteAllValues();
	}

	public String GetInstance(String pid) throws ITMException
	{
		return impl.GetInstance(pid);
	}

	public String GetInstance1(String pid) throws ITMException
	{
		return impl.GetInstance1(pid);
	}

	public String[] GetRunPID() throws ITMException
	{
		return impl.GetRunPID();
	}

	public String[] GetRunPIDs() throws ITMException
	{
		return impl.GetRunPIDs();
	}

	public String GetBinarch(String pid) throws ITMException
	{
		return impl.GetBinarch(pid);
	}

	public String GetCMSPID(String host) throws ITMException
	{
		return impl.GetCMSPID(host);
	}

	public String GetProductCode(String pcode) throws ITMException
	{
		return impl.GetProductCode(pcode);
	}

	public String[] ListOfRunningCMS() throws ITMException
	{
		return impl.ListOfRunningCMS();
	}

	public String[] ListOfInstances() throws ITMException
	{
		return impl.ListOfInstances();
	}

	public String[] ListOfRunningAgents() throws ITMException
	{
		return impl.ListOfRunningAgents();
	}

	public String getFromRunInfo(String hn, String pc, String pid, String inst, String binar) throws ITMException
	{
		return impl.getFromRunInfo(hn, pc, pid, inst, binar);
	}

	public String[] getFromRunInfo2(String hn, String pc, String pid, String inst, String binar) throws ITMException
	{
		return impl.getFromRunInfo2(hn, pc, pid, inst, binar);
	}

	public String[] ListOfAllConfiguredCMS() throws ITMException
	{
		return impl.ListOfAllConfiguredCMS();
	}

	public String[][] ListOfAllRunningAgents() throws ITMException
	{
		return impl.ListOfAllRunningAgents();
	}

	public String[] ListOfConfiguredAgents() throws ITMException
	{
		return impl.ListOfConfiguredAgents();
	}

	public String[] ListOfHostNames(String binar) throws ITMException
	{
		return impl.ListOfHostNames(binar);
	}

	public String[] ListOfConfiguredCMS(String host) throws ITMException
	{
		return impl.ListOfConfiguredCMS(host);
	}

	public String[] ListOfConfiguredPS(String binar) throws ITMException
	{
		return impl.ListOfConfiguredPS(binar);
	}

	public String[] ListOfConfiguredSAP(String binar) throws ITMException
	{
		return impl.ListOfConfiguredSAP(binar);
	}

	public String[] ListOfConfiguredTX(String binar) throws ITMException
	{
		return impl.ListOfConfiguredTX(binar);
	}

	public String[] ListOfStartableCMS(String binar) throws ITMException
	{
		return impl.ListOfStartableCMS(binar);
	}

	public String[] listFromKpcenv(String pcode, String stropt, String scmpr) throws ITMException
	{
		return impl.listFromKpcenv(pcode, stropt, scmpr);
	}

	public void UpdateRunRecord(String strHostname, String strPID, String strInstance, int iAction) throws ITMException
	{
		impl.UpdateRunRecord(strHostname, strPID, strInstance, iAction);
	}

	public void UpdateRunRecord1(String strHostname, String strPID, String strInstance, String strMaster, int iAction) throws ITMException
	{
		impl.UpdateRunRecord1(strHostname, strPID, strInstance, strMaster, iAction);
	}

	public void updateRunInfo(String hostname, String pid, String primary_node, String action, String batch_sc, int add_del) throws ITMException
	{
		impl.updateRunInfo(hostname, pid, primary_node, action, batch_sc, add_del);
	}

	public String ReplaceDelimitedString(String value, char delim) throws IOException, SQLException
	{
		return ReplUtils.ReplaceDelimitedString(this, value, delim);
	}

	public String ReplaceString(String inputstring, String find, String replace) throws IOException, SQLException
	{
		return ReplUtils.ReplaceString(inputstring, find, replace);
	}

	public String ReplStr(String inputstring, String find, String replace) throws IOException, SQLException
	{
		return ReplUtils.ReplStr(inputstring, find, replace);
	}

	// ------------------------------------------------------------ PID confirmation

	private static String desFile(String home)
	{
		return home + "/config/.ConfigData/RunInfo_Description";
	}

	/** Command line of a running process ("ps -o args", "|" as blank), "" when there is none. */
	static String processDescription(String pid)
	{
		try
		{
			ProcessRunner ps = ProcessRunner.runProcess("ps -o args= -p " + pid.trim());
			return (ps.getResult() == 0) ? ps.getStdout().toString().trim().replace('|', ' ') : "";
		}
		catch (Exception e)
		{
			RAS.exception(e);
			return "";
		}
	}

	/** The fields of the description record of pid, or null. */
	private static String[] desRecord(String home, String pid)
	{
		Vector recs = MoreCSI.getBigKFile(desFile(home));
		for (int i = 0; (recs != null) && (i < recs.size()); i++)
		{
			String[] f = ((String)recs.elementAt(i)).split("\\|", -1);
			if ((f.length >= 4) && f[0].trim().equals(pid.trim()))
				return f;
		}
		return null;
	}

	/** Rewrites the description file without the records of pid (all dead ones when pid is null). */
	private static void desRemove(String home, String pid) throws ITMException
	{
		Vector recs = MoreCSI.getBigKFile(desFile(home));
		if (recs == null)
			return;
		Vector keep = new Vector();
		for (int i = 0; i < recs.size(); i++)
		{
			String rec = (String)recs.elementAt(i);
			String[] f = rec.split("\\|", -1);
			boolean drop = false;
			if (!rec.startsWith("FIELDSEP") && (f.length >= 4))
			{
				if (pid != null)
					drop = f[0].trim().equals(pid.trim());
				else
					drop = !processDescription(f[0]).equals(f[3]);
			}
			if (!drop)
				keep.addElement(rec);
		}
		if (keep.size() != recs.size())
			MoreCSI.createBigKFile(desFile(home), keep);
	}

	/**
	 * True when the process pid is the one recorded for it: its command line is still the one
	 * kept in the description file, or no description was kept for it.
	 */
	public boolean pidConfirmationCheck(String home, String pid, String platform)
	{
		Object[] args = {home, pid, platform};
		RAS.entry(RASLevel.DEBUG_MID, args);
		String[] rec = desRecord(home, pid);
		boolean ok = (rec == null) || processDescription(pid).equals(rec[3]);
		RAS.exit(RASLevel.DEBUG_MID, ok);
		return ok;
	}

	/**
	 * Refuses (ITMException) to act on a recorded process whose product or command line differ
	 * from its description record, unless noCheck (the -n option) is set.
	 */
	public void checkPIDDescriptionsMatch(String home, String pc, String pid, String platform, boolean noCheck)
		throws ITMException
	{
		Object[] args = {home, pc, pid, platform, new Boolean(noCheck)};
		RAS.entry(RASLevel.DEBUG_MID, args);
		String[] rec = desRecord(home, pid);
		if (!noCheck && (rec != null) && (!rec[2].equals(pc) || !processDescription(pid).equals(rec[3])))
		{
			RAS.exit(RASLevel.DEBUG_MID, "mismatch");
			throw new ITMException(null, "KCIIN2973E", new Object[] {pid, pc}, 0);
		}
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/** Drops the description records of processes that no longer run as recorded. */
	public static void pidConfirmationCleanOrphanedPIDs(String home)
	{
		RAS.entry(RASLevel.DEBUG_MID, home);
		try
		{
			desRemove(home, null);
		}
		catch (ITMException e)
		{
			RAS.exception(e);
		}
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/** Records the command line of the process pid started for product pc. */
	public static void pidConfirmationAdd(String home, String pid, String platform, String pc) throws ITMException
	{
		Object[] args = {home, pid, platform, pc};
		RAS.entry(RASLevel.DEBUG_MID, args);
		desRemove(home, pid);
		Vector recs = MoreCSI.getBigKFile(desFile(home));
		if ((recs == null) || recs.isEmpty())
		{
			recs = new Vector();
			recs.addElement("FIELDSEP=|");
		}
		recs.addElement(pid.trim() + "|" + platform + "|" + pc + "|" + processDescription(pid) + "|");
		MoreCSI.createBigKFile(desFile(home), recs);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/** Drops the description record of pid. */
	public static void pidCleanFromDes(String home, String pid) throws ITMException
	{
		RAS.entry(RASLevel.DEBUG_MID, home, pid);
		desRemove(home, pid);
		RAS.exit(RASLevel.DEBUG_MID);
	}
}
