/*
 * Command-line entry that updates the TEP Browser applet.html file in a given home directory. main
 * reads the -cwh, -bdir and -s options and runs either the Windows flow or the flow for other
 * platforms; both check the home directory, parse applet.html into data, merge in values from a
 * preserved copy when one exists, register and run the update actions of doAppletHtmlDataUpdate,
 * and write the data back. The Windows flow also reads kcbapp.ini to locate applet.html and,
 * unless silent, shows a dialog whose result decides whether kcbapp.ini is saved or the program
 * exits before applet.html is written. An I/O, parse or update failure ends the process with
 * status 1.
 */
package com.ibm.tivoli.monitoring.install.applethtml;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;

public class Main {

    public static final String fs = File.separator;

    /**
     * Runs before any file is read: a null home gives a NullPointerException, and a path that is
     * missing, is not a directory or cannot be read gives a FileNotFoundException, which main
     * catches as an IOException and turns into exit status 1.
     */
    public static void verifyTEPBrowserHome(String home) throws FileNotFoundException {
        RAS.entry(RASLevel.DEBUG_MID, new Object[] { home });
        if (home == null) {
            throw new NullPointerException("TEP Browser home");
        }
        File homedir = new File(home);
        if (!homedir.exists() || !homedir.isDirectory() || !homedir.canRead()) {
            throw new FileNotFoundException("TEP Browser directory not exist, or cannot be read "
                    + homedir.getAbsolutePath());
        }
        RAS.exit(RASLevel.DEBUG_MID);
        return;
    }

    /**
     * Loads the parameter block before returning; callers then take the parsed values with
     * getData.
     */
    public static AppletHtmlFile readAppletHtmlFile(String pathToFile) throws AppletHtmlException {
        RAS.entry(RASLevel.DEBUG_MID, new Object[] { pathToFile });
        RAS.traceText(RASLevel.DEBUG_MIN, "Reading applet.html file: " + pathToFile);

        AppletHtmlFile appletFile = new AppletHtmlFile(new File(pathToFile));
        appletFile.loadParamBlock(true);
        RAS.traceText(RASLevel.DEBUG_MIN, "Parsing and getting data from: " + pathToFile);
        RAS.exit(RASLevel.DEBUG_MID);
        return appletFile;
    }

    /**
     * Registers three actions on one updater in this order: sync with the info files, the
     * invalid-jar check rooted at home/classes, and the parameters file
     * home/applet.html.updateparams. runAllUpdates then runs them against data, and the caller
     * writes out that same data object afterwards.
     */
    public static void doAppletHtmlDataUpdate(String home, AppletHtmlData data) throws UpdateActionException {
        RAS.entry(RASLevel.DEBUG_MID, new Object[] { home, data });

        // CWD starts as home and changes only on Windows, while the jar check below uses
        // home/classes on every platform.
        String CWD = home;
        AppletHtmlUpdater updater = new AppletHtmlUpdater(data);

        // Synchronize the applet.html data with the info files; on Windows
        // they are looked up in the classes subdirectory
        if (Utilities.isWindows()) {
            CWD = home + fs + "classes";
        }

        SynchWithInfFilesAction syncConfigFile = new SynchWithInfFilesAction(CWD);
        updater.addUpdateAction(syncConfigFile);

        // Remove invalid jar files from the applet.html data
        RemoveInvalidJarsAction jarCheck = new RemoveInvalidJarsAction(home + fs + "classes");
        updater.addUpdateAction(jarCheck);

        // Process the update parameter file
        ProcessUpdateParamAction upParamProcessor = new ProcessUpdateParamAction(home + fs
                + "applet.html.updateparams");
        updater.addUpdateAction(upParamProcessor);

        // Now run all updates on the applet.html data
        RAS.traceText(RASLevel.DEBUG_MIN, "Running updates on applet.html");
        updater.runAllUpdates();
        RAS.exit(RASLevel.DEBUG_MID);
    }

    /**
     * Returns null when the file is missing or unreadable, which callers take as no earlier
     * install to merge; exceptions from reading a file that does exist still propagate.
     */
    public static AppletHtmlFile readPreservationFile(String pathToPresFile) throws AppletHtmlException {
        AppletHtmlFile fromPres = null;
        RAS.entry(RASLevel.DEBUG_MID, new Object[] { pathToPresFile });
        File f = new File(pathToPresFile);

        if (f.exists() && f.canRead()) {
            fromPres = readAppletHtmlFile(pathToPresFile);
            RAS.exit(RASLevel.DEBUG_MID);
        } else {
            RAS.exit(RASLevel.DEBUG_MID);
            return null;
        }
        return fromPres;
    }

    public static void runOnWindows(String home, String bdir, boolean silent) throws UpdateActionException,
            AppletHtmlException, IOException {
        RAS.entry(RASLevel.DEBUG_MID, new Object[] { home, bdir, new Boolean(silent) });
        verifyTEPBrowserHome(home);

        RAS.traceText(RASLevel.DEBUG_MIN, "Starting processing of applet.html");
        RAS.traceText(RASLevel.DEBUG_MID, "TEP Browser directory: " + home);

        AppletHtmlData data = null;
        String pathToAppletHtmlFile = null;
        INIFile kcbapp = new INIFile();
        String pathToKcbappFile = home + fs + "kcbapp.ini";
        // kcbapp.ini must exist: a missing file raises FileNotFoundException here, which ends the
        // run with status 1.
        kcbapp.load(new FileInputStream(pathToKcbappFile));

        pathToAppletHtmlFile = home + fs + "applet.html";
        // This is the live "HTML File" section list of kcbapp, so the addFirst below changes what
        // kcbapp.store writes later.
        LinkedList fileLocs = kcbapp.getSectionLines("HTML File");
        // check if file location is defined
        if (fileLocs != null && fileLocs.size() > 0) {
            // check first location of applet.html file
            String fileLocNode = (String) fileLocs.getFirst();
            File fileLoc = new File(fileLocNode);
            // Only the first listed path is tried; if it cannot be read, the default is put ahead
            // of it and used, e.g. a stale entry D:\old\applet.html becomes second after
            // C:\TEP\applet.html.
            if (fileLoc.exists() && fileLoc.canRead()) {
                pathToAppletHtmlFile = fileLocNode;
            } else {
                // make sure the default location is added
                fileLocs.addFirst(pathToAppletHtmlFile);
            }
        }
        AppletHtmlFile appletHtmlFile = readAppletHtmlFile(pathToAppletHtmlFile);
        data = appletHtmlFile.getData();

        // bdir is set only by the -bdir option; without it no preserved data is merged on Windows.
        if (bdir != null) {
            // on upgrades we must make sure to use the data from the preserved
            // applet.html
            // file
            // this is used to be able read applet.html data for previous
            // releases
            String pathToPree = bdir + fs + "CNB" + fs + "applet.html";
            AppletHtmlFile preserveApplet = readPreservationFile(pathToPree);

            if (preserveApplet != null) {
                RAS.traceText(RASLevel.DEBUG_MIN, "This is upgrade scenario, preservation file detected: "
                        + pathToPree);
                // The merge happens before the dialog, so the dialog receives the combined data.
                data.mergeParameters(preserveApplet.getData());
            }
        }

        if (!silent) {
            // Only a return value of 1 saves kcbapp.ini; any other value exits with status 0
            // before applet.html is written. A failed save is only logged and processing goes on.
            int value = JTEPBrowserDialog.showDialog(home, kcbapp, data);
            if (value == 1) {
                try {
                    kcbapp.store(new FileOutputStream(pathToKcbappFile));
                } catch (IOException ioe) {
                    RAS.traceText(RASLevel.LOG_INFO, "Failed to store kcbapp configuration in file: "
                            + pathToKcbappFile);
                }
            } else {
                RAS.traceText(RASLevel.DEBUG_MID, "User pressed CANCEL, exiting ...");
                RAS.exit(RASLevel.DEBUG_MID, 0);
                System.exit(0);
            }
        }

        // Reached in silent mode or after the dialog returned 1.
        doAppletHtmlDataUpdate(home, data);

        RAS.traceText(RASLevel.DEBUG_MIN, "Storring updated applet.html file");
        // Store any possible user changes to TEPB back to appletHtmlFile
        appletHtmlFile.store(data);
        RAS.traceText(RASLevel.DEBUG_MIN, "Processing of applet.html successfully completed");
        RAS.exit(RASLevel.DEBUG_MID);
    }

    public static void runOnUnix(String home) throws UpdateActionException, AppletHtmlException, IOException {
        RAS.entry(RASLevel.DEBUG_MID, new Object[] { home });
        verifyTEPBrowserHome(home);

        RAS.traceText(RASLevel.DEBUG_MIN, "Starting processing of applet.html");
        RAS.traceText(RASLevel.DEBUG_MID, "TEP Browser directory: " + home);

        // Read and parse applet.html file
        String pathToAppletHtmlFile = home + fs + "applet.html";
        // This flow has no kcbapp.ini, dialog or -bdir: the path is always home/applet.html, and
        // the preserved copy is looked for beside it as applet.html.preserved.
        AppletHtmlFile appletHtmlFile = readAppletHtmlFile(pathToAppletHtmlFile);
        AppletHtmlData data = appletHtmlFile.getData();

        // Read the preservation file if available
        String pathToPree = pathToAppletHtmlFile + ".preserved";
        AppletHtmlFile preserveApplet = readPreservationFile(pathToPree);

        // If preservation file available merge the parameters set for
        // TEPB in data with data from the preserved file
        if (preserveApplet != null) {
            RAS.traceText(RASLevel.DEBUG_MIN, "This is upgrade scenario, preservation file detected: " + pathToPree);
            data.mergeParameters(preserveApplet.getData());
        }

        doAppletHtmlDataUpdate(home, data);

        RAS.traceText(RASLevel.DEBUG_MIN, "Storring updated applet.html file");
        // Store any possible user changes to TEPB back to appletHtmlFile
        appletHtmlFile.store(data);
        // Deleted only once its values are stored, so a failed run keeps them.
        if (preserveApplet != null) {
            preserveApplet.delete();
        }

        RAS.traceText(RASLevel.DEBUG_MIN, "Processing of applet.html successfully completed");
        RAS.exit(RASLevel.DEBUG_MID);
    }

    /**
     * Options may come in any order; a flag given twice keeps its last value, a -cwh or -bdir with
     * no argument after it is ignored, and unknown arguments are skipped.
     */
    public static void main(String[] args) {
        RAS.entry(RASLevel.DEBUG_MID, args);

        String home = null;
        String bdir = null;
        boolean silent = false;

        for (int arg = 0; arg < args.length; arg++) {
            if (args[arg].compareTo("-cwh") == 0) {
                if (arg + 1 < args.length) {
                    home = args[arg + 1];
                }
            } else if (args[arg].compareTo("-bdir") == 0) {
                if (arg + 1 < args.length) {
                    bdir = args[arg + 1];
                }
            } else if (args[arg].compareTo("-s") == 0) {
                silent = true;
            }
        }

        // Exit program if home directory not provided with cmd line param
        if (home == null) {
            RAS.traceText(RASLevel.LOG_ERR, "TEP Browser home location not provided");
            System.exit(1);
        }
        // home ends with a File Separator strip it
        if (home.endsWith(File.separator)) {
            // Only one trailing separator is removed, e.g. /opt/tep/ becomes /opt/tep, so paths
            // built as home + fs + "applet.html" do not get a doubled separator.
            home = home.substring(0, home.length() - File.separator.length());
        }
        RAS.traceText(RASLevel.DEBUG_MAX, "Stripping path separator from the end: " + home);

        try {
            // Process applet.html differently if OS is windows or somewhere
            // else (e.g. Unix)
            if (Utilities.isWindows()) {
                runOnWindows(home, bdir, silent);
            } else {
                // bdir and silent are used only by the Windows flow.
                runOnUnix(home);
            }
        } catch (IOException ioe) {
            RAS.exception(ioe);
            RAS.exit(RASLevel.DEBUG_MID);
            System.exit(1);
        } catch (AppletHtmlException ahe) {
            RAS.exception(ahe);
            RAS.exit(RASLevel.DEBUG_MID);
            System.exit(1);
        } catch (UpdateActionException uae) {
            RAS.exception(uae);
            RAS.exit(RASLevel.DEBUG_MID);
            System.exit(1);
        }

        RAS.traceText(RASLevel.DEBUG_MIN, "Processing of applet.html successfully completed");
        RAS.exit(RASLevel.DEBUG_MID);
        System.exit(0);
    }
}
