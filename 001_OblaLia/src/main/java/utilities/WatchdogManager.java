package utilities;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Keeps the watchdog state of one agent in <home>/config/.ConfigData/watchdog.properties, one line
 * per watched agent: key "<pc>" or "<pc>_<instance>", value "managed" (the watchdog restarts the
 * agent when it ends) or "suspended" (the watchdog leaves it alone). An agent without a line is not
 * watched. Start and stop suspend a managed agent around the change and restore it afterwards.
 */
public class WatchdogManager
{
    public static final String MANAGED = "managed";
    public static final String SUSPENDED = "suspended";

    private File stateFile;
    private String key;

    public WatchdogManager(String candleHome, String arch, String productCode)
    {
        this(candleHome, arch, productCode, null, false);
    }

    /**
     * @param perInstance true when the instance has its own watchdog line, false when the
     *                    instance runs under the product line
     */
    public WatchdogManager(String candleHome, String arch, String productCode, String instance, boolean perInstance)
    {
        Object args[] = { candleHome, arch, productCode, instance, Boolean.valueOf(perInstance) };
        RAS.entry(RASLevel.DEBUG_MID, args);
        stateFile = new File(candleHome + "/config/.ConfigData/watchdog.properties");
        key = (perInstance && instance != null && !instance.equals("") && !instance.equals("None"))
            ? productCode + "_" + instance : productCode;
        RAS.exit(RASLevel.DEBUG_MID, key);
    }

    /** Suspends a managed agent before its start; true when the state changed. */
    public boolean preEnableAgent()
    {
        return suspend();
    }

    /** Hands the started agent back to the watchdog. */
    public void postEnableAgent()
    {
        setState(MANAGED);
    }

    /** Suspends a managed agent before its stop, so the watchdog does not restart it; true when the state changed. */
    public boolean preDisableAgent()
    {
        return suspend();
    }

    /** Restores the watchdog line suspended by preDisableAgent. */
    public void postDisableAgent()
    {
        setState(MANAGED);
    }

    private boolean suspend()
    {
        RAS.entry(RASLevel.DEBUG_MID, key);
        boolean changed = MANAGED.equals(load().getProperty(key));
        if (changed)
            setState(SUSPENDED);
        RAS.exit(RASLevel.DEBUG_MID, changed);
        return changed;
    }

    private Properties load()
    {
        Properties p = new Properties();
        if (stateFile.exists())
        {
            try
            {
                InputStream in = new FileInputStream(stateFile);
                try { p.load(in); } finally { in.close(); }
            }
            catch (IOException e)
            {
                RAS.exception(e);
            }
        }
        return p;
    }

    private void setState(String state)
    {
        RAS.traceText(RASLevel.DEBUG_MID, "Watchdog " + key + " -> " + state);
        Properties p = load();
        p.setProperty(key, state);
        try
        {
            OutputStream out = new FileOutputStream(stateFile);
            try { p.store(out, "agent watchdog state"); } finally { out.close(); }
        }
        catch (IOException e)
        {
            RAS.exception(e);
        }
    }
}
