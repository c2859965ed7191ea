/*
 * Runs the iw administration shell scripts found under the install home and reports each outcome
 * as a localized message. Each public method asks RunTimeChecks, built with "iw", for the binary
 * architecture directory. It then builds the path home/binArch/iw/scripts/name.sh; for example,
 * home "/opt/h" and binArch "xy" give "/opt/h/xy/iw/scripts/exportKeys.sh". Exit code 0 selects
 * the success message and anything else selects the failure message, both passed to
 * jmanage_agents1.WriteMessage. enableISCLite runs a single command string through
 * Utilities.execCmd, while the other methods pass an argument array to execScript. The home and
 * arch are fixed at construction and shared by all calls.
 */
package OblaLia;

import com.ibm.icu.text.MessageFormat;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.File;
import java.io.InputStream;

public class CLICommands {

        /**
         * Root of every script path; each method combines it with the binary architecture
         * directory that RunTimeChecks reports.
         */
        private String homeDir;
        private String arch;

        public CLICommands(String homeDir, String arch) {
                        this.homeDir = homeDir;
                        this.arch = arch;
        }

        public void enableISCLite(boolean state) {
                RAS.entry(RASLevel.DEBUG_MAX, new Boolean(state));
                // The binary arch is looked up in the same home the script path is built from, so
                // the class works without the installer having set JFrame1.CandleHome.
                RunTimeChecks checker = new RunTimeChecks(homeDir, arch, "iw");
                String binArch = checker.getBinArch();
                String iwDir = homeDir + File.separator + binArch + File.separator + "iw";
                String cmd = iwDir + File.separator + "scripts" + File.separator + "enableISCLite.sh";
                // The flag is appended as the text "true" or "false" after one space, so the whole
                // command reaches Utilities.execCmd as one string.
                int rc = Utilities.execCmd(cmd + " " + Boolean.toString(state));
                if (rc == 0) {
                        // On success, state picks between the enabled and disabled messages; any
                        // non-zero return code gives the single failure message.
                        if (state) {
                                writeMessage(Messages.getString("LKCIIN1424"));
                        }
                        else {
                                writeMessage(Messages.getString("LKCIIN1425"));
                        }
                } else {
                        writeErrorMessage(Messages.getString("LKCIIN1427"));
                }
                RAS.exit(RASLevel.DEBUG_MAX);
        }

        public void exportKeys(File fName, char[] pw) {
                RAS.entry(RASLevel.DEBUG_MAX, fName.toString());
                RunTimeChecks checker = new RunTimeChecks(homeDir, arch, "iw");
                String binArch = checker.getBinArch();
                String iwDir = homeDir + File.separator + binArch + File.separator + "iw";
                String cmd = iwDir + File.separator + "scripts" + File.separator + "exportKeys.sh";
                // Passing the file name and password as separate array elements keeps each one a
                // single argument, even when a path contains spaces. The char array is turned into
                // a String for the process.
                int rc = execScript(new String[] { cmd, fName.toString(), new String(pw) });
                // Fills the {0} placeholder of the message pattern with the file path, for both
                // the success and the failure text.
                Object[] msgParm = { fName.toString() };
                if (rc == 0) {
                        writeMessage(MessageFormat.format(Messages.getString("LKCIIN1428"), msgParm));
                }
                else {
                        writeErrorMessage(MessageFormat.format(Messages.getString("LKCIIN1429"), msgParm));
                }
                RAS.exit(RASLevel.DEBUG_MAX);
        }

        public void importKeys(File fName, char[] pw) {
                RAS.entry(RASLevel.DEBUG_MAX, fName.toString());
                RunTimeChecks checker = new RunTimeChecks(homeDir, arch, "iw");
                String binArch = checker.getBinArch();
                String iwDir = homeDir + File.separator + binArch + File.separator + "iw";
                String cmd = iwDir + File.separator + "scripts" + File.separator + "importKeys.sh";
                int rc = execScript(new String[] { cmd, fName.toString(), new String(pw) });
                // Same message scheme as exportKeys, with import-specific message keys.
                Object[] msgParm = { fName.toString() };
                if (rc == 0) {
                        writeMessage(MessageFormat.format(Messages.getString("LKCIIN1430"), msgParm));
                }
                else {
                        writeErrorMessage(MessageFormat.format(Messages.getString("LKCIIN1431"), msgParm));
                }
                RAS.exit(RASLevel.DEBUG_MAX);
        }


        public void updateTEPSEPass(String user, char[] pw) {
                RAS.entry(RASLevel.DEBUG_MAX, user);
                RunTimeChecks checker = new RunTimeChecks(homeDir, arch, "iw");
                String binArch = checker.getBinArch();
                String cmd = homeDir + File.separator + binArch + File.separator + "iw" + File.separator + "scripts" + File.separator + "updateTEPSEPass.sh";
                String iwDir = homeDir + File.separator + binArch + File.separator + "iw";
                // Runs with the user name and password as separate arguments; only the user name
                // is placed into the result message.
                int rc = execScript(new String[] { cmd, user, new String(pw) });
                Object[] msgParm = { user };
                if (rc == 0) {
                        writeMessage(MessageFormat.format(Messages.getString("LKCIIN1438"), msgParm));
                }
                else {
                        writeErrorMessage(MessageFormat.format(Messages.getString("LKCIIN1439"), msgParm));
                }
                RAS.exit(RASLevel.DEBUG_MAX);
        }


        /**
         * Merges stderr into stdout and reads the output away in 1024-byte chunks, discarding it.
         * Otherwise a full pipe could block the child so that waitFor never returns. Returns the
         * process exit code, or -1 when starting, reading or waiting throws.
         */
        private static int execScript(String[] cmdArray) {
                try {
                        Process p = new ProcessBuilder(cmdArray).redirectErrorStream(true).start();
                        InputStream in = p.getInputStream();
                        byte[] buf = new byte[1024];
                        while (in.read(buf) != -1) {
                        }
                        in.close();
                        return p.waitFor();
                } catch (Exception e) {
                        RAS.exception(e);
                        return -1;
                }
        }

        private void writeMessage(String msg) {
                jmanage_agents1.WriteMessage(msg);
        }

        /**
         * Error text goes through the same WriteMessage call as normal messages, so it reaches the
         * same output.
         */
        private void writeErrorMessage(String msg) {
                jmanage_agents1.WriteMessage(msg);
        }
}
