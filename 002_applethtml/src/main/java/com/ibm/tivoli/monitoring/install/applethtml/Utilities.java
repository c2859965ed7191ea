package com.ibm.tivoli.monitoring.install.applethtml;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Locale;

public class Utilities {

    /**
     * Read once at class load; a missing os.name makes isWindows throw.
     */
    private static final String OS = System.getProperty("os.name");

    private Utilities() {
    }

    public static boolean isWindows() {
        // Lowercases with ENGLISH so locale-specific case rules cannot alter "win".
        return OS.toLowerCase(Locale.ENGLISH).startsWith("win");
    }

    public static void copyFile(File in, File out) throws IOException {
        RAS.entry(RASLevel.DEBUG_MID, new Object[] { in, out });
        FileChannel inChannel = new FileInputStream(in).getChannel();
        FileChannel outChannel = null;

        try {
            // Opening the output creates or truncates the file before any byte is copied.
            outChannel = new FileOutputStream(out).getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (IOException ioe) {
            RAS.exit(RASLevel.DEBUG_MID);
            throw ioe;
        } finally {
            if (inChannel != null) {
                inChannel.close();
            }

            if (outChannel != null) {
                outChannel.close();
            }
        }

        RAS.exit(RASLevel.DEBUG_MID);
    }

    /**
     * Removes strip quotes around passed value. If value is not surounded by
     * quotes, value is returned unprocessed. Attention provided value should
     * not be null or String with less then 2 char, if it is then is returned
     * unchanged
     * 
     * @param value
     *            with quotes to be removed
     * @return value without quotes which surround, or unchanged value
     */
    public static String withoutQuotes(String value) {
        if (value == null || value.length() < 2) {
            return value;
        }
        
        if (!isQuoted(value, "'") && !isQuoted(value, "\"")) {
            return value;
        }

        // Both ends must carry the same quote: "'abc'" gives "abc", "''" gives "", and "\"x'" is
        // returned unchanged.
        return value.substring(1, value.length() - 1);
    }

    public static boolean isQuoted(String value, String delimiter) {
        // value must not be null. A single quote character counts as quoted here, which is why
        // withoutQuotes checks the length first.
        if (value.startsWith(delimiter) && value.endsWith(delimiter)) {
            return true;
        }

        return false;
    }

}
