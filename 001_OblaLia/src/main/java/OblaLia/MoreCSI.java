package OblaLia;

import Exceptions.ITMException;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import utilities.RobUtil;

/**
 * Static helpers around the big k-files (the FIELDSEP tables and the generated config files of
 * an install home), the environment of a product instance and small command runners.
 */
public class MoreCSI
{
	/** Lines of a file, or null when it cannot be read. */
	public static Vector getBigKFile(String fileName)
	{
		RAS.entry(RASLevel.DEBUG_MAX, fileName);
		Vector lines = Utilities.readFileIntoVector(fileName);
		RAS.exit(RASLevel.DEBUG_MAX, (lines == null) ? null : lines.size());
		return lines;
	}//getBigKFile()

	/** Writes the lines (none when null) as the whole content of the file. */
	public static void createBigKFile(String fileName, Vector lines) throws ITMException
	{
		RAS.entry(RASLevel.DEBUG_MAX, fileName);
		try
		{
			BufferedWriter out = new BufferedWriter(new FileWriter(fileName));
			try
			{
				for (int i = 0; (lines != null) && (i < lines.size()); i++)
				{
					out.write((String)lines.elementAt(i));
					out.newLine();
				}
			}
			finally
			{
				out.close();
			}
		}
		catch (IOException e)
		{
			throw new ITMException(e, "KCIIN2971E", new Object[] {fileName}, 0);
		}
		RAS.exit(RASLevel.DEBUG_MAX);
	}//createBigKFile()

	/**
	 * Adds the record "pc|configFile|" to the ConfigInfo table of the install home that holds the
	 * config file (<home>/config/<file> : <home>/config/.ConfigData/ConfigInfo).
	 */
	public static void updateConfigInfo(String pc, String configFile) throws ITMException
	{
		RAS.entry(RASLevel.DEBUG_MID, pc, configFile);
		File cfg = new File(configFile).getAbsoluteFile();
		String info = cfg.getParent() + File.separator + ".ConfigData" + File.separator + "ConfigInfo";
		Vector recs = getBigKFile(info);
		if ((recs == null) || recs.isEmpty())
		{
			recs = new Vector();
			recs.addElement("FIELDSEP=|");
		}
		String sep = "|";
		for (int i = 0; i < recs.size(); i++)
		{
			String line = ((String)recs.elementAt(i)).trim();
			if (line.startsWith("FIELDSEP") && (line.indexOf('=') > 0) && (line.substring(line.indexOf('=') + 1).trim().length() > 0))
			{
				sep = line.substring(line.indexOf('=') + 1).trim();
				break;
			}
		}
		String rec = pc + sep + configFile + sep;
		for (int i = 0; i < recs.size(); i++)
		{
			if (((String)recs.elementAt(i)).trim().equals(rec))
			{
				RAS.exit(RASLevel.DEBUG_MID, "present");
				return;
			}
		}
		recs.addElement(rec);
		createBigKFile(info, recs);
		RAS.exit(RASLevel.DEBUG_MID);
	}//updateConfigInfo()

	/**
	 * Copies the extra files of product cp (kcp* under each table directory of tables/cicatrsq,
	 * except the SQL seed files) into the tables of the monitoring server cms.
	 */
	public static void copyCPFiles(String home, String cms) throws ITMException
	{
		RAS.entry(RASLevel.DEBUG_MID, home, cms);
		File[] dirs = new File(home + File.separator + "tables" + File.separator + "cicatrsq").listFiles();
		for (int i = 0; (dirs != null) && (i < dirs.length); i++)
		{
			if (!dirs[i].isDirectory() || dirs[i].getName().equals("SQLLIB"))
				continue;
			File[] files = dirs[i].listFiles();
			for (int j = 0; (files != null) && (j < files.length); j++)
			{
				if (!files[j].isFile() || !files[j].getName().toLowerCase().startsWith("kcp"))
					continue;
				File to = new File(home + File.separator + "tables" + File.separator + cms
						+ File.separator + dirs[i].getName(), files[j].getName());
				try
				{
					RobUtil.copyFile(files[j].getPath(), to.getPath());
				}
				catch (IOException e)
				{
					throw new ITMException(e, "KCIIN2972E", new Object[] {files[j].getPath(), to.getPath()}, 0);
				}
			}
		}
		RAS.exit(RASLevel.DEBUG_MID);
	}//copyCPFiles()

	/**
	 * The environment of a product instance as KEY=VALUE entries: this process's environment,
	 * then config/env.config, config/<pc>.config, config/<pc>_<inst>.config,
	 * config/<host>_<pc>.config and config/<host>_<pc>_<inst>.config, later files overriding
	 * earlier keys ("#" lines skipped, a leading "export " dropped, values kept as written).
	 * Null when a file that exists cannot be read.
	 */
	public static Vector envSettings(String home, String pc, String inst)
	{
		Object[] args = {home, pc, inst};
		RAS.entry(RASLevel.DEBUG_MID, args);
		Vector env = new Vector(100, 20);
		Vector keys = new Vector(100, 20);
		for (Iterator it = System.getenv().entrySet().iterator(); it.hasNext();)
		{
			Map.Entry e = (Map.Entry)it.next();
			keys.addElement(e.getKey());
			env.addElement(e.getKey() + "=" + e.getValue());
		}
		String host = "";
		try
		{
			host = InetAddress.getLocalHost().getHostName();
			if (host.indexOf('.') > 0)
				host = host.substring(0, host.indexOf('.'));
		}
		catch (IOException e)
		{
			RAS.exception(e);
		}
		String cfg = home + File.separator + "config" + File.separator;
		boolean hasInst = (inst != null) && (inst.length() > 0);
		String[] files = { cfg + "env.config", cfg + pc + ".config",
				hasInst ? cfg + pc + "_" + inst + ".config" : null,
				cfg + host + "_" + pc + ".config",
				hasInst ? cfg + host + "_" + pc + "_" + inst + ".config" : null };
		for (int f = 0; f < files.length; f++)
		{
			if ((files[f] == null) || !new File(files[f]).isFile())
				continue;
			Vector lines = getBigKFile(files[f]);
			if (lines == null)
			{
				RAS.exit(RASLevel.DEBUG_MID, null);
				return null;
			}
			for (int i = 0; i < lines.size(); i++)
			{
				String line = ((String)lines.elementAt(i)).trim();
				if (line.startsWith("export "))
					line = line.substring("export ".length()).trim();
				int eq = line.indexOf('=');
				if (line.startsWith("#") || (eq <= 0))
					continue;
				String key = line.substring(0, eq).trim();
				int at = keys.indexOf(key);
				if (at >= 0)
				{
					env.setElementAt(key + "=" + line.substring(eq + 1), at);
				}
				else
				{
					keys.addElement(key);
					env.addElement(key + "=" + line.substring(eq + 1));
				}
			}
		}
		RAS.exit(RASLevel.DEBUG_MID, env.size());
		return env;
	}//envSettings()

	/** Runs a command line; its exit code, or -1 when it cannot be run. */
	public static int execCmd(String cmd)
	{
		return Utilities.execCmd(cmd);
	}//execCmd()

	/** Runs a shell script file with sh; its exit code, or -1 when it cannot be run. */
	public static int execCmd2(String script)
	{
		return execCmd("sh " + script);
	}//execCmd2()

	/** Runs a command given as program and arguments; its exit code, or -1 when it cannot be run. */
	public static int execCmd3(String[] cmd)
	{
		RAS.entry(RASLevel.DEBUG_MID, (Object[])cmd);
		try
		{
			Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
			p.getOutputStream().close();
			BufferedReader out = new BufferedReader(new java.io.InputStreamReader(p.getInputStream()));
			String line;
			while ((line = out.readLine()) != null)
				RAS.traceText(RASLevel.DEBUG_MID, line);
			int rc = p.waitFor();
			RAS.exit(RASLevel.DEBUG_MID, rc);
			return rc;
		}
		catch (Exception e)
		{
			RAS.exception(e);
			RAS.exit(RASLevel.DEBUG_MID, -1);
			return -1;
		}
	}//execCmd3()

	public static boolean isUNIX()
	{
		return File.separatorChar == '/';
	}//isUNIX()
}
