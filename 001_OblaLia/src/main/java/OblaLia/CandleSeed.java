package OblaLia;

import Exceptions.ITMException;
import Exceptions.NoRunningProcess;
import Exceptions.SeedingNotAllowed;
import Exceptions.SqlFileNotFound;
import Exceptions.UnabletoChmod;
import Exceptions.UnabletoStartAgent;
import Exceptions.UnabletoStartSeeding;

import com.ibm.icu.text.MessageFormat;
import com.ibm.tivoli.monitoring.install.ProductExclusion;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.seed.SeedingUtils;
import com.ibm.tivoli.monitoring.install.utils.process.ProcessExecutionResult;
import com.ibm.tivoli.monitoring.install.utils.process.ProcessRunner;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PushbackReader;
import java.io.StringReader;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CandleSeed implements Constants
{
    /*
     * Distribution list options
     */
    public static final int DIST_LIST_NEW  = 1;
    public static final int DIST_LIST_ALL  = 2;
    public static final int DIST_LIST_NONE = 3;

    /*
     * options for use in seedingFileOverrideMode
     */
    public static final int OVERRIDE_MODE_OFF = 0;
    public static final int OVERRIDE_MODE_PRISTINE = 1;
    public static final int OVERRIDE_MODE_UPGRADE = 2;
    private int seedingFileOverrideMode = OVERRIDE_MODE_OFF;

    /** Name of temporary SQL query file. */
    private static final String TMP_QUERY_FILENAME = "tmpquery.sql";

    private static final String DIST_LIST[] = {
        "NEW",
        "ALL",
        "NONE"
    };

    private static final int CMS_HUB = 1;
    private static final int CMS_REMOTE = 2;
    private static final int CMS_UNDEFINED = -1;

    /*
     * Values to identify status of seeding for a given product
     */
    public static final int SEED_NORMAL = 0;
    public static final int SEED_EXCLUDED = 1;

    /*
     * States used by removeSQLComments
     */
    private static final int LOOKING_FOR_COMMENT_OR_TEXT_BLOCK = 0;
    private static final int LOOKING_FOR_END_OF_TEXT_BLOCK = 1;
    private static final int DISCARDING_COMMENT_CHARACTERS = 2;

    /*
     * Candle variables
     */
    private String          candleHome          = null;
    private String          cmsName             = null;
    private String          kdstsnsCommand      = null;
    private String          env[];
    private String          hostName            = null;
    private String          platformCode        = null;
    private String          productCode         = null;
    private DBUtils         runDB;
    private boolean         skipKDSTSNS         = false;
    public  boolean         prevCatAtr          = false;
    private boolean         isFileConverted     = false;
    private Hashtable       hostDB              = null;

    /*
     * Remote seeding variables
     */
    private boolean         isRemoteSeed        = false;
    private String          temsProtocol;
    private String          temsAddress;
    private String          temsPort;
    private int             temsVersion         = -1;
    private boolean         skipUpgradeChecking = false;
    private boolean         isUpgradeValue      = false;
    private int             CMSType             = CMS_UNDEFINED;

    /*
     * Product exclusion for remote TEMS seeding
     */
    private ProductExclusion remoteTEMSSeedExclusion = null;


    /*
     * Constructor used for local seeding.
     *
     * @param cmsName TEMS name
     * @param candleHome CANDLE_HOME
     * @param productCode The code for the product being seeded
     */
    public CandleSeed(String cmsName, String candleHome, String productCode) throws Exception
    {
        // The skipKDSTSNS flag defaults to false, so kdstsns runs unless an exclusion applies
        // later.
        this(cmsName, candleHome, productCode, false);
        Object formals[] = {cmsName, candleHome, productCode};
        RAS.entry(RASLevel.DEBUG_MID, formals);        

        RAS.exit(RASLevel.DEBUG_MID);        
    }

    public CandleSeed(String cmsName, String candleHome, String productCode, boolean skipKDSTSNS) throws Exception
    {
        Object formals[] = {cmsName, candleHome, productCode, new Boolean(skipKDSTSNS)};
        RAS.entry(RASLevel.DEBUG_MID, formals);        

        this.cmsName      = cmsName;
        this.candleHome   = candleHome;
        this.productCode  = productCode;
        this.skipKDSTSNS  = skipKDSTSNS;
        hostName = Utilities.GetHostName();

        // BINARCH from the host database supplies the platform code for local seeding.
        Vector configVec = MoreCSI.getBigKFile(candleHome + "/config/.ConfigData/kmsenv");
        DBUtils initDB = new DBUtils(cmsName, configVec);
        hostDB = initDB.getHostDB();
        platformCode = (String)hostDB.get("BINARCH");

        Vector envVec = MoreCSI.envSettings(candleHome, "ms", cmsName);
        env = new String[envVec.size()];
        envVec.copyInto(env);

        //Prepare seeding tool command
        kdstsnsCommand = getSeedingToolPath();

        remoteTEMSSeedExclusion = ProductExclusion.getExclusionFor(
                new Object[]{candleHome, platformCode},
                "RemoteTEMSSeed");

        RAS.exit(RASLevel.DEBUG_MAX);
    }

    /*
     * Public constructor. Constructor allowing to create object supporting
     * remote seeding.
     *
     * @param candleHome CANDLE_HOME
     * @param platformCode Agent platform
     * @param cmsName TEMS name
     * @param temsAddress Address of CMS TEMS
     * @param temsPort IP.PIPE port of TEMS or CMS TEMS
     * @param protocol Communication protocol for TEMS connection
     * @param productCode The code for the product being seeded
     */
    public CandleSeed(String candleHome, String platformCode, String cmsName, String temsAddress, String temsPort, String protocol, String productCode) throws UnknownHostException
    {
        this(candleHome, platformCode, cmsName, temsAddress, temsPort, protocol);
        this.productCode = productCode;
        Object formals[] = {candleHome, platformCode, cmsName, temsAddress, temsPort, protocol, productCode};
        RAS.entry(RASLevel.DEBUG_MID, formals);        

        RAS.exit(RASLevel.DEBUG_MID);        
    }


    /*
     * Public constructor. Constructor allowing to create object supporting
     * remote seeding.
     *
     * @param candleHome CANDLE_HOME
     * @param platformCode Agent platform
     * @param cmsName TEMS name
     * @param temsAddress Address of CMS TEMS
     * @param temsPort IP.PIPE port of TEMS or CMS TEMS
     * @param protocol Communication protocol for TEMS connection
     */
    public CandleSeed(String candleHome, String platformCode, String cmsName, String temsAddress, String temsPort, String protocol) throws UnknownHostException
    {
        Object formals[] = {candleHome, platformCode, cmsName, temsAddress, temsPort, protocol};
        RAS.entry(RASLevel.DEBUG_MID, formals);        

        this.candleHome   = candleHome;
        this.platformCode = platformCode;
        this.cmsName      = cmsName;
        this.temsAddress  = temsAddress;
        this.temsPort     = temsPort;
        // The protocol gets a trailing ':' so it can be passed as a single seed.sh argument.
        this.temsProtocol = protocol + ":";

        isRemoteSeed      = true;
        hostName          = Utilities.GetHostName();

        //No env settings needed for seeding from different machine
        env = new String[0];

        //Add "#" to the protocol when testIP reports 0 for the address
        if(Utilities.testIP(temsAddress) == 0)
        {
            temsProtocol = temsProtocol + "#";
        }

        //Prepare seeding tool command
        kdstsnsCommand = getSeedingToolPath();

        remoteTEMSSeedExclusion = ProductExclusion.getExclusionFor(
                new Object[]{candleHome, platformCode},
                "RemoteTEMSSeed");

        RAS.exit(RASLevel.DEBUG_MID);        
    }

    private int getTEMSType()
    {
        RAS.entry(RASLevel.DEBUG_MAX);

        // The TEMS type is cached once it has been resolved, whether by setRemoteTemsType or by
        // reading hostDB.
        if(CMSType != CMS_UNDEFINED)
        {
            RAS.exit(RASLevel.DEBUG_MAX, new Integer(CMSType));
            return CMSType;
        }

        // Remote seeding has no hostDB, so the type stays undefined unless setRemoteTemsType was
        // called.
        if(isRemoteSeed && (CMSType == CMS_UNDEFINED))
        {
            RAS.traceText(RASLevel.DEBUG_MIN, "CMS type wasn't specified for remote seeding");
            RAS.exit(RASLevel.DEBUG_MAX, new Integer(CMS_UNDEFINED));
            return CMS_UNDEFINED;
        }

        if (hostDB != null)
        {
            String cmsTypeString = (String)hostDB.get("CMSTYPE");

            if (cmsTypeString != null)
            {
                if (cmsTypeString.equals("*REMOTE"))
                {
                    RAS.traceText(RASLevel.LOG_INFO, "TEMS recognized as REMOTE");
                    CMSType = CMS_REMOTE;
                }
                else if (cmsTypeString.equals("*LOCAL"))
                {
                    RAS.traceText(RASLevel.LOG_INFO, "TEMS recognized as HUB");
                    CMSType = CMS_HUB;
                }
                else
                {
                    RAS.traceText(RASLevel.LOG_INFO, "TEMS type unrecognized.");
                    CMSType = CMS_UNDEFINED;
                }
            }
        }

        RAS.exit(RASLevel.DEBUG_MAX, new Integer(CMSType));
        return CMSType;
    }

    /*
     * This is a public method to run the product seed assuming that the default distribution
     * list option is to be used
     */
    public int SeedProduct() throws NoRunningProcess, UnabletoStartSeeding, SQLException, IOException, InterruptedException, SqlFileNotFound, SeedingNotAllowed, ITMException, Exception
    {
        RAS.entry(RASLevel.DEBUG_MID);

        int rc = SeedProduct(DIST_LIST_NEW);

        RAS.exit(RASLevel.DEBUG_MID, new Integer(rc));        
        return rc;
    }

    /**
     * Does the seeding for a specific product
     *
     * @param dist_list Distribution list option - 1 for NEW, 2 for ALL, 3 for NONE
     * @return integer representing the current seed status
     */
    public int SeedProduct(int dist_list) throws NoRunningProcess, UnabletoStartSeeding, SQLException, IOException, InterruptedException, SqlFileNotFound, SeedingNotAllowed, ITMException, Exception
    {
        RAS.entry(RASLevel.DEBUG_MID, new Integer(dist_list));        

        String upgradeKDSTSNSCommand = null;
        boolean isUpgradeSeeding = false;

        // dist_list must be 1 to 3; any other value throws ArrayIndexOutOfBoundsException here.
        RAS.traceText(RASLevel.LOG_INFO, "Selected default distribution list option - " + DIST_LIST[dist_list - 1]);

        //For remote seeding the PID is only set to prevent from NPE
        String pid = "remote";

        if (!isRemoteSeed)
        {
            // ***************************************************************************************
            // 1. preSeed - checking atr, cat. Not done for remote seeding since the data
            //    required in preSeed is only available locally
            // ***************************************************************************************
            preSeed(candleHome, productCode, cmsName, skipKDSTSNS);

            // ***************************************************************************************
            // 2. Before continuing with seeding checking if it is allowed to seed a product
            // ***************************************************************************************
            if(!SeedingUtils.isSeedingAllowed(productCode, candleHome, cmsName))
            {
                throw new SeedingNotAllowed();
            }
            else
            {
                SeedingUtils.checkAndRemoveIfNeeded(productCode, candleHome, cmsName);
            }

            // ***************************************************************************************
            // 3. Seeding TEMS
            // pid
            // * Note: this is only applicable to local seeding
            // ***************************************************************************************
            runDB = new DBUtils(hostName, candleHome, "ms", null);

            pid = runDB.GetCMSPID(cmsName);
            // The handles are closed before pidConfirmationCheck is called on the same runDB.
            runDB.CloseDBHandles();

            //if pid not defined
            if(!Utilities.isDefined(pid))
            {
                throw new NoRunningProcess();
            }
            boolean isItPid = Utilities.VerifyPID(pid);

            //if pid was defined and seems to be valid
            if(isItPid)
            {
                //then make sure if pid is really pid
                isItPid = runDB.pidConfirmationCheck(candleHome, pid, platformCode);
            }

            //PID not valid - throw NoRunningProcess exception
            if(!isItPid)
            {
                throw new NoRunningProcess();
            }
        }

        boolean skippedDueToExclusion = false;

        String verFile;
        String sqlLibDirectory;
        String sqlFileName;
        String upgradeSQLFileName;
        String sqlFileName_upg_temp;
        String sqlFileName_temp;
        String sqlFilePath;
        String sqlFileNameUpgradePath;
        String sqlFileNameTempPath;
        String sqlFileNameUpgTempPath;

        if(remoteTEMSSeedExclusion != null)
        {
            verFile = candleHome + "/registry/" + productCode + "tms.ver";

            // Only a TEMS known to be REMOTE can trigger the exclusion; an undefined type never
            // skips seeding.
            if(getTEMSType() == CMS_REMOTE &&
                    remoteTEMSSeedExclusion.isProductExcluded(productCode, verFile))
            {
                RAS.logText("KCIRAS0443", productCode);
                // This also sets the instance field, so every later SeedProduct call on this
                // object skips kdstsns as well.
                skipKDSTSNS = true;
                skippedDueToExclusion = true;
            }
            
        }
        
        sqlLibDirectory     = candleHome + "/tables/cicatrsq/SQLLIB/";        
        sqlFileName         = "k" + productCode + ".sql";
        upgradeSQLFileName  = "k" + productCode + "_upg.sql";
        sqlFileName_temp    = "k" + productCode + "_temp.sql";
        sqlFileName_upg_temp = "k" + productCode + "_upg_temp.sql";
        sqlFilePath         = sqlLibDirectory + sqlFileName;
        sqlFileNameUpgradePath = sqlLibDirectory + upgradeSQLFileName;
        sqlFileNameTempPath = sqlLibDirectory + sqlFileName_temp;
        sqlFileNameUpgTempPath = sqlLibDirectory + sqlFileName_upg_temp;    

        // ***************************************************************************************
        // 4. isUpgradeSeeding - checking if upgrade seeding is the one applicable
        // ***************************************************************************************
        File upgradeSqlFile = new File(sqlFileNameUpgradePath);

        // Seeding of the TEMS itself ("ms") always decides via isTEMSUpgrade; skipUpgradeChecking
        // applies only to other products.
        if (productCode.equals("ms")) //TEMS upgrade??
            isUpgradeSeeding = isTEMSUpgrade();
        else if (skipUpgradeChecking) //skip logic to determine upgrade
            isUpgradeSeeding = isUpgradeValue;
        else //the logic
            isUpgradeSeeding = isUpgradeSeed(pid, hostName);

        //Set isUpgradeSeeding according to non-default override mode settings
        if (((isUpgradeSeeding) && (seedingFileOverrideMode != OVERRIDE_MODE_PRISTINE)) || (seedingFileOverrideMode == OVERRIDE_MODE_UPGRADE))
            isUpgradeSeeding = true;
        else
            isUpgradeSeeding = false;

        // ***************************************************************************************
        // 5. dist_list logic
        // ***************************************************************************************
        if (isUpgradeSeeding && dist_list == DIST_LIST_NEW || dist_list == DIST_LIST_NONE)
        {
            //Create a temp k[cp/vm/..].sql file that contains only those SQL statement parts
            //that user wants to be applied to the TEMS
            if (!parseSQLSeedFile(isUpgradeSeeding) && isFileConverted)
            {
                isFileConverted = false;
                throw new SQLException();
            }
        }

        /*
         * Based on the past logic go ahead and actually perform the seeding
         * unless running kdstsns has to be skipped.
         */
        if(!skipKDSTSNS)
        {
            upgradeKDSTSNSCommand = kdstsnsCommand;
            String sqlFilePathName;

            if(isUpgradeSeeding)
            {
                // When the file was converted, the filtered temporary copy is passed to seed.sh
                // instead of the original and is removed when the JVM exits.
                if (isFileConverted)
                {
                    sqlFilePathName = sqlFileNameUpgTempPath;
                    upgradeKDSTSNSCommand = upgradeKDSTSNSCommand + sqlFileName_upg_temp + " ";
                    (new File(sqlFileNameUpgTempPath)).deleteOnExit(); //Flag temp file for deletion
                }
                else
                {
                    sqlFilePathName = sqlFileNameUpgradePath;
                    upgradeKDSTSNSCommand = upgradeKDSTSNSCommand + upgradeSQLFileName + " ";
                }

            }
            else
            {
                if (isFileConverted)
                {
                    sqlFilePathName = sqlFileNameTempPath;
                    upgradeKDSTSNSCommand = upgradeKDSTSNSCommand + sqlFileName_temp + " ";
                    (new File(sqlFileNameTempPath)).deleteOnExit(); //Flag temp file for deletion
                }
                else
                {
                    sqlFilePathName = sqlFilePath;
                    upgradeKDSTSNSCommand = upgradeKDSTSNSCommand + sqlFileName + " ";
                } 
            }
            
            Object[] formals = {sqlFilePathName};
            RAS.logText("KCIRAS0155", formals);        

            File sqlFile = new File(sqlFilePathName);
            // A missing SQL file stops seeding with SqlFileNotFound; the seeding tool is not run.
            if(!sqlFile.exists())
            {
                Utilities.displayMessage(MessageFormat.format(Messages.getString("KCIIN1602E"), formals));
                Utilities.displayMessage(Messages.getString("KCIIN2696I"));
                RAS.logText("KCIRAS0442", formals);        
                
                throw new SqlFileNotFound();
            }

            executeSeedingTool(upgradeKDSTSNSCommand);
        }
        else
        {
            RAS.traceText(RASLevel.DEBUG_MID, "Skipping kdstsns execution");        
        }

        // The flag is reset after each run so that one conversion does not redirect a later
        // SeedProduct call on the same object to a temporary file.
        isFileConverted = false;

        if(!isRemoteSeed && productCode.equals("cf"))
        {
            //Done for local seeding only since the KDS_RUN and KDS_KCF_AUDIT lines are added to KCMRUN.
            CMSConfig configFileExec = new CMSConfig(cmsName, candleHome, "ms", hostDB);
            String runString = "";  //This will hold the the environment variable after we edit it


            runString = configFileExec.readKBBENV("*KDS_KCF_AUDIT");        //Update KDS_KCF_AUDIT value
            if (!runString.equals(""))
            {
                // Each KBBENV setting is edited twice, with the last argument 1 and 2.
                configFileExec.editKBBENV("*KDS_KCF_AUDIT", "KDS_KCF_AUDIT=" + runString, 5, 1);
                configFileExec.editKBBENV("*KDS_KCF_AUDIT", "KDS_KCF_AUDIT=" + runString, 5, 2);
            }


            runString = configFileExec.readKBBENV("KDS_RUN");                //Add line to start KCFCCTII
            // KCFFEPRB.KCFCCTII is appended only once and only to a KDS_RUN value that is present
            // and not empty.
            if (!runString.equals("") && (runString.indexOf("KCFFEPRB.KCFCCTII") < 0))
            {
                runString += ";" + "KCFFEPRB.KCFCCTII";
                configFileExec.editKBBENV("KDS_RUN", "KDS_RUN=" + runString, 5, 1);
                configFileExec.editKBBENV("KDS_RUN", "KDS_RUN=" + runString, 5, 2);
            }
        }

        RAS.exit(RASLevel.DEBUG_MID, new Integer(skippedDueToExclusion?SEED_EXCLUDED:SEED_NORMAL));
        return (skippedDueToExclusion?SEED_EXCLUDED:SEED_NORMAL);
    }

    /*
     * Prepares the TEMS for seeding of a product: checks product support and copies
     * catalog, attribute and related files into the TEMS tables directory
     *
     * @param candleHome CANDLE_HOME
     * @param productCode The code for the product being seeded
     * @param cmsName    CMS name
     * @param skipKDSTSNS Do not run KDSTSNS
     */
    private void preSeed(String candleHome, String productCode, String cmsName, boolean skipKDSTSNS) throws IOException, ITMException
    {
        Object formal[] = {candleHome, productCode, cmsName, new Boolean(skipKDSTSNS)};
        RAS.entry(RASLevel.DEBUG_MID, formal);        

        //Check the product support status
        if (Utilities.ProductStatus(productCode.substring(0,2), candleHome) == "unknown")
        {
            System.out.println(Messages.getString("KCIIN0063E"));
            RAS.logText("KCIRAS0156");
            
            RAS.exit(RASLevel.DEBUG_MIN, -1);
            // Both preSeed checks end the whole JVM with -1 instead of throwing.
            System.exit(-1);
        }

        //Check whether the product tms.ver file exists
        String s1 = candleHome + "/registry/" + productCode.substring(0,2) + "tms.ver";
        if (!(new File(s1)).exists())
        {
            Object[] formal1 = {productCode};
            System.out.println(MessageFormat.format(Messages.getString("KCIIN252W"), formal1));
            RAS.logText("KCIRAS0433", productCode);
            
            RAS.exit(RASLevel.DEBUG_MIN, -1);
            System.exit(-1);
        }

        RAS.logText("KCIRAS0157");

        //Build paths
        String sAtrFile = candleHome + "/tables/" + cmsName + "/ATTRLIB/k" + productCode + ".atr";
        String sCatFile = candleHome + "/tables/" + cmsName + "/RKDSCATL/k" + productCode + ".cat";

        // ****************************************
        // Does a copy of CAT and ATR exist?
        // ****************************************
        File isAtr = new File(sAtrFile);
        File isCat = new File(sCatFile);

        //set a flag to differentiate between first seeding and subsequent one
        //for the TEMS
        if (isAtr.exists() && isCat.exists())
        {
            prevCatAtr = true;
        }

        CandleConfigAgent.CandleHome = candleHome;
        //Always attempt to recopy the CAT and ATR - easiest way to do this is to call CandleConfigAgent.
        //CopyCatData method
        try
        {
            CandleConfigAgent.CopyCatData(cmsName, productCode);

            //Check and copy custom TECLIB baroc and map files
            String srcTECLIBFile;
            String targetTECLIBFile;

            srcTECLIBFile        = candleHome + "/tables/cicatrsq/TECLIB/k" + productCode + ".baroc";
            targetTECLIBFile     = candleHome + "/tables/" + cmsName + "/TECLIB/k" + productCode + ".baroc";
            if ((new File(srcTECLIBFile)).exists())
                Utilities.CopyFile(srcTECLIBFile, targetTECLIBFile);

            srcTECLIBFile        = candleHome + "/tables/cicatrsq/TECLIB/k" + productCode + ".map";
            targetTECLIBFile     = candleHome + "/tables/" + cmsName + "/TECLIB/k" + productCode + ".map";
            if ((new File(srcTECLIBFile)).exists())
                Utilities.CopyFile(srcTECLIBFile, targetTECLIBFile);

            //Check and copy any past the initial CAT/ATR portion of the seed that might belong in the TEMS
            //at this time only the OSLC functionality files are here

            ArrayList<String[]> OSLCFileList = new ArrayList<String[]>();
            String srcOSLCFile;
            String trgOSLCFile;

            //Extract Utility Module Binary
            srcOSLCFile = String.format("%s/tables/cicatrsq/OSLC/libs/k%sutil.bin", candleHome, productCode);
            trgOSLCFile = String.format("%s/tables/%s/OSLC/libs/k%sutil.bin",      candleHome, cmsName, productCode);
            OSLCFileList.add(new String[]{srcOSLCFile, trgOSLCFile});

            //Extract OSLC Navigation Module XML Metadata
            srcOSLCFile = String.format("%s/tables/cicatrsq/OSLC/xml/k%soslc.xml",  candleHome, productCode);
            trgOSLCFile = String.format("%s/tables/%s/OSLC/xml/k%soslc.xml",        candleHome, cmsName, productCode);

            OSLCFileList.add(new String[]{srcOSLCFile, trgOSLCFile});

            for(String[] fileToCopy : OSLCFileList)
            {
                if ((new File(fileToCopy[0])).exists())
                {
                    File targetTECLIBDir = (new File(fileToCopy[1])).getParentFile();
                    if (!targetTECLIBDir.exists())
                    {
                        RAS.traceText(RASLevel.LOG_INFO, String.format("Creating directory %s", targetTECLIBDir.getAbsolutePath()));
                        targetTECLIBDir.mkdirs();
                    }
                    RAS.traceText(RASLevel.LOG_INFO, String.format("Copying %s to %s", fileToCopy[0], fileToCopy[1]));
                    Utilities.CopyFile(fileToCopy[0], fileToCopy[1]);
                }
                else
                    RAS.traceText(RASLevel.LOG_INFO, String.format("File %s not found, skipping", fileToCopy[0]));
            }

            //CP needs additional files copied into the TEMS
            if (productCode.equals("cp"))
            {
                MoreCSI.copyCPFiles(candleHome, cmsName);
            }

        }
        catch(IOException ioe)
        {
            RAS.exception(ioe);        
            RAS.traceText(RASLevel.DEBUG_MIN, "Could not copy cat or attr");
            Object f[] = {productCode};
            Utilities.displayMessage(MessageFormat.format(Messages.getString("KCIIN0065W"), f));
            RAS.logText("KCIRAS0158", f);
        }

        //copy agent resource bundles if they exist
        try
        {
            File rbSourceDir = new File(candleHome + "/tables/cicatrsq/rb");
            File rbTargetDir = new File(candleHome + "/tables/" + cmsName);

            //if both the source and target folders exist then make the copy. If not then only trace it
            if(rbSourceDir.isDirectory() && rbSourceDir.exists() &&
               rbTargetDir.isDirectory() && rbTargetDir.exists())
            {
                Utilities.CopyDirectory(rbSourceDir.getPath(), rbTargetDir.getPath());
            }
            else
            {
                RAS.traceText(RASLevel.DEBUG_MIN, "The agent resource bundles cannot be copied from:" +
                    rbSourceDir.getPath()+ " to:" +rbTargetDir.getPath()+ ".");                
            }
        }
        catch(IOException ioe)
        {
            RAS.exception(ioe);        
            RAS.traceText(RASLevel.DEBUG_MIN, "INFO: There was an error copying the agent resource bundles.");
        }

        RAS.logText("KCIRAS0440");
        
        RAS.exit(RASLevel.DEBUG_MID);        
    }


    /**
     * Checks whether this is an upgrade seeding of a specific product to a specific TEMS
     *
     * @param pid CMS PID
     * @param hostName Hostname
     *
     * @return true if this is an upgrade, false otherwise
     */
    public boolean isUpgradeSeed(String pid, String hostName) throws UnabletoStartSeeding, IOException
    {
        RAS.entry(RASLevel.DEBUG_MID, pid, hostName);        

        boolean isUpgradeSeed = false;

        if(isSeedingTEMSSupport())
        {
            isUpgradeSeed = isTEMSUpgrade();
        }
        else
        {
            //Checking whether affinities or situations of the product are already in the TEMS
            String sqlFilePath = candleHome + "/tables/cicatrsq/SQLLIB/" + "k" + productCode + ".sql";

            List<String> parsedData = getAffinitiesSystemBitsFromSQLFile(sqlFilePath);

            if(parsedData.size() > 0)
            {
                String query = null;

                //Special situation - this the check of Performance Analyzer affinities (name - Domain, bit - G)
                //Normal procedure - checking the situation name instead of affinities
                if(isSeedingPerformanceAnalyzerDomainSupport(parsedData))
                {
                    List<String> parsedSitName = getSituationsFromSQLFile(sqlFilePath);
                    if(parsedSitName.size() > 0)
                    {
                        query = getSituationsQuery(parsedSitName);
                    }
                    else
                    {
                        RAS.traceText(RASLevel.LOG_INFO, "No situations have been found in the SQL file.");
                    }
                }
                else
                {
                    //generate set of queries according to the new affinities that are in the SQL file
                    query = getAffinitiesQuery(new ArrayList(parsedData), isPre622TEMS());
                }

                if(query != null)
                {
                    //execute query output
                    String output = executeQuery(query);

                    //get result
                    int result = getSQLResult(output);

                    if(result == 0)
                    {
                        RAS.traceText(RASLevel.LOG_INFO, "Neither affinities nor situations for \"" +
                                productCode + "\" have been found in the situation description table.");
                    }
                    else
                    {
                        RAS.traceText(RASLevel.LOG_INFO, "Affinities and/or situations for \"" +
                                productCode + "\" have been found in the situation description table.");
                        isUpgradeSeed = true;
                    }
                }
            }
            else
            {
                RAS.traceText(RASLevel.LOG_INFO, "No affinities have been found in the SQL file.");
            }
        }

        RAS.exit(RASLevel.DEBUG_MID, isUpgradeSeed);        
        return isUpgradeSeed;
    }

    /*
     * Determine whether seeding is done for TEMS itself (ms) or not.
     *
     * @return True if seeding of TEMS, otherwise False
     */
    private boolean isSeedingTEMSSupport()
    {
        RAS.entry(RASLevel.DEBUG_MAX);

        boolean isSupported = productCode.equalsIgnoreCase("ms");
       
        RAS.exit(RASLevel.DEBUG_MAX, isSupported);
        return isSupported;
    }

    /*
     * Determine whether the affinities contain the Performance Analyzer domain bit
     * and the seeded product is not Performance Analyzer (pa) itself.
     *
     * @param affinities Parsed information about affinities
     * @return True if situations should be checked instead of affinities, otherwise False
     */
    private boolean isSeedingPerformanceAnalyzerDomainSupport(List affinities)
    {
        RAS.entry(RASLevel.DEBUG_MAX, affinities);

        // This exact 32-character value is compared against the truncated affinities, so it
        // matches only after removeVersionAndFeatureBitsFromAffinities has run.
        boolean isSupported = affinities.contains("0000000000000000000000000000G000");
        // Performance Analyzer itself is always checked by affinities, never by situation names.
        isSupported &= ! productCode.equalsIgnoreCase("pa");

        RAS.exit(RASLevel.DEBUG_MAX, isSupported);
        return isSupported;
    }

    /*
     * Read affinities string for system maintained affinity bits from corresponding SQL file
     *
     * @param sqlFilePath Path to SQL file
     * @return Unique affinities strings with system maintained bits
     */
    private List getAffinitiesSystemBitsFromSQLFile(String sqlFilePath)
    {
        RAS.entry(RASLevel.DEBUG_MAX, sqlFilePath);

        String sqlContent          = Utilities.readFileToString(sqlFilePath);
        List parsedData            = getValuesFromBasicInsertStatements("O4SRV\\.[^(]+", "AFFINITIES", sqlContent);
        List resultList            = removeVersionAndFeatureBitsFromAffinities(parsedData);
        // Duplicates are removed only after truncation, so affinities that differ only in their
        // version or feature bits collapse into a single entry. The order of the resulting list is
        // not defined.
        HashSet affinitiesSet      = new HashSet(resultList);
        ArrayList<String> affinitiesList = new ArrayList<String>(affinitiesSet);

        RAS.exit(RASLevel.DEBUG_MAX, affinitiesList);
        return affinitiesList;
    }

    /*
     * Read situation names from corresponding SQL file
     *
     * @param sqlFilePath Path to SQL file
     * @return List of situation names
     */
    private List getSituationsFromSQLFile(String sqlFilePath)
    {
        RAS.entry(RASLevel.DEBUG_MAX, sqlFilePath);

        String sqlContent = Utilities.readFileToString(sqlFilePath);
        List parsedData   = getValuesFromBasicInsertStatements("O4SRV\\.TSITDESC", "SITNAME", sqlContent);
        
        RAS.exit(RASLevel.DEBUG_MAX, parsedData);
        return parsedData;
    }

    /**
     * Read values for column from SQL content containing 'basic' format INSERT statements
     *
     * @param tableRegex RegEx for table name
     * @param columnName Name of column
     * @param sqlContent SQL content
     * @return List of values
     */
    public static List getValuesFromBasicInsertStatements(String tableRegex, String columnName, String sqlContent)
    {
        RAS.entry(RASLevel.DEBUG_MIN, tableRegex, columnName);

        List<String> parsedData = new ArrayList<String>();
        // The statement must start on its own line (MULTILINE ^) and end with ");". Group 1 holds
        // the column list and group 2 the value list. Comments are removed first, so commented-out
        // inserts are ignored.
        String insertStatementRegEx =
            "^\\s*" +                           // allow leading whitespace
            "INSERT\\s+INTO\\s+" +              // INSERT INTO
            tableRegex +                        // specific table
            "\\s*\\(([^)]+)\\)\\s*" +           // column names
            "VALUES\\s*\\(\\s*" +               // VALUES (
            "((?:" + valueRegEx + ")" +         // one value
                "(?:\\s*,\\s*" + "(?:" +        // followed by values
                    valueRegEx +                // separated by comma
                ")" + ")*" + ")" +              // zero or more times
            "\\s*\\)\\s*;\\s*";                 // ) ;

        Pattern insertPattern = Pattern.compile(insertStatementRegEx, Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);

        String sqlContentNoComments = removeSQLComments(sqlContent);
        Matcher insertMatcher = insertPattern.matcher(sqlContentNoComments);
        
        while (insertMatcher.find())
        {
            String columnsText = insertMatcher.group(1);
            String valuesText = insertMatcher.group(2);
            columnsText = removeLineBreaks(columnsText);
            valuesText = removeLineBreaks(valuesText);

            String value = getValueForColumn(columnName, columnsText, valuesText);

            if (value != null)
            {
                parsedData.add(value);
            }
        }

        RAS.exit(RASLevel.DEBUG_MIN, parsedData);
        return parsedData;
    }

  private static String getValueForColumn(String columnName, String columnsText, String valuesText)
    {
        RAS.entry(RASLevel.DEBUG_MID, new Object[]{columnName, columnsText, valuesText});

        String columnValue = null;
        Matcher columnMatcher = Pattern.compile(columnRegEx).matcher(columnsText);
        Matcher valueMatcher = Pattern.compile(valueRegEx).matcher(valuesText);

        while (valueMatcher.find())
        {
            String value = valueMatcher.group();

            // Columns and values are paired by position; the scan stops at the requested column,
            // so a short column list only matters up to that point.
            if (! columnMatcher.find())
            {
                RAS.traceText(RASLevel.DEBUG_MID, "The number of columns doesn't match the number of values.");
                break;
            }

            if (columnMatcher.group().equalsIgnoreCase(columnName))
            {
                columnValue = removeSurroundingAndEscapingQuotes(value);
                break;
            }
        }

        RAS.exit(RASLevel.DEBUG_MID, columnValue);
        return columnValue;
    }

    /*
     * The following are regular expressions used in
     * getValuesFromBasicInsertStatements method
     * 
     */
    private static final String columnRegEx = "[a-zA-Z][a-zA-Z0-9_]*";
    /**
     * Repeated quoted segments such as 'a''b' are matched as one value, which keeps doubled-quote
     * escapes inside a single value.
     */
    private static final String valueRegEx =
        "(?:" +  "\"[^\"]*\"" + ")+|" + // doubly quoted string
        "(?:" +  "'[^']*'"    + ")+|" + // singly quoted string
        "\\d+|" +                       // unquoted number
        "\\?";                          // parameter

    /*
     * Removes comments from an SQL string. This handles SQL comments, not all the possible
     * types of comments supported by IBM databases
     *
     * @param sqlText SQL String to evaluate
     */
    public static String removeSQLComments(String sqlText)
    {
        RAS.entry(RASLevel.DEBUG_MAX, sqlText);

        PushbackReader reader = new PushbackReader(new StringReader(sqlText));
        StringBuffer noCommentsBuffer = new StringBuffer();
        int c;
        // The state constants 0 to 2 double as indices into this array, so states[X] always equals
        // X.
        int states[] = { LOOKING_FOR_COMMENT_OR_TEXT_BLOCK,
                         LOOKING_FOR_END_OF_TEXT_BLOCK,
                         DISCARDING_COMMENT_CHARACTERS };
        int state = LOOKING_FOR_COMMENT_OR_TEXT_BLOCK;
        int textQuote = -1;

        try
        {
            for ( ; (c = reader.read()) != -1; )
            {
                switch (state)
                {
                case LOOKING_FOR_COMMENT_OR_TEXT_BLOCK:
                    switch (c)
                    {
                    case '/':
                        // readCharacterIf pushes back any character that is not '*', so a
                        // following quote or '/' is still handled as usual.
                        if (readCharacterIf('*', reader) != -1)
                            state = states[DISCARDING_COMMENT_CHARACTERS];
                        else
                            noCommentsBuffer.append((char)c);
                        break;
                    case '"':
                    case '\'':
                        textQuote = c;
                        state = states[LOOKING_FOR_END_OF_TEXT_BLOCK];
                        noCommentsBuffer.append((char)c);
                        break;
                    default:
                        noCommentsBuffer.append((char)c);
                    }
                    break;
                case LOOKING_FOR_END_OF_TEXT_BLOCK:
                    if (c == textQuote)
                        state = states[LOOKING_FOR_COMMENT_OR_TEXT_BLOCK];
                    noCommentsBuffer.append((char)c);
                    break;
                case DISCARDING_COMMENT_CHARACTERS:
                    switch (c)
                    {
                    case '*':
                        // All we want to know about a '*' is whether it starts a '*/'
                        // combination. If it doesn't, forget about it.
                        if (readCharacterIf('/', reader) != -1)
                            state = states[LOOKING_FOR_COMMENT_OR_TEXT_BLOCK];
                        break;
                    default:
                        // Skip the contents of the comment.
                    }
                    break;
                }
            }
        }
        catch (IOException ioerr)
        {
            // We shouldn't achieve this point: all we've done is read and write characters.
        }

        String noCommentsText = noCommentsBuffer.toString();

        RAS.exit(RASLevel.DEBUG_MAX, noCommentsText);
        return noCommentsText;
    }
    /*
     * @return the character read if the next character is the one specified, otherwise -1
     */
    private static int readCharacterIf(char charValue, PushbackReader reader) throws IOException
    {
        int c = reader.read();
        if (c != charValue)
        {
            // End of input (-1) is not pushed back, so the outer loop still sees the end.
            if (c != -1)
                reader.unread(c);
            c = -1;
        }
        return c;
    }

    /*
     * Removes line breaks from a string. This methods eliminates line breaks from all
     * over the whole string, not only from the end
     *
     * @param lineWithBreak String with line breaks
     * @return a String where line breaks were removed
     */
    private static String removeLineBreaks(String lineWithBreak)
    {
        RAS.entry(RASLevel.DEBUG_MAX, lineWithBreak);

        String lineWithoutBreaks = lineWithBreak.replaceAll("[\\r\n]", "");

        RAS.exit(RASLevel.DEBUG_MAX, lineWithoutBreaks);
        return lineWithoutBreaks;
    }

    /*
     * Removes surrounding single or double quotes from a string
     *
     * @param quotedString String with quotes
     * @return a String where quotes were removed
     */
    private static String removeSurroundingAndEscapingQuotes(String quotedString)
    {
        RAS.entry(RASLevel.DEBUG_MAX, quotedString);

        String unquotedString = quotedString;

        Pattern quoted = Pattern.compile("^('|\")(.*)\\1$");
        Matcher quotedMatcher = quoted.matcher(quotedString);

        if (quotedMatcher.find())
        {
            String contents = quotedMatcher.group(2);
            String quote = quotedMatcher.group(1);
            // Replace each doubled quote with the corresponding single quote character.
            contents = contents.replaceAll(quote + "{2}", quote);
            unquotedString = contents;
        }

        RAS.exit(RASLevel.DEBUG_MAX, unquotedString);
        return unquotedString;
    }

    /**
     * Truncates every affinities string to drop its version and feature bits:
     * strings starting with '%' are cut to 24 characters, other strings
     * to 32 characters.
     *
     * @param data List of affinity strings
     * @return the same list with truncated affinities
     */
    private static List removeVersionAndFeatureBitsFromAffinities(List data)
    {
        RAS.entry(RASLevel.DEBUG_MAX, data);

        int i=0;
        for(Iterator it = data.iterator(); it.hasNext(); i++)
        {
            String temp = (String)it.next();

            // Strings starting with '%' keep 24 characters and others keep 32; shorter strings are
            // left unchanged. For example, a 40-character affinity not starting with '%' is cut to
            // its first 32 characters.
            if(temp.length() >= 24 && temp.charAt(0) == '%')
            {
                temp = temp.substring(0, 24);
            }
            else if(temp.length() >= 32)
            {
                temp = temp.substring(0, 32);
            }

            // The caller's list is changed in place; the index i advances together with the
            // iterator so that set() writes to the element just read.
            data.set(i, temp);
        }

        RAS.exit(RASLevel.DEBUG_MAX, data);
        return data;
    }

    /*
     * Check whether TEMS version is below 622 or higher/equal
     *
     * @return true if it's below 622, false otherwise
     */
    private boolean isPre622TEMS()
    {
        RAS.entry(RASLevel.DEBUG_MID);        

        int temsVer = -1;
        boolean isPre622;

        // If the remote version lookup fails, temsVer stays -1 and the TEMS is treated as pre-622.
        if(isRemoteSeed)
        {
            //Use version if it was set
            if(temsVersion != -1)
            {
                temsVer = temsVersion;
            }
            else
            {
                try
                {
                    temsVer = getRemoteTEMSVersion();
                    RAS.traceText(RASLevel.LOG_INFO, "Remote TEMS version - " + temsVer);
                }
                catch(Exception e)
                {
                    RAS.exception(e);
                    RAS.traceText(RASLevel.LOG_ERR, "Unable to determine remote TEMS version");
                }
            }
        }
        else
        {
            String tmsVerFile = candleHome + "/registry/ms" + platformCode + ".ver";

            if(new File(tmsVerFile).exists())
            {
                temsVer = Utilities.GetVersionFromVerFile(tmsVerFile, "ver");
                RAS.traceText(RASLevel.LOG_INFO, "Local TEMS version - " + temsVer);
            }
        }

        // A missing local version file also leaves -1, which means pre-622.
        if(temsVer < 622)
        {
            isPre622 = true;
        }
        else
        {
            isPre622 = false;
        }

        RAS.exit(RASLevel.DEBUG_MID, isPre622);        
        return isPre622;
    }


    /**
     * Get SQL query result
     *
     * @param output Seeding tool output
     * @return the number of rows or 0 if no row count was found
     */
    public int getSQLResult(String output)
    {
        RAS.entry(RASLevel.DEBUG_MID, output);        

        int numberOfRows = 0;

        // Output that contains no "Row Count" line produces 0, which callers treat as "nothing
        // found".
        String[] lines = output.split("\n");

        if(lines != null && lines.length > 0)
        {
            boolean found = false;

            for (int i=0; i<lines.length && (!found); i++)
            {
                if (lines[i].startsWith("Row Count"))
                {
                    try
                    {
                        found = true;
                        // substring(10) skips the 10 characters of "Row Count" plus the character
                        // after it. A line that cannot be parsed still sets found, so later lines
                        // are not searched and the result stays 0.
                        numberOfRows = new Integer(lines[i].substring(10).trim()).intValue();
                    }
                    catch (NumberFormatException e)
                    {
                        RAS.exception(e);        
                    }
                }
            }
        }

        RAS.exit(RASLevel.DEBUG_MID, numberOfRows);        
        return numberOfRows;
    }

    /**
     * Parse through the SQL file and write a _temp file without the TOBJACCL
     * statements. If the isUpgrade value is set to true then _upg.sql is converted.
     *
     * @param isUpgrade - a boolean defining whether or not this is an upgrade seeding
     * @return true if the file was converted successfully
     */
    private boolean parseSQLSeedFile(boolean isUpgrade) throws SQLException
    {
        RAS.entry(RASLevel.DEBUG_MID, new Boolean(isUpgrade));        

        String tempOutputFileName = null;      //Name of temp file that contains the sql
        String inputFileName;
        String fileNameWithPath = candleHome + "/tables/cicatrsq/SQLLIB/" + "k" + productCode;
        String tempFileNameWithPath = fileNameWithPath;        
        boolean isSeedFileValid = true;
        BufferedReader inputBuffer = null;
        BufferedWriter outputBuffer = null;
        BufferedReader inputStream = null;

        if (isUpgrade)
            inputFileName = fileNameWithPath + "_upg.sql";      //kms_upg.sql used for upgrade seeding
        else
            inputFileName = fileNameWithPath + ".sql";          //kms.sql used for seeding

        try
        {
            String strLineIn = ""; //Current line inputted
            inputBuffer = new BufferedReader(new FileReader(inputFileName));

            if (isUpgrade)
                tempOutputFileName = tempFileNameWithPath + "_upg_temp.sql";  //kms_upg_temp.sql used for upgrade seeding
            else
                tempOutputFileName = tempFileNameWithPath + "_temp.sql";      //kms_temp.sql used for seeding

            // The flag is set before the marker check. If that check throws SQLException, the flag
            // stays true and the next seeding run may pick up a stale or partial temporary file.
            isFileConverted = true;     //Set boolean as true since we made an file conversion

            RAS.traceText(RASLevel.DEBUG_MIN, "Converting " + inputFileName + " to " + tempOutputFileName);
            outputBuffer = new BufferedWriter(new FileWriter(tempOutputFileName));

            //Compile patterns used for parsing
            Pattern insertPattern = Pattern.compile("INSERT\\s*INTO.*TOBJACCL.*", Pattern.CASE_INSENSITIVE);
            Pattern updatePattern = Pattern.compile("UPDATE.*TOBJACCL.*", Pattern.CASE_INSENSITIVE);
            Pattern deletePattern = Pattern.compile("DELETE\\s*FROM.*TOBJACCL.*", Pattern.CASE_INSENSITIVE);
            Pattern startFilterPattern = Pattern.compile("/\\*\\s*FILTERING_EXCLUDED_BEGIN.*", Pattern.CASE_INSENSITIVE);
            Pattern endFilterPattern = Pattern.compile("/\\*\\s*FILTERING_EXCLUDED_END.*", Pattern.CASE_INSENSITIVE);

            //Pre-seed checks
            inputStream = new BufferedReader(new FileReader(inputFileName));
            String inputLine;
            int numberFilterStart  = 0;
            int numberFilterEnd    = 0;

            //Count the number of filter beginning and end markers to see if they align
            while ((inputLine = inputStream.readLine()) != null)
            {
                if (startFilterPattern.matcher(inputLine.trim()).matches())
                    numberFilterStart++;

                if (endFilterPattern.matcher(inputLine.trim()).matches())
                    numberFilterEnd++;
            }

            // Begin and end markers are counted as a pair only by total number; their nesting or
            // order is not checked.
            if (numberFilterStart != numberFilterEnd)
            {
                RAS.traceText(RASLevel.DEBUG_MID, "Error parsing SQL query, the number of SQL markers is not even");
                // The temporary output file has already been created and opened at this point, and
                // it is left behind; the streams are closed in the finally block.
                throw new SQLException();
            }

            boolean consumeMoreLines = true; //Used for parsing parts of the file (i.e. skipping DELETES)

            //Process each line in the given sql file
            while ((strLineIn = inputBuffer.readLine()) != null && consumeMoreLines)
            {
                //If the string doesn't currently contain DELETE, INSERT or UPDATE of TOBJACCL
                //then add the string to tempFile
                boolean dontOutputString = false;
                // A TOBJACCL statement is dropped from its first line up to the next line ending
                // in ';', or just its first line when that ends in ';'.
                if (insertPattern.matcher(strLineIn.trim()).matches() || updatePattern.matcher(strLineIn.trim()).matches() || deletePattern.matcher(strLineIn.trim()).matches())
                    dontOutputString = true;

                if (dontOutputString)
                {
                    //Read over the rest of the statement
                    boolean endOfSemicolon = !strLineIn.trim().endsWith(";");
                    while (endOfSemicolon)
                    {
                        strLineIn = inputBuffer.readLine();  //Move to next line

                        if (strLineIn != null)
                        {
                            if (strLineIn.trim().endsWith(";"))         //If reached end of the statement
                                endOfSemicolon = false;                 //Stop looking for more lines
                        }
                        else //End of document encountered unexpectedly
                        {
                            endOfSemicolon = false;
                            RAS.traceText(RASLevel.DEBUG_MID, "Error parsing SQL query");
                        isSeedFileValid = false;
                        }
                    }

                }
                else if (startFilterPattern.matcher(strLineIn.trim()).matches())
                {
                    //Don't output the marker line, copy the following lines until the end marker
                    boolean endOfFilter = true;
                    while (endOfFilter)
                    {
                        strLineIn = inputBuffer.readLine();  //Move to next line

                        if (strLineIn != null)
                        {
                            if (endFilterPattern.matcher(strLineIn.trim()).matches())         //If reached end marker
                                endOfFilter = false;                 //Stop looking for more lines
                            else
                                outputBuffer.write(strLineIn + "\n");
                        }
                        else //End of document encountered unexpectedly
                        {
                            endOfFilter = false;
                            RAS.traceText(RASLevel.DEBUG_MID, "Error parsing SQL query");
                        isSeedFileValid = false;
                        }
                    }
                }
                else
                    outputBuffer.write(strLineIn + "\n");
            }

            //Close all streams
            inputStream.close();
            inputBuffer.close();
            outputBuffer.flush();        
            outputBuffer.close();
        }
        catch (IOException ex)
        {
            //Catch exception if any
            RAS.traceText(RASLevel.DEBUG_MIN, "File " + inputFileName + " could not be read or does not exist");        
            RAS.exception(ex);        
            isSeedFileValid = false;
        }
        finally
        {
            Utilities.closeQuietly(inputStream);
            Utilities.closeQuietly(inputBuffer);
            Utilities.closeQuietly(outputBuffer);
        }

        if (isSeedFileValid) {
            RAS.traceText(RASLevel.DEBUG_MIN, "SQL convertion completed, converted file: " + tempOutputFileName);
        }

        RAS.exit(RASLevel.DEBUG_MID, isSeedFileValid);
        return isSeedFileValid;
    }

    /*
     * Method allow manual set of parameter that will used to determine whether upgrade
     * seeding should be launched or not.
     *
     * @param flag True if upgrade seeding should be launched, otherwise False
     */
    public void skipUpgradeChecking(boolean flag)
    {
        RAS.entry(RASLevel.DEBUG_MID, new Boolean(flag));        

        isUpgradeValue = flag;
        skipUpgradeChecking = true;

        RAS.exit(RASLevel.DEBUG_MID);
    }

    /**
     * Method that creates query that will be run to determine if specified
     * affinities have been already used
     *
     * @param data Array of affinities
     * @param isPre622TEMS true if TEMS version is below 622, otherwise false
     *
     * @return query to be run
     */
    private String getAffinitiesQuery(ArrayList data, boolean isPre622TEMS)
    {
        RAS.entry(RASLevel.DEBUG_MID, new Object[]{data.toString(), new Boolean(isPre622TEMS)});        

        String query = "";

        if(isPre622TEMS)
        {
            // Before version 622, each affinity, including any mapped counterpart, becomes a
            // separate LIKE clause joined with OR.
            ArrayList expandedArray = expandAffinities(data);

            //Construct the query
            query = "SELECT COUNT(AFFINITIES) FROM O4SRV.TSITDESC \n  WHERE";

            boolean first = true;
            for (Iterator  it = expandedArray.iterator(); it.hasNext();)
            {
                // Only the first clause has no "OR" in front of it. An empty list would leave a
                // bare WHERE, but isUpgradeSeed only builds this query when at least one affinity
                // was parsed.
                query += ((first ? "" : "OR") + " AFFINITIES LIKE \"" + (String)it.next() + "\"") + "\n";
                if(first)
                    first = false;
            }

            query += ";\n";
        }
        else
        {
            // From version 622 on, one PARMA-based query checks all affinities at once and is
            // never expanded with staticmap.properties mappings.
            String queryBegining = "SELECT COUNT(AFFINITIES,SITNAME) FROM O4SRV.TSITDESC \n  WHERE SYSTEM.PARMA(\"AFFSYS\",\"";
            String affinityString = "";
            int numericAffinity = 0;

            for (Iterator  it = data.iterator(); it.hasNext();)
            {
                String affinity = (String)it.next();

                if (numericAffinity == 0)
                    affinityString = affinity;
                else
                    affinityString += ",\n" + affinity;

                // The number passed to SYSTEM.PARMA is the total length of all affinity strings,
                // not counting the ",\n" separators; for example, two 32-character affinities give
                // 64.
                numericAffinity += affinity.length();
            }

            query = queryBegining + affinityString + "\"," + numericAffinity + ");\n";
        }

        RAS.exit(RASLevel.DEBUG_MID, query);        
        return query;
    }

    /**
     * Method that creates query that will be run to determine if specified
     * situations have been already used
     *
     * @param data List of situation names
     *
     * @return query to be run
     */
    private String getSituationsQuery(List data)
    {
        RAS.entry(RASLevel.DEBUG_MID, data);        

        StringBuffer query = new StringBuffer();

        //Query structure
        // SELECT COUNT(SITNAME) FROM O4SRV.TSITDESC WHERE SITNAME LIKE "SIT_A" OR SITNAME LIKE "SIT_B"

        if(data.size() > 0)
        {
            query.append("SELECT COUNT(SITNAME) FROM O4SRV.TSITDESC \nWHERE SITNAME LIKE \"" + data.get(0) + "\"\n");

            for(int index = 1; index < data.size(); index++)
            {
                query.append("OR SITNAME LIKE \"" + data.get(index) + "\"\n");
            }

            query.append(";\n");
        }

        String queryString = query.toString();

        RAS.exit(RASLevel.DEBUG_MID, queryString);        
        return queryString;
    }

    /*
     * Method that adds to the affinities their mapped counterparts from staticmap.properties:
     * for an affinity with a "mask.<affinity>" key the mapped value is added, for an affinity
     * that is a mapped value the affinity of its key is added.
     *
     * @param origAffinities Array with affinities to be "expanded"
     * @return Copy of original array with addition of affinities configured in staticmap.properties
     */
    private ArrayList expandAffinities(ArrayList origAffinities)
    {
        RAS.entry(RASLevel.DEBUG_MID, origAffinities.toString());        

        // A shallow clone: mapped entries are added to the copy while the original list is
        // iterated, so the loop never sees newly added entries.
        ArrayList data = (ArrayList)origAffinities.clone();
        
        //Try to load property file with affinities mapping
        String affinityMappingFile = candleHome + File.separator + "config" + File.separator + "staticmap.properties";
        Properties mappingInfo = Utilities.readProperties(affinityMappingFile);
        
        if(mappingInfo != null)
        {
            //Processing
            for(Iterator it = origAffinities.iterator(); it.hasNext(); )
            {
                String affinity = (String)it.next();
                
                if(mappingInfo.containsKey("mask." + affinity))
                {
                    data.add(mappingInfo.get("mask." + affinity));
                }
                else if(mappingInfo.containsValue(affinity))
                {
                    boolean found = false;

                    // Only the first key mapped to this value is used, and the "mask." prefix is
                    // removed from that key.
                    for(Enumeration en = mappingInfo.keys(); en.hasMoreElements() && !found; )
                    {
                        String key = (String)en.nextElement();
                        if(affinity.equals((String)mappingInfo.get(key)))
                        {
                            data.add(key.replaceAll("mask\\.", ""));
                            found = true;
                        }
                    }
                }
            }
        }
        else
        {
            RAS.traceText(RASLevel.DEBUG_MID, "Information about affinities maping not available!");        
        }

        RAS.exit(RASLevel.DEBUG_MID, data.toString());        
        return data;
    }

    /*
     * Method determining whether kdstsns is available at site:
     * in UE, through an installed MS, or in UI with VRMF lower than 06.22
     *   
     * @param candleHome CANDLE_HOME
     * @param cmsName TEMS name
     * @return True if the seeding tool is available, otherwise False
     */
    public static boolean isRemoteSeedingToolAvailable(String candleHome, String cmsName)
    {
        RAS.entry(RASLevel.DEBUG_MID, new Object[]{candleHome, cmsName});        

        boolean isAgentAvailable = false;
        RunTimeChecks rtChecks = new RunTimeChecks(candleHome, cmsName, "ue");
        String platformCode = rtChecks.getBinArch();

        //Check UE
        if(!platformCode.equals("None"))
        {
            String pathToKdstsns = candleHome + File.separator + platformCode + File.separator + "ue" + File.separator + "bin" + File.separator + "kdstsns";
            if(new File(pathToKdstsns).exists())
            {
                isAgentAvailable = true;
            }
        }

        //Check MS
        if(!isAgentAvailable)
        {
            if(!(new RunTimeChecks(candleHome, cmsName, "ms")).getBinArch().equals("None"))
            {
                isAgentAvailable = true;
            }
        }

        //Check UI
        if(!isAgentAvailable)
        {
            rtChecks = new RunTimeChecks(candleHome, cmsName, "ui");

            //Take only for VRMF lower than 06.22
            String vrmf = rtChecks.getVrmf();
            // A plain string comparison works here only while the VRMF stays a fixed-width,
            // zero-padded 8-digit string.
            if(vrmf.compareTo("06220000") < 0)
            {
                platformCode = rtChecks.getBinArch();
                if(!platformCode.equals("None"))
                {
                    String pathToKdstsns = candleHome + File.separator + platformCode + File.separator + "ui" + File.separator + "bin" + File.separator + "kdstsns";
                    if(new File(pathToKdstsns).exists())
                    {
                        isAgentAvailable = true;
                    }
                }
            }
        }

        RAS.exit(RASLevel.DEBUG_MID, isAgentAvailable);        
        return isAgentAvailable;
    }
    
    /*
     * Method preparing the seed.sh command to be used in seeding process according
     * to whether local or remote seeding is done.
     *
     * @return Command that will trigger seeding process where the seeding file must be appended
     */
    private String getSeedingToolPath()
    {
        RAS.entry(RASLevel.DEBUG_MID);        

        String seedingToolPath = null;
        if(isRemoteSeed)
        {
            //Remote seed.sh
            seedingToolPath = candleHome + File.separator + "bin" + File.separator +
                    "seed.sh " + cmsName + " " + temsAddress + " " + temsPort + " " + temsProtocol + " ";
        }
        else
        {
            //Local seed.sh
            seedingToolPath = candleHome + File.separator + "bin" + File.separator +
                    "seed.sh " + cmsName + " ";
        }

        RAS.exit(RASLevel.DEBUG_MID, seedingToolPath);        
        return seedingToolPath;
    }


    /*
     * Retrieves version information about remote TEMS. For this a query
     * to the remote TEMS database is executed.
     *
     * @return remote TEMS version or -1
     */
    public int getRemoteTEMSVersion() throws UnabletoChmod, UnabletoStartAgent, Exception
    {
        RAS.entry(RASLevel.DEBUG_MID);        

        int temsVering = -1;

        if(isRemoteSeed)
        {
            //Build appropriate query
            String query = "SELECT NODE, VERSION FROM O4SRV.INODESTS\n" +
                    "WHERE NODE LIKE '" + cmsName + "';\n";

            //Run query and get output
            String output = executeQuery(query);

            String[] lines = output.split("\n");

            //Process all lines, find and return the version
            boolean found = false;
            // The version column is matched as one digit, then two digits, a dot, two digits, a
            // dot and two digits; group 1 keeps the middle part, so "06.22.00" after the first
            // digit yields "6.22", which becomes 622 once the dot is removed.
            Pattern outputPattern = Pattern.compile("^" + cmsName + "\\s+\\d(\\d\\.\\d\\d)\\.\\d\\d$");
            for(int i = 0; i < lines.length && !found; i++)
            {
                String line = lines[i];
                if(line != null)
                {
                    Matcher mat = outputPattern.matcher(line.trim());
                    if(mat.matches() && mat.groupCount() > 0)
                    {

                        //Change string to int
                        String stringVersion = mat.group(1).replaceAll("\\.", "");
                        // The parsed value is comparable with the 622 threshold used by
                        // isPre622TEMS; a line that does not match the pattern leaves the result
                        // at -1.
                        temsVering = Integer.parseInt(stringVersion);

                        found = true;
                    }
                }
            }
        }

        RAS.exit(RASLevel.DEBUG_MID, temsVering);        
        return temsVering;
    }

    /*
     * Sets temsVersion
     *
     * @param version TEMS version
     */
    public void setRemoteTemsVersion(int version)
    {
        RAS.entry(RASLevel.DEBUG_MID, new Integer(version));        

        this.temsVersion = version;

        RAS.exit(RASLevel.DEBUG_MID);        
    }


    /*
     * Method that sets tems type (HUB or REMOTE) - valid only when performing REMOTE seeding
     *
     * @param isTemsHub true if tems is hub, otherwise false
     */
    public void setRemoteTemsType(boolean isTemsHub)
    {
        RAS.entry(RASLevel.DEBUG_MID, new Boolean(isTemsHub));    

        // The call is ignored for local seeding, where the type comes from CMSTYPE in hostDB.
        if(!isRemoteSeed)
        {
            RAS.exit(RASLevel.DEBUG_MID);    
            return;
        }

        if(isTemsHub)
        {
            CMSType = CMS_HUB;
        }
        else
        {
            CMSType = CMS_REMOTE;
        }

        RAS.exit(RASLevel.DEBUG_MID);    
    }


    /*
     * Checks if this is a upgrade TEMS installation
     */
    private boolean isTEMSUpgrade()
    {
        RAS.entry(RASLevel.DEBUG_MID);

        boolean isTEMSUpgrade = false;

        if(isRemoteSeed)
        {
            String verFile = candleHome + "/registry/mstms.ver";

            //does that ver file exist
            if(new File(verFile).exists())
            {
                //compare installed version with the remote TEMS version
                int installedVer = Utilities.GetVersionFromVerFile(verFile, "ver");

                // temsVersion is -1 unless setRemoteTemsVersion was called, so any installed
                // version counts as an upgrade when the remote version is unknown.
                if(installedVer > temsVersion)
                {
                    isTEMSUpgrade = true;
                }
            }
        }
        else
        {
            // Local TEMS seeding is always treated as an upgrade.
            isTEMSUpgrade = true;
        }

        RAS.exit(RASLevel.DEBUG_MID, isTEMSUpgrade);
        return isTEMSUpgrade;
    }


    /*
     * Method that runs the command passed to it and returns the STDOUT as a string
     *
     * @param command Command to be executed
     * @return STDOUT in String form
     */
    private String executeSeedingTool(String command) throws UnabletoStartSeeding
    {
        RAS.entry(RASLevel.DEBUG_MID, command);        

        String output = null;

        RAS.traceText(RASLevel.LOG_INFO, "Executing seeding tool: " + command);

        ProcessExecutionResult result = null;
        try
        {
            result = ProcessRunner.runProcess(command);
        }
        catch (Exception e)
        {
            RAS.exception(e);
        }

        // An exit code of 255 is accepted as success along with 0. A launch failure leaves result
        // null and always ends in UnabletoStartSeeding.
        if (result != null && (result.getResult() == 0 || result.getResult() == 255))
        {
            RAS.traceText(RASLevel.DEBUG_MAX, "Seeding tool execution output\nSTDOUT:\n" + result.getStdout().toString() +
                    "\nSTDERR:\n" + result.getStderr());
            output = result.getStdout().toString();
        }
        else
        {
            if (result != null)
            {
                RAS.traceText(RASLevel.LOG_ERR, "Seeding tool execution problem\n" + "RC=" + result.getResult() +
                        "\nSTDOUT:\n"   + result.getStdout().toString() +
                        "\nSTDERR:\n"   + result.getStderr());
            }
            throw new UnabletoStartSeeding();
        }

        RAS.exit(RASLevel.DEBUG_MID, output);        
        return output;
    }

    /*
     * Return current Seeding File Override Mode.  This determines whether to use
     * a pristine or upgrade seeding file.
     *
     * @return Seeding File Override Mode (OVERRIDE_MODE_OFF | OVERRIDE_MODE_PRISTINE | OVERRIDE_MODE_UPGRADE)
     */
    public int getSeedingFileOverrideMode() {
        return seedingFileOverrideMode;
    }

    /*
     * Set Seeding File Override Mode.  This determines whether to use
     * a pristine or upgrade seeding file.
     *
     * @param seedingFileOverrideMode (OVERRIDE_MODE_OFF | OVERRIDE_MODE_PRISTINE | OVERRIDE_MODE_UPGRADE)
     */
    public void setSeedingFileOverrideMode(int seedingFileOverrideMode) {
        this.seedingFileOverrideMode = seedingFileOverrideMode;
    }


    /*
     * Method that runs the query passed to kdstsns and gets its output as a string
     *
     * @param query  - Query to be executed
     * @return STDOUT in String form
     */
    private String executeQuery(String query) throws UnabletoStartSeeding, IOException
    {
        RAS.entry(RASLevel.DEBUG_MID, query);        

        String output;

        // Check if directory exists and create if necessary
        String directory = candleHome + "/tables/cicatrsq/SQLLIB/";
        File candleDir = new File(directory);
        if (!candleDir.exists())
        {
            RAS.traceText(RASLevel.DEBUG_MID, "Directory: " + directory + " doesn't exist, trying to create it");        
            if(!candleDir.mkdirs())
            {
                RAS.traceText(RASLevel.DEBUG_MID, "Unable to create directory");        
                throw new IOException("Unable to access directory: "
                    + directory);
            }
            RAS.traceText(RASLevel.DEBUG_MID, "Directory successfully created");
        }

        //Creating kdstsns tmp file
        File tmpQueryFile = new File(directory + TMP_QUERY_FILENAME);
        
        //Performing cleanup
        if (tmpQueryFile.exists())
            tmpQueryFile.delete();
        
        //Push query to the file
        Utilities.writeStringToFile(tmpQueryFile, query);

        //Execute command
        output = executeSeedingTool(kdstsnsCommand + TMP_QUERY_FILENAME);

        //Delete temporary file
        if (tmpQueryFile.exists())
            tmpQueryFile.delete();

        RAS.exit(RASLevel.DEBUG_MID, output);
        return output;

    }

    /**
     * Method checks if seeding has been deactivated via TAPPLPROPS table
     * 
     * @return True if seeding allowed (is not deactivated), otherwise False
     */
    public boolean isSeedingAllowed() throws UnabletoStartSeeding, IOException
    {
        RAS.entry(RASLevel.DEBUG_MID);

        boolean isAllowed = true;

        //Create query that will search inside TAPPLPROPS table
        String upperProductCode = productCode.toUpperCase();
        
        //Build appropriate query
        String query = "SELECT ID,PRODUCT,SEEDSTATE FROM O4SRV.TAPPLPROPS\n" +
                "WHERE PRODUCT = '" + upperProductCode + "'\n" +
                "AND GRPID = '5655' AND ID = 'TMS' AND STATE <> ' ';\n";

        //Run query and get output
        String output = executeQuery(query);
        String[] outputLines = output.split("\n");
        // A matching row with SEEDSTATE I, Y or empty counts as deactivated. Any other state, or
        // no row at all, allows seeding.
        Pattern outputPattern = Pattern.compile("^TMS\\s+" + upperProductCode + "\\s+(I|Y)?\\s*$");

        //Process all lines, check if there is information about blocking seeding
        boolean foundDeactivated = false;
        for(int i = 0; i < outputLines.length; i++)
        {
            String line = outputLines[i];
            if(line != null)
            {
                Matcher mat = outputPattern.matcher(line.trim());
                if(mat.matches())
                {
                    foundDeactivated = true;
                    break;
                }
            }
        }

        isAllowed = !foundDeactivated;

        RAS.exit(RASLevel.DEBUG_MID, isAllowed);
        return isAllowed;
    }
}
