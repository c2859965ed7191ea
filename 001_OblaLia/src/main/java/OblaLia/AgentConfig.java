/*
 * Runs the setup that follows copying an agent's files: configureAgent reads the product's
 * <code>.ini rows, optionally applies and saves ini changes, and picks the instance-specific
 * .config file name from the product code and the settings table. It then builds config records
 * with DBUtils, writes them, and dispatches on the product code to helpers that edit .ConfigData
 * env files, generate scripts from templates and write agent-specific files. Those helpers
 * typically load a k<code>env file into a DBUtils host table, change that table and write it back,
 * or substitute it into files copied from an "original" directory. The applet.html and banner.js
 * helpers merge preserved and requested values into the regenerated files. Plugin processing runs
 * as a "preconfig" stage before any reading and as a "postconfig" stage in a finally block after
 * the config file is finalized.
 */
package OblaLia;

import Exceptions.CouldNotCreateRecord;
import Exceptions.CouldNotReadFile;
import Exceptions.ITMException;

import com.ibm.icu.text.MessageFormat;
import com.ibm.tivoli.monitoring.install.applethtml.AppletHtmlException;
import com.ibm.tivoli.monitoring.install.applethtml.Main;
import com.ibm.tivoli.monitoring.install.applethtml.UpdateActionException;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.FileOperations;
import com.ibm.tivoli.monitoring.install.utils.process.ProcessRunner;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

/**
 *  This class provides the methods which do post configuration setup after the
 *  files are copied.  Generally, caller should call configureAgent to take
 *  care of all post-configuration actions.  If special actions are required
 *  for a product, put them here.
 */
public class AgentConfig implements Constants {
    
    /**
     * Path separator joined between the parts of most install paths built here.
     */
    private static String fs = File.separator;

    private static String ls = System.getProperty("line.separator");
    
    private static final String PRIVATE_DE_KEY_LITTLE = "<PRIVATE_DE_KEY_LITTLE>";
    private static final String PRIVATE_DE_KEY_BIG = "<PRIVATE_DE_KEY_BIG>";
    
    /**
     * Do standard agent config setup, including creation of config file and
     * creation of database-dependent scripts.
     * 
     * @param installDir ITM install directory
     * @param productCode Code of product to configure
     * @param settings Hashtable containing agent config parameters
     * @param changes Map containing changes to <prod>.ini file, or null if none
     * @param platformCode ITM platform for <installDir> agent installation
     * @throws ITMException
     */
    static public void configureAgent(
            String installDir,
            String productCode,
            Hashtable settings,
            Map changes,
            String platformCode
            ) throws ITMException {

        Object parms[] = { installDir, productCode, platformCode };

        RAS.entry(RASLevel.DEBUG_MID, parms);

        // Resolves the binary architecture for this install directory, platform and product;
        // runArch names the .ver file and is checked against "None" below.
        RunTimeChecks rt = new RunTimeChecks(installDir, platformCode,
                productCode);

        String runArch = rt.getBinArch();

        //
        // Establish file paths
        //
        String verFile = installDir + fs + "registry" + fs + productCode
                + runArch + ".ver";

        // Stays -1 when the architecture is "None" (any case, because of compareToIgnoreCase), so
        // no .ver file is read; the WebLogic step later runs only when vrmf <= 100, which -1
        // satisfies.
        int vrmf = -1;

        if (runArch.compareToIgnoreCase("None") != 0) {
            vrmf = Utilities.GetVersionFromVerFile(verFile, "ver");
        }

        // instanceId stays empty unless a product branch below fills it; instanceFileName2 stays
        // empty except for old SAP agents with a named system, and a non-empty value makes the
        // records get written to and finalized in that second file as well.
        String instanceId = "";
        String instanceFileName2 = "";

        // The product ini, <installDir>/config/<code>.ini, supplies the rows that the per-instance
        // .config records are built from.
        String config_dir = installDir + fs + "config";
        String fileName1 = config_dir + fs + productCode + ".ini";
        String instanceFileName = "";

        RAS.traceText(RASLevel.DEBUG_MID, "Starting new config session...");
        RAS.traceText(RASLevel.DEBUG_MID, "\tPlatformCode: " + runArch);
        RAS.traceText(RASLevel.DEBUG_MID, "\tverPath: " + verFile);
        
        // Runs before the ini is read or anything is written; the boolean it returns is ignored
        // here, so a plugin reporting failure does not stop configuration.
        executeComponentPluginProcessing("preconfig", installDir, productCode, platformCode, runArch, verFile);

        //
        // Create an instance of the DBUtils class
        //
        DBUtils dbu = new DBUtils();

        //
        // read down the productCode.ini file
        //
        Vector x = (MoreCSI.getBigKFile(fileName1));

        // A null or empty row list means the ini could not be used; nothing has been written yet,
        // and the thrown CouldNotReadFile carries message KCIIN2200E with the ini path.
        if ((x == null) || (x.isEmpty())) {
            RAS.traceText(RASLevel.DEBUG_MIN, "Could not read file"
                    + fileName1);
            RAS.exit(RASLevel.DEBUG_MID, "throw new CouldNotReadFile()");

            Object[] messageParms = { fileName1 };
            throw new CouldNotReadFile(null, "KCIIN2200E", messageParms, 0);
        }
        
        //
        // Apply product.ini file changes before configuring so we use the
        // modified values in the resultant <product>.config file.
        //
        if (changes != null && changes.size() > 0) {
        	// Changes are applied to the in-memory rows first, so both the .config built below and
        	// the ini rewritten here use the changed values.
        	Utilities.applyChangesToIni(x, changes);
            
        	// Back up the original product ini file
            try {
				// A failed backup to <code>.ini.bak is only logged; the ini is still overwritten
				// with the changed rows on the next step.
				Utilities.copyFile(fileName1, fileName1 + ".bak");
			} catch (IOException e1) {
	            RAS.exception(e1, "Unable to create product's INI file backup.");
			}
			
        	// Save the modified ini file
        	MoreCSI.createBigKFile(fileName1, x);
        }
        
        //
        // Support "old" SAP agent install routines
        //
        if (productCode.compareTo("sa") == 0
                && Utilities.isOldSapAgent(installDir, platformCode, true)) {
            // Old SAP agents take the instance name from SAPSYSTEMNAME. With no name the instance
            // becomes runArch and only sa_<arch>.config is written; with a name such as PRD,
            // sa_PRD.config is written and the same records also go to sa_<arch>.config.
            if (settings.containsKey("SAPSYSTEMNAME")) {
                instanceId = (String) settings.get("SAPSYSTEMNAME");
            } else {
                instanceId = "";
            }

            if (instanceId.equals("")) {
                instanceId = runArch;
            } else {
                instanceFileName2 = config_dir + fs + productCode + "_" + runArch
                        + ".config";
            }

            instanceFileName = config_dir + fs + productCode + "_" + instanceId
                    + ".config";

            RAS.traceText(RASLevel.DEBUG_MID, "SAP agent configuration...");
            RAS.traceText(RASLevel.DEBUG_MID, "instance name: " + instanceId);
            RAS.traceText(RASLevel.DEBUG_MID, "file name:     "
                    + instanceFileName);
            RAS.traceText(RASLevel.DEBUG_MID, "file name 2:   "
                    + instanceFileName2);
        } else if (productCode.compareTo("um") == 0) {
            // The um file name has no underscore between code and instance: INSTANCE "A" gives
            // umA.config, while an empty INSTANCE gives um.config.
            if (settings.containsKey("INSTANCE")) {
                instanceId = (String) settings.get("INSTANCE");
            }

            if (!instanceId.equals("")) {
                instanceFileName = config_dir + fs + productCode + instanceId
                        + ".config";
            } else {
                instanceFileName = config_dir + fs + productCode + ".config";
            }
        } else if (productCode.compareTo("np") == 0) {
            RAS.traceText(RASLevel.DEBUG_MID,
                    "NETCOOL agent configuration.");

            // np uses an underscore: INSTANCE "A" gives np_A.config, an empty one np.config.
            if (settings.containsKey("INSTANCE")) {
                instanceId = (String) settings.get("INSTANCE");
                RAS.traceText(RASLevel.DEBUG_MID, "instance name:"
                        + instanceId);
            }

            if (!instanceId.equals("")) {
                instanceFileName = config_dir + fs + productCode + "_"
                        + instanceId + ".config";
            } else {
                instanceFileName = config_dir + fs + productCode + ".config";
            }

            RAS.traceText(RASLevel.DEBUG_MID, "configuration file name:"
                    + instanceFileName);
        } else if (productCode.compareTo("tx") == 0
                || productCode.compareTo("ps") == 0) {
            //
            // The instance name of these agents is CTIRA_SUBSYSTEM_ID
            //
            if (settings.containsKey("CTIRA_SUBSYSTEM_ID")) {
                // tx and ps always get an underscore form, so a missing CTIRA_SUBSYSTEM_ID gives
                // tx_.config or ps_.config rather than tx.config.
                instanceId = (String) settings.get("CTIRA_SUBSYSTEM_ID");
            }

            instanceFileName = config_dir + fs + productCode + "_" + instanceId
                    + ".config";
        } else if (productCode.compareTo("qv") == 0
                || productCode.compareTo("ub") == 0
                || productCode.compareTo("gb") == 0
                || productCode.compareTo("ph") == 0
                || Utilities.isMultiInstanceBP(productCode)
                || Utilities.isMultiInstanceAgent(productCode)) {
            // Read Instance name and config file name
            if (settings.containsKey("INSTANCE")) {
                // Multi-instance products use <code>_<instance>.config when INSTANCE is set and
                // <code>.config when it is empty or missing.
                instanceId = (String) settings.get("INSTANCE");
            }

            if (!instanceId.equals("")) {
                instanceFileName = config_dir + fs + productCode + "_"
                        + instanceId + ".config";
            } else {
                instanceFileName = config_dir + fs + productCode + ".config";
            }
        } else {
            // Every other product gets a single <code>.config with no instance id.
            instanceFileName = config_dir + fs + productCode + ".config";
        }

        //
        // If this agent has an instance id, create the INSTANCE_HISTORY.
        // This must start with a path separator.
        //
        if (Utilities.isDefined(instanceId)) {
            // The value is put into the caller's settings table before createConfigRecs reads it;
            // instance "A" on UNIX yields "/A", and a product with no instance gets an empty
            // string.
            settings.put("INSTANCE_HISTORY", fs + instanceId);
        } else {
            settings.put("INSTANCE_HISTORY", "");
        }

        //
        // Use the DbUtils method to create records
        //
        Vector x1 = (dbu.createConfigRecs(settings, x));

        // Null or empty records stop configuration with CouldNotCreateRecord (KCIIN2201E) before
        // any .config file is written.
        if ((x1 == null) || (x1.isEmpty())) {
            RAS.traceText(RASLevel.DEBUG_MIN,
                    "Could not create config records from ini file"
                            + instanceFileName);
            RAS.exit(RASLevel.DEBUG_MID, "throw new CouldNotCreateRecord()");

            Object[] messageParms = { instanceFileName };
            throw new CouldNotCreateRecord(null, "KCIIN2201E", messageParms, 0);
        }

        //
        // write original.config
        //
        MoreCSI.createBigKFile(instanceFileName, x1);

        // The second SAP file gets exactly the same records as the primary one.
        if (!instanceFileName2.equals("")) {
            MoreCSI.createBigKFile(instanceFileName2, x1);
        }

        //
        // HD Specific Config
        //
        if (productCode.equals("hd"))
            getProtoForDB(installDir, productCode, runArch);

        //
        // CQ specific configuration
        //
        if (productCode.equals("cq")) {
            // The DB2 check runs first, so a failed database user or database preparation throws
            // before cqPostConfig edits templates, applet.html or banner.js.
            cqCheckDB2(installDir, runArch);
            cqPostConfig(installDir, platformCode, runArch);
        }

        //
        // CJ (Java) agent does post-configuration as well
        //
        if (productCode.equals("cj")) {
            // Only the cj product reaches cjPostConfig, which regenerates the cnp*.sh scripts from
            // the kcjenv config data.
            cjPostConfig(installDir, runArch);
        }

        //
        // KF, IC and IE config
        //

        if (productCode.equals("kf"))
            kfPostConfig(installDir, platformCode, runArch, settings);

        // runArch is passed as the platform-code parameter, so the KICMIBI file lands under
        // <installDir>/<runArch>/ic/work.
        if (productCode.equals("ic"))
            icCreateKicmibi(installDir, runArch, settings);

        if (productCode.equals("ie"))
            ieCreateKieds(installDir, runArch, settings);

        //
        // QI Agent specific config (create the debug script)
        //
        if (productCode.equals("qi")) {
            // qi builds an environment for the debug script; a null environment throws KCIIN2202E
            // and any exception from CreateDebugScript is rethrown as KCIIN2003E.
            String sysenv[] = null;
            Vector env1 = null;

            env1 = MoreCSI.envSettings(installDir, productCode, "");

            if (env1 == null) {
                RAS.traceText(RASLevel.DEBUG_MIN,
                        "Method envSettings failed");
                RAS.exit(RASLevel.DEBUG_MID, "new ITMException()");

                Object[] messageParms2 = { "envSettings" };
                ITMException ie = new ITMException(null,
                        "KCIIN2202E", messageParms2, 0);
                throw ie;
            }
            // The Vector of environment entries is copied into a String array because
            // CreateDebugScript takes the array form.
            sysenv = new String[env1.size()];
            env1.copyInto(sysenv);

            try {
                Utilities.CreateDebugScript(installDir, sysenv);
            } catch (Exception e) {
                RAS.exception(e, "Method Utilities.CreateDebugScript failed");
                RAS.exit(RASLevel.DEBUG_MID, "new ITMException()");

                Object[] messageParms3 = { "Utilities.CreateDebugScript" };
                ITMException ie = new ITMException(null,
                        "KCIIN2003E", messageParms3, 0);
                throw ie;
            }
        }

        //
        // UM agent customization
        //
        if (productCode.equals("um")
                && Utilities.isDefined(instanceId)) {
            // For um agents with an instance, BINARCH from the settings locates the um binaries;
            // an empty BINARCH gives paths starting <installDir>//um.
            String binarch = "";

            if (settings.containsKey("BINARCH")) {
                binarch = (String) settings.get("BINARCH");
            }
            
            // Make an instance specific copy of kuma{4xx} exe
            int kvm=Utilities.getProductVersion(installDir,runArch,"um");
            // Picks the executable by product version: 630 gives kuma620, 615 gives kuma610, 411
            // gives kuma411, 410 gives kuma410, and anything below 410 gives kuma400.
            String ext="";
            if (kvm>411) {
                if (kvm>=620) {
                    ext="kuma620";
                } else {
                    ext="kuma610";
                }
            } else if (kvm>410) {
                ext="kuma411";
            } else if (kvm==410) {
                ext="kuma410";
            } else {
                ext="kuma400";
            }

            // The instance copy appends the instance id to the executable name, e.g. kuma620 and
            // instance A give um/bin/kuma620A.
            String fileName=installDir+fs+binarch+fs+"um"+fs+"bin"+fs+ext;
            String fileNameInst=installDir+fs+binarch+fs+"um"+fs+"bin"+fs+ext+instanceId;
            
            RAS.traceText(RASLevel.DEBUG_MAX,"Copying um instance specific files: src["+fileName+"] dst["+fileNameInst+"]");

            // A failed copy prints KCIIN0358E with the executable name and configuration
            // continues.
            try {
                Utilities.CopyFile(fileName, fileNameInst);
            }
            catch (IOException ime) {
                RAS.exception(ime, "Could not copy "+ext);
                Object msgParms[] = new Object[1];
                msgParms[0]=ext;
                System.out.println(MessageFormat.format(Messages.getString("KCIIN0358E"), msgParms));
            }

            // Create KUMPCNFG files from KUMPCNFG skeleton, so each data pipe can have different config            
            String instIdUp=instanceId.toUpperCase();
            // Each instance gets its own KUMPCNFG, copied from original/KUMPCNFG to
            // work/KUMPCNFG<INSTANCE in upper case>, e.g. instance "a" gives KUMPCNFGA.
            fileName=installDir+fs+binarch+fs+"um"+fs+"original"+fs+"KUMPCNFG";
            fileNameInst=installDir+fs+binarch+fs+"um"+fs+"work"+fs+"KUMPCNFG"+instIdUp;
        
            try {
                  File f =new File(fileNameInst);
                  // An existing per-instance KUMPCNFG is left untouched, so reconfiguring keeps
                  // the edits made to it.
                  if (!f.exists()) {                      
                      RAS.traceText(RASLevel.DEBUG_MID,"Create KUMPCNFG skeleton for instance["+instanceId+"] File["+fileNameInst+"]");
                      Utilities.CopyFile(fileName, fileNameInst);
                  } else {
                      RAS.traceText(RASLevel.DEBUG_MID,"File["+fileNameInst+"] already exist - leave it be");
                  }
              } catch (SecurityException e) {
                  RAS.exception(e);
              } catch (IOException ime) {
                  RAS.exception(ime, "ERROR - could not copy KUMPCNFG");
                  System.out.println(Messages.getString("KCIIN0359E"));                            
            }  
        }
        
        // WE agent on AIX, Solaris and HP: remove the profiling library
        // from the server's bin directory.
        if (productCode.equals("we")) 
        {
            // For we agents the profiling library is removed only when WESERVERPATH is set and
            // BINARCH starts with aix, sol or hp; other architectures do nothing here.
            String weServerPath = "";
            String binarch      = "";
            String libPath      = "";
            String command      = "";
            int    rc           = 0;
            
            if (settings.containsKey("BINARCH")) {
                binarch = (String) settings.get("BINARCH");
            }            

            if (settings.containsKey("WESERVERPATH")) {
                weServerPath = (String) settings.get("WESERVERPATH");
            }
            
            if (weServerPath.length()>0 &&
                    ( binarch.startsWith("aix") ||
                      binarch.startsWith("sol") ||
                      binarch.startsWith("hp") 
                    )
               )
            {
                // The library extension follows the architecture prefix: .a for aix, .so for sol,
                // .sl for hp, all under <WESERVERPATH>/bin.
                if (binarch.startsWith("aix")) {
                    libPath    = "libkweprof.a";
                } else if (binarch.startsWith("sol")) {
                    libPath    = "libkweprof.so";
                } else if (binarch.startsWith("hp")) {
                    libPath    = "libkweprof.sl";
                }
                
                libPath    = weServerPath + fs + "bin" + fs + libPath;
                command    = "/usr/bin/rm " + libPath;
                
                // The rm return code is kept in rc but does not affect the outcome.
                rc = MoreCSI.execCmd(command);
            }
         }

        // 
        // WebLogic Agent 
        //
        if (productCode.equals("wl") && (vrmf <= 100) )
        {
            // Failures from wlConfig are logged and swallowed, so configuration of the other steps
            // continues.
            try {
                wlConfig(installDir, runArch, settings);
            } catch (ITMException e1) {
                RAS.exception(e1);
            }
        }
               
        //
        // Update the final config , RECALC values, etc
        //
        try {
            // Finalizes each .config that was written; any ITMException is rethrown as a new
            // ITMException with the same message id and parameters.
            MoreCSI.updateConfigInfo(productCode, instanceFileName);

            if (!instanceFileName2.equals("")) {
                MoreCSI.updateConfigInfo(productCode, instanceFileName2);
            }
        } catch (ITMException e) {
            RAS.exception(e);
            throw new ITMException(e, e.getMessageId(), e.getMessageParams(), 0);
        }
        finally {
        	// Because this is in finally, the postconfig plugin stage runs even when
        	// updateConfigInfo fails, though not when an earlier step has already thrown.
        	executeComponentPluginProcessing("postconfig", installDir, productCode, platformCode, runArch, verFile);
            RAS.traceText(RASLevel.DEBUG_MID, "Ending config session");
        }
        RAS.exit(RASLevel.DEBUG_MID);
    }

    
    

    /**
     * Method: configureAgent(detail)
     *
     * Configures the agent without any changes to the <prod>.ini file.
     *
     * @param installDir
     * @param productCode
     * @param settings
     * @param platformCode
     * @throws ITMException
     */
    static public void configureAgent(String installDir, String productCode,
            Hashtable settings, String platformCode) throws ITMException {

        Object parms[] = { installDir, productCode, platformCode };
        RAS.entry(RASLevel.DEBUG_MAX, parms);

        // Passing null changes means the ini is neither rewritten nor backed up to .bak.
        configureAgent(installDir, productCode, settings, null, platformCode);

        RAS.exit(RASLevel.DEBUG_MAX);
    }

    //
    // Run the KF config script and mirror its port to the TEPS config
    //
    private static void kfPostConfig(String installDir, String platformCode,
            String runArch, Hashtable settings) {

        Object parms[] = { installDir, runArch };
        RAS.entry(RASLevel.DEBUG_MID, parms);

        // CandleExecute runs with product "kf" and the path to kkfconfig.sh under
        // <installDir>/<runArch>/kf; the exit status of that command is not examined.
        String command = installDir + fs + "bin" + fs + "CandleExecute";
        String cwd = installDir + fs + runArch + fs + "kf" + fs
                + "kkfconfig.sh";

        // The command is a single string with space-separated arguments, so a path containing
        // spaces would be split.
        Utilities.execCmd(command + " " + "kf" + " " + cwd);

        //
        // Mirror KKF port to TEPS Server config file
        //
        RAS.traceText(RASLevel.DEBUG_MIN,"Mirroring KKF port to TEPS");
        // The help server port is mirrored only when the TEPS env file .ConfigData/kcqenv exists
        // and a cq binary architecture is known; otherwise only a trace is written.
        File confFile = new File(installDir + fs + "config" + fs + ".ConfigData" + fs + "kcq" + "env");
        String arch = Utilities.getBinaryArchitecture(installDir, platformCode, "cq");
        if (confFile.exists() && arch!=null) {
            Vector rows = MoreCSI.getBigKFile(confFile.getAbsolutePath());
            DBUtils dbu = new DBUtils(arch, rows);
            // updateCqDbWithKfConfig only changes the in-memory host table; when it reports true,
            // the rows are rebuilt from that table and written back, and a failed write is logged
            // at LOG_ERR without stopping.
            if (updateCqDbWithKfConfig(installDir, platformCode, dbu)) {
                // Successfully obtained KKF port && write it into TEPS configuration file    
                Vector x1=dbu.createKpcenvRecs(arch,dbu.getHostDB());
                try {
                    MoreCSI.createBigKFile(confFile.getAbsolutePath(),x1);
                    System.out.println(Messages.getString("KCIIN2480I"));
                    RAS.traceText(RASLevel.DEBUG_MAX, "TEPS configuration file succesfully updated "+confFile);
                    RAS.traceText(RASLevel.DEBUG_MAX, "Remember to restart TEPS in order to introduce configuration change");
                } catch (ITMException e) {
                    RAS.traceText(RASLevel.LOG_ERR, "Unable to update TEPS configuration file "+confFile);    
                }
            }
        } else {
            RAS.traceText(RASLevel.DEBUG_MIN,"TEPS not installed, hence not configured.");    
        }
        
        
        RAS.exit(RASLevel.DEBUG_MID);
    }

    // Update CQ DB with relevant KF config
    private static boolean updateCqDbWithKfConfig(String installDir, String platformCode, DBUtils dbu) {
        Object parms[] = { installDir, platformCode, dbu };
        RAS.entry(RASLevel.DEBUG_MID, parms);
                    
        // Returns true only when the kf architecture is known, the TEPS version is at least 620,
        // .ConfigData/kkfenv exists and it defines HELPSVR_PORT; every other path returns false
        // without touching dbu.
        String arch = Utilities.getBinaryArchitecture(installDir, platformCode, "kf");
        if (arch==null) {
            RAS.traceText(RASLevel.DEBUG_MID,"KF architecutre is null");    
            RAS.exit(RASLevel.DEBUG_MID,false);
            return false;
        }
                
        // TEPS versions below 620 skip the lookup entirely and the method falls through to false.
        int tepsVersion = Utilities.getTEPSVersion(installDir,platformCode);
        if (tepsVersion>=620) {
            File confFileKkf = new File(installDir + fs + "config" + fs + ".ConfigData" + fs + "kkf" + "env");
            if (confFileKkf.exists()) {
                Vector rows = MoreCSI.getBigKFile(confFileKkf.getAbsolutePath());
                DBUtils dbuKkf = new DBUtils(arch, rows);
                // The kkf env rows are parsed with the kf architecture, and the port is copied
                // as-is; HELPSVR_PORT 8080 becomes KFW_ECLIPSE_HELP_SERVER_PORT=8080 in the
                // caller's table, which the caller must still write out.
                String port = (String)(dbuKkf.getHostDB().get("HELPSVR_PORT"));
                RAS.traceText(RASLevel.DEBUG_MAX,"KKF port retrieved: "+port);
                if (port!=null) {
                    dbu.getHostDB().put("KFW_ECLIPSE_HELP_SERVER_PORT", port);
                    RAS.traceText(RASLevel.DEBUG_MID,"Eclipse Help Server (kf) port is "+port+", mirrored to TEPS");    
                    RAS.exit(RASLevel.DEBUG_MID,true);
                    return true;
                } else {
                    RAS.traceText(RASLevel.DEBUG_MID,"Eclipse Help Server (kf) port is not available, not mirrored to TEPS");        
                }
            }
        } 
                
        RAS.exit(RASLevel.DEBUG_MID,false);
        return false;
    }
    
    //
    // Perform HD-specific configuration
    //
    public static void getProtoForDB(String installDir, String productCode,
            String runArch) {

        // Builds glb_khd.txt under <installDir>/<runArch>/<code>/bin from the k<code>env config
        // data, one line per defined network protocol for the primary server, then for the
        // hot-standby mirror.
        Object parms[] = { installDir, productCode, runArch };
        RAS.entry(RASLevel.DEBUG_MID, parms);

        // Variable declaration
        String fileName, fileName2 = "", data = "", data2 = "", serverName = "";
        // Index 0 is the primary protocol and indexes 1 and 2 are the two backups, read from
        // NETWORKPROTOCOL, BK1NETWORKPROTOCOL and BK2NETWORKPROTOCOL.
        String serverNetworkProtocol[] = new String[3];
        String serverNetName = "", serverLuName = "", serverLogMode = "";
        String serverHSNetworkProtocol[] = new String[3];
        String serverHSNetName = "", serverHSLuName = "", serverHSLogMode = "";
        String MidRE = "", MidHSRE = "";
        String serverFTO = "", serverMirror = "";

        // Get Configuration Info from DB
        fileName = installDir + fs + "config" + fs + ".ConfigData" + fs + "k"
                + productCode + "env";
        fileName2 = installDir + fs + runArch + fs + productCode + fs + "bin"
                + fs + "glb_khd.txt";

        Vector x = MoreCSI.getBigKFile(fileName);

        // Create DBUtils object
        DBUtils dbu = new DBUtils(runArch, x);

        // Create local copy after loading ini file into memory
        Hashtable h = dbu.getHostDB();

        serverName = (String) h.get("HOSTNAME");
        serverNetworkProtocol[0] = (String) h.get("NETWORKPROTOCOL");
        serverNetworkProtocol[1] = (String) h.get("BK1NETWORKPROTOCOL");
        serverNetworkProtocol[2] = (String) h.get("BK2NETWORKPROTOCOL");
        serverFTO = (String) h.get("FTO");
        serverMirror = (String) h.get("MIRROR");
        serverHSNetworkProtocol[0] = (String) h.get("HSNETWORKPROTOCOL");
        serverHSNetworkProtocol[1] = (String) h.get("BK1HSNETWORKPROTOCOL");
        serverHSNetworkProtocol[2] = (String) h.get("BK2HSNETWORKPROTOCOL");

        // Server lines are produced only when HOSTNAME is defined; undefined protocol slots add
        // nothing.
        if (Utilities.isDefined(serverName)) {
            MidRE = ":";
            // When Utilities.testIP returns 0 a "#" follows the colon: ip.pipe with host hub gives
            // "ip.pipe:#hub", otherwise "ip.pipe:hub".
            if (Utilities.testIP(serverName) == 0) {
                MidRE = MidRE + "#";
            }
            // An "sna" protocol (any case) writes "sna:<NETNAME>:<LUNAME>:<LOGMODE>" instead of
            // the host form, so each of the three slots yields one line.
            for (int i = 0; i < 3; i++) {
                if (Utilities.isDefined(serverNetworkProtocol[i])
                        && serverNetworkProtocol[i].equalsIgnoreCase("sna")) {
                    serverNetName = (String) h.get("NETNAME");
                    serverLuName = (String) h.get("LUNAME");
                    serverLogMode = (String) h.get("LOGMODE");
                    data = data + "sna" + ":" + serverNetName + ":"
                            + serverLuName + ":" + serverLogMode + "\n";
                } else if (Utilities.isDefined(serverNetworkProtocol[i])) {
                    data = data + serverNetworkProtocol[i] + MidRE + serverName
                            + "\n";
                }
            }
        }

        // Mirror lines need FTO set to "yes" (any case) and MIRROR defined; they use the
        // HS-prefixed keys and the same "#" rule with MIRROR as the host.
        if (Utilities.isDefined(serverFTO)
                && serverFTO.equalsIgnoreCase("yes")
                && Utilities.isDefined(serverMirror)) {
            MidHSRE = ":";
            if (Utilities.testIP(serverMirror) == 0) {
                MidHSRE = MidHSRE + "#";
            }
            for (int i = 0; i < 3; i++) {
                if (Utilities.isDefined(serverHSNetworkProtocol[i])
                        && serverHSNetworkProtocol[i].equalsIgnoreCase("sna")) {
                    serverHSNetName = (String) h.get("HSNETNAME");
                    serverHSLuName = (String) h.get("HSLUNAME");
                    serverHSLogMode = (String) h.get("HSLOGMODE");
                    // The mirror SNA line starts with upper-case "SNA", unlike the lower-case
                    // "sna" used for the primary server.
                    data2 = data2 + "SNA" + ":" + serverHSNetName + ":"
                            + serverHSLuName + ":" + serverHSLogMode + "\n";
                } else if (Utilities.isDefined(serverHSNetworkProtocol[i])) {
                    data2 = data2 + serverHSNetworkProtocol[i] + MidHSRE
                            + serverMirror + "\n";
                }
            }
        }

        // Delete Existing File
        File f = new File(fileName2);
        // The old file is deleted first because RandomAccessFile in "rw" mode writes over existing
        // bytes without truncating.
        if (f.exists()) {
            f.delete();
        }

        // The primary data is written even when empty, so a server with no defined HOSTNAME still
        // gets an empty glb_khd.txt; a write failure prints KCIIN0360E and does not throw.
        try {
            RandomAccessFile file = new RandomAccessFile(fileName2, "rw");
            file.writeBytes(data);
            if (data2.length() != 0) {
                file.writeBytes(data2);
            }
            file.close();
        } catch (IOException ime) {
            RAS.exception(ime, "Error: Unable to create " + fileName2);

            Object[] txtParms = { fileName2 };
            System.out.println(MessageFormat.format(Messages.getString("KCIIN0360E"),
                    txtParms));
        }

        RAS.exit(RASLevel.DEBUG_MID);
    }

    // perform any pre-work to support DB2DB=2 option (db2 only) for TEPS
    public static void cqCheckDB2(String installDir, String runArch)
            throws ITMException {

        // Prepares the DB2 user and TEPS database only when TEPSDATABASETYPE is "2"; every value
        // comes from the kcqenv config data parsed with runArch.
        Object parms[] = { installDir, runArch };
        RAS.entry(RASLevel.DEBUG_MID, parms);

        String tmpFile = "", logFile = "";
        boolean add = true;
        String dbUser = "";
        String dbPwd = "";
        String dbName = "";
        String dbAdmin = "";
        String dbAdminPwd = "";
        String db2Dir = "";
        String db2Instance = "";
        // The JVM's user name decides whether a missing DB user may be created and whether
        // db2prep.sh may run; both require "root", or for db2prep the DB2 admin id.
        String tmpName = System.getProperty("user.name");
        Hashtable h;
        DBUtils dbu;

        Vector x = MoreCSI.getBigKFile(installDir + fs + "config" + fs
                + ".ConfigData" + fs + "k" + "cq" + "env");

        //
        // Create local copy after loading ini file into memory
        //
        dbu = new DBUtils(runArch, x);
        h = dbu.getHostDB();

        db2Dir = (String) h.get("DB2DIR");
        db2Instance = (String) h.get("DB2INSTANCE");
        dbUser = (String) h.get("DB2ID");
        dbPwd = (String) h.get("DB2PW");
        dbName = (String) h.get("DB2NAME");
        dbAdmin = (String) h.get("ADMINISTRATORID");
        dbAdminPwd = (String) h.get("ADMINISTRATORPW");

        String lCreate = (String) h.get("DB2CREATEID");
        String lType = (String) h.get("TEPSDATABASETYPE");

        // DB2CREATEID "n" or "no" (any case) turns off creation of a missing database user; any
        // other value, or none, leaves creation allowed.
        if (lCreate != null
                && (lCreate.equalsIgnoreCase("n") || lCreate
                        .equalsIgnoreCase("no"))) {
            add = false;
        }

        // Any database type other than "2" returns here before the DB user is checked.
        if (!lType.equals("2")) {
            RAS.exit(RASLevel.DEBUG_MID);
            return;
        }

        // test the db2 userid here; if that works, should be good to access db2
        // admin id; if not, we have a problem -- more data required.

        if (dbUser.length() != 0) {

            // move all the work to its own method.
            boolean idOk = checkDBUser(installDir, dbUser, dbPwd, tmpName, add,
                    runArch);

            // The failure message depends on why the user is missing: root with creation allowed
            // gets KCIIN2207E, creation allowed without root gets KCIIN2488E, and creation turned
            // off gets KCIIN2487E.
            if (!idOk) {

                Object[] messageParms = { dbUser };
                ITMException ie;

                if (tmpName.equals("root") && add) {

                    RAS.traceText(RASLevel.DEBUG_MIN,
                            "Unable to create the database user "
                                    + dbUser + " successfully");
                    RAS.exit(RASLevel.DEBUG_MID, "new ITMException()");
                    ie = new ITMException(null, "KCIIN2207E", messageParms, 0);
                    throw ie;

                } else if (add) {

                    RAS.traceText(RASLevel.DEBUG_MIN, "User "
                            + dbUser
                            + " does not exist and cannot be created without root priveledges.");
                    RAS.exit(RASLevel.DEBUG_MID, "new ITMException()");
                    ie = new ITMException(null, "KCIIN2488E", messageParms, 0);
                    throw ie;

                } else {

                    RAS.traceText(RASLevel.DEBUG_MIN, "User "
                            + dbUser
                            + " does not exist and cannot be created.");
                    RAS.exit(RASLevel.DEBUG_MID, "new ITMException()");
                    ie = new ITMException(null, "KCIIN2487E", messageParms, 0);
                    throw ie;
                }
            }

            // now have to run db2access
            logFile = "";
            tmpFile = "";

            try {
                // CreateTmpfile writes the admin and DB user passwords to a temporary file whose
                // path is passed to the script; if it fails, a message is printed, tmpFile stays
                // empty, and the script still runs with an empty last argument.
                tmpFile = CreateTmpfile(dbAdminPwd,dbPwd);
            } catch (ClassNotFoundException c) {
                RAS.exception(c);
                System.out.println(Messages.getString("KCIIN0361E"));
            } catch (IOException i) {
                RAS.exception(i);
                System.out.println(Messages.getString("KCIIN0362E"));
            }
            // db2access.sh receives the admin id, database name, DB user and password-file path as
            // separate array elements, so spaces in values stay inside one argument.
            String[] cmdarray = { installDir + fs + "bin" + fs + "db2access.sh", 
                                  dbAdmin, dbName, dbUser, tmpFile };
            int rcc = MoreCSI.execCmd3(cmdarray);
            // Delete the temporary file created
            if (tmpFile != null) {
                try {
                    File fil = new File(tmpFile);
                    fil.delete();
                } catch (Exception e) {
                    RAS.exception(e);
                }
            }
            // Exit status 0 from db2access.sh means the database is already usable and db2prep.sh
            // is skipped.
            if (rcc == 0) {
                RAS.traceText(RASLevel.DEBUG_MIN, " Info: Access to "
                        + dbName + " complete");
            } else {
                // need root authority or dbAdmin id.
                if (!tmpName.equals("root") && !tmpName.equals(dbAdmin)) {

                    // Preparing the database needs the installer to run as root or as the DB2
                    // admin id; anyone else gets KCIIN2206E naming the admin id.
                    RAS.traceText(
                            RASLevel.DEBUG_MIN,
                            "User must be logged in as root or DB2 admin to configure the database. The DB2 admin ID you specified is "
                                    + dbAdmin + ".");
                    RAS.exit(RASLevel.DEBUG_MID, "new ITMException()");
                    Object[] messageParms = { dbAdmin };
                    ITMException ie = new ITMException(null,
                            "KCIIN2206E", messageParms, 0);
                    throw ie;
                }

                // db2prep.sh gets instance, admin id, database name, DB user, the fixed "US"
                // argument, the log path <installDir>/logs/db2prep.log and a fresh password file.
                logFile = installDir + fs + "logs" + fs + "db2prep.log";
                tmpFile = "";
                try {
                    tmpFile = CreateTmpfile(dbAdminPwd,dbPwd);
                } catch (ClassNotFoundException c) {
                    RAS.exception(c);
                    System.out.println(Messages.getString("KCIIN0361E"));
                } catch (IOException i) {
                    RAS.exception(i);
                    System.out.println(Messages.getString("KCIIN0362E"));
                }

                cmdarray = new String[] { installDir + fs + "bin" + fs + "db2prep.sh", 
                                          db2Instance, dbAdmin, dbName, dbUser, "US",
                                          logFile, tmpFile };
                // The same argument-array form as db2access.sh is used, and the new password file
                // is deleted once the script returns.
                rcc = MoreCSI.execCmd3(cmdarray);
                // Delete the temporary file created
                if (tmpFile != null) {
                    try {
                        File fil = new File(tmpFile);
                        fil.delete();
                    } catch (Exception e) {
                        RAS.exception(e);
                    }
                }

                // Any non-zero exit ends in the KCIIN2205E exception below; before that, some exit
                // codes add guidance to the log and show a specific message.
                if (rcc != 0) {

                    String prepText = Messages.getString("LKCIIN0227");

                    // Provide permission guidance on UNIX.
                    if ((rcc == 126 || rcc == 1)) {

                        // Exit codes 126 and 1 on UNIX append a plain-text hint to db2prep.log; a
                        // failure to open or write the log prints KCIIN0360E and the flow
                        // continues.
                        if (MoreCSI.isUNIX()) {

                            File file = new File(logFile);
                            RandomAccessFile raf;
                            String message = "";
                            // Seeking to the current length makes the hint an append instead of
                            // overwriting the start of the log.
                            long LRL = file.length();

                            try {
                                raf = new RandomAccessFile(logFile, "rw");
                                raf.seek(LRL);

                                if (rcc == 126) {
                                    message = "Check if you can execute script '"
                                            + installDir
                                            + "/bin/kfwdb2prep.sh'.\n";
                                    raf.writeBytes(message);
                                }
                                if (rcc == 1) {
                                    message = "User "
                                            + dbAdmin
                                            + " doesn't exist, and\n"
                                            + "script "
                                            + installDir
                                            + "/bin/kfwdb2prep.sh can not be executed.\n"
                                            + "Enter a valid DB2 instance administrator.\n";
                                    raf.writeBytes(message);
                                }
                                raf.close();
                            } catch (IOException ime) {
                                RAS.exception(ime, "Unable to create "
                                        + logFile);

                                Object[] txtParms = { logFile };
                                System.out
                                        .println(MessageFormat.format(
                                                        Messages.getString("KCIIN0360E"),
                                                        txtParms));
                            }
                        }
                    }

                    // Messages are formatted up front: KCIIN0364E and KCIIN0365E both take the
                    // database name, and KCIIN0368E takes install dir, separator, "bin" and
                    // "kfwdb2prep.sh" as four parameters.
                    Object[] txtParms = { db2Instance };
                    String instanceMsg = MessageFormat.format(
                            Messages.getString("KCIIN0363E"), txtParms);
                    txtParms = new Object[] {dbName};
                    String lFtime = MessageFormat.format(
                            Messages.getString("KCIIN0364E"), txtParms);
                    String dbnameMsg = MessageFormat.format(
                            Messages.getString("KCIIN0365E"), txtParms);
                    txtParms = new Object[] {dbUser};
                    String userMsg = MessageFormat.format(
                            Messages.getString("KCIIN0366E"), txtParms);
                    txtParms = new Object[] { dbName, dbUser };
                    String permMsg2 = MessageFormat.format(
                            Messages.getString("KCIIN0367E"), txtParms);
                    txtParms = new Object[] { installDir, fs, "bin", "kfwdb2prep.sh" };
                    String permMsg = MessageFormat.format(
                            Messages.getString("KCIIN0368E"), txtParms);

                    //
                    // Check for running in GUI Mode
                    //
                    if (sessionParms.UsingGUI) {
                        // Exit codes 3, 4, 5, 6, 8 and 126 each map to one message, shown as an
                        // error dialog in GUI mode or printed otherwise; any other code, including
                        // 1, shows nothing here.
                        if (rcc == 3) {
                            
                            JOptionPane.showMessageDialog(null,
                                                          instanceMsg, prepText,
                                                          JOptionPane.ERROR_MESSAGE);
                            
                        } else if (rcc == 4) {
                            
                            JOptionPane.showMessageDialog(null,
                                                          lFtime, prepText,
                                                          JOptionPane.ERROR_MESSAGE);
                            
                        } else if (rcc == 5) {
                            
                            JOptionPane.showMessageDialog(null,
                                                          dbnameMsg, prepText,
                                                          JOptionPane.ERROR_MESSAGE);
                            
                        } else if (rcc == 6) {
                            
                            JOptionPane.showMessageDialog(null,
                                                          userMsg, prepText,
                                                          JOptionPane.ERROR_MESSAGE);
                            
                        } else if (rcc == 8) {
                            
                            JOptionPane.showMessageDialog(null,
                                                          permMsg2, prepText,
                                                          JOptionPane.ERROR_MESSAGE);
                            
                        } else if (rcc == 126) {
                            JOptionPane.showMessageDialog(null,
                                                          permMsg, prepText,
                                                          JOptionPane.ERROR_MESSAGE);
                        }
                    } else {
                        
                        if (rcc == 3) {
                            System.out.println(instanceMsg);
                        } else if (rcc == 4) {
                            System.out.println(lFtime);
                        } else if (rcc == 5) {
                            System.out.println(dbnameMsg);
                        } else if (rcc == 6) {
                            System.out.println(userMsg);
                        } else if (rcc == 8) {
                            System.out.println(permMsg2);
                        } else if (rcc == 126) {
                            System.out.println(permMsg);
                        }
                    }

                    // Whatever message was shown, a non-zero db2prep.sh exit always ends in
                    // KCIIN2205E with the database name, exit code and log path.
                    RAS.traceText(RASLevel.DEBUG_MIN, "Unable to create "
                            + dbName + ", return code = " + new Integer(rcc));
                    RAS.exit(RASLevel.DEBUG_MID, "new ITMException()");

                    Object[] messageParms2 = { dbName, new Integer(rcc), 
                                              installDir + "/logs/db2prep.log"};
                    ITMException ie = new ITMException(null, "KCIIN2205E", messageParms2, 0);
                    throw ie;
                }

                RAS.traceText(RASLevel.DEBUG_MIN, " Info: Database "
                        + dbName + " successfully prepared.");
            }
        }
        RAS.exit(RASLevel.DEBUG_MID);
    }

    // add user if possible (needs to be root); return boolean to confirm
    // success or failure
    // if user does not exist, create if allowed.
    private static boolean checkDBUser(String installDir, String dbUser,
            String dbPwd, String tmpName, boolean add, String runArch) {

        // Returns true when "id <user>" succeeds, without changing anything; otherwise only root
        // with creation allowed may create the user and set its password, and every other case
        // returns false.
        Object parms[] = { installDir, dbUser, tmpName, new Boolean(add), runArch };
        RAS.entry(RASLevel.DEBUG_MID, parms);

        boolean rc = true;

        // The exit status of the id command is the sole test of whether the user exists.
        String[] cmd = { "id", dbUser };

        if (MoreCSI.execCmd3(cmd) != 0) {

            // that means bad user id or not root...
            // if root and add, try to add user and set its password.

            if (add && tmpName.equals("root")) {

                String runScript = "";

                // create the user
                if (runArch.startsWith("l")) {
                    // Architectures whose code starts with "l" use useradd; all others use mkuser.
                    cmd = new String[] { "useradd", dbUser };
                } else {
                    cmd = new String[] { "mkuser", dbUser };
                }

                // A failed user-creation command returns false without writing any password files.
                if (MoreCSI.execCmd3(cmd) != 0) {
                    rc = false;
                } else {

                    // user ID name added, now create a setup file and use the
                    // chpasswd command to do the database password.

                    try {
                        // Exceptions from CreateChpassFile print a message but do not stop; the
                        // script is still run and its exit code decides the result.
                        CreateChpassFile(installDir, dbUser, dbPwd, runArch);
                    } catch (ClassNotFoundException e) {
                        RAS.exception(e, "ClassNotFoundException Exception for CreateTmpfile");
                        System.out.println(Messages.getString("KCIIN0369E"));
                    } catch (IOException ie) {
                        RAS.exception(ie, "Exception for CreateTmpfile");
                        System.out.println(Messages.getString("KCIIN0370E"));
                    }
                    RAS.traceText(RASLevel.DEBUG_MIN,
                            "Successfully added user " + dbUser);

                    runScript = installDir + fs + "logs" + fs + "script.sh";
                    // script.sh pipes logs/.mypwd into chpasswd; its exit code becomes the
                    // method's result.
                    int scriptRc = MoreCSI.execCmd2(runScript);

                    // whether scripts worked or not, no point in leaving these
                    // files around.

                    File fTmp = new File(installDir + fs + "logs" + fs + "script.sh");
                    // Both script.sh and .mypwd are deleted whatever the script returned, so the
                    // password file does not outlive this call.
                    if (fTmp.exists()) {
                        fTmp.delete();
                    }
                    fTmp = new File(installDir + fs + "logs" + fs + ".mypwd");
                    if (fTmp.exists()) {
                        fTmp.delete();
                    }

                    // The user was created, but a failed password script still reports false,
                    // which makes cqCheckDB2 throw.
                    if (scriptRc != 0) {
                        rc = false;
                    }
                }
            } else {

                // The trace text distinguishes creation being turned off from creation needing
                // root; both return false.
                if (!add) {
                    RAS.traceText(RASLevel.DEBUG_MIN, "Error: User " + dbUser
                            + " does not exist and cannot be created.");
                } else {
                    RAS.traceText(RASLevel.DEBUG_MIN, "Error: User " + dbUser
                            + " does not exist and cannot be created"
                            + " without root priveledges.");
                }

                rc = false;
            }
        }

        RAS.exit(RASLevel.DEBUG_MID, rc);
        return rc;
    }

    //
    // Perform CQ-specific configuration
    //
    private static void cqPostConfig(String installDir, String platformCode,
            String runArch) throws ITMException {

        // Loads kcqenv, records KEYFILE_DIR and DB2 settings in its host table, mirrors the kf
        // port, writes the table back, regenerates scripts from templates, updates applet.html and
        // banner.js, and finally may run InstallPresentation.sh.
        Object parms[] = { installDir, runArch };
        RAS.entry(RASLevel.DEBUG_MID, parms);

        String productCode = "cq";
        String fileName = "";
        DBUtils dbu;
        Hashtable h;

        // Get Configuration Info from DB
        fileName = installDir + fs + "config" + fs + ".ConfigData" + fs + "k"
                + productCode + "env";

        Vector x = MoreCSI.getBigKFile(fileName);

        // Create DBUtils object
        dbu = new DBUtils(runArch, x);

        // Create local copy after loading ini file into memory
        h = dbu.getHostDB();

        // Variable declaration
        String keyDir = "";

        // Templates come from <installDir>/<runArch>/cq/original/ and generated scripts go to
        // .../cq/bin/; libDir is only used for the chmod pass before InstallPresentation.sh.
        String originalDir = installDir + fs + runArch + fs + productCode + fs
                + "original" + fs;
        String binDir = installDir + fs + runArch + fs + productCode + fs
                + "bin" + fs;
        String libDir = installDir + fs + runArch + fs + productCode + fs
                + "lib" + fs;
        String commonDir;
        String dbType;
        String cmd = "";

        int rc = 0;

        // commonDir holds CandleExecute, used to launch InstallPresentation.sh.
        commonDir = installDir + fs + "bin" + fs;

        // Set dbType
        dbType = (String) h.get("TEPSDATABASETYPE");
        
        String whatArch = (String) h.get("WHATYPE");

        // Set keyDir
        try {
            // If the environment lookup fails, a message is printed and keyDir stays empty, so
            // KEYFILE_DIR is not stored.
            keyDir = Utilities.envValueGet("KEYFILE_DIR");
        } catch (IOException ie) {
            RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - method "
                    + "\"Utilities.envValueGet\" failed for " + "\""
                    + "KEYFILE_DIR or ICCRTE_DIR" + "\".");

            System.out.println("ERROR - method " + "\"Utilities.envValueGet\" "
                    + "failed for " + "\"" + "KEYFILE_DIR or ICCRTE_DIR\".");
        }
        
        // The host table is handed to enableDE only when some TPS package at version 610 or later
        // is installed.
        if (anyTpsInstalled(installDir)) {
            // Manipulation of Draw/Encrypt
            Utilities.enableDE(installDir, runArch, h);
        }
        
        // Only a defined KEYFILE_DIR overwrites the value in the host table.
        if (Utilities.isDefined(keyDir)) {
            h.put("KEYFILE_DIR", keyDir);
        }

        // DB2 settings are refreshed for database type "2", or type "1" when WHATYPE is "DB2";
        // other database types skip this block.
        if (dbType.equals("2") || (dbType.equals("1") && whatArch.equals("DB2"))) {
            String db2Dir = "";
            int have = 0;
            // get db2check
            String db2CheckCmd  = installDir + fs + "bin" + fs + "db2check.sh "
            		+ (String) h.get("DB2INSTANCE");
            
            // db2check.sh gets the DB2INSTANCE value appended to the command string; the first
            // output line is taken as the DB2 directory.
            Vector outVec = Utilities.execCmd1(db2CheckCmd);
            
            // Obtain return information
            if( (outVec != null) && (outVec.size() > 0) ) {
                // DB2DIR and DB2LIB are changed only when that first output line names an existing
                // directory; empty or null output leaves the table unchanged.
                db2Dir = (String) outVec.elementAt(0);
                File f = new File(db2Dir);
                if (f.isDirectory()) {
                    have = 1;
                }
            }
            
            if (have != 0) {
                h.put("DB2DIR", db2Dir); // set to passed in value
                // GSKLIB "lib" or missing becomes "lib32"; any other value, such as "lib64", is
                // copied to DB2LIB unchanged.
                String lib = (String) h.get("GSKLIB");

                if(lib!= null)   {
                    if (lib.equals("lib")) {
                        lib = "lib32";
                    }
                }
                else {
                    lib = "lib32";
                }
                

                h.put("DB2LIB", lib);

                // writeDB saves kcqenv immediately; the file is written again from the same table
                // after the kf port is mirrored.
                Utilities.writeDB(installDir + "/config/.ConfigData/k"
                        + productCode + "env", (String) h.get("BINARCH"), dbu,
                        h);
            }
        }

        // The kf port goes into the same dbu before the records are rebuilt, so the rewrite below
        // carries it.
        if (updateCqDbWithKfConfig(installDir, platformCode, dbu)) {
            System.out.println(Messages.getString("KCIIN2480I"));
        }
        
        // Write the KPCENV database into the configuration file (changed since we modified the KPCENV database)
        Vector x1 = (dbu.createKpcenvRecs(runArch, h));
        // A failed write is logged only; the template edits below still use the in-memory values
        // in dbu.
        try {
            MoreCSI.createBigKFile(fileName,x1);
        } catch (ITMException e) {
            RAS.exception(e);
        }
        
        // Perform CQ Edits

        String fileName4 = "pathsetup.sh";
        // Each cqDoEdits call refreshes original/<name>_template from original/<name>, substitutes
        // dbu values into bin/<name>, then marks bin/<name> 755.
        cqDoEdits(fileName4, originalDir, originalDir + fileName4 + "_template",
                binDir + fileName4, dbu);
        
        String fileName5 = "lnxenv";
        cqDoEdits(fileName5, originalDir, originalDir + fileName5 + "_template",
                binDir + fileName5, dbu);
        
        String fileName5a = "lnxnocmsenv";
        cqDoEdits(fileName5a, originalDir, originalDir + fileName5a + "_template",
                binDir + fileName5a, dbu);
        
        String fileName6 = "stopcnps.sh";
        cqDoEdits(fileName6, originalDir, originalDir + fileName6 + "_template",
                binDir + fileName6, dbu);
        
        // Once runscript.sh is in the bin directory, remove its original and template
        String fileName7 = "runscript.sh";
        // runscript.sh is not regenerated; its original and template are removed only once
        // bin/runscript.sh exists.
        File ft = new File(originalDir + fileName7);
        File ftt = new File(ft+"_template");
        
        if (new File(binDir + fileName7).exists()) {
            if (ft.exists()) {
                ft.delete();            
            }
            if (ftt.exists()) {
                ftt.delete();
            }
        }
        
        //        
        // Update applet.html in CW directory
        //
        
        RAS.traceText(RASLevel.LOG_INFO,"... updating applet.html");
        
        // The TEPS version from registry/cq<runArch>.ver picks the applet.html handling: below 630
        // the line-based merge in cqUpdateApplet, otherwise Main.runOnUnix on the cw directory.
        int tepsVer = Utilities.GetVersionFromVerFile(installDir+fs+"registry"+fs+"cq"+runArch+".ver","ver");
        RAS.traceText(RASLevel.LOG_INFO,"TEPS version: "+tepsVer);
        
        if (tepsVer<630) {
            RAS.traceText(RASLevel.LOG_INFO,"Processing old syntax of applet.html");
            cqUpdateApplet(installDir,runArch);    
        } else {
            RAS.traceText(RASLevel.LOG_INFO,"Processing NGP syntax of applet.html");
            
            String twdir=installDir + fs + runArch + fs + "cw";
            try {
                // Each failure type of runOnUnix maps to its own ITMException (KCIIN2909E, 2910E,
                // 2911E), which stops cqPostConfig before banner.js and InstallPresentation.sh.
                Main.runOnUnix(twdir);
            } catch (UpdateActionException e) {
                RAS.exception(e);
                RAS.exit(RASLevel.DEBUG_MID);
                throw new ITMException(null, "KCIIN2909E", null, -1);
             } catch (AppletHtmlException e) {
                RAS.exception(e);
                RAS.exit(RASLevel.DEBUG_MID);
                throw new ITMException(null, "KCIIN2910E", null, -1);
             } catch (IOException e) {
                RAS.exception(e);
                RAS.exit(RASLevel.DEBUG_MID);
                throw new ITMException(null, "KCIIN2911E", null, -1);
             }
         }            
                    
        //
        // Update banner.js in CW directory
        //
        cqUpdateBanner(installDir, runArch);
        
        //
        // Only run when a DB2 ID is set or the database type is 1
        //

        if (((String) h.get("DB2ID")).length() == 0 && !dbType.equals("1")) {
            // Returning here skips InstallPresentation.sh; the DB2ID length check assumes the key
            // is present in the table.
            RAS.exit(RASLevel.DEBUG_MID);
            return;
        }

        // Run InstallPresentation.sh when it is present in the bin directory

        String resourceName = "InstallPresentation.sh";

        // InstallPresentation.sh runs only if it exists in cq/bin; before that every entry in
        // cq/bin and cq/lib is given +x one at a time.
        if (new File(binDir + resourceName).exists()) {

            //
            // Make the contents of the binDir executable (just in case ...)
            //
            String[] filearray = new File(binDir).list();

            // A chmod failure for one entry prints a message and the loop moves on to the next
            // entry, so one bad file does not block the rest.
            for (int i = 0; i < filearray.length; i++) {
                String filename = (String) filearray[i];

                try {
                    cmd = Utilities.whereIsCmd("chmod") + " +x " + binDir
                            + filename;
                    // whereIsCmd locates chmod and the command string is "<chmod> +x <dir><name>";
                    // a non-zero result prints KCIIN0371E with directory and name.
                    ProcessRunner pRunner = ProcessRunner.runProcess(cmd);
                    rc = pRunner.getResult();

                    if (rc != 0) {

                        Object[] txtParms = { binDir, filename };
                        System.out
                                .println(MessageFormat.format(
                                        Messages.getString("KCIIN0371E"),
                                        txtParms));

                        RAS.traceText(RASLevel.DEBUG_MIN,
                                "ERROR - unable to make file: ", txtParms);
                    }
                } catch (IOException e) {

                    RAS.exception(e,
                            "ERROR - unable to complete processing " +
                            "for file " + binDir);

                    Object[] txtParms = { binDir };
                    System.out.println(MessageFormat.format(
                            Messages.getString("KCIIN0372E"), txtParms));
                } catch (InterruptedException ie) {

                    RAS.exception(ie, "ERROR - unable to make " +
                    		"directory " + binDir + " executable.");

                    Object[] txtParms = { binDir };
                    System.out.println(MessageFormat.format(
                            Messages.getString("KCIIN0373E"), txtParms));
                }

            }

            //
            // Make the contents of the libDir executable (just in case ...)
            //
            filearray = new File(libDir).list();

            for (int i = 0; i < filearray.length; i++) {
                String filename = (String) filearray[i];

                try {
                    cmd = Utilities.whereIsCmd("chmod") + " +x " + libDir
                            + filename;
                    ProcessRunner pRunner = ProcessRunner.runProcess(cmd);
                    rc = pRunner.getResult();

                    if (rc != 0) {
                        RAS.traceText(RASLevel.DEBUG_MID,
                                "RROR - unable to make file " 
                                + libDir, filename);
    
                        Object[] txtParms = { libDir, filename };
                        System.out.println(MessageFormat.format(
                                Messages.getString("KCIIN0374E"), txtParms));
                    }
                } catch (IOException e) {

                    RAS.exception(e,
                            "ERROR - unable to complete processing "
                                    + "for file " + libDir);

                    Object[] txtParms = { libDir };
                    System.out.println(MessageFormat.format(
                            Messages.getString("KCIIN0375E"), txtParms));
                } catch (InterruptedException ie) {

                    RAS.exception(ie,
                            "ERROR - unable to make directory "
                                    + libDir + " executable.");

                    Object[] txtParms = { libDir };
                    System.out.println(MessageFormat.format(
                            Messages.getString("KCIIN0376E"), txtParms));
                }
            }

            // Run install utility
            Object[] txtParms = { resourceName };
            System.out.println(
                    MessageFormat.format(
                            Messages.getString("KCIIN2320I"), txtParms));

            RAS.traceText(RASLevel.DEBUG_MIN, "... running " + resourceName);

            // Runs "CandleExecute cq InstallPresentation.sh" from <installDir>/bin; its exit code
            // only selects the completion message, KCIIN2321I on 0 or KCIIN2322I with the code
            // otherwise.
            cmd = commonDir + "CandleExecute" + " " + "cq" + " " + resourceName;
            int rcc = MoreCSI.execCmd(cmd);
            if (rcc == 0) {
                System.out.println(
                        MessageFormat.format(
                                Messages.getString("KCIIN2321I"), txtParms));
                RAS.traceText(RASLevel.DEBUG_MIN, " ... " + resourceName
                        + " completed");
            } else {
            	Object [] parms2 = new Object[] { resourceName, new Integer(rcc) };
                System.out.println(
                        MessageFormat.format(
                                Messages.getString("KCIIN2322I"), parms2));

                RAS.traceText(RASLevel.DEBUG_MID, " ... " + resourceName
                        + " completion code = " + rcc);
            }
        }

        RAS.exit(RASLevel.DEBUG_MID);
        return;
    }

    //
    // Perform CQ configuration EDITs
    //
    // Method: cqDoEdits()
    //
    public static void cqDoEdits(String name1, String Dir1, 
                         String Dir2, String Dir3, DBUtils x) {

        // name1 is the script name, Dir1 the original directory, Dir2 the template path and Dir3
        // the generated script path, e.g. lnxenv goes from original/lnxenv via
        // original/lnxenv_template to bin/lnxenv.
        Object parms[] = { name1, Dir1, Dir2, Dir3, x };
        RAS.entry(RASLevel.DEBUG_MID, parms);

        String cmd = "";
        String fileLoc1 = "";
        fileLoc1 = Dir1 + name1;

        //
        // Do env sub and copy from original to bin
        //
        if (new File(fileLoc1).exists()) {
            // The template is recopied from the original on each call, so substitution always
            // starts from the shipped text rather than from an earlier output.
            try {
                Utilities.CopyFile(fileLoc1, Dir2);
                Utilities.DoEnvSubEncrypt(Dir2, Dir3, x);
            } catch (IOException ie) {
                RAS.exception(ie, "ERROR - method " + "\"Utilities.CopyFile\" "
                        + "failed for " + name1);
    
                Object[] txtParms = { name1 };
                System.out.println(MessageFormat.format(
                        Messages.getString("KCIIN0377E"), txtParms));
            }
        }

        //
        // Make the script executable
        //
        try {
            // chmod 755 is attempted even when the original is missing, which then applies to any
            // script left in bin by an earlier run.
            cmd = Utilities.whereIsCmd("chmod") + " 755 " + Dir3;
            ProcessRunner pRunner = ProcessRunner.runProcess(cmd);
            int rc = pRunner.getResult();

            if (rc != 0) {
                RAS.traceText(RASLevel.DEBUG_MID,
                        "ERROR - unable to make script " + Dir3
                                + " executable");

                Object[] txtParms = { Dir3 };
                System.out.println(MessageFormat.format(Messages.getString("KCIIN0378E"),
                        txtParms));
            }
        } catch (IOException e) {

            RAS.exception(e,
                    "ERROR - unable to complete processing " + "for script "
                            + name1);

            Object[] txtParms = { name1 };
            System.out.println(MessageFormat.format(
                    Messages.getString("KCIIN0379E"), txtParms));
        } catch (InterruptedException ie) {

            RAS.exception(ie, "ERROR - unable to make script " + name1
                    + " executable.");

            Object[] txtParms = { name1 };
            System.out.println(MessageFormat.format(Messages.getString("KCIIN0380E"),
                    txtParms));
        }

        RAS.exit(RASLevel.DEBUG_MID);
        return;
    }

    //
    // Verify that a version has four hexadecimal parts, as used in .inf files
    //

    private static boolean isInfFileVersionValid(String installDir, String version) {
        // A version is valid only with exactly four dot-separated fields that each parse as
        // hexadecimal: "1.0.a.ff" passes, "1.0.0" and "1.0.0.g" fail.
        boolean validVersion = true;

        // String.split drops trailing empty fields, so "1.2.3." yields three fields and is
        // rejected.
        String[] dodList = version.split("\\.");

        if (dodList.length != 4) {
            validVersion = false;
        } else {

            for (int i = 0; i < 4; i++) {
                try {

                    // Only the parse matters here; the parsed value is discarded, and the first
                    // non-hex field ends the loop.
                    Integer.parseInt(dodList[i], 16);

                } catch (NumberFormatException nfe) {
                    validVersion = false;
                    break;
                }
            }
        }

        if (!validVersion) {
            RAS.traceText(RASLevel.DEBUG_MIN,
                    "ERROR: The following version number is invalid ["
                            + version + "]");
        }
        return validVersion;
    }

    private static boolean isVersionGreater(String installDir, String verNum1, String verNum2) {

        // An invalid new version is never greater; a valid new version beats an invalid stored
        // one.
        if (!isInfFileVersionValid(installDir,verNum1))
            return false;

        // This rule lets a valid version replace a malformed one when newer-only merging is
        // requested.
        if (!isInfFileVersionValid(installDir,verNum2))
            return true;

        boolean ret = false;
        String[] dv1 = verNum1.split("\\.");
        String[] dv2 = verNum2.split("\\.");

        try {
            // Fields are compared left to right as hexadecimal and the first unequal field
            // decides: "1.0.a.0" against "1.0.9.ff" is greater because a (10) exceeds 9; equal
            // versions give false.
            for (int i = 0; i < 4; i++) {
                int vtmp = Integer.parseInt(dv1[i], 16);
                int htmp = Integer.parseInt(dv2[i], 16);
                if (vtmp > htmp) {
                    ret = true;
                    break;
                } else if (vtmp < htmp) {
                    break;
                }
            }
        } catch (NumberFormatException nfe) {
            ret = false;
        }
        return ret;
    }

    /**
     * This method returns <Hashtable> consisting of the archives and versions
     * listed in the .inf files at <infDir>; <Hashtable> can be empty
     * (i.e., size() == 0)
     * 
     * @param installDir
     * @param infDir
     * @return
     */
    public static Hashtable readInfFiles(String installDir, String infDir) {
        // Results are keyed by archive name with the version string as value; a missing directory
        // returns the empty table.
        Hashtable jarVer = new Hashtable();

        File f = new File(infDir);
        RAS.traceText(RASLevel.DEBUG_MAX, "Checking for .inf files in: "+infDir); 
        if (!f.exists()) {
            RAS.traceText(RASLevel.DEBUG_MIN, "Specified .inf file dir doesn't exist: "+infDir);
            return jarVer;
        }

        // Each name ending in ".inf" (any case) that is a readable regular file is parsed; other
        // files are skipped.
        String[] filearray = f.list();

        for (int i = 0; i < filearray.length; i++) {
            if (filearray[i].toLowerCase().endsWith(".inf")) {
                File infFile = new File(f + fs + filearray[i]);
                if (infFile.canRead() && infFile.isFile()) {
                    RAS.traceText(RASLevel.DEBUG_MAX, "Processing inf file:"+infFile.getAbsolutePath());
                } else {
                    continue;
                }

                FileReader fr;
                try {
                    fr = new FileReader(infFile);
                    BufferedReader br = new BufferedReader(fr);
                    String line = null;
                    int s;
                    while ((line = br.readLine()) != null) {
                        String content = line.trim();
                        // A trimmed line with no space cannot hold both an archive and a version,
                        // so it is skipped; blank lines are skipped without a trace.
                        if ((s = content.indexOf(" ")) == -1) {
                            if (content.length()>0) {
                                RAS.traceText(RASLevel.DEBUG_MAX, "\tDiscarding line:"+content);	
                            }                            
                            continue;
                        }

                        String jar = content.substring(0, s);
                        String ver = content.substring(s, content.length())
                                .trim();

                        RAS.traceText(RASLevel.DEBUG_MAX, "\tFound archive ["+jar+"] version ["+ver+"]");
                        // Replacement is unconditional, so a later line or .inf file listing the
                        // same archive wins; the throwaway Vector absorbs the change list, which
                        // is not needed here.
                        mergeJarIntoHashTable(installDir, jarVer, new Vector(), jar, ver, false);
                    }
                    br.close();
                } catch (IOException e) {
                    RAS.exception(e, "ERROR - unable to complete processing "+ "for "+infFile.getAbsolutePath());
                }
            }
        }
        return jarVer;
    }
    
    /**
     * Merge <archive> and <version> into <versions>
     * 
     * @param installDir
     * @param versions
     * @param changedJars
     * @param archive
     * @param version
     * @param onlyIfNewer replace an existing entry only when <version> is greater
     */
    private static void mergeJarIntoHashTable(String installDir, Hashtable versions,
            Vector changedJars, String archive, String version, boolean onlyIfNewer) {
        
        // A new archive is added; an existing one is replaced unconditionally when onlyIfNewer is
        // false, otherwise only when isVersionGreater says the new version is higher.
        if (versions.containsKey(archive)) {

            // Every call in this class passes false, so the newer-only branch is never taken from
            // here.
            if (!onlyIfNewer) {
                RAS.traceText(RASLevel.DEBUG_MAX, "\tReplacing archive ["+archive+"] version ["+version+"]");
                versions.put(archive, version);
                if (!changedJars.contains(archive)) {
                    changedJars.add(archive);
                }
            } else if (isVersionGreater(installDir, version, (String) versions.get(archive))) {

                RAS.traceText(RASLevel.DEBUG_MAX, "\tReplacing archive ["+archive+"] version ["+version+"]");
                versions.put(archive, version);
                if (!changedJars.contains(archive)) {
                    changedJars.add(archive);
                }

            } else {
                RAS.traceText(RASLevel.DEBUG_MAX, "\tIgnoring same or " +
                        "back-level archive ["+archive+"] version ["+version+"]");
            }
        } else {
            // changedJars records each archive once, at its first add or replace, so its order is
            // the order in which archives were first seen.
            RAS.traceText(RASLevel.DEBUG_MAX, "\tAdding archive ["+archive+"] version ["+version+"]");
            versions.put(archive, version);
            if (!changedJars.contains(archive)) {
                changedJars.add(archive);
            }
        }
    }

    /**
     * Parse <archiveLine> and <versionLine> into a Hashtable of archive
     * versions, recording each archive in <changedJars>
     * 
     * @param installDir
     * @param changedJars
     * @param archiveLine
     * @param versionLine
     * @return
     */
    private static Hashtable parseCacheLines(String installDir, Vector changedJars,
            String archiveLine, String versionLine) {
        
        RAS.traceText(RASLevel.DEBUG_MAX, "Parsing CACHE_ARCHIVE ["+archiveLine+"]");
        RAS.traceText(RASLevel.DEBUG_MAX, "Parsing CACHE_VERSION ["+versionLine+"]");
        
        // A fresh table keyed archive to version is returned; null or mismatched input lines give
        // an empty table.
        Hashtable versions = new Hashtable();
        
        if (archiveLine==null || versionLine==null) {
            RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - NULL CACHE_ARCHIVE/CACHE_VERSION");
        } else {
            // Everything up to "VALUE =" and from the first ">" on is stripped, then one pair of
            // surrounding quotes: '<PARAM NAME = CACHE_ARCHIVE VALUE="a.jar, b.jar">' becomes
            // "a.jar, b.jar".
            String archiveUpdated = withoutQuotes(archiveLine.replaceFirst("^.*VALUE\\s*=\\s*","").replaceFirst("\\>.*$","").trim());
            String versionUpdated = withoutQuotes(versionLine.replaceFirst("^.*VALUE\\s*=\\s*","").replaceFirst("\\>.*$","").trim());
            
            RAS.traceText(RASLevel.DEBUG_MAX, "Parsing CACHE_ARCHIVE ["+archiveUpdated+"]");
            RAS.traceText(RASLevel.DEBUG_MAX, "Parsing CACHE_VERSION ["+versionUpdated+"]");
            
            // Archives and versions are paired by position after splitting on commas, so the two
            // lists must have equal length.
            String[] archiveRecord = archiveUpdated.split(",");
            String[] versionRecord = versionUpdated.split(",");
            
            // Unequal counts leave the table empty, so none of the archives from applet.html
            // survive to the merge.
            if (archiveRecord.length!=versionRecord.length) {
                RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - badly formatted CACHE_ARCHIVE/CACHE_VERSION");        
            } else {
                for (int i=0;i<archiveRecord.length;i++) {
                    String jar = archiveRecord[i].trim();
                    String ver = versionRecord[i].trim();
                    
                    // Empty entries, such as the one after a trailing comma, are skipped instead
                    // of producing blank archives.
                    if (jar.length()<1 || ver.length()<1)
                        continue;
                    
                    mergeJarIntoHashTable(installDir, versions, changedJars, jar, ver, false);
                }
            }
        }
        
        return versions;
    }

    /**
     * This method is responsible for updating applet.html in the cw directory
     * (syntax used before TEPS 630)
     * @param installDir
     * @param runArch
     */
    public static void cqUpdateApplet(String installDir, String runArch) {
        // Backs up applet.html, restores customised PARAM lines from applet.html.preserved when it
        // exists, rebuilds CACHE_ARCHIVE and CACHE_VERSION from the applet and the .inf files,
        // applies applet.html.updateparams, and rewrites the file through a temporary copy.
        Object parms[] = { installDir, runArch };
        RAS.entry(RASLevel.DEBUG_MID, parms);

        String cwDir = installDir + fs + runArch + fs + "cw" + fs;
        String fileName8 = installDir + fs + runArch + fs + "cw" + fs + "applet.html";
           
        Hashtable jarVer = readInfFiles(installDir, cwDir);
        
        // PARAM handling happens only between the line starting with the converter marker and the
        // line starting with the END OF PARAMS marker.
        String preproc_marker = "<!-- CONVERTER VERSION 1.3.1 -->";
        String param_end_marker = "<!--END OF PARAMS-->";
        
        // Matches lines like document.writeln( '<PARAM NAME = "X" VALUE="y">' ); and captures the
        // text from NAME= up to VALUE, which getKeyFromParamLine trims down to X.
        String REG_NAME_CAPTURE = "^\\s*.*\\(\\s*'\\s*<\\s*PARAM\\s*(NAME\\s*=.*)VALUE\\s*=\\s*.*\\s*>\\s*'\\s*\\)\\s*;\\s*$";
        Pattern pNameCapture = Pattern.compile(REG_NAME_CAPTURE);
        
        File fFile8 = null;
        File ffFile8 = null;
        BufferedWriter bwBannerFile = null;
        String sLine = "";
        boolean bInHeader = false;
        
        Hashtable preservedParams = null;
        // The temporary file receives each rewritten applet before it is copied over applet.html;
        // .customonly exists only while the preserved file is being parsed.
        String tmpApplet = fileName8 + "_tmp";            
        String appletPreserved = fileName8 + ".preserved";       
        String appletCustom = fileName8 + ".customonly";
        
        String appletToUpdate = fileName8;
        
        //
        // Back up the applet file
        //
        try {
            // Each run leaves a timestamped backup, applet.html-<milliseconds>, and a failed copy
            // is only logged.
            String appletBackup = fileName8 + '-' + System.currentTimeMillis();            
            Utilities.CopyFile(appletToUpdate, appletBackup);
            RAS.traceText(RASLevel.DEBUG_MAX,"Previous applet.html backed up to: "+appletBackup);
        } catch (IOException e) {
            RAS.exception(e, "ERROR - could not copy "+appletToUpdate);    
        }
        
        //
        // Process preserved file, which puts substituted parameters back, even though
        // the applet has been regenerated by the applet converter.
        //
        File fPreserved = new File(appletPreserved);       
        
        // The preserved file holds values from the previous applet.html; its PARAM lines are
        // carried into the regenerated applet before the jar lists are rebuilt.
        if (fPreserved.exists()) {
            RAS.traceText(RASLevel.DEBUG_MAX,"Upgrade Detected - Preserving values from previous applet.html");
            
            // Back up the preserved
            try {
                String appletBackup = fileName8 + "-" + System.currentTimeMillis();                
                Utilities.CopyFile(appletPreserved, appletBackup);
                RAS.traceText(RASLevel.DEBUG_MAX,"Previous applet.html backed up to: "+appletBackup);
            } catch (IOException e) {
                RAS.exception(e, "ERROR - could not copy "+appletPreserved);    
            }
            
            // Remove any preprocessor stuff from preserved file, to get down to customer contributed items
            try {
                // Only lines after the converter marker are copied to .customonly (the marker
                // itself is left out), so PARAMs before the marker are ignored.
                BufferedReader fTmp = new BufferedReader(new FileReader(fPreserved));
                
                File fPreservedCustom = new File(appletCustom);
                
                BufferedWriter bw = new BufferedWriter(new FileWriter(fPreservedCustom));
                
                bInHeader = false;
                
                // Read each line and save the non-converter parts
                while ((sLine = fTmp.readLine()) != null) {
                    // The header flag is never cleared here, so every line after the first marker,
                    // including the end marker and what follows, reaches .customonly.
                    if (!bInHeader && sLine.trim().startsWith(preproc_marker))
                        bInHeader =  true;  
                    else if (bInHeader)
                        bw.write(sLine + "\n");                   
                }
                
                fTmp.close();
                bw.flush();
                bw.close();
               
                // transform customer contributed items into a Hashtable
                preservedParams = getKeyValueHash(fPreservedCustom, pNameCapture);
                
                fPreservedCustom.delete();
    
            } catch (IOException e) {
                RAS.exception(e, "ERROR - could not copy "+appletPreserved+" to "+appletCustom);                 
            }
            
            //
            // Process applet.html file
            //
            fFile8 = new File(appletToUpdate);
            ffFile8 = new File(tmpApplet);
             
            // Lines up to and including the converter marker are copied unchanged; after it, a
            // PARAM whose key was preserved is replaced by the preserved line, and each preserved
            // line is used at most once.
            try {
                if (fFile8.isFile() && fFile8.canRead()){
                    BufferedReader fappletWebStart = new BufferedReader(new FileReader(fFile8));
                    bwBannerFile = new BufferedWriter(new FileWriter(ffFile8));
    
                    bInHeader = false;
                    
                    while ((sLine = fappletWebStart.readLine()) != null) {
    
                        if (!bInHeader) {
                            bwBannerFile.write(sLine + "\n");
                            if (sLine.trim().startsWith(preproc_marker))
                                bInHeader = true;
                            continue;
                        }
                        
                        // CACHE_ARCHIVE and CACHE_VERSION lines are kept from the new file and
                        // dropped from the preserved set, because their values are rebuilt below.
                        String key = getKeyFromParamLine(sLine, pNameCapture);   
                            
                        if (key==null) {
                            // Is this the end marker?  If so, close out preserved params
                            if (sLine.trim().startsWith(param_end_marker)) {                                    
                                // Preserved PARAMs with no counterpart in the new file are written
                                // just before the end marker, in the table's enumeration order
                                // rather than their original order.
                                Enumeration pe = preservedParams.elements();
                                while (pe.hasMoreElements()) {
                                    String preservedLine = (String)pe.nextElement();
                                    RAS.traceText(RASLevel.DEBUG_MAX, "Adding PARAM from existing file: "+preservedLine);
                                    bwBannerFile.write(preservedLine + "\n");
                                }
                            }                               
                            bwBannerFile.write(sLine + "\n");
                            continue;
                        } else if (key.equals("CACHE_ARCHIVE") || key.equals("CACHE_VERSION")) {
                            // Leave these lines alone; they are rebuilt later with different logic.
                            preservedParams.remove(key);
                        } else if (preservedParams.containsKey(key)) {
                            // We have found a param which existed in the original file that we can use to preserve values
                            sLine = (String)preservedParams.get(key);
                            RAS.traceText(RASLevel.DEBUG_MAX, "Preserving PARAM from existing file: "+sLine);
                            preservedParams.remove(key);
                        }
                        bwBannerFile.write(sLine + "\n");     
                    }
                    
                    fappletWebStart.close();
                    bwBannerFile.flush();
                    bwBannerFile.close();
                    
                    // The preserved file is deleted only after the copy succeeds, so a failed copy
                    // leaves it for the next run to apply.
                    try {
                        Utilities.CopyFile(tmpApplet, appletToUpdate);
                        fPreserved.delete();
                        ffFile8.delete();
                    } catch (IOException e) {
                        RAS.exception(e, "ERROR - could not copy "+tmpApplet); 
                    }
                }
    
            } catch (IOException e) {
                RAS.exception(e, "ERROR - unable to complete processing "+ "for "+appletToUpdate);
                
                Object txtParms[] = new Object[1];
                txtParms[0] = appletToUpdate;
                System.out.println(MessageFormat.format(Messages.getString("KCIIN0381E"), txtParms));
            }
        }
        
        //
        // Calculate jars based on 3 input sources - Current jars embedded in applet.html, what is in .inf files, 
        // and if customer requested any additional changes
        //
        
        StringBuffer sbTxtParms;
        
        Vector changedJars = new Vector();               
        
        // The current applet.html is read into a name-to-line table, then its CACHE lines are
        // parsed into jar-to-version pairs; changedJars starts with the applet's jars in their
        // listed order.
        Hashtable currentVersions = getKeyValueHash(new File(appletToUpdate), pNameCapture);
        
        //
        // Process CACHE Archive lines from applet.html, pulling out jars and versions.
        // This will ensure that if any local changes were made, they are not lost
        //
        currentVersions = parseCacheLines(installDir, changedJars, (String)currentVersions.get("CACHE_ARCHIVE"), (String)currentVersions.get("CACHE_VERSION"));
        
        // Provide visibility of original jars
        sbTxtParms = new StringBuffer();
        sbTxtParms.append("Current jars in applet.html\t");
        sbTxtParms.append("---START JARS---");        
        Enumeration e = changedJars.elements();
        while (e.hasMoreElements()) {
            String archive = (String)e.nextElement();
            sbTxtParms.append("\t" +
                "jar ["+archive+"] version ["+currentVersions.get(archive)+"]");
        }
        sbTxtParms.append("\t");
        sbTxtParms.append("---STOP JARS---");
        RAS.traceText(RASLevel.DEBUG_MAX, sbTxtParms.toString());
        
        //
        // Merge the jars listed in .inf files into the jars from applet.html
        //
        RAS.traceText(RASLevel.DEBUG_MAX,"Merging jars found in .inf files");
        
        // Every jar listed in the .inf files overrides the applet's version, even an older one,
        // and jars new to the applet are appended to changedJars.
        Enumeration ee = jarVer.keys();
        while (ee.hasMoreElements())
        {
            String archive = (String)ee.nextElement();
            String ver     = (String)jarVer.get(archive);
            
            mergeJarIntoHashTable(installDir, currentVersions, changedJars, archive, ver, false);
        }
        
        // Provide visibility of merged jars
        sbTxtParms = new StringBuffer();
        sbTxtParms.append("New list of jars after merge with JARS in .inf files\t");
        sbTxtParms.append("---START JARS---");        
        e = changedJars.elements();
        while (e.hasMoreElements()) {
            String archive = (String)e.nextElement();
            sbTxtParms.append("\t" +
                "jar ["+archive+"] version ["+currentVersions.get(archive)+"]");
        }
        sbTxtParms.append("\t");
        sbTxtParms.append("---STOP JARS---");
        RAS.traceText(RASLevel.DEBUG_MAX, sbTxtParms.toString());
        
        //
        // Build 2 strings, which can be used to supplant the original CACHE_ archive/version strings
        //
        StringBuffer archiveBuffer = new StringBuffer();    
        // The rebuilt lists start with "( '<PARAM NAME = CACHE_..." and get the caller's prefix
        // inserted when they replace the old lines.
        StringBuffer versionBuffer = new StringBuffer();
        int jarCount = 0;
        
        archiveBuffer.append("( '<PARAM NAME = CACHE_ARCHIVE VALUE=\"");
        versionBuffer.append("( '<PARAM NAME = CACHE_VERSION VALUE=\"");        
        
        File fl;
        String classesDir = cwDir + fs + "classes";                 
        
        e = changedJars.elements();
        
        while (e.hasMoreElements()) {
            
            jarCount++;
            
            String jar = (String)e.nextElement();
            
            String ver = (String)currentVersions.get(jar);
            
            fl = new File(classesDir + fs + jar);
                       
            // Jar file either needs to exist or be declared ok to exist on client side (@P in name)
            if (jar.indexOf("@P")==-1 && !fl.exists()) {
                RAS.traceText(RASLevel.DEBUG_MAX, fl.getAbsolutePath()+" does not exist. " +
                    "It has been removed from jar list.");
            }
            else {                
                
                int padding = Math.max(jar.length(),ver.length()) + 1;
                
                archiveBuffer.append(jar+",");
                versionBuffer.append(ver+",");
                
                // The last jar in changedJars gets no padding, but its trailing comma stays,
                // giving "...a.jar,\">' );"; jarCount also counts jars that were dropped for a
                // missing file.
                if (jarCount == changedJars.size()) 
                {
                    continue;
                }
                            
                archiveBuffer.append(pad(" ",padding-jar.length()));
                versionBuffer.append(pad(" ",padding-ver.length()));
            }
        }

        archiveBuffer.append("\">' );");
        versionBuffer.append("\">' );");
        
        Hashtable requestedChanges = new Hashtable();     
        Vector    jarsToRemove     = new Vector();         
        
        // Update lines have the forms NAME|add|VALUE, NAME|remove and NAME|override|VALUE; lines
        // starting with # or without | are skipped, and unmatched lines are traced and ignored.
        String sAppletUpdates = fileName8 + ".updateparams";       
        
        File fAppletUpdates = new File(sAppletUpdates);
               
        if (fAppletUpdates.exists()) {
            
            RAS.traceText(RASLevel.DEBUG_MID,"Updates Detected - Need to process updates from: "+sAppletUpdates);
    
            if (fAppletUpdates.isFile() && fAppletUpdates.canRead())
            {
                try 
                {
                    BufferedReader fup = new BufferedReader(new FileReader(fAppletUpdates));
                    
                    String REG_ADD_MATCH = "^(.*)\\|add\\|(.*)$";
                    String REG_REMOVE_MATCH = "^(.*)\\|remove\\s*$";
                    String REG_OVERR_MATCH = "^(.*)\\|override\\|(.*)$";
                    
                    Pattern pAdd      = Pattern.compile(REG_ADD_MATCH);
                    Pattern pRemove   = Pattern.compile(REG_REMOVE_MATCH);
                    Pattern pOverride = Pattern.compile(REG_OVERR_MATCH);
                    
                    String s;
                    
                    while ((sLine = fup.readLine()) != null) 
                    {
                        if (sLine.startsWith("#")) continue;
                        if (sLine.indexOf("|")<0) continue;
                        
                        Matcher mAdd = pAdd.matcher(sLine);
                        // add records the value only; an add for a PARAM already in the applet
                        // leaves that line unchanged, because only PARAMs not seen are appended at
                        // the end marker.
                        if (mAdd.find()) {                            
                            s = withoutQuotes(mAdd.group(1));
                            String p2 = withoutQuotes(mAdd.group(2)).trim();
                            requestedChanges.put(s, p2);
                            continue;
                        }
                        
                        Matcher mRemove = pRemove.matcher( sLine);                        
                        // remove records just the PARAM name; jarsToRemove holds PARAM names, not
                        // jar files.
                        if (mRemove.find()) {                            
                            s = withoutQuotes(mRemove.group(1));
                            jarsToRemove.add(s);
                            continue;        
                        }
                        
                        Matcher mOver = pOverride.matcher(sLine);
                        // override records the name in both collections, which the rewrite below
                        // treats as replacing the existing line with the new value.
                        if (mOver.find()) {
                            s = withoutQuotes(mOver.group(1));
                            jarsToRemove.add(s);   
                            String p2 = withoutQuotes(mOver.group(2)).trim();
                            requestedChanges.put(s, p2);
                            continue;
                        }
                        
                        RAS.traceText(RASLevel.DEBUG_MIN, "Error - Update line badly formatted, ignored: "+sLine);        
                    }
                    
                    fup.close();
                }
                catch (IOException i) {
                    RAS.exception(i,"Error - Exception when reading: "+sAppletUpdates);       
                }
            }
        }
        
        RAS.traceText(RASLevel.DEBUG_MID,"Updates need to be made to existing applet.html file");
        
        fFile8 = new File(fileName8);
        ffFile8 = new File(tmpApplet);

        // The final rewrite runs whether or not an update file exists, because the CACHE lines
        // must take the rebuilt lists.
        try {
            if(fFile8.isFile() && fFile8.canRead()){
                BufferedReader fappletWebStart = new BufferedReader(new FileReader(fFile8));
                bwBannerFile = new BufferedWriter(new FileWriter(ffFile8));

                bInHeader = false;
                
                // Collects the PARAM names actually written, so requested additions already
                // present are not duplicated at the end marker.
                Vector paramKeysOriginal =new Vector();
                
                while ((sLine = fappletWebStart.readLine()) != null) 
                {
                    // Unlike the preserved-file pass, reaching the end marker switches the PARAM
                    // handling off, so later lines are copied unchanged.
                    if (!bInHeader && sLine.trim().startsWith(preproc_marker))
                    {
                        RAS.traceText(RASLevel.DEBUG_MAX, "Start marker found - "+sLine);
                        bInHeader = true;
                        bwBannerFile.write(sLine + "\n");
                        continue;
                    }

                    if (bInHeader) {                      
                    	
                        String key = getKeyFromParamLine(sLine, pNameCapture);
                        
                        if (key==null) {
                            if (sLine.trim().startsWith(param_end_marker)) 
                            {
                                RAS.traceText(RASLevel.DEBUG_MAX, "End marker found - "+sLine);
                                bInHeader = false;
                                
                                // Add requested PARAMs that were not encountered in PARAM lines
                                Enumeration en = requestedChanges.keys();
                                                               
                                while (en.hasMoreElements()) 
                                {
                                    String newKey = (String)en.nextElement();
                                    
                                    // Requested PARAMs not seen in the PARAM region are written
                                    // just before the end marker line, e.g. NEWP|add|1 gives
                                    // document.writeln( '<PARAM NAME = "NEWP" VALUE="1">' );.
                                    if (!paramKeysOriginal.contains(newKey))
                                    {
                                        String newVal = "document.writeln( '<PARAM NAME = \""+newKey+"\" VALUE=\""+requestedChanges.get(newKey)+"\">' );\n";
                                        RAS.traceText(RASLevel.DEBUG_MAX, "Adding PARAM line: "+newVal);
                                        bwBannerFile.write(newVal);
                                    }
                                }
                            }
                            // Otherwise, write out unchanged line
                        } 
                        else
                        {
                            // Handle CACHE ARCHIVE or CACHE VERSION lines
                            if (key.equals("CACHE_ARCHIVE") || key.equals("CACHE_VERSION"))
                            {                 
                                StringBuffer sb;
                                // The old line's text before its first '(' is kept as prefix, e.g.
                                // "document.writeln" followed by the rebuilt "( '<PARAM NAME =
                                // CACHE_ARCHIVE VALUE=...">' );"; a CACHE line with no '(' is
                                // dropped.
                                sb = (key.equals("CACHE_ARCHIVE")) ? archiveBuffer : versionBuffer;
                                // Presume that the first ( is the beginning of
                                // the list to replace; keep the prefix before it.
                                int pos = sLine.indexOf('(');
                                if (pos != -1) 
                                { 
                                   sb.insert(0, sLine.substring(0,pos));
                                   bwBannerFile.write(sb + "\n");
                                }
                                continue;
                            }

                            // Removed params are not written to the file
                            if (jarsToRemove.contains(key) && !requestedChanges.containsKey(key)) 
                            {
                                // A removed PARAM with no override is dropped and not recorded as
                                // written, so it is not added back at the end marker.
                                RAS.traceText(RASLevel.DEBUG_MAX, "Removing PARAM line: "+sLine);
                                continue;
                            }
                               
                            //Keep track of which params we have actually put out
                            paramKeysOriginal.add(key);                       
                            
                            // An override rewrites the line in a fixed form, e.g. FOO|override|bar
                            // gives document.writeln( '<PARAM NAME = "FOO" VALUE="bar">' );.
                            if (jarsToRemove.contains(key) && requestedChanges.containsKey(key)) {
                                sLine = "document.writeln( '<PARAM NAME = \""+key+"\" VALUE=\""+requestedChanges.get(key)+"\">' );";
                            } 
                        }
                    }
                    bwBannerFile.write(sLine + "\n");     
                }
                
                fappletWebStart.close();
                bwBannerFile.flush();
                bwBannerFile.close();
                
                // The temporary file is copied over applet.html and then removed; a failed copy
                // leaves applet.html with the earlier content.
                try {
                    Utilities.CopyFile(tmpApplet, appletToUpdate);
                    ffFile8.delete(); //no need to save this.
                } catch (IOException ie) {
                    RAS.exception(ie, "ERROR - could not copy "+tmpApplet); 
                }
            }

        } catch (IOException e2) {
            RAS.exception(e2, "ERROR - unable to complete processing "+ "for "+appletToUpdate);
        }
            
        RAS.exit(RASLevel.DEBUG_MID);
        return;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Update the banner.js file
    //////////////////////////////////////////////////////////////////////////
    public static void cqUpdateBanner(String gskitdir, String binarch) {

        Object[] parms = { gskitdir, binarch };
        RAS.entry(RASLevel.DEBUG_MID, parms);

        File fFile1, bannerFile;
        String line;
        String fileName3, bannerFileName, oldBannerFileName;
        String cw_dir = gskitdir + fs + binarch + fs + "cw" + fs;

        // gskitdir is the install directory here: banner.js and banner.js.preserved both live in
        // <gskitdir>/<binarch>/cw.
        fileName3 = gskitdir + fs + binarch + fs + "cw" + fs + "banner.js";

        bannerFileName = gskitdir + fs + binarch + fs + "cw" + fs
                + "banner.js.preserved";
        bannerFile = new File(fileName3);
        fFile1 = new File(bannerFileName);
        oldBannerFileName = bannerFileName;

        // Backup original banner.js
        try {
            // banner.js is saved as banner.js-<milliseconds> before merging; a failed copy is
            // logged and the merge still runs.
            String fileNameNew = fileName3+"-"+System.currentTimeMillis();    
            Utilities.CopyFile(fileName3, fileNameNew);                
            RAS.traceText(RASLevel.DEBUG_MAX,"Previous applet.html backed up to: "+fileNameNew);       
        } catch (Exception ie) {
            RAS.exception(ie, "ERROR - could not copy "+fileName3);
        }
        
        try {
            // Create a hash from the preserved file
            Vector bannerContent = MoreCSI.getBigKFile(bannerFileName);

            // When reading the preserved file yields null, banner.js is left as shipped and the
            // method returns.
            if(bannerContent==null) {
                RAS.exit(RASLevel.DEBUG_MID, false);
                return;
            }

            // Maps each preserved key to the whole preserved line, so the replacement keeps the
            // old line exactly, including its value and spacing.
            Hashtable bannerProps=new Hashtable();
            
            //make hash table
            for (int i=0;i<bannerContent.size();i++) {
                String s=(String)bannerContent.elementAt(i);
                
                // Lines with no '=' or with '=' as the first character carry no key and are
                // skipped.
                if (s.indexOf('=')<=0) 
                    continue;

                Vector v = Utilities.splitVector('=', s);
                String k = (String) v.elementAt(0);
                String val = (String) v.elementAt(1);

                bannerProps.put(k.trim(), s); 
            }
            
            // Look through the current (new) banner.js file and replace preserved entries
            BufferedReader br = null;
            
            Vector bannerReplacementLines  = new Vector();   
            
            try {
                br = new BufferedReader(new FileReader(bannerFile));
                
                while ((line = br.readLine()) != null) 
                {
                    // Lines in the new banner.js are replaced only when the text before '='
                    // matches a preserved key after trimming; all other lines are kept as shipped.
                    if (line.indexOf('=')>0) 
                    {
                        Vector v = Utilities.splitVector('=', line);
                        String k = (String) v.elementAt(0);
                        String val = (String) v.elementAt(1);

                        // Each preserved entry is used once and then removed, so a key repeated in
                        // banner.js keeps its later occurrences unchanged.
                        String existingVal = (String)bannerProps.get(k.trim());
                        
                        if (existingVal!=null) 
                        {                               
                            bannerReplacementLines.add(existingVal);
                            bannerProps.remove(k.trim());
                        }
                        else
                        {
                            bannerReplacementLines.add(line);
                        }
                    }
                    else
                    {
                        bannerReplacementLines.add(line);
                    }
                }
            } catch (IOException e) {
                // A read failure returns without writing banner.js and leaves the preserved file
                // in place.
                RAS.traceText(RASLevel.DEBUG_MID, "BufferedReader Error - "+fFile1.getAbsolutePath());
                return;
            } finally {
                if(br != null){
                    try {
                        br.close();                        
                    } catch(IOException ie) { /*ignore*/ }
                    br = null;
                }
            }
            
            // A failed write also returns early and keeps the preserved file.
            if (!Utilities.writeFileFromVector(fileName3, bannerReplacementLines)) {
                RAS.traceText(RASLevel.DEBUG_MIN, "Error: Unable to write out merged file: "+fileName3);
                return;
            }
            
            // Move the preserved file aside once it has been processed.   
            RAS.traceText(RASLevel.DEBUG_MID,"Moving preserved file to _old now that we've processed it");
            // After a successful merge the preserved file is renamed to banner.js.preserved_old,
            // so the next run does not merge the same values again.
            File fPreservedOld = new File(oldBannerFileName+"_old");
            fFile1 = new File(oldBannerFileName);                
             
            fFile1.renameTo(fPreservedOld);
            fFile1.delete();
            return;
        } catch (Exception e) {
            RAS.traceText(RASLevel.DEBUG_MID, "Error - "+fFile1.getAbsolutePath());
        } 
    }
    
    /**
     * Appends whatever is passed in until the length reaches howMuch; with a single space that is
     * exactly howMuch spaces, and zero or less gives "".
     */
    private static String pad(String what, int howMuch)
    {
        StringBuffer sb = new StringBuffer();
        
        while (sb.length()<howMuch)
            sb.append(what);
        
        return sb.toString();
    }
    
    /**
     * Return a Hashtable with the keys and lines in the specified file
     * 
     * @param inputFile
     * @param pNameCapture pattern capturing the PARAM name
     * @return
     */
    private static Hashtable getKeyValueHash(File inputFile, Pattern pNameCapture)
    { 
        // Maps each PARAM name to its full line, with a later duplicate winning; a missing or
        // unreadable file, or a read error, returns what was collected so far.
        Hashtable hashContent = new Hashtable();
         
        try {
            if (inputFile.isFile() && inputFile.canRead()) {                
                
                String sLine = "";

                BufferedReader fappletWebStart = new BufferedReader(new FileReader(inputFile));
                
                while ((sLine = fappletWebStart.readLine()) != null) 
                {
                    String key = getKeyFromParamLine(sLine, pNameCapture);
                    
                    if (key==null) continue;
                    
                    hashContent.put(key, sLine);                    
                }
                
                fappletWebStart.close();
            }

        } catch (FileNotFoundException e) { 
        } catch (IOException e) { 
        }
            
        return hashContent;
    }
    
    /**
     * Returns the unquoted PARAM name of a line, or null when the line is not a PARAM line.
     */
    private static String getKeyFromParamLine(String sLine, Pattern pNameCapture)
    {
        String key = null;
        
        // Remove any trailing comments on the line we are about to run regex matching on
        int idx;
        String sClean;
        
        // Text from the first "//" onward is cut off before matching, but only when "//" is not at
        // the start, so a line beginning with "//" is matched as a whole.
        if ((idx = sLine.indexOf("//"))>0) {
            sClean = sLine.substring(0,idx);
        } else {
            sClean=sLine;
        }
        
        // The pattern has one capture group, so the groupCount test always holds once find
        // succeeds.
        Matcher m2 = pNameCapture.matcher(sClean);
                            
        if (m2.find() && m2.groupCount()==1){
            key = m2.group(1);          
            // The captured text such as NAME = "X" loses the NAME= part, is trimmed and then
            // unquoted, giving X.
            key = key.replaceFirst("NAME\\s*=\\s*","").trim();
            key = withoutQuotes(key);
        }
        
        return key;
    }
    
    // remove leading and trailing quotes (1 each, no matter what)
    public static String withoutQuotes(String s) {

        // Values shorter than three characters are returned as they are, so "\"\"" stays two
        // quotes; "\"a\"" becomes "a".
        if (s==null || s.length()<3)
            return s; // To short for excess quotes
        
        // One quote is removed from each end only when both ends are quotes; a value quoted at one
        // end only is returned unchanged.
        if (s.startsWith("\"") && s.endsWith("\""))
        {
            return s.substring(1,s.length()-1);            
        } 
        
        return s;
    }

    //
    // Perform CJ-specific configuration
    //
    public static void cjPostConfig(String gskitdir, String binarch) {

        // Loads kcjenv, picks the cnp script for the configured instance, regenerates it, and when
        // it already exists in <gskitdir>/bin also re-reads and regenerates every other cnp*.sh
        // there.
        Object parms[] = { gskitdir, binarch };
        RAS.entry(RASLevel.DEBUG_MID, parms);

        File fDir = null;
        String[] fileArray = {};
        String fileName = "";
        String binDir = "", prefix = "", cnpInstance ="", shSuffix="";
        Hashtable h;
        DBUtils dbu;

        String productCode = "cj";

        // Get Configuration Info from DB
        fileName = gskitdir + fs + "config" + fs + ".ConfigData" + fs + "k"
                + productCode + "env";

        Vector x = MoreCSI.getBigKFile(fileName);

        // Create DBUtils object
        dbu = new DBUtils(binarch, x);

        // Create local copy after loading ini file into memory
        h = dbu.getHostDB();

        // check, and if needed, set up cnp filter
        prefix = "cnp";
        shSuffix=".sh";

        // CNPINSTANCE selects the script name: instance A gives cnp_A.sh, an undefined instance
        // gives cnp.sh.
        cnpInstance=(String)h.get("CNPINSTANCE");
            
        String ignore=(String)h.get("CNPHTTP");
        
        // CNPHTTP set to "NO" blanks the proxy host and port in the host table, so substitution
        // writes empty values.
        if (ignore.equals("NO")) {
            h.put("PSPORT","");
            h.put("PSHOST","");
        }
       

        // Without <gskitdir>/bin no script is configured at all.
        binDir = gskitdir + fs + "bin" + fs;

        fDir = new File(binDir);
        if (fDir != null && fDir.exists()) {

            // Only regular files whose names start with cnp and end with .sh are listed.
            fileArray = fDir.list(new FilenameFilter() {

                public boolean accept(File fdir, String name) {
                    File file = new File(fdir, name);
                    return file.isFile() && name.endsWith(".sh") && name.startsWith("cnp"); // only scripts that start with cnp are wanted
                }
            });
            
            String CNPScript="";
            if (Utilities.isDefined(cnpInstance)) {
                CNPScript=prefix+"_"+cnpInstance+shSuffix;
            } else {
                CNPScript=prefix+shSuffix;
            }

            boolean got_what_we_request = false;

            // The requested script is configured first, before any other instance script.
            for (int i = 0; i < fileArray.length; ++i) {
                if (CNPScript.equals(fileArray[i])) {
                    got_what_we_request = true;
                    RAS.traceText(RASLevel.DEBUG_MIN, "Config " + fileArray[i]);
                    cjPostConfigForCNP(fileArray[i], dbu, gskitdir, 
                            binarch);
                    break;
                }
            }
            // When the requested script is not in bin yet, it is generated from the template and
            // the method returns without touching the other scripts.
            if (got_what_we_request == false) {
                RAS.traceText(RASLevel.DEBUG_MIN, "Config " + CNPScript);
                cjPostConfigForCNP(CNPScript, dbu, gskitdir, binarch);
                RAS.exit(RASLevel.DEBUG_MID);
                return;
            }
            // We'll reach this point only when we found what we request.
            // Now, we can populate the variables pulled from config data file
            // individual env files as well.
            for (int i = 0; i < fileArray.length; ++i) {
                // For every other script, the -D values from its existing command line are put
                // into the host table before it is regenerated, so each script keeps its own
                // server, browser and proxy settings.
                if (!CNPScript.equals(fileArray[i])) {
                    cjUpdateCNPDB(binDir + fileArray[i], dbu.getHostDB());
                    RAS.traceText(RASLevel.DEBUG_MIN, "Config " + fileArray[i]);
                    cjPostConfigForCNP(fileArray[i], dbu, gskitdir, binarch);
                }
            }
        }

        RAS.exit(RASLevel.DEBUG_MID);
        return;
    }

    public static void cjPostConfigForCNP(String fileName,
            DBUtils dbu, String gskitdir, String binarch) {

        Object[] parms = { fileName, dbu, gskitdir, binarch };
        RAS.entry(RASLevel.DEBUG_MID, parms);

        // Pertinent variable declarations
        String productCode = "cj";
        String fileLoc = "", fileLoc2, fileLoc3;
        String prefix, shSuffix;
        String binDir = "", originalDir = "";

        // Each script is written twice: bin/<name> under the install dir and
        // <binarch>/cj/bin/<name>, and both are produced from the single template cnp.sh whatever
        // the script's own name.
        originalDir = gskitdir + fs + binarch + fs + productCode + fs
                + "original" + fs;
        binDir = gskitdir + fs + "bin" + fs;

        // Start of Configuration EDITs
        prefix = "cnp";
        shSuffix=".sh";
        
        String scriptFile = fileName;
        // fileLoc2 is the script in <gskitdir>/bin that gets regenerated; fileLoc3 receives a copy
        // of the result.
        fileLoc2 = binDir + fileName; // The server script file with no
                                        // modify yet
        fileLoc3 = gskitdir + fs + binarch + fs + productCode + fs + "bin"
                + fs + scriptFile;

        File ftmp2 = null;
        File ftmp3 = null;
        File ftmp21 = null;
        File ftmp31 = null;

        // back up the old config files...
        ftmp2 = new File(fileLoc2);
        ftmp3 = new File(fileLoc3);
        ftmp21 = new File(ftmp2.getAbsolutePath() + "_backup");
        ftmp31 = new File(ftmp3.getAbsolutePath() + "_backup");
        if (ftmp2.exists() && ftmp3.exists()) {
            RAS.traceText(RASLevel.DEBUG_MIN, "Backing up file [" + ftmp2
                    + "] to [" + ftmp21 + "]");
            RAS.traceText(RASLevel.DEBUG_MIN, "Backing up file [" + ftmp3
                    + "] to [" + ftmp31 + "]");
            try {
                Utilities.copyFile(ftmp2, ftmp21);
                Utilities.copyFile(ftmp3, ftmp31);
            } catch (IOException ie) {
                RAS.exception(ie, "ERROR: Backing up files ["
                        + ie.getMessage() + "]");
            }
        } else {
            RAS.traceText(RASLevel.DEBUG_MIN, "Warning, not creating "
                    + "backups because originals don't exist [" + ftmp2
                    + "] and [" + ftmp3 + "]");
        }
        // The main file to work on now.
        fileLoc = originalDir + prefix+shSuffix + "_template";

        cjDoEdits(prefix+shSuffix, originalDir, fileLoc, fileLoc2, dbu, gskitdir,
                binarch);

        try {
            // The generated bin script is copied over the architecture copy; a failure prints
            // KCIIN0382E with the target path.
            Utilities.CopyFile(fileLoc2, fileLoc3);
        } catch (IOException ie) {
            RAS.exception(ie, "ERROR - method " + "\"Utilities.CopyFile\" "
                    + "failed for " + fileLoc3);

            Object[] txtParms = { fileLoc3 };
            System.out.println(MessageFormat.format(Messages.getString("KCIIN0382E"), txtParms));
        }

        // If the backups exist, merge them into the new files
        if (ftmp21.exists() && ftmp31.exists()) {
            // original/cnp.sh is given to mergeCNPfiles along with each backup and its regenerated
            // file; a non-zero result is traced and nothing is thrown.
            File fileLoc4 = null;
            fileLoc4 = new File(originalDir + prefix+shSuffix);
            if (Utilities.mergeCNPfiles(ftmp21, ftmp2, fileLoc4, gskitdir) != 0) {
                RAS.traceText(RASLevel.DEBUG_MIN,
                        "ERROR: Merging failed of [" + ftmp21 + "] and ["
                                + ftmp2 + "]");
            } else {
                RAS.traceText(RASLevel.DEBUG_MIN, "Merged successfully ["
                        + ftmp21 + "] and [" + ftmp2 + "]");
            }
            if (Utilities.mergeCNPfiles(ftmp31, ftmp3, fileLoc4, gskitdir) != 0) {
                RAS.traceText(RASLevel.DEBUG_MIN,
                        "ERROR: Merging failed of [" + ftmp31 + "] and ["
                                + ftmp3 + "]");
            } else {
                RAS.traceText(RASLevel.DEBUG_MIN, "Merged successfully ["
                        + ftmp31 + "] and [" + ftmp3 + "]");
            }
        } else {
            RAS.traceText(RASLevel.DEBUG_MIN, "Warning, not merging "
                    + "files because backups don't exist [" + ftmp21
                    + "] and [" + ftmp3 + "]");
        }

        RAS.exit(RASLevel.DEBUG_MID);
        return;
    }

    public static void cjUpdateCNPDB(String CNPServerFile, Hashtable h) {

        Object[] parms = { CNPServerFile, h };
        RAS.entry(RASLevel.DEBUG_MID, parms);

        // We want to make sure we saved the PS info for updating the host env
        // file next
        Hashtable vars = new Hashtable();
        String tmpS, row;
        // Maps the -D option names on the script's java command line to host-table keys:
        // CNPSERVERNAME, BROWSERPATH, PSHOST and PSPORT.
        vars.put("-Dcnp.http.url.host", "CNPSERVERNAME");
        vars.put("-Dkjr.browser.default", "BROWSERPATH");
        vars.put("-Dhttp.proxyHost", "PSHOST");
        vars.put("-Dhttp.proxyPort", "PSPORT");
        try {
            FileReader fr = new FileReader(CNPServerFile);
            BufferedReader br = new BufferedReader(fr);
            tmpS = "";
            row = "";
            while ((row = br.readLine()) != null) {
                // Only the first line recognised by isMainCommand is parsed; the loop stops after
                // it.
                if (Utilities.isMainCommand(row)) {
                    RAS.traceText(RASLevel.DEBUG_MIN, "Info: " + CNPServerFile
                            + " command line found -- " + row);
                    // Tokens are split on single whitespace characters, so runs of spaces give
                    // empty tokens, which are skipped.
                    String[] cmd = row.split("\\s");
                    for (int i = 0; i < cmd.length; ++i) {
                        if (cmd[i] == null || cmd[i].length() == 0)
                            continue;
                        if (cmd[i].startsWith("-D")) {
                            // The option name is the text before the first '=', so
                            // "-Dhttp.proxyPort=8080" sets PSPORT to 8080.
                            String s = (String)vars.get(cmd[i].split("=")[0]);
                             if (s!=null) {
                                 // Only the text between the first and second '=' is kept, so
                                 // "-Dx=a=b" stores "a"; an option with no '=' stores an empty
                                 // string.
                                 if (cmd[i].split("=").length > 1) {
                                    String value = cmd[i].split("=")[1];
                                    h.put(s, value);
                                 }
                                 // for case where it looks ok, but there is not yet an =
                                 else {
                                     h.put(s, "");
                                 }
                             }
                        }
                    }
                    break;
                }
            }
            br.close();
            fr.close();
        } catch (IOException ie) {
            RAS.traceText(RASLevel.DEBUG_MIN, "BufferedReader Error - "
                    + CNPServerFile);
        }

        RAS.exit(RASLevel.DEBUG_MID);
        return;
    }

    //
    // Perform cnpinstance configuration file EDITs
    //
    public static void cjDoEdits(String fileName, String originalDir,
            String fileLoc, String fileLoc2, DBUtils dbu,
            String gskitdir, String binarch) {

        Object parms[] = { fileName, originalDir, fileLoc, fileLoc2, dbu,
                gskitdir, binarch };
        RAS.entry(RASLevel.DEBUG_MID, parms);

        File fFile2 = null;
        String lineW = null, cmd = "";
        String fileLoc1 = null;

        // fileName is the template's base name (cnp.sh) and fileLoc2 the script being generated,
        // so the template source is original/cnp.sh.
        fileLoc1 = originalDir + fileName;

        //
        // Do env sub and copy from original to bin
        //
        if (new File(fileLoc1).exists()) {
            try {
                fFile2 = new File(fileLoc);
                Utilities.CopyFile(fileLoc1, fileLoc);
                // The NVWC_HOME value is read from the current script before it is regenerated, so
                // a user-set value can be written back by cjUpdateCNP; null when the script or the
                // line is missing.
                lineW = lookFor(fileLoc2, "export NVWC_HOME=");
                // When original/cnp.sh is missing, no copy or substitution happens and cjUpdateCNP
                // works on whatever fileLoc2 already holds.
                Utilities.DoEnvSub(fileLoc, fileLoc2, dbu);
            } catch (IOException ie) {
                RAS.exception(ie, "ERROR - method " + "\"Utilities.CopyFile\" "
                        + "failed for " + fileName);

                Object[] txtParms = { fileName };
                System.out.println(MessageFormat.format(
                        Messages.getString("KCIIN0383E"), txtParms));
            }
        }

        cjUpdateCNP(fileLoc, fileLoc2, dbu, gskitdir, binarch, lineW);

        // cjUpdateCNP writes <script>_tmp; it is renamed over the script, and if the rename fails
        // the temporary file is deleted and the script keeps the substituted text.
        fFile2 = new File(fileLoc2 + "_tmp");
        fFile2.renameTo(new File(fileLoc2));
        fFile2.delete();

        //
        // Make the script executable
        //
        try {
            // The regenerated script is made 755; a non-zero result prints KCIIN0384E and is
            // traced.
            cmd = Utilities.whereIsCmd("chmod") + " 755 " + fileLoc2;
            ProcessRunner pRunner = ProcessRunner.runProcess(cmd);
            int rc = pRunner.getResult();

            if (rc != 0) {

                Object[] txtParms = { fileLoc2 };
                System.out.println(
                        MessageFormat.format(Messages.getString("KCIIN0384E"),
                                txtParms));

                RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - unable to make "
                                + "script " + fileLoc2 + " executable");
            }
        } catch (IOException e) {

            RAS.exception(e, "ERROR - unable to complete processing "
                            + "for script " + fileName);

            Object[] txtParms = { fileName };
            System.out.println(MessageFormat.format(
                    Messages.getString("KCIIN0385E"), txtParms));
        } catch (InterruptedException ie) {

            RAS.exception(ie, "ERROR - unable to make script " + fileName
                            + " executable.");

            Object[] txtParms = { fileName };
            System.out.println(MessageFormat.format(
                    Messages.getString("KCIIN0386E"), txtParms));
        }

        RAS.exit(RASLevel.DEBUG_MID);
        return;
    }

    public static void cjUpdateCNP(String fileLoc, String fileLoc2,
            DBUtils dbu, String gskitdir, String binarch,
            String NVWC_HOME) {

        Object[] parms = { fileLoc, fileLoc2, dbu, gskitdir, binarch,
                NVWC_HOME };
        RAS.entry(RASLevel.DEBUG_MID, parms);

        String line;
        File fDir = null;
        String[] fileArray;
        boolean NVWC_HOME_FOUND = false;

        // NetView exports still to be added, keyed by the text that marks them as present
        Hashtable nvExports = new Hashtable();
        // Maps the text that marks each NetView export as present to the line to add; entries
        // found in the script are removed, and only the rest are written.
        nvExports.put("export NV_INST_FLAG", "  export NV_INST_FLAG=YES");
        nvExports.put("export NVWC_WORKING_DIR", "  export NVWC_WORKING_DIR=\"${NVWC_HOME}/lib\"");
        nvExports.put("export NVWC_JAVA", "  export NVWC_JAVA=\"${NVWC_HOME}/jre/bin/java\"");

        // -D options the java command line must carry
        Hashtable nvOptions = new Hashtable();
        // Maps each -D option name to the text inserted into the java command line when that name
        // is absent from it.
        nvOptions.put("-Dnv_inst_flag", " -Dnv_inst_flag=${NV_INST_FLAG}");
        nvOptions.put("-Dnvwc.cwd", " -Dnvwc.cwd=\"${NVWC_WORKING_DIR}\"");
        nvOptions.put("-Dnvwc.java", " -Dnvwc.java=\"${NVWC_JAVA}\"");

        // All editing needs a readable <gskitdir>/<binarch>/cj directory, whose .inf files also
        // supply the CLASSPATH jars.
        fDir = new File(gskitdir + fs + binarch + fs + "cj");

        if (fDir.isDirectory() && fDir.canRead()) {

            String JCJLIB = "";

            JCJLIB = gskitdir + fs + binarch + fs + "cj" + fs + "lib";

            // Jars are added as ${KCJ_LIB}/<jar>, so the path resolves through the script variable
            // rather than a fixed directory.
            String JCJLIBref = "${KCJ_LIB}" + fs;

            fileArray = fDir.list();

            try {
                RandomAccessFile fOld = new RandomAccessFile(fileLoc2, "rw");
                RandomAccessFile fWrite = new RandomAccessFile(fileLoc2
                        + "_tmp", "rw");

                // The script is read from fileLoc2 and the edited copy written to fileLoc2_tmp;
                // cjDoEdits swaps them afterwards.
                while ((line = fOld.readLine()) != null) {

                    // Each line falls into one of three cases: a CLASSPATH export, a
                    // ${JAVA_HOME}/bin/java command line, or any other line, which is copied
                    // except for the NVWC_HOME replacement.
                    if (line.indexOf("export CLASSPATH") == -1) {
                        if (line.indexOf("${JAVA_HOME}/bin/java") == -1) {
                            // Drop exports the script already has
                            Enumeration en = nvExports.keys();
                            while (en.hasMoreElements()) {
                                String key = (String) en.nextElement();
                                if (line.indexOf(key) != -1) {
                                    nvExports.remove(key);
                                }
                            }
                            // An existing NVWC_HOME export is replaced by the value captured from
                            // the previous script; with no captured value the line stays as
                            // generated.
                            if (line.indexOf("export NVWC_HOME=") != -1) {
                                if (NVWC_HOME != null)
                                    line = "export NVWC_HOME=" + NVWC_HOME;
                                NVWC_HOME_FOUND = true;
                            }
                            fWrite.writeBytes(line + "\n");
                            continue;
                        }

                        // java command line: insert missing -D options
                        String fixLine = line;
                        // Missing options are inserted just before the first " -D", each at that
                        // same spot: "java -Dfoo=1 x" gains the NetView options ahead of -Dfoo=1;
                        // a java line with no " -D" is left unchanged.
                        int p = fixLine.indexOf(" -D");
                        if (p != -1) {
                            Enumeration en = nvOptions.keys();
                            while (en.hasMoreElements()) {
                                String key = (String) en.nextElement();
                                if (fixLine.indexOf(key) == -1) {
                                    fixLine = fixLine.substring(0, p)
                                            + nvOptions.get(key)
                                            + fixLine.substring(p);
                                }
                            }
                        }
                        fWrite.writeBytes(fixLine + "\n");
                        continue;
                    }

                    // CLASSPATH line: add the NetView setup before it
                    if (nvExports.size() > 0) {
                        // The NetView block is written just before each CLASSPATH line; NVWC_HOME
                        // defaults to "/nvwc" when the script had no such export and no value was
                        // captured.
                        if (!NVWC_HOME_FOUND) {
                            fWrite.writeBytes("\n# update this variable "
                                    + "after installing NetView WebConsole\n"
                                    + "export NVWC_HOME="
                                    + (NVWC_HOME == null ? "\"/nvwc\""
                                            : NVWC_HOME) + "\n");
                        }
                        // The remaining exports are set only if registry/ittpd.ver exists,
                        // NVWC_HOME is non-empty and NVWC_HOME/lib/launch.jar exists; otherwise
                        // NV_INST_FLAG becomes NO.
                        fWrite.writeBytes("\nif [ -f " + gskitdir + fs
                                + "registry" + fs + "ittpd.ver" + " -a " + "-n "
                                + "\"${NVWC_HOME}\"" + " -a " + "-f "
                                + "\"${NVWC_HOME}\"/lib/launch.jar" + " ]\n");
                        fWrite.writeBytes("then\n");
                        Enumeration en = nvExports.elements();
                        while (en.hasMoreElements()) {
                            fWrite.writeBytes((String) en.nextElement() + "\n");
                        }
                        fWrite.writeBytes("else\n  export NV_INST_FLAG=NO\nfi\n\n");
                    }

                    // This fallback is written before each CLASSPATH line whether or not any
                    // exports were missing.
                    fWrite.writeBytes("# If NVWC_HOME is not defined check if "
                            + "we can launch NetView\n");
                    fWrite.writeBytes("# Web Console from NetView Server installation\n");
                    fWrite.writeBytes("if [ \"${NV_INST_FLAG}\" = \"NO\" ];then\n");
                    fWrite.writeBytes("  if [ -f /usr/OV/www/webapps/netview"
                            + "/launch.jar ];then\n");
                    fWrite.writeBytes("    export NV_INST_FLAG=YES\n");
                    fWrite.writeBytes("    export NVWC_WORKING_DIR="
                            + "/usr/OV/www/webapps/netview\n");
                    fWrite.writeBytes("    export NVWC_JAVA=/usr/OV/jre/bin/java\n");
                    fWrite.writeBytes("  fi\n");
                    fWrite.writeBytes("fi\n\n");

                    // Append the jars listed in the .inf files to the CLASSPATH
                    for (int i2 = 0; i2 < fileArray.length; i2++) {
                        // Names ending in "inf" (any case) are read, without requiring the dot.
                        if (!fileArray[i2].toLowerCase().endsWith("inf")) {
                            continue;
                        }

                        File infFile = new File(fDir + fs + fileArray[i2]);
                        if (infFile.canRead() && infFile.isFile()) {
                            RandomAccessFile rInfile = new RandomAccessFile(fDir + fs
                                    + fileArray[i2], "r");
                            String tmpLine;
                            // Reading stops at end of file or the first empty line; each jar name
                            // is the text before the first space, e.g. "a.jar 1.0" adds
                            // ":${KCJ_LIB}/a.jar".
                            while ((tmpLine = rInfile.readLine()) != null
                                    && tmpLine.length() != 0) {
                                String jar = tmpLine.substring(0, tmpLine.indexOf(" "));
                                line = line + ":" + JCJLIBref + jar;
                            }
                            rInfile.close();
                        }
                    }
                    fWrite.writeBytes(line + "\n");

                }

                fOld.close();
                fWrite.close();

            } catch (IOException ie) {
                RAS.exception(ie, "ERROR - unable to complete "
                        + "processing for script " + fileLoc2);

                Object[] txtParms = { fileLoc2 };
                System.out.println(MessageFormat.format(
                        Messages.getString("KCIIN0387E"), txtParms));
            }
        }

        RAS.exit(RASLevel.DEBUG_MID);
        return;
    }

    // returns the rest of the first line that starts with needFor, no tokenizing
    static String lookFor(String file1, String needFor) {

        // Returns the text after needFor on the first line that starts with it, e.g. "export
        // NVWC_HOME=/opt/nv" gives "/opt/nv"; null when the file is missing or no line matches.
        Object[] parms = { file1, needFor };
        RAS.entry(RASLevel.DEBUG_MID, parms);

        File f = null;
        String buff = null;
        String s = null;

        try {
            f = new File(file1);

            if (f.exists()) {

                BufferedReader br = new BufferedReader(new FileReader(file1));

                // Scanning stops at the first match, so later lines with the same prefix are
                // ignored.
                while (buff == null && (s = br.readLine()) != null) {
                    if (s.startsWith(needFor))
                        buff = s.substring(needFor.length());
                }
                br.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            RAS.exception(e);
        }

        RAS.exit(RASLevel.DEBUG_MID, buff);
        return buff;
    }

    //
    // Create the KICMIBI file for the IC agent
    //
    public static void icCreateKicmibi(String installDir, String platformCode,
            Hashtable settings) {

        // Writes <installDir>/<platformCode>/ic/work/KICMIBI from the DS_HOST_n, DS_PORT_n,
        // DS_COMMUNITY_n and DS_VERSION_n settings, with version-specific entries and combined
        // entries.
        Object[] parms = { installDir, platformCode, settings };
        RAS.entry(RASLevel.DEBUG_MID, parms);

        String productCode = "ic";
        File newConfig;
        RandomAccessFile fToWrite;
        String fileName = "";
        String servCnt = "administrator";
        String dfltInt = "30";
        String dfltCnt = "1";
        int numRows = 10;
        int pktCount = 0;
        int pass = 0;

        // Process through, once for 4.2 agents, once for 4.3 agents, and a 
        // third time for combined entries

        try {

            // File name
            newConfig = new File(installDir + fs + platformCode + fs
                    + productCode + fs + "work");

            // A missing work directory means nothing is written.
            if (!newConfig.exists()) {
                RAS.exit(RASLevel.DEBUG_MID);
                return;
            }

            // The old KICMIBI is deleted first because "rw" mode would otherwise write over it
            // without truncating.
            fileName = installDir + fs + platformCode + fs + productCode + fs
                    + "work" + fs + "KICMIBI";

            // Does it exist? Delete if it does
            newConfig = new File(fileName);
            if (newConfig.exists()) {
                newConfig.delete();
            }
            fToWrite = new RandomAccessFile(fileName, "rw");

            // A defined INTERVAL setting replaces the default interval of 30.
            String INTERVAL = (String) settings.get("INTERVAL");
            if (Utilities.isDefined(INTERVAL)) {
                dfltInt = INTERVAL;
            }

            // Pass 0 collects 4.2 servers, pass 1 collects 4.3 servers and pass 2 collects every
            // defined server regardless of version.
            for (pass = 0; pass < 3; pass++) {

                pktCount = 0;
                String packetHdr = "<undefined server>";

                // The servers are numbered DS_HOST_1, DS_HOST_2, ... and are
                // written in that order.
                String packetbody = "AGENTINFO=( ";

                // Servers are numbered from 1 and at most 9 are read, since the loop stops before
                // numRows (10).
                for (int i = 1; i < numRows; i++) {
                    String s = new Integer(i).toString();
                    String DS_HOST = "DS_HOST_" + s;

                    // Leave once Hosts run out
                    if (!settings.containsKey(DS_HOST)) {
                        // The first missing DS_HOST_n key ends the list, so DS_HOST_1 and
                        // DS_HOST_3 without DS_HOST_2 yield only the first server.
                        break;
                    }

                    String dsHost = (String) settings.get(DS_HOST);

                    // A key that is present but holds an undefined host is skipped without ending
                    // the list.
                    if (Utilities.isDefined(dsHost)) {

                        String dsPort = (String) settings.get("DS_PORT_" + s);
                        String dsCommunity = (String) settings.get("DS_COMMUNITY_" + s);
                        String dsVersion = (String) settings.get("DS_VERSION_" + s);
                        
                        // 4.2 agents
                        if (dsVersion.equals("4.2") && pass==0) {
                            if (pktCount > 0)
                                packetbody = packetbody + ", ";
                            packetHdr = "WICS_SERVER";
                            packetbody = packetbody + "{" + dsHost
                                    + "[" + dsPort + "] "
                                    + dsCommunity + "}";
                            pktCount++;
                        }
                        // 4.3 agents
                        else if (dsVersion.equals("4.3") && pass==1) {
                            if (pktCount > 0)
                                packetbody = packetbody + ", ";
                            packetHdr = "WICS_SERVER43";
                            packetbody = packetbody + "{" + dsHost
                                    +  "[" + dsPort + "] "
                                    + dsCommunity + "}";
                            pktCount++;
                        }
                        // Combined entry
                        else if (pass==2) {
                            if (pktCount > 0)
                                packetbody = packetbody + ", ";
                            packetbody = packetbody + "{" + dsHost
                                    + "[" + dsPort + "] "
                                    + dsCommunity + "}";
                            pktCount++;
                        }
                    }                    
                }               

                // First two passes write a single entry; the combined pass
                // writes the collaboration and connector entries.
                if (pass<=1 && pktCount>0) {
                    // A version pass writes its line only when it found servers: a 4.3 server h1
                    // on port 161 with community comm gives "AGENTINFO=( {h1[161] comm} )
                    // INTERVAL=30 APPLNAME=KIC ATTRGROUP=WICS_SERVER43".
                    fToWrite.writeBytes(packetbody + " )" + " INTERVAL=" + dfltInt + " APPLNAME=KIC" + " ATTRGROUP=" + packetHdr + "\n");
                } else if (pass == 2) {
                    // The combined pass always writes two lines with the same body, one for
                    // WICS_COLLABORATION and one for WICS_CONNECTOR.
                    fToWrite.writeBytes(packetbody + " )" + " INTERVAL=" + dfltInt + " APPLNAME=KIC" + " ATTRGROUP=WICS_COLLABORATION\n");
                    fToWrite.writeBytes(packetbody + " )" + " INTERVAL=" + dfltInt + " APPLNAME=KIC" + " ATTRGROUP=WICS_CONNECTOR\n");
                }
            }            

            fToWrite.close();

            // If file was created, but no records retrieved; then delete the
            // file
            newConfig = new File(fileName);
            // pktCount now holds the combined pass's count, so the file is removed only when no
            // server at all was defined.
            if (pktCount==0 && (newConfig != null && newConfig.exists())) {
                newConfig.delete();
            }

        } catch (IOException ie) {
            // print out error message
            RAS.exception(ie, "ERROR - unable to create KICMIBI file.");
            System.out.println(Messages.getString("KCIIN0388E"));
        }

        RAS.exit(RASLevel.DEBUG_MID);
        return;
    }

    /**
     * Create the kieds.cfg file in <installDir>/<platformCode>/ie/files and,
     * when WICSHOST is defined, the Start<WICSHOST>.sh script in
     * <installDir>/<platformCode>/ie/bin for the IE agent.
     * 
     * @param installDir
     * @param platformCode
     * @param settings
     */
    public static void ieCreateKieds(String installDir,
            String platformCode, Hashtable settings) {
            
        // Writes ie/files/kieds.cfg from the settings and, when WICSHOST is defined, the one-line
        // ie/bin/Start<WICSHOST>.sh script.
        Object[] parms = { installDir, platformCode, settings };
        RAS.entry(RASLevel.DEBUG_MID, parms);

        String productCode = "ie";

        // Both WICS values are read before the try, so the start script below can use them even if
        // writing kieds.cfg failed.
        String WICSHOST = (String) settings.get("WICSHOST");
        String WICSDIR = (String) settings.get("WICSDIR");
        String WICSLOGNAME = "";
        String WICSVERSION = "";
        String LISTENER1 = "";

        try {

            // Set file name
            String fileName = installDir
                    + fs
                    + platformCode
                    + fs
                    + productCode
                    + fs
                    + "files"
                    + fs
                    + "kieds.cfg";

            // Does it exist? Delete if it does
            File newConfig = new File(fileName);
            if (newConfig.exists()) {
                newConfig.delete();
            }

            // Obtain values from response file
            RandomAccessFile fToWrite = new RandomAccessFile(fileName, "rw");

            // A missing setting is written as the text "null", because string concatenation turns
            // null into "null".
            LISTENER1 = (String) settings.get("ICHOST");
            WICSLOGNAME = (String) settings.get("WICSLOGNAME");
            WICSVERSION = (String) settings.get("WICSVERSION");

            // Write OUT to created file
            fToWrite.writeBytes(LISTENER1 + "\n");
            // The second line joins WICSDIR, WICSLOGNAME, WICSHOST and WICSVERSION with commas, in
            // that order.
            fToWrite.writeBytes(WICSDIR+ "," + WICSLOGNAME + ","
                    + WICSHOST + "," + WICSVERSION + "\n");           

            fToWrite.close();
        } catch (IOException ie) {
            // print out error message
            RAS.exception(ie, "ERROR - unable to create kieds.cfg file");
            System.out.println(Messages.getString("KCIIN0389E"));
        }

        // Without a defined WICSHOST no start script is created.
        if (!Utilities.isDefined(WICSHOST)) {
            RAS.exit(RASLevel.DEBUG_MID);
            return;
        }
        
        try {
            // Create Start<WICSHOST>.sh
            String fileName2 = installDir + fs + platformCode + fs
                    + productCode + fs + "bin" + fs + "Start" + WICSHOST + ".sh";

            // WICSHOST forms the script name, e.g. srv1 gives Startsrv1.sh.
            RandomAccessFile fToWrite = new RandomAccessFile(fileName2, "rw");
            // Truncating first ensures no text from an earlier, longer script remains after the
            // new line.
            fToWrite.setLength(0);

            // The script passes its first two arguments as the -u and -p values of ics_manager
            // -start.
            fToWrite.writeBytes(WICSDIR + "/bin/ics_manager -start -u$1 -p$2" + "\n");

            fToWrite.close();
            
            // Make it executable
            String cmd = "chmod 755 " + fileName2;
            // chmod is called by name here rather than through whereIsCmd; a non-zero result
            // prints KCIIN0390E.
            ProcessRunner pr = ProcessRunner.runProcess(cmd);
            int rc = pr.getResult();
            if (rc != 0) {
                System.out.println(Messages.getString("KCIIN0390E"));
                RAS.traceText(RASLevel.DEBUG_MIN, "ERROR - unable to complete "
                        + "Server start script");
            }
            
        } catch (IOException ie) {
           
            RAS.exception(ie, "ERROR - unable to create Server start script");
            System.out.println(Messages.getString("KCIIN0391E"));
            
        } catch (InterruptedException ie) {
            
            RAS.exception(ie, "ERROR - unable to complete Server start script");
            System.out.println(Messages.getString("KCIIN0392E"));
        }

 
        RAS.exit(RASLevel.DEBUG_MID);
    }

    // WebLogic agent configuration: set the running host name, store the
    // scrambled password in the config data, update kwlconf.xml and the MDL,
    // then put the unscrambled password back into the config data.
    public static void wlConfig(String installDir, String platformCode, Hashtable settings) throws ITMException {

        Object[] parms = { installDir, platformCode };
        RAS.entry(RASLevel.DEBUG_MID, parms);
        
        String productCode = "wl";
        // hostName keeps "unknown!" when the local host name cannot be resolved.
        String fileName = "", hostName = "unknown!";
        DBUtils dbu;

        // Get Configuration Info from DB
        fileName = installDir + fs + "config" + fs + ".ConfigData" + fs + "k"
                + productCode + "env";

        Vector x = MoreCSI.getBigKFile(fileName);

        // Create DBUtils object
        dbu = new DBUtils(platformCode, x);

        // Use the primary IP as the running host name if set, otherwise the host name.
        try {
            // The host name is resolved before PRIMARYIP is checked, even when PRIMARYIP will be
            // used.
            hostName = Utilities.GetHostName();
        } catch (UnknownHostException e) {
            RAS.exception(e, "Could not get hostname...");
            System.out.println(Messages.getString("KCIIN0393E"));
        }        
        String lIP = (String) settings.get("PRIMARYIP");

        // RUNNINGHOSTNAME takes PRIMARYIP when it is defined and the resolved host name otherwise;
        // the value goes into the caller's settings table.
        if (Utilities.isDefined(lIP)) {
            settings.put("RUNNINGHOSTNAME", lIP);
        } 
        else {
            settings.put("RUNNINGHOSTNAME", hostName);
        }

        // Get password
        String pwd = (String)settings.get("WL_PSWD");
        // Without WL_PSWD the method returns before the config data is rewritten or kwlconf.xml
        // and the MDL are regenerated.
        if (!Utilities.isDefined(pwd)) {
            RAS.exit(RASLevel.DEBUG_MID);
            return; 
        }

        // Scramble the password and re-set it.
        String scrambledPw = EGG1.scramble(pwd, 1);
        // Storing the scrambled form first means the records written next, and the templates
        // filled from them, carry the scrambled password.
        settings.put("WL_PSWD", scrambledPw);

        // create the rows needed, and put the scrambled versions out
        Vector records = dbu.createKpcenvRecs(platformCode, settings);      

        try {
            // A failed write is logged only, and the file is still re-read below.
            MoreCSI.createBigKFile(fileName, records);
        } catch (ITMException e) {
            RAS.exception(e);
        }

        // The config data is re-read so the XML and MDL substitution uses exactly the rows that
        // were written.
        Vector newKpc = MoreCSI.getBigKFile(fileName);

        DBUtils dbunew = new DBUtils(platformCode, newKpc);

        // kwlconf.xml and KWL.MDL are generated while the config data holds the scrambled
        // password.
        wlXmlConfig(installDir, productCode, dbunew, platformCode);

        //Put the unscrambled password back and rewrite the config data

        settings.put("WL_PSWD", EGG1.unScramble(scrambledPw, 1));

        // After substitution the config data is rewritten with the value returned by
        // EGG1.unScramble, so the stored rows no longer hold the scrambled form.
        records = dbunew.createKpcenvRecs(platformCode, settings);
        try {
            MoreCSI.createBigKFile(fileName, records);
        } catch (ITMException e) {
            RAS.exception(e);
        }

        RAS.exit(RASLevel.DEBUG_MID);
        return;
    }

    public static void wlXmlConfig(String installDir, String WeblogicCode,
            DBUtils dbu3, String platformCode) 
    {
        Object[] parms = { installDir, WeblogicCode, dbu3, platformCode };
        RAS.entry(RASLevel.DEBUG_MID, parms);

        File f1 = null;

        // Pertinent variable declarations
        String fileName3, fileLoc3, fileLoc4, fileLoc5;

        //
        // Do the Weblogic xml file first
        //
        
        String originalDir = installDir + fs + platformCode + fs + WeblogicCode + fs + "original" + fs;
        String binDir      = installDir + fs + platformCode + fs + WeblogicCode + fs + "bin"      + fs;

        fileName3 = "kwlconf.xml";
        
        // For kwlconf.xml the template is original/kwlconf.template and the output
        // bin/kwlconf.xml.
        fileLoc4 = originalDir + fileName3;
        fileLoc5 = originalDir + "kwlconf.template";
        fileLoc3 = binDir + fileName3;
        
        //
        // Do env sub and copy from original to bin
        //
        if (new File(fileLoc4).exists()) {
            try {
                f1 = new File(fileLoc5); 
                // The template is copied from the original only on the first run; later runs reuse
                // it, so substitution keeps starting from the text first copied.
                if (!f1.exists()) {
                    Utilities.CopyFile(fileLoc4, fileLoc5);
                }
                // DoEnvSub fills the template with dbu3's values; an IOException prints KCIIN0394E
                // and the MDL step still runs.
                Utilities.DoEnvSub(fileLoc5, fileLoc3, dbu3);
            } catch (IOException ie) {
                RAS.exception(ie, "ERROR - method "
                        + "\"Utilities.CopyFile\" " + "failed for kwlconf.xml.");
                System.out.println(Messages.getString("KCIIN0394E"));
            }
        }
        
        //
        // Now do the same for the MDL.
        //
        originalDir = installDir + fs + platformCode + fs + WeblogicCode + fs + "original" + fs;
        String mdlDir      = installDir + fs + platformCode + fs + WeblogicCode + fs + "metafiles"      + fs;

        fileName3 = "KWL.MDL";
        
        fileLoc4 = originalDir + fileName3;
        // The MDL keeps its first copy as original/KWL.MDL_save and writes metafiles/KWL.MDL from
        // it.
        fileLoc5 = originalDir + "KWL.MDL_save";
        fileLoc3 = mdlDir + fileName3;
        
        //
        // Do env sub and copy from original to MDL
        //
        if (new File(fileLoc4).exists()) {
            try {
                f1 = new File(fileLoc5); 
                // As with the XML file, an existing KWL.MDL_save is never refreshed from
                // original/KWL.MDL.
                if (!f1.exists()) {
                    Utilities.CopyFile(fileLoc4, fileLoc5);
                }
                Utilities.DoEnvSub(fileLoc5, fileLoc3, dbu3);
            } catch (IOException ie) {
                RAS.exception(ie, "ERROR - method "
                        + "\"Utilities.CopyFile\" " + "failed for KWL.MDL");
                System.out.println(Messages.getString("KCIIN0395E"));
            }
        }
        
        RAS.exit(RASLevel.DEBUG_MID);
        return;
    }

    //
    // Check whether any TPS package at version 610 or later is installed
    //
    private static boolean anyTpsInstalled(String installDir) {
        RAS.entry(RASLevel.DEBUG_MID, installDir);

        boolean lInstalled = false;

        // Returns false when no product information is available; otherwise scans every installed
        // product entry until a match is found.
        InstalledProducts ip = new InstalledProducts(installDir);

        if (!ip.isProdInfoAvailable()) {
            lInstalled = false;
        } else {

            Vector vPI = ip.getAllProdInfo();
            int sz = vPI.size();

            // Each entry's package name is the text before '|'; entries whose name lacks '|',
            // including those whose lookup failed and left "", are skipped.
            for (int i = 0; i < sz; ++i) {
                // get the next entry in the vector
                String buff = (String) vPI.elementAt(i);
                // chop it up into pieces
                String lPkgname = "";
                try {
                    lPkgname = ip.getPkgNameFromFullDesc(buff);
                } catch (ITMException e) {
                    RAS.exception(e);
                }

                if (lPkgname.indexOf('|') < 0) {
                    continue;
                }
                String p = lPkgname.substring(0, lPkgname.indexOf('|'));
                // A candidate ends in "tps" and does not start with p5, pk or pv, e.g. "abctps".
                if (p.endsWith("tps") && !p.startsWith("p5")
                        && !p.startsWith("pk") && !p.startsWith("pv")) {

                    Vector pV = ip.getAVerFile(p);

                    // The first candidate whose .ver file gives a version of at least 610 makes
                    // the result true and ends the scan; candidates with no .ver rows are passed
                    // over.
                    if (pV.size() > 0) {
                        int x = ip.getIntFromVerFile(pV, "ver");
                        if (x >= 610) {
                            lInstalled = true;
                            break;
                        }
                    }
                }
            }
        }

        RAS.exit(RASLevel.DEBUG_MID, lInstalled);
        return lInstalled;
    }

    public static String CreateTmpfile(String pw1,String pw2) throws IOException, ClassNotFoundException {
        RAS.entry(RASLevel.DEBUG_MID);

        File tmpFile = null;
        String tmpFileName = null;
        // createTempFile uses the ".itm" prefix and, with a null suffix, the default ".tmp" suffix
        // in the default temporary directory.
        tmpFile = File.createTempFile(".itm", null);
        RandomAccessFile os2;
        // Deletion at JVM exit backs up the explicit deletes done by cqCheckDB2 after each script
        // run.
        tmpFile.deleteOnExit();
        os2 = new RandomAccessFile(tmpFile, "rw");
        if (os2 != null) {
            tmpFileName = tmpFile.getAbsolutePath();
            try {
                // chmod runs through ProcessRunner before writing, and its result is not read; an
                // interruption is rethrown as IOException.
                ProcessRunner.runProcess("chmod 644 "+tmpFileName);
            } catch (InterruptedException e) {
                throw new IOException(e.getMessage());
            }
            // The file holds two lines, "adminPW=<pw1>" and "DB2PW=<pw2>", and the returned
            // absolute path is passed to the DB2 scripts.
            os2.writeBytes("adminPW="+pw1+"\n");
            os2.writeBytes("DB2PW="+pw2+"\n");
            os2.close();
        }
        RAS.exit(RASLevel.DEBUG_MID, tmpFileName);
        return tmpFileName;       
    }

    public static void CreateChpassFile(String installDir,String dbUser,String dbPwd, String runArch)throws IOException,ClassNotFoundException{
        Object[] parms = { installDir, dbUser, runArch };
        RAS.entry(RASLevel.DEBUG_MID, parms);

        // Both files are opened first, which creates them, so the chmod commands below have files
        // to act on.
        RandomAccessFile os2 = new RandomAccessFile(installDir+fs+"logs"+fs+".mypwd", "rw");
        RandomAccessFile os3 = new RandomAccessFile(installDir+fs+"logs"+fs+"script.sh", "rw");

        //
        // Make the user information file secure
        //
        int rc;

        try {

            // .mypwd is restricted to 600 before the password is written to it; a chmod failure
            // prints KCIIN0396E and the password is still written.
            String cmd = Utilities.whereIsCmd("chmod") + " 600 "
                    + installDir + fs + "logs" + fs +".mypwd";

            ProcessRunner pRunner = ProcessRunner.runProcess(cmd);
            rc = pRunner.getResult();

            if (rc != 0) {
                RAS.traceText(RASLevel.DEBUG_MID, "ERROR - Unable " 
                        + "to make file " + installDir + fs+"logs, "+fs+".mypwd " 
                        + "read by owner only");

                Object txtParms[] = {installDir, fs, "logs", ".mypwd"};
                System.out.println(MessageFormat.format(Messages.getString("KCIIN0396E"), 
                        txtParms));
            }
        } catch (IOException e) {

            RAS.exception(e, "ERROR - unable to complete processing " + 
                    "for file " + installDir + fs + "bin, "+ fs + ".mypwd");

            Object txtParms[] = {installDir, fs, "bin", ".mypwd"};
            System.out.println(MessageFormat.format(Messages.getString("KCIIN0397E"), 
                    txtParms));
        } catch (InterruptedException ie) {

            RAS.exception(ie, "ERROR - unable to make file " +
                  installDir + fs+"bin, "+fs+".mypwd executable");

            Object txtParms[] = {installDir, fs, "bin", ".mypwd"};
            System.out.println(MessageFormat.format(Messages.getString("KCIIN0398E"), 
                    txtParms));
        }

        // The line has the form "<user>:<password>", which the generated script feeds to chpasswd.
        StringBuffer sb = new StringBuffer(dbUser);
        sb.append(":");
        sb.append(dbPwd);
        sb.append("\n");
        os2.writeBytes(sb.toString());

        try 
        {
            // script.sh is made 755 so MoreCSI.execCmd2 in checkDBUser can run it directly.
            String cmd = Utilities.whereIsCmd("chmod") + " 755 " + installDir + fs+"logs"+fs+"script.sh";
            ProcessRunner pRunner = ProcessRunner.runProcess(cmd);
            rc = pRunner.getResult();

            if (rc != 0) {
                RAS.traceText(RASLevel.DEBUG_MID,"ERROR - unable "
                        + "to make file " + installDir + fs + "bin, "
                        + fs+".mypwd executable");

                Object txtParms[] = {installDir, fs, "logs", "script.sh"};
                System.out.println(MessageFormat.format(Messages.getString("KCIIN0399E"), 
                        txtParms));
            }
        } catch (IOException e) {

            RAS.exception(e, "ERROR - unable to complete processing " +
                          "for file " + installDir + fs+"logs, " 
                          + fs+"script.sh");

            Object txtParms[] = {installDir, fs, "logs", "script.sh"};
            System.out.println(MessageFormat.format(Messages.getString("KCIIN0400E"), 
                    txtParms));
        } catch (InterruptedException ie) {

            RAS.exception(ie, "ERROR - unable to make file " + 
                          installDir + fs+"logs, " + fs+"script.sh");

            Object txtParms[] = {installDir, fs, "logs", "script.sh"};
            System.out.println(MessageFormat.format(Messages.getString("KCIIN0401E"), 
                    txtParms));
        }

        os3.writeBytes("#!/bin/ksh\n");
        boolean AIX = true;

        // Architectures starting with "l" use /usr/sbin/chpasswd; all others use /usr/bin/chpasswd
        // with -c.
        if (runArch.startsWith("l"))
            AIX = false;

        StringBuffer sb1 = new StringBuffer();

        if (AIX)
            sb1.append("/usr/bin/chpasswd -c");
        else
            sb1.append("/usr/sbin/chpasswd");

        // The finished script is "#!/bin/ksh" followed by "<chpasswd> <
        // <installDir>/logs/.mypwd".
        sb1.append(" <  ");
        sb1.append(installDir+fs+"logs"+fs+".mypwd");
        sb1.append("\n");
        os3.writeBytes(sb1.toString());
        os3.close();
        
        os2.close();
        RAS.exit(RASLevel.DEBUG_MID);
    }
    
    // All interactions with the plugin module should be isolated in here                        
     static boolean executeComponentPluginProcessing(String stage, String installDir, String product, String codeLina, String binArch, String verFile) 
     {
          // Returns true when the plugin's result file reports code 050 or 100; both calls in
          // configureAgent ignore the result.
          Object[] parms = {stage, installDir, product, codeLina, binArch, verFile};
          RAS.entry(RASLevel.DEBUG_MID, parms);
 
          int return_code = 0;

          // Get the specific data we need for the method calls
          String platformCode = "";
          String vrmf         = "";
          
          // A .ver path ending in "None.ver" has nothing to read, so the platform code and VRMF
          // passed to the plugin stay empty strings.
          if (!verFile.endsWith("None.ver"))
          {
              // If there is a verFile then populate the field with the correct
              // info -- otherwise there is nothing to find in it.
              platformCode = InstallComponentPluginCall.getKeyValueFromVerFile(verFile, "runArch");
              vrmf         = InstallComponentPluginCall.getKeyValueFromVerFile(verFile, "VRMF");
          }
          RAS.traceText(RASLevel.DEBUG_MID, "binArch: " + platformCode);
          RAS.traceText(RASLevel.DEBUG_MID, "vrmf: " + vrmf);
          
          // The plugin receives the runArch and VRMF values read from the .ver file, not the
          // binArch argument, which only appears in the trace.
          InstallComponentPluginCall.executeComponentPluginProcessingConfig(stage, installDir, product, codeLina, platformCode, vrmf);
          
          // Finally, return whether the plugin reported an error.
          boolean pluginError = displayPluginReturnValues(installDir, stage, "config", installDir);
          
          RAS.exit(RASLevel.DEBUG_MID, pluginError);
          return pluginError;
      }

    
     static private boolean displayPluginReturnValues(String installDir, String stage, String context, String installDir1)
      {
          Object parms[] = {installDir, stage, context, installDir1};
          RAS.entry(RASLevel.DEBUG_MID, parms);
          
          boolean failTest = false;
          
          String returnCodeLabel = "INST_COMP_PLUGIN_RETURN_CODE:";
                    
          // The result file name combines context and stage, e.g.
          // plugin_results_config-preconfig.out under the plugin temp directory's logs folder.
          String masterReturnFile = InstallComponentPluginCall.getPluginTempDir()+File.separatorChar + "logs" + 
                  File.separatorChar + "plugin_results_" + context + "-" + stage + ".out";
          RAS.traceText(RASLevel.DEBUG_MID, "masterReturnFile: "+masterReturnFile);
          
          File testReturn = new File(masterReturnFile);
          
          if (testReturn.exists()) 
          {
              RAS.traceText(RASLevel.DEBUG_MID, "Test file exists: "+masterReturnFile);
              
              String fContent = FileOperations.readFileToString(masterReturnFile);
              
              int idx;
              
              // The return code is the three characters right after INST_COMP_PLUGIN_RETURN_CODE:;
              // a file without the label reports no failure.
              if ((idx = fContent.indexOf(returnCodeLabel))!=-1)
              {
                  // The return code is the 3 characters after the label
                  String codePlusDelim = fContent.substring(idx + returnCodeLabel.length(), 
                                                            idx + returnCodeLabel.length() + 3);
                  
                  
                  // Only 050 and 100 (compared ignoring case) count as failures; any other code is
                  // neither displayed nor reported.
                  if (codePlusDelim.equalsIgnoreCase("050") ||
                      codePlusDelim.equalsIgnoreCase("100"))
                  {                
                      failTest = true;
                      
                      
                      // The label, the three-digit code and one following delimiter are cut out:
                      // "text INST_COMP_PLUGIN_RETURN_CODE:050\nmore" becomes "text more".
                      String s1 = fContent.substring(0,idx);
                      String s2 = fContent.substring(idx+returnCodeLabel.length()+4,fContent.length());
                      
                      String result = s1 + s2;
                     // When JFrame1.InstallerMessages is set, the output goes through
                     // jmanage_agents1.WriteMessage; otherwise it is printed to the console.
                     if (JFrame1.InstallerMessages != null) {
                     	jmanage_agents1.WriteMessage("");
                  	    jmanage_agents1.WriteMessage(MessageFormat.format(
                				                                         Messages.getString("KCIIN2469I"),
                				                                         new Object[] { stage }));
                  	    jmanage_agents1.WriteMessage("");
                  	    jmanage_agents1.WriteMessage(result);
                  	    jmanage_agents1.WriteMessage("");
                     }
                     else {
                         System.out.println("");
                         System.out.println("");
                         System.out.println(MessageFormat.format(Messages.getString("KCIIN2468I"), 
                                            new Object[] {stage}));
                         System.out.println("");
    
                         System.out.println(result);
                         System.out.println("");
                         System.out.println("================================================================================");
                         System.out.println("");
                         System.out.println("");
                         
                         // Only the console path deletes the result file; in the GUI path it stays
                         // on disk.
                         testReturn.delete(); // clean it up once it has been displayed
                     }                    
                  }
              }              
          }
          else 
          {
              RAS.traceText(RASLevel.DEBUG_MID, "Test file DOESN'T exist - skip displaying anything"+masterReturnFile);
          }
          
          RAS.exit(RASLevel.DEBUG_MID, failTest);
          return failTest;
      }
}
