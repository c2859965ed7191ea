package OblaLia;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Reads and edits the environment settings (KBBENV) of a local monitoring server: the server's
 * own copy tables/<cms>/KBBENV and the configuration it is started with,
 * config/<host>_<pc>_<cms>.config. Lines are "KEY=value"; a line starting with "*" is a setting
 * switched off, looked up with the "*" as part of its key.
 */
public class CMSConfig implements Constants
{
    public static final int KBBENV_FILE = 1;
    public static final int CONFIG_FILE = 2;

    private String[] files = new String[3];

    public CMSConfig(String cmsName, String candleHome, String productCode, Hashtable hostDB) throws Exception
    {
        Object args[] = { cmsName, candleHome, productCode, hostDB };
        RAS.entry(RASLevel.DEBUG_MID, args);
        files[KBBENV_FILE] = candleHome + "/tables/" + cmsName + "/KBBENV";
        files[CONFIG_FILE] = candleHome + "/config/" + Utilities.GetHostName() + "_" + productCode + "_" + cmsName + ".config";
        RAS.exit(RASLevel.DEBUG_MID);
    }

    /** The value of the first "key=" line of KBBENV, or "" when there is none. */
    public String readKBBENV(String key)
    {
        RAS.entry(RASLevel.DEBUG_MID, key);
        String value = "";
        Vector lines = read(files[KBBENV_FILE]);
        int i = find(lines, key);
        if (i >= 0)
        {
            String line = (String)lines.elementAt(i);
            value = line.substring(line.indexOf('=') + 1).trim();
        }
        RAS.exit(RASLevel.DEBUG_MID, value);
        return value;
    }

    /**
     * Puts newLine in place of the first "key=" line of the file chosen by which (KBBENV_FILE or
     * CONFIG_FILE); without such a line newLine is inserted at line insertAt (0-based; at the end
     * when the file is shorter). A missing file is left alone.
     */
    public void editKBBENV(String key, String newLine, int insertAt, int which)
    {
        Object args[] = { key, newLine, new Integer(insertAt), new Integer(which) };
        RAS.entry(RASLevel.DEBUG_MID, args);
        String file = files[which];
        if (new File(file).exists())
        {
            Vector lines = read(file);
            int i = find(lines, key);
            if (i >= 0)
                lines.setElementAt(newLine, i);
            else
                lines.insertElementAt(newLine, Math.min(insertAt, lines.size()));
            Utilities.writeFileFromVector(file, lines);
        }
        else
            RAS.traceText(RASLevel.DEBUG_MID, "No file " + file);
        RAS.exit(RASLevel.DEBUG_MID);
    }

    private Vector read(String file)
    {
        Vector lines = new File(file).exists() ? Utilities.readFileIntoVector(file) : null;
        return lines == null ? new Vector() : lines;
    }

    private int find(Vector lines, String key)
    {
        for (int i = 0; i < lines.size(); i++)
            if (((String)lines.elementAt(i)).trim().startsWith(key + "="))
                return i;
        return -1;
    }
}
