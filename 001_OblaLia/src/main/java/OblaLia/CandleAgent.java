package OblaLia;

import Exceptions.AlreadyStarted;
import Exceptions.ITMException;
import Exceptions.NoRunningProcess;
import Exceptions.UnabletoKillProcess;
import Exceptions.UnabletoStartAgent;

import com.ibm.icu.text.MessageFormat;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.process.ProcessRunner;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import utilities.WatchdogManager;

/**
 * Starts and stops the agent of one product under an install home: the agent program is
 * <home>/<arch>/<pc>/bin/k<pc>agent, started with the product's environment through
 * Utilities.LogStarter and recorded in RunInfo and the PID confirmation file. The subclasses add
 * what their product needs (config files, brokers, data providers).
 */
public class CandleAgent
    implements Constants
{

    public CandleAgent(String productCode, String platformCode)
        throws Exception
    {
        RAS.entry(RASLevel.DEBUG_MID, productCode, platformCode);
        ProductCode = productCode;
        PlatformCode = platformCode;
        Architecture = platformCode;
        HostName = Utilities.GetHostName();
        hostDB = hostRecord(CandleHome, HostName, ProductCode);
        RunDB = new DBUtils(HostName, CandleHome, ProductCode, null);
        Command = CandleHome + "/" + PlatformCode + "/" + ProductCode + "/bin/k" + ProductCode + "agent";
        setEnv();
        RAS.exit(RASLevel.DEBUG_MID);
    }

    /**
     * The universal agent passes its -o data provider list third; the other agents pass their
     * instance there and keep using it as a method argument. The fourth value is the instance
     * that StartAgent() and StopAgent() work on (null: none).
     */
    public CandleAgent(String productCode, String platformCode, String oOptions, String instance)
        throws Exception
    {
        this(productCode, platformCode);
        Object aobj[] = {
            productCode, platformCode, oOptions, instance
        };
        RAS.entry(RASLevel.DEBUG_MID, aobj);
        if(Utilities.isDefined(instance))
            UMInstance = instance;
        setEnv();
        RAS.exit(RASLevel.DEBUG_MID);
    }

    private void setEnv()
    {
        Vector vector = MoreCSI.envSettings(CandleHome, ProductCode, UMInstance);
        env = new String[vector.size()];
        vector.copyInto(env);
    }

    /** The product's host record of config/.ConfigData/k<pc>env (empty when there is none). */
    static Hashtable hostRecord(String home, String host, String pc)
    {
        Vector vector = MoreCSI.getBigKFile(home + "/config/.ConfigData/k" + pc + "env");
        if(vector == null)
            return new Hashtable();
        return new DBUtils(host, vector).getHostDB();
    }

    /**
     * Starts the agent for UMInstance ("None" when null), unless a confirmed process of that
     * instance is recorded; dead records on the way are removed.
     */
    public void StartAgent()
        throws Exception, ITMException
    {
        RAS.entry(RASLevel.DEBUG_MID);
        String s = UMInstance == null ? "None" : UMInstance;
        String as[] = RunDB.GetRunPID();
        for(int i = 0; i < as.length; i++)
        {
            if(!Utilities.isDefined(as[i]))
                continue;
            String s1 = RunDB.GetInstance(as[i]);
            if(!isConfirmed(as[i]))
                ManageFiles(as[i], s1, 2);
            else
            if(s1.equals(s))
            {
                Object aobj[] = {
                    s
                };
                System.out.println(MessageFormat.format(Messages.getString("KCIIN2950I"), aobj));
                throw new AlreadyStarted(null, "KCIIN2950I", aobj, 0);
            }
        }

        WatchdogManager watchdogmanager = UMInstance == null
            ? new WatchdogManager(CandleHome, Architecture, ProductCode)
            : new WatchdogManager(CandleHome, Architecture, ProductCode, UMInstance, true);
        boolean flag = watchdogmanager.preEnableAgent();
        String as1[] = {
            null, null
        };
        Utilities.LogStarter(Command, CandleHome, HostName, ProductCode, env, as1, UMInstance);
        if(flag)
            watchdogmanager.postEnableAgent();
        if(as1[0] == null || as1[0].equals("fail"))
            throw new UnabletoStartAgent();
        Thread.sleep(2000L);
        ManageFiles(as1[0], UMInstance, 1);
        RAS.exit(RASLevel.DEBUG_MID);
    }

    /**
     * Stops the confirmed processes recorded for UMInstance ("None" when null), and the helper
     * processes recorded as "<name>_<instance>".
     */
    public void StopAgent()
        throws Exception, ITMException
    {
        RAS.entry(RASLevel.DEBUG_MID);
        String s = UMInstance == null ? "None" : UMInstance;
        String as[] = RunDB.GetRunPID();
        boolean flag = false;
        for(int i = 0; i < as.length; i++)
        {
            if(!Utilities.isDefined(as[i]))
                continue;
            String s1 = RunDB.GetInstance(as[i]);
            if(!s1.equals(s) && !s1.endsWith("_" + s))
                continue;
            if(!isConfirmed(as[i]))
            {
                ManageFiles(as[i], s1, 2);
                continue;
            }
            WatchdogManager watchdogmanager = UMInstance == null
                ? new WatchdogManager(CandleHome, Architecture, ProductCode)
                : new WatchdogManager(CandleHome, Architecture, ProductCode, UMInstance, true);
            boolean flag1 = watchdogmanager.preDisableAgent();
            boolean flag2 = tryKill(as[i], ProductCode, s1, "kill -6 " + as[i], 120, forceStoppage);
            if(flag2)
                Utilities.LogClose(DeleteLog ? "delete" : "keep", CandleHome, HostName, ProductCode, as[i]);
            if(flag1)
                watchdogmanager.postDisableAgent();
            if(!flag2)
                throw new UnabletoKillProcess();
            flag = true;
        }

        if(!flag)
            throw new NoRunningProcess();
        RAS.exit(RASLevel.DEBUG_MID);
    }

    /** The process is alive and is the one the confirmation file recorded for the PID. */
    boolean isConfirmed(String pid)
        throws Exception
    {
        boolean flag = Utilities.VerifyPID(pid);
        if(flag)
            flag = RunDB.pidConfirmationCheck(CandleHome, pid, PlatformCode);
        return flag;
    }

    /**
     * Action 1 adds the run record of pid/instance and its confirmation entry; action 2 removes
     * them. A null instance on removal means the instance recorded for the PID.
     */
    public void ManageFiles(String pid, String instance, int action)
        throws ITMException
    {
        Object aobj[] = {
            pid, instance, new Integer(action), Boolean.valueOf(UMDaemon)
        };
        RAS.entry(RASLevel.DEBUG_MID, aobj);
        if(action == 2 && instance == null)
            instance = RunDB.GetInstance(pid);
        RunDB.UpdateRunRecord(pid, instance, PlatformCode, action);
        if(action == 1)
        {
            try
            {
                DBUtils.pidConfirmationAdd(CandleHome, pid, PlatformCode, ProductCode);
            }
            catch(Exception exception)
            {
                RAS.exception(exception, "Cannot write pid information to file: " + exception.getMessage());
                throw new ITMException();
            }
        }
        if(action == 2)
            DBUtils.pidCleanFromDes(CandleHome, pid);
        RAS.exit(RASLevel.DEBUG_MID);
    }

    /**
     * Sends killCmd and waits up to timeout seconds for the process to end; if it lives on, sends
     * the signal of the stop table (LegacyAgentStopInfo, by product and installed version) and
     * waits its timeout; with force a last "kill -9". An ended process loses its records.
     *
     * @return true when the process has ended
     */
    public boolean tryKill(String pid, String productCode, String instance, String killCmd, int timeout, boolean force)
        throws Exception
    {
        Object aobj[] = {
            pid, productCode, instance, killCmd, new Integer(timeout), Boolean.valueOf(force)
        };
        RAS.entry(RASLevel.DEBUG_MID, aobj);
        ProcessRunner.runProcess(killCmd);
        boolean flag = waitForEnd(pid, timeout);
        if(!flag)
        {
            String s = CandleHome + "/registry/" + productCode + PlatformCode + ".ver";
            int i = new java.io.File(s).exists() ? Utilities.GetVersionFromVerFile(s, "ver") : 0;
            LegacyAgentStopInfo legacyagentstopinfo = new LegacyAgentStopInfo(CandleHome, productCode, i);
            String s1 = legacyagentstopinfo.getSignalCommand();
            if(s1 != null)
            {
                ProcessRunner.runProcess(s1 + pid);
                flag = waitForEnd(pid, legacyagentstopinfo.getTimeout());
            }
        }
        if(!flag && force)
        {
            ProcessRunner.runProcess("kill -9 " + pid);
            flag = waitForEnd(pid, 5);
        }
        if(flag)
            ManageFiles(pid, instance, 2);
        RAS.exit(RASLevel.DEBUG_MID, flag);
        return flag;
    }

    private static boolean waitForEnd(String pid, int seconds)
        throws Exception
    {
        for(int i = 0; i < seconds * 4; i++)
        {
            if(!Utilities.VerifyPID(pid))
                return true;
            Thread.sleep(250L);
        }
        return !Utilities.VerifyPID(pid);
    }

    /**
     * Arguments: -ch <home>, -o <data providers> (universal agent), -l (delete the log on stop),
     * -f (force the stop), start or stop, the product code, then the instance. For the broker
     * agent (qi) the instance is "<broker>_##_<instance>" or just the instance. The exit code
     * shows how the run ended, as with CandleServer: 0 ok, 1 already running, 2 not running,
     * 5 could not start, 6 could not stop, 9 I/O error, 11 other install error, 12 other error.
     */
    public static void main(String args[])
    {
        RAS.entry(RASLevel.DEBUG_MID, args);
        String s = System.getProperty("user.dir");
        String s1 = null;
        String s2 = null;
        String s3 = null;
        boolean flag = false;
        boolean flag1 = false;
        ITMFileLock itmfilelock = null;
        int i = 0;
        try
        {
            for(int j = 0; j < args.length; j++)
                if(args[j].equals("-ch"))
                    s = args[++j];
                else
                if(args[j].equals("-o"))
                    s1 = args[++j];
                else
                if(args[j].equals("-l"))
                    DeleteLog = true;
                else
                if(args[j].equals("-f"))
                    forceStoppage = true;
                else
                if(args[j].equals("start"))
                    flag = true;
                else
                if(args[j].equals("stop"))
                    flag1 = true;
                else
                if(s2 == null)
                    s2 = args[j];
                else
                    s3 = args[j];

            if(s2 == null || flag == flag1)
            {
                System.out.println(Messages.getString("KCIIN2951E"));
                System.exit(12);
            }
            CandleHome = s;
            itmfilelock = new ITMFileLock(s, s2, s3 == null ? "" : s3);
            itmfilelock.attemptLock();
            String s4 = (String)hostRecord(s, Utilities.GetHostName(), s2).get("BINARCH");
            Object aobj[] = {
                s2, s3 == null ? "None" : s3
            };
            System.out.println(MessageFormat.format(Messages.getString(flag ? "KCIIN2952I" : "KCIIN2953I"), aobj));
            if(s2.equals("mc") || s2.equals("mq"))
            {
                if(s2.equals("mc"))
                {
                    CandleMCAgent candlemcagent = new CandleMCAgent(s2, s4, s3);
                    if(flag)
                        candlemcagent.StartAgent(s3);
                    else
                        candlemcagent.StopAgent(s3);
                } else
                {
                    CandleMQAgent candlemqagent = new CandleMQAgent(s2, s4, s3);
                    if(flag)
                        candlemqagent.StartAgent(s3);
                    else
                        candlemqagent.StopAgent(s3);
                }
            } else
            if(s2.equals("qi"))
            {
                String s5 = "";
                String s6 = s3 == null ? "" : s3;
                int k = s6.indexOf("_##_");
                if(k >= 0)
                {
                    s5 = s6.substring(0, k);
                    s6 = s6.substring(k + 4);
                }
                CandleMQSIAgent candlemqsiagent = new CandleMQSIAgent(s2, s4, s3);
                if(flag)
                    candlemqsiagent.StartAgent(s5, s6);
                else
                    candlemqsiagent.StopAgent(s5, s6);
            } else
            {
                CandleAgent candleagent = s2.equals("um")
                    ? new CandleUniversalAgent(s2, s4, s1, s3)
                    : new CandleAgent(s2, s4, s1, s3);
                if(flag)
                    candleagent.StartAgent();
                else
                    candleagent.StopAgent();
            }
            System.out.println(MessageFormat.format(Messages.getString(flag ? "KCIIN2954I" : "KCIIN2955I"), aobj));
        }
        catch(AlreadyStarted alreadystarted)
        {
            i = 1;
        }
        catch(NoRunningProcess norunningprocess)
        {
            System.out.println(Messages.getString("KCIIN2956E"));
            i = 2;
        }
        catch(UnabletoStartAgent unabletostartagent)
        {
            System.out.println(Messages.getString("KCIIN2957E"));
            i = 5;
        }
        catch(UnabletoKillProcess unabletokillprocess)
        {
            System.out.println(Messages.getString("KCIIN2958E"));
            i = 6;
        }
        catch(IOException ioexception)
        {
            System.out.println(MessageFormat.format(Messages.getString("KCIIN2959E"), new Object[] { ioexception.toString() }));
            RAS.exception(ioexception);
            i = 9;
        }
        catch(ITMException itmexception)
        {
            System.out.println(MessageFormat.format(Messages.getString("KCIIN2959E"), new Object[] { itmexception.toString() }));
            RAS.exception(itmexception);
            i = 11;
        }
        catch(Exception exception)
        {
            System.out.println(MessageFormat.format(Messages.getString("KCIIN2959E"), new Object[] { exception.toString() }));
            RAS.exception(exception);
            i = 12;
        }
        if(itmfilelock != null)
            itmfilelock.releaseLock();
        RAS.exit(RASLevel.DEBUG_MIN, i);
        System.exit(i);
    }

    public static String CandleHome = null;
    public String ProductCode;
    public String PlatformCode;
    public String Architecture;
    public String HostName;
    public String Command;
    public String env[];
    public DBUtils RunDB;
    public String UMInstance = null;
    public boolean UMDaemon = false;
    public static boolean DeleteLog = false;
    public static boolean forceStoppage = false;
    public Hashtable hostDB = null;
}
