/*
 * Decides whether an agent is 64-bit from its .ver file, finds the matching GSKit install
 * directory in config/gsKit.config, and rewrites agent config and ini files so their library paths
 * point at that GSKit. Bitness comes from preReqALL values starting with "ax" and from runArch
 * values, where an architecture ending in "6" counts as 64-bit. It then picks GskitInstallDir or
 * GskitInstallDir_64 and the "lib" or "lib64" subdirectory. The file rewriters copy each file line
 * by line into a temp file, drop entries that contain old GSKit path fragments, add the
 * ICCRTE_DIR/GSKLIB entry, and copy the temp file back over the original. Failures surface as
 * LocalGSKitException carrying a message id and arguments.
 */
package OblaLia;

import Exceptions.LocalGSKitException;

import com.ibm.icu.text.MessageFormat;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * A common class related to Local GSKit process
 *
 */
public final class GlobalToLocalCommon {
	/**
	 * Keys are compared exactly against the text before the first "=", so both the bare and the
	 * "export "-prefixed forms must be listed; a key followed by a space before "=" matches none
	 * of them.
	 */
	private static final String[] LIB_PATHS = { "LD_LIBRARY_PATH", "LIBPATH", "SHLIB_PATH", "export LD_LIBRARY_PATH", "export LIBPATH", "export SHLIB_PATH" };
	private static final String bit64String = "64 bit";
	public static final String ICCRTE_DIR = "ICCRTE_DIR";
	public static final String GSKLIB = "GSKLIB";
	/**
	 * Any library path entry containing one of these substrings is dropped when a path is rebuilt.
	 */
	private static final String[] OLD_GSKIT_PATH = { "/gsk7", "/gsksa", "/gskta" };
	/**
	 * If a library path value already contains this, updateConfigFile leaves that line unchanged.
	 */
	private static final String NEW_GSKIT_PATH = "/gs/lib";
	
	
	/**
	 * Prints the localized message to standard output and then always throws, so it never returns
	 * normally; callers run RAS.exit before calling it.
	 */
	public static void writeError(String mesId, Object[] args) throws LocalGSKitException {
		// No RAS.entry() here, an exception is thrown immediately after
		System.out.println(MessageFormat.format(Messages.getString(mesId), args));
		throw new LocalGSKitException(null, mesId, args, 0);		
	}
	
	/**
	 * @param componentInstallDir
	 * @return 32-bit GSKit InstallDir is on the first place, 64-bit on
	 *         second (if any), the name of the config file on third
	 * @throws LocalGSKitException
	 */
	private static String[] getGSKitPaths(String componentInstallDir) throws LocalGSKitException {
		RAS.entry(RASLevel.DEBUG_MID, componentInstallDir);
		
		// Also returned as element 2, so callers can name the config file in their own messages.
		String fileName = componentInstallDir + "/config/gsKit.config";
		File gsKitConfigFile = new File(fileName);
		// A missing file and an unreadable properties file both end in KCIIN2560E; because
		// writeError throws, the code after each check runs only when the check passed.
		if (!gsKitConfigFile.exists()) {
			RAS.exit(RASLevel.DEBUG_MID);
			writeError("KCIIN2560E", new Object[]{ fileName });
		}

		Properties properties = Utilities.readProperties(fileName);
		if (properties == null) {
			RAS.exit(RASLevel.DEBUG_MID);
			writeError("KCIIN2560E", new Object[]{ fileName });
		}

		String[] gsKitInstallPath = new String[3];
		// Either entry is null when its key is absent; only getGSKitPath falls back from a missing
		// 64-bit directory to the 32-bit one.
		gsKitInstallPath[0] = (String) properties.get("GskitInstallDir");
		gsKitInstallPath[1] = (String) properties.get("GskitInstallDir_64");
		gsKitInstallPath[2] = fileName;
		
		RAS.exit(RASLevel.DEBUG_MID, gsKitInstallPath);
		
		return gsKitInstallPath; 
	}

	private static String getVerFile(String install_dir, String prodName, String ver) {
		// Example: install_dir "/opt/x", prodName "ab" and ver "01" give
		// "/opt/x//registry//ab01.ver".
		return install_dir + "//registry//" + prodName + ver + ".ver";
	}

	/**
	 * Collects, from every "preReqALL=" line, the part before the first "|" with its leading "ax"
	 * removed. For example, "preReqALL=axcd6|q" adds "cd6", while values not starting with "ax"
	 * are skipped.
	 */
	private static ArrayList getaxPrereq(String verFile) throws LocalGSKitException {
		RAS.entry(RASLevel.DEBUG_MID, verFile);
		 
	    ArrayList result = new ArrayList();
	    try {
	        BufferedReader in = new BufferedReader(new FileReader(verFile));
	        String currentLine = null;
	        while ((currentLine = in.readLine()) != null) {
	            StringTokenizer tokenizer = new StringTokenizer(currentLine.trim(), "=");
	            if (!tokenizer.hasMoreTokens()) {
	                continue;
	            }
	            String token = tokenizer.nextToken().trim();
	            if (!token.equals("preReqALL")) {
	                continue;
	            }
	            if (tokenizer.hasMoreTokens()) {
	                // Only the text up to the next "=" is taken, so any further "=" in the value
	                // cuts it short.
	                String value = tokenizer.nextToken();
	                StringTokenizer tokenizer2 = new StringTokenizer(value.trim(), "|");
	                if (!tokenizer2.hasMoreTokens()) {
	                    continue;
	                }
	                String axArch = tokenizer2.nextToken().trim();
	                if (axArch.startsWith("ax")) {
	                    result.add(axArch.substring(2));

	                }
	            }
	        }
	        in.close();
	    } catch (IOException e) {
			Object[] args = { verFile };
			RAS.exit(RASLevel.DEBUG_MID);
			// A read failure becomes KCIIN2562E with the ver file path as its argument.
			throw new LocalGSKitException(e, "KCIIN2562E", args, 0);
	    }	

	    RAS.exit(RASLevel.DEBUG_MID, result);
		
		return result;
	}

	/**
	 * Reads the ver file from disk twice at most: once for the ax prerequisites and once for
	 * runArch values when they are needed.
	 */
	private static boolean isagent64Bit(String componentInstallDir, String verFile) throws LocalGSKitException {
		RAS.entry(RASLevel.DEBUG_MID, componentInstallDir, verFile);
		
		ArrayList axArchs = getaxPrereq(verFile);
		boolean result;
		// With ax prerequisites, the agent is 64-bit if any of them ends in "6". When there is
		// more than one, every runArch other than "open" must also end in "6". Example: ax
		// ["b6","c3"] and runArch ["open","c3"]: "b6" gives true, "open" is skipped, and "c3"
		// makes the result false.
		if (axArchs.size() > 0) {
			result = false;
			// The loop stops at the first 64-bit ax architecture.
			for (Iterator iter = axArchs.iterator(); iter.hasNext() && !result;) {
				String axArch = (String) iter.next();
				result = isArch64Bit(axArch, componentInstallDir);
			}
			if (result && axArchs.size() > 1) {
				ArrayList runArchList = getRunarchList(verFile);
				boolean resultOneAsOther = false; // one of the agent architectures does not correspond to the prerequisite from AXs 
				for (Iterator iter = runArchList.iterator(); iter.hasNext() && !resultOneAsOther;) {
					String runArch = (String) iter.next();
					if (runArch != null && !runArch.equals("open")) {
						resultOneAsOther = !isArch64Bit(runArch, componentInstallDir);
					}
				}
				result = !resultOneAsOther;
			}
		} else {
			// Without ax prerequisites, the agent is 64-bit only if every runArch ends in "6"; an
			// empty runArch list yields true.
			ArrayList runArchList = getRunarchList(verFile);
			boolean resultOneAs64Bit = false; // one of the agent architectures is not 64-bit
			for (Iterator iter = runArchList.iterator(); iter.hasNext() && !resultOneAs64Bit;) {
				String runArch = (String) iter.next();
				resultOneAs64Bit = !isArch64Bit(runArch, componentInstallDir);
			}
			result = !resultOneAs64Bit;
		}
		
		RAS.exit(RASLevel.DEBUG_MID, Boolean.valueOf(result));
		
		return result;
	}

    /*
     * Note, works like isagent64Bit() but on the already read ver file contents
     */
    public static boolean isAgent64Bit(String prodName, Vector<String> verFileContents) {
		RAS.entry(RASLevel.DEBUG_MID);
		
            // For this product only the "ver" value decides, as an integer compared to 630; a
            // non-numeric value makes Integer.parseInt throw NumberFormatException.
            if("mslx8266".equals(prodName)){
            	String result = ProductDB.getStrgFromVerFile(verFileContents, "ver"); 
                boolean retVal = (result != null && result.length() > 0 && Integer.parseInt(result) >= 630)?true:false;
        		RAS.exit(RASLevel.DEBUG_MID, Boolean.valueOf(retVal));
        		return retVal;
            }
        
    		Vector axArchs = new Vector();
    		Vector preReqVec = ProductDB.getVectorFromVerFile(verFileContents, "preReqALL");
    		for (Iterator iter = preReqVec.iterator(); iter.hasNext(); ) {
    			String prereqALL = (String) iter.next();
                // The "ax" prefix is kept here, which does not matter because only the last
                // character is tested later.
                if (prereqALL.startsWith("ax")) {
                    String[] splits = prereqALL.split("\\|");
        			if (splits.length > 0) {
                        axArchs.add(splits[0]);
        			}
        		}
    		}
        
        
        
        boolean result;
		if (axArchs.size() > 0) {
			result = false;
			for (Iterator iter = axArchs.iterator(); iter.hasNext() && !result;) {
				String axArch = (String) iter.next();
				result = axArch.endsWith("6");
			}
			if (result && axArchs.size() > 1) {
				Vector runArchList = ProductDB.getVectorFromVerFile(verFileContents, "runArch");
				boolean resultOneAsOther = false; // one of the agent architectures does not correspond to the prerequisite from AXs 
				for (Iterator iter = runArchList.iterator(); iter.hasNext() && !resultOneAsOther;) {
					String runArch = (String) iter.next();
					if (runArch != null && !runArch.equals("open")) {
						resultOneAsOther = runArch.endsWith("3");
					}
				}
				result = !resultOneAsOther;
			}
		} else {
			// An empty runArch list gives true, as in isagent64Bit.
			Vector runArchList = ProductDB.getVectorFromVerFile(verFileContents, "runArch");
			boolean resultOneAs64Bit = false; // one of the agent architectures is 32-bit
			for (Iterator iter = runArchList.iterator(); iter.hasNext() && !resultOneAs64Bit;) {
				String runArch = (String) iter.next();
				resultOneAs64Bit = runArch.endsWith("3");
			}
			result = !resultOneAs64Bit;
		}
		
		RAS.exit(RASLevel.DEBUG_MID, Boolean.valueOf(result));
		
		return result;
    }

    /**
     * Example: "ab6" gives true, while "ab3" and null give false; installDir only appears in the
     * trace.
     */
    private static boolean isArch64Bit(String arch, String installDir) throws LocalGSKitException {
		RAS.entry(RASLevel.DEBUG_MID, arch, installDir);
		
		boolean result = false;
		if (arch != null && arch.endsWith("6")) {
			result = true;
		} 
		
		RAS.exit(RASLevel.DEBUG_MID, Boolean.valueOf(result));
		
		return result;
	}	

	/**
	 *  
	 * @param componentInstallDir
	 * @param verFile
	 * @return An array with two Strings: path and subdir
	 * @throws LocalGSKitException
	 */
	public static String[] getGSKitPath(String componentInstallDir, String verFile) throws LocalGSKitException {
		RAS.entry(RASLevel.DEBUG_MID, componentInstallDir, verFile);
		
		// Bitness is determined before gsKit.config is read, so an unreadable ver file fails with
		// KCIIN2562E or KCIIN2566E first.
		boolean result = isagent64Bit(componentInstallDir, verFile);
		
		String[] installPaths = getGSKitPaths(componentInstallDir);
		String[] pathAndSubdir = new String[2];
		if (result) {
			// A 64-bit agent with no GskitInstallDir_64 still gets the 32-bit directory, but with
			// "lib64".
			if (installPaths[1] == null) {
				pathAndSubdir[0] = installPaths[0];
			}
			else {
				pathAndSubdir[0] = installPaths[1];
			}
			pathAndSubdir[1] = "lib64";
		}
		else {
			pathAndSubdir[0] = installPaths[0];
			pathAndSubdir[1] = "lib"; 
		}
		RAS.exit(RASLevel.DEBUG_MID, pathAndSubdir);
		
		return pathAndSubdir;
	}

	/**
	 * @return An array with two Strings: path and subdir
	 */
	public static String[] getGSKitPath32(String componentInstallDir) throws LocalGSKitException {
		// Skips any bitness check and always returns the 32-bit directory with "lib".
		String[] installPaths = getGSKitPaths(componentInstallDir);
		String[] pathAndSubdir = new String[2];
		pathAndSubdir[0] = installPaths[0];
		pathAndSubdir[1] = "lib"; 
		return pathAndSubdir;
	}

    /**
     * @return An array with two Strings: path and subdir
     */
    public static String[] getGSKitPath64(String componentInstallDir) throws LocalGSKitException {
        String[] installPaths = getGSKitPaths(componentInstallDir);
        String[] pathAndSubdir = new String[2];
        // No fallback here: element 0 is null when GskitInstallDir_64 is absent.
        pathAndSubdir[0] = installPaths[1];
        pathAndSubdir[1] = "lib64"; 
        return pathAndSubdir;
    }

	/**
     * @return An array with two Strings: path and subdir
     */
    public static String[] getGSKitPathLIA(String componentInstallDir) throws LocalGSKitException {
        String[] installPaths = getGSKitPaths(componentInstallDir);
        String[] pathAndSubdir = new String[2];
        // Returns the same pair as getGSKitPath64.
        pathAndSubdir[0] = installPaths[1];
        pathAndSubdir[1] = "lib64"; 
        return pathAndSubdir;
    }

    
    /**
	 * @return An array with two Strings: path and subdir
	 */
	public static String[] getGSKitPath(String componentInstallDir, String localProdName, String localProdVersion) throws LocalGSKitException {
		// Builds the registry ver file path from product name and version, then applies the
		// bitness-based choice.
		return getGSKitPath(componentInstallDir, getVerFile(componentInstallDir, localProdName, localProdVersion));
	}

	/**
	 * Always ends a line with "\n", whatever the platform's line separator is.
	 */
	private static void writeL(BufferedWriter out, String line) throws IOException {
		out.write(line);
		out.write("\n");
	}

	/**
	 * Overwrites out with the bytes of in, in 1024-byte chunks, until read returns -1 at end of
	 * file.
	 */
	private static void copyFile(File in, File out) throws IOException {
		RAS.entry(RASLevel.DEBUG_MID, in.toString(), out.toString());
		
		FileInputStream fis = new FileInputStream(in);
		FileOutputStream fos = new FileOutputStream(out);
		byte[] buf = new byte[1024];
		int i = 0;
		while ((i = fis.read(buf)) > 0) {
			fos.write(buf, 0, i);
		}
		fis.close();
		fos.close();
		
		RAS.exit(RASLevel.DEBUG_MID);
	}
	
	public static void correctAgentConfigFile(String componentInstallDir, String agentName, String iccrteDir, String gsklib) throws LocalGSKitException {
		RAS.entry(RASLevel.DEBUG_MID, new Object[] { componentInstallDir, agentName, iccrteDir, gsklib });
		
		// When the config directory does not exist, the method does nothing.
		File configSubdir = new File(componentInstallDir + "/config/");
		if (configSubdir.exists()) {
			File[] files = configSubdir.listFiles();
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				// For agentName "ab" this matches "ab.config", "x_ab.config", "ab_2.config" and
				// "x_ab_2.config", but not "_ab.config", because the optional prefix may not start
				// with "_".
				if (Pattern.matches("([^_].*_)?" + agentName + "(_.*)?\\.config", file.getName())) {
					updateConfigFile(file, iccrteDir, gsklib);
				}
			}
		}
		
		RAS.exit(RASLevel.DEBUG_MID);
		
	}
	
	/**
	 * Writes literal values, unlike correctAgentIniFile, which writes $...$ placeholders. Keys are
	 * not trimmed, so "GSKLIB =x" is not recognized as a GSKLIB line.
	 */
	private static void updateConfigFile(File file, String iccrteDir, String gsklib) throws LocalGSKitException {
		RAS.entry(RASLevel.DEBUG_MIN, new Object[] { file.getName(), iccrteDir, gsklib });
		
		File tempFile = null;
		try {
			BufferedReader in = new BufferedReader(new FileReader(file));
			// The original file is only overwritten after the temp file is complete; deleteOnExit
			// removes the temp file when the JVM exits.
			tempFile = File.createTempFile("itm", ".itm"); // We write to tmp file 
			tempFile.deleteOnExit();
			BufferedWriter out = new BufferedWriter(new FileWriter(tempFile));
	
			String currentLine = null;
			while ((currentLine = in.readLine()) != null) {
				String line = currentLine;
				StringTokenizer tokenizer = new StringTokenizer(currentLine.trim(), "=");
				if (!tokenizer.hasMoreTokens()) {
					writeL(out, line);
					continue;
				}
				String token = tokenizer.nextToken();
	
				if (!tokenizer.hasMoreElements()) {
					writeL(out, line); // no value
					continue;
				}
	
				// Existing ICCRTE_DIR and GSKLIB lines are dropped here and re-written at the end
				// with the new values, so each run leaves exactly one line of each.
				if (token.equals(ICCRTE_DIR) || token.equals(GSKLIB)) {
					continue;
				}
	
				String value = tokenizer.nextToken();
				for (int i = 0; i < LIB_PATHS.length; i++) {
					String libPath = LIB_PATHS[i];
					if (token.equals(libPath)) {
						if (value.indexOf(NEW_GSKIT_PATH) == -1) {
							// It is not a local libpath -> has to be corrected
	
							// Remove single quotes if any
							value = value.replaceAll("'", "");
	
							// In the tokenizer-loop we re-create the
							// system libpath and remove the old path to
							// gsKit
							String copy = "";
							// Example: "'/usr/lib:/opt/gsk7/lib:/a'" loses its quotes,
							// "/opt/gsk7/lib" is dropped, and the line becomes
							// LD_LIBRARY_PATH='<iccrteDir>/<gsklib>:/usr/lib:/a'. If every entry
							// is dropped, a trailing ":" remains.
							StringTokenizer tempTokenizer = new StringTokenizer(value.trim(), ":");
							boolean start = true;
							while (tempTokenizer.hasMoreElements()) {
								String pathEntry = tempTokenizer.nextToken();
								boolean isOld = false;
								for (int j = 0; j < OLD_GSKIT_PATH.length && !isOld; j++) {
									isOld = pathEntry.indexOf(OLD_GSKIT_PATH[j]) != -1;
								}
								if (!isOld) {
									copy += (start ? "" : ":") + pathEntry;
									if (start) {
										start = false;
									}
								}
							}
							// and add GSKIT to libpath
							line = libPath + "=" + "'" + iccrteDir + "/" + gsklib + ":" + copy + "'";
	
						}
					}
				}
				// Lines that are not rewritten are written back as their original text, including
				// any indentation.
				writeL(out, line);
			}
			// write new entries
			writeL(out, ICCRTE_DIR + "=" + "'" + iccrteDir + "'");
			writeL(out, GSKLIB + "=" + "'" + gsklib + "'");
	
			// clean up
			out.close();
	
			// write back
			in.close();
			// Any exception, including one raised while copying back, becomes KCIIN2565E with the
			// temp file and the target file as arguments.
			copyFile(tempFile, file);
		} catch (Exception e) {
			RAS.exception(e);
			RAS.exit(RASLevel.DEBUG_MIN);
			Object[] args = { tempFile, file };
			throw new LocalGSKitException(e, "KCIIN2565E", args, 0);
		}
		
		RAS.exit(RASLevel.DEBUG_MIN);
	}

	/**
	 * Writes the $ICCRTE_DIR$/$GSKLIB$ placeholder form and copies the temp file back only when
	 * something changed, so running it again on a corrected file leaves the file untouched.
	 */
	public static void correctAgentIniFile(String componentInstallDir, String agentName) throws LocalGSKitException {
		RAS.entry(RASLevel.DEBUG_MIN, componentInstallDir, agentName);
		
		String iniFileName = componentInstallDir + "/config/" + agentName + ".ini";
		File iniFile = new File(iniFileName);
		File tempFile = null;
		if (iniFile.exists()) {
			try {
				BufferedReader in = new BufferedReader(new FileReader(iniFile));
                tempFile = File.createTempFile("itm", ".itm"); // We write to tmp file 
			    tempFile.deleteOnExit();
				BufferedWriter out = new BufferedWriter(new FileWriter(tempFile));

				// These flags are set for keys that have a value anywhere in the file; an entry
				// that is missing gets appended after the last line.
				boolean iccrteEntryPresent = false;
				boolean gsklibEntryPresent = false;
				boolean modified = false;
				String currentLine = null;
				while ((currentLine = in.readLine()) != null) {
					String line = currentLine;
					StringTokenizer tokenizer = new StringTokenizer(currentLine.trim(), "=");
					if (!tokenizer.hasMoreTokens()) {
						writeL(out, line);
						continue;
					}

					String token = tokenizer.nextToken();
					if (!tokenizer.hasMoreElements()) {
						writeL(out, line); // no value
						continue;
					}

					String value = tokenizer.nextToken();
						
					if (token.equals(ICCRTE_DIR)) {
						iccrteEntryPresent = true;
					}
					if (token.equals(GSKLIB)) {
						gsklibEntryPresent = true;
					}

					for (int i = 0; i < LIB_PATHS.length; i++) {
						String libPath = LIB_PATHS[i];
						if (token.equals(libPath)) {

							boolean addICCRTE = false;
							boolean removeICCRTE = false;
							boolean removedOld = false;
							int indexOfICCRTE_DIR = value.indexOf(ICCRTE_DIR);
                            // Example: "LD_LIBRARY_PATH=$ICCRTE_DIR$/lib:/opt/gsksa/lib:/u" has
                            // ICCRTE_DIR but no GSKLIB, so both entries are removed and the line
                            // becomes "LD_LIBRARY_PATH=$ICCRTE_DIR$/$GSKLIB$:/u".
                            if (indexOfICCRTE_DIR != -1) { // ICCRTE_DIR is already there
								if (value.indexOf(GSKLIB) == -1) {
									// but don't have GSKLIB
									removeICCRTE = true;
									addICCRTE = true;
								}
								else {
									// Everything's fine with this path, including ICCRTE_DIR
								}
							}
							else {
								// no ICCRTE_DIR -> should be added
								addICCRTE = true;
							}

							// In the tokenizer-loop we re-create the system libpath and remove the old path to gsKit
							String copy = "";
							StringTokenizer tempTokenizer = new StringTokenizer(value.trim(), ":");
							boolean start = true;
							while (tempTokenizer.hasMoreElements()) {
								String pathEntry = tempTokenizer.nextToken();
								boolean isOld = false;
								for (int j = 0; j < OLD_GSKIT_PATH.length; j++) {
									if (pathEntry.indexOf(OLD_GSKIT_PATH[j]) != -1) {
										isOld = true;
									}
								}								
								// Entries starting with "$ICCRTE_DIR" are removed only when the
								// path lacks GSKLIB; old GSKit entries are always removed.
								if (!(removeICCRTE && pathEntry.startsWith("$" + ICCRTE_DIR)) && !isOld) {
									copy += (start ? "" : ":") + pathEntry;
									if (start) {
										start = false;
									}
								} else {
									modified = true;
									removedOld = true;
								}
							}
							value = copy;							
							
							if (addICCRTE) {
								modified = true;
								line = libPath + "=" + "$" + ICCRTE_DIR + "$" + "/" + "$" + GSKLIB + "$" + ":" + value;
							} else if (removedOld) {
								line = libPath + "=" + value;
							}
						}
					}
					writeL(out, line);
				}
				// iccrte and gsklib
				if (!iccrteEntryPresent) {
					writeL(out, ICCRTE_DIR + "=" + "$" + ICCRTE_DIR + "$");
					modified = true;
				}
				if (!gsklibEntryPresent) {
					writeL(out, GSKLIB + "=" + "$" + GSKLIB + "$");
					modified = true;
				}

				// Clean up
				out.close();

				// write back
				in.close();
				// When nothing changed, the original file is left as it is.
				if (modified) {
					copyFile(tempFile, iniFile);
				}
			} catch (IOException e) {
				RAS.exception(e);
			    RAS.exit(RASLevel.DEBUG_MIN);
				Object[] args = { tempFile, iniFileName };
				throw new LocalGSKitException(e, "KCIIN2565E", args, 0);
			}
		}
		
		RAS.exit(RASLevel.DEBUG_MIN);
	}

	// helper method for isagent64Bit
    private static ArrayList getRunarchList(String verFile) throws LocalGSKitException {
        RAS.entry(RASLevel.DEBUG_MID, verFile);
        
        ArrayList result = new ArrayList();

        try {
            BufferedReader in = new BufferedReader(new FileReader(verFile));
            String currentLine = null;
            while ((currentLine = in.readLine()) != null) {
                StringTokenizer tokenizer = new StringTokenizer(currentLine.trim(), "=");
                if (!tokenizer.hasMoreTokens()) {
                    // empty line
                    continue;
                }
                String token = tokenizer.nextToken().trim();
                if (!token.equals("runArch")) {
                    continue;
                }
                if (tokenizer.hasMoreTokens()) {
                    result.add(tokenizer.nextToken().trim());                  
                }
            }
            in.close();
        } catch (IOException e) {
            RAS.exception(e);
            RAS.exit(RASLevel.DEBUG_MID);
			Object[] args = { verFile };
            throw new LocalGSKitException(e, "KCIIN2566E", args, 0);
        }
        
        RAS.exit(RASLevel.DEBUG_MID, result);
        
        return result;
    }	

    /**
     * Drops every line containing "ICCRTE_DIR" anywhere, including library path lines that only
     * reference it, and rewrites the file only if it removed one. A missing file is a no-op.
     */
    public static void removeICCFromFile(String agentEnvFileName) throws LocalGSKitException {
		RAS.entry(RASLevel.DEBUG_MIN, agentEnvFileName);

        File agentEnvFile = new File(agentEnvFileName);
		File tempFile = null;
		if (agentEnvFile.exists()) {
			try {
				BufferedReader in = new BufferedReader(new FileReader(agentEnvFileName));
                tempFile = File.createTempFile("tmpenv", ".config");
				tempFile.deleteOnExit();
				BufferedWriter out = new BufferedWriter(new FileWriter(tempFile));

				boolean modified = false;
				String currentLine = null;
				while ((currentLine = in.readLine()) != null) {
					String line = currentLine;
					if (line.indexOf(ICCRTE_DIR) != -1) {
						modified = true;
						continue;
					}
					writeL(out, line);
				}
				// Clean up
				out.close();
	
				// write back
				in.close();
				if (modified) {
					copyFile(tempFile, new File(agentEnvFileName));
				}
			}
			catch (IOException e) {
				RAS.exception(e);
				RAS.exit(RASLevel.DEBUG_MID);
				Object[] args = { tempFile, agentEnvFileName };
				throw new LocalGSKitException(e, "KCIIN2567E", args, 0);
			}
		}
		
		RAS.exit(RASLevel.DEBUG_MID);
    }

    public static boolean isOnly64Bit(String verFile, String installDir) throws LocalGSKitException {
    	RAS.entry(RASLevel.DEBUG_MID, new Object[] { verFile, installDir });
    	
        boolean result = false;
		Vector verFileContent = Utilities.readFileIntoVector(verFile);
		// A missing or empty file gives false. A non-empty file with no runArch lines gives true.
		if (verFileContent != null && verFileContent.size() > 0) {
			result = true;
			for (Iterator iter = verFileContent.iterator(); iter.hasNext()
					&& result;) {
				String line = (String) iter.next();
				// Matches "runArch" anywhere in the line, not only as the key; the loop stops at
				// the first value that is not 64-bit.
				if (line.indexOf("runArch") != -1) {
					StringTokenizer tokenizer = new StringTokenizer(line.trim(), "=");
					if (tokenizer.hasMoreTokens()) {
						tokenizer.nextToken();
						if (tokenizer.hasMoreTokens()) {
							String value = tokenizer.nextToken();
							if (value != null) {
								result = isArch64Bit(value.trim(), installDir);
							}
						}
					}
				}
			}
		}    	
    	
    	RAS.exit(RASLevel.DEBUG_MID, result);
    	
        return result;
    }

	public static boolean isLocalGSKitEnable(String fileName, String componentInstallDir) {
		RAS.entry(RASLevel.DEBUG_MID, new Object[] { componentInstallDir, fileName });

		String iniFileName = componentInstallDir + "/config/" + fileName + ".ini";
		boolean result = false;
		if (new File(iniFileName).exists()) {
			Vector iniFileContent = Utilities.readFileIntoVector(iniFileName);
			if (iniFileContent != null) {
				for (Iterator iter = iniFileContent.iterator(); iter.hasNext() && !result;) {
					String line = (String) iter.next();
					// This is the exact line correctAgentIniFile appends when GSKLIB is missing; a
					// quoted or differently spaced entry does not count.
					if (line.trim().equals("GSKLIB=$GSKLIB$")) {
						result = true;
					}
				}
			}
		}
		
		RAS.exit(RASLevel.DEBUG_MID, result);
		
        return result;
	}
}
