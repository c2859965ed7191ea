package OblaLia;

import Exceptions.NoRunningProcess;
import Exceptions.ProductNotConfigured;
import Exceptions.ProductNotInstalled;
import Exceptions.UnabletoAddObject;
import Exceptions.UnabletoChmod;
import Exceptions.UnabletoStartLDAP;

import com.ibm.icu.text.MessageFormat;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.process.ProcessExecutionResult;
import com.ibm.tivoli.monitoring.install.utils.process.ProcessRunner;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

import utilities.TextBoxFormat;

/**
 * Title: RomaConfig Description: This is the RomaConfig program to configure
 * CASP.
 * <P>
 * The RomaConfig program implements the Constants interface.
 */
public class RomaConfig implements Constants {

	/**
	 * Variable Debug true/false
	 */
	public static boolean Debug = false;

	/**
	 * Hashtable DBTable
	 */
	public static Hashtable DBTable = null;

	/**
	 * SubnetDBaseUtils SubnetDB
	 */
	public static SubnetDBaseUtils SubnetDB = null;

	/**
	 * OAConnectorDBaseUtils ConnectorDB
	 */
	public static OAConnectorDBaseUtils ConnectorDB = null;

	/**
	 * FXConnectorDBaseUtils FXConnectorDB
	 */
	public static FXConnectorDBaseUtils FXConnectorDB = null;

	/**
	 * String Index
	 */
	public String Index;

	/**
	 * String RomaHome
	 */
	public static String RomaHome;

	/**
	 * String CandleHome
	 */
	public static String CandleHome;

	/**
	 * String PlatformCode
	 */
	public static String PlatformCode;

	/**
	 * String PlatformHome
	 */
	public static String PlatformHome;

	/**
	 * String BinHome
	 */
	public static String BinHome;

	/**
	 * String BinArch
	 */
	public static String BinArch;

	/**
	 * String LibArch
	 */
	public static String LibArch;

	/**
	 * String BinPath
	 */
	public static String BinPath;

	/**
	 * String LibPath
	 */
	public static String LibPath;

	/**
	 * String CCLogFile
	 */
	public static String CCLogFile;

	/**
	 * Vector LDIFList
	 */
	public static Vector LDIFList = null;

	/**
	 * String LDAP_NONE
	 */
	public static String LDAP_NONE = "none";

	/**
	 * String LDAP_STANDALONE
	 */
	public static String LDAP_STANDALONE = "standalone";

	/**
	 * String LDAP_MASTER
	 */
	public static String LDAP_MASTER = "master";

	/**
	 * String LDAP_REPLICA
	 */
	public static String LDAP_REPLICA = "replica";

	/**
	 * String ServerPrompt
	 */
	public static String ServerPrompt = null;

	/**
	 * int oldVersion
	 */
	public static int oldVersion = 0;

	/**
	 * int curVersion
	 */
	public static int curVersion = 0;

	/**
	 * String BackupDir
	 */
	public static String BackupDir = null;

	/**
	 * String logDir
	 */
	public static String logDir = null;

	/**
	 * String dbbDir
	 */
	public static String dbbDir = null;

	/**
	 * boolean debug_con
	 */
	public static boolean debug_con = false;

	public static String defPort = "";

	public static final boolean DEBUG = false;

	/**
	 * Constructor for RomaConfig.
	 * 
	 * @param platformCode
	 * @param index
	 * @param candleHome
	 * @param products
	 * @throws IOException
	 * @throws SQLException
	 * @throws ClassNotFoundException
	 * @throws ProductNotInstalled
	 */
	public RomaConfig(String platformCode, String index, String candleHome, Vector products)
			throws IOException, SQLException, ClassNotFoundException, ProductNotInstalled {
		// Start by writing the entry of the method into RAS.
		Object[] objArray = new Object[4];
		objArray[0] = platformCode; // Platform code
		objArray[1] = index; // Index
		objArray[2] = candleHome; // Candle Home
		objArray[3] = products; // Products
		RAS.entry(RASLevel.DEBUG_MID, objArray);
		// Initialize data members
		DBTable = new Hashtable();
		PlatformCode = platformCode;
		Index = index;
		CandleHome = candleHome;
		CCLogFile = CandleHome + "/logs/ldapcc.log";
		RunTimeChecks Checks = new RunTimeChecks(CandleHome, PlatformCode, "xc");
		BinArch = Checks.getBinArch();
		LibArch = Checks.getLibArch(BinArch);
		// An empty architecture falls back to the platform code for both bin and lib.
		if (BinArch.length() == 0) {
			BinArch = platformCode;
			LibArch = BinArch;
		}
		RomaHome = (CandleHome + File.separator + BinArch + File.separator + "CASP");
		PlatformHome = (CandleHome + File.separator + BinArch + File.separator + "common");
		BinHome = (CandleHome + File.separator + BinArch);
		BackupDir = PlatformHome + File.separator + "CASPBackup";
		logDir = PlatformHome + File.separator + "logs";
		dbbDir = PlatformHome + File.separator + "ldap" + File.separator + "dbb";
		DBaseUtils DBUtils = null;
		// Check configuration of each product
		for (int i = 0; i < products.size(); i++) {
			String product = (String) products.elementAt(i);
			product.toLowerCase();
			// Check for fx - already configured
			if (product.equalsIgnoreCase("fx")) {
				File FileCheck = new File(CandleHome + "/config/.ConfigData/k" + "fx" + "env");
				if (!FileCheck.exists()) {
					// If this is a fresh install, we can make the DB from
					// scratch
					Utilities.CopyPCEnv(CandleHome, "fx");
				}
				DBUtils = new DBaseUtils(index, CandleHome, "fx");
				DBTable.put("fx", DBUtils);
				FileCheck = new File(CandleHome + "/config/.ConfigData/k" + "fx1" + "env");
				if (!FileCheck.exists()) {
					Utilities.CopyPCEnv(CandleHome, "fx1");
					FXConnectorDB = new FXConnectorDBaseUtils();
					FXConnectorDB.CreateProductTable();
				} else {
					FXConnectorDB = new FXConnectorDBaseUtils();
				}
				FXConnectorDB.InitializeTable(CandleHome);
			}

			// Check for product environment file.
			File FileCheck = new File(CandleHome + "/config/.ConfigData/k" + product + "env");
			if (!FileCheck.exists()) {
				Utilities.CopyPCEnv(CandleHome, product);
			}
			DBUtils = new DBaseUtils(index, CandleHome, product);
			DBTable.put(product, DBUtils);
			if (product.equalsIgnoreCase("xs")) {
				defPort = "389";
				String originaldefPort = DBUtils.ReadValue("LDAPPORT");
				// A non-root user cannot bind port 389. When the stored port is unset or 389, it
				// is moved to 1389 and the user is warned.
				if (!System.getProperty("user.name").equals("root")
						&& (!Utilities.isDefined(originaldefPort) || originaldefPort.equals("389"))) {
					// if user is non-root and LDAP port is 389 before
					// configure, set LDAP port to default 1389
					defPort = "1389";
					DBUtils.WriteStuff("LDAPPORT", defPort);

					String mesg = Messages.getString("KCIIN0441W"); //$NON-NLS-1$ 
					System.out.println(""); //$NON-NLS-1$
					System.out.println(TextBoxFormat.formatAsString(mesg, 62, 1));
					System.out.println(""); //$NON-NLS-1$
				}
			}

		}

		File FileCheck = new File(CandleHome + "/config/.ConfigData/k" + "xc" + "env");
		if (!FileCheck.exists()) {
			Utilities.CopyPCEnv(CandleHome, "xc");
		}
		DBUtils = new DBaseUtils(index, CandleHome, "xc");
		DBTable.put("xc", DBUtils);
		FileCheck = new File(CandleHome + "/config/.ConfigData/k" + "xc1" + "env");
		if (!FileCheck.exists()) {
			Utilities.CopyPCEnv(CandleHome, "xc1");
		}
		DBaseUtils DBUtils1 = new DBaseUtils(index, CandleHome, "xc1");
		DBTable.put("xc1", DBUtils1);
		FileCheck = new File(CandleHome + "/config/.ConfigData/k" + "xc2" + "env");
		if (!FileCheck.exists()) {
			Utilities.CopyPCEnv(CandleHome, "xc2");
		}
		DBUtils1 = new DBaseUtils(index, CandleHome, "xc2");
		DBTable.put("xc2", DBUtils1);
		FileCheck = new File(CandleHome + "/config/.ConfigData/k" + "xc3" + "env");
		// The subnet table is created only when the xc3 environment file is new; otherwise the
		// existing one is opened.
		if (!FileCheck.exists()) {
			Utilities.CopyPCEnv(CandleHome, "xc3");
			// Create the subnet DB if this is a fresh install
			SubnetDB = new SubnetDBaseUtils();
			SubnetDB.CreateProductTable();
		} else
			SubnetDB = new SubnetDBaseUtils();
		// Account for possible re-run beyond bx configuration
		FileCheck = new File(CandleHome + "/config/.ConfigData/k" + "ru" + "env");
		if (!FileCheck.exists()) {
			Utilities.CopyPCEnv(CandleHome, "ru");
		}
		DBUtils = new DBaseUtils(index, CandleHome, "ru");
		DBTable.put("ru", DBUtils);
		// Set some of the environment to generic values
		DBaseUtils tmpDBUtils = (DBaseUtils) DBTable.get("xc");
		if (tmpDBUtils == null)
			throw new ProductNotInstalled();
		Vector Values = new Vector();
		Vector Keys = new Vector();
		Values.addElement(CandleHome);
		Keys.addElement("CANDLEHOME");
		Values.addElement(RomaHome);
		Keys.addElement("ROMAHOME");
		Values.addElement(LibArch);
		Keys.addElement("ARCHITECTURE");
		Values.addElement(BinArch);
		Keys.addElement("BINARCH");
		Values.addElement(PlatformHome);
		Keys.addElement("ROOT_DIR");
		Values.addElement(RomaHome);
		Keys.addElement("CANDLE_ROMA_HOME");
		Values.addElement(PlatformHome);
		Keys.addElement("CANDLE_COMMON_HOME");
		Values.addElement(CandleHome + File.separator + LibArch + "/ax/locale");
		Keys.addElement("LOCALE_DIR");
		Values.addElement(CandleHome + "/logs/alu.log");
		Keys.addElement("ALU_LOGFILE");
		Values.addElement(CandleHome + "/logs");
		Keys.addElement("FAILURE_TRACE_DIR");
		// CASP product code for XC
		Values.addElement("xc");
		Keys.addElement("PRODUCTCODE");
		// LDAPCFG, LDAPBIN, and LDAPDBB
		Values.addElement(PlatformHome + "/ldap/cfg");
		Keys.addElement("LDAPCFG");
		Values.addElement(PlatformHome + "/bin");
		Keys.addElement("LDAPBIN");
		Values.addElement(dbbDir);
		Keys.addElement("LDAPDBB");
		// LDAPLOG
		Values.addElement(logDir);
		Keys.addElement("LDAPLOG");
		// XML2XC env variables
		Values.addElement(PlatformHome + "/apps/connectors/bin/");
		Keys.addElement("ROMA_WORKFLOW_BIN");
		Values.addElement(PlatformHome + "/apps/connectors/lib/");
		Keys.addElement("ROMA_WORKFLOW_LIB");
		tmpDBUtils.WriteStuff(Keys, Values);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Configure CASP.
	 * 
	 * @param products
	 * @throws IOException
	 * @throws SQLException
	 * @throws UnabletoAddObject
	 * @throws ClassNotFoundException
	 * @throws ProductNotInstalled
	 * @throws ProductNotConfigured
	 * @throws InterruptedException
	 * @throws UnabletoStartLDAP
	 * @throws NoRunningProcess
	 */
	public void ConfigureRoma(String products) throws IOException, SQLException, UnabletoAddObject, ClassNotFoundException,
			ProductNotInstalled, ProductNotConfigured, InterruptedException, UnabletoStartLDAP, NoRunningProcess, Exception {
		// Start by writing the entry of the method into RAS.
		RAS.entry(RASLevel.DEBUG_MID, products);
		String[][] xc_in = null;
		// Validate DB prereqs
		DBaseUtils tmpUtils = (DBaseUtils) DBTable.get("xc");
		if (tmpUtils == null) {
			Object[] tmpArray = new Object[1];
			tmpArray[0] = "xc";
			System.out.println(MessageFormat.format(Messages.getString("KCIIN0503E"), tmpArray));
			throw new ProductNotInstalled();
		}
		xc_in = tmpUtils.ReturnDBData();

		// Cycle through the products that we are configuring.
		if (products.equalsIgnoreCase("bx")) {
			// Pull everything from the xc table and write it into all the other
			// tables
			// Write an common setting to an product table, and then write that
			// config file
			DBaseUtils tmpUtils1 = (DBaseUtils) DBTable.get("br");
			if (tmpUtils1 != null) {
				tmpUtils1.WriteStuff(xc_in);
				tmpUtils1.WriteStuff("PRODUCTCODE", "br");
				tmpUtils1.CreateConfigFile(1);
			}
			tmpUtils1 = (DBaseUtils) DBTable.get("bl");
			if (tmpUtils1 != null) {
				tmpUtils1.WriteStuff(xc_in);
				tmpUtils1.WriteStuff("PRODUCTCODE", "bl");
				tmpUtils1.CreateConfigFile(1);
			}
		} else if (products.equalsIgnoreCase("xm")) {
			// We need some environment info from xc and ldap info from xc1
			String xc1_in[][] = ((DBaseUtils) DBTable.get("xc1")).ReturnDBData();
			DBaseUtils tmpUtils1 = (DBaseUtils) DBTable.get("xm");
			if (tmpUtils1 != null) {
				tmpUtils1.WriteStuff(xc_in);
				tmpUtils1.WriteStuff(xc1_in);
				tmpUtils1.WriteStuff("PRODUCTCODE", "xm");
				tmpUtils1.CreateConfigFile(1);
			}
		} else if (products.equalsIgnoreCase("xc1")) {
			// XC1 is entered as a separate step, and has to be written by
			// itself
			((DBaseUtils) DBTable.get("xc1")).WriteStuff(xc_in);
		} else if (products.equalsIgnoreCase("bo")) {
			// Set up OA seed data and config data
			DBaseUtils tmpUtils1 = (DBaseUtils) DBTable.get(products);
			if (tmpUtils1 == null) {
				throw new ProductNotInstalled();
			}
			String ConnectorName = tmpUtils1.ReadValue("OA_CONNECTORNAME");
			ConnectorName = WriteObjectAccessSeedData(ConnectorName);
			String SystemSettingsFile = PlatformHome + File.separator + "apps" + File.separator + "ObjectAccess"
					+ File.separator + "config" + File.separator + "systemsettings.txt";
			// Replaces the first "ObjectAccess" on each line of the system settings file with the
			// chosen connector name.
			ReplaceString(SystemSettingsFile, SystemSettingsFile, "ObjectAccess", ConnectorName);
		} else if (products.equalsIgnoreCase("fi")) {
			DBaseUtils tmpUtils1 = (DBaseUtils) DBTable.get(products);
			if (tmpUtils1 == null) {
				throw new ProductNotInstalled();
			}
		} else if (products.equalsIgnoreCase("fx")) {
			// Set up FX seed data
			DBaseUtils tmpUtils1 = (DBaseUtils) DBTable.get(products);
			if (tmpUtils1 == null) {
				throw new ProductNotInstalled();
			}
			String ConnectorName = tmpUtils1.ReadValue("FT_CONNECTOR");
			ConnectorName = WriteFileTransferSeedData(ConnectorName);
		} else if (products.equalsIgnoreCase("sw")) {
			DBaseUtils tmpUtils1 = (DBaseUtils) DBTable.get(products);
			// Copy the sw settings into the xc2 table
			DBaseUtils tmpUtils2 = (DBaseUtils) DBTable.get("xc2");
			if ((tmpUtils1 == null) || (tmpUtils2 == null)) {
				throw new ProductNotInstalled();
			}
			String sw_in[][] = tmpUtils1.ReturnDBData();

			// Row 0 holds keys and row 1 the values; null keys mark unused slots.
			for (int i = 0; i < sw_in[0].length; i++) {
				if (sw_in[0][i] != null) {
					tmpUtils2.WriteStuff(sw_in[0][i], sw_in[1][i]);
				}
			}
		} else if (products.equalsIgnoreCase("wf")) {
			// Set up Workflow seed data
			WriteWorkflowSeedData();
		} else if (!products.equalsIgnoreCase("xc")) {
			// Cycle through all the other products to configure and write the
			// configuration file
			DBaseUtils tmpUtils1 = (DBaseUtils) DBTable.get(products);
			if (tmpUtils1 == null) {
				throw new ProductNotInstalled();
			}
			tmpUtils1.WriteStuff(xc_in);
			tmpUtils1.WriteStuff("PRODUCTCODE", products);
			tmpUtils1.CreateConfigFile(1);
		} else {
			DBaseUtils tmpUtils1 = (DBaseUtils) DBTable.get("xc2");
			if (tmpUtils1 == null) {
				System.out.println(Messages.getString("KCIIN0442E")); //$NON-NLS-1$
				throw new ProductNotInstalled();
			}

			// Write out common environment to all ES systems and subsystems,
			// and other important information.

			String RomaRouteBin, RomaRouteLib;
			GetBinLibPath();
			RomaRouteBin = BinPath;
			RomaRouteLib = LibPath;
			tmpUtils.WriteStuff("ROMABIN", RomaRouteBin);
			tmpUtils.WriteStuff("ROMALIB", RomaRouteLib);
			// CSH form of the bin path
			tmpUtils.WriteStuff("CSHBIN", (RomaRouteBin.replace(File.pathSeparatorChar, ' ')));
			//
			// LDAP start script
			//
			if ((DBaseUtils) DBTable.get("xs") != null) {
				String stuffPath = PlatformHome + File.separator + "bin" + File.separator + "ldapstart";
				// The LDAP start script is generated only when xs is installed.
				DoEnvSub(CandleHome + File.separator + "bin" + File.separator + ".ldapstart.tmpl", stuffPath, tmpUtils);
				Utilities.chMod(stuffPath, 755);
			}

			RandomAccessFile tmpRA;
			String tmpstuff1 = RomaHome + File.separator + "roma.csh";
			String tmpstuff2 = RomaHome + File.separator + "roma.ksh";
			String tmpstuff3 = RomaHome + File.separator + "roma.sh";
			DoEnvSub(CandleHome + File.separator + "bin" + File.separator + ".roma.sh.tmpl", tmpstuff3, tmpUtils);
			DoEnvSub(CandleHome + File.separator + "bin" + File.separator + ".roma.ksh.tmpl", tmpstuff2, tmpUtils);
			DoEnvSub(CandleHome + File.separator + "bin" + File.separator + ".roma.csh.tmpl", tmpstuff1, tmpUtils);
			String xcc_tmp[][] = tmpUtils1.ReturnDBData();
			tmpRA = new RandomAccessFile(tmpstuff1, "rw");
			tmpRA.seek(tmpRA.length());
			RandomAccessFile kRA = new RandomAccessFile(tmpstuff2, "rw");
			kRA.seek(kRA.length());

			RandomAccessFile shRA = new RandomAccessFile(tmpstuff3, "rw");
			shRA.seek(shRA.length());
			// Append the xc2 settings to the csh, ksh and sh scripts
			int len = xcc_tmp[0].length;
			for (int i = 0; i < len; i++) {
				if (xcc_tmp[0][i] != null) {
					tmpRA.writeBytes("setenv " + xcc_tmp[0][i] + " " + xcc_tmp[1][i] + "\n");
					kRA.writeBytes("export " + xcc_tmp[0][i] + "=" + xcc_tmp[1][i] + "\n");
					shRA.writeBytes(xcc_tmp[0][i] + "=" + xcc_tmp[1][i] + " ;export " + xcc_tmp[0][i] + "\n");
				}
			}

			tmpRA.close();
			kRA.close();
			shRA.close();
			Utilities.chMod(tmpstuff1, 755);
			Utilities.chMod(tmpstuff2, 755);
			Utilities.chMod(tmpstuff3, 755);

			// Additional SC4.2 scripts on Solaris
			File sc42path = new File(PlatformHome + File.separator + "SC4.2");
			// The SC4.2 copies are made only on Solaris builds and only when that directory
			// exists.
			if (BinArch.startsWith("sol") && sc42path.exists()) {
				String tmpstuff4 = PlatformHome + File.separator + "SC4.2" + File.separator + "roma.csh";
				String tmpstuff5 = PlatformHome + File.separator + "SC4.2" + File.separator + "roma.ksh";
				String tmpstuff6 = PlatformHome + File.separator + "SC4.2" + File.separator + "roma.sh";
				DoEnvSub(CandleHome + File.separator + "bin" + File.separator + ".roma.sh_sc42.tmpl", tmpstuff6, tmpUtils);
				DoEnvSub(CandleHome + File.separator + "bin" + File.separator + ".roma.ksh_sc42.tmpl", tmpstuff5, tmpUtils);
				DoEnvSub(CandleHome + File.separator + "bin" + File.separator + ".roma.csh_sc42.tmpl", tmpstuff4, tmpUtils);

				tmpRA = new RandomAccessFile(tmpstuff6, "rw");
				tmpRA.seek(tmpRA.length());
				RandomAccessFile tmpRA1 = new RandomAccessFile(tmpstuff5, "rw");
				tmpRA1.seek(tmpRA1.length());
				RandomAccessFile csh = new RandomAccessFile(tmpstuff4, "rw");
				csh.seek(csh.length());
				len = xcc_tmp[0].length;
				for (int i = 0; i < len; i++) {
					if (xcc_tmp[0][i] != null) {
						csh.writeBytes("setenv " + xcc_tmp[0][i] + " " + xcc_tmp[1][i] + "\n");
						tmpRA1.writeBytes("export " + xcc_tmp[0][i] + "=" + xcc_tmp[1][i] + "\n");
						tmpRA.writeBytes(xcc_tmp[0][i] + "=" + xcc_tmp[1][i] + " ;export " + xcc_tmp[0][i] + "\n");
					}
				}
				tmpRA.close();
				tmpRA1.close();
				csh.close();
				Utilities.chMod(tmpstuff6, 755);
				Utilities.chMod(tmpstuff5, 755);
				Utilities.chMod(tmpstuff4, 755);
			}
		}

		// Close the RAS and and write the exit of the method into RAS.
		RAS.exit(RASLevel.DEBUG_MID);
	} // ConfigureRoma

	/**
	 * Substitute the environment values in a template file.
	 * 
	 * @param inputFile
	 * @param outputFile
	 * @param dbutils
	 * @throws IOException
	 * @throws SQLException
	 * @throws ProductNotInstalled
	 */
	public void DoEnvSub(String inputFile, String outputFile, DBaseUtils dbutils) throws IOException, SQLException,
			ProductNotInstalled {
		// Start by writing the entry of the method into RAS.
		RAS.entry(RASLevel.DEBUG_MID, inputFile, outputFile);
		String infile = inputFile;
		String outfile = outputFile;
		// Check if output file exists. If it does, remove it.
		File TmpFile = new File(outfile);
		if (TmpFile.exists())
			TmpFile.delete();
		// Substitute all the variable values in the infile. Open infile and
		// outfile as random access files.
		String tmpInput = null;
		String[] tmpArray = null;
		RandomAccessFile tmpRAinfile = new RandomAccessFile(infile, "r");
		RandomAccessFile tmpRAOutFile = new RandomAccessFile(outfile, "rw");
		while ((tmpInput = tmpRAinfile.readLine()) != null) {
			// Perform the substitution on the infile based on the variable
			// array.
			String TmpStr = dbutils.ReplaceDelimitedString(tmpInput, '|');
			// Write the results of the substitution into the random access
			// outfile.
			tmpRAOutFile.writeBytes(TmpStr + "\n");
		}
		// Close opened files.
		tmpRAinfile.close();
		tmpRAOutFile.close();
		// Close the RAS and and write the exit of the method into RAS.
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Substitute the configuration values in a cfg or seed file.
	 * 
	 * @param inputFile
	 * @param outputFile
	 * @param productCode
	 * @param keepComments
	 * @param useMqClient
	 * @throws IOException
	 * @throws SQLException
	 * @throws ProductNotInstalled
	 */
	public void DoSub(String inputFile, String outputFile, String productCode, boolean keepComments, boolean useMqClient)
			throws IOException, SQLException, ProductNotInstalled {
		// Start by writing the entry of the method into RAS.
		Object[] objArray = new Object[5];
		objArray[0] = inputFile;
		objArray[1] = outputFile;
		objArray[2] = productCode;
		objArray[3] = new Boolean(keepComments);
		objArray[4] = new Boolean(useMqClient);
		RAS.entry(RASLevel.DEBUG_MID, objArray);
		// A missing input file only prints a message and returns, so callers go on without an
		// output file.
		if (!(new File(inputFile)).exists()) {
			Object[] tmpArray = new Object[1];
			tmpArray[0] = inputFile;
			System.out.println(MessageFormat.format(Messages.getString("KCIIN0443E"), tmpArray));
			RAS.exit(RASLevel.DEBUG_MID, "Error: missing configuration or installation file.");
			return;
		}

		DBaseUtils tmpUtils1 = (DBaseUtils) DBTable.get(productCode);
		if (tmpUtils1 == null) {
			throw new ProductNotInstalled();
		}
		RAS.traceText(RASLevel.DEBUG_MIN, "Substitution db: " + productCode + "\n infile:" + inputFile + "\n outfile:"
				+ outputFile);
		String infile = inputFile;
		String outfile = outputFile;
		boolean GenfileName = false;
		String mqcservice = tmpUtils1.ReadValue("MQVERSION");
		if (Utilities.isDefined(mqcservice)) {
			if (useMqClient) {
				// Maps the stored MQ version text to a service name: server versions give kxcmqs
				// and client versions give kxcmqc. Any other text, or useMqClient false, turns the
				// MQ replacement off.
				if (mqcservice.equalsIgnoreCase("MQSeries Version 5.x"))
					mqcservice = "kxcmqs";
				else if (mqcservice.equalsIgnoreCase("MQ Client Version 5.x"))
					mqcservice = "kxcmqc";
				else if (mqcservice.equalsIgnoreCase("MQSeries Version 2.x"))
					mqcservice = "kxcmqs";
				else if (mqcservice.equalsIgnoreCase("MQ Client Version 2.x"))
					mqcservice = "kxcmqc";
				else
					mqcservice = null;
			} else
				mqcservice = null;
		}
		// Process the TIBHOST setting for TibLdapWrapper
		boolean tibbed = false;
		String tibhost = null;
		String subnet = tmpUtils1.ReadValue("SUBNET");
		if (Utilities.isDefined(subnet)) {
			tibhost = SubnetDB.ReadValue(subnet, "TRANSPORT");
			if (tibhost != null && tibhost.equals("TIB")) {
				tibbed = true;
				tibhost = SubnetDB.ReadValue(subnet, "TIBHOST");
			}
		}
		// In-place substitution: the input is first copied to CandleHome/tmp/.cpysub. The output
		// can then be deleted and rewritten while the copy is read. The copy is removed at the
		// end.
		if (inputFile.equals(outputFile)) {
			Utilities.CopyFile(inputFile, CandleHome + "/tmp/" + ".cpysub");
			infile = CandleHome + "/tmp/" + ".cpysub";
			GenfileName = true;
		}
		// Check if output file exists. If it does, remove it.
		File TmpFile = new File(outfile);
		if (TmpFile.exists())
			TmpFile.delete();
		// Substitute all the variable values in the infile. Open infile and
		// outfile as random access files.
		String tmpInput = null;
		String[] tmpArray = null;
		RandomAccessFile tmpRAinfile = new RandomAccessFile(infile, "r");
		RandomAccessFile tmpRAOutFile = new RandomAccessFile(outfile, "rw");
		while ((tmpInput = tmpRAinfile.readLine()) != null) {
			// Process the TIBHOST setting for TibLdapWrapper
			if (tibbed)
				tmpInput = tmpUtils1.ReplStr(tmpInput, "|SUBNET|", tibhost);
			// Perform the substitution on the infile based on the variable
			// array.  
			String TmpStr = tmpUtils1.ReplaceDelimitedString(tmpUtils1.ReplStr(tmpInput, "|CANDLE_ROMA_HOME|", PlatformHome),
					'|');
			if (mqcservice != null) {
				// Replace kxcmqs5/kxcmqc5 with the service to be used
				TmpStr = tmpUtils1.ReplaceString(TmpStr, "kxcmqs5", mqcservice);
				TmpStr = tmpUtils1.ReplaceString(TmpStr, "kxcmqc5", mqcservice);
				// Replace kxcmqs/kxcmqc with the service to be used
				TmpStr = tmpUtils1.ReplaceString(TmpStr, "kxcmqs", mqcservice);
				TmpStr = tmpUtils1.ReplaceString(TmpStr, "kxcmqc", mqcservice);
			}
			// Remove any comments in the infile.
			if (TmpStr.startsWith("#") && (keepComments == false))
				continue;
			// Write the results of the substitution into the random access
			// outfile.
			tmpRAOutFile.writeBytes(TmpStr + "\n");
		}
		// Close opened files.
		tmpRAinfile.close();
		tmpRAOutFile.close();

		if (GenfileName) {
			// Delete cpysub file.
			TmpFile = new File(infile);
			TmpFile.delete();
		}

		// Close the RAS and and write the exit of the method into RAS.
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Edit CASP's config file.
	 * 
	 * @param Key
	 * @param value
	 * @param fn
	 * @param productCode
	 * @throws IOException
	 */
	public void EditConfigFile(String Key, String value, int fn, String productCode) throws IOException {
		// Start by writing the entry of the method into RAS.
		Object[] objArray = new Object[4];
		objArray[0] = Key;
		objArray[1] = value;
		objArray[2] = new Integer(fn);
		objArray[3] = productCode;
		RAS.entry(RASLevel.DEBUG_MID, objArray);

		String outfile, infile;
		// Key matching is by prefix: fn 1 replaces each matching line with Key=value, and fn 2
		// deletes it. The rewritten file then replaces the original.
		infile = CandleHome + "/config/" + productCode + ".config";
		RandomAccessFile self = new RandomAccessFile(infile, "rw");
		outfile = infile + ".new";
		RandomAccessFile outhandle = new RandomAccessFile(outfile, "rw");
		String line_in = null;
		while ((line_in = self.readLine()) != null) {
			// a line matches if it starts with the key

			if (fn == 1) {
				if (line_in.startsWith(Key)) {
					outhandle.writeBytes(Key + "=" + value + "\n");
				} else {
					outhandle.writeBytes(line_in + "\n");
				}
			} // if fn == 1

			if (fn == 2) {
				if (!line_in.startsWith(Key)) {
					outhandle.writeBytes(line_in + "\n");
				}
			} // if fn == 2

		}
		self.close();
		outhandle.close();
		File fp = new File(infile);
		File newfp = new File(outfile);
		newfp.renameTo(fp);

		// Close the RAS and and write the exit of the method into RAS.
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Add LDAP objects into CASP.
	 * 
	 * @param LDIFFile
	 * @param cn
	 * @param pw
	 * @param host
	 * @param port
	 * @param logFile
	 * @throws IOException
	 * @throws SQLException
	 * @throws UnabletoAddObject
	 * @throws InterruptedException
	 * @throws ProductNotInstalled
	 */
	public void AddObjects(String LDIFFile, String cn, String pw, String host, String port, String logFile) throws IOException,
			SQLException, UnabletoAddObject, InterruptedException, ProductNotInstalled, Exception {
		// Start by writing the entry of the method into RAS.
		Object[] arrayToken = new Object[6];
		arrayToken[0] = LDIFFile;
		arrayToken[1] = cn;
		arrayToken[2] = "****";
		arrayToken[3] = host;
		arrayToken[4] = port;
		arrayToken[5] = logFile;
		RAS.entry(RASLevel.DEBUG_MID, arrayToken);
		String fileinfo = "";

		// Convert the LDIF file before adding it
		String addedFile = GenConvertedLDF(LDIFFile);
		String CMD = PlatformHome + "/bin/ldapadd -h " + shellQuote(host) + " -D " + shellQuote("cn=" + cn) + " -w "
				+ shellQuote(pw) + " -f " + shellQuote(LDIFFile) + " -v -c -p " + shellQuote(port);
		String abc = DateFormat.getDateInstance().format(new Date());
		String crt = DateFormat.getTimeInstance().format(new Date());

		ProcessExecutionResult myLoc = ExecuteCommand(CMD);
		try {
			if (logFile != null) {
				// output results to log file and stdout
				FileWriter fos = new FileWriter(logFile, true);
				fos.write("Ldap add performed from " + Utilities.GetHostName() + " on " + abc + " at " + crt + "\n");
				fileinfo = myLoc.getStdout().toString();
				fos.write(fileinfo);
				fos.close();
			}
		} catch (Exception io) {
			RAS.exception(io);
			Object[] tmpArray = new Object[1];
			tmpArray[0] = io;
			System.out.println(MessageFormat.format(Messages.getString("KCIIN0444E"), tmpArray));
		}
		int returnstatus = myLoc.getResult();
		// Any result other than 0 or 68 is fatal. 68 is the LDAP result code for an entry that
		// already exists, so the same file is replayed below with ldapmodify instead of failing.
		if ((returnstatus != 0) && (returnstatus != 68))
			throw new UnabletoAddObject();

		if (returnstatus == 68) {
			// attribute or objectclass or syntax collision resulted in a seed
			// file failure
			String CMD1 = PlatformHome + "/bin/ldapmodify -h " + shellQuote(host) + " -D " + shellQuote("cn=" + cn) + " -w "
					+ shellQuote(pw) + " -f " + shellQuote(LDIFFile) + " -v -c -p " + shellQuote(port);
			abc = DateFormat.getDateInstance().format(new Date());
			crt = DateFormat.getTimeInstance().format(new Date());

			ProcessExecutionResult myLoc1 = ExecuteCommand(CMD1);
			try { // output results to log file and stdout
				if (logFile != null) {
					FileWriter fos = new FileWriter(logFile, true);
					fos.write("Ldap modify performed from " + Utilities.GetHostName() + " on " + abc + " at " + crt + "\n");
					fileinfo = myLoc1.getStdout().toString();
					fos.write(fileinfo);
					fos.close();
				}
			} catch (Exception io) {
				RAS.exception(io);
				Object[] tmpArray = new Object[1];
				tmpArray[0] = io;
				System.out.println(MessageFormat.format(Messages.getString("KCIIN0445E"), tmpArray));
			}
		}

		// Close the RAS and and write the exit of the method into RAS.
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Generate converted LDIF file.
	 * 
	 * @param srcLdif
	 * @return
	 * @throws Exception
	 */
	public String GenConvertedLDF(String srcLdif) throws Exception {
		RAS.entry(RASLevel.DEBUG_MID, srcLdif);
		String timeStamp = Long.toString((new java.util.Date()).getTime() / 1000);
		String outfile = srcLdif + ".tmp";
		String CMD = PlatformHome + "/bin/kxsldcnv " + shellQuote(srcLdif) + " " + shellQuote(outfile);
		ProcessExecutionResult myLoc = ExecuteCommand(CMD);
		int rc = myLoc.getResult();
		if (rc != 0) {
			Object[] tmpArray = new Object[1];
			tmpArray[0] = srcLdif;
			System.out.println(Messages.getString("KCIIN0446E"));
			RAS.traceText(RASLevel.DEBUG_MIN, "LDIF conversion failed");
			throw new Exception();
		} else
			Utilities.CopyFile(outfile, srcLdif);
		// Clean up;
		File ftemp = new File(outfile);
		if (ftemp.exists())
			ftemp.delete();
		RAS.exit(RASLevel.DEBUG_MID, outfile);
		// The returned .tmp path has already been deleted at this point. It identifies the
		// conversion output only by name.
		return outfile;
	}

	/**
	 * Perform a backup of LDAP.
	 * 
	 * @param outputFile
	 * @param userId
	 * @param password
	 * @return
	 * @throws Exception
	 */
	public int BackupLDAP(String outputFile, String userId, String password) throws Exception {
		RAS.entry(RASLevel.DEBUG_MID);
		DBaseUtils xsTable = (DBaseUtils) DBTable.get("xs");
		if (xsTable == null)
			throw new UnabletoStartLDAP();
		String ldapPort = xsTable.ReadValue("LDAPPORT");
		int rc = SearchLDAP4Backup(xsTable.ReadValue("LOCALHOST"), ldapPort, outputFile, "(objectclass=*)", userId, password);

		RAS.exit(RASLevel.DEBUG_MID, new Integer(rc));
		return rc;
	}

	/**
	 * Back up the LDAP directory into a file.
	 * 
	 * @param host
	 * @param port
	 * @param outputFile
	 * @param filter
	 * @param userId
	 * @param password
	 * @return
	 * @throws Exception
	 */
	public int SearchLDAP4Backup(String host, String port, String outputFile, String filter, String userId, String password)
			throws Exception {
		Object[] args = new Object[4];
		args[0] = host;
		args[1] = port;
		args[2] = outputFile;
		args[3] = filter;
		RAS.entry(RASLevel.DEBUG_MID, args);
		String fileinfo = "";

		String CMD = PlatformHome + "/bin/ldapback" + " -h " + shellQuote(host) + " -p " + shellQuote(port) + " -D "
				+ shellQuote("cn=" + userId) + " -w " + shellQuote(password);
		String abc = DateFormat.getDateInstance().format(new Date());
		String crt = DateFormat.getTimeInstance().format(new Date());
		ProcessExecutionResult myLoc = ExecuteCommand(CMD);

		try { // output results to file and stdout
			if (outputFile != null) {
				// output results to file and stdout
				FileWriter fos = new FileWriter(outputFile);
				if (oldVersion < curVersion)
					fos.write("# Backup of CASP Directory performed on (" + host + "," + port + ") on " + abc + " at " + crt
							+ " for migration from CASP " + oldVersion + " to CASP " + curVersion + "\n");
				else
					fos.write("# Backup of CASP Directory performed on (" + host + "," + port + ") on " + abc + " at " + crt
							+ "\n");
				fos.write("## " + "\n");
				fileinfo = myLoc.getStdout().toString();
				fos.write(fileinfo);
				fos.close();
			}
		} catch (Exception io) {
			RAS.exception(io);
			Object[] tmpArray = new Object[1];
			tmpArray[0] = io;
			System.out.println(MessageFormat.format(Messages.getString("KCIIN0447E"), tmpArray));
		}

		// Close the RAS and and write the exit of the method into RAS.
		int rc = myLoc.getResult();
		RAS.exit(RASLevel.DEBUG_MID, rc);
		return rc;
	}

	/**
	 * Search LDAP and write the results to a file.
	 * 
	 * @param host
	 * @param port
	 * @param outputFile
	 * @param filter
	 * @return
	 * @throws Exception
	 */
	public int SearchLDAP(String host, String port, String outputFile, String filter) throws Exception {
		Object[] args = new Object[4];
		args[0] = host;
		args[1] = port;
		args[2] = outputFile;
		args[3] = filter;
		RAS.entry(RASLevel.DEBUG_MID, args);
		String fileinfo = "";

		String CMD = PlatformHome + "/bin/ldapsearch" + " -L" + " -z " + 2000 + " -v" + " -h " + shellQuote(host) + " -p "
				+ shellQuote(port) + " -b \"\" " + " -s sub " + shellQuote(filter);
		// Append the output to the same log as LDAP_ADD
		String abc = DateFormat.getDateInstance().format(new Date());
		String crt = DateFormat.getTimeInstance().format(new Date());
		ProcessExecutionResult myLoc = ExecuteCommand(CMD);

		try { // output results to file and stdout
			if (outputFile != null) {
				// output results to file and stdout
				FileWriter fos = new FileWriter(outputFile);
				fos.write(CMD + "\n");
				fos.write("Ldapsearch perfomed from " + Utilities.GetHostName() + " on " + abc + " at " + crt + "\n");
				fileinfo = myLoc.getStdout().toString();
				fos.write(fileinfo);
				fos.close();
			}
		} catch (Exception io) {
			RAS.exception(io);
			Object[] tmpArray = new Object[1];
			tmpArray[0] = io;
			System.out.println(MessageFormat.format(Messages.getString("KCIIN0448E"), tmpArray));
		}

		// Close the RAS and and write the exit of the method into RAS.
		int rc = myLoc.getResult();
		RAS.exit(RASLevel.DEBUG_MID, rc);
		return rc;
	}

	/**
	 * Start LDAP based on custom from User.
	 * 
	 * @param StartMsgVerbose
	 * @return
	 * @throws Exception
	 * @throws UnabletoStartLDAP
	 */
	public String StartLDAP(boolean StartMsgVerbose) throws Exception, UnabletoStartLDAP {
		// Start by writing the entry of the method into RAS.
		RAS.entry(RASLevel.DEBUG_MID, new Boolean(StartMsgVerbose));
		String PID = GetLDAPPID();
		if (PID != null) {
			RAS.exit(RASLevel.DEBUG_MID, "PID is not null");
			return PID;
		}
		String args[] = null;
		// Passed basic checks, start ldap
		DBaseUtils xsTable = (DBaseUtils) DBTable.get("xs");
		if (xsTable == null)
			throw new UnabletoStartLDAP();
		try {
			args = xsTable.EnvSettings(null);
		} catch (Exception io) {
			RAS.exception(io);
			throw new UnabletoStartLDAP();
		}
		String ldapPort = xsTable.ReadValue("LDAPPORT");
		// start the server and get its PID
		String PIDCmd = "kxsserv -p " + ldapPort + " -f " + PlatformHome + "/bin/kxsserv.cnf";
		// The configuration file passed here is the kxsserv.cnf generated by ConfigureLDAP through
		// DoSub.
		PID = Utilities.GetPID(PIDCmd, CandleHome, "xs", args);

		if (PID == null) {
			if (StartMsgVerbose == true)
				System.out.println(Messages.getString("KCIIN0449E"));
			throw new UnabletoStartLDAP();
		}
		// Pause for start up.
		Thread.sleep(10000L);
		PID = GetLDAPPID();
		if (PID == null) {
			if (StartMsgVerbose == true)
				System.out.println(Messages.getString("KCIIN0450E"));
			throw new UnabletoStartLDAP();
		}

		// Manage the files in ..../config directory
		ManageFiles(PID, Index, 1, xsTable);
		RAS.exit(RASLevel.DEBUG_MID, PID);
		return PID;
	}

	/**
	 * Get LDAP's PID.
	 * 
	 * @return
	 * @throws Exception
	 */
	public String GetLDAPPID() throws Exception {
		RAS.entry(RASLevel.DEBUG_MID);
		String token;
		String process = "kxsserv";
		String pid = null;
		String ldapPort;
		DBaseUtils xsTable = (DBaseUtils) DBTable.get("xs");
		// Requires the xs table to be present. If LDAPPORT is unset, the constructor's default
		// (389, or 1389 for non-root) is used.
		ldapPort = xsTable.ReadValue("LDAPPORT");

		if (!Utilities.isDefined(ldapPort)) {
			ldapPort = defPort;
		}
		ProcessExecutionResult myLoc = ProcessRunner.runProcess("ps -ef");
		String fileinfo = myLoc.getStdout().toString();
		BufferedReader MyRA = new BufferedReader(new StringReader(fileinfo));
		String tmpString;
		while ((tmpString = MyRA.readLine()) != null) {
			StringTokenizer st = new StringTokenizer(tmpString, " ");
			// ps -ef lines are "user pid ...", so the second token is the PID. A line with fewer
			// than two tokens throws NoSuchElementException.
			token = st.nextToken();
			token = st.nextToken();
			if (tmpString.indexOf(process) == -1)
				continue;
			// Otherwise check options
			if (tmpString.indexOf("-p") == -1) {
				// A kxsserv started without -p listens on the default port. Appending " -p
				// defPort" lets the port test below match it too.
				tmpString += " -p " + defPort;
			}
			if (Utilities.portArgMatches(tmpString, ldapPort)) {
				pid = token;
				break;
			}
		}
		RAS.exit(RASLevel.DEBUG_MID, pid);
		return pid;
	}

	/**
	 * Stop LDAP.
	 * 
	 * @throws Exception
	 */
	public void StopLDAP() throws Exception {
		// Start by writing the entry of the method into RAS.
		RAS.entry(RASLevel.DEBUG_MID);
		DBaseUtils xsTable = (DBaseUtils) DBTable.get("xs");
		if (xsTable == null)
			throw new NoRunningProcess();
		String PID = GetLDAPPID();
		if (PID == null) {
			RAS.exit(RASLevel.DEBUG_MID, "PID is null");
			return;
		}

		ManageFiles(PID, Index, 2, xsTable);
		// The run record is updated before the kill. If kill fails, the record already shows the
		// server as stopped.
		ProcessExecutionResult myLoc = ProcessRunner.runProcess("kill -9 " + PID);
		int returnstatus = myLoc.getResult();
		if (returnstatus != 0)
			throw new Exception();
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Stop LDAP v2.1.0.
	 * 
	 * @throws Exception
	 */
	public void StopV2LDAP() throws Exception {
		// Start by writing the entry of the method into RAS.
		RAS.entry(RASLevel.DEBUG_MID);
		DBaseUtils xsTable = (DBaseUtils) DBTable.get("xs");
		String ldapPort = xsTable.ReadValue("LDAPPORT");
		String PID = GetOrphanPID(ldapPort);

		if (PID == null) {
			RAS.exit(RASLevel.DEBUG_MID, "PID is null");
			return;
		}
		ProcessExecutionResult myLoc = ProcessRunner.runProcess("kill -9 " + PID);
		int returnstatus = myLoc.getResult();
		if (returnstatus != 0)
			throw new Exception();

		// Close the RAS and and write the exit of the method into RAS.
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Get Orphan process PID.
	 * 
	 * @param ADLALDAPPort
	 * @return
	 * @throws IOException
	 */
	public static String GetOrphanPID(String ADLALDAPPort) throws IOException {
		// Start by writing the entry of the method into RAS.
		RAS.entry(RASLevel.DEBUG_MID, ADLALDAPPort);
		/*
		 * Find a kxsserv process that is owned by the current user and listens on the given LDAP port.
		 */
		String pidStr = null;
		String userId = System.getProperty("user.name");
		String domhlBase = "kxsserv";

		String command = "ps -ef";
		ProcessExecutionResult myReturn;
		try {
			myReturn = ProcessRunner.runProcess(command);
		} catch (InterruptedException e) {
			throw new IOException(e.getMessage());
		}
		String fileinfo = myReturn.getStdout().toString();
		BufferedReader MyRA = new BufferedReader(new StringReader(fileinfo));
		String tmpString;
		String myoriginal;
		while ((tmpString = MyRA.readLine()) != null) {
			myoriginal = tmpString;
			StringTokenizer st = new StringTokenizer(tmpString, " ");
			tmpString = st.nextToken();
			String pid = st.nextToken();
			// Only kxsserv processes owned by the current user are considered.
			if (!tmpString.equals(userId))
				continue;

			if (myoriginal.indexOf(domhlBase) == -1)
				continue;
			if (Utilities.portArgMatches(myoriginal, ADLALDAPPort)) {
				pidStr = pid;
				break;
			}
		}
		RAS.exit(RASLevel.DEBUG_MID, pidStr);
		return pidStr;
	}

	/**
	 * Manage files in ... /config/ directory.
	 * 
	 * @param PID
	 * @param Index
	 * @param function
	 * @param xsTable
	 * @throws Exception
	 */
	public void ManageFiles(String PID, String Index, int function, DBaseUtils xsTable) throws Exception {
		// Given in DatabaseUtils' order (PID, instance, arch). DBaseUtils names its parameters
		// (host, PID, instance) but puts them after its own host and product code, so the RunInfo
		// record is still "host|xs|PID|None|BinArch|".
		xsTable.UpdateRunRecord(PID, null, BinArch, function);
	}

	/**
	 * Configure BSP from command line prompting.
	 * 
	 * @throws Exception
	 */
	public void CommandLineConfigureBSP() throws Exception {
		RAS.entry(RASLevel.DEBUG_MID);
		// Before we do anything, we need to get user input for choices on which
		// products to configure. Print out
		// a list of choices. Because these are prerequisites, ALL selections
		// will include xc, so automatically enter it
		System.out.println(Messages.getString("KCIIN0451I")); //$NON-NLS-1$
		DBaseUtils tmpUtils = (DBaseUtils) DBTable.get("xc"); //$NON-NLS-1$
		if (tmpUtils == null)
			throw new ProductNotInstalled();
		DBaseUtils xsTable = (DBaseUtils) DBTable.get("xs");
		DBaseUtils xc2Table = (DBaseUtils) DBTable.get("xc2"); //$NON-NLS-1$
		DBaseUtils xc1Table = (DBaseUtils) DBTable.get("xc1"); //$NON-NLS-1$
		PromptForRomaInput();
		System.out.println(Messages.getString("KCIIN0452I")); //$NON-NLS-1$
		ConfigureRoma("xc"); // Configure xc

		if (xsTable != null) {
			// start prompting for ldap configuration
			LDIFList = new Vector();
			String ldapInfo[] = CLConfigureLDAP();

			String LDAPServer = tmpUtils.ReadValue("LDAPSERVER"); //$NON-NLS-1$
			if (!LDAPServer.equalsIgnoreCase("DNS")) { //$NON-NLS-1$
				String[] serverInfo = ParseLocalServer(LDAPServer);
				String xsport = xsTable.ReadValue("LDAPPORT"); //$NON-NLS-1$
				String dmn = xsTable.ReadValue("PARTITION"); //$NON-NLS-1$
				// serverInfo[0] holds the port. If no local server is listed or the port differs,
				// the default is rebuilt from the host index, the xs port and the xs partition.
				if ((serverInfo == null) || !serverInfo[0].equals(xsport)) {
					LDAPServer = "ldap://" + Index + ":" + xsport + "/cn=RomaContext,dc=Context,dc=Roma," //$NON-NLS-1$ //$NON-NLS-2$
							+ xsTable.ReadValue("PARTITION"); //$NON-NLS-1$
				}
			}
			System.out.print(ServerPrompt + "(Default is: " + LDAPServer + "):"); //$NON-NLS-1$ //$NON-NLS-2$
			String tmprslt = Utilities.ReadString();
			if (!Utilities.isDefined(tmprslt))
				tmprslt = LDAPServer;
			tmpUtils.WriteStuff("LDAPSERVER", tmprslt); //$NON-NLS-1$
			xsTable.WriteStuff("LDAPSERVER", tmprslt); //$NON-NLS-1$

			xc2Table.WriteStuff("KXCDIR", tmprslt);

			// update the context
			String xs1_in[][] = xsTable.ReturnDBData();
			// The xs settings are copied into xc1, then xc1 and xc are regenerated so the scripts
			// carry the final LDAP values.
			xc1Table.WriteStuff(xs1_in);
			ConfigureRoma("xc1");
			ConfigureRoma("xc");

			DBaseUtils BRTbl = (DBaseUtils) DBTable.get("br"); //$NON-NLS-1$
			DBaseUtils MDRTbl = (DBaseUtils) DBTable.get("xm"); //$NON-NLS-1$
			// Without br or xm there is nothing to seed. Sample files are still updated, but the
			// bx, xm steps and the final message are skipped.
			if ((BRTbl == null) && (MDRTbl == null)) {
				UpdateMiscFiles();
				RAS.exit(RASLevel.DEBUG_MID, "Null database utils. "); //$NON-NLS-1$
				return;
			}
			// start seeding
			String ldifPro[] = { "xc", "bx", "xm" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			GetLDIFFiles(PlatformHome, ldifPro);
			if (!LDIFList.isEmpty()) {
				String[] msgArg = { "1", "2" }; //$NON-NLS-1$ //$NON-NLS-2$
				System.out.print(MessageFormat.format(Messages.getString("KCIIN0453I"), msgArg)); //$NON-NLS-1$
				String ExistMode = Utilities.ReadString();
				boolean OverWrite;
				if ((ExistMode == null) || (ExistMode.length() == 0)
						|| (ExistMode.equalsIgnoreCase(msgArg[0]) || ExistMode.equalsIgnoreCase("y"))) { //$NON-NLS-1$
					OverWrite = false;
				} else {
					OverWrite = true;
				}

					((DBaseUtils) DBTable.get("xc1")).WriteStuff(xsTable.ReturnDBData()); //$NON-NLS-1$
					String sn = xsTable.ReadValue("LOCALHOST"); //$NON-NLS-1$
					String ldapport = xsTable.ReadValue("LDAPPORT"); //$NON-NLS-1$

					// stick kxscsldf.ldf as the first to be seeded in
					String tmpName;
					for (int i = 0; i < LDIFList.size(); i++) {
						tmpName = (String) LDIFList.elementAt(i);
						// kxscsldf.ldf is moved to the front so it is seeded before any file that
						// depends on it.
						if (tmpName.endsWith("kxscsldf.ldf") && (i > 0)) {
							LDIFList.removeElementAt(i);
							LDIFList.insertElementAt(tmpName, 0);
							break;
						}
					}
					// set transport for XC since we'll be using XC functions
					// now
					SetTransport("xc1"); //$NON-NLS-1$
					// Seed the directory
					for (int index = 0; index < LDIFList.size(); index++) {
						tmpName = (String) LDIFList.elementAt(index);
						String ldifPath = tmpName.substring(0, tmpName.lastIndexOf(File.separator));
						String ldif = tmpName.substring(tmpName.lastIndexOf(File.separator) + 1);
						try {
							// An object failure in one file is reported and seeding goes on with
							// the next file. Other exceptions stop the loop.
							SeedFile(ldif, ldifPath, ldapInfo[0], ldapInfo[1], sn, ldapport, CCLogFile, OverWrite, true);
						} catch (UnabletoAddObject uao) {

							// Returned an error:
							RAS.exception(uao);
							Object[] tmpArray = new Object[1];
							tmpArray[0] = tmpName;
							System.out.println(MessageFormat.format(Messages.getString("KCIIN0454E"), tmpArray));
							tmpArray = new Object[1];
							tmpArray[0] = CandleHome;
							System.out.println(MessageFormat.format(Messages.getString("KCIIN0455I"), tmpArray));
						}
					}
			}
		} else {
			// Sift through bl and br for all the pertinent info

			xc1Table.WriteStuff("SUBNET", GetDefaultSubnet(tmpUtils.ReadValue("TRANSPORT"), "MQSsubnet")); //$NON-NLS-1$ //$NON-NLS-2$

			// check for config of tmpUtils "DNSQDM" (Y/N)
			boolean isDmnQlified = false;
			if (tmpUtils.ReadValue("DNSQDM") != null)
				if (tmpUtils.ReadValue("DNSQDM").equalsIgnoreCase("Y"))
					isDmnQlified = true;
			WritePartition(tmpUtils.ReadValue("LDAPSERVER"), tmpUtils.ReadValue("DNSPARTITION"), isDmnQlified);
			WriteTransport();

			ConfigureRoma("xc1"); // Configure xc1
			SetTransport("xc1"); //$NON-NLS-1$
		}
		ConfigureRoma("bx");
		ConfigureRoma("xm");
		UpdateMiscFiles();
		System.out.println(Messages.getString("KCIIN0456I"));
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Prompt for Roma's input.
	 * 
	 * @throws IOException
	 * @throws ProductNotInstalled
	 * @throws SQLException
	 * @throws ClassNotFoundException
	 */
	public void PromptForRomaInput() throws IOException, ProductNotInstalled, SQLException, ClassNotFoundException, Exception {
		RAS.entry(RASLevel.DEBUG_MID);
		DBaseUtils tmpUtils = (DBaseUtils) DBTable.get("xc");
		DBaseUtils xc2Table = (DBaseUtils) DBTable.get("xc2");
		DBaseUtils xsTable = (DBaseUtils) DBTable.get("xs");

		String PromptFile = CandleHome + "/config/" + ".bx.rc";
		String line_in = null;
		RandomAccessFile tmpfile = new RandomAccessFile(PromptFile, "r");
		// line_in will contain fields seperated by "|"
		Vector Values = new Vector();
		Vector Keys = new Vector();
		while ((line_in = tmpfile.readLine()) != null) {
			StringTokenizer tmpTok = new StringTokenizer(line_in, "|");
			String key = tmpTok.nextToken();
			String prompt = tmpTok.nextToken();
			String defaultval = tmpTok.nextToken();
			if (key.equals("LDAPLOCATION")) {
				defaultval = Utilities.GetHostName();
			}

			String ldapval = tmpUtils.ReadValue(key);
			if ((ldapval != null) && (ldapval.length() > 0)) {
				defaultval = ldapval;// default value
			}
			if (defaultval != null) {
				defaultval = defaultval.trim();
			}
			// Get the current ldapserver as the default; the context is
			// updated once ldap is configured
			if (key.equals("LDAPSERVER")) {
				if (defaultval.equals("") || defaultval.equalsIgnoreCase("null")) {
					// An empty or "null" LDAPSERVER defaults to a URL built from the host index
					// and defPort.
					defaultval = "ldap://" + Index + ":" + defPort + "/cn=RomaContext,dc=Context,dc=Roma,dc=vendor,dc=example";
				}
				if (xsTable == null)
					;
				else {
					ServerPrompt = prompt;
					tmpUtils.WriteStuff("LDAPSERVER", defaultval);
					continue;
				}
			}
			String promptString = prompt + "(Default is: " + defaultval + "): ";
			int j;
			// A "/" in the prompt text splits it over lines. For example, "A/B/C" prints A and B,
			// then C with the default on the next line.
			if (prompt.indexOf("/") != -1) {
				while ((j = prompt.indexOf("/")) != -1) {
					String tmpp = prompt.substring(0, j);
					prompt = prompt.substring(j + 1);
					System.out.println(tmpp);
				}
				// now print out last part with default
				System.out.println(prompt);
				promptString = "(Default is: " + defaultval + "): ";
				System.out.print(promptString);
			} else {
				System.out.print(promptString);
			}
			String tmprslt = Utilities.ReadString();
			if ((tmprslt == null) || (tmprslt.length() == 0)) {
				tmprslt = defaultval;
			}
			if (key.equals("LDAPSERVER")) {
				if (tmprslt.equalsIgnoreCase("DNS")) {
					// Choosing DNS fetches the DNS prompts from .bx4.rc right away, before the
					// .bx.rc answers are written.
					PromptForDNSInput();
				}
			}
			Values.addElement(tmprslt);
			Keys.addElement(key);
		}
		tmpfile.close();
		tmpUtils.WriteStuff(Keys, Values);
		Values.removeAllElements();
		Keys.removeAllElements();
		// Updated in the xc2 files
		Keys.addElement("KXCNODENAME");
		Values.addElement(tmpUtils.ReadValue("LDAPLOCATION"));
		Keys.addElement("KXCDIR");
		Values.addElement(tmpUtils.ReadValue("LDAPSERVER"));
		xc2Table.WriteStuff(Keys, Values);
		// The old queue manager keys are removed here; PromptForMQInput writes them again from the
		// new answers.
		xc2Table.DeleteValue("KXCMQQMGR");
		xc2Table.DeleteValue("KXCMQQMODEL");

		tmpUtils.WriteStuff("TRANSPORT", "MQSeries");
		// prompt for MQ info
		PromptForMQInput();

		// All set, normal exit here.
		RAS.exit(RASLevel.DEBUG_MID);
		return;
	}

	/**
	 * Prompt for DNS's input.
	 * 
	 * @throws IOException
	 * @throws ProductNotInstalled
	 * @throws SQLException
	 * @throws ClassNotFoundException
	 */
	public void PromptForDNSInput() throws IOException, ProductNotInstalled, SQLException, ClassNotFoundException, Exception {
		RAS.entry(RASLevel.DEBUG_MID);
		DBaseUtils tmpUtils = (DBaseUtils) DBTable.get("xc");

		String PromptFile = CandleHome + "/config/" + ".bx4.rc";
		String line_in = null;
		RandomAccessFile tmpfile = new RandomAccessFile(PromptFile, "r");
		// line_in will contain fields seperated by "|"
		Vector Values = new Vector();
		Vector Keys = new Vector();
		while ((line_in = tmpfile.readLine()) != null) {
			StringTokenizer tmpTok = new StringTokenizer(line_in, "|");
			String key = tmpTok.nextToken();
			String prompt = tmpTok.nextToken();
			String defaultval = tmpTok.nextToken();

			String ldapval = tmpUtils.ReadValue(key);
			if ((ldapval != null) && (ldapval.length() > 0)) {
				defaultval = ldapval;// default value
			}
			String promptString = prompt + "(Default is: " + defaultval + "): ";
			int j;
			if (prompt.indexOf("/") != -1) {
				while ((j = prompt.indexOf("/")) != -1) {
					String tmpp = prompt.substring(0, j);
					prompt = prompt.substring(j + 1);
					System.out.println(tmpp);
				}
				// now print out last part with default
				System.out.println(prompt);
				promptString = "(Default is: " + defaultval + "): ";
				System.out.print(promptString);
			} else {
				System.out.print(promptString);
			}
			String tmprslt = Utilities.ReadString();
			if ((tmprslt == null) || (tmprslt.length() == 0)) {
				tmprslt = defaultval;
			}
			Values.addElement(tmprslt);
			Keys.addElement(key);
		}
		tmpfile.close();

		tmpUtils.WriteStuff(Keys, Values);

		// All set, normal exit here.
		RAS.exit(RASLevel.DEBUG_MID);
		return;
	}

	/**
	 * Prompt for MQ input.
	 * 
	 * @throws IOException
	 * @throws ProductNotInstalled
	 * @throws SQLException
	 * @throws ClassNotFoundException
	 */
	public void PromptForMQInput() throws IOException, ProductNotInstalled, SQLException, ClassNotFoundException
	{
		RAS.entry(RASLevel.DEBUG_MID);

		DBaseUtils tmpUtils = (DBaseUtils) DBTable.get("xc");
		DBaseUtils xc2Table = (DBaseUtils) DBTable.get("xc2");
		String PromptFile = CandleHome + "/config/" + ".bx1.rc";
		String line_in = null;
		RandomAccessFile tmpfile = new RandomAccessFile(PromptFile, "r");
		// line_in will contain fields seperated by "|"
		Vector Values = new Vector();
		Vector Keys = new Vector();
		while ((line_in = tmpfile.readLine()) != null) {
			StringTokenizer tmpTok = new StringTokenizer(line_in, "|");
			String key = tmpTok.nextToken();
			String prompt = tmpTok.nextToken();
			String defaultval = tmpTok.nextToken();

			String ldapval = tmpUtils.ReadValue(key);
			if ((ldapval != null) && (ldapval.length() > 0)) {
				defaultval = ldapval;// default value
			}
			// map the stored MQ version to its menu number
			if (key.equals("MQVERSION")) {
				// Maps stored version text to a menu number for the default: 1 server 5.x, 2
				// client 5.x, 3 server 2.x, 4 client 2.x.
				String defVer = defaultval;
				defaultval = "1";
				if (defVer.equals("MQ Client Version 5.x")) {
					defaultval = "2";
				}
				if (defVer.equals("MQSeries Version 2.x")) {
					defaultval = "3";
				}
				if (defVer.equals("MQ Client Version 2.x")) {
					defaultval = "4";
				}
			}

			String promptString = prompt + "(Default is: " + defaultval + "): ";
			int j;
			if (prompt.indexOf("/") != -1) {
				while ((j = prompt.indexOf("/")) != -1) {
					String tmpp = prompt.substring(0, j);
					prompt = prompt.substring(j + 1);
					System.out.println(tmpp);
				}
				// now print out last part with default
				System.out.println(prompt);
				promptString = "(Default is: " + defaultval + "): ";
				System.out.print(promptString);
			} else {
				System.out.print(promptString);
			}

			String tmprslt = Utilities.ReadString();
			if ((tmprslt == null) || (tmprslt.length() == 0)) {
				tmprslt = defaultval;
			}

			// add a seperate field to indicate if its "MQ Client Version 5.x" or
			// "MQSeries Version 5.x"
			if (key.equals("MQVERSION")) {
				// Converts the menu answer back to stored text. MQV5 is YES only for answers 1 and
				// 2, and an unrecognized answer is stored as "MQSeries Version 5.x".
				String tmp = tmprslt;
				tmprslt = "MQSeries Version 5.x";
				if (tmp.equals("1") || tmp.equals("2")) {
					Keys.addElement("MQV5");
					Values.addElement("YES");
				} else {
					Keys.addElement("MQV5");
					Values.addElement("NO");
				}
				if (tmp.equals("2")) {
					tmprslt = "MQ Client Version 5.x";
				}
				if (tmp.equals("3")) {
					tmprslt = "MQSeries Version 2.x";
				}
				// add check for MQClient v2.x
				if (tmp.equals("4")) {
					tmprslt = "MQ Client Version 2.x";
				}

			}

			Values.addElement(tmprslt);
			Keys.addElement(key);

		}
		tmpfile.close();
		// Now we write it

		tmpUtils.WriteStuff(Keys, Values);
		// Now setup xc2 environment (KXC prefixed)
		Keys.removeAllElements();
		Values.removeAllElements();
		Keys.addElement("KXCMQQMGR");
		Values.addElement(tmpUtils.ReadValue("MQQMGR"));
		Keys.addElement("KXCMQQMODEL");
		Values.addElement(tmpUtils.ReadValue("MODELQNAME"));
		xc2Table.WriteStuff(Keys, Values);

		// Update subnet data.
		tmpUtils.WriteStuff("DEFSUBNET", "MQSsubnet"); //$NON-NLS-1$ //$NON-NLS-2$
		// The MQ answers are also copied to the default MQSsubnet record, which AddSubnet uses as
		// the template for new MQ subnets.
		SubnetDB.WriteValue("MQSsubnet", "MQVERSION", tmpUtils.ReadValue("MQVERSION")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		SubnetDB.WriteValue("MQSsubnet", "MQQMGR", tmpUtils.ReadValue("MQQMGR")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// All set, normal exit here.
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Prompt for MSMQ input.
	 * 
	 * @throws IOException
	 * @throws ProductNotInstalled
	 * @throws SQLException
	 * @throws ClassNotFoundException
	 */
	public void PromptForMSMQInput() throws IOException, ProductNotInstalled, SQLException, ClassNotFoundException
	{
		RAS.entry(RASLevel.DEBUG_MID);

		DBaseUtils tmpUtils = (DBaseUtils) DBTable.get("xc");
		tmpUtils.WriteStuff("DEFSUBNET", "MSMQsubnet"); //$NON-NLS-1$ //$NON-NLS-2$
		// All set, normal exit here.
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Prompt for command Line configuration.
	 * 
	 * @return
	 * @throws Exception
	 */
	String[] CLConfigureLDAP() throws Exception {
		// Start by writing the entry of the method into RAS.
		RAS.entry(RASLevel.DEBUG_MID);

		DBaseUtils tmpUtils1 = (DBaseUtils) DBTable.get("xs"); //$NON-NLS-1$
		Vector Keys;
		Vector Values;
		String PromptFile = CandleHome + "/config/" + ".xs.rc"; //$NON-NLS-1$ //$NON-NLS-2$
		String line_in = null;
		RandomAccessFile tmpfile = new RandomAccessFile(PromptFile, "r");
		// line_in will contain fields seperated by "|"
		Values = new Vector();
		Keys = new Vector();
		// saved from xs userid and pw to use for LDAPmod operations
		String userId = null;
		String password = null;

		boolean QDM = true;
		// get the LDAPSERVER info for installer purposes
		DBaseUtils xctblutils = (DBaseUtils) DBTable.get("xc");
		String ldapServer = xctblutils.ReadValue("LDAPSERVER");
		String mytransport = xctblutils.ReadValue("TRANSPORT");
		String[] serverinfo = ParseLocalServer(ldapServer);
		// set information for xc and xs
		if ((serverinfo != null) && Utilities.isDefined(tmpUtils1.ReadValue("LDAPPORT"))) {
			// When the LDAPSERVER URL names this host, its port and partition overwrite the xs
			// values before prompting, so they become the defaults. QDM is set to y unless the
			// partition still contains "=".
			tmpUtils1.WriteStuff("LDAPPORT", serverinfo[0]);
			if (serverinfo[1] != null)
				tmpUtils1.WriteStuff("DMNNAME", serverinfo[1]);
			// set QDM to false if no domain name specified
			if (serverinfo[1].indexOf("=") == -1)
				tmpUtils1.WriteStuff("QDM", "y");
			else
				tmpUtils1.WriteStuff("QDM", "n");
		}

		while ((line_in = tmpfile.readLine()) != null) {
			StringTokenizer tmpTok = new StringTokenizer(line_in, "|");
			String key = tmpTok.nextToken();
			String prompt = tmpTok.nextToken();
			String defaultval = tmpTok.nextToken();

			String ldapval = tmpUtils1.ReadValue(key);
			// replace default value with curent config variable from DB if
			// present
			if ((ldapval != null) && (ldapval.length() > 0)) {
				defaultval = ldapval;// default value
			} else {
				if ((defaultval == null) || (defaultval.length() == 0)) {
					defaultval = "null";
				}
			}
			
			// Converts between the stored type names and menu numbers: standalone 1, master 2,
			// replica 3. Any other answer is stored as standalone.
			if (key.equals("LDAPTYPE")) {
				String LDAPType = GetLocalLDAPType();
				defaultval = "1";
				if (LDAPType.equals(LDAP_MASTER)) {
					defaultval = "2";
				}
				if (LDAPType.equals(LDAP_REPLICA)) {
					defaultval = "3";
				}
			} else if (key.equals("LDAPSUBNET")) {
				defaultval = GetDefaultSubnet(mytransport, defaultval);
			} else if (key.equals("PASSWORD") && (ldapval != null) && (ldapval.length() > 0)) {
				// decrypt password only if configured before
				defaultval = Cipher.deCipher(ldapval, 1216);
			}
			String promptString = prompt + "(Default is : " + defaultval + "): ";
			if (prompt.indexOf("/") != -1) {
				int j;
				while ((j = prompt.indexOf("/")) != -1) {
					String tmpp = prompt.substring(0, j);
					prompt = prompt.substring(j + 1);
					System.out.println(tmpp);
				}
				// now print out last part with default
				System.out.println(prompt);
				promptString = "(Default is: " + defaultval + "): ";
				System.out.print(promptString);
			} else {
				System.out.print(promptString);
			}
			String tmprslt = Utilities.ReadString();
			if ((tmprslt == null) || (tmprslt.length() == 0)) {
				tmprslt = defaultval;
			}
			if (key.equals("LDAPTYPE")) {
				String tmp = tmprslt;
				// note: this is assuming LDAP constant names are initialized
				// before the rc file is read
				tmprslt = LDAP_STANDALONE;
				if (tmp.equals("2")) {
					tmprslt = LDAP_MASTER;
				}
				if (tmp.equals("3")) {
					tmprslt = LDAP_REPLICA;
				}
			} else if (key.equals("USERID")) {
				// saved userID for modifying LDAP
				userId = tmprslt;
				// The user id and password are kept out of the xs table here. ConfigureLDAP stores
				// them for the run and then blanks them.
				continue;
			} else if (key.equals("PASSWORD")) {
				// saved password for modifying LDAP
				password = tmprslt;
				continue;
			} else if (key.equals("QDM") && tmprslt.equalsIgnoreCase("N")) {
				// user will say no in case QDM is false (using doman name)
				QDM = false;
			}

			Values.addElement(tmprslt);
			Keys.addElement(key);

		}
		tmpfile.close();
		tmpUtils1.WriteStuff(Keys, Values);

		Keys.removeAllElements();
		Values.removeAllElements();
		// post-processing: partition and LDAP host
		String partition = null;
		String myFullHostName = Utilities.GetHostName();
		String myDomainName = tmpUtils1.ReadValue("DMNNAME");

		// update transport, partition, and ldap host info
		tmpUtils1.WriteStuff("MACHINE", myFullHostName);
		tmpUtils1.WriteStuff("LOCALHOST", myFullHostName);

		// update subnets
		tmpUtils1.WriteStuff("SUBNET", tmpUtils1.ReadValue("LDAPSUBNET"));
		AddSubnet(tmpUtils1.ReadValue("SUBNET"), mytransport);
		tmpUtils1.WriteStuff("LDAPHOSTDN", myFullHostName + ":" + tmpUtils1.ReadValue("LDAPPORT"));
		tmpUtils1.WriteStuff("PARTITION", myDomainName);
		// change partition format if qdm is set to true
		if (QDM) {
			// The domain name becomes a dc list, e.g. "example.com" gives "dc=example,dc=com". A
			// null DMNNAME makes the tokenizer throw.
			StringTokenizer st = new StringTokenizer(myDomainName, ".");
			while (st.hasMoreTokens()) {
				String sToken = st.nextToken();
				if (partition != null)
					partition += "," + "dc=" + sToken;
				else
					partition = "dc=" + sToken;
			}
			if (partition != null) {
				tmpUtils1.WriteStuff("PARTITION", partition);
			}
		}

		String MasterUserID = null;
		String MasterPassword = null;
		String LDAPType = tmpUtils1.ReadValue("LDAPTYPE");
		if (!LDAPType.equals(LDAP_STANDALONE)) {
			// Prompt for other master/replica information.
			if (LDAPType.equals(LDAP_MASTER)) {
				PromptFile = CandleHome + "/config/" + ".xs2.rc";
			} else if (LDAPType.equals(LDAP_REPLICA)) {
				PromptFile = CandleHome + "/config/" + ".xs3.rc";
			}
			// The prompt file depends on the type: .xs2.rc for master and .xs3.rc for replica. The
			// master credentials are kept aside, not written to the table.
			tmpfile = new RandomAccessFile(PromptFile, "r");
			while ((line_in = tmpfile.readLine()) != null) {
				StringTokenizer tmpTok = new StringTokenizer(line_in, "|");
				String key = tmpTok.nextToken();
				String prompt = tmpTok.nextToken();
				String defaultval = tmpTok.nextToken();
				String ldapval = tmpUtils1.ReadValue(key);
				if ((ldapval != null) && (ldapval.length() > 0)) {
					defaultval = ldapval;// default value
				}
				String promptString = prompt + "(Default is: " + defaultval + "): ";
				System.out.print(promptString);
				String tmprslt = Utilities.ReadString();

				if ((tmprslt == null) || (tmprslt.length() == 0))
					tmprslt = defaultval;
				if (key.equals("MASTERUSERID")) {
					MasterUserID = tmprslt;
				} else if (key.equals("MASTERPASSWORD")) {
					MasterPassword = tmprslt;
				} else {
					Values.addElement(tmprslt);
					Keys.addElement(key);
				}
			}
		}
		// For a standalone server this closes the first prompt file again, which was already
		// closed above.
		tmpfile.close();
		tmpUtils1.WriteStuff(Keys, Values);

		// Configure LDAP for xs.
		ConfigureRoma("xs");
		// ldapcc.log is recreated for each LDAP configuration; AddObjects appends to it.
		File tmpFile = new File(CCLogFile);
		if (tmpFile.exists()) {
			tmpFile.delete();
		}
		String[] tmpArray = new String[2];
		tmpArray[0] = userId;
		tmpArray[1] = password;
		boolean configuredLDAP = ConfigureLDAP(userId, password, MasterUserID, MasterPassword, CCLogFile, true);
		if (!configuredLDAP) {
			System.out.println(Messages.getString("KCIIN0457E"));
			throw new UnabletoStartLDAP();
		}

		RAS.exit(RASLevel.DEBUG_MID, new String[] { userId, "****" });
		// The caller gets the user id and password in clear text for seeding; only the RAS trace
		// is masked.
		return tmpArray;
	}

	/**
	 * Load all the information it needs to process the RC files, and change all the prompts and default answers that we'd
	 * need to process. Checks to see if a previous configuration exists.
	 */
	public static void main(String args[]) {
		// Start by writing the entry of the method into RAS.
		RAS.entry(RASLevel.DEBUG_MID, args);
		String platformCode = "xc";
		String Hostname = null;
		String CandleHome = System.getProperty("user.dir");
		String aFlag = null;
		int sFlag = 0;
		boolean SilentInstall = true;
		boolean CommLine = false;

		// Process all the arguments
		for (int i = 0; i < args.length; i++) {
			// -ch, -t and -a take the following argument as their value.
			if (args[i].compareTo("-ch") == 0)
				CandleHome = args[i + 1];
			else if (args[i].compareTo("-d") == 0) { // Debug flag is now on
				Debug = true;
			} else if (args[i].compareTo("-t") == 0) {
				Hostname = args[i + 1];
				sFlag = 1; // host name given
			} else if (args[i].compareTo("-a") == 0) {
				aFlag = args[i + 1];
			} else if (args[i].compareTo("-l") == 0) {
				CommLine = true;
			} else if (args[i].compareTo("-s") == 0) {
				// no effect
			} else if (args[i].compareTo("-i") == 0) {
				SilentInstall = false;
			}
		}
		Properties sysParams = System.getProperties();
		// user.dir is moved to CandleHome/bin for the rest of the run.
		sysParams.put("user.dir", CandleHome + "/bin");
		System.setProperties(sysParams);

		try {
			if (sFlag == 0)
				Hostname = Utilities.GetHostName();
			int i;
			// ProductData.tbl may exist but can not be accessed.
			ProductDB prodDb = new ProductDB(CandleHome);
			if (!prodDb.areTblsAccessible()) {
				// Following printfs must remain since they help diagnose
				// problems.
				System.out.println(Messages.getString("KCIIN0458E"));
				System.exit(-1);
			}

			Vector verFileNames = prodDb.getVerFileNames();
			Vector locProducts = new Vector(100, 10);
			String verFileName;

			for (i = 0; i < verFileNames.size(); i++) {
				verFileName = (String) verFileNames.elementAt(i);
				// A version file name starts with the two-letter product code, followed by the
				// version up to ".ver".
				String appCode = verFileName.substring(0, 2);
				String version = verFileName.substring(2, verFileName.indexOf(".ver"));
				if ((prodDb.getProdType(appCode)).equalsIgnoreCase("roma")) {
					RunTimeChecks Checks = new RunTimeChecks(CandleHome, aFlag, appCode);
					String BinArch = Checks.getBinArch();
					String LibArch = Checks.getLibArch(BinArch);
					// Products whose architecture resolves to "None" are not built for this
					// platform and are skipped.
					if (!(BinArch.equals("None") || LibArch.equals("None"))) {
						locProducts.addElement(appCode);
					}
				}
			}
			if (CommLine) {
				RomaConfig regCheck = new RomaConfig(aFlag, Hostname, CandleHome, locProducts);
				regCheck.CommandLineConfigureBSP();
				if (DBTable.get("bo") != null)
					regCheck.CommandLineConfigureOA();
				if (DBTable.get("fx") != null) {
					regCheck.CommandLineConfigureFX();
					regCheck.ClearID();
				}
				if (DBTable.get("wf") != null)
					regCheck.CommandLineConfigureWF();

				RAS.exit(RASLevel.DEBUG_MIN, "exiting by System.exit(0)");
				System.exit(0);
			} else {
				RomaConfig regCheck = new RomaConfig(aFlag, Hostname, CandleHome, locProducts);

				RomaConfigFrame configframe = new RomaConfigFrame(SilentInstall, CandleHome, regCheck, "xc");
				configframe.setVisible(true);
			}
		} catch (UnknownHostException uhe) {
			HandleErrorException(CommLine, Messages.getString("KCIIN0459E")); //$NON-NLS-1$
			RAS.logText("KCIRAS0295");
		} catch (ProductNotInstalled pni) {
			HandleErrorException(CommLine, Messages.getString("KCIIN0460E")); //$NON-NLS-1$
			RAS.logText("KCIRAS0296");
		} catch (ProductNotConfigured pnc) {
			HandleErrorException(CommLine, Messages.getString("KCIIN0461E")); //$NON-NLS-1$
			RAS.logText("KCIRAS0297");
		} catch (UnabletoAddObject tmpexcp) {
			HandleErrorException(CommLine, Messages.getString("KCIIN0462E")); //$NON-NLS-1$
			RAS.logText("KCIRAS0298");
		} catch (UnabletoStartLDAP tmpexcp) {
			HandleErrorException(CommLine, Messages.getString("KCIIN0463E")); //$NON-NLS-1$
			RAS.logText("KCIRAS0299");
		} catch (NoRunningProcess tmpexcp) {
			HandleErrorException(CommLine, Messages.getString("KCIIN0464E")); //$NON-NLS-1$
			RAS.logText("KCIRAS0300");
		} catch (IOException IOE) {
			Object[] tmpArray = new Object[1];
			tmpArray[0] = IOE.getMessage();
			HandleErrorException(CommLine, MessageFormat.format(Messages.getString("KCIIN0465E"), tmpArray)); //$NON-NLS-1$
			RAS.logText("KCIRAS0301", tmpArray);
		} catch (ClassNotFoundException CNF) {
			Object[] tmpArray = new Object[1];
			tmpArray[0] = CNF.getMessage();
			HandleErrorException(CommLine, Messages.getString("KCIIN0466E")); //$NON-NLS-1$
			RAS.logText("KCIRAS0302");
		} catch (SQLException SQLE) {
			Object[] tmpArray = new Object[1];
			tmpArray[0] = SQLE.getMessage();
			HandleErrorException(CommLine, Messages.getString("KCIIN0467E")); //$NON-NLS-1$
			RAS.logText("KCIRAS0303");
		} catch (Exception E) {
			Object[] tmpArray = new Object[2];
			tmpArray[0] = E;
			tmpArray[1] = E.getMessage();
			HandleErrorException(CommLine, Messages.getString("KCIIN0468E")); //$NON-NLS-1$
			RAS.logText("KCIRAS0304");
		}
		// Close the RAS and and write the exit of the method into RAS.
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Get the CASP LDAPType.
	 * 
	 * @return
	 */
	public String GetMasterLDAPType() {
		RAS.entry(RASLevel.DEBUG_MID);
		System.out.println(Messages.getString("KCIIN0469I")); //$NON-NLS-1$
		String aLDAPType = LDAP_NONE;
		DBaseUtils tmpUtils = (DBaseUtils) DBTable.get("xs");
		if (tmpUtils == null) {
			RAS.exit(RASLevel.DEBUG_MID, LDAP_NONE);
			return LDAP_NONE;
		}
		String outfile = CandleHome + "/tmp" + "/.tmpsrch";
		File TmpFile = new File(outfile);
		// delete file if it exists
		if (TmpFile.exists())
			TmpFile.delete();
		// Search to see if master or replica
		try {
			String port = tmpUtils.ReadValue("MASTERPORT");
			int rc = SearchLDAP(tmpUtils.ReadValue("MASTERHOST"), port, outfile, "(objectclass=kxsLdapServer)");
			// A successful search against the master host counts as standalone until the result
			// lines say otherwise.
			if (rc == 0) {
				aLDAPType = LDAP_STANDALONE;
			}
		} catch (Exception e) {
			RAS.exception(e);
			aLDAPType = LDAP_NONE;
			RAS.exit(RASLevel.DEBUG_MID, aLDAPType);
			return aLDAPType;
		}
		try {
			String line_in = null;
			BufferedReader LDAPValidate = new BufferedReader(new FileReader(outfile));
			while ((line_in = LDAPValidate.readLine()) != null) {
				// Replica lines keep the scan going, but a master line ends it, so master wins
				// when both appear.
				if (line_in.equals("replicatype: replica")) {
					aLDAPType = LDAP_REPLICA;
					continue;
				}
				if (line_in.equals("replicatype: master")) {
					aLDAPType = LDAP_MASTER;
					break;
				}
			}
			// Close the search results file.
			LDAPValidate.close();
		} catch (Exception e) {
			RAS.exception(e);
		}
		Object[] objArray = new Object[1];
		objArray[0] = aLDAPType;
		System.out.println(Messages.getString("KCIIN0470I")); //$NON-NLS-1$
		RAS.logText("KCIRAS0305", objArray);
		// Close the RAS and and write the exit of the method into RAS.
		RAS.exit(RASLevel.DEBUG_MID, aLDAPType);
		return aLDAPType;
	}

	/**
	 * Get CASP's Local LDAPType.
	 * 
	 * @return
	 */
	public String GetLocalLDAPType() {
		// Start by writing the entry of the method into RAS.
		RAS.entry(RASLevel.DEBUG_MID);
		String LDAPType = LDAP_STANDALONE;
		DBaseUtils tmpUtils = (DBaseUtils) DBTable.get("xs");
		if (tmpUtils == null) {
			RAS.exit(RASLevel.DEBUG_MID, LDAP_NONE);
			return LDAP_NONE;
		}
		// Check if there is a configuration file. If there isn't one yet, then
		// we haven't specified DN's yet. Leave
		String outfile = null;
		String infile = null;

		File TmpFile = new File((PlatformHome + File.separator + "bin" + File.separator + "kxsserv.cnf"));
		// Without a generated kxsserv.cnf the LDAP server was never configured, so the result is
		// none.
		if (!TmpFile.exists()) {
			RAS.exit(RASLevel.DEBUG_MID, LDAP_NONE);
			return LDAP_NONE;
		}
		// Start the LDAP Server
		String ldapPort, localhost;
		int rc = -1;
		try {
			ldapPort = tmpUtils.ReadValue("LDAPPORT");
			localhost = tmpUtils.ReadValue("LOCALHOST");
			if (!Utilities.isDefined(ldapPort) || !Utilities.isDefined(localhost)) {
				RAS.exit(RASLevel.DEBUG_MID, LDAP_NONE);
				return LDAP_NONE;
			}
			// Mark directory as running, since server is configured.
			StartLDAP(false);
		} catch (Exception e) {
			RAS.exception(e);
			RAS.exit(RASLevel.DEBUG_MID, LDAP_NONE);
			return LDAP_NONE;
		}

		// Search to see if master or replica
		outfile = CandleHome + "/tmp" + "/.tmpsrch";
		TmpFile = new File(outfile);
		// delete file if it exists
		if (TmpFile.exists())
			TmpFile.delete();
		// Search to see if master or replica
		try {
			rc = SearchLDAP(localhost, ldapPort, outfile, "(objectclass=kxsLdapServer)");
		} catch (Exception e) {
			RAS.exception(e);
			RAS.exit(RASLevel.DEBUG_MID, LDAPType);
			return LDAPType;
		}

		try {
			String line_in = null;
			BufferedReader LDAPValidate = new BufferedReader(new FileReader(outfile));
			while ((line_in = LDAPValidate.readLine()) != null) {
				if (line_in.equals("replicatype: replica")) {
					LDAPType = LDAP_REPLICA;
					continue;
				}
				if (line_in.equals("replicatype: master")) {
					LDAPType = LDAP_MASTER;
					break;
				}
			}
			// Close the search results file.
			LDAPValidate.close();
		} catch (Exception e) {
			RAS.exception(e);
		}

		// Close the RAS and and write the exit of the method into RAS.
		RAS.exit(RASLevel.DEBUG_MID, LDAPType);
		return LDAPType;
	}

	/**
	 * Configure LDAP.
	 * 
	 * @param cn
	 * @param pw
	 * @param MasterCn
	 * @param MasterPw
	 * @param outfile
	 * @param firsttime
	 * @return
	 * @throws ProductNotInstalled
	 */
	public boolean ConfigureLDAP(String cn, String pw, String MasterCn, String MasterPw, String outfile, boolean firsttime)
			throws ProductNotInstalled {
		RAS.entry(RASLevel.DEBUG_MID, new Object[] { outfile, new Boolean(firsttime) });
		boolean rc_boolean = false;

		String infile = PlatformHome + "/ldap/cfg/kxsserv.ori";
		String loutfile = CandleHome + "/" + "tmp" + "/" + ".kxsserv";
		DBaseUtils tmpUtils = (DBaseUtils) DBTable.get("xs");
		if (tmpUtils == null)
			throw new ProductNotInstalled();
		System.out.println(Messages.getString("KCIIN0471I")); //$NON-NLS-1$
		// Update LDAP configuration files.
		try {
			SetTransport("xs"); //$NON-NLS-1$

			// Reads the type before it is reconfigured; this call may also start the server. The
			// old and new types together decide which directory cleanup is needed.
			String oldLDAPType = GetLocalLDAPType();
			String LDAPType = tmpUtils.ReadValue("LDAPTYPE");
			if (LDAPType.equals(LDAP_NONE)) {
				// Returns false without clearing the credentials below.
				return rc_boolean;
			}
			String localhost = tmpUtils.ReadValue("LOCALHOST");
			String ldapPort = tmpUtils.ReadValue("LDAPPORT");
			if (!Utilities.isDefined(localhost) || !Utilities.isDefined(ldapPort)) {
				// Internal error of some sort
				return rc_boolean;
			}
			// Set the administrative service DN and password
			tmpUtils.WriteStuff("LDAPUSERID", cn);
			tmpUtils.WriteStuff("USERID", cn);
			tmpUtils.WriteStuff("LDAPUSERPW", pw);
			tmpUtils.WriteStuff("PASSWORD", pw);

			// A "#" in SRECORD and RRECORD comments out the replication lines in the first
			// kxsserv.cnf. After the master or replica objects exist, the lines are rewritten
			// below with the real keywords.
			tmpUtils.WriteStuff("SRECORD", "#");
			tmpUtils.WriteStuff("RRECORD", "#");
			if (LDAPType.equals(LDAP_STANDALONE))
				tmpUtils.WriteStuff("REPLICA", "standalone");
			else if (LDAPType.equals(LDAP_MASTER))
				tmpUtils.WriteStuff("REPLICA", "master");

			// The order is FileFixUp mode 1 on the template, then DoSub, then mode 2 after
			// seeding. kxsserv.ori is rewritten in place each time, with .kxsserv under tmp as its
			// transient backup.
			FileFixUp(1, infile, loutfile, LDAPType);
			// generate new kxsserv.cnf
			DoSub(infile, PlatformHome + "/bin/kxsserv.cnf", "xs", true, true);
			// Now figure out what special processing is needed for the LDAP
			if (oldLDAPType.equals(LDAP_STANDALONE) && LDAPType.equals(LDAP_REPLICA)) {
				DeleteLDAPFiles();
			}
			if (oldLDAPType.equals(LDAP_MASTER)) {
				if (LDAPType.equals(LDAP_STANDALONE)) {
					// Delete Master server objects. Go and cleanup all LDAP
					// entries that would have been added
					DeleteServerObjects(localhost, ldapPort, cn, pw);
				} else if (LDAPType.equals(LDAP_REPLICA)) {
					DeleteLDAPFiles();
				}
			} else if (oldLDAPType.equals(LDAP_REPLICA)) {
				CleanReplica(localhost, ldapPort, cn, pw, tmpUtils.ReadValue("MASTERHOST"), tmpUtils.ReadValue("MASTERPORT"),
						MasterCn, MasterPw, tmpUtils.ReadValue("LDAPHOSTDN"));
			}
			// 210 is set by RomaPostInstall when the Pre_CT99_Roma marker exists. Such servers are
			// found by owner and port, not through the run record.
			if (RomaConfig.oldVersion == 210) {
				StopV2LDAP();
			} else {
				StopLDAP();
			}

			// start the LDAP server again
			StartLDAP(true);
			String partition = tmpUtils.ReadValue("DMNNAME");
			if (LDAPType.equals(LDAP_STANDALONE) || LDAPType.equals(LDAP_MASTER)) {
				// if the old version differs from the current one, back up
				// the old LDAP data and restore it after reseeding
				if (RomaConfig.oldVersion == RomaConfig.curVersion) {
					SeedMe("kxscsldf", firsttime, cn, pw, localhost, ldapPort, outfile, partition);
				} else if (RomaConfig.oldVersion == 0) {
					SeedMe("kxsinit", firsttime, cn, pw, localhost, ldapPort, outfile, partition);
					SeedMe("kxscsldf", firsttime, cn, pw, localhost, ldapPort, outfile, partition);
				} else {
					System.out.println(Messages.getString("KCIIN0472I"));
					int backuprc = BackupLDAP(BackupDir + "/LDAPSave.ldf", cn, pw);
					// A failed backup only warns. The dbb files are still deleted below, so the
					// saved file may be incomplete.
					if (backuprc != 0) {
						Object[] objArray = { new Integer(backuprc) };
						String mesg = MessageFormat.format(Messages.getString("KCIIN0473W"), objArray);
						System.out.println(TextBoxFormat.formatAsString(mesg, 60, 1));
					}
					DeleteLDAPFiles();
					StartLDAP(true);
					SeedMe("kxsinit", firsttime, cn, pw, localhost, ldapPort, outfile, partition);
					SeedMe("kxscsldf", firsttime, cn, pw, localhost, ldapPort, outfile, partition);
					// Adds from a .txt copy because AddObjects converts its input file in place.
					// Working on the copy leaves the LDAPSave.ldf backup as it was written.
					Utilities.CopyFile(BackupDir + "/LDAPSave.ldf", BackupDir + "/LDAPSave.txt");
					AddObjects(BackupDir + "/LDAPSave.txt", cn, pw, localhost, ldapPort, outfile);
				}
			} // standalone and master ldap only

			if (LDAPType.equals(LDAP_MASTER)) {
				// Seed the fault manager table
				DoSub(PlatformHome + "/ldap/cfg/kxsfmt.ldf",
						PlatformHome + "/ldap/cfg/kxsfmt.txt",
						"xs", false, true);
				AddObjects(PlatformHome + "/ldap/cfg/kxsfmt.txt", cn, pw, localhost, ldapPort, outfile);
			}
			if (LDAPType.equals(LDAP_REPLICA)) {
				// add Replication Agreement on both sides
				DoSub(PlatformHome + "/ldap/cfg/kxsfrb.ldf", PlatformHome + "/ldap/cfg/kxsfrb.txt", "xs", false, true);
				AddObjects(PlatformHome + "/ldap/cfg/kxsfrb.txt", cn, pw, localhost, ldapPort, outfile);
				// Now add things from Master side
				String masterhost = tmpUtils.ReadValue("MASTERHOST");
				String masterport = tmpUtils.ReadValue("MASTERPORT");
				DoSub(PlatformHome + "/ldap/cfg/kxsfrl.ldf", PlatformHome + "/ldap/cfg/kxsfrl.txt", "xs", false, true);
				// The replica-side objects go to the master, using the master credentials and
				// host.
				AddObjects(PlatformHome + "/ldap/cfg/kxsfrl.txt", MasterCn, MasterPw, masterhost, masterport, outfile);
			}
			FileFixUp(2, infile, loutfile, LDAPType);

			// If this is a replicated setup, then we must rewrite the file xs
			// config now that replica/master has been configured
			// But first stop and restart the server.
			if (LDAPType.equals(LDAP_MASTER) || LDAPType.equals(LDAP_REPLICA)) {
				StopLDAP();
				tmpUtils.WriteStuff("SRECORD", "replicationenabled");
				tmpUtils.WriteStuff("RRECORD", "serverdn");
				DoSub(infile, PlatformHome + "/bin/kxsserv.cnf", "xs", false, true);
				StartLDAP(true);

			}
			// All set, normal exit here.
			rc_boolean = true;
		} catch (Exception e) {
			RAS.exception(e);
		}
		// Runs even after a failure above. The xs credentials are always copied to fx and then
		// blanked in xs, so they do not stay in the xs table. Without an fx table the copy is
		// skipped.
		try {
			// set fx userid and pw to whatever was entered/defaulted for xs
			DBaseUtils fxdb = (DBaseUtils) DBTable.get("fx");
			if (fxdb != null) {
				fxdb.WriteStuff("LDAPUSERID", cn);
				fxdb.WriteStuff("LDAPUSERPW", pw);
			}
			// null out xs userid and pw for security
			tmpUtils.WriteStuff("LDAPUSERID", "");
			tmpUtils.WriteStuff("LDAPUSERPW", "");
			tmpUtils.WriteStuff("USERID", "");
			tmpUtils.WriteStuff("PASSWORD", "");
			return rc_boolean;
		} catch (Exception e) {
			RAS.exception(e);
			RAS.exit(RASLevel.DEBUG_MID, rc_boolean);
			return rc_boolean;
		}
	}

	/**
	 * Clear the FX userid and password for security purposes.
	 */
	public void ClearID() throws Exception {
		RAS.entry(RASLevel.DEBUG_MID);
		DBaseUtils fxdb = (DBaseUtils) DBTable.get("fx");
		if (fxdb == null)
			throw new ProductNotInstalled();
		fxdb.WriteStuff("LDAPUSERID", "");
		fxdb.WriteStuff("LDAPUSERPW", "");
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Substitute an LDIF file from the cfg directory and add its objects to LDAP.
	 */
	public void SeedMe(String ldifFile, boolean firsttime, String ldapuser, String ldappw, String localhost, String ldapport,
			String outfile, String myDomainName) {
		Object[] objArray = { ldifFile, new Boolean(firsttime), localhost, ldapport, outfile, myDomainName };
		RAS.entry(RASLevel.DEBUG_MID, objArray);
		// Add core LDAP objects
		String inf = PlatformHome + "/ldap/cfg/" + ldifFile + ".ldf";
		String outf = PlatformHome + "/ldap/cfg/" + ldifFile + ".txt";
		try {
			DoSub(inf, outf, "xs", false, true);
			// add domain records if we are seeding this file
			if (firsttime == true)
				AddDomainRecords(myDomainName, outf);
			AddObjects(outf, ldapuser, ldappw, localhost, ldapport, outfile);
		} catch (Exception e) {
			RAS.exception(e);
			Object[] tmpArray = new Object[1];
			tmpArray[0] = e.toString();
			System.out.println(MessageFormat.format(Messages.getString("KCIIN0474E"), tmpArray));
		}
		RAS.exit(RASLevel.DEBUG_MID);
		return;
	}

	/**
	 * Enumerates the MQ queue managers defined in /var/mqm/mqs.ini and adds their names to the vector.
	 */
	static boolean GetListofQueueManagers(Vector aVector, String outfile) {
		RAS.entry(RASLevel.DEBUG_MID, outfile);
		boolean success = true;
		try {
			BufferedReader mqConfigInfo = new BufferedReader(new FileReader(File.separator + "var" + File.separator + "mqm"
					+ File.separator + "mqs.ini"));
			String line = null;
			while ((line = mqConfigInfo.readLine()) != null) {
				line = line.trim();
				if (line.equalsIgnoreCase("QueueManager:")) {
					// add the first Name= entry of this section
					String entry;
					while ((entry = mqConfigInfo.readLine()) != null) {
						entry = entry.trim();
						// Only the first Name= line after a QueueManager: stanza is collected.
						// DefaultQueueManager: stanzas are read past and not added.
						if ((entry.length() >= 5) && entry.substring(0, 5).equalsIgnoreCase("Name=")) {
							aVector.addElement(entry.substring(5));
							break;
						}
					}
				} // localQM QueueManager section has been read
				else if (line.equalsIgnoreCase("DefaultQueueManager:")) {
					// skip to the Name= entry of this section; it is not added
					String entry;
					while ((entry = mqConfigInfo.readLine()) != null) {
						entry = entry.trim();
						if ((entry.length() >= 5) && entry.substring(0, 5).equalsIgnoreCase("Name=")) {
							break;
						}
					}
				} // defaultQM QueueManager section has been read
			}
			mqConfigInfo.close();

		} catch (Exception e1) {
			RAS.exception(e1);
			RAS.exit(RASLevel.DEBUG_MID, false);
			return false;
		}
		RAS.exit(RASLevel.DEBUG_MID, success);
		return success;
	}

	/**
	 * Substitute an LDIF file into a .txt file and add its objects to LDAP unless in overwrite mode.
	 * 
	 * @param ldifFile
	 * @param ldifPath
	 * @param cn
	 * @param pw
	 * @param host
	 * @param port
	 * @param logFile
	 * @param overwritemode
	 * @param mqc
	 * @throws IOException
	 * @throws SQLException
	 * @throws UnabletoAddObject
	 * @throws InterruptedException
	 * @throws ProductNotInstalled
	 */
	public void SeedFile(String ldifFile, String ldifPath, String cn, String pw, String host, String port, String logFile,
			boolean overwritemode, boolean mqc) throws IOException, SQLException, UnabletoAddObject, InterruptedException,
			Exception, ProductNotInstalled {
		Object[] objArray = { ldifFile, ldifPath, host, port, logFile, new Boolean(overwritemode), new Boolean(mqc) };
		RAS.entry(RASLevel.DEBUG_MID, objArray);

		// Add any non-master/replica directory LDAP objects
		String inf = ldifPath + File.separator + ldifFile;
		// The output name drops the last extension and adds .txt, e.g. "a.ldf" gives "a.txt".
		// Substitution uses the xc1 table.
		int idot = ldifFile.lastIndexOf('.');
		String outfilename = ldifFile;
		if (idot > 0)
			outfilename = ldifFile.substring(0, idot);
		String outf = ldifPath + File.separator + outfilename + ".txt";
		DoSub(inf, outf, "xc1", false, mqc);
		// In overwrite mode the file is only substituted, not added to LDAP.
		if (overwritemode == false)
			AddObjects(outf, cn, pw, host, port, logFile);

		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Unconfigure LDAP.
	 */
	public void UnconfigureLDAP() {
		// Start by writing the entry of the method into RAS.
		RAS.entry(RASLevel.DEBUG_MID);
		// Delete appropriate data files and stop the LDAP server.
		try {
			StopLDAP();
			// Delete config, ConfigData and cfg files
			String fname2 = CandleHome + File.separator + "config" + File.separator + "xs" + ".config";
			File TmpFile = new File(fname2);
			if (TmpFile.exists())
				TmpFile.delete();

			String fname = CandleHome + File.separator + "config" + File.separator + ".ConfigData" + File.separator + "kxsenv";

			TmpFile = new File(fname);
			if (TmpFile.exists())
				TmpFile.delete();

			String fmdr = PlatformHome + File.separator + "bin" + File.separator + "kxsserv.cnf";

			TmpFile = new File(fmdr);
			if (TmpFile.exists())
				TmpFile.delete();

		} catch (Exception e) {
			RAS.exception(e);
			System.out.println("Exception thrown unconfiguring..." + e);
		}
		// Close the RAS and and write the exit of the method into RAS.
		RAS.exit(RASLevel.DEBUG_MID);
	}

	class DBBFilter implements FilenameFilter {

		@Override
		public boolean accept(File dir, String name) {
			// Start by writing the entry of the method into RAS.
			RAS.entry(RASLevel.DEBUG_MID);
			// Matches .dbb or .DBB anywhere in the name, not only at the end.
			if (name.lastIndexOf(".dbb") != -1) {

				// Close the RAS and and write the exit of the method into RAS.
				RAS.exit(RASLevel.DEBUG_MID, true);
				return true;
			}
			if (name.lastIndexOf(".DBB") != -1) {

				// Close the RAS and and write the exit of the method into RAS.
				RAS.exit(RASLevel.DEBUG_MID, true);
				return true;
			}

			// Close the RAS and and write the exit of the method into RAS.
			RAS.exit(RASLevel.DEBUG_MID, false);
			return false;
		}
	}

	/**
	 * Remove the LDAP from CASP.
	 * 
	 * @throws Exception
	 */
	public void RemoveLDAP() throws Exception {
		// Unconfigure the LDAP server for CASP.
		UnconfigureLDAP();
		// Remove DBB files from the installation path.
		DeleteLDAPFiles();
	}

	/**
	 * Delete LDAP files from the ... /ldap/dbb/ directory.
	 * 
	 * @throws Exception
	 */
	public void DeleteLDAPFiles() throws Exception {
		// Start by writing the entry of the method into RAS.
		RAS.entry(RASLevel.DEBUG_MID);

		// The server is stopped before its dbb files and NEXTID are deleted.
		StopLDAP();

		String aDir = RomaConfig.dbbDir;
		File temp = new File(aDir, "NEXTID");
		if (temp.exists()) {
			temp.delete();
		}
		// filename filter the DBB files and list them as an array
		DBBFilter myFilenameFilter = new DBBFilter();
		// list returns null when the dbb directory does not exist.
		String[] filelist = (new File(aDir)).list(myFilenameFilter);
		// check again for existence of DBB files after LDAP server is shut down
		for (int i = 0; i < filelist.length; i++) {
			temp = new File(aDir, filelist[i]);
			if (temp.exists()) {
				temp.delete();
			}
		}

		// Close the RAS and and write the exit of the method into RAS.
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Delete objects from LDAP.
	 * 
	 * @param host
	 * @param port
	 * @param filter
	 * @param user
	 * @param pw
	 * @throws Exception
	 */
	public void DeleteObjects(String host, String port, String filter, String user, String pw) throws Exception {
		// Start by writing the entry of the method into RAS.
		Object[] objArray = { host, port, filter };

		RAS.entry(RASLevel.DEBUG_MID, objArray);
		// The server is started first so the search can reach it.
		StartLDAP(true);
		String outfile = CandleHome + File.separator + "tmp" + File.separator + ".delsrch";
		File TmpFile = new File(outfile);
		// delete file if it exists
		if (TmpFile.exists())
			TmpFile.delete();
		try {
			int rc = SearchLDAP(host, port, outfile, filter);
			String line_in = null;
			// Open the search results file.
			BufferedReader bfr = new BufferedReader(new FileReader(outfile));
			String DelCMDLine = null;
			while ((line_in = bfr.readLine()) != null) {
				if (line_in.indexOf("dn:") != -1) // if line has compound DN in it
				{
					int leftmostcn = line_in.indexOf("cn=");
					if (leftmostcn != -1) {
						// always grab from the first cn= till the end of the line.
						DelCMDLine = (DelCMDLine == null ? "" : DelCMDLine) + " " + shellQuote(line_in.substring(leftmostcn));
					}
				}
			}
			// Close the search results file.
			bfr.close();
			if (DelCMDLine == null) {
				RAS.exit(RASLevel.DEBUG_MIN, "Del command line is null.");
				return;
			}
			// Now perform the delete after creating it from the LDIF.
			String CMD = PlatformHome + "/bin/ldapdelete" + " -h " + shellQuote(host) + " -D " + shellQuote("cn=" + user)
					+ " -w " + shellQuote(pw) + " -p " + shellQuote(port) + " " + DelCMDLine;
			ProcessExecutionResult myLoc = ExecuteCommand(CMD);
			rc = myLoc.getResult();
		} catch (Exception e) {
			RAS.exception(e);
		}

		// Close the RAS and and write the exit of the method into RAS.
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Delete the servers object.
	 * 
	 * @param host
	 * @param port
	 * @param user
	 * @param pw
	 * @throws Exception
	 */
	// Cleanup of context for master/standalone change
	public void DeleteServerObjects(String host, String port, String user, String pw) throws Exception {
		// Start by writing the entry of the method into RAS.
		Object[] objArray = { host, port };
		RAS.entry(RASLevel.DEBUG_MID, objArray);
		// Delete objectClass=server objects
		String filter = "(objectclass=kxsLdapServer)";
		DeleteObjects(host, port, filter, user, pw);

		// Close the RAS and and write the exit of the method into RAS.
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Clean the replica.
	 * 
	 * @param host
	 * @param port
	 * @param user
	 * @param pw
	 * @param masterhost
	 * @param masterport
	 * @param masteruser
	 * @param masterpw
	 * @param ldaphostdn
	 * @throws Exception
	 */
	// cleanup of replica on both replica side and master side
	public void CleanReplica(String host, String port, String user, String pw, String masterhost, String masterport,
			String masteruser, String masterpw, String ldaphostdn) throws Exception {
		// Start by writing the entry of the method into RAS.
		Object[] objArray = { host, port, user, "****", masterhost, masterport, masteruser, "****", ldaphostdn };
		RAS.entry(RASLevel.DEBUG_MID, objArray);
		// Delete replication agreement on replica (master)
		String filter = "(description=*LDAP Master*)";
		DeleteObjects(host, port, filter, user, pw);
		// Delete kxsReplicajdbcEffRule,application,metadata objects on master
		// (replica)
		filter = "(description=Replica " + ldaphostdn + "*)";
		DeleteObjects(masterhost, masterport, filter, masteruser, masterpw);
		// Close the RAS and and write the exit of the method into RAS.
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Handle exception from user input.
	 * 
	 * @param CommLine
	 * @param outputMsg
	 */
	static void HandleErrorException(boolean CommLine, String outputMsg) {
		// Start by writing the entry of the method into RAS.
		Object[] objArray = new Object[2];
		objArray[0] = new Boolean(CommLine);
		objArray[1] = outputMsg;
		RAS.entry(RASLevel.DEBUG_MID, objArray);

		try {
			System.out.println(outputMsg);
			if (CommLine) {
				System.out.print(Messages.getString("KCIIN0475W")); //$NON-NLS-1$
				RAS.logText("KCIRAS0306");
			}
		} catch (Exception excp) {
			RAS.exception(excp);
		}
		RAS.exit(RASLevel.DEBUG_MIN, "exiting by System.exit(-1)");
		System.exit(-1);
	}

	boolean AddDomainRecords(String domain, String filename) throws Exception {
		RAS.entry(RASLevel.DEBUG_MID, new Object[] { domain, filename });
		String dcn;
		Stack domainElements = new Stack();
		String delimiter, outfile, infile;
		delimiter = ".";
		infile = domain;
		boolean more = true;
		java.lang.StringBuffer dn = new java.lang.StringBuffer();
		// add domain information.
		do {
			// Splitting stops at the first string that contains no dot.
			int idot = infile.indexOf(delimiter);
			if (idot > -1) {
				domainElements.push(infile.substring(0, idot));
				infile = infile.substring(idot + 1);
			} else {
				more = false;
			}
		} while (more == true);
		// A trailing dot leaves an empty last part, which is not pushed.
		if (infile.length() > 0)
			domainElements.push(infile);
		String outeFile = CandleHome + File.separator + "tmp" + File.separator + ".tmpldf";
		File TmpFile = new File(outeFile);
		// delete ldif-converted file if it exists
		if (TmpFile.exists())
			TmpFile.delete();

		Utilities.CopyFile(filename, outeFile);
		BufferedReader in = new BufferedReader(new FileReader(outeFile));
		BufferedWriter out = new BufferedWriter(new FileWriter(filename));
		String edited_str = null;
		// main loop for appending each line
		boolean wroteDomain = false;
		String rdn = null;
		while ((edited_str = in.readLine()) != null) {
			// skip domain records if we're already wrote them
			if (wroteDomain || edited_str.length() == 0 || edited_str.charAt(0) == '#') {
				out.write(edited_str + "\n");
				continue;
			}
			// Write the domain records before the first entry line
			while (!domainElements.empty()) {
				dcn = (String) domainElements.pop();
				if (dn.length() == 0) {
					dn.append("dc=" + dcn);
				} else {
					dn.insert(0, "dc=" + dcn + ",");
				}
				rdn = dn.toString();
				out.write("dn: " + rdn + "\n");
				out.write("objectclass: domain\n");
				out.write("dc: " + dcn + "\n\n");
			}
			// add this edited line into output file
			wroteDomain = true;
			out.write(edited_str + "\n");
		}
		// Close the search results file.
		in.close();
		out.close();
		// delete edited-version of the file
		TmpFile = new File(outeFile);
		if (TmpFile.exists())
			TmpFile.delete();
		RAS.exit(RASLevel.DEBUG_MID, true);
		return true;
	}

	// LDAP related util methods used by both CC and config to seed LDAP

	public String GetKrrContext(boolean isAddFlag, String host) throws Exception {
		RAS.entry(RASLevel.DEBUG_MID, new Object[] { new Boolean(isAddFlag), host });
		String ctxinfo = "";
		String krrctx = null;
		// Let's directly extract the XC KXCDIR info and set the context on it
		DBaseUtils tmpUtils = (DBaseUtils) DBTable.get("xc2");
		if (tmpUtils != null)
			krrctx = tmpUtils.ReadValue("KXCDIR");
		// An empty context means no usable KXCDIR. Only a non-empty context gets the -ctx prefix.
		if (krrctx != null)
			ctxinfo = ExtractServerContext(krrctx, host);

		// Check to see whether we have a working context
		if (ctxinfo.length() > 0) {
			if (isAddFlag)
				ctxinfo = "-ctx " + ctxinfo;
		}
		RAS.exit(RASLevel.DEBUG_MID, ctxinfo);
		return ctxinfo;
	}

	public void RunKrrcheck(String host, String port, String ctxinfo, String logFile) throws IOException, SQLException,
			UnabletoAddObject, InterruptedException, ProductNotInstalled, UnabletoChmod, Exception {
		Object[] objArray = { host, port, ctxinfo, logFile };
		RAS.entry(RASLevel.DEBUG_MID, objArray);
		String fileinfo = "";
		ctxinfo = "-ctx " + shellQuote(ctxinfo);

		String CMD = PlatformHome + "/bin/krrcheck -h " + shellQuote(host) + " -p " + shellQuote(port) + " " + ctxinfo;
		// output to stdout
		RunXML(CMD, logFile);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	public void RunKrrexp(String host, String port, String context, String graphid, String path4export, String outputFile)
			throws IOException, SQLException, UnabletoAddObject, InterruptedException, ProductNotInstalled, UnabletoChmod,
			Exception {
		Object[] objArray = { host, port, context, graphid, path4export, outputFile };
		RAS.entry(RASLevel.DEBUG_MID, objArray);
		String fileinfo = "";
		context = "-ctx " + shellQuote(context);
		String CMD = PlatformHome + "/bin/krrexp -h " + shellQuote(host) + " -p " + shellQuote(port) + " " + context + " "
				+ graphid + " -f " + shellQuote(path4export);
		RunXML(CMD, outputFile);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	public void RunKrrdel(String host, String port, String context, String cn, String pw, String graphid, String outputFile)
			throws IOException, SQLException, UnabletoAddObject, InterruptedException, ProductNotInstalled, UnabletoChmod,
			Exception {
		Object[] objArray = { host, port, context, cn, "****", graphid, outputFile };
		RAS.entry(RASLevel.DEBUG_MID, objArray);
		String fileinfo = "";
		context = "-ctx " + shellQuote(context);
		String CMD = PlatformHome + "/bin/krrdel -D " + shellQuote(cn) + " -w " + shellQuote(pw) + " -h " + shellQuote(host)
				+ " -p " + shellQuote(port) + " " + context + " " + graphid;
		RunXML(CMD, outputFile);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	public void RunKrrimp(String cn, String pw, String host, String port, String context, boolean exists, String path2import,
			String outputFile) throws IOException, SQLException, UnabletoAddObject, InterruptedException, ProductNotInstalled,
			UnabletoChmod, Exception {
		Object[] objArray = { cn, "****", host, port, context, new Boolean(exists), path2import, outputFile };
		RAS.entry(RASLevel.DEBUG_MID, objArray);
		String fileinfo = "";
		String overwrite = " ";
		if (exists)
			overwrite = " -o ";
		context = "-ctx " + shellQuote(context);
		String CMD = PlatformHome + "/bin/krrimp -D " + shellQuote(cn) + " -w " + shellQuote(pw) + " -h " + shellQuote(host)
				+ " -p " + shellQuote(port) + " " + context + overwrite + "-f " + shellQuote(path2import);
		RunXML(CMD, outputFile);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	public void RunXML(String CMD, String outputFile) throws IOException, Exception, UnabletoChmod, ProductNotInstalled {
		Object[] objArray = { maskPassword(CMD), outputFile };
		RAS.entry(RASLevel.DEBUG_MID, objArray);

		// Validate XML environment
		ConfigureRoma("xm");
		DBaseUtils tmpUtils = (DBaseUtils) DBTable.get("xm");
		if (tmpUtils == null)
			throw new ProductNotInstalled();

		String outfile = CandleHome + "/config/" + "xm" + ".env";
		RandomAccessFile tmpRAOutFile = new RandomAccessFile(outfile, "rw");
		String abc = DateFormat.getDateInstance().format(new Date());
		String crt = DateFormat.getTimeInstance().format(new Date());

		String[] EnvSettings = tmpUtils.EnvSettings(null);
		tmpRAOutFile.writeBytes("#!/bin/ksh\n");
		for (int i = 0; i < (EnvSettings.length); i++) {
			// Builds a ksh environment file: settings get export, lines starting with "." are kept
			// as source commands, and # lines are dropped.
			if (!(EnvSettings[i].startsWith("#") || EnvSettings[i].startsWith("."))) {
				// values not yet quoted (those of the process environment) are quoted for the shell
				String TmpStr = "export " + EnvSettings[i].replaceFirst("^([A-Za-z_][A-Za-z0-9_]*)=([^'\"].*)$", "$1='$2'");
				tmpRAOutFile.writeBytes(TmpStr + "\n");
			} else if (EnvSettings[i].startsWith(".")) {
				tmpRAOutFile.writeBytes(EnvSettings[i] + "\n");
			}
		}
		tmpRAOutFile.close();

		// generate temporary script
		String outfile1 = CandleHome + "/config/" + "xm" + ".sh";
		RandomAccessFile tmpRA = new RandomAccessFile(outfile1, "rw");
		tmpRA.writeBytes("#!/bin/ksh\n");
		tmpRA.writeBytes(". " + outfile + "\n");
		tmpRA.writeBytes(CMD + "\n");
		tmpRA.close();
		ProcessExecutionResult myLoc = ProcessRunner.runProcess("chmod 755 " + outfile1);
		int rcint = myLoc.getResult();
		if (rcint != 0)
			throw new UnabletoChmod();
		// execute temporary file
		myLoc = ProcessRunner.runProcess(outfile1);
		try { // output results to file and stdout
			if (outputFile != null) {
				// output results to file and stdout
				FileWriter fos = new FileWriter(outputFile, true);

				fos.write(maskPassword(CMD) + " performed from " + Utilities.GetHostName() + " on " + abc + " at " + crt
						+ "\n");

				fos.write(myLoc.getStdout().toString());
				fos.write("\n\n");
				// all done
				fos.close();
			}
		} catch (Exception f) {
			RAS.exception(f);
			Object[] tmpArray = { f };
			System.out.println(MessageFormat.format(Messages.getString("KCIIN0476E"), tmpArray));
		}
		// delete temporary file
		(new File(outfile)).delete();
		(new File(outfile1)).delete();
		RAS.exit(RASLevel.DEBUG_MID);
	}

	void UpdateMiscFiles() {
		RAS.entry(RASLevel.DEBUG_MID);
		try {
			// XML sample files
			StringSubst(null, "xc1", RomaHome + "/toolkit/samples/conv/convils/kxmivrun.sh");
			StringSubst(null, "xc1", RomaHome + "/toolkit/samples/conv/convils/kxmivcfg.sh");
			StringSubst(null, "xc1", RomaHome + "/toolkit/samples/conv/convils/kxmivdel.sh");
			StringSubst(".txt", "xc1", RomaHome + "/toolkit/samples/conv/convils/kxmiv.ldf");
			StringSubst(".txt", "xc1", RomaHome + "/toolkit/samples/conv/convils/kxmivd.dlp");
			StringSubst(".txt", "xc1", RomaHome + "/toolkit/samples/conv/convmap/kxmsmldf.ldf");
			// Enterprise messaging sample files
			StringSubst(".txt", "xc1", PlatformHome + "/samples/Metadata/cobol/krrfcbl.ldf");
		} catch (Exception e) {
			RAS.exception(e);
			Object[] tmpArray = new Object[1];
			tmpArray[0] = e.toString();
			System.out.println(MessageFormat.format(Messages.getString("KCIIN0477E"), tmpArray));
		}
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Looks up an old rc line in the db to get the old subnet
	 * 
	 * @param transport
	 * @param oldsnet
	 * @return
	 * @throws Exception
	 */
	String GetDefaultSubnet(String transport, String oldsnet) throws Exception {
		Object[] objArray = { transport, oldsnet };
		RAS.entry(RASLevel.DEBUG_MID, objArray);
		String mqs = "MQSsubnet";
		String tib = "TIBsubnet";
		String bea = "BEAsubnet";

		if (!Utilities.isDefined(transport)) {
			RAS.exit(RASLevel.DEBUG_MIN, mqs);
			return mqs;
		}
		String oldtrans = SubnetDB.ReadValue(oldsnet, "TRANSPORT");
		// Keeps the old subnet when its transport still matches; otherwise the default subnet of
		// the new transport is used.
		if (oldtrans.equalsIgnoreCase(transport)) {
			RAS.exit(RASLevel.DEBUG_MIN, oldsnet);
			return oldsnet;
		} else if (transport.equals("MQSeries")) {
			RAS.exit(RASLevel.DEBUG_MIN, mqs);
			return mqs;
		} else if (transport.equals("TIB")) {
			RAS.exit(RASLevel.DEBUG_MIN, tib);
			return tib;
		} else if (transport.equals("BEA")) {
			RAS.exit(RASLevel.DEBUG_MIN, bea);
			return bea;
		}
		RAS.exit(RASLevel.DEBUG_MIN, oldsnet);
		return oldsnet;
	} // GetDefaultSubnet

	void AddSubnet(String subnet, String transport) throws Exception {
		Object[] objArray = { subnet, transport };
		RAS.entry(RASLevel.DEBUG_MID, objArray);
		String mqs = "MQSsubnet";
		String tib = "TIBsubnet";
		String bea = "BEAsubnet";

		String oldtrans = SubnetDB.ReadValue(subnet, "TRANSPORT");
		// An existing subnet is never changed. A new one copies its transport values from the
		// matching default subnet record.
		if (oldtrans != null) { // Already exists
			RAS.exit(RASLevel.DEBUG_MID);
			return;
		}
		// Start by adding the transport
		SubnetDB.WriteValue(subnet, "TRANSPORT", transport);
		String mqversion, qmgr;
		if (transport.equals("MQSeries")) {
			mqversion = SubnetDB.ReadValue(mqs, "MQVERSION");
			qmgr = SubnetDB.ReadValue(mqs, "MQQMGR");
			SubnetDB.WriteValue(subnet, "MQVERSION", mqversion);
			SubnetDB.WriteValue(subnet, "MQQMGR", qmgr);
		} else if (transport.equals("TIB")) {
			String tibNode = SubnetDB.ReadValue(tib, "TIBSERVICE");
			String tibDP = SubnetDB.ReadValue(tib, "TIBDP");

			SubnetDB.WriteValue(subnet, "TIBSERVICE", tibNode);
			SubnetDB.WriteValue(subnet, "TIBDP", tibDP);

		} else if (transport.equals("BEA")) {
			String beaGroup = SubnetDB.ReadValue(bea, "BEAGROUP");
			SubnetDB.WriteValue(subnet, "BEAGROUP", beaGroup);
		}
		RAS.exit(RASLevel.DEBUG_MID);
		return;

	}

	/**
	 * Looks up a subnet in the db to set the transport for the given product
	 */
	void SetTransport(String product) throws Exception {
		RAS.entry(RASLevel.DEBUG_MID, product);
		DBaseUtils tmpUtils = (DBaseUtils) DBTable.get(product);
		if (tmpUtils == null)
			throw new ProductNotInstalled();

		String mqs = "MQSsubnet"; // separate networks are fine
		String mqc = "MQCsubnet";
		String msmq = "MSMQsubnet";
		String tib = "TIBsubnet";
		String bea = "BEAsubnet";
		String service = "kxcmqs";
		String subnet = tmpUtils.ReadValue("SUBNET");
		if (!Utilities.isDefined(subnet)) {
			RAS.exit(RASLevel.DEBUG_MID, "Subnet is null");
			return;
		}
		String transport = tmpUtils.ReadValue("TRANSPORT");
		if (!Utilities.isDefined(transport)) {
			RAS.exit(RASLevel.DEBUG_MID, "Transport is null");
			return;
		}
		if (transport.equals("MQSeries")) {
			String mqversion = SubnetDB.ReadValue(subnet, "MQVERSION");
			// Check for MQ Clients
			if (mqversion.equalsIgnoreCase("MQ Client Version 5.x") || mqversion.equalsIgnoreCase("MQ Client Version 2.x")) {
				mqc = subnet; // Set them as MQ Clients
				service = "kxcmqc";
			} else
				mqs = subnet;
			// print to newer generic location AND previous location
			// print for now for backwards compatibility
			tmpUtils.WriteStuff("LDAPQMGR", SubnetDB.ReadValue(subnet, "MQQMGR"));
			tmpUtils.WriteStuff("LDAPNODE", SubnetDB.ReadValue(subnet, "MQQMGR"));
		} else if (transport.equals("MSMQ")) {
			msmq = subnet;
			service = "kxcmsmq";
			// print to newer generic location AND previous location
			// print for now for backwards compatibility
			tmpUtils.WriteStuff("LDAPQMGR", tmpUtils.ReadValue("LOCALHOST"));
			tmpUtils.WriteStuff("LDAPNODE", tmpUtils.ReadValue("LOCALHOST"));
		} else if (transport.equals("TIB")) {
			tib = subnet;
			service = "kxctib";

			String tibService = SubnetDB.ReadValue(subnet, "TIBSERVICE");
			String tibclient = "";

			if (tibService != null && tibService.length() != 0)
				tibclient = "\"" + tibService + "\",\"";
			else
				tibclient = ",\"";

			// Builds the TIB node value, e.g. service s and daemon d give "s","d", and with no
			// service ,"d". This value is written to both LDAPQMGR and LDAPNODE.
			tibclient += SubnetDB.ReadValue(subnet, "TIBDP") + "\"";

			// print to newer generic location AND previous location
			tmpUtils.WriteStuff("LDAPQMGR", tibclient); //$NON-NLS-1$ //$NON-NLS-2$ 
			tmpUtils.WriteStuff("LDAPNODE", tibclient); //$NON-NLS-1$ //$NON-NLS-2$ 
		} else if (transport.equals("BEA")) {
			bea = subnet;
			service = "kxcbea";
			tmpUtils.WriteStuff("LDAPQMGR", SubnetDB.ReadValue(subnet, "BEAGROUP")); //$NON-NLS-1$ //$NON-NLS-2$ 
			// print to newer generic location AND previous location
			tmpUtils.WriteStuff("LDAPNODE", SubnetDB.ReadValue(subnet, "BEAGROUP")); //$NON-NLS-1$ //$NON-NLS-2$ 
		}

		// Update environment to include MQ server and client environments
		String mqs_qmgr = SubnetDB.ReadValue(mqs, "MQQMGR"); //$NON-NLS-1$
		String mqc_qmgr = SubnetDB.ReadValue(mqc, "MQQMGR"); //$NON-NLS-1$
		String msmq_qmgr = tmpUtils.ReadValue("LOCALHOST"); //$NON-NLS-1$

		String tibService = SubnetDB.ReadValue(tib, "TIBSERVICE");
		String tib_node = "";
		if (tibService != null && tibService.length() != 0) {
			tib_node = "\"" + tibService + "\",\"";
		} else
			tib_node = ",\"";
		tib_node += SubnetDB.ReadValue(tib, "TIBDP") + "\"";
		String bea_node = SubnetDB.ReadValue(bea, "BEAGROUP"); //$NON-NLS-1$
		String tibhost = SubnetDB.ReadValue(tib, "TIBHOST"); //$NON-NLS-1$
		// The subnet and node keys are written for every transport; slots not chosen keep the
		// default subnet names.
		tmpUtils.WriteStuff("TRANS_SERVICE", service); //$NON-NLS-1$
		tmpUtils.WriteStuff("MQS_SUBNET", mqs); //$NON-NLS-1$
		tmpUtils.WriteStuff("LDAPMQS", mqs_qmgr); //$NON-NLS-1$
		tmpUtils.WriteStuff("MQC_SUBNET", mqc); //$NON-NLS-1$
		tmpUtils.WriteStuff("LDAPMQC", mqc_qmgr); //$NON-NLS-1$
		tmpUtils.WriteStuff("MSMQ_SUBNET", msmq); //$NON-NLS-1$
		tmpUtils.WriteStuff("LDAPMSMQ", msmq_qmgr); //$NON-NLS-1$
		tmpUtils.WriteStuff("TIB_SUBNET", tibhost); //$NON-NLS-1$
		tmpUtils.WriteStuff("LDAPTIB", tib_node); //$NON-NLS-1$
		tmpUtils.WriteStuff("BEA_SUBNET", bea); //$NON-NLS-1$
		tmpUtils.WriteStuff("LDAPBEA", bea_node); //$NON-NLS-1$

		// Done
		RAS.exit(RASLevel.DEBUG_MID);
	} // SetTransport

	// Get service info for this subnet
	String GetSubnetService(String subnet) throws Exception {
		RAS.entry(RASLevel.DEBUG_MID, subnet);
		String service = "kxcmqs";
		// A subnet with no transport defaults to the MQ server service.
		String transport = SubnetDB.ReadValue(subnet, "TRANSPORT"); //$NON-NLS-1$
		if (transport == null)
			return service;
		if (transport.equals("MQSeries")) { //$NON-NLS-1$
			String mqversion = SubnetDB.ReadValue(subnet, "MQVERSION"); //$NON-NLS-1$
			// Check for MQ Clients
			if (mqversion.equalsIgnoreCase("MQ Client Version 5.x") //$NON-NLS-1$
					|| mqversion.equalsIgnoreCase("MQ Client Version 2.x")) //$NON-NLS-1$
				service = "kxcmqc";
		} else if (transport.equals("MSMQ")) { //$NON-NLS-1$
			service = "kxcmsmq";
		} else if (transport.equals("TIB")) { //$NON-NLS-1$
			service = "kxctib";
		} else if (transport.equals("BEA")) { //$NON-NLS-1$
			service = "kxcbea";
		}
		RAS.exit(RASLevel.DEBUG_MID, service);
		return service;
	}

	/**
	 * Returns path/lib paths so other services may know how to run
	 */
	void GetBinLibPath() {
		RAS.entry(RASLevel.DEBUG_MID);
		String binpath = new String();
		String libpath = new String();
		String binsep = new String();
		String libsep = new String();

		DBaseUtils tmpUtils = (DBaseUtils) DBTable.get("xc");
		// Order is very important here. The first path found is the first
		// go through.
		String lcmdstuff = CandleHome + File.separator + tmpUtils.ReadValue("ARCHITECTURE") + File.separator + "lib";
		// Order matters: directories are added in the order they should be searched, and only
		// those that exist. A separator is inserted only after the first entry.
		File fstuff = new File(lcmdstuff);
		if (fstuff.exists())
			libpath += libsep + lcmdstuff;
		if (libpath.length() > 0)
			libsep = File.pathSeparator;
		lcmdstuff = RomaHome + File.separator + "toolkit" + File.separator + "bin";
		fstuff = new File(lcmdstuff);
		if (fstuff.exists())
			binpath += binsep + lcmdstuff;
		lcmdstuff = RomaHome + File.separator + "toolkit" + File.separator + "lib";
		fstuff = new File(lcmdstuff);
		if (fstuff.exists())
			libpath += libsep + lcmdstuff;
		if (binpath.length() > 0)
			binsep = File.pathSeparator;
		if (libpath.length() > 0)
			libsep = File.pathSeparator;

		lcmdstuff = RomaHome + File.separator + "mgmt" + File.separator + "bin";
		fstuff = new File(lcmdstuff);
		if (fstuff.exists())
			binpath += binsep + lcmdstuff;
		lcmdstuff = RomaHome + File.separator + "mgmt" + File.separator + "lib";
		fstuff = new File(lcmdstuff);
		if (fstuff.exists())
			libpath += libsep + lcmdstuff;
		if (binpath.length() > 0)
			binsep = File.pathSeparator;
		if (libpath.length() > 0)
			libsep = File.pathSeparator;
		lcmdstuff = RomaHome + File.separator + "bin";
		fstuff = new File(lcmdstuff);
		if (fstuff.exists())
			binpath += binsep + lcmdstuff;
		lcmdstuff = RomaHome + File.separator + "lib";
		fstuff = new File(lcmdstuff);
		if (fstuff.exists())
			libpath += libsep + lcmdstuff;
		if (binpath.length() > 0)
			binsep = File.pathSeparator;
		if (libpath.length() > 0)
			libsep = File.pathSeparator;
		lcmdstuff = PlatformHome + File.separator + "bin";
		fstuff = new File(lcmdstuff);
		if (fstuff.exists()) {
			binpath += binsep + lcmdstuff;
		}
		lcmdstuff = PlatformHome + File.separator + "lib";
		fstuff = new File(lcmdstuff);
		if (fstuff.exists()) {
			libpath += libsep + lcmdstuff;
		}
		lcmdstuff = PlatformHome + File.separator + "apps" + File.separator + "ObjectAccess" + File.separator + "bin";
		fstuff = new File(lcmdstuff);
		if (fstuff.exists())
			binpath += binsep + lcmdstuff;
		lcmdstuff = RomaHome + File.separator + LibArch + File.separator + "apps" + File.separator + "ObjectAccess"
				+ File.separator + "lib";
		fstuff = new File(lcmdstuff);
		if (fstuff.exists())
			libpath += libsep + lcmdstuff;
		lcmdstuff = PlatformHome + File.separator + "apps" + File.separator + "FSAccess" + File.separator + "bin";
		fstuff = new File(lcmdstuff);
		if (fstuff.exists())
			binpath += binsep + lcmdstuff;
		lcmdstuff = RomaHome + File.separator + LibArch + File.separator + "apps" + File.separator + "FSAccess"
				+ File.separator + "lib";
		fstuff = new File(lcmdstuff);
		if (fstuff.exists())
			libpath += libsep + lcmdstuff;
		lcmdstuff = PlatformHome + File.separator + "apps" + File.separator + "connectors" + File.separator + "bin";
		fstuff = new File(lcmdstuff);
		if (fstuff.exists())
			binpath += binsep + lcmdstuff;
		lcmdstuff = RomaHome + File.separator + LibArch + File.separator + "apps" + File.separator + "connectors"
				+ File.separator + "lib";
		fstuff = new File(lcmdstuff);
		if (fstuff.exists())
			libpath += libsep + lcmdstuff;
		// TIBCO Rendezvous libraries (some sites have RV instead)

		String env_rv = "/opt/tibco/rv/lib";
		File Needed_env_rv = new File(env_rv);
		if (Needed_env_rv.exists())
			binpath += (File.pathSeparator) + env_rv;
		env_rv = "/opt/RV/lib";
		Needed_env_rv = new File(env_rv);
		if (Needed_env_rv.exists())
			binpath += (File.pathSeparator) + env_rv;
		// MQ libraries
		File f_service = new File("/usr/lpp/mqm/lib");
		if (f_service.exists())
			libpath += (File.pathSeparator) + f_service;
		f_service = new File("/opt/mqm/lib");
		if (f_service.exists())
			libpath += (File.pathSeparator) + f_service;

		// All set ... now write it out and export it, too.
		BinPath = binpath;
		LibPath = libpath;
		// Close the RAS and and write the exit of the method into RAS.
		RAS.exit(RASLevel.DEBUG_MID);
		return;
	}

	// Hide the value following a -w option in traced command lines
	private static String maskPassword(String cmd) {
		if (cmd == null)
			return null;
		// Matches " -w " followed by either a word produced by shellQuote (including its '\''
		// sequences) or a bare word, and replaces it with ****. This keeps LDAP passwords out of
		// RAS traces and log files. It relies on every password being passed after a -w option.
		return cmd.replaceAll(" -w (?:'(?:[^']|'\\\\'')*'|\\S+)", " -w ****");
	}

	// Quote a value as a single word for the ksh command scripts
	private static String shellQuote(String value) {
		// Wraps the value in single quotes so the ksh script sees it as one word. Each embedded
		// quote becomes '\'' (close, escaped quote, reopen), so a'b turns into 'a'\''b'. A null
		// value is quoted as the text null.
		return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
	}

	// To run any commands
	static ProcessExecutionResult ExecuteCommand(String cmd) {
		// function call that returns rc as well as results of command
		// Start by writing the entry of the method into RAS.
		RAS.entry(RASLevel.DEBUG_MID, maskPassword(cmd));
		String outfile = null;
		try {
			// All calls share one fixed script path under CandleHome/tmp. Each call deletes and
			// rewrites it, so two commands cannot run at the same time.
			outfile = CandleHome + "/tmp/runcmd";
			File TmpFile = new File(outfile);
			// delete file if it exists
			if (TmpFile.exists())
				TmpFile.delete();
			RandomAccessFile myopen = new RandomAccessFile(outfile, "rw");
			myopen.writeBytes("#!/bin/ksh\n");
			// Every command runs after sourcing roma.ksh, so ConfigureRoma("xc") must already have
			// generated that script. Otherwise LDAP and toolkit binaries run without their
			// environment.
			myopen.writeBytes(". " + RomaHome + "/roma.ksh" + "\n");
			myopen.writeBytes(cmd + "\n");
			myopen.close();
			ProcessExecutionResult myLoc = ProcessRunner.runProcess("chmod 700 " + outfile);
			if (myLoc.getResult() != 0) {
				System.out.println(Messages.getString("KCIIN0478W"));
			}

			// execute temporary file
			myLoc = ProcessRunner.runProcess(outfile);
			TmpFile.delete();
			return myLoc;
		} catch (Exception e) {
			RAS.exception(e);
			if (outfile != null)
				(new File(outfile)).delete();
			System.out.println(Messages.getString("KCIIN0479E")); //$NON-NLS-1$
			// Close the RAS and and write the exit of the method into RAS.
			RAS.exit(RASLevel.DEBUG_MID, "throwing");
			// Callers use the result directly, so the failure is passed on to them.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Parses the local server and returns the local dn and port
	 */
	String[] ParseLocalServer(String server) {
		RAS.entry(RASLevel.DEBUG_MID, server);
		try {
			String localdn, localHost;
			localHost = Utilities.GetHostName();
			StringTokenizer st1 = new StringTokenizer(server, ";");
			String token, partition;
			// should split lines of server into components
			while (st1.hasMoreTokens()) {
				token = st1.nextToken();
				// look for local ldap server
				partition = null;
				int i = token.indexOf(localHost);
				// Only the ;-separated entry that contains the local host name is used. The
				// substring after host plus one character (the colon) starts with the port.
				if (i == -1) // not local
					continue;
				// extract port and dn info
				token = token.substring(i + localHost.length() + 1);
				i = token.indexOf("/");
				if (i == -1)
					localdn = token;
				else
					localdn = token.substring(0, i);
				if ((i != -1) && (i < token.length()))
					partition = token.substring(i + 1);
				if (localdn == null)
					continue;
				if (partition == null) {
					String ar[] = new String[2];
					ar[0] = localdn;
					// A server URL with no slash after the port gets this fixed partition.
					ar[1] = "vendor.example";
					RAS.exit(RASLevel.DEBUG_MID, ar);
					return ar;
				}

				// Splits into key/value pairs. If the first key is cn, the first three pairs are
				// skipped and the remaining dc values are joined with dots. If the first key is
				// not cn, all pairs are joined, so "dc=a,dc=b" gives "a.b". A non-dc key, other than a
				// leading cn, leaves the partition as it is given.
				StringTokenizer st3 = new StringTokenizer(partition, "=,");
				// in the cn form (cn=RomaContext,dc=Context,dc=Roma,<partition>) a partition that is
				// not all dc is given back as it follows the three pairs, e.g. "o=corp"
				String given = partition;
				String[] pairs = partition.split(",", 4);
				if (partition.toLowerCase().startsWith("cn=") && (pairs.length == 4))
					given = pairs[3];
				try {
					int j = 0;
					boolean AllDC = true;
					String newdn = new String();
					String mystr = new String();
					// parse through string
					while (st3.hasMoreTokens()) {
						String tmp1 = st3.nextToken();
						// An odd number of tokens throws here. The exception is swallowed, and the
						// partition is returned as it is given.
						String DN = st3.nextToken();
						if (j == 0) {
							if (!tmp1.equalsIgnoreCase("cn")) // format: dc=xxx
								j = 3;
						}
						if (!tmp1.equalsIgnoreCase("dc") && (j > 1)) {
							AllDC = false;
							break;
						}
						if (j > 2) { // format: cn=ROMA,dc=xxx
							newdn += (mystr + DN);
							mystr = ".";
						}
						j++;
					}
					if (AllDC == true)
						partition = newdn; // DNS name
					else
						partition = given;
				} catch (Exception e) {
					partition = given;
				}
				String ar[] = new String[2];
				ar[0] = localdn;
				ar[1] = partition;
				RAS.exit(RASLevel.DEBUG_MID, ar);
				return ar;
			}
		} catch (Exception e) {
			RAS.exception(e);
		}
		RAS.exit(RASLevel.DEBUG_MID, null);
		return null;
	}

	String[] ExtractServerInfo(String server) {
		// Start by writing the entry of the method into RAS.
		RAS.entry(RASLevel.DEBUG_MID, server);
		try {
			String localdn, localHost, localport, partition;
			StringTokenizer st1 = new StringTokenizer(server, ";");
			// should split lines of server into components
			if (st1.hasMoreTokens()) {
				// look for local ldap server
				StringTokenizer st2 = new StringTokenizer(st1.nextToken(), "/");
				String tmp5 = st2.nextToken();
				localHost = st2.nextToken();
				partition = st2.nextToken();
				localdn = "";
				localport = "";
				// extract port and dn info
				int i = localHost.indexOf(":");
				if (i != -1) {
					localdn = localHost.substring(0, i);
					localport = localHost.substring(i + 1);
				} else {
					localdn = localHost;
				}
				StringTokenizer st3 = new StringTokenizer(partition, "=,");
				if (st3.hasMoreTokens()) {
					// Save partition information
					int j = 0;
					boolean AllDC = true;
					String newdn = new String();
					String mystr = new String();
					// parse through string
					while (st3.hasMoreTokens()) {
						String tmp1 = st3.nextToken();
						String DN = st3.nextToken();
						if (!tmp1.equalsIgnoreCase("dc") && (j > 1)) {
							AllDC = false;
							break;
						}
						if (j == 0) {
							if (!tmp1.equalsIgnoreCase("cn")) // format: dc=xxx
								j = 3;
						}
						if (j > 2) { // format: cn=ROMA,dc=xxx
							newdn += (mystr + DN);
							mystr = ".";
						}
						j++;
					}
					if (AllDC == true)
						partition = newdn; // DNS name
				}
				String ar[] = new String[3];
				ar[0] = localdn;
				ar[1] = localport;
				ar[2] = partition;
				RAS.exit(RASLevel.DEBUG_MID, ar);
				return ar;
			}
		} catch (Exception e) {
			RAS.exception(e);
		}
		RAS.exit(RASLevel.DEBUG_MID);
		return null;
	}

	/**
	 * Writes the partition to the table
	 */
	void WritePartition(String server, String dnsPartition, boolean isDmnQlified) throws Exception {
		Object[] objArray = { server, dnsPartition, new Boolean(isDmnQlified) };
		RAS.entry(RASLevel.DEBUG_MID, objArray);
		String partition = null;
		// if using DNS, convert the domain name into dc= components
		if (server.equalsIgnoreCase("DNS")) {
			// For DNS the domain is converted only when it is qualified. For example, "a.b"
			// becomes "dc=a,dc=b"; otherwise the text is stored as given.
			if (isDmnQlified) {
				StringTokenizer st = new StringTokenizer(dnsPartition, ".");
				String sToken;
				while (st.hasMoreTokens()) {
					sToken = st.nextToken();
					if (partition != null)
						partition += "," + "dc=" + sToken;
					else
						partition = "dc=" + sToken;
				}
			}
			if (partition == null)
				partition = dnsPartition;
		} else {
			StringTokenizer st1 = new StringTokenizer(server, ";");
			String token = server;
			if (st1.hasMoreTokens()) {
				token = st1.nextToken();
			}
			st1 = new StringTokenizer(token, "/");
			try {
				String tmp5 = st1.nextToken();
				tmp5 = st1.nextToken();
				tmp5 = st1.nextToken();
				st1 = new StringTokenizer(tmp5, ",");
				tmp5 = st1.nextToken();
				tmp5 = st1.nextToken();
				tmp5 = st1.nextToken();
				// get PARTITION information from the LDAPServer Variable's value
				partition = new String("");
				String separator = "";

				while (st1.hasMoreTokens()) {
					partition = partition + separator + st1.nextToken();
					separator = ",";
				}
			} catch (Exception e) {
				RAS.exception(e);
			}
		}
		// Parse failures and DNS without a domain fall back to this fixed partition.
		if (partition == null)
			partition = "dc=vendor,dc=example";

		((DBaseUtils) DBTable.get("xc1")).WriteStuff("PARTITION", partition);
		RAS.exit(RASLevel.DEBUG_MID);
		return;
	}

	/**
	 * Writes the transport to the table
	 * 
	 */
	void WriteTransport() throws Exception {

		RAS.entry(RASLevel.DEBUG_MID);
		DBaseUtils tmpUtils = (DBaseUtils) DBTable.get("xc1");
		String subnet = tmpUtils.ReadValue("SUBNET");
		String transport = SubnetDB.ReadValue(subnet, "TRANSPORT");
		tmpUtils.WriteStuff("TRANSPORT", transport);
		String mqversion;
		String tib = "";
		if (transport.equals("MQSeries")) {
			// print to newer generic location AND previous location
			// print for now for backwards compatibility
			tmpUtils.WriteStuff("LDAPSUBNET", subnet);
			mqversion = SubnetDB.ReadValue(subnet, "MQVERSION");
			tmpUtils.WriteStuff("MQVERSION", mqversion);
		} else if (transport.equals("MSMQ")) {
			// print to newer generic location AND previous location
			// print for now for backwards compatibility
			tmpUtils.WriteStuff("LDAPSUBNET", subnet);
		} else if (transport.equals("TIB")) {
			// print to newer generic location AND previous location
			// print for now for backwards compatibility
			tmpUtils.WriteStuff("LDAPSUBNET", subnet);
			tib = SubnetDB.ReadValue(subnet, "TIBSERVICE");
			tib = "\"" + tib + "\",\"";
			tib += SubnetDB.ReadValue(subnet, "TIBDP") + "\"";
		} else if (transport.equals("BEA")) {
			// print to newer generic location AND previous location
			// print for now for backwards compatibility
			tmpUtils.WriteStuff("LDAPSUBNET", subnet);
		}
		RAS.exit(RASLevel.DEBUG_MID);
		return;
	}

	/**
	 * Collect the LDIF files of the given products in the directory and its subdirectories.
	 */
	void GetLDIFFiles(String directory, String[] ldifProducts) {
		// Start by writing the entry of the method into RAS.
		RAS.entry(RASLevel.DEBUG_MID, directory, ldifProducts);
		File curDir = new File(directory);
		LDIFFilter myLDIFFilter = new LDIFFilter(ldifProducts);
		String[] ldiflist = (curDir).list(myLDIFFilter);
		// Take all these and add them to the ldifList
		for (int i = 0; i < ldiflist.length; i++) {
			String toktmp = ldiflist[i];
			LDIFList.addElement(directory + File.separator + ldiflist[i]);
		}
		// now go 1 level deeper, and continue to look for the same file types
		String[] dirlist = curDir.list();
		int itmp = dirlist.length;
		for (int j = 0; j < itmp; j++) {
			// If not a directory, don't continue.
			if (!(new File(directory, dirlist[j])).isDirectory()) {
				continue;
			}
			GetLDIFFiles((new File(directory, dirlist[j])).getAbsolutePath(), ldifProducts);
		}
		// Close the RAS and and write the exit of the method into RAS.
		RAS.exit(RASLevel.DEBUG_MID);
		return;
	}

	/**
	 * Updates the ldif format from CT21 to CT3X
	 */
	void UpdateLDIFFormat(String outfile) throws Exception {
		RAS.entry(RASLevel.DEBUG_MID, outfile);
		String infile = CandleHome + File.separator + "tmp" + File.separator + ".tmpldf";
		Utilities.CopyFile(outfile, infile);
		BufferedReader in = new BufferedReader(new FileReader(infile));
		BufferedWriter out = new BufferedWriter(new FileWriter(outfile));
		String edited_str = null;
		// main loop for appending each line
		String left = "dc=";
		String dm = "|HI_DOMAIN|";
		String sup = "|LOW_DOMAIN|";
		String rep = "|PARTITION|";
		String olddaredn = null;
		String tmps = left + dm;
		String tmps1 = left + sup;
		int first = tmps.length();
		int i, j;
		int second = tmps1.length();
		while ((edited_str = in.readLine()) != null) {
			// Replaces the old two-part domain with |PARTITION|. For example, "dn:
			// cn=x,dc=|HI_DOMAIN|,dc=|LOW_DOMAIN|" becomes "dn: cn=x,|PARTITION|". If LOW_DOMAIN
			// is on the next line, that line is cut after it.
			if ((i = edited_str.indexOf(tmps)) == -1) {
				out.write(edited_str + "\n");
				continue;
			}
			// replace the old base info up until the second dc, and add the new
			// suffix
			String prefix = edited_str.substring(0, i);
			edited_str = edited_str.substring(i + first);
			if ((j = edited_str.indexOf(tmps1)) > -1) { // need to add base info
				edited_str = edited_str.substring(j + second);
				out.write(prefix + rep + edited_str + "\n");
				continue;
			}
			// if we delete a proceeding comma, don't use it
			if (edited_str.charAt(0) == ',')
				edited_str = edited_str.substring(1);
			// need to write 2 lines if different LDIF style is involved
			out.write(prefix + rep + edited_str + "\n");
			// Now go on to the next line
			if ((edited_str = in.readLine()) == null)
				break;
			if ((i = edited_str.indexOf(tmps1)) == -1) { // ok just write a line
				// from here
				out.write(edited_str + "\n");
				continue;
			}
			edited_str = edited_str.substring(i + second);
			out.write(edited_str + "\n");
		}
		// Close the search results file.
		in.close();
		out.close();
		// delete edited-version of the file
		File TmpFile = new File(infile);
		if (TmpFile.exists())
			TmpFile.delete();
		// Close the RAS and and write the exit of the method into RAS.
		RAS.exit(RASLevel.DEBUG_MID);
		return;
	}

	/**
	 * Writes OA connector specific seed data
	 * 
	 * @param ConnectorName
	 * @return
	 * @throws Exception
	 */
	String WriteObjectAccessSeedData(String ConnectorName) throws Exception {
		// This is where we grab default values.
		// Start by writing the entry of the method into RAS.
		RAS.entry(RASLevel.DEBUG_MID, ConnectorName);
		// Grab the default connector
		String OAConnector = ConnectorName;
		if (!Utilities.isDefined(OAConnector))
			OAConnector = "ObjectAccess";
		DBaseUtils tmpUtils = (DBaseUtils) DBTable.get("xc1"); //$NON-NLS-1$
		tmpUtils.WriteStuff("OA_CONNECTORNAME", OAConnector); //$NON-NLS-1$
		tmpUtils.WriteStuff("OA_BENAME", ConnectorDB.ReadValue(OAConnector, "OA_BENAME")); //$NON-NLS-1$ //$NON-NLS-2$
		tmpUtils.WriteStuff("OA_CLIENTNAME", ConnectorDB.ReadValue(OAConnector, "OA_CLIENTNAME")); //$NON-NLS-1$ //$NON-NLS-2$
		// Get the relationships needed.
		String GetProfile = ConnectorDB.ReadValue(OAConnector, "OA_GETPROFILE"); //$NON-NLS-1$
		String PutProfile = ConnectorDB.ReadValue(OAConnector, "OA_PUTPROFILE"); //$NON-NLS-1$
		String ErrorProfile = ConnectorDB.ReadValue(OAConnector, "OA_ERRORPROFILE"); //$NON-NLS-1$
		tmpUtils.WriteStuff("OA_GETPROFILE", GetProfile); //$NON-NLS-1$
		tmpUtils.WriteStuff("OA_PUTPROFILE", PutProfile); //$NON-NLS-1$
		tmpUtils.WriteStuff("OA_ERRORPROFILE", ErrorProfile); //$NON-NLS-1$
		// Done
		// Close the RAS and and write the exit of the method into RAS.
		RAS.exit(RASLevel.DEBUG_MID, OAConnector);
		return OAConnector;
	}

	/**
	 * No command-line configuration is done for OA.
	 * 
	 * @throws Exception
	 */
    public void CommandLineConfigureOA() throws Exception {}

	/**
	 * Prompts for FX information and seeds the FX LDIF files.
	 * 
	 * @throws Exception
	 */
	public void CommandLineConfigureFX() throws Exception {

		RAS.entry(RASLevel.DEBUG_MID);
		System.out.println(Messages.getString("KCIIN0480I"));

		// Validate DB prereqs
		DBaseUtils tmpUtils = (DBaseUtils) DBTable.get("xc");

		if (tmpUtils == null)
			throw new ProductNotInstalled();
		// Get the xc1 info. Consists of username and
		// password for LDAP mod purposes
		DBaseUtils xc1_tmp = (DBaseUtils) DBTable.get("xc1");
		DBaseUtils FXTbl = (DBaseUtils) DBTable.get("fx");
		FXTbl.WriteStuff("FT_CONNECTOR", "FTSample");
		String username = xc1_tmp.ReadValue("LDAPUSERID");
		String password = xc1_tmp.ReadValue("LDAPUSERPW");
		// When xc1 has no complete credentials, the complete pair stored for fx is used, otherwise
		// fixed defaults. The choice is written back to xc1 so seeding can use it.
		if ((username == null) || (password == null) || (username.equals("")) || (password.equals(""))) {
			String oldUser = FXTbl.ReadValue("LDAPUSERID");
			String oldPassword = FXTbl.ReadValue("LDAPUSERPW");
			if ((oldUser != null) && (oldPassword != null) && !(oldUser.equals("")) && !(oldPassword.equals(""))) {
				username = oldUser;
				password = oldPassword;
			} else {
				username = "manager";
				password = "secret";
			}
			xc1_tmp.WriteStuff("LDAPUSERID", username);
			xc1_tmp.WriteStuff("LDAPUSERPW", password);
		}
		// start prompting the user for input
		String Hostname = PromptForSeedInput();
		// reconfigure Roma
		System.out.println(Messages.getString("KCIIN0481I"));
		ConfigureRoma("xc");
		ConfigureRoma("fx");
		// always seed even during a reconfiguration
		String username1 = xc1_tmp.ReadValue("LDAPUSERID");
		String password1 = xc1_tmp.ReadValue("LDAPUSERPW");
		String KxsPort = xc1_tmp.ReadValue("LDAPPORT");
		LDIFList = new Vector();
		String ldifPro[] = new String[1];
		ldifPro[0] = "fx";
		GetLDIFFiles(PlatformHome, ldifPro);
		boolean OverWrite;
		if (!LDIFList.isEmpty()) {
			String[] msgArg = { "1", "2" };
			System.out.print(MessageFormat.format(Messages.getString("KCIIN0482I"), msgArg));
			String ExistMode = Utilities.ReadString();
			if ((ExistMode == null) || (ExistMode.length() == 0)
					|| (ExistMode.equalsIgnoreCase(msgArg[0]) || ExistMode.equalsIgnoreCase("y"))) {
				OverWrite = false;
			} else
				OverWrite = true;
			// Seed the directory
			for (int i = 0; i < LDIFList.size(); i++) {
				String tmpName = (String) LDIFList.elementAt(i);
				String ldifPath = tmpName.substring(0, tmpName.lastIndexOf(File.separator));
				String ldif = tmpName.substring(tmpName.lastIndexOf(File.separator) + 1);
				try {
					SeedFile(ldif, ldifPath, username1, password1, Hostname, KxsPort, CCLogFile, OverWrite, true);
				} catch (UnabletoAddObject uao) {
					// Returned an error:
					RAS.exception(uao);
					Object[] tmpArray = new Object[1];
					tmpArray[0] = tmpName;
					System.out.println(MessageFormat.format(Messages.getString("KCIIN0483E"), tmpArray));
					RAS.logText("KCIRAS0307");
					tmpArray = new Object[1];
					tmpArray[0] = CandleHome;
					System.out.println(MessageFormat.format(Messages.getString("KCIIN0484E"), tmpArray));
					RAS.logText("KCIRAS0308");
				}
			}
		}
		System.out.println(Messages.getString("KCIIN0485I"));
		RAS.logText("KCIRAS0309");
		// All set, normal exit here.
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Prompts for FI information and seeds the FI LDIF and MDR files.
	 * 
	 * @throws Exception
	 */
	public void CommandLineConfigureFI(boolean reconfigure) throws Exception {
		// Start by writing the entry of the method into RAS.
		RAS.entry(RASLevel.DEBUG_MID, new Boolean(reconfigure));
		if (JFrame1.InstallerMessages != null) {
			String msig = Messages.getString("KCIIN0486I"); //$NON-NLS-1$
			if ((jinstall_agents.install_agents1 != null) && (jinstall_agents.install_agents1.isVisible())) {
				jinstall_agents.WriteMessage(msig);
			} else if ((jmanage_agents1.manage_agents1 != null) && (jmanage_agents1.manage_agents1.isVisible())) {
				jmanage_agents1.WriteMessage(msig);
			}
		}
		System.out.println(Messages.getString("KCIIN0487I"));
		RAS.logText("KCIRAS0310");
		// Validate DB prereqs
		DBaseUtils tmpUtils = (DBaseUtils) DBTable.get("xc");
		if (tmpUtils == null)
			throw new ProductNotInstalled();
		// Get the xc1 info. Consists of username and
		// password for LDAP mod purposes
		DBaseUtils xc1_tmp = (DBaseUtils) DBTable.get("xc1");
		DBaseUtils FITbl = (DBaseUtils) DBTable.get("fi");
		String username = xc1_tmp.ReadValue("LDAPUSERID");
		String password = xc1_tmp.ReadValue("LDAPUSERPW");
		if ((username == null) || (password == null) || (username.equals("")) || (password.equals(""))) {
			String oldUser = FITbl.ReadValue("LDAPUSERID");
			String oldPassword = FITbl.ReadValue("LDAPUSERPW");
			if ((oldUser != null) && (oldPassword != null) && !(oldUser.equals("")) && !(oldPassword.equals(""))) {
				username = oldUser;
				password = oldPassword;
			} else {
				username = "manager";
				password = "secret";
			}
			xc1_tmp.WriteStuff("LDAPUSERID", username);
			xc1_tmp.WriteStuff("LDAPUSERPW", password);
		}
		String command = Utilities.PromptForInput(Index, CandleHome, "fi", PlatformCode, null, reconfigure, true);
		// the answers were saved to the file of table fi: read them for the substitutions below
		DBTable.put("fi", new DBaseUtils(Index, CandleHome, "fi"));
		/*
		 * Check if we are planning to terminate.
		 */
		if (reconfigure && (command.indexOf("quit") >= 0)) {
			// If we are in recofigure mode
			RAS.exit(RASLevel.DEBUG_MID, "Terminate beacuse user chose 'quit' or 'cancel' in the GUI");
			return;
		}

		UpdateFixFiles();
		String Hostname1 = Utilities.GetHostName();
		if (JFrame1.InstallerMessages != null) {
			String msig = Messages.getString("KCIIN0488I"); //$NON-NLS-1$
			if ((jinstall_agents.install_agents1 != null) && (jinstall_agents.install_agents1.isVisible())) {
				jinstall_agents.WriteMessage(msig);
			} else if ((jmanage_agents1.manage_agents1 != null) && (jmanage_agents1.manage_agents1.isVisible())) {
				jmanage_agents1.WriteMessage(msig);
			}
		}
		// reconfigure Roma
		System.out.println(Messages.getString("KCIIN0489I"));
		ConfigureRoma("xc");
		ConfigureRoma("fi");
		// always seed even during a reconfiguration
		username = xc1_tmp.ReadValue("LDAPUSERID");
		password = xc1_tmp.ReadValue("LDAPUSERPW");
		String KxsPort = xc1_tmp.ReadValue("LDAPPORT");
		LDIFList = new Vector();
		String ldifPro[] = new String[1];
		ldifPro[0] = "fi";
		GetLDIFFiles(PlatformHome, ldifPro);
		boolean OverWrite = false;
		boolean startedorigldap = false;
		if (!LDIFList.isEmpty()) {
			OverWrite = false;
			// Seed the directory
			if (GetLDAPPID() != null)
				startedorigldap = true;
			else
				StartLDAP(true);

			for (int i = 0; i < LDIFList.size(); i++) {
				String tmpName = (String) LDIFList.elementAt(i);
				String ldifPath = tmpName.substring(0, tmpName.lastIndexOf(File.separator));
				String ldif = tmpName.substring(tmpName.lastIndexOf(File.separator) + 1);
				if (JFrame1.InstallerMessages != null) {
					if ((jinstall_agents.install_agents1 != null) && (jinstall_agents.install_agents1.isVisible())) {
						jinstall_agents.WriteMessage(Messages.getString("KCIIN0490I"));
					}
				}
				System.out.println(Messages.getString("KCIIN0491I"));
				try {
					SeedFile(ldif, ldifPath, username, password, Hostname1, KxsPort, CCLogFile, OverWrite, true);
				} catch (UnabletoAddObject uao) {
					// Returned an error:
					RAS.exception(uao);
					if (JFrame1.InstallerMessages != null) {
						if ((jinstall_agents.install_agents1 != null) && (jinstall_agents.install_agents1.isVisible())) {
							Object[] tmpArray = new Object[1];
							tmpArray[0] = tmpName;
							jinstall_agents.WriteMessage(MessageFormat.format(Messages.getString("KCIIN0492E"), tmpArray));
							RAS.logText("KCIRAS0311", tmpArray);
							tmpArray = new Object[1];
							tmpArray[0] = CandleHome;
							jinstall_agents.WriteMessage(MessageFormat.format(Messages.getString("KCIIN0493I"), tmpArray));
							RAS.logText("KCIRAS0312", tmpArray);
						} else if ((jmanage_agents1.manage_agents1 != null) && (jmanage_agents1.manage_agents1.isVisible())) {
							Object[] tmpArray = new Object[1];
							tmpArray[0] = tmpName;
							jmanage_agents1.WriteMessage(MessageFormat.format(Messages.getString("KCIIN0494E"), tmpArray));
							RAS.logText("KCIRAS0313", tmpArray);
							tmpArray = new Object[1];
							tmpArray[0] = CandleHome;
							jmanage_agents1.WriteMessage(MessageFormat.format(Messages.getString("KCIIN0495I"), tmpArray));
							RAS.logText("KCIRAS0314", tmpArray);
						}
					}
					Object[] tmpArray1 = new Object[1];
					tmpArray1[0] = tmpName;
					jinstall_agents.WriteMessage(MessageFormat.format(Messages.getString("KCIIN0496E"), tmpArray1));
					RAS.logText("KCIRAS0315", tmpArray1);
					tmpArray1 = new Object[1];
					tmpArray1[0] = CandleHome;
					jinstall_agents.WriteMessage(MessageFormat.format(Messages.getString("KCIIN0497I"), tmpArray1));
					RAS.logText("KCIRAS0316", tmpArray1);
				}
			} // for i
			String TmpFileName = CandleHome + File.separator + "tmp" + File.separator + ".fixmdr";
			String fixPropstxt = GetKrrContext(false, Hostname1);
			String fixfmdrtx = PlatformHome + "/toolkit/samples/FIX/cfg/kfis1.mdr";
			// Both FIX metadata files are imported with the overwrite flag set.
			RunKrrimp(username, password, Hostname1, KxsPort, fixPropstxt, true, fixfmdrtx, TmpFileName);
			fixfmdrtx = PlatformHome + "/toolkit/samples/FIX/cfg/FIX4-2.mdr";
			RunKrrimp(username, password, Hostname1, KxsPort, fixPropstxt, true, fixfmdrtx, TmpFileName);
			if (!startedorigldap)
				StopLDAP();
		} // !LDIFList.isEmpty
		if (JFrame1.InstallerMessages != null) {
			String msig = Messages.getString("KCIIN0498I"); //$NON-NLS-1$
			if ((jinstall_agents.install_agents1 != null) && (jinstall_agents.install_agents1.isVisible())) {
				jinstall_agents.WriteMessage(msig);
			} else if ((jmanage_agents1.manage_agents1 != null) && (jmanage_agents1.manage_agents1.isVisible())) {
				jmanage_agents1.WriteMessage(msig);
			}
		}
		System.out.println(Messages.getString("KCIIN0499I"));
		RAS.logText("KCIRAS0317");
		// All set, normal exit here.
		RAS.exit(RASLevel.DEBUG_MID);
	}

	void UpdateFixFiles() {
		RAS.entry(RASLevel.DEBUG_MID);
		try {
			// FI sample ini files
			StringSubst(null, "fi", PlatformHome + "/toolkit/samples/FIX/source/FIXConnector1.ini");
			StringSubst(null, "fi", PlatformHome + "/toolkit/samples/FIX/source/FIXCounterparty1.ini");
			StringSubst(null, "fi", PlatformHome + "/toolkit/bin/kfi.sh");
			StringSubst(null, "fi", PlatformHome + "/toolkit/samples/FIX/source/kficp1.sh");
		} catch (Exception e) {
			RAS.exception(e);
			Object[] tmpArray = new Object[1];
			tmpArray[0] = e.toString();
			System.out.println(MessageFormat.format(Messages.getString("KCIIN0500E"), tmpArray));
		}
		RAS.exit(RASLevel.DEBUG_MID);
	}

	// string substitution for any XC/FI/FX products. Without a suffix the file
	// is substituted in place.
	void StringSubst(String Suffix, String product, String inputFile) {
		Object[] objArray = { Suffix, product, inputFile };
		RAS.entry(RASLevel.DEBUG_MID, objArray);
		// Missing sample files are skipped silently.
		if ((!(new File(inputFile)).exists())) {
			RAS.exit(RASLevel.DEBUG_MIN, "File does not exist.");
			return;
		}
		try {
			// No suffix means the file is substituted in place; otherwise the extension is
			// replaced. For example, "kxmiv.ldf" with ".txt" gives "kxmiv.txt", and a name without
			// a dot just gets the suffix appended. The result is made executable.
			if ((Suffix == null) || (Suffix == "")) {
				DoSub(inputFile, inputFile, product, true, true);
				Utilities.chMod(inputFile, 755);
			} else {
				int j = inputFile.lastIndexOf(".");
				String outputFile = "";
				if (j < 0)
					outputFile = inputFile + Suffix;
				else
					outputFile = inputFile.substring(0, j) + Suffix;
				DoSub(inputFile, outputFile, product, true, true);
				Utilities.chMod(outputFile, 755);
			}
		} catch (Exception e) {
			RAS.exception(e);
			Object[] tmpArray = new Object[1];
			tmpArray[0] = e.toString();
			System.out.println(MessageFormat.format(Messages.getString("KCIIN0501E"), tmpArray));
		}
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Prompts for seed input.
	 * 
	 * @return
	 * @throws Exception
	 */
	String PromptForSeedInput() throws Exception {
		RAS.entry(RASLevel.DEBUG_MID);
		String line_in;
		Vector Values, Keys;
		DBaseUtils tmpUtils1 = (DBaseUtils) DBTable.get("xc1");
		String PromptFile = CandleHome + "/config/" + ".xc1.rc";
		// open this rc file and fill up the xc1 file with LDAP seed information
		line_in = null;
		RandomAccessFile tmpfile = new RandomAccessFile(PromptFile, "r");
		// line_in will contain fields seperated by "|"
		Values = new Vector();
		Keys = new Vector();
		String Hostname = null;
		boolean QDM = true;
		String transport = ((DBaseUtils) DBTable.get("xc")).ReadValue("TRANSPORT");
		while ((line_in = tmpfile.readLine()) != null) {
			StringTokenizer tmpTok = new StringTokenizer(line_in, "|");
			String key = tmpTok.nextToken();
			String prompt = tmpTok.nextToken();
			String defaultval = tmpTok.nextToken();
			boolean Continue = false;

			while (Continue == false) {
				String ldapval;
				ldapval = tmpUtils1.ReadValue(key);
				if ((ldapval != null) && (ldapval.length() > 0)) {
					defaultval = ldapval;// default value
				} else if ((defaultval == null) || (defaultval.length() == 0))
					defaultval = "null";

				if (key.equals("HOSTNAME")) {
					defaultval = Utilities.GetHostName();
				} else if (key.equals("SUBNET")) {
					defaultval = GetDefaultSubnet(transport, defaultval);
				}

				System.out.print(prompt + "(Default is : " + defaultval + "): ");
				String tmprslt = Utilities.ReadString();
				if ((tmprslt != null) && (tmprslt.length() > 0)) {
					Continue = true;
				} else {
					tmprslt = defaultval;
					Continue = true;
				}
				if (key.equals("HOSTNAME")) {
					Hostname = tmprslt;
					continue;
				}
				else if (key.equals("QDM") && tmprslt.equalsIgnoreCase("N")) {
					// user will say no in case QDM is false (using doman name)
					QDM = false;
				}
				Values.addElement(tmprslt);
				Keys.addElement(key);
			} // while Continue == false
		} // main loop

		tmpfile.close();

		tmpUtils1.WriteStuff(Keys, Values);
		String partition = null;
		String myDomainName = tmpUtils1.ReadValue("DMNNAME");
		// update subnets

		tmpUtils1.WriteStuff("LDAPSUBNET", tmpUtils1.ReadValue("SUBNET"));
		AddSubnet(tmpUtils1.ReadValue("SUBNET"), transport);

		tmpUtils1.WriteStuff("LDAPHOSTDN", Hostname + ":" + tmpUtils1.ReadValue("LDAPPORT"));
		tmpUtils1.WriteStuff("PARTITION", myDomainName);
		if (QDM == true) {
			StringTokenizer st = new StringTokenizer(myDomainName, ".");
			while (st.hasMoreTokens()) {
				String sToken = st.nextToken();
				if (partition != null)
					partition += "," + "dc=" + sToken;
				else
					partition = "dc=" + sToken;
			}
			if (partition != null) {
				tmpUtils1.WriteStuff("PARTITION", partition);
			}
		}
		// Close the RAS and and write the exit of the method into RAS.
		RAS.exit(RASLevel.DEBUG_MID, Hostname);
		return Hostname;
	}

	/**
	 * Prompts for OA information.
	 * 
	 * @throws Exception
	 */
	void PromptForOAInput() throws Exception {
		RAS.entry(RASLevel.DEBUG_MID);
		String line_in;
		String ConnectorName = null;
		DBaseUtils tmpUtils = (DBaseUtils) DBTable.get("bo");
		String PromptFile = CandleHome + "/config/" + ".bo.rc";
		line_in = null;
		RandomAccessFile tmpfile = new RandomAccessFile(PromptFile, "r");
		// line_in will contain fields seperated by "|"
		while ((line_in = tmpfile.readLine()) != null) {
			StringTokenizer tmpTok = new StringTokenizer(line_in, "|");
			String key = tmpTok.nextToken();
			String prompt = tmpTok.nextToken();
			String defaultval = tmpTok.nextToken();
			// Get the current value as the default
			String ldapval = tmpUtils.ReadValue(key);
			if ((ldapval != null) && (ldapval.length() > 0)) {
				defaultval = ldapval;// default value
			} else if (defaultval == null)
				defaultval = "";
			System.out.print(prompt + "(Default is : " + defaultval + "): ");
			String tmprslt = Utilities.ReadString();
			if ((tmprslt == null) || (tmprslt.length() == 0)) {
				tmprslt = defaultval;
			}
			// First time configuration may not have had one set up yet.
			if (key.equals("OA_CONNECTORNAME")) {
				ConnectorName = tmprslt;
				tmpUtils.WriteStuff("OA_CONNECTORNAME", ConnectorName);
			}
			ConnectorDB.WriteValue(ConnectorName, key, tmprslt);
		}
		tmpfile.close();
		// Close the RAS and and write the exit of the method into RAS.
		RAS.exit(RASLevel.DEBUG_MID);
		return;
	}

	/**
	 * Reads in the data from the workflow rc files into the db. Standard prompt and db update
	 * 
	 * @throws Exception
	 */
	void PromptForWFInput() throws Exception {
		RAS.entry(RASLevel.DEBUG_MID);
		String PromptFile = CandleHome + "/config/" + ".wf.rc";
		PromptForWFInput(PromptFile);
		String PromptClass = ((DBaseUtils) DBTable.get("xc")).ReadValue("ROMA_WORKFLOW_LIB");
		String staffLibCheck = PromptClass + File.separator + "kwfsw.a";
		String staffLibCheck1 = PromptClass + File.separator + "kwfsw.so";
		String simLibCheck = PromptClass + File.separator + "kwfsim.a";
		String simLibCheck1 = PromptClass + File.separator + "kwfsim.so";
		String mqseriesLibCheck = PromptClass + File.separator + "kwfmq32.a";
		String mqseriesLibCheck1 = PromptClass + File.separator + "kwfmq32.so";
		// Prompt for staffware file
		PromptFile = CandleHome + "/config/" + ".wf1.rc";
		File TmpFile = new File(staffLibCheck);
		File TmpFile1 = new File(staffLibCheck1);
		PromptForWFInput(PromptFile);
		// Prompt for mqseries file
		PromptFile = CandleHome + "/config/" + ".wf2.rc";
		TmpFile = new File(mqseriesLibCheck);
		TmpFile1 = new File(mqseriesLibCheck1);
		PromptForWFInput(PromptFile);
		// Prompt for simarchive file
		PromptFile = CandleHome + "/config/" + ".wf3.rc";
		TmpFile = new File(simLibCheck);
		TmpFile1 = new File(simLibCheck1);
		PromptForWFInput(PromptFile);

		// Close the RAS and and write the exit of the method into RAS.
		RAS.exit(RASLevel.DEBUG_MID);
		return;
	}

	/**
	 * Prompts for workflow input.
	 * 
	 * @param PromptFile
	 * @throws Exception
	 */
	void PromptForWFInput(String PromptFile) throws Exception {
		RAS.entry(RASLevel.DEBUG_MID, PromptFile);
		String line_in;
		DBaseUtils tmpUtils = (DBaseUtils) DBTable.get("wf");
		line_in = null;
		RandomAccessFile tmpfile = new RandomAccessFile(PromptFile, "r");
		// line_in will contain fields seperated by "|"
		while ((line_in = tmpfile.readLine()) != null) {
			StringTokenizer tmpTok = new StringTokenizer(line_in, "|");
			String key = tmpTok.nextToken();
			String prompt = tmpTok.nextToken();
			String defaultval = tmpTok.nextToken();
			// stored values of password and key entries are not offered as defaults
			if ((key.indexOf("PASS") == -1) && (key.indexOf("KEY") == -1)) {
				String ldapval = tmpUtils.ReadValue(key);
				if ((ldapval != null) && (ldapval.length() > 0))
					defaultval = ldapval;// default value
			}
			if ((defaultval == null) || (defaultval.equals("null")))
				defaultval = "";
			System.out.print(prompt + "(Default is : " + defaultval + "): ");
			String tmprslt = Utilities.ReadString();
			if ((tmprslt == null) || (tmprslt.length() == 0)) {
				tmprslt = defaultval;
			}
			tmpUtils.WriteStuff(key, tmprslt);
		}
		tmpfile.close();
		// Close the RAS and and write the exit of the method into RAS.
		RAS.exit(RASLevel.DEBUG_MID);
		return;
	}

	/**
	 * Replace the first occurrence of a string on each line of infile and write the result to outfile.
	 * 
	 * @param infile
	 * @param outfile
	 * @param findit
	 * @param replacewith
	 * @throws Exception
	 */
	void ReplaceString(String infile, String outfile, String findit, String replacewith) throws Exception {
		Object[] objArray = { infile, outfile, findit, replacewith };
		RAS.entry(RASLevel.DEBUG_MID, objArray);
		String GenfileName = infile;
		boolean cpysubflag = false;
		String outfile1;
		// In-place replacement works through a .cpysub copy under CandleHome/tmp.
		if (infile.equals(outfile)) {
			new File(infile);
			Utilities.CopyFile(infile, CandleHome + "/tmp/" + ".cpysub");
			GenfileName = CandleHome + "/tmp/" + ".cpysub";
			cpysubflag = true;
		}
		// Check if file already exists. If it does, remove it.
		File tmpFile = new File(outfile);
		if (tmpFile.exists())
			tmpFile.delete();
		// Read in the input file and start replacing strings
		String line_in;
		line_in = null;
		int index1, i, j;
		index1 = 0;
		i = 0;
		j = 0;
		int len = findit.length();
		RandomAccessFile tmpRAin = new RandomAccessFile(GenfileName, "r");
		RandomAccessFile tmpRAout = new RandomAccessFile(outfile, "rw");
		while ((line_in = tmpRAin.readLine()) != null) {
			outfile1 = line_in;
			// Only the first occurrence on each line is replaced.
			if ((index1 = line_in.indexOf(findit)) != -1) {
				int len1 = line_in.length();
				String left = new String();
				String right = new String();
				if (index1 > 0)
					left = line_in.substring(0, index1);
				if ((index1 + len) < len1)
					right = line_in.substring(index1 + len);
				outfile1 = left + replacewith + right;
			}
			tmpRAout.writeBytes(outfile1 + "\n");
		}
		// Close opened files.
		tmpRAin.close();
		tmpRAout.close();
		if (cpysubflag)
			(new File(GenfileName)).delete();
		// Close the RAS and and write the exit of the method into RAS.
		RAS.exit(RASLevel.DEBUG_MID);
		return;
	}

	/**
	 * Writes workflow seed data.
	 */
	void WriteWorkflowSeedData() throws Exception {
		RAS.entry(RASLevel.DEBUG_MID);
		DBaseUtils tmpUtils = (DBaseUtils) DBTable.get("wf");
		DBaseUtils xc1TblUtils = (DBaseUtils) DBTable.get("xc1");
		String staffswversion, KUCNAMESW, KUCSSECENCNAMESW, WORKFLOWHOSTSW, KWFSWS, KWFPASSSW, KUCNAMEMQ, KUCSECENCNAMEMQ;
		String WORKFLOWHOSTMQ, KWFUSRMQ, KWFPASSMQ, KUCNAMESM, KUCSSECENCNAMESM, WORKFLOWHOSTSM, KWFSM, KWFPASSSM;
		KUCNAMESW = KUCSSECENCNAMESW = WORKFLOWHOSTSW = KWFSWS = KWFPASSSW = null;
		KUCNAMEMQ = KUCSECENCNAMEMQ = WORKFLOWHOSTMQ = KWFUSRMQ = KWFPASSMQ = null;
		KUCNAMESM = KUCSSECENCNAMESM = WORKFLOWHOSTSM = KWFSM = KWFPASSSM = null;
		// Find us if we're secure
		boolean isSecured = false;
		String SecKey = tmpUtils.ReadValue("WFSECKEY");
		// Any non-empty WFSECKEY turns security on. Passwords are then enciphered with that key,
		// and the access names are written instead of Off.
		if (SecKey.length() > 0) {
			isSecured = true;
		}
		if (isSecured) {
			xc1TblUtils.WriteStuff("KWFKUCSECENABLED", "SecurityOptions=KucSecOptKWFSecurity");
		} else {
			xc1TblUtils.WriteStuff("KWFKUCSECENABLED", "SecurityOptionsOff=Off");
		}
		// Write for Staffware section.
		KUCNAMESW = tmpUtils.ReadValue("KUCNAMESW");
		if (Utilities.isDefined(KUCNAMESW)) {
			xc1TblUtils.WriteStuff("STAFFWARE_VERSION", tmpUtils.ReadValue("STAFFWARE_VERSION"));
			String workflowaccess = "kwfsw2k";
			// Staffware version 97 uses kwfsw; any other version uses kwfsw2k.
			if (tmpUtils.ReadValue("STAFFWARE_VERSION").equals("97"))
				workflowaccess = "kwfsw";
			xc1TblUtils.WriteStuff("ROMA_WFACCESS_STAFF_VER", workflowaccess);

			xc1TblUtils.WriteStuff("KUCNAMESW", KUCNAMESW);
			xc1TblUtils.WriteStuff("WORKFLOWHOSTSW", tmpUtils.ReadValue("WORKFLOWHOSTSW"));
			KWFSWS = tmpUtils.ReadValue("KWFUSRSW");
			if ((KWFSWS != null) && (KWFSWS.length() > 0))
				xc1TblUtils.WriteStuff("KWFUSRSW", "UserName=" + KWFSWS);
			else
				xc1TblUtils.WriteStuff("KWFUSRSW", "UserNameOff=Off");
			KWFPASSSW = tmpUtils.ReadValue("KWFPASSSW");
			if (isSecured) {
				xc1TblUtils.WriteStuff("KUCSECENCNAMESW", KUCNAMESW);
				if ((KWFPASSSW != null) && (KWFPASSSW.length() > 0)) {
					String newKWFPASSSW = Cipher.kucCipher(SecKey, KWFPASSSW);
					xc1TblUtils.WriteStuff("KWFPASSSW", "Password=" + newKWFPASSSW);
				} else
					xc1TblUtils.WriteStuff("KWFPASSSW", "PasswordOff=Off");
			} else {
				xc1TblUtils.WriteStuff("KUCSECENCNAMESW", "Off");
				if ((KWFPASSSW != null) && (KWFPASSSW.length() > 0))
					xc1TblUtils.WriteStuff("KWFPASSSW", "Password=" + KWFPASSSW);
				else
					xc1TblUtils.WriteStuff("KWFPASSSW", "PasswordOff=Off");
			}
		}
		// Write for MQSeries section
		KUCNAMEMQ = tmpUtils.ReadValue("KUCNAMEMQ");
		if (Utilities.isDefined(KUCNAMEMQ)) {
			xc1TblUtils.WriteStuff("KUCNAMEMQ", KUCNAMEMQ);
			xc1TblUtils.WriteStuff("WORKFLOWHOSTMQ", tmpUtils.ReadValue("WORKFLOWHOSTMQ"));
			KWFUSRMQ = tmpUtils.ReadValue("KWFUSRMQ");
			if ((KWFUSRMQ != null) && (KWFUSRMQ.length() > 0))
				xc1TblUtils.WriteStuff("KWFUSRMQ", "UserName=" + KWFUSRMQ);
			else
				xc1TblUtils.WriteStuff("KWFUSRMQ", "UserNameOff=Off");
			KWFPASSMQ = tmpUtils.ReadValue("KWFPASSMQ");
			if (isSecured) {
				xc1TblUtils.WriteStuff("KUCSECENCNAMEMQ", KUCNAMEMQ);
				if ((KWFPASSMQ != null) && (KWFPASSMQ.length() > 0)) {
					String newKWFPASSMQ = Cipher.kucCipher(SecKey, KWFPASSMQ);
					xc1TblUtils.WriteStuff("KWFPASSMQ", "Password=" + newKWFPASSMQ);
				} else
					xc1TblUtils.WriteStuff("KWFPASSMQ", "PasswordOff=Off");
			} // security enabled
			else {
				xc1TblUtils.WriteStuff("KUCSECENCNAMEMQ", "Off");
				if ((KWFPASSMQ != null) && (KWFPASSMQ.length() > 0))
					xc1TblUtils.WriteStuff("KWFPASSMQ", "Password=" + KWFPASSMQ);
				else
					xc1TblUtils.WriteStuff("KWFPASSMQ", "PasswordOff=Off");
			} // security not enabled
		}
		// Write for Simarchive section
		KUCNAMESM = tmpUtils.ReadValue("KUCNAMESM");
		if (Utilities.isDefined(KUCNAMESM)) {
			xc1TblUtils.WriteStuff("KUCNAMESM", KUCNAMESM);
			xc1TblUtils.WriteStuff("WORKFLOWHOSTSM", tmpUtils.ReadValue("WORKFLOWHOSTSM"));
			KWFSM = tmpUtils.ReadValue("KWFUSRSM");
			if ((KWFSM != null) && (KWFSM.length() > 0))
				xc1TblUtils.WriteStuff("KWFUSRSM", "UserName=" + KWFSM);
			else
				xc1TblUtils.WriteStuff("KWFUSRSM", "UserNameOff=Off");
			KWFPASSSM = tmpUtils.ReadValue("KWFPASSSM");
			if (isSecured) {
				xc1TblUtils.WriteStuff("KUCSECENCNAMESM", KUCNAMESM);
				if ((KWFPASSSM != null) && (KWFPASSSM.length() > 0)) {
					String newKWFPASSSM = Cipher.kucCipher(SecKey, KWFPASSSM);
					xc1TblUtils.WriteStuff("KWFPASSSM", "Password=" + newKWFPASSSM);
				} else
					xc1TblUtils.WriteStuff("KWFPASSSM", "PasswordOff=Off");
			} // security enabled
			else {
				xc1TblUtils.WriteStuff("KUCSECENCNAMESM", "Off");
				if ((KWFPASSSM != null) && (KWFPASSSM.length() > 0))
					xc1TblUtils.WriteStuff("KWFPASSSM", "Password=" + KWFPASSSM);
				else
					xc1TblUtils.WriteStuff("KWFPASSSM", "PasswordOff=Off");
			} //security not enabled
		}
		// Close the RAS and and write the exit of the method into RAS.
		RAS.exit(RASLevel.DEBUG_MID);
		return;
	}

	/**
	 * Writes the file transfer seed data. Apply defaults appropriately
	 * 
	 * @param connectorName
	 * @return
	 * @throws Exception
	 */
	String WriteFileTransferSeedData(String connectorName) throws Exception {
		// This is where we grab default values.
		// Start by writing the entry of the method into RAS.
		RAS.entry(RASLevel.DEBUG_MID, connectorName);
		// Grab the default connector
		String FXConnector = connectorName;
		if (!Utilities.isDefined(FXConnector))
			FXConnector = "FTSample";
		DBaseUtils tmpUtils = (DBaseUtils) DBTable.get("xc1");
		tmpUtils.WriteStuff("FT_CONNECTOR", FXConnector); // overwrite configured
		tmpUtils.WriteStuff("FT_TYPE", FXConnectorDB.ReadValue(FXConnector, "FT_TYPE"));
		String FT_COMM_SERVICE = FXConnectorDB.ReadValue(FXConnector, "FT_COMM_SERVICE");
		String FT_COMM_COMPONENT = FXConnectorDB.ReadValue(FXConnector, "FT_COMM_COMPONENT");
		String FT_COMM_ELEMENT = FXConnectorDB.ReadValue(FXConnector, "FT_COMM_ELEMENT");
		tmpUtils.WriteStuff("FT_COMM_SERVICE", FT_COMM_SERVICE);
		tmpUtils.WriteStuff("FT_COMM_COMPONENT", FT_COMM_COMPONENT);
		tmpUtils.WriteStuff("FT_COMM_ELEMENT", FT_COMM_ELEMENT);
		String FT_SERVICE = FXConnectorDB.ReadValue(FXConnector, "FT_SERVICE");
		String FT_COMPONENT = FXConnectorDB.ReadValue(FXConnector, "FT_COMPONENT");
		String FT_ELEMENT = FXConnectorDB.ReadValue(FXConnector, "FT_ELEMENT");
		tmpUtils.WriteStuff("FT_SERVICE", FT_SERVICE);
		tmpUtils.WriteStuff("FT_COMPONENT", FT_COMPONENT);
		tmpUtils.WriteStuff("FT_ELEMENT", FT_ELEMENT);
		// Write out the client name
		tmpUtils.WriteStuff("FT_CLIENT", FXConnectorDB.ReadValue(FXConnector, "FT_CLIENT"));
		String FXAdapter = FXConnectorDB.ReadValue(FXConnector, "FT_REQMSGDESC");
		FXAdapter = RetrieveFXEntryValue(FXAdapter);
		tmpUtils.WriteStuff("FT_REQMSGDESC", "RequestMessageDescriptor=" + FXAdapter);

		FXAdapter = FXConnectorDB.ReadValue(FXConnector, "FT_RECVNTFYRES");
		FXAdapter = RetrieveFXEntryValue(FXAdapter);
		tmpUtils.WriteStuff("FT_RECVNTFYRES", "ReceiverNotifyResults=" + FXAdapter);

		FXAdapter = FXConnectorDB.ReadValue(FXConnector, "FT_LOADBAL");
		FXAdapter = RetrieveFXEntryValue(FXAdapter);
		tmpUtils.WriteStuff("FT_LOADBAL", "LoadBalancing=" + FXAdapter);

		FXAdapter = FXConnectorDB.ReadValue(FXConnector, "FT_OVRWRTFILES");
		FXAdapter = RetrieveFXEntryValue(FXAdapter);
		tmpUtils.WriteStuff("FT_OVRWRTFILES", "OverwriteFiles=" + FXAdapter);

		FXAdapter = FXConnectorDB.ReadValue(FXConnector, "FT_RELPATHS");
		FXAdapter = RetrieveFXEntryValue(FXAdapter);
		tmpUtils.WriteStuff("FT_RELPATHS", "RelativePaths=" + FXAdapter);

		FXAdapter = FXConnectorDB.ReadValue(FXConnector, "FT_CR8RELPATHS");
		FXAdapter = RetrieveFXEntryValue(FXAdapter);
		tmpUtils.WriteStuff("FT_CR8RELPATHS", "CreateRelativePaths=" + FXAdapter);

		FXAdapter = FXConnectorDB.ReadValue(FXConnector, "FT_TRNSACTNL");
		FXAdapter = RetrieveFXEntryValue(FXAdapter);
		tmpUtils.WriteStuff("FT_TRNSACTNL", "Transactional=" + FXAdapter);

		FXAdapter = FXConnectorDB.ReadValue(FXConnector, "FT_ACCXMLPATHS");
		FXAdapter = RetrieveFXEntryValue(FXAdapter);
		tmpUtils.WriteStuff("FT_ACCXMLPATHS", "AcceptXmlPaths=" + FXAdapter);

		FXAdapter = FXConnectorDB.ReadValue(FXConnector, "FT_PERSTMSGS");
		FXAdapter = RetrieveFXEntryValue(FXAdapter);
		tmpUtils.WriteStuff("FT_PERSTMSGS", "PersistMessages=" + FXAdapter);

		FXAdapter = FXConnectorDB.ReadValue(FXConnector, "FT_SENDPATH");
		FXAdapter = RetrieveFXEntryValue(FXAdapter);
		tmpUtils.WriteStuff("FT_SENDPATH", "SendPath=" + FXAdapter);

		FXAdapter = FXConnectorDB.ReadValue(FXConnector, "FT_RECVPATH");
		FXAdapter = RetrieveFXEntryValue(FXAdapter);
		tmpUtils.WriteStuff("FT_RECVPATH", "ReceivePath=" + FXAdapter);

		FXAdapter = FXConnectorDB.ReadValue(FXConnector, "FT_MAXDTAMSGSZ");
		FXAdapter = RetrieveFXEntryValue(FXAdapter);
		tmpUtils.WriteStuff("FT_MAXDTAMSGSZ", "MaxDataMessageSize=" + FXAdapter);

		FXAdapter = FXConnectorDB.ReadValue(FXConnector, "FT_EXPIRY");
		FXAdapter = RetrieveFXEntryValue(FXAdapter);
		tmpUtils.WriteStuff("FT_EXPIRY", "Expiry=" + FXAdapter);

		// Close the RAS and and write the exit of the method into RAS.
		RAS.exit(RASLevel.DEBUG_MID, FXConnector);
		return FXConnector;
	}

	/**
	 * The stored value has the form "property#comment#value", e.g. "a#b# 5 " gives "5". Fewer than
	 * three fields throws NoSuchElementException.
	 */
	public String RetrieveFXEntryValue(String tmpVal) {
		// The stored value has the form property#comment#value; return the
		// trimmed value
		RAS.entry(RASLevel.DEBUG_MID, tmpVal);
		// first parse for "#"
		StringTokenizer st = new StringTokenizer(tmpVal, "#");
		st.nextToken(); // property
		st.nextToken(); // comment to remove
		String FXAdapter = st.nextToken().trim();
		// end of string at this point
		RAS.exit(RASLevel.DEBUG_MID, FXAdapter);
		return FXAdapter;
	}

	public void CommandLineConfigureWF() throws Exception {}

	/**
	 * Parses the server list and returns the partition of the first server if it is the given host
	 */
	String ExtractServerContext(String server, String localHost) {
		// Start by writing the entry of the method into RAS.
		RAS.entry(RASLevel.DEBUG_MID, server, localHost);
		try {
			String localhost, localport, partition;
			StringTokenizer st1 = new StringTokenizer(server, ";");
			// should split lines of server into components
			if (st1.hasMoreTokens()) {
				// look for local ldap server
				StringTokenizer st2 = new StringTokenizer(st1.nextToken(), "/");
				String tmp5 = st2.nextToken();
				localhost = st2.nextToken();
				partition = st2.nextToken();
				localport = "";
				// extract port and dn info
				int i = localhost.indexOf(":");
				if (i != -1) {
					localport = localhost.substring(i + 1);
					localhost = localhost.substring(0, i);
				}

				// The partition is returned only when the first listed server is the given host
				// (compared ignoring case); otherwise the result is empty.
				if (localhost.equalsIgnoreCase(localHost)) { // found the local
					// ldap server
					RAS.exit(RASLevel.DEBUG_MID, partition);
					return partition;
				}
			}
		} catch (Exception e) {
			RAS.exception(e);
		}
		// Close the RAS and and write the exit of the method into RAS.
		RAS.exit(RASLevel.DEBUG_MID, "");
		return "";
	}

	// Check whether this subnet uses an MQ client
	boolean IsMQMC(String TransService) {
		RAS.entry(RASLevel.DEBUG_MID);
		try {
			String ret = SubnetDB.ReadValue(TransService, "TRANSPORT");
			if (!ret.equals("MQSeries")) {
				RAS.exit(RASLevel.DEBUG_MID, false);
				return false;
			}
			ret = SubnetDB.ReadValue(TransService, "MQVERSION"); //$NON-NLS-1$
			// Check for MQ Clients
			if (ret.indexOf("Client") != -1) {
				RAS.exit(RASLevel.DEBUG_MID, true);
				return true;
			}
		} catch (Exception e) {
			RAS.exception(e);
		}
		RAS.exit(RASLevel.DEBUG_MID, false);
		return false;
	}

	/**
	 * Comments out or restores the replication lines of the LDAP server configuration file.
	 */

	// mode : 1 -> comment out, 2 -> set according to the new LDAP type
	void FileFixUp(int mode, String infile, String outfile, String newldaptype) throws Exception {
		Object[] objArray = { new Integer(mode), infile, outfile, newldaptype };
		RAS.entry(RASLevel.DEBUG_MID, objArray);
		BufferedReader LDAPValidate;
		String line_in, edited_str;
		RandomAccessFile out;
		RandomAccessFile in;

		// The infile is copied to outfile, then infile is rebuilt from that copy. The copy is
		// deleted afterwards, so infile is the only result.
		Utilities.CopyFile(infile, outfile);
		File TmpFile = new File(infile);
		if (TmpFile.exists())
			TmpFile.delete();
		out = new RandomAccessFile(infile, "rw");
		in = new RandomAccessFile(outfile, "r");

		// Mode 1 comments out every uncommented replicationenabled or serverdn line. Mode 2
		// comments them for standalone and uncomments them (one leading #) for master or replica.
		while ((edited_str = in.readLine()) != null) {
			edited_str = edited_str + "\n";
			if (mode == 1) {
				if ((edited_str.indexOf("replicationenabled") != -1) && !(edited_str.startsWith("#")))
					edited_str = "#" + edited_str;
				else if ((edited_str.indexOf("serverdn") != -1) && !(edited_str.startsWith("#")))
					edited_str = "#" + edited_str;
			} else if ((edited_str.indexOf("replicationenabled") != -1) || (edited_str.indexOf("serverdn") != -1))
				if (newldaptype.equals(LDAP_STANDALONE) && !(edited_str.startsWith("#")))
					edited_str = "#" + edited_str;
				else if (newldaptype.equals(LDAP_MASTER) || newldaptype.equals(LDAP_REPLICA))
					if (edited_str.startsWith("#"))
						edited_str = (edited_str).substring(1);
			out.writeBytes(edited_str);
		}
		// close the files
		out.close();
		in.close();
		File f3 = new File(outfile); // back up will be gone when we're done
		if (f3.exists())
			f3.delete();
		RAS.exit(RASLevel.DEBUG_MID);
		return;
	}

	/**
	 * Post-installation routines.
	 * 
	 * @param prodDb
	 * @throws Exception
	 */
	public void RomaPostInstall(ProductDB prodDb) throws Exception {
		RAS.entry(RASLevel.DEBUG_MID);
		String productCode;
		String oldverfile = null;
		String registryverfile = null;
		String usePath = null;

		String aDir = RomaConfig.dbbDir;
		File dbbDir = new File(aDir);
		File tmpDir;
		// create the CASPBackup and logs directories
		tmpDir = new File(RomaConfig.BackupDir);
		if (!tmpDir.exists())
			tmpDir.mkdir();
		tmpDir = new File(RomaConfig.logDir);
		if (!tmpDir.exists())
			tmpDir.mkdir();

		int rc = 0;

		Vector verFileNames = prodDb.getVerFileNames();
		int mycount = 0;
		for (mycount = 0; mycount < verFileNames.size(); mycount++) {
			String verFileName = (String) verFileNames.elementAt(mycount);
			String appCode = verFileName.substring(0, 2);
			String version = verFileName.substring(2, verFileName.indexOf(".ver"));

			if (!(prodDb.getProdType(appCode)).equalsIgnoreCase("roma")) {
				continue;
			}
			RunTimeChecks Checks = new RunTimeChecks(CandleHome, PlatformCode, appCode);
			String BinArch = Checks.getBinArch();
			String LibArch = Checks.getLibArch(BinArch);
			if (BinArch.equals("None") || LibArch.equals("None"))
				continue;
			// Look up the xs version file
			if (appCode.equals("xs")) {
				oldverfile = verFileName;
				registryverfile = appCode + BinArch + ".ver";
				usePath = Checks.getLibArchDirect(appCode + version);
				break;
			}
		}
		if (registryverfile != null) {
			dbbDir = new File(RomaConfig.dbbDir);
			if (!dbbDir.exists())
				dbbDir.mkdir();
			String checkfile = CandleHome + File.separator + "registry";
			checkfile += File.separator + registryverfile;
			String oldLDAPPath = null;
			if ((new File(checkfile)).exists()) {
				RomaConfig.curVersion = Utilities.GetVersionFromVerFile(checkfile, "ver");
			}
			// check for pre CT99 roma
			checkfile = CandleHome + File.separator + "old_registry"; //$NON-NLS-1$
			checkfile += File.separator + "Pre_CT99_Roma";
			// if this file exists, we know this we are upgrading from Pre-CT99
			if ((new File(checkfile)).exists()) {
				// The marker file's first line is the old installation root. Its bin directory is
				// copied into dbb unless it is the same path.
				RomaConfig.oldVersion = 210;
				try {
					RandomAccessFile filetoread = new RandomAccessFile(checkfile, "r");
					String readString = "";
					// Pre-CT/99 configured.
					readString = filetoread.readLine().trim();
					oldLDAPPath = readString + "/bin/";
					// make a backup, do not copy everything retain existence of
					// executable
					if (!oldLDAPPath.equals(aDir)) {
						CopyLDAPFiles(oldLDAPPath, aDir);
					}
				} catch (IOException ioe) {
					RAS.exception(ioe);
					Object[] tmpArray = new Object[1];
					tmpArray[0] = ioe.toString();
					System.out.println(MessageFormat.format(Messages.getString("KCIIN0502E"), tmpArray));
				}
			} // end pre-CT99 check
			else {
				checkfile = CandleHome + File.separator + "old_registry"; //$NON-NLS-1$
				checkfile += File.separator + oldverfile;
				if ((new File(checkfile)).exists()) {
					RomaConfig.oldVersion = Utilities.GetVersionFromVerFile(checkfile, "ver");
				}
				// for old versions 300 to 319, copy the old
				// roma/<version>/ldap/bin files into the dbb directory
				if (RomaConfig.oldVersion >= 300 && RomaConfig.oldVersion < 320) {
					oldLDAPPath = CandleHome + File.separator + "roma" + File.separator + usePath + File.separator + "ldap"
							+ File.separator + "bin";
					CopyLDAPFiles(oldLDAPPath, aDir);
				}
			} // end current version check

			// Make a backup copy of the LDAP files. Store it into
			// pc_<foo>/common/CASPBackup/
			CopyLDAPFiles(aDir, RomaConfig.BackupDir);
		} // if registry version is found, sync platform config with
		// currently installed version

		// Run the pre-config script if present.
		String preconfigscript = CandleHome + "/bin/" + ".eBP_PreConfig.sh";
		tmpDir = new File(preconfigscript);
		if (tmpDir.exists()) {
			ProcessExecutionResult myLoc = ProcessRunner.runProcess("chmod 755 " + preconfigscript);
			rc = myLoc.getResult();
			if (rc != 0)
				throw new UnabletoChmod();
			// The pre-config script receives CandleHome and the bin architecture. Its exit code is
			// not checked.
			String CMD = preconfigscript + " " + CandleHome + " " + BinArch;
			ProcessRunner.runProcess(CMD);
		}

		RAS.exit(RASLevel.DEBUG_MID);
	}

	public void CopyLDAPFiles(String oldLDAPPath, String newLDAPPath) throws Exception {
		Object[] objArray = { oldLDAPPath, newLDAPPath };
		RAS.entry(RASLevel.DEBUG_MID, objArray);
		String[] filelist;
		File temp = new File(oldLDAPPath, "NEXTID");
		if (temp.exists())
			Utilities.CopyFile(oldLDAPPath + File.separator + "NEXTID", newLDAPPath + File.separator + "NEXTID");
		// filename filter the DBB files
		DBBFilter myFilenameFilter = new DBBFilter();
		filelist = (new File(oldLDAPPath)).list(myFilenameFilter);

		// Copies NEXTID and every dbb file found in the old directory; a missing directory makes
		// list return null.
		for (int i = 0; i < filelist.length; i++) {
			temp = new File(oldLDAPPath, filelist[i]);
			if (temp.exists())
				Utilities.CopyFile(oldLDAPPath + File.separator + filelist[i], newLDAPPath + File.separator + filelist[i]);
		}
		RAS.exit(RASLevel.DEBUG_MID);
	}
}
