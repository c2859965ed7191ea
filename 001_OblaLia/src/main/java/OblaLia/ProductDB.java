package OblaLia;

import com.ibm.tivoli.monitoring.install.utils.process.ProcessRunner;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The product registry of an install home: <home>/registry/<pc><arch>.ver files ("key = value"
 * lines, keys may repeat) and the description tables beside them, ProductData.tbl (rows
 * "pc|description|type|") and ArchData.tbl (rows "arch|description|OS type|").
 */
public class ProductDB
{
	public static final String PROD_TBL = "ProductData.tbl";
	public static final String ARCH_TBL = "ArchData.tbl";

	/** OS parts of .ver names that are no installable OS (support and data packages). */
	public static String[] otherOS = { "tms", "tps", "tpw", "tpd", "tpa", "mvs" };

	protected String candleHome;
	private   String regPath;
	private   Vector prodTbl = new Vector(100, 20);
	private   Vector archTbl = new Vector(50, 10);

	public ProductDB(String home)
	{
		RAS.entry(RASLevel.DEBUG_MID, home);
		candleHome = home;
		regPath = home + File.separator + "registry";
		loadTbls();
		RAS.exit(RASLevel.DEBUG_MID);
	}

	private void loadTbls()
	{
		Vector p = MoreCSI.getBigKFile(regPath + File.separator + PROD_TBL);
		Vector a = MoreCSI.getBigKFile(regPath + File.separator + ARCH_TBL);
		prodTbl = new Vector(100, 20);
		archTbl = new Vector(50, 10);
		for (int i = 0; (p != null) && (i < p.size()); i++)
			if (isRow((String)p.elementAt(i)))
				prodTbl.addElement(((String)p.elementAt(i)).trim());
		for (int i = 0; (a != null) && (i < a.size()); i++)
			if (isRow((String)a.elementAt(i)))
				archTbl.addElement(((String)a.elementAt(i)).trim());
	}

	private static boolean isRow(String line)
	{
		line = line.trim();
		return (line.length() > 0) && !line.startsWith("#") && (line.indexOf('|') > 0);
	}

	/** Field n (0 = code) of a table row "a|b|c|", "" when absent. */
	private static String field(String row, int n)
	{
		String[] f = row.split("\\|", -1);
		return (n < f.length) ? f[n].trim() : "";
	}

	// ---------------------------------------------------------------- static helpers

	public static boolean isUNIX()
	{
		return MoreCSI.isUNIX();
	}

	/** The number, or -1 when the text is no number. */
	public static int strToInt(String s)
	{
		try
		{
			return Integer.parseInt(s.trim());
		}
		catch (Exception e)
		{
			return -1;
		}
	}

	/** The number, or -1 when the text is no number. */
	public static long strToLong(String s)
	{
		try
		{
			return Long.parseLong(s.trim());
		}
		catch (Exception e)
		{
			return -1;
		}
	}

	/** Sorts a Vector of Strings in place. */
	public static void sortStringVector(Vector v)
	{
		Collections.sort(v);
	}

	/** Every value of key in the .ver lines ("key = value"), in file order; empty when absent. */
	public static Vector getVectorFromVerFile(Vector lines, String key)
	{
		Vector vals = new Vector(6, 4);
		for (int i = 0; (lines != null) && (i < lines.size()); i++)
		{
			String line = (String)lines.elementAt(i);
			int eq = line.indexOf('=');
			if ((eq > 0) && line.substring(0, eq).trim().equals(key))
				vals.addElement(line.substring(eq + 1).trim());
		}
		return vals;
	}

	/** The first value of key in the .ver lines, "" when absent. */
	public static String getStrgFromVerFile(Vector lines, String key)
	{
		Vector vals = getVectorFromVerFile(lines, key);
		return vals.isEmpty() ? "" : (String)vals.elementAt(0);
	}

	// ---------------------------------------------------------------- .ver content

	/** The first value of key as a number; -1 when absent or no number. */
	public int getIntFromVerFile(Vector lines, String key)
	{
		return strToInt(getStrgFromVerFile(lines, key));
	}

	/** Every value of key and of the keys made of key and a suffix (e.g. preReq, preReqli6263). */
	public Vector getLVectorFromVerFile(Vector lines, String key)
	{
		Vector vals = new Vector(6, 4);
		for (int i = 0; (lines != null) && (i < lines.size()); i++)
		{
			String line = (String)lines.elementAt(i);
			int eq = line.indexOf('=');
			if ((eq > 0) && line.substring(0, eq).trim().startsWith(key))
				vals.addElement(line.substring(eq + 1).trim());
		}
		return vals;
	}

	// ---------------------------------------------------------------- registry

	public String getRegPath()
	{
		return regPath;
	}

	public File getRegDir()
	{
		return new File(regPath);
	}

	public boolean isDirAccessible(String dir)
	{
		File d = new File(dir);
		return d.isDirectory() && d.canRead() && d.canWrite();
	}

	public boolean canReadReg()
	{
		File d = getRegDir();
		return d.isDirectory() && d.canRead();
	}

	public boolean areTblsAccessible()
	{
		return new File(regPath, PROD_TBL).canRead() && new File(regPath, ARCH_TBL).canRead();
	}

	/** Names of the .ver files of the registry (e.g. uxli6263.ver), sorted. */
	public Vector getVerFileNames()
	{
		return getVerFileNames(regPath);
	}

	public Vector getVerFileNames(String dir)
	{
		Vector names = new Vector(50, 10);
		String[] list = new File(dir).list();
		for (int i = 0; (list != null) && (i < list.length); i++)
			if (list[i].endsWith(".ver") && new File(dir, list[i]).isFile())
				names.addElement(list[i]);
		sortStringVector(names);
		return names;
	}

	/** name without ".ver" : Vector of its lines, for each readable file named. */
	public Hashtable loadVerFiles(String dir, Vector names)
	{
		RAS.entry(RASLevel.DEBUG_MID, dir, names);
		Hashtable ht = new Hashtable();
		for (int i = 0; (names != null) && (i < names.size()); i++)
		{
			String name = (String)names.elementAt(i);
			Vector lines = MoreCSI.getBigKFile(dir + File.separator + name);
			if (lines == null)
				continue;
			if (name.endsWith(".ver"))
				name = name.substring(0, name.length() - 4);
			ht.put(name, lines);
		}
		RAS.exit(RASLevel.DEBUG_MID, ht.size());
		return ht;
	}

	// ---------------------------------------------------------------- tables

	/**
	 * Reloads the description tables and adds a product row "pc|desc|" for each product code of
	 * the .ver files (name : lines) that the product table lacks. False when a table is empty.
	 */
	public boolean buildProdTbl(Hashtable verFiles)
	{
		RAS.entry(RASLevel.DEBUG_MID);
		loadTbls();
		for (Enumeration e = verFiles.keys(); e.hasMoreElements();)
		{
			String name = (String)e.nextElement();
			if (name.length() < 2)
				continue;
			String pc = name.substring(0, 2);
			String desc = getStrgFromVerFile((Vector)verFiles.get(name), "desc");
			if ((desc.length() > 0) && getProdDescFromPC(pc).equals(pc))
				prodTbl.addElement(pc + "|" + desc + "|");
		}
		boolean ok = !prodTbl.isEmpty() && !archTbl.isEmpty();
		RAS.exit(RASLevel.DEBUG_MID, ok);
		return ok;
	}

	public Vector getProdTbl()
	{
		return prodTbl;
	}

	public Vector getArchTbl()
	{
		return archTbl;
	}

	/** Field f of the first row of tbl whose field k equals val; null when none. */
	private static String lookup(Vector tbl, int k, String val, int f)
	{
		for (int i = 0; (val != null) && (i < tbl.size()); i++)
		{
			String row = (String)tbl.elementAt(i);
			if (field(row, k).equals(val.trim()))
				return field(row, f);
		}
		return null;
	}

	private static String orInput(String found, String input)
	{
		return ((found == null) || (found.length() == 0)) ? input : found;
	}

	/** OS type of an architecture (ArchData.tbl third field), "None" when unknown. */
	public String getOSType(String arch)
	{
		String t = lookup(archTbl, 0, arch, 2);
		return ((t == null) || (t.length() == 0)) ? "None" : t;
	}

	public String getOSDescFromOS(String arch)
	{
		return orInput(lookup(archTbl, 0, arch, 1), arch);
	}

	public String getOSFromDesc(String desc)
	{
		return orInput(lookup(archTbl, 1, desc, 0), desc);
	}

	public String getProdDescFromPC(String pc)
	{
		return orInput(lookup(prodTbl, 0, pc, 1), pc);
	}

	/** The code of a description, also when it carries its level ("UNIX OS Agent V06.23.01.00"). */
	public String getPCFromDesc(String desc)
	{
		String pc = lookup(prodTbl, 1, desc, 0);
		if ((pc == null) && (desc != null))
			pc = lookup(prodTbl, 1, desc.replaceFirst(" V[0-9][0-9.R]*$", ""), 0);
		return orInput(pc, desc);
	}

	/** Product type (ProductData.tbl third field, e.g. "roma"), "" when unknown. */
	public String getProdType(String pc)
	{
		String t = lookup(prodTbl, 0, pc, 2);
		return (t == null) ? "" : t;
	}

	// ---------------------------------------------------------------- directories, commands

	/** Paths (dir + name, absolute for an absolute dir) of everything under dir, directories too. */
	public Vector getDirectoryContent(String dir)
	{
		Vector v = new Vector(100, 100);
		File[] list = new File(dir).listFiles();
		for (int i = 0; (list != null) && (i < list.length); i++)
		{
			v.addElement(list[i].getPath());
			if (list[i].isDirectory())
				v.addAll(getDirectoryContent(list[i].getPath()));
		}
		return v;
	}

	/** Removes dir with its content; 0 when it is gone, -1 otherwise. */
	public int deleteDirectoryContent(String dir)
	{
		File d = new File(dir);
		File[] list = d.listFiles();
		for (int i = 0; (list != null) && (i < list.length); i++)
		{
			if (list[i].isDirectory() && !Files.isSymbolicLink(list[i].toPath()))
				deleteDirectoryContent(list[i].getPath());
			else
				list[i].delete();
		}
		d.delete();
		return d.exists() ? -1 : 0;
	}

	/** Runs a command line; its exit code, or -1 when it cannot be run. */
	public int execCmd(String cmd)
	{
		try
		{
			return ProcessRunner.runProcess(cmd).getResult();
		}
		catch (Exception e)
		{
			RAS.exception(e);
			return -1;
		}
	}
}
