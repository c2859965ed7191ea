package OblaLia;

import Exceptions.ITMException;
import Exceptions.MissingDefault;
import Exceptions.UnknownInput;

import com.ibm.icu.text.MessageFormat;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * ConvertDB - fix/revert flat database files
 * 
 * Command line:
 *   -ch <dir>   install directory (defaults to the current directory)
 *   -f <path>   database file or directory to process
 *   -r          revert instead of convert
 *   -v          verbose output
 * 
 * Each processed file is first saved as ${candlehome}/tmp/<dbname>.save
 * (unless such a save already exists).
 */
public class ConvertDB
{
	private static ConvertDB convertDB;

	public static String candlehome; 
	public static String defLoc;
	public static String saveLoc;
	public static String msg;
	public static String blanks = "";

	public static boolean verbose = false;
	public static boolean debug_con = false;

//===========================================================================

          /* Method     getInstance  */
	public static synchronized ConvertDB getInstance(final String candlehome, final boolean verbose)
	{
		// The singleton is rebuilt whenever candlehome or verbose differ from the last call. The
		// static fields are shared, so rebuilding it resets the paths for every caller.
		if (!(null != ConvertDB.convertDB) || !candlehome.equals(ConvertDB.candlehome) || (verbose != ConvertDB.verbose))
		{
			ConvertDB.convertDB = new ConvertDB(candlehome, verbose);
		}
		return ConvertDB.convertDB;
	}

          //constructor
	private ConvertDB(final String candlehome, final boolean verbose)
	{
		RAS.entry(RASLevel.DEBUG_MAX, candlehome, new Boolean(verbose));
		ConvertDB.candlehome = candlehome;
		ConvertDB.defLoc = candlehome + "/config/.ConfigData/.tmp";
		ConvertDB.saveLoc = candlehome + "/tmp";
		ConvertDB.verbose = verbose;
		// The 1150 blanks cover the widest padded field. Each constructor call appends another
		// 1150, so blanks keeps growing if the instance is rebuilt.
		for (int i = 0; i < 1150; ++i)
		{
			ConvertDB.blanks += " ";
		}
		RAS.exit(RASLevel.DEBUG_MAX);
	}

// ==============================================================================
          /* Method     saveDB */
	public void saveDB(final String dbName) throws IOException
	{
		RAS.entry(RASLevel.DEBUG_MID, dbName);

		String fullDB = dbName;
		File db = new File(dbName);

		String saveName = saveLoc + "/" + db.getName() + ".save";
		File save = new File(saveName);
		// An existing save is never overwritten, so repeated runs keep the very first copy of the
		// file.
		if (save.exists())
		{
			RAS.exit(RASLevel.DEBUG_MID, "sav.exists");

		}
		else
		{
			Utilities.CopyFile(fullDB, saveName);

			RAS.exit(RASLevel.DEBUG_MID);
		}
		return;
	}

          /* Method     cleanupDB  */
	private void cleanupDB(final String newName, final boolean isRevert) throws IOException, ITMException
	{
		RAS.entry(RASLevel.DEBUG_MID, newName, new Boolean(isRevert));

		String oldName = newName + ".new";

		File oldF = new File(newName);
		if (!oldF.exists())
		{
			final Object[] msgparms =
			{ newName };
			throw new ITMException(null,"KCIIN2007E", msgparms, 0);
		}
		File newF = new File(oldName);
		if (!newF.exists())
		{
			final Object[] msgparms =
			{ oldName };
			throw new ITMException(null,"KCIIN2008E", msgparms, 0);
		}

		// The old file is deleted before the rename. If the rename then fails, only the .new file
		// and the copy in saveLoc remain.
		oldF.delete();  // delete old file
		newF.renameTo(oldF); // rename new to old

		//    keep .def file if revert
		if (!isRevert)
		{
			// delete .def
			File defF = new File(newName + ".def");
			if (defF.exists())
			{
				defF.delete();
			}
		}

		RAS.exit(RASLevel.DEBUG_MID);
		return;
	}

	// **============================================================================================== public convertDBs */
	public void convertDBs(final String fullDir, final boolean isRevert) throws IOException, ITMException
	{
		RAS.entry(RASLevel.DEBUG_MID, fullDir, new Boolean(isRevert));

		int numFiles = 0;

		int failed = 0;
		int ok = 0;
		String[] contents = null;
		String[] aOK = null;

		boolean isFile = false;
		String dirStr = null;

		File dirF = new File(fullDir);
		if (!dirF.exists())
		{
			final Object[] msgparms =
			{ fullDir };
			throw new ITMException(null,"KCIIN2009E", msgparms, 0);
		}
		if (!dirF.isDirectory())
		{
			dirStr = dirF.getParent();
			if (null == dirStr)
			{
				dirStr = ".";
			}
			isFile = true;
			contents = new String[1];
			contents[0] = dirF.getName();
		}
		else
		{
			dirStr = fullDir;
			File files = new File(fullDir);
			DBFilter filter = new DBFilter();
			contents = files.list(filter);
		}

		// A directory list filtered to nothing throws KCIIN2010E. If list() returns null, this
		// line throws a NullPointerException instead.
		numFiles = contents.length;
		if (numFiles == 0)
		{
			throw new ITMException(null,"KCIIN2010E", null, 0);

		}
		else
		{
			// 1-based list of converted files
			aOK = new String[numFiles + 1];
		}

		for (int i = 0; i < numFiles; ++i)
		{
			if (!isFile)
			{
				File tmpT = new File(dirStr, contents[i]);
				if (tmpT.isDirectory())
				{
					continue;
				}
			}

			if (contents[i].equals("RunInfo_Description"))
			{
				continue;
			}
			try
			{

				if (isRevert)
				{
					revertDB(dirStr + "/" + contents[i]);
				}
				else
				{
					convertDB(dirStr + "/" + contents[i]);
				}
				ok++;
				aOK[ok] = contents[i];

			}
			catch (final UnknownInput e)
			{
				final Object[] logParams =
				{ e.getLocalizedMessage() };
				RAS.logText("KCIIN0419W", logParams);

				// a skipped input counts as neither converted nor failed
				}
			catch (final MissingDefault mde)
			{
				final Object[] logParams =
				{ mde.getLocalizedMessage() };
				RAS.logText("KCIRAS0251", logParams);
				System.out.println(MessageFormat.format(com.ibm.tivoli.monitoring.install.nls.in.Messages.getString("KCIIN0419W"), logParams));
				// a skipped input counts as neither converted nor failed
				}			
			catch (final ITMException e)
			{
				final Object[] logParams =
				{ e.getLocalizedMessage() };
				RAS.logText("KCIRAS0252", logParams);
				System.out.println(MessageFormat.format(com.ibm.tivoli.monitoring.install.nls.in.Messages.getString("KCIIN0419W"), logParams));
				failed++;
				}
		} // end for

		if (verbose)
		{
			Object[] logParams =
			{ new Integer(numFiles) };
			RAS.logText("KCIRAS0253", logParams);
			System.out.println(MessageFormat.format(com.ibm.tivoli.monitoring.install.nls.in.Messages.getString("KCIIN0420I"), logParams));

			logParams = new Object[]
			{ new Integer(ok) };
			RAS.logText("KCIRAS0254", logParams);
			System.out.println(MessageFormat.format(com.ibm.tivoli.monitoring.install.nls.in.Messages.getString("KCIIN0421I"), logParams));

			logParams = new Object[]
			{ new Integer(failed) };
			RAS.logText("KCIRAS0255", logParams);
			System.out.println(MessageFormat.format(com.ibm.tivoli.monitoring.install.nls.in.Messages.getString("KCIIN0422I"), logParams));

			logParams = new Object[]
			{ new Integer(numFiles - ok - failed) };
			RAS.logText("KCIRAS0256", logParams);
			System.out.println(MessageFormat.format(com.ibm.tivoli.monitoring.install.nls.in.Messages.getString("KCIIN0423I"), logParams));

			if (ok > 0)
			{
				logParams = new Object[]
				{ dirStr };
				RAS.logText("KCIRAS0257", logParams);
				System.out.println(MessageFormat.format(com.ibm.tivoli.monitoring.install.nls.in.Messages.getString("KCIIN0424I"), logParams));

				for (int i = 1; i < ok + 1; ++i)
				{
					System.out.println(i + "\t" + aOK[i]);
				}
			}
		}

		// fail if any file failed when more than one file was processed
		if ((numFiles > 1) && (failed > 0))
		{
			throw new ITMException(null,"KCIIN2011E", null, 0);

		}

		RAS.exit(RASLevel.DEBUG_MID);
		return;
	}

	/**
	 * Revert a field-separated db file to the fixed-width layout
	 * 
	 * @param dbName
	 * @throws IOException
	 * @throws UnknownInput
	 * @throws ITMException
	 */
	// ==============================================================================================
          /* Method     revertDB */
	public void revertDB(final String dbName) throws IOException, UnknownInput, ITMException
	{
		RAS.entry(RASLevel.DEBUG_MID, dbName);

		RAS.traceText(RASLevel.DEBUG_MAX, "....reverting file : " + dbName);
		if (verbose)
		{
			System.out.println("....reverting file : " + dbName);
		}

		String hostname = null;
		String key = null;
		String value = null;
		String pc = null;
		String inst = null;
		String vers = null;
		String isDel = null;

		String PID = null;
		String ConfigFileName = null;

		int cnt = 0; // token count in string
		String line = "";

		String fieldsep = "|"; // pipe

		RandomAccessFile fDB = null;
		RandomAccessFile ofDB = null;

		// clear msg
		ConvertDB.msg = "";

		// start processing
		File oldF = new File(dbName);
		if (!oldF.exists())
		{
			final Object[] msgparms =
			{ dbName };
			throw new ITMException(null,"KCIIN2012E", msgparms, 0);

		}
		final String fname = oldF.getName();

		// save existing file for recovery if needed
		saveDB(dbName);

		// now, it's/will be a new db
		final String newDBName = dbName + ".new";

		fDB = new RandomAccessFile(dbName, "r");
		String first = fDB.readLine();
		if (null == first)
		{
			fDB.close();

			throw new UnknownInput(null, "KCIIN2013E", null, 0);
		}
		else if (!first.startsWith("FIELDSEP="))
		{
			// A file with no FIELDSEP header is treated as already fixed-width and is left as it
			// is. This return skips RAS.exit.
			fDB.close();
			return; // just leave the input file as is
		}

		// fieldsep
		fieldsep = first.substring(9, 10);
		fDB.close();

		// process according to file type
		// =================================================
		if ((dbName.endsWith("env")) && !(fname.equals("kxc3env")))
		{
			final Vector k1 = MoreCSI.getBigKFile(dbName);

			// create RandomRead access file
			ofDB = new RandomAccessFile(newDBName, "rw"); // rename later

			// Index 0 of the loaded vector is skipped and only the following entries are written
			// as records.
			for (int i = 1; i < k1.size(); ++i)
			{
				line = (String)k1.elementAt(i);

				// ignore default
				if (line.startsWith("default" + fieldsep))
				{
					continue;
				}

				// tokenize rec and find current "host"
				final StringTokenizer newEnv = new StringTokenizer(line, fieldsep);
				cnt = newEnv.countTokens();

				isDel = "N";
				hostname = newEnv.nextToken();
				key = newEnv.nextToken();
				if (cnt > 2)
				{
					value = newEnv.nextToken();
				}
				else
				{
					value = "";
				}

				// KpcEnv
				line = isDel + hostname + blanks.substring(0, 100 - hostname.length()) + key + blanks.substring(0, 25 - key.length()) + value
						+ blanks.substring(0, 1024 - value.length());
				ofDB.writeBytes(line + "\n"); // newline

			} // end big for loop

			// close new file
			ofDB.close();

			// now write field def file - name must match new file with .def
			ofDB = new RandomAccessFile(dbName + ".def", "rw");

			// for .def
			ofDB.writeBytes("CHAR|_DELETED|1" + "\n");
			ofDB.writeBytes("CHAR|HostName|100" + "\n");
			ofDB.writeBytes("CHAR|Key|25" + "\n");
			ofDB.writeBytes("CHAR|Value|1024" + "\n");

			// close new file
			ofDB.close();

		}

		else if (fname.equals("kxc3env"))
		{
			final Vector k1 = MoreCSI.getBigKFile(dbName);

			// create RandomRead access file
			ofDB = new RandomAccessFile(newDBName, "rw"); // rename later

			for (int i = 1; i < k1.size(); ++i)
			{
				line = (String)k1.elementAt(i);
				// ignore default
				if (line.startsWith("default" + fieldsep))
				{
					continue;
				}

				// tokenize rec and find current "host"
				final StringTokenizer newEnv = new StringTokenizer(line, fieldsep);

				cnt = newEnv.countTokens();
				isDel = "N";
				hostname = newEnv.nextToken();
				key = newEnv.nextToken();
				if (cnt > 2)
				{
					value = newEnv.nextToken();
				}
				else
				{
					value = "";
				}

				line = isDel + hostname + blanks.substring(0, 100 - hostname.length()) + key + blanks.substring(0, 25 - key.length()) + value
						+ blanks.substring(0, 300 - value.length());
				ofDB.writeBytes(line + "\n"); // newline

			} // end big for loop

			// close new file
			ofDB.close();

			// now write field def file - name must match new file with .def
			ofDB = new RandomAccessFile(dbName + ".def", "rw");

			// for .def
			ofDB.writeBytes("CHAR|_DELETED|1" + "\n");
			ofDB.writeBytes("CHAR|HostName|100" + "\n");
			ofDB.writeBytes("CHAR|Key|25" + "\n");
			ofDB.writeBytes("CHAR|Value|300" + "\n");

			// close new file
			ofDB.close();

		}
		else if (fname.startsWith("RunInfo"))
		{
			final Vector k1 = MoreCSI.getBigKFile(dbName);

			// create RandomRead access file
			ofDB = new RandomAccessFile(newDBName, "rw"); // rename later

			for (int i = 1; i < k1.size(); ++i)
			{
				line = (String)k1.elementAt(i);
				// ignore default
				if (line.startsWith("default" + fieldsep))
				{
					continue;
				}

				// tokenize rec and find current "host"
				final StringTokenizer newEnv = new StringTokenizer(line, fieldsep);
				isDel = "N";
				hostname = newEnv.nextToken();
				pc = newEnv.nextToken();
				inst = newEnv.nextToken();
				vers = newEnv.nextToken();
				PID = newEnv.nextToken();

				// The column order written here is host, pc, inst, vers, PID, with widths
				// 100/2/10/50/10. The .def written below lists the names HostName, ProductCode,
				// PID, Instance, BinArch in a different order.
				line = isDel + hostname + blanks.substring(0, 100 - hostname.length()) + pc + blanks.substring(0, 2 - pc.length()) + inst
						+ blanks.substring(0, 10 - inst.length()) + vers + blanks.substring(0, 50 - vers.length()) + PID
						+ blanks.substring(0, 10 - PID.length());
				ofDB.writeBytes(line + "\n"); // newline

			} // end big for loop

			// close new file
			ofDB.close();

			// now write field def file - name must match new file with .def
			ofDB = new RandomAccessFile(dbName + ".def", "rw");

			// for .def
			ofDB.writeBytes("CHAR|_DELETED|1" + "\n");
			ofDB.writeBytes("CHAR|HostName|100" + "\n");
			ofDB.writeBytes("CHAR|ProductCode|2" + "\n");
			ofDB.writeBytes("CHAR|PID|10" + "\n");
			ofDB.writeBytes("CHAR|Instance|50" + "\n");
			ofDB.writeBytes("CHAR|BinArch|10" + "\n");

			// close new file
			ofDB.close();

		}
		else if (fname.startsWith("ConfigInfo"))
		{
			final Vector k1 = MoreCSI.getBigKFile(dbName);

			// create RandomRead access file
			ofDB = new RandomAccessFile(newDBName, "rw"); // rename later

			for (int i = 1; i < k1.size(); ++i)
			{
				line = (String)k1.elementAt(i);
				// ignore default
				if (line.startsWith("default" + fieldsep))
				{
					continue;
				}

				// tokenize rec
				final StringTokenizer newEnv = new StringTokenizer(line, fieldsep);
				isDel = "N";
				pc = newEnv.nextToken();
				ConfigFileName = newEnv.nextToken();

				line = isDel + pc + blanks.substring(0, 2 - pc.length()) + ConfigFileName + blanks.substring(0, 232 - ConfigFileName.length());
				ofDB.writeBytes(line + "\n"); // newline

			} // end big for loop

			// close new file
			ofDB.close();

			// now write field def file - name must match new file with .def
			ofDB = new RandomAccessFile(dbName + ".def", "rw");

			// for .def
			ofDB.writeBytes("CHAR|_DELETED|1" + "\n");
			ofDB.writeBytes("CHAR|ProductCode|2" + "\n");
			ofDB.writeBytes("CHAR|ConfigFileName|232" + "\n");

			// close new file
			ofDB.close();

		} // end if ConfigInfo


		// delete 'oldfile', rename new file to old file
		try
		{

			// isRevert=true keeps the newly written .def file beside the reverted db.
			cleanupDB(dbName, true);

		}
		catch (final ITMException e)
		{
			throw new ITMException(e,e.getMessageId(),e.getMessageParams(), 0);
		}
		RAS.exit(RASLevel.DEBUG_MID);
		return;
	}

	/**
	 * Method convertDB - convert a fixed-width db file to the field-separated layout,
	 * or refresh an already converted file from its defaults
	 * 
	 * @param aDB
	 * @throws IOException
	 * @throws MissingDefault
	 * @throws UnknownInput
	 * @throws ITMException
	 */
	// =====================================================
          /* Method     convertDB */
	public void convertDB(final String aDB) throws IOException, MissingDefault, UnknownInput, ITMException
	{
		RAS.entry(RASLevel.DEBUG_MID, aDB);

		RAS.traceText(RASLevel.DEBUG_MAX, "....converting file : " + aDB);
		if (verbose)
		{
			System.out.println("....converting file : " + aDB);
		}

		String hostname = null;
		String key = null;
		String value = null;
		String pc = null;
		String inst = null;
		String isDel = null;

		String PID = null;
		String BinArch = null;
		String ConfigFileName = null;

		String line = "";

		// KpcEnv flags
		boolean isBigEnv = false;
		boolean isEnv426 = false;
		boolean ismKfx1env = false;

		// RunInfo & ConfigInfo flags
		boolean isRunInfo = false;
		boolean isConfigInfo = false;

		String fieldsep = "|"; // pipe

		// KpcEnv processing
		String currentHost = "";

		DBUtils dbase = null; // {host, var, value} from KpcEnv
		Hashtable host = null;

		RandomAccessFile fDB = null;
		RandomAccessFile ofDB = null;

		// clear msg
		ConvertDB.msg = "";

		// start processing
		File oldF = new File(aDB);
		if (!oldF.exists())
		{
			final Object[] msgparms =
			{ aDB };
			throw new ITMException(null,"KCIIN2014E", msgparms, 0);

		}
		final String fname = oldF.getName();

		// save existing file for recovery if needed
		saveDB(aDB);

		// now, it's/will be a new db
		final String newDBName = aDB + ".new";

		fDB = new RandomAccessFile(aDB, "r");
		try
		{
		// *** the length of the first line gives the record length
		String first = fDB.readLine(); // possibly null
		int recordLEN = 0;
		if (null == first)
		{

			// An empty RunInfo or ConfigInfo file still gets converted, which produces a file with
			// only the FIELDSEP header. Any other empty file is deleted together with its .def.
			if (aDB.indexOf("RunInfo") >= 0)
			{
				recordLEN = 173;
			}
			else if (aDB.indexOf("ConfigInfo") >= 0)
			{
				recordLEN = 235;
			}
			else
			{ // empty file - remove it
				RAS.traceText(RASLevel.DEBUG_MIN, "...empty input file detected/deleted - " + aDB);
				fDB.close();
				oldF.delete();
				final File defF = new File(aDB + ".def");
				if (defF.exists())
				{
					defF.delete();
				}
				RAS.exit(RASLevel.DEBUG_MID);
				return;
			}
		}
		else
		{
			recordLEN = first.length();
		}

		// The record type comes only from the length of the first line. 1150 is the big env
		// layout, 426 is env or kfx1env, 173 is RunInfo and 235 is ConfigInfo. Any other length
		// means the file is already separated, or it is rejected.
		if (recordLEN == 1150)
		{

			isBigEnv = true;

			// load blank default table - for blank host (col mapped)
			final String defLoc1 = defLoc + "/" + fname;
			final File defF = new File(defLoc1);
			if (!defF.exists())
			{
				// throw an exception
				final Object[] parms =
				{ defLoc1 };
				RAS.logText("KCIRAS0258", parms);
				final Object[] msgparms =
				{ defLoc1 };
				throw new MissingDefault(null,"KCIIN2015E", msgparms, 0);
			}
			final Vector k1 = MoreCSI.getBigKFile(defLoc1);
			currentHost = "default";
			dbase = new DBUtils(currentHost, k1);
			
			// load in host db for current host
			if (dbase.dbOK()) {
				host = dbase.getHostDB();
			} else {
				throw new ITMException(null, "KCIIN2016E", null, 0);
			}

		}
		else if (recordLEN == 426)
		{

			// same for new or kfx1 env
			if (!fname.equals("kfx1env"))
			{ // new env

				isEnv426 = true;
				final String defLoc1 = defLoc + "/" + fname; // path to default
				// make sure there is a default file
				final File defF = new File(defLoc1);
				if (!defF.exists())
				{
					// throw an exception
					final Object[] msgparms =
					{ defLoc1 };
					throw new MissingDefault(null,"KCIIN2017E", msgparms, 0);
				}
				final Vector k1 = MoreCSI.getBigKFile(defLoc1);  // whatever is in ${candlehome}/config/.ConfigData/.tmp
				currentHost = "default";
				dbase = new DBUtils(currentHost, k1);
				if (dbase.dbOK()) {
					host = dbase.getHostDB();
				} else {
					throw new ITMException(null, "KCIIN2018E", null, 0);
				}
			}
			else
			{
				ismKfx1env = true;

				final String defLoc1 = defLoc + "/" + fname; // path to default
				// make sure there is a default file
				final File defF = new File(defLoc1);
				if (!defF.exists())
				{
					// throw an exception
					final Object[] msgparms =
					{ defLoc1 };
					throw new MissingDefault(null,"KCIIN2019E", msgparms, 0);
				}
				final Vector k1 = MoreCSI.getBigKFile(defLoc1);  // whatever is in ${candlehome}/config/.ConfigData/.tmp
				currentHost = "default";
				dbase = new DBUtils(currentHost, k1);
				if (dbase.dbOK()) {
					host = dbase.getHostDB();
				} else {
					throw new ITMException(null, "KCIIN2020E", null, 0);
				}
			}

		}
		else if (recordLEN == 173)
		{
			isRunInfo = true;
		}
		else if (recordLEN == 235)
		{
			isConfigInfo = true;

		}
		else // not a platform list file || could be already converted
		{

			// first cannot be null here, because an empty file either returned above or was given
			// length 173 or 235.
			if ((!first.startsWith("FIELDSEP=")) && (!fname.equals("ConfigInfo")))
			{
				fDB.close();
				RAS.traceText(RASLevel.LOG_INFO, "Unknow db input file: " + oldF.getAbsolutePath());
				throw new UnknownInput(null, "KCIIN2020E", null, 0);
			}

			fDB.close();
			final String defLoc1 = defLoc + "/" + fname;
			final File defF = new File(defLoc1);
			// An already converted file is only refreshed when a default exists. It is rewritten
			// in place through createBigKFile without a .new file, and if no default exists the
			// file is left untouched.
			if (defF.exists())
			{
				final Vector k1 = MoreCSI.getBigKFile(defLoc1);
				currentHost = "default";
				dbase = new DBUtils(currentHost, k1);
				
				RAS.traceText(RASLevel.DEBUG_MID, "for default - use (new) values from " + defLoc1);
				// fix existing records using the new defaults
				final DBUtils hostBase = new DBUtils(MoreCSI.getBigKFile(aDB));
				hostBase.createKpcenvRecs(currentHost, dbase.getHostDB());
				
				// create new file using new records
				MoreCSI.createBigKFile(aDB, hostBase.getEnvRecs());
			}

			RAS.exit(RASLevel.DEBUG_MID);
			return;
		}

		// set up to write records
		// ==============================================
		if (isRunInfo || isConfigInfo)
		{
			// create RandomRead access file
			ofDB = new RandomAccessFile(newDBName, "rw"); // rename later
			// write header info for unknown fields
			ofDB.writeBytes("FIELDSEP=" + fieldsep + "\n");
		}

		// now process each line
		fDB.seek(0); // back to beginning    
		while ((line = fDB.readLine()) != null)
		{

			// convert each fixed-width record

			if (isBigEnv)
			{

				// Fixed-width env record layout: column 0 is the delete flag, then host, key and
				// value; the host takes columns 1-100, the key 101-125, and the value runs to
				// the 1150 record length.
				hostname = line.substring(1, 101).trim();
				key = line.substring(101, 126).trim();
				value = line.substring(126, 1150).trim();
				if (null == value)
				{
					value = "";
				}

				// Records are grouped by host. When the host changes, the records collected for
				// the previous host are built from its map, and a fresh DBUtils is started for the
				// new host.
				if (!currentHost.equals(hostname))
				{
					// create KpcenvRecs of cols {host, var, value} cols = map we'll write out
					final Vector recs = dbase.createKpcenvRecs(currentHost, host);
					if ((null == recs) || (recs.isEmpty()))
					{ // no records for the current host
						final Object[] msgparms =
						{ currentHost };
						throw new ITMException(null,"KCIIN2021E", msgparms, 0);
					}

					currentHost = hostname;
					dbase = new DBUtils(currentHost, recs);
					host = dbase.getHostDB(); // the new host starts from the defaults

					if (!dbase.dbOK()) {
						throw new ITMException(null, "KCIIN2022E", null, 0);
					}
				}
				host.put(key, value);
			}
			else if (isEnv426)
			{
				hostname = line.substring(1, 101).trim();
				key = line.substring(101, 126).trim();
				value = line.substring(126, 426).trim();
				if (null == value)
				{
					value = "";
				}

				if (!currentHost.equals(hostname))
				{
					// create KpcenvRecs of cols{host, var, value} cols = map we'll write out
					final Vector recs = dbase.createKpcenvRecs(currentHost, host);
					if ((null == recs) || (recs.isEmpty()))
					{ // no records for the current host
						final Object[] msgparms =
						{ currentHost };
						throw new ITMException(null,"KCIIN2023E", msgparms, 0);
					}

					currentHost = hostname;
					dbase = new DBUtils(currentHost, recs);
					host = dbase.getHostDB(); // the new host starts from the defaults
					if (!dbase.dbOK()) {
						throw new ITMException(null, "KCIIN2024E", null, 0);
					}
				}
				
				host.put(key, value);
			}
 			else if (ismKfx1env)
			{
				hostname = line.substring(1, 101).trim();
				key = line.substring(101, 126).trim();
				value = line.substring(126, 426).trim();
				if (null == value)
				{
					value = "";
				}

				// For kfx1env the value may itself contain the pipe separator, so it is replaced
				// with '#' before being stored.
				final String newval = value.replace('|', '#'); // replace any field separators in the value

				if (!currentHost.equals(hostname))
				{
					// create KpcenvRecs of cols{host, var, value}
					final Vector recs = dbase.createKpcenvRecs(currentHost, host);
					if ((null == recs) || (recs.isEmpty()))
					{ // no records for the current host
						final Object[] msgparms =
						{ currentHost };
						throw new ITMException(null,"KCIIN2025E", msgparms, 0);
					}

					currentHost = hostname;
					dbase = new DBUtils(currentHost, recs);
					host = dbase.getHostDB(); // the new host starts from the defaults
					if (!dbase.dbOK()) {
						throw new ITMException(null, "KCIIN2026E", null, 0);
					}
				}
				host.put(key, newval);
			}
			
			else if (isRunInfo)
			{

				// RunInfo layout: flag(1), host(100), product code(2), PID(10), instance(50),
				// BinArch(10) = 173. Only records flagged "N" are kept.
				isDel = line.substring(0, 1).trim();
				hostname = line.substring(1, 101).trim();
				pc = line.substring(101, 103).trim();
				PID = line.substring(103, 113).trim();
				inst = line.substring(113, 163).trim();
				BinArch = line.substring(163, 173).trim();

				// write line to new file
				line = hostname + fieldsep + pc + fieldsep + PID + fieldsep + inst + fieldsep + BinArch + fieldsep;

				if (isDel.equals("N"))
				{
					ofDB.writeBytes(line + "\n"); // newline
				}
			}
			else if (isConfigInfo)
			{

				// ConfigInfo layout: flag(1), product code(2), file name(232) = 235.
				isDel = line.substring(0, 1).trim();
				pc = line.substring(1, 3).trim();
				ConfigFileName = line.substring(3, 235).trim();

				line = pc + fieldsep + ConfigFileName + fieldsep;

				if (isDel.equals("N"))
				{
					ofDB.writeBytes(line + "\n"); // newline
				}
			}
		} // end while processing lines

		if ((isBigEnv) || (isEnv426) || (ismKfx1env))
		{

			// flush the records of the last host
			final Vector recs = dbase.createKpcenvRecs(currentHost, host);
			if ((null == recs) || (recs.isEmpty()))
			{ // no records for the current host
				final Object[] msgparms =
				{ currentHost };
				throw new ITMException(null,"KCIIN2027E", msgparms, 0);

			}

			// create big kpcenv file->newfile
			try
			{
				// A failure while writing the .new file is logged and rethrown, so cleanupDB is
				// not reached and the original file stays in place.
				MoreCSI.createBigKFile(newDBName, recs);

			}
			catch (final ITMException e)
			{
				RAS.exception(e);
				throw e;
			}

		}
		}
		finally
		{
			fDB.close();
			if (null != ofDB)
			{
				ofDB.close();
			}
		}

		// delete 'oldfile', rename new file to old file & delete .def

		try
		{

			// cleanupDB runs with isRevert=false, so it also deletes the .def file next to the
			// converted db.
			cleanupDB(aDB, false);

		}
		catch (final ITMException e)
		{
			RAS.exception(e);
			throw e;
		}

		RAS.exit(RASLevel.DEBUG_MID);
		return;
	}

	// **============================================================================================== public static void main */
          /* Method     main */

	public static void main(final String[] args)
	{
	    RAS.entry(RASLevel.DEBUG_MID, args);        
        
		final String dir1 = System.getProperty("user.dir");

		// initialize variables
		String fullPath = null;

		String ch = dir1; // default current directory

		boolean isVerbose = false;
		boolean isRevert = false;
		boolean failed = false;

		// drain command line
		int i = 0;
		while (i < args.length)
		{
			if (args[i].compareTo("-ch") == 0)
			{
				// The option's value is read from args[i+1] without advancing i past it. A
				// trailing "-ch" or "-f" with nothing after it is ignored.
				if (i + 1 < args.length)
				{
					ch = args[i + 1];
				}
			}
			else if (args[i].compareTo("-r") == 0)
			{
				isRevert = true;
			}
			else if (args[i].compareTo("-v") == 0)
			{
				isVerbose = true;
			}
			else if (args[i].compareTo("-f") == 0)
			{
				if (i + 1 < args.length)
				{
					fullPath = args[i + 1];
				}
			}
			i++;
		}

		// set to proper runtime - use ch from command line or default
		final Properties sp = System.getProperties();
		final String strbuf = ch + "/bin";
		// user.dir is pointed at <ch>/bin for the rest of this run.
		sp.put("user.dir", strbuf);
		System.setProperties(sp);

		// info messages
		if (isVerbose)
		{
			if (!isRevert)
			{
				final Object[] logParams =
				{ fullPath };
				RAS.logText("KCIRAS0259", logParams);
				System.out.println(MessageFormat.format(com.ibm.tivoli.monitoring.install.nls.in.Messages.getString("KCIIN0425I"), logParams));
			}
			else
			{
				final Object[] logParams =
				{ fullPath };
				RAS.logText("KCIRAS0260", logParams);
				System.out.println(MessageFormat.format(com.ibm.tivoli.monitoring.install.nls.in.Messages.getString("KCIIN0426I"), logParams));
			}
		}

		try
		{
			// If no -f is given, fullPath stays null and is reported as an error.
			if (null == fullPath)
			{
				final Object[] msgparms =
				{ fullPath };
				throw new ITMException(null,"KCIIN2009E", msgparms, 0);
			}
			ConvertDB.getInstance(ch, isVerbose).convertDBs(fullPath, isRevert);
		}
		catch (final ITMException e)
		{
			RAS.exception(e);
			failed = true;
		}
		catch (final IOException ioe)
		{
			RAS.traceText(RASLevel.DEBUG_MIN, "... error processing file " + ioe.toString());
			System.out.println("... error processing file " + ioe.toString());
			failed = true;
		}
		
		final Object[] logParams =
		{ "" };
		if (!isRevert)
		{
			RAS.logText("KCIRAS0261", logParams);
			System.out.println(MessageFormat.format(com.ibm.tivoli.monitoring.install.nls.in.Messages.getString("KCIIN0427I"), logParams));
		}
		else
		{
			RAS.logText("KCIRAS0262", logParams);
			System.out.println(MessageFormat.format(com.ibm.tivoli.monitoring.install.nls.in.Messages.getString("KCIIN0428I"), logParams));
		}
		if (isVerbose)
		{
			final Object[] logParams2 =
			{ ConvertDB.saveLoc };
			RAS.logText("KCIRAS0263", logParams2);
			System.out.println(MessageFormat.format(com.ibm.tivoli.monitoring.install.nls.in.Messages.getString("KCIIN0429I"), logParams2));
		}

		RAS.exit(RASLevel.DEBUG_MID,"exiting by System.exit");
		// The process exits with status 1 when processing failed.
		System.exit(failed ? 1 : 0);
	}
}
