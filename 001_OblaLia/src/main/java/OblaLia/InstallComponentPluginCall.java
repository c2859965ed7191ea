/*
 * Builds a properties file that describes one plugin call point, passes its path to
 * PluginProcessing.process and returns that call's result. The install path first appends the
 * installed and available version tables to a trace log. It then turns those tables and the
 * selected jar names into product key lists, and adds operation, VRMF and architecture entries for
 * each selected product. The component path writes a single product entry from values the caller
 * supplies. Both paths put the file in a "logs" folder under getPluginTempDir, which ends the JVM
 * when no directory can be found.
 */
package OblaLia;

import com.ibm.icu.text.MessageFormat;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.plugin.PluginProcessing;
import com.ibm.tivoli.monitoring.install.utils.DateUtil;
import com.ibm.tivoli.monitoring.install.utils.FileOperations;
import com.ibm.tivoli.monitoring.install.utils.GeneralUtil;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Holds only static helpers and no state of its own. The only shared mutable value it reads is
 * CandleInstall.savedExistingCQLIJarFile.
 */
public class InstallComponentPluginCall
{
	public static final char assignSep = '=';

	public InstallComponentPluginCall()
	{
	}

	/**
	 * The install-time entry point. The version tables map product keys to Vectors of ver-file
	 * lines, and pkgNames holds selected jar file names. When onlyPC is not null, only selected
	 * jars whose first two characters equal it are processed. Returns the plugin result, or -1
	 * when nothing was selected. A pkgPath that does not end in "unix" ends the JVM.
	 */
	public static int executeComponentPluginProcessing(String valCallType, String pkgPath, Vector pkgNames, String itmHome, Hashtable currentInstalledPkgs, Hashtable currentAvailablePkgs, String cArch, String onlyPC)
	{
		int rc;
		Object objArray[] = { valCallType, pkgPath, pkgNames, itmHome, currentInstalledPkgs, currentAvailablePkgs, cArch, onlyPC };
		RAS.entry(RASLevel.DEBUG_MID, objArray);
        // A seconds-based timestamp goes into the header so that each run's block can be found in
        // the trace file, which is appended to and keeps growing across runs.
        String dtstamp = DateUtil.convertSecondsToDate(DateUtil.getCurrentTime() / 1000L, true, 1);
        String traceHeader = (new StringBuilder()).append("STAMP: install-").append(valCallType).append("-").append(dtstamp).append("=====================================================").toString();
        String traceFile = (new StringBuilder()).append(itmHome).append(File.separatorChar).append("logs").append(File.separatorChar).append("install_plugin_trace_verfiles.log").toString();
        // Each write appends to itmHome/logs/install_plugin_trace_verfiles.log. The tables are
        // dumped with Hashtable.toString, in the form {key=[lines], ...}.
        FileOperations.writeLineToFile("\n\n\n\n", traceFile, true);
        FileOperations.writeLineToFile(traceHeader, traceFile, true);
        FileOperations.writeLineToFile("\n", traceFile, true);
        FileOperations.writeLineToFile("CURRENT VER FILES:", traceFile, true);
        FileOperations.writeLineToFile(currentInstalledPkgs.toString(), traceFile, true);
        FileOperations.writeLineToFile("\n", traceFile, true);
        FileOperations.writeLineToFile("NEW VER FILES:", traceFile, true);
        FileOperations.writeLineToFile(currentAvailablePkgs.toString(), traceFile, true);
		String installMedia = "";
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("pkgPath we are about to examine: ").append(pkgPath).toString());
        // Derives the media root from the package path. For example, "/media/unix" loses its last
        // five characters (the separator and "unix") to give "/media", and becomes
        // "/media/InstallITM". Whether that directory exists is only traced and does not stop
        // processing.
        if(pkgPath.endsWith("unix"))
		{
			int pkgPathLength = pkgPath.length();
			// Assumes at least one character comes before "unix". With pkgPath equal to "unix" the
			// end index is -1 and substring throws.
			String tempInstallMedia = pkgPath.substring(0, pkgPathLength - 5);
            RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("installMedia after we're done taking off [/unix]: [").append(tempInstallMedia).append("]").toString());
            installMedia = (new StringBuilder()).append(tempInstallMedia).append(File.separatorChar).append("InstallITM").toString();
            RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("installMedia after we're done trimming and adding: ").append(installMedia).toString());
			if((new File(installMedia)).exists())
                RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("we checked and the dir installMedia does exist: ").append(installMedia).toString());
			else
                RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("we checked and the dir installMedia does NOT exist: ").append(installMedia).toString());
		} else
		{
            // Prints and logs the error and ends the JVM with -1, so none of the code below runs
            // for such a path.
            RAS.traceText(RASLevel.DEBUG_MID, "Install plugin processing: An error has occurred - Reason: pkgPath doesn't end in \"unix\"");
			Object Dialogs[] = { pkgPath };
			System.out.println(MessageFormat.format(Messages.getString("KCIIN2337E"), Dialogs));
			RAS.logText("KCIRAS0280", Dialogs);
			System.out.println(Messages.getString("KCIIN2338I"));
			RAS.logText("KCIRAS0281");
			RAS.exit(RASLevel.DEBUG_MID, -1);
			System.exit(-1);
		}
        // getPluginTempDir may end the JVM. It only returns a path, and the directory is created
        // further down.
        String tempDir = getPluginTempDir();
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("curVerFiles before we get the currentInstalledList: ").append(pkgNames).toString());
        // Each entry has the form "code:key", where code is the key's first two characters. For
        // example, key "abxy" gives "ab:abxy". The order follows Hashtable enumeration and is not
        // defined.
        Vector currentInstalledList = getProductCodesFromHash(currentInstalledPkgs);
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("currentInstalledList: ").append(currentInstalledList).toString());
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("newVerFiles before we get the currentAvailableList: ").append(pkgNames).toString());
        Vector currentAvailableList = getProductCodesFromHash(currentAvailablePkgs);
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("currentAvailableList: ").append(currentAvailableList).toString());
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("pkgNames before we get the currentSelectedList: ").append(pkgNames).toString());
        // Jar names become "code:name-without-.jar". For example, "abxy.jar" gives "ab:abxy". A
        // name without ".jar" makes this call throw.
        Vector currentSelectedList = getProductCodesFromVector(pkgNames);
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("currentSelectedList: ").append(currentSelectedList).toString());
		// The temp directory is created before its logs subfolder because the subfolder lives
		// inside it.
		FileOperations.mkDir(tempDir);
        String logPath = (new StringBuilder()).append(tempDir).append(File.separatorChar).append("logs").toString();
		FileOperations.mkDir(logPath);
        // For example, valCallType "post" gives
        // .../logs/install_plugin_args_install-post.properties. A later run with the same call
        // type overwrites the file.
        String propsFile = (new StringBuilder()).append(logPath).append(File.separatorChar).append("install_plugin_args_").append("install-").append(valCallType).append(".properties").toString();
		Properties props = new Properties();
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("tempDir: ").append(tempDir).toString());
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("propsFile: ").append(propsFile).toString());
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("installMedia: ").append(installMedia).toString());
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("cArch: ").append(cArch).toString());
		// Properties.setProperty rejects null values, so itmHome and cArch must be non-null or a
		// NullPointerException is thrown here.
		props.setProperty("ITM_HOME", itmHome);
		props.setProperty("INSTALL_MEDIA_ROOT", installMedia);
		props.setProperty("INSTALL_TYPE", "install");
		props.setProperty("CALLPOINT_LOCATION", valCallType);
		props.setProperty("COMP_ARCH", cArch);
		String valINSTALLED_PRODUCTS = "";
		String valAVAILABLE_PRODUCTS = "";
		String valUNINSTALL_PRODUCTS = "";
		String valSELECTED_PRODUCTS = "";
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("Processing this list - currentInstalledList: ").append(currentInstalledList).toString());
		// tempVector holds the keys already added to the current list, so each key appears at most
		// once. It is recreated before each list.
		Vector tempVector = new Vector();
		if(currentInstalledList != null)
		{
            RAS.traceText(RASLevel.DEBUG_MID, "Processing this list - currentInstalledList - not null");
			int i = 0;
			// Walks the list in order. Each entry is split at its first ':' into the two-letter
			// code and the full key, and each new key is appended with a trailing comma, for
			// example "abxy,cdzz,". That comma is removed only when the file is about to be
			// written.
			do
			{
				if(i >= currentInstalledList.size())
					break;
				String curKey = (String)currentInstalledList.elementAt(i);
				// Entries built by the helpers always contain ':'. An entry without one would give
				// indexOf -1 and make substring throw.
				String curParm = curKey.substring(0, curKey.indexOf(':'));
                String curVal = curKey.substring(curKey.indexOf(':') + 1, curKey.length());
				if(tempVector.contains(curVal))
				{
					i++;
				} else
				{
                    RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("Keeping this PC we found: ").append(curVal).toString());
                    valINSTALLED_PRODUCTS = (new StringBuilder()).append(valINSTALLED_PRODUCTS).append(curVal).append(",").toString();
					tempVector.add(curVal);
					i++;
				}
			} while(true);
		}
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("valINSTALLED_PRODUCTS after processing: ").append(valINSTALLED_PRODUCTS).toString());
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("Processing this list - currentAvailableList: ").append(currentAvailableList).toString());
		// Recreated so that keys seen in the installed list do not hide the same keys in the
		// available list.
		tempVector = new Vector();
		if(currentAvailableList != null)
		{
            RAS.traceText(RASLevel.DEBUG_MID, "Processing this list - currentAvailableList - not null");
			int i = 0;
			do
			{
				if(i >= currentAvailableList.size())
					break;
				String curKey = (String)currentAvailableList.elementAt(i);
				String curParm = curKey.substring(0, curKey.indexOf(':'));
                String curVal = curKey.substring(curKey.indexOf(':') + 1, curKey.length());
				if(tempVector.contains(curVal))
				{
					i++;
				} else
				{
                    RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("Keeping this PC we found: ").append(curVal).toString());
                    valAVAILABLE_PRODUCTS = (new StringBuilder()).append(valAVAILABLE_PRODUCTS).append(curVal).append(",").toString();
					tempVector.add(curVal);
					i++;
				}
			} while(true);
		}
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("valAVAILABLE_PRODUCTS after processing: ").append(valAVAILABLE_PRODUCTS).toString());
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("Processing this list - currentSelectedList: ").append(currentSelectedList).toString());
		tempVector = new Vector();
		// Selected entries use the jar base name as key. Besides being listed, each one gets its
		// own four properties below.
		if(currentSelectedList != null)
		{
            RAS.traceText(RASLevel.DEBUG_MID, "Processing this list - currentSelectedList - not null");
			int i = 0;
			do
			{
				if(i >= currentSelectedList.size())
					break;
				String curKey = (String)currentSelectedList.elementAt(i);
                String curParm = curKey.substring(0, curKey.indexOf(':'));
                String curVal = curKey.substring(curKey.indexOf(':') + 1, curKey.length());
                RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("product code smallKey: ").append(curParm).toString());
                RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("product code bigKey: ").append(curVal).toString());
                // A null onlyPC keeps every entry. Otherwise the match is exact and case-sensitive
                // against the two-letter code.
                if(onlyPC == null || curParm.equals(onlyPC))
                {
                    RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("let's see if we already have the PC: ").append(curVal).toString());
                    // Repeated jar names are handled once. Their properties are neither rewritten
                    // nor listed twice.
                    if(!tempVector.contains(curVal))
                    {
                        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("Keeping this PC we found: ").append(curVal).toString());
                        valSELECTED_PRODUCTS = (new StringBuilder()).append(valSELECTED_PRODUCTS).append(curVal).append(",").toString();
                        tempVector.add(curVal);
                        String keyVal = "";
                        String valuStr = "";
                        String newVRMF = "";
                        String binArch = "";
                        Vector existingInstallVec = null;
                        // Property keys are prefixed with the selected key, for example
                        // "abxy.INSTALL_OPERATION" and "abxy.VRMF_NEW".
                        String keyINSTALL_OPERATION = (new StringBuilder()).append(curVal).append(".INSTALL_OPERATION").toString();
                        String keyVRMF_NEW = (new StringBuilder()).append(curVal).append(".VRMF_NEW").toString();
                        String keyVRMF_EXISTING = (new StringBuilder()).append(curVal).append(".VRMF_EXISTING").toString();
                        String keyBIN_ARCH = (new StringBuilder()).append(curVal).append(".BIN_ARCH").toString();
                        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("keyINSTALL_OPERATION: ").append(keyINSTALL_OPERATION).toString());
                        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("keyVRMF_NEW: ").append(keyVRMF_NEW).toString());
                        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("keyVRMF_EXISTING: ").append(keyVRMF_EXISTING).toString());
                        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("keyBIN_ARCH: ").append(keyBIN_ARCH).toString());
                        keyVal = "";
                        valuStr = "";
                        newVRMF = "";
                        binArch = "";
                        // Looks for an installed match only when the installed table has entries.
                        // No match (null) means "fresh" with an empty VRMF_EXISTING. A match means
                        // "upgrade", with the existing VRMF read from the installed lines.
                        if(!currentInstalledPkgs.isEmpty())
                            existingInstallVec = getInstalledProduct(currentInstalledPkgs, curVal);
                        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("installedProduct: ").append(existingInstallVec).toString());
                        if(existingInstallVec == null)
                            valuStr = "fresh";
                        else
                        {
                            valuStr = "upgrade";
                            keyVal = localGetStrgFromVerFile(existingInstallVec, "VRMF");
                        }
                        String valVRMF_EXISTING = keyVal;
                        // The selected key is looked up in the available table. If it is missing,
                        // newProduct is null and the helper returns "", so VRMF_NEW and BIN_ARCH
                        // become empty.
                        Vector newProduct = (Vector)currentAvailablePkgs.get(curVal);
                        keyVal = localGetStrgFromVerFile(newProduct, "VRMF");
                        String valVRMF_NEW = keyVal;
                        keyVal = localGetStrgFromVerFile(newProduct, "runArch");
                        String valBIN_ARCH = keyVal;
                        // For these five runArch values the architecture written out is not the
                        // product's own. It is taken from an installed component whose code is
                        // mapped from the value (tpd to cj, tpw to cw, tps to cq, tms to ms, tpa
                        // to pa), and only when the installed list is not empty.
                        if(keyVal.equalsIgnoreCase("tpd") || keyVal.equalsIgnoreCase("tpw") || keyVal.equalsIgnoreCase("tps") || keyVal.equalsIgnoreCase("tms") || keyVal.equalsIgnoreCase("tpa"))
                        {
                            RAS.traceText(RASLevel.DEBUG_MID, "An application support is being installed");
                            // Application support takes the runArch of the installed component it belongs to
                            if(valINSTALLED_PRODUCTS.length() > 0)
                            {
                                // Drops the trailing comma and splits the installed keys on
                                // commas. The raw list still ends with ",", because it is only
                                // trimmed further down.
                                String tempProds = valINSTALLED_PRODUCTS.substring(0, valINSTALLED_PRODUCTS.length() - 1);
                                Vector split = GeneralUtil.splitVector(',', tempProds);
                                String masterComp = "";
                                String target = "";
                                boolean haveMaster = false;
                                if(valBIN_ARCH.equalsIgnoreCase("tpd"))
                                    target = "cj";
                                if(valBIN_ARCH.equalsIgnoreCase("tpw"))
                                    target = "cw";
                                if(valBIN_ARCH.equalsIgnoreCase("tps"))
                                    target = "cq";
                                if(valBIN_ARCH.equalsIgnoreCase("tms"))
                                    target = "ms";
                                if(valBIN_ARCH.equalsIgnoreCase("tpa"))
                                    target = "pa";
                                RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("target =").append(target).toString());
                                // The first installed key whose first two characters match the
                                // target (ignoring case) wins. The list comes from Hashtable
                                // enumeration, so with several matches the one chosen is not
                                // fixed. A key shorter than two characters would make substring
                                // throw.
                                for(int j = 0; j < split.size(); j++)
                                {
                                    String curSplit = (String)split.elementAt(j);
                                    if(curSplit.substring(0, 2).equalsIgnoreCase(target))
                                    {
                                        haveMaster = true;
                                        masterComp = curSplit;
                                        break;
                                    }
                                }

                                if(haveMaster)
                                {
                                    // The matched installed component's runArch replaces the
                                    // value. When no component matches, BIN_ARCH keeps the raw
                                    // runArch value.
                                    Vector v = (Vector)currentInstalledPkgs.get(masterComp);
                                    valBIN_ARCH = localGetStrgFromVerFile(v, "runArch");
                                    RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("found new runArch: ").append(valBIN_ARCH).toString());
                                }
                            }
                        }
                        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("newProduct: ").append(newProduct).toString());
                        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("newProduct VRMF: ").append(valVRMF_NEW).toString());
                        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("valINSTALL_OPERATION: ").append(valuStr).toString());
                        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("valVRMF_NEW: ").append(valVRMF_NEW).toString());
                        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("valVRMF_EXISTING: ").append(valVRMF_EXISTING).toString());
                        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("valBIN_ARCH: ").append(valBIN_ARCH).toString());
                        // Each product gets exactly these four entries. Values are never null
                        // here, because every branch above yields a String.
                        props.setProperty(keyINSTALL_OPERATION, valuStr);
                        props.setProperty(keyVRMF_NEW, valVRMF_NEW);
                        props.setProperty(keyVRMF_EXISTING, valVRMF_EXISTING);
                        props.setProperty(keyBIN_ARCH, valBIN_ARCH);
                    }
                } else
                {
                    RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("skipping this product code - the onlyPC value is set ]").append(onlyPC).append(" and it doesn't match the smallKey: ").append(curParm).toString());
                }
                i++;
            } while(true);
		}
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("Check if type cleanup: ").append(valCallType).toString());
        // A cleanup call forces the selected list to "xx,", so the length check below passes and
        // the plugin runs even with no real selection. The value becomes "xx" once trimmed.
        if(valCallType.equals("cleanup"))
		{
            RAS.traceText(RASLevel.DEBUG_MID, "valCallLocation is cleanup - fix this up");
			valSELECTED_PRODUCTS = "xx,";
		}
        RAS.traceText(RASLevel.DEBUG_MID, "OK, that's done, resulting list: ");
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("\tvalSELECTED_PRODUCTS: ").append(valSELECTED_PRODUCTS).toString());
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("\tvalINSTALLED_PRODUCTS: ").append(valINSTALLED_PRODUCTS).toString());
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("\tvalAVAILABLE_PRODUCTS: ").append(valAVAILABLE_PRODUCTS).toString());
        // The trailing commas are trimmed only here, for example "abxy,cdzz," becomes "abxy,cdzz".
        // The installed and available lists are trimmed only when they are not empty.
        if(valSELECTED_PRODUCTS.length() > 0)
		{
            valSELECTED_PRODUCTS = valSELECTED_PRODUCTS.substring(0, valSELECTED_PRODUCTS.length() - 1);
            if(valINSTALLED_PRODUCTS.length() > 0)
                valINSTALLED_PRODUCTS = valINSTALLED_PRODUCTS.substring(0, valINSTALLED_PRODUCTS.length() - 1);
            if(valAVAILABLE_PRODUCTS.length() > 0)
                valAVAILABLE_PRODUCTS = valAVAILABLE_PRODUCTS.substring(0, valAVAILABLE_PRODUCTS.length() - 1);
			props.setProperty("INSTALLED_PRODUCTS", valINSTALLED_PRODUCTS);
			props.setProperty("AVAILABLE_PRODUCTS", valAVAILABLE_PRODUCTS);
			// UNINSTALL_PRODUCTS is always empty on the install path. Only the component path
			// fills it.
			props.setProperty("UNINSTALL_PRODUCTS", valUNINSTALL_PRODUCTS);
			props.setProperty("SELECTED_PRODUCTS", valSELECTED_PRODUCTS);
            RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("valINSTALLED_PRODUCTS: ").append(valINSTALLED_PRODUCTS).toString());
            RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("valAVAILABLE_PRODUCTS: ").append(valAVAILABLE_PRODUCTS).toString());
            RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("valUNINSTALL_PRODUCTS: ").append(valUNINSTALL_PRODUCTS).toString());
            RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("valSELECTED_PRODUCTS: ").append(valSELECTED_PRODUCTS).toString());
            RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("props: ").append(props.toString()).toString());
            RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("props file: ").append(propsFile).toString());
			// outputPropertiesFile catches its own write errors, so process still runs even if the
			// file could not be written.
			outputPropertiesFile(propsFile, props);
			String args[] = new String[1];
			args[0] = propsFile;
			// The plugin receives only the path of the properties file, and its return code is
			// passed back unchanged.
			int result = PluginProcessing.process(args);
			rc = result;
            RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("valCallType: ").append(valCallType).toString());
			RAS.exit(RASLevel.DEBUG_MID, result);
            return rc;
		} else
		{
            RAS.traceText(RASLevel.DEBUG_MID, "\tvalSELECTED_PRODUCTS is not greater than 0 - no products selected to be installed - skip running the plugin code");
		}
		// Reached only when the selected list is empty. In that case no properties file is written
		// and the plugin is not run.
		RAS.exit(RASLevel.DEBUG_MID, -1);
		return -1;
	}

    /**
     * Maps each table key to "code:key", using the key's first two characters as code. A null
     * table gives an empty Vector, and a key shorter than two characters makes substring throw.
     */
    private static Vector getProductCodesFromHash(Hashtable hp)
    {
        RAS.entry(RASLevel.DEBUG_MAX, hp);
        Vector rv = new Vector();
        String temp = "";
        String curKey = "";
        if(hp != null)
        {
            Enumeration enu = hp.keys();
            RAS.traceText(RASLevel.DEBUG_MAX, (new StringBuilder()).append("cur ver files:").toString());
            // The add sits in the for-update, so it runs after the body and uses the key just read
            // in that pass. The first entry therefore gets a real key, never the initial empty
            // values.
            for(; enu.hasMoreElements(); rv.add((new StringBuilder()).append(temp).append(":").append(curKey).toString()))
            {
                curKey = (String)enu.nextElement();
                RAS.traceText(RASLevel.DEBUG_MAX, (new StringBuilder()).append("key = ").append(curKey).toString());
                String pc = curKey.substring(0, 2);
                RAS.traceText(RASLevel.DEBUG_MAX, (new StringBuilder()).append("first:").append(pc).toString());
                temp = pc;
            }

        }
        RAS.exit(RASLevel.DEBUG_MAX, rv);
        return rv;
    }

    /**
     * For each jar name, the text before the first ".jar" becomes the key, and the name's first
     * two characters become the code. A null Vector gives an empty result.
     */
    private static Vector getProductCodesFromVector(Vector hp)
    {
        RAS.entry(RASLevel.DEBUG_MAX, hp);
        Vector rv = new Vector();
        if(hp != null)
        {
            for(int j = 0; j < hp.size(); j++)
            {
                String curKey  = (String)hp.elementAt(j);
                RAS.traceText(RASLevel.DEBUG_MAX, (new StringBuilder()).append("key = ").append(curKey).toString());
                // If the name has no ".jar", indexOf returns -1 and the substring on the next line
                // throws.
                int firstSlash = curKey.indexOf(".jar");
                String temp = curKey.substring(0, firstSlash);
                String pc = curKey.substring(0, 2);
                rv.add((new StringBuilder()).append(pc).append(":").append(temp).toString());
            }

        }
        RAS.exit(RASLevel.DEBUG_MAX, rv);
        return rv;
    }

	/**
	 * A non-empty PLUGIN_TMP_OVERRIDE_DIR system property gives override/plugin_tmp. Otherwise
	 * FileOperations.getTempDir("plugin_tmp") supplies the path. A null or empty result prints and
	 * logs messages and ends the JVM with -1, so callers always get a usable path. The directory
	 * is not created here.
	 */
	public static String getPluginTempDir()
	{
		RAS.entry(RASLevel.DEBUG_MID);
		String rv = "";
		String retCode = "";
		String parentDir = "";
		String tempDir = "";
		String plugin_tmp_override = System.getProperty("PLUGIN_TMP_OVERRIDE_DIR");
        if(plugin_tmp_override != null && !plugin_tmp_override.equals(""))
            parentDir = (new StringBuilder()).append(plugin_tmp_override).append(File.separatorChar).append("plugin_tmp").toString();
        else
            parentDir = FileOperations.getTempDir("plugin_tmp");
		if(parentDir != null && !parentDir.equals(""))
			rv = parentDir;
		else
		{
			System.out.println(Messages.getString("KCIIN2339E"));
			RAS.logText("KCIRAS0282");
			System.out.println(Messages.getString("KCIIN2338I"));
			RAS.logText("KCIRAS0283");
			RAS.exit(RASLevel.DEBUG_MID, -1, "Exit by System.exit(-1)");
			System.exit(-1);
		}
		RAS.exit(RASLevel.DEBUG_MID, rv);
		return rv;
	}

	/**
	 * Errors are printed and traced but not rethrown, so callers cannot tell whether the file was
	 * written. The stream opened here is closed by this method.
	 */
	public static void outputPropertiesFile(String propsFile, Properties props)
	{
		RAS.entry(RASLevel.DEBUG_MID);
		try
		{
			FileOutputStream out = new FileOutputStream(propsFile);
			try
			{
				// store with an empty comment still writes a "#" comment line and a timestamp line
				// before the escaped entries.
				props.store(out, "");
			}
			finally
			{
				// Closing in finally releases the stream even when store throws. An IOException
				// from close is caught below.
				out.close();
			}
		}
		 catch(FileNotFoundException e)
		{
			// The FileNotFoundException handler comes before the IOException handler because it is
			// a subclass. In the reverse order the code would not compile.
			RAS.exception(e);
			System.out.println((new StringBuilder()).append("Exception: ").append(e.getMessage()).toString());
			e.printStackTrace();
		}
		 catch(IOException e)
		{
			RAS.exception(e);
			System.out.println((new StringBuilder()).append("Exception: ").append(e.getMessage()).toString());
			e.printStackTrace();
		}
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Returns the trimmed value of the first line whose trimmed text before '=' equals key
	 * exactly, case-sensitively. For example, with key "VRMF" the line "  VRMF = 1234 " gives
	 * "1234". A null or empty Vector, an empty key or no match gives "". A null key throws at the
	 * length check.
	 */
	public static String localGetStrgFromVerFile(Vector v, String key)
	{
		RAS.entry(RASLevel.DEBUG_MID, v, key);
		String pkgName = "";
		String rv = "";
		String curLine = "";
		String myKey = "";
		String value = "";
		int assPos = 0;
		int starPos = 0;
		if(v == null || v.isEmpty())
		{
			RAS.exit(RASLevel.DEBUG_MID, rv);
			return rv;
		}
		if(key.length() == 0)
		{
			RAS.exit(RASLevel.DEBUG_MID, rv);
			return rv;
		}
		// The index is advanced inside elementAt. continue therefore moves to the next line
		// without skipping one.
		for(int i = 0; i < v.size();)
		{
			curLine = ((String)v.elementAt(i++)).trim();
			try
			{
				if((assPos = curLine.indexOf('=')) < 0)
					continue;
				myKey = curLine.substring(0, assPos).trim();
				if(!key.equals(myKey))
					continue;
				value = curLine.substring(assPos + 1).trim();
				RAS.exit(RASLevel.DEBUG_MID, value);
				return value;
			}
			catch(Exception e)
			{
				RAS.exception(e);
			}
			// Reached only after an exception is caught while parsing a line. The search then
			// stops and returns "" without checking the remaining lines.
			RAS.exit(RASLevel.DEBUG_MID, rv);
			return rv;
		}

		RAS.exit(RASLevel.DEBUG_MID, rv);
		return rv;
	}

	/**
	 * Runs the component path with the install type fixed to "config".
	 */
	public static int executeComponentPluginProcessingConfig(String incomingCallType, String itmHome, String pc, String cArch, String binArch, String vrmf)
	{
		int rv = 0;
		Object objArray[] = { incomingCallType, itmHome, pc, cArch, binArch, vrmf };
		RAS.entry(RASLevel.DEBUG_MID, objArray);
		rv = executeComponentPluginProcessingForComponent(incomingCallType, "config", itmHome, pc, cArch, binArch, vrmf);
		RAS.exit(RASLevel.DEBUG_MID, rv);
		return rv;
	}

    /**
     * Builds and runs a single-product plugin call. The operation is "NA", both VRMF values are
     * the given vrmf and BIN_ARCH is binArch. An "uninstall" call type puts pc in
     * UNINSTALL_PRODUCTS; any other call type puts it in SELECTED_PRODUCTS. Unlike the install
     * path, the plugin always runs.
     */
    public static int executeComponentPluginProcessingForComponent(String valCallType, String valInstallType, String itmHome, String pc, String cArch, String binArch, String vrmf)
    {
        int rc;
        Object objArray[] = { valCallType, valInstallType, itmHome, pc, cArch, binArch, vrmf };
        RAS.entry(RASLevel.DEBUG_MID, objArray);
        RAS.traceText(RASLevel.DEBUG_MID, "Fix incorrect config case cArch - linux only");
        // CandleInstall.savedExistingCQLIJarFile must not be null. When it is non-empty, cArch is
        // replaced by its characters from index 2 up to the first '.', so "abxyz.jar" gives "xyz".
        // A value with no '.' would make substring throw.
        if(!CandleInstall.savedExistingCQLIJarFile.equals(""))
        {
            RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("CandleInstall.savedExistingCQLIJarFile not null: ").append(CandleInstall.savedExistingCQLIJarFile).toString());
            int firstPeriod = CandleInstall.savedExistingCQLIJarFile.indexOf('.');
            String newCArch = CandleInstall.savedExistingCQLIJarFile.substring(2, firstPeriod);
            RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("newCArch: ").append(newCArch).toString());
            cArch = newCArch;
        }
        String tempDir = getPluginTempDir();
        // The media root is itmHome/InstallITM. It is not derived from a package path as on the
        // install path.
        String installMedia = (new StringBuilder()).append(itmHome).append(File.separatorChar).append("InstallITM").toString();
        FileOperations.mkDir(tempDir);
        String logPath = (new StringBuilder()).append(tempDir).append(File.separatorChar).append("logs").toString();
        FileOperations.mkDir(logPath);
        // The fixed "config-" prefix keeps these files apart from install-path files. Different
        // install types that share a call type write to the same file.
        String propsFile = (new StringBuilder()).append(logPath).append(File.separatorChar).append("install_plugin_args_").append("config-").append(valCallType).append(".properties").toString();
        Properties props = new Properties();
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("tempDir: ").append(tempDir).toString());
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("propsFile: ").append(propsFile).toString());
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("installMedia: ").append(installMedia).toString());
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("cArch: ").append(cArch).toString());
        props.setProperty("ITM_HOME", itmHome);
        props.setProperty("INSTALL_MEDIA_ROOT", installMedia);
        props.setProperty("INSTALL_TYPE", valInstallType);
        props.setProperty("CALLPOINT_LOCATION", valCallType);
        props.setProperty("COMP_ARCH", cArch);
        String valINSTALLED_PRODUCTS = "";
        String valAVAILABLE_PRODUCTS = "";
        String valUNINSTALL_PRODUCTS = "";
        String valSELECTED_PRODUCTS = "";
        // The match ignores case, so "UNINSTALL" also fills UNINSTALL_PRODUCTS. The other list is
        // left empty.
        if(valCallType.equalsIgnoreCase("uninstall"))
            valUNINSTALL_PRODUCTS = pc;
        else
            valSELECTED_PRODUCTS = pc;
        String keyINSTALL_OPERATION = (new StringBuilder()).append(pc).append(".INSTALL_OPERATION").toString();
        String keyVRMF_NEW = (new StringBuilder()).append(pc).append(".VRMF_NEW").toString();
        String keyVRMF_EXISTING = (new StringBuilder()).append(pc).append(".VRMF_EXISTING").toString();
        String keyBIN_ARCH = (new StringBuilder()).append(pc).append(".BIN_ARCH").toString();
        // pc, binArch and vrmf must be non-null, because setProperty below rejects null values.
        String valINSTALL_OPERATION = "NA";
        String valVRMF_NEW = vrmf;
        String valVRMF_EXISTING = vrmf;
        String valBIN_ARCH = binArch;
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("keyINSTALL_OPERATION: ").append(keyINSTALL_OPERATION).toString());
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("keyVRMF_NEW: ").append(keyVRMF_NEW).toString());
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("keyVRMF_EXISTING: ").append(keyVRMF_EXISTING).toString());
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("keyBIN_ARCH: ").append(keyBIN_ARCH).toString());
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("valINSTALL_OPERATION: ").append(valINSTALL_OPERATION).toString());
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("valVRMF_NEW: ").append(valVRMF_NEW).toString());
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("valVRMF_EXISTING: ").append(valVRMF_EXISTING).toString());
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("valBIN_ARCH: ").append(valBIN_ARCH).toString());
        props.setProperty(keyINSTALL_OPERATION, valINSTALL_OPERATION);
        props.setProperty(keyVRMF_NEW, valVRMF_NEW);
        props.setProperty(keyVRMF_EXISTING, valVRMF_EXISTING);
        props.setProperty(keyBIN_ARCH, valBIN_ARCH);
        props.setProperty("INSTALLED_PRODUCTS", valINSTALLED_PRODUCTS);
        props.setProperty("AVAILABLE_PRODUCTS", valAVAILABLE_PRODUCTS);
        props.setProperty("UNINSTALL_PRODUCTS", valUNINSTALL_PRODUCTS);
        props.setProperty("SELECTED_PRODUCTS", valSELECTED_PRODUCTS);
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("valINSTALLED_PRODUCTS: ").append(valINSTALLED_PRODUCTS).toString());
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("valAVAILABLE_PRODUCTS: ").append(valAVAILABLE_PRODUCTS).toString());
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("valUNINSTALL_PRODUCTS: ").append(valUNINSTALL_PRODUCTS).toString());
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("valSELECTED_PRODUCTS: ").append(valSELECTED_PRODUCTS).toString());
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("props: ").append(props.toString()).toString());
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("props file: ").append(propsFile).toString());
        outputPropertiesFile(propsFile, props);
        String args[] = new String[1];
        args[0] = propsFile;
        int result = PluginProcessing.process(args);
        rc = result;
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("valCallType: ").append(valCallType).toString());
        RAS.exit(RASLevel.DEBUG_MID, result);
        return rc;
    }

	/**
	 * Behaves like localGetStrgFromVerFile but reads the lines from a file. It returns the first
	 * exact key match, trimmed. A read error is printed and gives "". The file opened here is
	 * closed on every path.
	 */
	public static String getKeyValueFromVerFile(String filePath, String key)
	{
		RAS.entry(RASLevel.DEBUG_MAX, filePath, key);
		try
		{
			RandomAccessFile f1 = new RandomAccessFile(filePath, "r");
			try
			{
			String curLine = "";
			String curKey = "";
			String value = "";
			int assPos = 0;
			do
			{
				// readLine returns null at end of file, which leaves the loop and falls through to
				// the final return "". RandomAccessFile.readLine turns each byte into one char, so
				// multi-byte text is not decoded.
				if((curLine = f1.readLine()) == null)
					break;
				curLine = curLine.trim();
				try
				{
					if((assPos = curLine.indexOf("=")) < 0)
						continue;
					curKey = curLine.substring(0, assPos).trim();
					if(!key.equals(curKey))
						continue;
					value = curLine.substring(assPos + 1).trim();
					RAS.exit(RASLevel.DEBUG_MAX, value);
					return value;
				}
				catch(Exception e)
				{
					RAS.exception(e);
				}
				// Reached only after an exception while parsing a line, which ends the search with
				// "".
				RAS.exit(RASLevel.DEBUG_MAX, "");
				return "";
			} while(true);
			}
			finally
			{
				// Runs on every path, including the returns inside the loop. An IOException from
				// close is caught below.
				f1.close();
			}
		}
		catch(IOException e)
		{
			RAS.exception(e);
			System.out.println((new StringBuilder()).append("Error reading prior ver file ").append(e.toString()).toString());
		}
		RAS.exit(RASLevel.DEBUG_MAX, "");
		return "";
	}

	/**
	 * Returns null when the file cannot be opened, because properties is still unassigned then. If
	 * load fails partway through, the partly filled object is returned. Every exception is traced
	 * and printed, not thrown.
	 */
	public static Properties readProperties(String fileName)
	{
		RAS.entry(RASLevel.DEBUG_MID, fileName);
		File configFile = new File(fileName);
		Properties properties=null;
		try
		{
			InputStream inputStream = new FileInputStream(fileName);
			try
			{
				properties = new Properties();
				properties.load(inputStream);
			}
			finally
			{
				inputStream.close();
			}

		}
		catch (Exception exception)
		{
			RAS.exception(exception);
			exception.printStackTrace();
		}
		RAS.exit(RASLevel.DEBUG_MID, properties);
		return properties;
	}

    /**
     * Returns the installed ver-file lines that match newPC, or null when newPC is null or shorter
     * than three trimmed characters, or when no installed key matches (the lookup of "" finds
     * nothing). A null table returns the empty Vector created below, not null.
     */
    private static Vector getInstalledProduct(Hashtable installedPkgs, String newPC)
    {
        RAS.entry(RASLevel.DEBUG_MID, installedPkgs);
        RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("New BigKey:").append(newPC).toString());
        Vector currVer = new Vector();
        String bigKey = "";
        if(newPC == null || newPC.trim().length() < 3)
            currVer = null;
        if(installedPkgs != null && currVer != null)
        {
            bigKey = getPrevKeyByArch(installedPkgs, newPC);
            currVer = (Vector)installedPkgs.get(bigKey);
        }
        RAS.exit(RASLevel.DEBUG_MID, currVer);
        return currVer;
    }

    // Finds the installed key for the same product code whose architecture has the same 32/64-bit suffix
    private static String getPrevKeyByArch(Hashtable installedPkgs, String newBigKey)
    {
        // An exact key present in the table is returned as it is. Otherwise the new key is split
        // into its first two characters and the rest, and the first installed key with the same
        // code (ignoring case) whose rest also ends in '3', or also ends in '6', is used. For
        // example, new "abx3" and installed "aby3" give "aby3". Keys of two characters or fewer
        // never match, and no match gives "".
        RAS.entry(RASLevel.DEBUG_MID, newBigKey);
        String rv = "";
        Hashtable currVer = new Hashtable();
        String prevPc = "";
        String prevArch = "";
        Vector currVerVec = new Vector();
        String newPc = "";
        String newArch = "";
        if(installedPkgs != null && newBigKey != null && newBigKey.trim().length() >= 3)
        {
            if(installedPkgs.get(newBigKey) == null)
            {
                newPc = newBigKey.substring(0, 2);
                newArch = newBigKey.substring(2);
                Enumeration enu = installedPkgs.keys();
                do
                {
                    if(!enu.hasMoreElements())
                        break;
                    String curKey = (String)enu.nextElement();
                    if(curKey.trim().length() > 2)
                        prevPc = curKey.substring(0, 2);
                    else
                        prevPc = "";
                    if(curKey.trim().length() > 2)
                        prevArch = curKey.substring(2);
                    else
                        prevArch = "";
                    RAS.traceText(RASLevel.DEBUG_MID, (new StringBuilder()).append("PC:").append(prevPc).append(",Arch:").append(prevArch).toString());
                    if(prevPc.trim().equalsIgnoreCase(newPc) && (prevArch.endsWith("3") && newArch.endsWith("3") || prevArch.endsWith("6") && newArch.endsWith("6")))
                    {
                        // The result joins the new key's code with the installed key's rest, not
                        // the installed key as it is, so the code keeps the new key's case.
                        rv = (new StringBuilder()).append(newPc).append(prevArch).toString();
                        break;
                    }
                } while(true);
            } else
            {
                rv = newBigKey;
            }
        }
        RAS.exit(RASLevel.DEBUG_MID, rv);
        return rv;
    }
    
    /**
     * Argument order is install type, call type, itmHome, cArch, pc, binArch, vrmf. Fewer than
     * seven arguments throw ArrayIndexOutOfBoundsException. The plugin result becomes the process
     * exit status.
     */
    public static void main(String[] args) {
            String valInstallType = args[0];
            String valCallType = args[1];
            String itmHome = args[2];
            String cArch = args[3];
            System.exit(executeComponentPluginProcessingForComponent(valCallType, valInstallType, itmHome, args[4], cArch, args[5], args[6]));
    }
}
