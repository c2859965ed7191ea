/*
 * Keeps per-host settings and process run state in JDBC tables and generates shell configuration
 * files from them. Each product has a k<product>env table of HostName/Key/Value rows, RunInfo
 * holds one row per running process (host, product, PID, instance, binary architecture), and
 * ConfigInfo lists the config files generated per product. Every SQL call goes through
 * executeQuery1 or executeUpdate1 on the one Statement opened by OpenDBHandles, so the handles
 * must be open before any other call. ProductCode and RunningHostName, set by the constructors,
 * are spliced into most SQL text. CreateConfigFile rewrites a template from CandleHome/config into
 * a config file using stored values, and EnvSettings reads such files back as a list of lines.
 */
package OblaLia;

import Exceptions.ITMException;
import Exceptions.ProductNotConfigured;

import candle.kjr.util.CRYPTO;
import candle.kjr.util.CryptoFailedException;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Implements ReplUtils.ValueSource so ReplaceDelimitedString can hand this object itself to
 * ReplUtils as the source for delimited names.
 */
class DatabaseUtils implements Constants, ReplUtils.ValueSource
{
/**
 * Root directory for every file path built here, always as CandleHome + "/config/" + a file name.
 */
public String    CandleHome   = null;
/**
 * Connection opened by OpenDBHandles and closed by CloseDBHandles; null until OpenDBHandles runs.
 */
public Connection DBCon      ;
/**
 * The one Statement used by executeQuery1 and executeUpdate1 for every SQL call in this class.
 */
public Statement  DBHandle   ;
/**
 * Spliced into table names as "k" + ProductCode + "env" and written into RunInfo and ConfigInfo
 * rows; for example "ms" selects table kmsenv.
 */
public String    ProductCode = null;
/**
 * HostName filter for env and RunInfo queries; only the three-argument constructor sets it, and
 * when it is null, string concatenation puts the text null into the SQL.
 */
public String    RunningHostName = null;

public DatabaseUtils(String hostname, String CH, String productcode) throws SQLException, ClassNotFoundException, IOException
{
	Object[] args = {hostname, CH, productcode};
	RAS.entry(RASLevel.DEBUG_MID, args);
	CandleHome = CH;
	ProductCode = productcode;
	RunningHostName = hostname;
	// Handles are opened last, after the fields that every query embeds have been set.
	OpenDBHandles();
	RAS.exit(RASLevel.DEBUG_MID);
}
public DatabaseUtils(String CH, String productcode) throws SQLException, ClassNotFoundException, IOException
{
	RAS.entry(RASLevel.DEBUG_MID, CH, productcode);
	CandleHome = CH;
	ProductCode = productcode;
	// RunningHostName is left unset here, so host-filtered queries from an object built this way
	// compare against the text null.
	OpenDBHandles();
	RAS.exit(RASLevel.DEBUG_MID);
}
public DatabaseUtils()
{
	// Opens no database handles; OpenDBHandles must be called before any method that runs SQL.
	RAS.entry(RASLevel.DEBUG_MID);
	RAS.exit(RASLevel.DEBUG_MID);
}

public Vector getEnvRecs()
{
	// Returns a new, empty Vector with initial capacity 10 growing by 5; nothing is read from the
	// database.
	return(new Vector(10,5));
}

public Hashtable getHostDB()
{
	// Always a new, empty Hashtable.
	return(new Hashtable());
}

public boolean dbOK()
{
	// Always false, whatever state the handles are in.
	return false;
}

public String     ReadValue(String key) throws SQLException
{
	// Looks up the Value of key for RunningHostName in this product's env table; with several
	// matching rows the last one read wins, and null comes back when the query fails or matches
	// nothing.
	RAS.entry(RASLevel.DEBUG_MAX, key);
	ResultSet rs = executeQuery1("SELECT Value FROM k" + ProductCode +
		"env WHERE HostName = '" + RunningHostName + " " + "' AND Key = '" + key + " " +"'", "ReadValue");
	if (rs == null)
	{
	    return(null);
	}
	String value = null;
	while (rs.next()){
	    value = rs.getString("Value");
    	}
	// For key PASSWORD in products xc1 or xs, a non-empty stored value is trimmed and passed
	// through Cipher.enCipher with the constant 1216 before it is returned.
	if(key.equals("PASSWORD") && (ProductCode.equals("xc1") || ProductCode.equals("xs"))&& value!=null && !value.equals(""))
	    value =  Cipher.enCipher(value.trim(),1216);
	String ret = value;
	// Trimming happens after the loop and only for a non-null value, so a missing key still
	// returns null.
	if (value != null) ret = value.trim();
	RAS.exit(RASLevel.DEBUG_MAX, ret);
	return(ret);
}

public String     GetValue(String key) throws SQLException
{
	RAS.entry(RASLevel.DEBUG_MAX, key);
	// Maps null, from either a missing row or a failed query, to the empty string, so callers
	// cannot tell an empty value from a missing one.
	String ret = ReadValue(key);
	if (ret==null) ret="";
	RAS.exit(RASLevel.DEBUG_MAX, ret);
	return(ret);
}

public void      DeleteValue(String key) throws SQLException
{
	RAS.entry(RASLevel.DEBUG_MAX, key);
	// Removes every row with this key for RunningHostName only; rows of other hosts are kept, and
	// a missing key changes nothing.
	executeUpdate1("DELETE FROM k" + ProductCode + "env WHERE HostName = '" +
		RunningHostName + "' AND Key = '"+key+"'", "DeleteValue");
	RAS.exit(RASLevel.DEBUG_MAX);
}

public void      DeleteAllValues() throws SQLException
{
	RAS.entry(RASLevel.DEBUG_MAX);
	// Clears all keys of RunningHostName in this product's env table, leaving other hosts
	// untouched.
	executeUpdate1("DELETE FROM k" + ProductCode + "env WHERE HostName = '" +
		RunningHostName + "'", "DeleteAllValues");
	RAS.exit(RASLevel.DEBUG_MAX);
}

/**
 * Method to find the existence of value mentioned in first and second
 * parameter of the function.
 *
 * @param databasefield  This is the name of column in table
 * @param value          This is the value to be searched within the above column
 * @return boolean       True/False
 *
 */

public boolean    FindValue(String databasefield, String value) throws SQLException
{
	RAS.entry(RASLevel.DEBUG_MAX, databasefield, value);
	String newval = null;
	// databasefield is spliced in both as the column tested in the WHERE clause and as the column
	// read back, so it must name an env-table column such as HostName, Key or Value.
	ResultSet rs = executeQuery1("SELECT * FROM k" + ProductCode + "env WHERE " + databasefield +
		" = '" + value + "'", "FindValue");
	if (rs == null)
	{
    	RAS.exit(RASLevel.DEBUG_MAX, false);
	    return(false);
	}
	String hostname = null;
	boolean found = false;
	while (rs.next())
	{
	    // The stored value is trimmed but value is not, so a value with leading or trailing spaces
	    // never yields true; found becomes true on the first exact match and stays true.
	    if ((rs.getString(databasefield).trim()).compareTo(value) == 0 )
		found = true;
	}
	RAS.exit(RASLevel.DEBUG_MAX, found);
	return(found);
}

public boolean VerifyRunEntry(String ConfigFile) throws SQLException
{
    	RAS.entry(RASLevel.DEBUG_MAX, ConfigFile);
    	// Reports whether ConfigInfo pairs this ProductCode with the file name; CreateConfigFile
    	// uses it to avoid registering the same file twice.
    	ResultSet rs = executeQuery1("SELECT * FROM ConfigInfo WHERE ProductCode = '" +
		ProductCode + "' AND ConfigFileName = '" + ConfigFile + "'", "VerifyRunEntry");
    	if (rs == null)
    	{
    	    RAS.exit(RASLevel.DEBUG_MAX, false);
	    return(false);
    	}
    	String pcode = null;
    	while (rs.next())
    	{
	    pcode = rs.getString("ProductCode");
    	}
    	// pcode stays null only when no row came back, which gives false; any matching row gives
    	// true.
    	if (pcode == null)
    	{
    	    RAS.exit(RASLevel.DEBUG_MAX, false);
    	    return(false);
    	}
    	RAS.exit(RASLevel.DEBUG_MAX, true);
    	return(true);
}

public String[][] ReturnDBData() throws IOException, SQLException
{
	RAS.entry(RASLevel.DEBUG_MAX);
	int count = 0;
	Vector KeyVect = new Vector();
	Vector ValueVect = new Vector();
	String[][] KeyValPairs = new String[2][];

	// Builds two parallel arrays: [0] holds the trimmed keys and [1] the trimmed values of this
	// host's env rows, so [0][i] and [1][i] come from the same row.
	ResultSet rs = executeQuery1("SELECT * FROM k" + ProductCode + "env WHERE HostName = '" +
		RunningHostName + "'", "ReturnDBData");
	if (rs == null)
	{
		// On a failed query or no rows, [0] is a one-element array holding null and [1] stays
		// null; WriteValue(String[][]) skips null keys, so passing this result back writes
		// nothing.
		KeyValPairs[0] = new String[1];
    	RAS.exit(RASLevel.DEBUG_MAX, KeyValPairs);
		return(KeyValPairs);
	}
	while (rs.next())
	{
		KeyVect.addElement(rs.getString("Key").trim());
		ValueVect.addElement(rs.getString("Value").trim());
		count++;
	}
	if (count > 0){
		KeyValPairs[0] = new String[KeyVect.size()];
		KeyValPairs[1] = new String[ValueVect.size()];
		KeyVect.copyInto(KeyValPairs[0]);
		ValueVect.copyInto(KeyValPairs[1]);
	}
	else KeyValPairs[0] = new String[1];

	RAS.exit(RASLevel.DEBUG_MAX, KeyValPairs);
	return(KeyValPairs);
}

public String[] ListOfHostNames(String apparch) throws IOException, SQLException, ITMException
{
	RAS.entry(RASLevel.DEBUG_MAX, apparch);
	int count = 0;
	String[] ret = null;
	Vector ProdVect = new Vector();

	// Reads the whole env table and picks, in Java, the hosts whose BINARCH row equals apparch.
	ResultSet rs = executeQuery1("SELECT * FROM k" + ProductCode + "env", "ListOfHostNames");
	if (rs == null)
	{
		ret = new String[1];
	    RAS.exit(RASLevel.DEBUG_MAX, ret);
		return(ret);
	}
	while (rs.next())
	{
		String Key = rs.getString("Key").trim();
		String Value = rs.getString("Value").trim();
		if(Key.compareTo("BINARCH") == 0 && Value.compareTo(apparch) == 0){
			ProdVect.addElement(rs.getString("HostName").trim());
		}
		// count counts every row read, not just matches: an empty table gives a one-element array
		// holding null, while rows that exist but never match give a zero-length array; for
		// example, two rows with other BINARCH values give length 0.
		count++;
	}
	if (count > 0)
	{
		ret = new String[ProdVect.size()];
		ProdVect.copyInto(ret);
	}
	else
		ret = new String[1];

    RAS.exit(RASLevel.DEBUG_MAX, ret);
	return(ret);
}


public String[] ListOfConfiguredAgents() throws IOException, SQLException, ITMException
{
	RAS.entry(RASLevel.DEBUG_MAX);
	int count = 0;
	String[] ret = null;
	Vector PrdVect = new Vector();

	// One entry per ConfigInfo row, untrimmed, with a product repeated once for each config file
	// it registered.
	ResultSet rs = executeQuery1("SELECT * FROM ConfigInfo", "ListOfConfiguredAgents");
	if (rs == null)
	{
		ret = new String[1];
		RAS.exit(RASLevel.DEBUG_MAX, ret);
		return(ret);
	}
	while (rs.next())
	{
		PrdVect.addElement(rs.getString("ProductCode"));
		count++;
	}
	if (count > 0)
	{
		ret = new String[PrdVect.size()];
		PrdVect.copyInto(ret);
	}
	else
	ret = new String[1];

    RAS.exit(RASLevel.DEBUG_MAX, ret);
	return(ret);
}

public String[] ListOfAllConfiguredCMS() throws IOException, SQLException, ITMException
{
	RAS.entry(RASLevel.DEBUG_MAX);
	int count = 0;
	String[] ret = null;
	String[] sorted = null;
	Vector ProdVect = new Vector();
	String hostname = null;

	// Collects the host names of kmsenv rows that carry a CELLNAME key and returns them in the
	// order produced by SortUtil.SortIt; no rows gives a one-element array holding null.
	ResultSet rs = executeQuery1("SELECT * FROM kmsenv WHERE Key = 'CELLNAME'", "ListOfAllConfiguredCMS");
	if (rs == null)
	{
		ret = new String[1];
	    RAS.exit(RASLevel.DEBUG_MAX, ret);
		return(ret);
	}
	while (rs.next())
	{
		ProdVect.addElement(rs.getString("HostName").trim());
		count++;
	}
	if (count > 0)
	{
		ret = new String[ProdVect.size()];
		sorted = new String[ProdVect.size()];
		ProdVect.copyInto(sorted);
		ret = SortUtil.SortIt(sorted);
	}
	else
		ret = new String[1];

    RAS.exit(RASLevel.DEBUG_MAX, ret);
	return(ret);
}

public String[] ListOfConfiguredCMS(String cellname) throws IOException, SQLException, ITMException
{
	RAS.entry(RASLevel.DEBUG_MAX, cellname);
	int count = 0;
	String[] ret = null;
	Vector ProdVect = new Vector();

	// Returns the HostName of each kmsenv row whose HOSTNAME key has the value cellname, in the
	// order the driver returns them and unsorted.
	ResultSet rs = executeQuery1("SELECT * FROM kmsenv WHERE Key = 'HOSTNAME' AND Value = '" +
		cellname + "'", "ListOfConfiguredCMS");
	if (rs == null)
	{
		ret = new String[1];
		RAS.exit(RASLevel.DEBUG_MAX, ret);
		return(ret);
	}
	while (rs.next())
	{
		ProdVect.addElement(rs.getString("HostName").trim());
		count++;
	}
	if (count > 0)
	{
		ret = new String[ProdVect.size()];
		ProdVect.copyInto(ret);
	}
	else
	ret = new String[1];

    RAS.exit(RASLevel.DEBUG_MAX, ret);
	return(ret);
}

public String[] ListOfStartableCMS(String apparch) throws IOException, SQLException, ITMException
{
	RAS.entry(RASLevel.DEBUG_MAX, apparch);
	int count = 0;
	String[] ret = null;
	String sorted[] = null;
	Vector ProdVect = new Vector();
	String hostname = null;

	// Like ListOfAllConfiguredCMS but selects kmsenv rows whose BINARCH equals apparch, again
	// passed through SortUtil.SortIt.
	ResultSet rs = executeQuery1("SELECT * FROM kmsenv WHERE Key = 'BINARCH' AND Value = '" +
		apparch + "'", "ListOfStartableCMS");
	if (rs == null)
	{
		ret = new String[1];
		RAS.exit(RASLevel.DEBUG_MAX, ret);
		return(ret);
	}
	while (rs.next())
	{
		ProdVect.addElement(rs.getString("HostName").trim());
		count++;
	}
	if (count > 0)
	{
		ret = new String[ProdVect.size()];
		sorted = new String[ProdVect.size()];
		ProdVect.copyInto(sorted);
		ret = SortUtil.SortIt(sorted);
	}
	else
	ret = new String[1];

    RAS.exit(RASLevel.DEBUG_MAX, ret);
	return(ret);
}

public String[] ListOfConfiguredSAP(String apparch) throws IOException, SQLException, ITMException
{
	RAS.entry(RASLevel.DEBUG_MAX, apparch);
	int count = 0;
	String[] ret = null;
	Vector ProdVect = new Vector();

	// Reads table ksaenv whatever ProductCode is set on this object; the TX and PS variants below
	// do the same with ktxenv and kpsenv.
	ResultSet rs = executeQuery1("SELECT * FROM ksaenv WHERE Key = 'BINARCH' AND  Value = '" +
		apparch + "'", "ListOfConfiguredSAP");
	if (rs == null)
	{
		ret = new String[1];
		RAS.exit(RASLevel.DEBUG_MAX, ret);
		return(ret);
	}
	while (rs.next())
	{
		ProdVect.addElement(rs.getString("HostName").trim());
		count++;
	}
	if (count > 0)
	{
		ret = new String[ProdVect.size()];
		ProdVect.copyInto(ret);
	}
	else
	ret = new String[1];

    RAS.exit(RASLevel.DEBUG_MAX, ret);
	return(ret);
}
public String[] ListOfConfiguredTX(String apparch) throws IOException, SQLException, ITMException
{
	RAS.entry(RASLevel.DEBUG_MAX, apparch);
	int count = 0;
	String[] ret = null;
	Vector ProdVect = new Vector();

	ResultSet rs = executeQuery1("SELECT * FROM ktxenv WHERE Key = 'BINARCH' AND  Value = '" +
		apparch + "'", "ListOfConfiguredTX");
	if (rs == null)
	{
		ret = new String[1];
		RAS.exit(RASLevel.DEBUG_MAX, ret);
		return(ret);
	}
	while (rs.next())
	{
		ProdVect.addElement(rs.getString("HostName").trim());
		count++;
	}
	if (count > 0)
	{
		ret = new String[ProdVect.size()];
		ProdVect.copyInto(ret);
	}
	else
	ret = new String[1];

    RAS.exit(RASLevel.DEBUG_MAX, ret);
	return(ret);
}
public String[] ListOfConfiguredPS(String apparch) throws IOException, SQLException, ITMException
{
	RAS.entry(RASLevel.DEBUG_MAX, apparch);
	int count = 0;
	String[] ret = null;
	Vector ProdVect = new Vector();

	ResultSet rs = executeQuery1("SELECT * FROM kpsenv WHERE Key = 'BINARCH' AND  Value = '" +
		apparch + "'", "ListOfConfiguredPS");
	if (rs == null)
	{
		ret = new String[1];
		RAS.exit(RASLevel.DEBUG_MAX, ret);
		return(ret);
	}
	while (rs.next())
	{
		ProdVect.addElement(rs.getString("HostName").trim());
		count++;
	}
	if (count > 0)
	{
		ret = new String[ProdVect.size()];
		ProdVect.copyInto(ret);
	}
	else
	ret = new String[1];

    RAS.exit(RASLevel.DEBUG_MAX, ret);
	return(ret);
}

public String[] ListOfRunningCMS() throws IOException, SQLException, ITMException
{
	RAS.entry(RASLevel.DEBUG_MAX);
	int count = 0;
	String[] ret = null;
	Vector ProdVect = new Vector();

	// The product code "ms" is fixed in the query, so this ignores ProductCode and returns the
	// Instance column of this host's ms run records.
	ResultSet rs = executeQuery1("SELECT Instance FROM RunInfo WHERE HostName = '" +
		 RunningHostName + "' AND ProductCode = '" + "ms" + "'", "ListOfRunningCMS");
	if (rs == null)
	{
		ret = new String[1];
		RAS.exit(RASLevel.DEBUG_MAX, ret);
		return(ret);
	}
	while (rs.next())
	{
		ProdVect.addElement(rs.getString("Instance").trim());
		count++;
	}
	if (count > 0)
	{
		ret = new String[ProdVect.size()];
		ProdVect.copyInto(ret);
	}
	else
		ret = new String[1];

    RAS.exit(RASLevel.DEBUG_MAX, ret);
	return(ret);
}

public String[] ListOfInstances() throws IOException, SQLException, ITMException
{
	RAS.entry(RASLevel.DEBUG_MAX);
	int count = 0;
	String[] ret = null;
	Vector ProdVect = new Vector();
	String tempStr  = null;

	ResultSet rs = executeQuery1("SELECT Instance FROM RunInfo WHERE HostName = '" +
		RunningHostName + "' AND ProductCode = '" + ProductCode + "'", "ListOfInstances");
	if (rs == null)
	{
		ret = new String[1];
		RAS.exit(RASLevel.DEBUG_MAX, ret);
		return(ret);
	}
	while (rs.next())
	{
		tempStr = rs.getString("Instance").trim();
		// None is the placeholder UpdateRunRecord stores for a null instance; such rows are
		// neither kept nor counted, so a product whose records are all None gets a one-element
		// array holding null.
		if (tempStr.compareTo("None") != 0)
		{
			ProdVect.addElement(tempStr);
			count++;
		}
	}
	if (count > 0)
	{
		ret = new String[ProdVect.size()];
		ProdVect.copyInto(ret);
	}
	else
		ret = new String[1];

    RAS.exit(RASLevel.DEBUG_MAX, ret);
	return(ret);
}

public String[] ListOfRunningAgents() throws IOException, SQLException, ITMException
{
	RAS.entry(RASLevel.DEBUG_MAX);
	int count = 0;
	String[] ret = null;
	Vector ProdVect = new Vector();

	// One untrimmed product code per RunInfo row of this host, so an agent with several run
	// records appears several times.
	ResultSet rs = executeQuery1("SELECT ProductCode FROM RunInfo WHERE HostName = '" +
		RunningHostName + "'", "ListOfRunningAgents");
	if (rs == null)
	{
		ret = new String[1];
		RAS.exit(RASLevel.DEBUG_MAX, ret);
		return(ret);
	}
	while (rs.next())
	{
		ProdVect.addElement(rs.getString("ProductCode"));
		count++;
	}
	if (count > 0)
	{
		ret = new String[ProdVect.size()];
		ProdVect.copyInto(ret);
	}
	else
		ret = new String[1];

    RAS.exit(RASLevel.DEBUG_MAX, ret);
	return(ret);
}

public String[][] ListOfAllRunningAgents() throws IOException, SQLException, ITMException
{
	RAS.entry(RASLevel.DEBUG_MAX);
	int count = 0;
	// Three parallel arrays over the RunInfo rows of every host: [0] BinArch, [1] ProductCode
	// untrimmed, [2] HostName, so index i in each describes the same row. With no rows only [0] is
	// set, to a one-element array holding null.
	String[][] ret = new String[3][];
	Vector ArchVect = new Vector();
	Vector ProdVect = new Vector();
	Vector HostVect = new Vector();

	ResultSet rs = executeQuery1("SELECT * FROM RunInfo", "ListOfAllRunningAgents");
	if (rs == null)
	{
		ret[0] = new String[1];
		RAS.exit(RASLevel.DEBUG_MAX, ret);
		return(ret);
	}
	while (rs.next())
	{
		ProdVect.addElement(rs.getString("ProductCode"));
		HostVect.addElement(rs.getString("HostName").trim());
		ArchVect.addElement(rs.getString("BinArch").trim());
		count++;
	}
	if (count > 0)
	{
		ret[0] = new String[ArchVect.size()];
		ret[1] = new String[ProdVect.size()];
		ret[2] = new String[HostVect.size()];
		ArchVect.copyInto(ret[0]);
		ProdVect.copyInto(ret[1]);
		HostVect.copyInto(ret[2]);
	}
	else
		ret[0] = new String[1];

    RAS.exit(RASLevel.DEBUG_MAX, ret);
	return(ret);
}

public String[] GetRunPID() throws SQLException, ITMException
{
	RAS.entry(RASLevel.DEBUG_MAX);
	int count   = 0;
	String[] PIDS = null;
	Vector tmpvec = null;
	// Trimmed PIDs of this host and product, one per RunInfo row; a failed or empty lookup gives a
	// one-element array holding null.
	ResultSet records = executeQuery1("SELECT PID FROM RunInfo WHERE HostName = '" +
		RunningHostName + "' AND ProductCode = '" + ProductCode + "'", "GetRunPID");
	if (records == null)
	{
		PIDS = new String[1];
	    RAS.exit(RASLevel.DEBUG_MAX, PIDS);
		return(PIDS);
	}
	String tempstr = null;
	tmpvec = new Vector();
	while (records.next())
	{
		tmpvec.addElement((records.getString("PID").trim()));
		count++;
	}
	if (count <= 0)
	PIDS = new String[1];
	else
	{
		PIDS = new String[tmpvec.size()];
		tmpvec.copyInto(PIDS);
	}

	RAS.exit(RASLevel.DEBUG_MAX, PIDS);
	return(PIDS);
}

public String[] GetRunPIDs() throws SQLException, ITMException
{
	RAS.entry(RASLevel.DEBUG_MAX);
	int count   = 0;
	String[] PIDS = null;
	Vector tmpvec = null;
	// Same as GetRunPID but across every product of this host.
	ResultSet records = executeQuery1("SELECT PID FROM RunInfo WHERE HostName = '" +
		RunningHostName + "'", "GetRunPIDs");
	if (records == null)
	{
		PIDS = new String[1];
	    RAS.exit(RASLevel.DEBUG_MAX, PIDS);
		return(PIDS);
	}
	String tempstr = null;
	tmpvec = new Vector();
	while (records.next())
	{
		tmpvec.addElement((records.getString("PID").trim()));
		count++;
	}
	if (count <= 0)
	PIDS = new String[1];
	else
	{
		PIDS = new String[tmpvec.size()];
		tmpvec.copyInto(PIDS);
	}

	RAS.exit(RASLevel.DEBUG_MAX, PIDS);
	return(PIDS);
}

public String GetCMSPID(String instance) throws SQLException, ITMException
{
	RAS.entry(RASLevel.DEBUG_MAX, instance);
	String PID = null;
	// Product ms is fixed in the query; with several rows the last PID read is returned, and null
	// when none match.
	ResultSet records = executeQuery1("SELECT PID FROM RunInfo WHERE HostName = '" +
		RunningHostName + "' AND ProductCode = '" + "ms" + "' AND Instance = '" +
		instance + "'", "GetCMSPID");
	if (records == null)
	{
	    RAS.exit(RASLevel.DEBUG_MAX, null);
		return(null);
	}
	while(records.next()){
	    PID = records.getString("PID").trim();
	}
	RAS.exit(RASLevel.DEBUG_MAX, PID);
	return(PID);
}

/**
 * Updates the value stored under the given key for the running host.
 *
 * @param key      Key of the entry
 * @param val      New value of the entry
 */

public void      UpdateValue(String key, String val ) throws SQLException
{
	RAS.entry(RASLevel.DEBUG_MAX, key, val);
	// Changes only rows that already exist; WriteValue chooses between this and an INSERT.
	executeUpdate1("UPDATE k" + ProductCode + "env SET Value = '" + val + "' WHERE Key =  '" +
		key +"' AND HostName = '" + RunningHostName + "'", "UpdateValue");
	RAS.exit(RASLevel.DEBUG_MAX);
}

public void      UpdateCMSName(String oldname, String newname) throws SQLException
{
	RAS.entry(RASLevel.DEBUG_MAX, oldname, newname);
	String tmpname = null;
	String configfile = null;
	// Renames a CMS: its kmsenv rows and ms RunInfo rows stored under oldname are rebuilt under
	// newname, then the config file generated for oldname is deleted together with its ConfigInfo
	// row.
	ResultSet rs = executeQuery1("SELECT * FROM kmsenv WHERE HostName = '" + oldname + "'", "UpdateCMSName");
	if (rs == null)
	{
		RAS.exit(RASLevel.DEBUG_MAX, "Results == null");
		return;
	}
	// The old rows are deleted before the loop reinserts them, so from here on the result set
	// above is the only source for the values being copied.
	executeUpdate1("DELETE FROM kmsenv WHERE HostName = '" + oldname + "'", "UpdateCMSName");
	String tempkey = null;
	String tempval = null;
	while (rs.next())
	{
		tempkey = rs.getString("Key").trim();
		tempval = rs.getString("Value").trim();
		if(tempkey.compareTo("HOSTNAME") == 0)
			tmpname = tempval;
		executeUpdate1("INSERT INTO kmsenv (HostName, Key, Value) VALUES('" +
			newname +"','" + tempkey + "','" + tempval + "')", "UpdateCMSName");
	}
	rs = executeQuery1("SELECT * FROM RunInfo WHERE Instance = '" + oldname +
		"' AND ProductCode = '" + "ms" +"'", "UpdateCMSName");
	if (rs == null)
	{
		RAS.exit(RASLevel.DEBUG_MAX, "Results == null");
		return;
	}
	executeUpdate1("DELETE FROM RunInfo WHERE Instance = '" + oldname +
		"' AND ProductCode = '" + "ms" +"'", "UpdateCMSName");
	while (rs.next())
	{
		tempkey = rs.getString("HostName");
		tempval = rs.getString("PID");
		// Each copied run record keeps its HostName and PID, while its Instance becomes newname.
		executeUpdate1("INSERT INTO RunInfo (HostName, ProductCode, PID, " +
			"Instance) VALUES('" + tempkey + "','" + "ms" + "','" + tempval +
			"','" + newname + "')", "UpdateCMSName");
	}
	// Follows the <host>_ms_<name>.config pattern that CreateConfigFile writes for ms; for
	// example, CandleHome /opt/ch, HOSTNAME hostA and oldname C1 give
	// /opt/ch/config/hostA_ms_C1.config.
	configfile = CandleHome + "/config/" + tmpname + "_" + "ms" + "_" + oldname + ".config";
	File tmpfile = new File(configfile);
	if (tmpfile.exists())
	tmpfile.delete();
	executeUpdate1("DELETE FROM ConfigInfo WHERE ConfigFileName = '" + configfile +
		"' AND ProductCode = '" + "ms" + "'", "UpdateCMSName");
	RAS.exit(RASLevel.DEBUG_MAX);
}

public void      WriteValue(String[] Keys, String[] Values) throws SQLException
{
	RAS.entry(RASLevel.DEBUG_MID);
	// Pairs Keys[i] with Values[i]; Values must be at least as long as Keys, otherwise the loop
	// throws ArrayIndexOutOfBoundsException.
	for (int i = 0; i < Keys.length; i++)
	WriteValue(Keys[i],Values[i]);
	RAS.exit(RASLevel.DEBUG_MID);
}

public void      WriteValue(Vector Keys, Vector Values) throws SQLException, ArrayIndexOutOfBoundsException
{
	RAS.entry(RASLevel.DEBUG_MID);
	// Vector form of the same pairing; elements must be Strings or the cast throws
	// ClassCastException.
	for (int i = 0; i < Keys.size(); i++)
	WriteValue((String)Keys.elementAt(i),(String)Values.elementAt(i));
	RAS.exit(RASLevel.DEBUG_MID);
}

public void      WriteValue(String[][] Arr) throws SQLException
{
	RAS.entry(RASLevel.DEBUG_MID);
	// Takes rows [0] and [1] as keys and values, the shape ReturnDBData returns; null keys are
	// skipped, so [1] is read only where [0] holds a key.
	for (int i = 0; i < Arr[0].length; i++)
		if (Arr[0][i] != null)
		WriteValue(Arr[0][i],Arr[1][i]);
	RAS.exit(RASLevel.DEBUG_MID);
}

public void      WriteValue(String key, String val) throws SQLException
{
	RAS.entry(RASLevel.DEBUG_MID, key, val);
	// Upsert: if ReadValue returns null, including after a failed query, a new row is inserted;
	// otherwise the existing row is updated in place.
	if(ReadValue(key) == null)
	{
    	executeUpdate1("INSERT INTO k" + ProductCode + "env (HostName, Key, " +
    		"Value) VALUES('" + RunningHostName + "','" + key + "','" + val + "')", "WriteValue");
	}
	else
      	UpdateValue(key,val);
	RAS.exit(RASLevel.DEBUG_MID);
}

public String GetInstance(String PID) throws SQLException, ITMException
{
	RAS.entry(RASLevel.DEBUG_MAX, PID);
	// Instance of the run record with this PID for this host and product; the last row read wins,
	// and null comes back when none match.
	ResultSet rs = executeQuery1("SELECT Instance FROM RunInfo WHERE HostName = '" +
		RunningHostName + "' AND ProductCode = '" + ProductCode + "' AND PID = '" + PID + "'", "GetInstance");
	if (rs == null)
	{
	    RAS.exit(RASLevel.DEBUG_MAX, null);
		return(null);
	}
	String instance = null;
	while (rs.next())
	{
		instance = rs.getString("Instance").trim();
	}
	RAS.exit(RASLevel.DEBUG_MAX, instance);
	return(instance);
}

public String GetInstance1(String PID) throws SQLException, ITMException
{
	RAS.entry(RASLevel.DEBUG_MAX, PID);
	// Same lookup without the product filter, so a PID found under several products returns
	// whichever record is read last.
	ResultSet rs = executeQuery1("SELECT Instance FROM RunInfo WHERE HostName = '" +
		RunningHostName +  "' AND PID = '" + PID + "'", "GetInstance1");
	if (rs == null)
	{
	    RAS.exit(RASLevel.DEBUG_MAX, null);
		return(null);
	}
	String instance = null;
	while (rs.next())
	{
		instance = rs.getString("Instance").trim();
	}
	RAS.exit(RASLevel.DEBUG_MAX, instance);
	return(instance);
}

public String GetBinarch(String PID) throws SQLException, ITMException
{
	RAS.entry(RASLevel.DEBUG_MAX, PID);
	// BinArch of the run record with this PID on this host; null when none matches.
	ResultSet rs = executeQuery1("SELECT BinArch FROM RunInfo WHERE HostName = '" +
		RunningHostName +  "' AND PID = '" + PID + "'", "GetBinarch");
	if (rs == null)
	{
	    RAS.exit(RASLevel.DEBUG_MAX, null);
		return(null);
	}
	String apparch = null;
	while (rs.next())
	{
		apparch = rs.getString("BinArch").trim();
	}
	RAS.exit(RASLevel.DEBUG_MAX, apparch);
	return(apparch);
}

public String GetProductCode(String PID) throws SQLException, ITMException
{
	RAS.entry(RASLevel.DEBUG_MAX, PID);
	// ProductCode of the run record with this PID on this host; null when none matches.
	ResultSet rs = executeQuery1("SELECT ProductCode FROM RunInfo WHERE HostName = '" +
		RunningHostName +  "' AND PID = '" + PID + "'", "GetProductCode");
	if (rs == null)
	{
	    RAS.exit(RASLevel.DEBUG_MAX, null);
		return(null);
	}
	String ap = null;
	while (rs.next())
	{
		ap = rs.getString("ProductCode").trim();
	}
	RAS.exit(RASLevel.DEBUG_MAX, ap);
	return(ap);
}

public void      UpdateConfigInfo(String FileName) throws SQLException
{
	RAS.entry(RASLevel.DEBUG_MID, FileName);
	// Inserts without checking for an existing row; CreateConfigFile calls VerifyRunEntry first so
	// that a file is not registered twice.
	executeUpdate1("INSERT INTO ConfigInfo (ProductCode, ConfigFileName) VALUES('" +
		ProductCode + "','" + FileName + "')", "UpdateConfigInfo");
	RAS.exit(RASLevel.DEBUG_MID);
}

/**
 * Function to update the run record in megadatabase
 *
 * @param PID        PID of the process
 * @param instance   the name of the instance of the process
 * @param appArch    Application architecture of the process
 * @param mode       operation to be performed on the database: 1 adds the entry, 2 deletes it
 * @return void
 *
 */

public void UpdateRunRecord(String PID, String instance, String appArch, int mode) throws SQLException, ITMException
{
	Object[] args = {PID, instance, appArch, new Integer(mode)};
	RAS.entry(RASLevel.DEBUG_MID, args);
	// Mode values other than 1 and 2 change nothing. A null instance is stored and matched as the
	// text None, which ListOfInstances later filters out.
	if(mode == 1)
	{
		if (instance != null)
		{
			executeUpdate1("INSERT INTO RunInfo (HostName, ProductCode, PID, Instance, BinArch) VALUES('" +
		    RunningHostName + "','" + ProductCode + "','" + PID + "','" + instance + "','" + appArch + "')",
			"UpdateRunRecord");
		}
		else
		{
	    	executeUpdate1("INSERT INTO RunInfo (HostName, ProductCode, PID, Instance, BinArch) VALUES('" +
		    RunningHostName + "','" + ProductCode + "','" + PID + "','None','" + appArch + "')",
			"UpdateRunRecord");
		}
	}
	else if (mode == 2)
	{
		if (instance != null)
		{
			// The delete must match all five columns, including BinArch, so appArch must equal the
			// value stored at insert time or the row stays.
			executeUpdate1("DELETE FROM RunInfo WHERE HostName = '" + RunningHostName + "' AND ProductCode = '" +
		    ProductCode + "' AND PID = '" + PID + "' AND Instance = '" + instance + "' AND BinArch = '" +
		    appArch + "'", "UpdateRunRecord");
		}
		else
		{
	    	executeUpdate1("DELETE FROM RunInfo WHERE HostName = '" + RunningHostName + "' AND ProductCode = '" +
		    ProductCode + "' AND PID = '" + PID + "' AND Instance = 'None' AND BinArch = '" +
		    appArch + "'", "UpdateRunRecord");
		}
	}
	RAS.exit(RASLevel.DEBUG_MID);
}

public void      UpdateRunRecord1(String PID, String instance, String appArch, String ProdCode, int mode) throws SQLException, ITMException
{
	Object[] args = {PID, instance, appArch, ProdCode, new Integer(mode)};
	RAS.entry(RASLevel.DEBUG_MID, args);
	// Same as UpdateRunRecord except that the product code comes from ProdCode rather than the
	// ProductCode field.
	if(mode == 1)
	{
		if (instance != null)
		{
			executeUpdate1("INSERT INTO RunInfo (HostName, ProductCode, PID, " +
				"Instance, BinArch) VALUES('" + RunningHostName + "','" + ProdCode + "','" + PID +
				"','" + instance + "','" + appArch + "')", "UpdateRunRecord1");
		}
		else
		{
	    	executeUpdate1("INSERT INTO RunInfo (HostName, ProductCode, PID, " +
				"Instance, BinArch) VALUES('" + RunningHostName + "','" + ProdCode + "','" + PID +
				"','None','" + appArch + "')", "UpdateRunRecord1");
		}
	}
	else if (mode == 2)
	{
		if (instance != null)
		{
			executeUpdate1("DELETE FROM RunInfo WHERE HostName = '" + RunningHostName + "' AND " +
		    "ProductCode = '" + ProdCode + "' AND PID = '" + PID + "' AND Instance = '" + instance +
		    "' AND BinArch = '" + appArch + "'", "UpdateRunRecord1");
		}
		else
		{
	    	executeUpdate1("DELETE FROM RunInfo WHERE HostName = '" + RunningHostName + "' AND " +
		    "ProductCode = '" + ProdCode + "' AND PID = '" + PID + "' AND Instance = 'None' AND " +
		    "BinArch = '" + appArch + "'", "UpdateRunRecord1");
		}
	}
	RAS.exit(RASLevel.DEBUG_MID);
}

public void      MigrateDBRunFile(String apparch, int agentstate) throws Exception, SQLException, ITMException
{
	RAS.entry(RASLevel.DEBUG_MID, apparch, new Integer(agentstate));
	int ret = -1;
	String val = null;
	ResultSet InstanceNames = null;

	// Syncs RunInfo with the run file <host>_<product>.run, whose lines have the form
	// instance=pid; for example, inst1=4711 gives instance inst1 and PID 4711.
	File FileName = new File(CandleHome + "/config/" + RunningHostName + "_" + ProductCode +
		".run");
	ResultSet RunRecords = null;
	// When the run file is missing, the final else deletes every RunInfo row of this host and
	// product.
	if (FileName.exists())
	{
		// agentstate 1 inserts a run record for every line of the file, without checking whether
		// rows already exist.
		if (agentstate == 1)
		{
			RandomAccessFile RunFile = new RandomAccessFile(FileName,"r");
			try
			{
				String line = null;
				while ((line = RunFile.readLine()) != null)
				{
					// Each line must contain '='; without one, indexOf returns -1 and substring(0,
					// -1) throws StringIndexOutOfBoundsException.
					int index = line.indexOf("=");
					String instance = line.substring(0, index);
					String pid = line.substring(index + 1);
					UpdateRunRecord(pid, instance, apparch, 1);
				}
			}
			finally
			{
				RunFile.close();
			}
		}
		else
		{
			// For any other agentstate, each stored record of this host and product is kept only
			// if the file still holds the same instance=pid pair.
			RunRecords = executeQuery1("SELECT * FROM RunInfo WHERE HostName = '" +
				RunningHostName + "' AND ProductCode = '" + ProductCode + "'", "MigrateDBRunFile");
			if (RunRecords == null)
			{
				RAS.exit(RASLevel.DEBUG_MID, "Results == null");
				return;
			}
			String PID        = null;
			String instance   = null;
			RandomAccessFile RunFile;
			while (RunRecords.next())
			{
				// a record no longer listed in the run file is removed
				boolean updated = true;
				PID = RunRecords.getString("PID").trim(); 
				instance = RunRecords.getString("Instance").trim(); 
				// The file is reopened and scanned from its start once for each stored record.
				RunFile = new RandomAccessFile(FileName,"r");
				try
				{
				String line = null;
				while ((line = RunFile.readLine()) != null)
				{
					int index = line.indexOf("=");
					String inst = line.substring(0, index);
					String pid  = line.substring(index + 1);
					if (inst.compareTo(instance) == 0)
					{
						if (pid.compareTo(PID) == 0) 
						{
							updated = false;
							break;
 						}
					}
				}
				}
				finally
				{
					RunFile.close();
				}
				if(updated)
				{
					// Removal goes through UpdateRunRecord mode 2, which also needs BinArch to
					// equal apparch; records stored with another architecture stay.
					UpdateRunRecord(PID, instance, apparch, 2);
				}
			}
		}
	}
	else 
	executeUpdate1("DELETE FROM RunInfo WHERE HostName = '" + RunningHostName + "' AND " +
		"ProductCode = '" + ProductCode + "'", "MigrateDBRunFile");

	RAS.exit(RASLevel.DEBUG_MID);
}

public void      CreateConfigFile(int agentourim) throws IOException, SQLException, ProductNotConfigured
{
	RAS.entry(RASLevel.DEBUG_MID, new Integer(agentourim));
	Vector output = new Vector();
	String line = null;
	String cellname = null;
	String infile = null;
	String outfile = null;
	// agentourim 1 builds the product's shell config from <product>.ini; any other value builds
	// kbbenv from kbbenv.ini and skips the naming and registration steps.
	if (agentourim == 1)
	{
		infile = CandleHome + "/config/" + ProductCode + ".ini";
		if (ProductCode.compareTo("ms") == 0)
		{
			cellname = ReadValue("CELLNAME");
			String tempval = null;
			// For a CMS whose CMSTYPE is *REMOTE, the local host name takes the place of the
			// stored HOSTNAME in the file name.
			if (ReadValue("CMSTYPE").compareTo("*REMOTE") == 0)
			tempval = Utilities.GetHostName();
			else
			tempval = ReadValue("HOSTNAME");
			outfile = CandleHome + "/config/" + tempval + "_" + ProductCode + "_" + cellname + ".config";
		}
		else if (ProductCode.compareTo("sa") == 0)
		{
			cellname = ReadValue("SAPSYSTEMNAME");
			outfile = CandleHome + "/config/" + ProductCode + "_" + cellname + ".config";
		}
		else if ((ProductCode.compareTo("tx") == 0) || (ProductCode.compareTo("ps") == 0) )
		{
			cellname = ReadValue("CTIRA_SUBSYSTEM_ID");
			outfile = CandleHome + "/config/" + ProductCode + "_" + cellname + ".config";
		}
		else
		{
			// Other products get a single <product>.config; a missing CANDLEHOME value throws
			// ProductNotConfigured before any file is touched.
			outfile = CandleHome + "/config/" + ProductCode + ".config";
			if (ReadValue("CANDLEHOME") == null)
			throw new ProductNotConfigured();
		}
		// Registers the output path in ConfigInfo once; VerifyRunEntry keeps a rerun from adding a
		// second row.
		if (!VerifyRunEntry(outfile))
		UpdateConfigInfo(outfile);
	}
	else
	{
		infile = CandleHome + "/config/kbbenv.ini";
		outfile = CandleHome + "/config/kbbenv";
	}
	File tmpfile = new File(outfile);
	// The earlier output is deleted before the template is read, so a failure while reading leaves
	// no output file behind.
	if (tmpfile.exists())
	tmpfile.delete();

	String configLine = null;
	String oldconfig = null;
	RandomAccessFile ifile = new RandomAccessFile(infile, "rw");
	try {
	while ((line = ifile.readLine()) != null)
	{
		// Template comment lines are dropped; every other line yields one output line unless a
		// branch below skips it.
		if (line.startsWith("#"))
		{
			continue;
		}
		// Branches are tested in order and the first match wins, so a line holding both CT_CMSLIST
		// and another marker is handled only as CT_CMSLIST.
		if (line.indexOf("CT_CMSLIST") >= 0)
		{
			configLine = null;
			// The line is rebuilt from stored values as protocol:address entries, each followed by
			// ';'.
			String cmslist = "export CT_CMSLIST=";
			String protocol1 = ReadValue("NETWORKPROTOCOL");
			String protocol2 = ReadValue("BK1NETWORKPROTOCOL");
			String protocol3 = ReadValue("BK2NETWORKPROTOCOL");
			String mirror = ReadValue("MIRROR");
			String targethost = ReadValue("HOSTNAME");
			 
			String fto = ReadValue("FTO");
                        String hsprotocol1 = ReadValue("HSNETWORKPROTOCOL");
                        String hsprotocol2 = ReadValue("BK1HSNETWORKPROTOCOL");
                        String hsprotocol3 = ReadValue("BK2HSNETWORKPROTOCOL");
                        String nethsname = ReadValue("HSNETNAME");
			String hsluName = ReadValue("HSLUNAME");
			String hsmodeName = ReadValue("HSLOGMODE");
                        String netname = ReadValue("NETNAME");
                        String luName =  ReadValue("LUNAME");
                        String mode_name =  ReadValue("LOGMODE");
			
			if(protocol1  == null )protocol1 = "";
			if(protocol2  == null )protocol2 = "";
			if(protocol3  == null )protocol3 = "";
			if(hsprotocol1 == null )hsprotocol1 = "";
                        if(hsprotocol2 == null )hsprotocol2 = "";
                        if(hsprotocol3 == null )hsprotocol3 = "";
			if(fto == null )fto = "";
			int len12 = 0;
			// A trailing ':' is cut from each hot-standby protocol so it compares equal to ip,
			// ip.pipe, ip.spipe or sna below; for example, "ip.pipe:" becomes "ip.pipe".
			if ( ((len12=hsprotocol1.length())>0)&&(hsprotocol1.endsWith(":")) )
				hsprotocol1 = hsprotocol1.substring(0,(len12-1));
			int len13 = 0;
			if ( ((len13=hsprotocol2.length())>0)&&(hsprotocol2.endsWith(":")) )
				hsprotocol2 = hsprotocol2.substring(0,(len13-1));
			int len14 = 0;
			if ( ((len14=hsprotocol3.length())>0)&&(hsprotocol3.endsWith(":")) )
				hsprotocol3 = hsprotocol3.substring(0,(len14-1));
			// A first backup of none forces the second backup to none as well, so neither is added
			// to the list.
			if(protocol2.equalsIgnoreCase("none")) protocol3 = "none";
			if(hsprotocol2.equalsIgnoreCase("none")) hsprotocol3 = "none";
			// the three hot-standby protocols are only added with FTO
			int numOfProtocols = 6;
			// Only an FTO value of exactly NO limits the loop to three; a missing FTO was turned
			// into "" above and keeps six.
			if(fto.equals("NO"))
				numOfProtocols = 3;
			for(int m=0;m<numOfProtocols;m++)
			{
					String tempstring = protocol1;
					if(m == 1) tempstring = protocol2;
					if(m == 2) tempstring = protocol3;
					if(m == 3) tempstring = hsprotocol1;
                                        if(m == 4) tempstring = hsprotocol2;
                                        if(m == 5) tempstring = hsprotocol3;
 
				if(tempstring.equals("ip") || tempstring.equals("ip.pipe") || tempstring.equals("ip.spipe"))
				{
					if(m<3){
						int num_token = (new StringTokenizer(targethost,".")).countTokens();
						if(num_token == 4)
							cmslist += tempstring + ":#" + targethost + ";";
						else cmslist += tempstring + ":" + targethost + ";";
					}
					else
					{
						int num_token = (new StringTokenizer(mirror,".")).countTokens();
						if(num_token == 4)
							cmslist += tempstring + ":#" + mirror + ";";
						else cmslist += tempstring + ":" + mirror + ";";
					}
				}
				else if(tempstring.equals("sna"))
				{
					// sna entries use NETNAME.LUNAME.LOGMODE for the first three slots and the HS
					// counterparts for the rest, each ending in .SNASOCKETS.
					if(m<3)
						cmslist+=tempstring +":" + netname + "." + luName + "." + mode_name+".SNASOCKETS;";
					else
						cmslist+=tempstring +":" + nethsname + "." + hsluName + "." + hsmodeName+".SNASOCKETS;";
				}
			}
			// Drops the last character, the final ';'; for example, export
			// CT_CMSLIST=ip.pipe:hostA;ip:hostA; becomes export CT_CMSLIST=ip.pipe:hostA;ip:hostA.
			configLine = cmslist.substring(0, cmslist.length() - 1);
		}
		else if ((line.indexOf("KDE_TRANSPORT") >= 0) || (line.indexOf("KDC_PORTS") >= 0))
		{
			// KDE_TRANSPORT and KDC_PORTS lines are left out of the output entirely.
			continue;
		}
		else if ((line.indexOf("KDC_FAMILIES") >= 0) && (ProductCode.equals("ru") == false))
		{
			// For ru, a KDC_FAMILIES line falls through to the later checks and, unless another
			// marker matches, keeps its text with only $ names replaced.
			configLine = GetKDC_FAMILIES(ProductCode);
		}
		else if (line.indexOf("KDS_RUN") >= 0)
		{
			String arch = ReadValue("BINARCH");
			// On sol architectures, everything from one character before KCFFEPRB.KCFCCTII onward
			// is cut; indx > 0 leaves a line that starts with that text unchanged.
			if (arch.startsWith("sol"))
			{
				int indx = line.indexOf("KCFFEPRB.KCFCCTII");
				if (indx > 0)
					configLine = line.substring(0, indx - 1);
				else
					configLine = line;
			}
			else
			{
				configLine = line;
			}
		}
		else if ((line.indexOf("COMMAND=ktxagent") >= 0) && ProductCode.equals("tx"))
		{
			String vrmfStr = null;
			if (ProductCode.equals("tx"))
			{
				vrmfStr = ReadValue("TXLEVEL");
				// Without a stored TXLEVEL the level defaults to 6.5, which keeps the template
				// line; only 7.X, in any case, switches the command to ktxagent7x.
				if(vrmfStr==null) vrmfStr = "6.5";
			}
			if( vrmfStr.equalsIgnoreCase("7.X") == true )
			{
				configLine = "COMMAND=ktxagent7x";
			}
			else
			{
				configLine = line; 
			}
		}
		else
		{
			// Every other line has its $-delimited names replaced with stored values.
			configLine = ReplaceDelimitedString(line);
		}
		output.addElement(configLine);
	}
	} finally {
	ifile.close();
	}
	String[] lines = new String[output.size()];
	output.copyInto(lines);
	RandomAccessFile ofile = new RandomAccessFile(outfile, "rw");
	// setLength(0) empties an existing file, so old content cannot trail the new lines.
	ofile.setLength(0);
	// Product configs other than mf start with a ksh interpreter line.
	if ((agentourim == 1) && !(ProductCode.equals("mf")))
		ofile.writeBytes("#!/bin/ksh" + "\n");
	String tmpline = null;
	for (int i = 0; i<lines.length; i++)
	{
		if (agentourim == 1)
		{
			int indx = -1;
			// In product configs other than mf, each NAME=value line is written as NAME='value',
			// split at the first '='; for example, A=b=c becomes A='b=c'. Lines of mf and kbbenv
			// files are written unchanged.
			if ((indx = lines[i].indexOf("=")) > -1 && !(ProductCode.equals("mf")))
			tmpline = lines[i].substring(0,indx) + "='" + lines[i].substring(indx + 1) + "'";
			else
			tmpline = lines[i];
		}
		else
		tmpline = lines[i];
		ofile.writeBytes(tmpline + "\n");
	}
	ofile.close();
	// Mode is passed to Utilities.chMod as the int 755.
	Utilities.chMod(outfile,755);
	if (!ProductCode.equals("ms"))
	{
		// For every product but ms, KDCB0_HOSTNAME is removed and then re-added from PRIMARYIP;
		// null, none or null text in any case counts as unset and leaves it removed.
		String primaryHost = ReadValue("PRIMARYIP");
		if(primaryHost== null || primaryHost.equalsIgnoreCase("none") ||primaryHost.equalsIgnoreCase("null")) primaryHost="";
		Utilities.RemoveValue("KDCB0_HOSTNAME", CandleHome, ProductCode, null, null, cellname);
		if(primaryHost.compareTo("") != 0)	
			Utilities.AppendValue("KDCB0_HOSTNAME",primaryHost, CandleHome, ProductCode, null, null, cellname,false);
	}
	RAS.exit(RASLevel.DEBUG_MID);
}


public String     ReplaceDelimitedString(String value) throws IOException, SQLException
{
	// Fixes the delimiter to '$', the form CreateConfigFile relies on for ordinary template lines.
	return(ReplaceDelimitedString(value,'$'));
}


/**
 * Replaces the names delimited by the given character with their values
 * from the megadatabase.
 *
 * @param value             String to searched
 * @param delim             Character used as delimiter
 * @return String           String with the delimited names replaced
 *
 */

public String     ReplaceDelimitedString(String value, char delim) throws IOException, SQLException
{
	// Passes this object to ReplUtils as the ValueSource, so names found in value are looked up
	// through this object.
	return ReplUtils.ReplaceDelimitedString(this, value, delim);
}

public String ReplaceString(String inputstring, String find, String replace) throws IOException, SQLException
{
	// Delegates unchanged to ReplUtils.ReplaceString.
	return ReplUtils.ReplaceString(inputstring, find, replace);
}

public String ReplStr(String inputstring, String find, String replace) throws IOException, SQLException
{
	// Delegates unchanged to ReplUtils.ReplStr.
	return ReplUtils.ReplStr(inputstring, find, replace);
}

public String[]   EnvSettings(String targethost) throws IOException, SQLException, ClassNotFoundException, ProductNotConfigured, ITMException
{
	// Returns the non-comment lines of up to four files in this order: env.config, the product
	// config, <host>_<product>.config and, for mq only, <host>_mq_<targethost>.config. Only the
	// product config is required.
	RAS.entry(RASLevel.DEBUG_MAX, targethost);
	Vector arrvec = new Vector();
	String[] envalues = null;
	String configfile = null;
	String line = null;
	RandomAccessFile ifile = null;
	String PID = null;
	// File names use the local host name from Utilities, not RunningHostName.
	String HostName = Utilities.GetHostName();
	File genericInputFile = new File(CandleHome + "/config/env.config");
	if (genericInputFile.exists())
	{
		ifile = new RandomAccessFile(genericInputFile,"r");
		while ((line = ifile.readLine()) != null)
		{
			if (line.startsWith("#")) 
			{
				continue;
			}
			arrvec.addElement(line);
		}
		ifile.close();
	}
	// The product config name follows CreateConfigFile: ms uses <host>_ms_<targethost>, and ps, tx
	// and sa use <product>_<targethost>, so targethost must be the cell or subsystem name used
	// there.
	if (ProductCode.compareTo("ms") == 0)
	configfile = CandleHome + "/config/" + HostName + "_" + ProductCode + "_" + targethost + ".config";
	else if ((ProductCode.compareTo("ps") == 0) || (ProductCode.compareTo("tx") == 0) || (ProductCode.compareTo("sa") == 0))
	configfile = CandleHome + "/config/" + ProductCode + "_" + targethost + ".config";
	else
	configfile = CandleHome + "/config/" + ProductCode + ".config";
	File tmpfile = new File(configfile);
	// A missing product config throws ProductNotConfigured after env.config has already been read.
	if (!tmpfile.exists())
	throw new ProductNotConfigured();
	ifile = new RandomAccessFile(tmpfile,"r");
	while ((line = ifile.readLine()) != null)
	{
		if (line.startsWith("#")) 
		{
			continue;
		}
		arrvec.addElement(line);
	}
	ifile.close();
	configfile = CandleHome + "/config/" + HostName + "_" + ProductCode + ".config";
	tmpfile = new File(configfile);
	if (tmpfile.exists())
	{
		ifile = new RandomAccessFile(tmpfile,"r");
		while ((line = ifile.readLine()) != null)
		{
			if (line.startsWith("#")) 
			{
				continue;
			}
			arrvec.addElement(line);
		}
		ifile.close();
	}
	if (ProductCode.compareTo("mq") == 0)
	{
		configfile =  CandleHome + "/config/" + HostName + "_" + ProductCode + "_" + targethost + ".config";
		tmpfile  = new File(configfile);
		if(tmpfile.exists()){
			ifile = new RandomAccessFile(tmpfile,"r");
			while ((line = ifile.readLine()) != null)
			{
				if (line.startsWith("#")) continue;
				arrvec.addElement(line);
			}
			ifile.close();
		}
	}
	envalues = new String[arrvec.size()];
	arrvec.copyInto(envalues);
	RAS.exit(RASLevel.DEBUG_MAX, envalues);
	return envalues;
}

public void      OpenDBHandles() throws SQLException, ClassNotFoundException
{
	RAS.entry(RASLevel.DEBUG_MID);
	// Loads the driver class by name so it registers with DriverManager, then connects with empty
	// user and password and creates the Statement that every query shares.
	Class.forName("ORG.as220.tinySQL.textFileDriver");
	DBCon = DriverManager.getConnection("jdbc:tinySQL","","");
	DBHandle = DBCon.createStatement();
	RAS.exit(RASLevel.DEBUG_MID);
}

public void      CreateProductTable() throws SQLException, ClassNotFoundException, IOException
{
	RAS.entry(RASLevel.DEBUG_MID);
	// Creates the HostName, Key and Value columns that every k<product>env query in this class
	// reads and writes.
	executeUpdate1("CREATE TABLE k" + ProductCode + "env (HostName CHAR(100), Key " +
		"CHAR(25), Value CHAR(1024))", "CreateProductTable");
	RAS.exit(RASLevel.DEBUG_MID);
}

public void      CreateRunInfoTable() throws SQLException, ClassNotFoundException, IOException
{
	RAS.entry(RASLevel.DEBUG_MID);
	// Creates both RunInfo and ConfigInfo in one call; the RunInfo columns match the five that
	// UpdateRunRecord inserts.
	executeUpdate1("CREATE TABLE RunInfo (HostName CHAR(100), ProductCode CHAR(2), PID CHAR(10), " +
	"Instance CHAR(50), BinArch CHAR(10))", "CreateRunInfoTable");
	executeUpdate1("CREATE TABLE ConfigInfo (ProductCode CHAR(2), ConfigFileName " +
		"CHAR(232))", "CreateRunInfoTable");
	RAS.exit(RASLevel.DEBUG_MID);
}

public void      CloseDBHandles() throws SQLException, ClassNotFoundException
{
	RAS.entry(RASLevel.DEBUG_MID);
	// The Statement is closed before its connection; both must have been opened by OpenDBHandles
	// first.
	DBHandle.close();
	DBCon.close();
	RAS.exit(RASLevel.DEBUG_MID);
}

public String GetKDC_FAMILIES(String productCode)
{
	RAS.entry(RASLevel.DEBUG_MAX, productCode);
	String protocol = "";
	String hsprotocol = "";
	String bkhsprotocol = "";
	String protocol1 = "";
	String protocol2 = "";
	String protocol3 = "";
	String portNum = "";
	String portNum1 = "";
	String portNum2 = "";
	String portNum3 = "";
	
	try{
	// A failed read is logged, and the remaining reads in the same block are skipped, leaving
	// those values as "".
	protocol1 = ReadValue("NETWORKPROTOCOL");
	protocol2 = ReadValue("BK1NETWORKPROTOCOL");
	protocol3 = ReadValue("BK2NETWORKPROTOCOL");
	}catch(SQLException sqle){
		RAS.exception(sqle);
	}
	if (protocol1 == null) protocol1 = "";
	if (protocol2 == null) protocol2 = "";
	if (protocol3 == null) protocol3 = "";
	try{
	portNum1 = ReadValue("PORTNUMBER");
	portNum2 = ReadValue("IPPIPEPORTNUMBER");
	portNum3 = ReadValue("IPSPIPEPORTNUMBER");
	}catch(SQLException sqle)
	{
		RAS.exception(sqle);
	}
	if (portNum1 == null) portNum1 = "";
	if (portNum2 == null) portNum2 = "";
	if (portNum3 == null) portNum3 = "";
	String temp = null;
	String the_string = "";
	// sna always gets the fixed port 135 rather than a stored value.
	portNum = "135";
	boolean used_ip = false;
	boolean used_ip_pipe = false;
	boolean used_ip_spipe = false;
	boolean used_sna = false;
	// Protocols are taken in order, and the loop stops at the first one that is empty or unknown,
	// so a backup after a gap is ignored.
	for(int i = 0; i< 3;i++)
	{
		if (i==0) temp = protocol1;
		else if (i==1) temp = protocol2;
		else temp = protocol3;
		if(temp.equals("ip")) 
		{
			the_string += "ip port:" + portNum1 + " ";
			used_ip = true;
		}
		else if(temp.equals("ip.pipe")) 
		{
			the_string += "ip.pipe port:" + portNum2 + " ";
			used_ip_pipe = true;
		}
		else if(temp.equals("ip.spipe")) 
		{
			the_string += "ip.spipe port:" + portNum3 + " ";
			used_ip_spipe = true;
		}
		else if(temp.equals("sna"))
		{
			the_string += "sna port:" + portNum + " ";
			used_sna = true;
		}
		else break;
	}
	// Each family not used above is added with use:n.
	if(!used_ip) the_string += "ip use:n ";
	if(!used_ip_pipe) the_string += "ip.pipe use:n ";
	if(!used_ip_spipe) the_string += "ip.spipe use:n ";
	if(!used_sna) the_string += "sna use:n ";

	// Example: protocols ip.pipe, ip and none with PORTNUMBER 1000 and IPPIPEPORTNUMBER 2000 give
	// "ip.pipe port:2000 ip port:1000 ip.spipe use:n sna use:n" after trim.
	the_string = the_string.trim();
	String ret = null;
	// Only br gets HTTP:1922 placed ahead of the families.
	if(!productCode.equals("br"))
		ret = "export KDC_FAMILIES=" + the_string;
	else 
		ret = "export KDC_FAMILIES=HTTP:1922 " + the_string;
	RAS.exit(RASLevel.DEBUG_MAX, ret);
	return ret;
}

// Runs the query, retrying up to two more times after a failure; returns null if all attempts fail
public ResultSet executeQuery1(String query,String message) throws SQLException {
	// Any exception counts as a failure, not just SQLException; each failure prints the query text
	// to standard output as well as the trace.
	RAS.entry(RASLevel.DEBUG_MAX, query, message);	
	ResultSet rs = null; int attempt_cnt=0; boolean displayMsg = false;
	boolean attempt = true;
	while(attempt){
	try{
		rs = DBHandle.executeQuery(query);
		attempt = false;
	}catch(Exception ex){
		// Each failed attempt runs System.gc and then waits 10 seconds, so a query that always
		// fails returns null after about 20 seconds; an interrupt during a wait is ignored.
		System.gc();
		attempt_cnt++;
		if(attempt_cnt<3){
			displayMsg = true;
			RAS.traceText(RASLevel.DEBUG_MIN,"\n"+query+" FAILED.");
			System.out.println("\n"+query+" FAILED.");
			RAS.traceText(RASLevel.DEBUG_MIN,"\nNo problem: Retrying ...\n");
			System.out.println("\nNo problem: Retrying ...\n");
			try { Thread.sleep(10000);} catch (InterruptedException ex1) {}
			continue;
		}
		RAS.traceText(RASLevel.DEBUG_MIN,"\n Problem : Retry failed.\n");
		System.out.println("\n Problem : Retry failed.\n");
		RAS.exit(RASLevel.DEBUG_MAX, null);
		return null;
	}
	}
	// The success message appears only when an attempt succeeded after at least one failure.
	if(displayMsg){
		RAS.traceText(RASLevel.DEBUG_MIN,"\n Retry successful !\n");
		System.out.println("\n Retry successful !\n");
	}
	RAS.exit(RASLevel.DEBUG_MAX, rs);
	return rs;
}

// Runs the update, retrying up to two more times after a failure
public void executeUpdate1(String query,String message) throws SQLException {
	// Failures never reach the caller: after the third failed attempt the exception is only logged
	// through RAS.exception and the method returns normally, so callers cannot tell a failed write
	// from a successful one.
	RAS.entry(RASLevel.DEBUG_MID, query, message);	
	String str = null; int attempt_cnt=0; boolean displayMsg = false;
	boolean attempt = true;
	while(attempt){
	try{
		DBHandle.executeUpdate(query);
		attempt = false;
	}catch(Exception ex){
		// This message is printed on every failed attempt, before the decision to retry.
		System.out.println(Messages.getString("KCIIN0347W"));
		System.gc();
		attempt_cnt++;
		if(attempt_cnt<3){
			displayMsg = true;
			RAS.traceText(RASLevel.DEBUG_MIN,"\n"+query+" FAILED.");
			System.out.println("\n"+query+" FAILED.");
			RAS.traceText(RASLevel.DEBUG_MIN,"\nNo problem: Retrying ...\n");
			System.out.println("\nNo problem: Retrying ...\n");
			try { Thread.sleep(10000);} catch (InterruptedException ex1) {}
			continue;
		}
		RAS.exception(ex);
		return;
	}
	}
	if(displayMsg){
		RAS.traceText(RASLevel.DEBUG_MIN,"\n Retry successful !\n");
		System.out.println("\n Retry successful !\n");
	}
	RAS.exit(RASLevel.DEBUG_MID);
}

}
