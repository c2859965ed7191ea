/*
 * Starts and stops a monitoring server process from the command line and keeps its PID records in
 * step with the processes actually running. The constructor loads the server's configuration
 * records and derives the platform directory and the base cms command. StartCMS and StopCMS append
 * "start" or "stop" to that command, launch it, and poll until the process is up (found by
 * scanning its log) or gone. They then call ManageFiles to add or delete the PID record. main
 * parses the arguments, holds a file lock for the server name while it works, builds a new
 * instance for each start or stop, and maps each exception to its own exit code.
 */
package OblaLia;

import Exceptions.AlreadyStarted;
import Exceptions.ITMException;
import Exceptions.NoRunningProcess;
import Exceptions.SqlFileNotFound;
import Exceptions.StartupTimeoutCMS;
import Exceptions.StopTimeoutCMS;
import Exceptions.UnabletoChmod;
import Exceptions.UnabletoKillProcess;
import Exceptions.UnabletoStartCMS;
import Exceptions.UnabletoStartSeeding;
import Exceptions.UnabletoStopCMS;

import com.ibm.icu.text.MessageFormat;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * hostDB, recs and iniRecs are static, so every construction replaces them for all instances;
 * isHub and the code that reads hostDB see whichever instance was built last.
 */
public class CandleServer
    implements Constants
{

    public CandleServer(String cmsName, String candleHome, String productCode)
        throws Exception
    {
        CandleHome = null;
        CMSName = null;
        Command = null;
        HostName = null;
        PlatformCode = null;
        ProductCode = null;
        TempOutputLog = null;
        Object objcandles[] = {
            cmsName, candleHome, productCode
        };
        RAS.entry(RASLevel.DEBUG_MID, objcandles);
        CandleHome = candleHome;
        CMSName = cmsName;
        ProductCode = productCode;
        HostName = Utilities.GetHostName();
        // For productCode ms these two reads are config/ms.ini and config/.ConfigData/kmsenv under
        // the home directory.
        iniRecs = MoreCSI.getBigKFile(CandleHome + "/config/" + ProductCode + ".ini");
        recs = MoreCSI.getBigKFile(CandleHome + "/config/.ConfigData/k" + ProductCode + "env");
        DB = new DBUtils(CMSName, recs);
        // When the database check fails, the message is printed and construction ends without an
        // exception, so RunDB, PlatformCode and Command stay null for this instance.
        if(!DB.dbOK())
        {
            String s = Messages.getString("KCIIN0074E");
            System.out.println(s);
            RAS.exit(RASLevel.DEBUG_MID, s);
            return;
        }
        hostDB = DB.getHostDB();
        RunDB = new DBUtils(HostName, CandleHome, ProductCode, null);
        // BINARCH from the host record names the platform directory used in every binary path,
        // e.g. home/<BINARCH>/ms/bin/cms for product ms.
        PlatformCode =(String)hostDB.get("BINARCH");
        // The trailing space lets StartCMS and StopCMS append "start" or "stop" straight onto this
        // field.
        Command = CandleHome + "/" + PlatformCode + "/" + ProductCode + "/bin/cms ";
        DBUtils.pidConfirmationCleanOrphanedPIDs(CandleHome);
        RAS.exit(RASLevel.DEBUG_MID);
    }

    /**
     * Refuses to start when the process table is inconsistent or a confirmed server is already
     * running, clears a stale PID record, launches cms start and then waits for the startup log to
     * report success. The PID is recorded with ManageFiles action 1 on success, and also when
     * startup times out after KO4SRV011 was seen, so StopCMS can still find that process.
     */
    public void StartCMS()
        throws Exception, AlreadyStarted, UnabletoStartCMS, UnabletoStartSeeding, StartupTimeoutCMS
    {
        RAS.entry(RASLevel.DEBUG_MID);
        Vector vector1 = new Vector();
        Vector vector2 = new Vector();
        // Two ps patterns are searched, the kdsmain binary and the cms start wrapper, both under
        // home/<platform>/ms/bin; the check below accepts only both present or both absent.
        vector1.add(" " + CandleHome + File.separator + PlatformCode + File.separator + "ms" + "/bin" + "/kdsmain");
        vector2.add(" " + CandleHome + File.separator + PlatformCode + File.separator + "ms" + "/bin" + "/cms start");
        String s2 = System.getProperty("itm.carch");
        Vector vector = Utilities.getMatchingRowsFromPS(CandleHome, vector1, s2);
        Vector vector3 = Utilities.getMatchingRowsFromPS(CandleHome, vector2, s2);
        // Only one of the two server processes is present: inconsistent state
        if((vector.size() > 0 && vector3.size() == 0) || (vector.size() == 0 && vector3.size() > 0))
        {
            System.out.println(Messages.getString("KCIIN2528E"));
            StringBuffer stringbuffer = new StringBuffer();
            stringbuffer.append("\n");
            for(int i = 0; i < vector.size(); i++)
            {
                System.out.println(vector.get(i));
                stringbuffer.append((String)vector.get(i) + "\n");
            }

            for(int j = 0; j < vector3.size(); j++)
            {
                System.out.println(vector3.get(j));
                stringbuffer.append((String)vector3.get(j) + "\n");
            }

            RAS.logText("KCIRAS0434", stringbuffer);
            throw new UnabletoStartCMS();
        }
        // The environment array is rebuilt on each call and handed to the launched command.
        Vector vector4 = MoreCSI.envSettings(CandleHome, ProductCode, CMSName);
        env = new String[vector4.size()];
        vector4.copyInto(env);
        String s3 = RunDB.GetCMSPID(CMSName);
        // A recorded PID counts as running only if the process exists and its confirmation entry
        // matches; otherwise the record is stale and is removed with action 2 so the start can go
        // on.
        if(Utilities.isDefined(s3))
        {
            boolean flag = Utilities.VerifyPID(s3);
            if(flag)
                flag = RunDB.pidConfirmationCheck(CandleHome, s3, PlatformCode);
            if(flag)
            {
                RAS.traceText(RASLevel.DEBUG_MID, "CMS is running pid: " + s3);
                throw new AlreadyStarted();
            } else
            {
                RAS.traceText(RASLevel.DEBUG_MID, "CMS is not running pid: " + s3);
                ManageFiles(s3, 2);
            }
        }
        // An existing core file in tables/<name> is moved aside to core.old before the new process
        // starts.
        String s4 = CandleHome + "/tables/" + CMSName + "/core" + ".old";
        File file = new File(s4);
        String s5 = CandleHome + "/tables/" + CMSName + "/core";
        File file1 = new File(s5);
        if(file1.exists())
            file1.renameTo(file);
        Command += "start";
        // LogStarter fills as[0] with the launched PID and as[1] with the log name suffix; for
        // host h1, product ms and suffix x the log below is logs/h1_ms_x.log.
        String as[] = {
            null, null
        };
        Utilities.LogStarter(Command, CandleHome, HostName, ProductCode, env, as, null);
        String s6 = as[0];
        String s7 = as[1];
        String s8 = CandleHome + "/logs" + "/" + HostName + "_" + ProductCode + "_" + s7 + ".log";
        File file2 = new File(s8);
        // Waits with no time limit, polling every 3 s, for the startup log to appear. Gives up if
        // the started process has exited without creating it.
        do
        {
            if(file2.exists())
                break;
            if(!Utilities.VerifyPID(s6))
                throw new UnabletoStartCMS();
            Thread.sleep(3000L);
        } while(true);
        RandomAccessFile randomaccessfile = new RandomAccessFile(s8, "rw");
        try
        {
        boolean flag3 = false;
        // j counts down from 60 with a 10 s sleep per pass, so the log is scanned 61 times over
        // about 600 s before the timeout checks fire.
        int j = 60;
        boolean flag4 = false;
        do
        {
            if(flag3)
                break;
            RAS.traceText(RASLevel.DEBUG_MAX, "this is loop number" + j);
            // The log is reread from its start on every pass, so markers written since the last
            // pass are found.
            randomaccessfile.seek(0L);
            String s9;
            while((s9 = randomaccessfile.readLine()) != null) 
            {
                // Only a marker past column 0 counts, since the test is > 0. KO4SRV016 ends the
                // wait at once; KO4SRV011 only sets flag4, which stays set on later passes.
                int i = s9.indexOf("KO4SRV016");
                if(i > 0)
                {
                    flag3 = true;
                    break;
                }
                i = s9.indexOf("KO4SRV011");
                if(i > 0)
                    flag4 = true;
            }
            // The timeout checks run after the whole log has been read, on the pass where j
            // reaches 0.
            if(j == 0 && !flag3)
            {
                // If KO4SRV011 was seen, the PID is recorded before the timeout is reported;
                // otherwise the start counts as failed and nothing is recorded.
                if(flag4)
                {
                    ManageFiles(s6, 1);
                    throw new StartupTimeoutCMS();
                }
                throw new UnabletoStartCMS();
            }
            Thread.sleep(10000L);
            j--;
        } while(true);
        }
        finally
        {
            randomaccessfile.close();
        }
        // Reached only after KO4SRV016 was found in the log.
        ManageFiles(s6, 1);
        RAS.exit(RASLevel.DEBUG_MID);
    }

    /**
     * Stops the server whose PID is recorded for CMSName, waits for it to exit and deletes the PID
     * record. It then applies an optional DELAY_STOP pause from config/ms.ini and closes or
     * deletes the log, depending on DeleteLog. A missing or unconfirmed PID ends in
     * NoRunningProcess, and an unconfirmed record is removed first.
     */
    public void StopCMS()
        throws Exception, NoRunningProcess
    {
        RAS.entry(RASLevel.DEBUG_MID);
        // 300 polls at 2 s each give the process about 600 s to exit before StopTimeoutCMS.
        int i = 300;
        Vector vector = MoreCSI.envSettings(CandleHome, ProductCode, CMSName);
        env = new String[vector.size()];
        vector.copyInto(env);
        String s = RunDB.GetCMSPID(CMSName);
        if(!Utilities.isDefined(s))
            throw new NoRunningProcess();
        boolean flag = Utilities.VerifyPID(s);
        if(flag)
            flag = RunDB.pidConfirmationCheck(CandleHome, s, PlatformCode);
        if(!flag)
        {
            ManageFiles(s, 2);
            throw new NoRunningProcess();
        }
        RAS.traceText(RASLevel.DEBUG_MID, "Calling checkPIDDescriptionsMatch - CandleHome: " + CandleHome);
        RAS.traceText(RASLevel.DEBUG_MID, "Calling checkPIDDescriptionsMatch - ProductCode: " + ProductCode);
        RAS.traceText(RASLevel.DEBUG_MID, "Calling checkPIDDescriptionsMatch - PID: " + s);
        RAS.traceText(RASLevel.DEBUG_MID, "Calling checkPIDDescriptionsMatch - NOPIDCHECK: " + NOPIDCHECK);
        // NOPIDCHECK, set by -n on the command line, is passed through to the description check.
        RunDB.checkPIDDescriptionsMatch(CandleHome, ProductCode, s, PlatformCode, NOPIDCHECK);
        Command += "stop";
        // A null PID from launching cms stop means the stop command itself could not be run.
        if(Utilities.GetPID(Command, CandleHome, ProductCode, env) == null)
            throw new UnabletoStopCMS();
        // flag is true on entry, since a false flag already threw above, so the loop runs until
        // VerifyPID reports the process gone or the countdown reaches 0.
        do
        {
            if(!flag)
                break;
            Thread.sleep(2000L);
            flag = Utilities.VerifyPID(s);
            RAS.traceText(RASLevel.DEBUG_MAX, "this is loop number" + i);
            i--;
            if(i == 0 && flag == true)
                throw new StopTimeoutCMS();
        } while(true);
        ManageFiles(s, 2);
        // Only the first DELAY_STOP= line is used, as a number of seconds, e.g. DELAY_STOP=5 waits
        // 5000 ms. A non-numeric value or an interrupted wait prints a warning and stops reading.
        // Without such a line the file is read to its end and nothing waits.
        String s1 = CandleHome + "/config/" + "ms.ini";
        String s2 = "";
        int j = 0;
        RandomAccessFile randomaccessfile = new RandomAccessFile(s1, "r");
        String s3;
        do
        {
            if((s3 = randomaccessfile.readLine()) == null)
                break;
            if(!s3.startsWith("DELAY_STOP="))
                continue;
            String s4 = s3.substring(s3.indexOf("=") + 1, s3.length());
            try
            {
                Thread.sleep(Integer.parseInt(s4) * 1000);
            }
            catch(NumberFormatException numberformatexception)
            {
                System.out.println(Messages.getString("KCIIN0075W"));
                RAS.logText("KCIRAS0167");
            }
            catch(InterruptedException interruptedexception)
            {
                System.out.println(Messages.getString("KCIIN0076W"));
                RAS.logText("KCIRAS0168");
            }
            break;
        } while(true);
        randomaccessfile.close();
        String s5 = "keep";
        // -l on the command line sets DeleteLog, so LogClose is told to delete the server's log
        // instead of keeping it.
        if(DeleteLog)
            s5 = "delete";
        RAS.traceText(RASLevel.DEBUG_MID, "Calling pidConfirmationCleanOrphanedPIDs - CandleHome: " + CandleHome);
        DBUtils.pidConfirmationCleanOrphanedPIDs(CandleHome);
        Utilities.LogClose(s5, CandleHome, HostName, ProductCode, s);
        RAS.exit(RASLevel.DEBUG_MID);
    }

    /**
     * Updates the run record for PID s with action code i, then keeps the PID confirmation entries
     * in step: 1 adds an entry, 2 removes it, and any other code touches only the run record. A
     * failure while adding is logged and rethrown as ITMException, which main turns into exit code
     * 11.
     */
    public void ManageFiles(String s, int i)
        throws ITMException
    {
        RAS.entry(RASLevel.DEBUG_MID, s, new Integer(i));
        RunDB.UpdateRunRecord(s, CMSName, PlatformCode, i);
        if(i == 1)
        {
            RAS.traceText(RASLevel.DEBUG_MID, "Action is [ADD] = Calling pidConfirmationAdd - PID: " + s);
            try
            {
                DBUtils.pidConfirmationAdd(CandleHome, s, PlatformCode, ProductCode);
            }
            catch(Exception exception)
            {
                RAS.exception(exception, "Cannot write pid information to file: " + exception.getMessage());
                throw new ITMException();
            }
        }
        if(i == 2)
        {
            RAS.traceText(RASLevel.DEBUG_MID, "Action is [DELETE] = Calling pidCleanFromDes - PID: " + s);
            DBUtils.pidCleanFromDes(CandleHome, s);
        }
        RAS.exit(RASLevel.DEBUG_MID);
    }

    /**
     * Reports only whether a PID is recorded for CMSName; unlike StartCMS it checks neither the
     * process nor its confirmation entry, so a record left by a dead process still gives true.
     */
    public boolean IsCMSRunning()
        throws Exception
    {
        boolean flag = false;
        if(Utilities.isDefined(RunDB.GetCMSPID(CMSName)))
            flag = true;
        return flag;
    }

    /**
     * Defaults to hub: only a CMSTYPE of exactly *REMOTE in the host record gives false, while a
     * missing host record or missing CMSTYPE gives true.
     */
    public boolean isHub()
    {
        RAS.entry(RASLevel.DEBUG_MID);
        boolean flag = true;
        if(hostDB != null)
        {
            String s = (String)hostDB.get("CMSTYPE");
            if(s != null && s.equals("*REMOTE"))
            {
                flag = false;
                RAS.traceText(RASLevel.LOG_INFO, "TEMS recognized as REMOTE");
            } else
            {
                RAS.traceText(RASLevel.LOG_INFO, "TEMS recognized as HUB");
            }
        }
        RAS.exit(RASLevel.DEBUG_MID, flag);
        return flag;
    }

    /**
     * Arguments: -ch <dir> sets the home directory (default user.dir), -l deletes the log on stop,
     * -n sets NOPIDCHECK, start and stop pick the actions, and any other word becomes the server
     * name (default CANDLE, last one wins). If both start and stop are given, start runs first.
     * Exit codes: 0 success, 1 already started, 2 not running, 3 startup timeout, 4 stop timeout,
     * 5 start failed, 6 stop failed, 7 to 10 chmod, seeding, I/O and SQL file errors, 11
     * ITMException, 12 anything else.
     */
    public static void main(String args[])
    {
        RAS.entry(RASLevel.DEBUG_MID, args);
        String s = System.getProperty("user.dir");
        String s1 = "CANDLE";
        boolean flag = false;
        boolean flag1 = false;
        ITMFileLock itmfilelock = null;
        try
        {
            CommandLine = true;
            for(int i = 0; i < args.length; i++)
                if(args[i].compareTo("-ch") == 0)
                    s = args[++i];
                else
                if(args[i].compareTo("-l") == 0)
                    DeleteLog = true;
                else
                if(args[i].compareTo("-n") == 0)
                    NOPIDCHECK = true;
                else
                if(args[i].compareTo("stop") == 0)
                    flag1 = true;
                else
                if(args[i].compareTo("start") == 0)
                    flag = true;
                else
                    s1 = args[i];

            // user.dir is pointed at <home>/bin only after parsing, so a -ch value takes effect
            // here.
            Properties properties = System.getProperties();
            properties.put("user.dir", s + "/bin");
            System.setProperties(properties);
            // The lock is keyed by home, product ms and server name and is released on every exit
            // path below, including each exception handler.
            itmfilelock = new ITMFileLock(s, "ms", s1);
            itmfilelock.attemptLock();
            sessionParms.CandleHome = s;
            if(flag)
            {
                System.out.println(Messages.getString("KCIIN0077I"));
                RAS.logText("KCIRAS0169");
                System.out.println(Messages.getString("KCIIN2515I"));
                RAS.logText("KCIRAS0432");
                CandleServer candleserver = new CandleServer(s1, s, "ms");
                candleserver.StartCMS();
                String s2 = s + "/tables/" + s1 + "/.defwseed";
                String s3 = s + "/tables/cicatrsq/SQLLIB/kcp_defw.sql";
                File file = new File(s2);
                File file1 = new File(s3);
                // Seed default workspace data once, then restart the server
                if(file.exists() && file1.exists())
                {
                    System.out.println(Messages.getString("KCIIN0078I"));
                    RAS.logText("KCIRAS0170");
                    CandleSeed candleseed = new CandleSeed(s1, s, "cp_defw");
                    candleseed.SeedProduct();
                    // A fresh instance is built for each stop and start because each of those
                    // calls appends to Command.
                    candleserver = new CandleServer(s1, s, "ms");
                    candleserver.StopCMS();
                    candleserver = new CandleServer(s1, s, "ms");
                    candleserver.StartCMS();
                    // The marker is deleted only after the restart succeeds; if any step throws,
                    // it stays and seeding is tried again at the next start.
                    file.delete();
                }
                System.out.println(Messages.getString("KCIIN0079I"));
                RAS.logText("KCIRAS0171");
            }
            if(flag1)
            {
                System.out.println(Messages.getString("KCIIN0080I"));
                RAS.logText("KCIRAS0172");
                System.out.println(Messages.getString("KCIIN2515I"));
                RAS.logText("KCIRAS0432");
                CandleServer candleserver1 = new CandleServer(s1, s, "ms");
                candleserver1.StopCMS();
                System.out.println(Messages.getString("KCIIN0081I"));
                RAS.logText("KCIRAS0173");
            }
            itmfilelock.releaseLock();
            RAS.exit(RASLevel.DEBUG_MIN, "exiting by System.exit(0)");
            System.exit(0);
        }
        catch(AlreadyStarted alreadystarted)
        {
            System.out.println(Messages.getString("KCIIN0082E"));
            RAS.logText("KCIRAS0174");
            if(itmfilelock != null) itmfilelock.releaseLock();
            RAS.exit(RASLevel.DEBUG_MIN, 1);
            System.exit(1);
        }
        catch(NoRunningProcess norunningprocess)
        {
            System.out.println(Messages.getString("KCIIN0083E"));
            try
            {
                // Cleanup failures here are only logged, so exit code 2 is still returned.
                DBUtils.pidConfirmationCleanOrphanedPIDs(s);
            }
            catch(Exception exception)
            {
                RAS.exception(exception);
            }
            RAS.logText("KCIRAS0175");
            if(itmfilelock != null) itmfilelock.releaseLock();
            RAS.exit(RASLevel.DEBUG_MIN, 2);
            System.exit(2);
        }
        catch(StartupTimeoutCMS startuptimeoutcms)
        {
            System.out.println(Messages.getString("KCIIN0084E"));
            System.out.println(Messages.getString("KCIIN2514E"));
            RAS.logText("KCIRAS0176");
            RAS.logText("KCIRAS0430");
            if(itmfilelock != null) itmfilelock.releaseLock();
            RAS.exit(RASLevel.DEBUG_MIN, 3);
            System.exit(3);
        }
        catch(StopTimeoutCMS stoptimeoutcms)
        {
            System.out.println(Messages.getString("KCIIN2513E"));
            RAS.logText("KCIRAS0431");
            if(itmfilelock != null) itmfilelock.releaseLock();
            RAS.exit(RASLevel.DEBUG_MIN, 4);
            System.exit(4);
        }
        catch(UnabletoStartCMS unabletostartcms)
        {
            System.out.println(Messages.getString("KCIIN0085E"));
            RAS.logText("KCIRAS0177");
            if(itmfilelock != null) itmfilelock.releaseLock();
            RAS.exit(RASLevel.DEBUG_MIN, 5);
            System.exit(5);
        }
        catch(UnabletoStopCMS unabletostopcms)
        {
            System.out.println(Messages.getString("KCIIN0086E"));
            RAS.logText("KCIRAS0178");
            if(itmfilelock != null) itmfilelock.releaseLock();
            RAS.exit(RASLevel.DEBUG_MIN, 6);
            System.exit(6);
        }
        catch(UnabletoKillProcess unabletokillprocess)
        {
            // Shares the message and exit code 6 with UnabletoStopCMS, but also logs the
            // exception.
            System.out.println(Messages.getString("KCIIN0086E"));
            RAS.logText("KCIRAS0178");
            RAS.exception(unabletokillprocess);
            if(itmfilelock != null) itmfilelock.releaseLock();
            RAS.exit(RASLevel.DEBUG_MIN, 6);
            System.exit(6);
        }
        catch(UnabletoChmod unabletochmod)
        {
            System.out.println(Messages.getString("KCIIN0087E"));
            RAS.logText("KCIRAS0179");
            RAS.exception(unabletochmod);
            if(itmfilelock != null) itmfilelock.releaseLock();
            RAS.exit(RASLevel.DEBUG_MIN, 7);
            System.exit(7);
        }
        catch(UnabletoStartSeeding unabletostartseeding)
        {
            System.out.println(Messages.getString("KCIIN0088E"));
            RAS.logText("KCIRAS0180");
            RAS.exception(unabletostartseeding);
            if(itmfilelock != null) itmfilelock.releaseLock();
            RAS.exit(RASLevel.DEBUG_MIN, 8);
            System.exit(8);
        }
        catch(IOException ioexception)
        {
            Object objcandles[] = {
                ioexception.toString()
            };
            System.out.println(MessageFormat.format(Messages.getString("KCIIN0089E"), objcandles));
            RAS.logText("KCIRAS0181", objcandles);
            RAS.exception(ioexception);
            if(itmfilelock != null) itmfilelock.releaseLock();
            RAS.exit(RASLevel.DEBUG_MIN, 9);
            System.exit(9);
        }
        catch(SqlFileNotFound sqlfilenotfound)
        {
            Object objcandles1[] = {
                sqlfilenotfound.toString()
            };
            System.out.println(MessageFormat.format(Messages.getString("KCIIN0090E"), objcandles1));
            RAS.logText("KCIRAS0182", objcandles1);
            RAS.exception(sqlfilenotfound);
            if(itmfilelock != null) itmfilelock.releaseLock();
            RAS.exit(RASLevel.DEBUG_MIN, 10);
            System.exit(10);
        }
        catch(ITMException itmexception)
        {
            RAS.exception(itmexception);
            if(itmfilelock != null) itmfilelock.releaseLock();
            RAS.exit(RASLevel.DEBUG_MIN, 11);
            System.exit(11);
        }
        catch(Exception exception1)
        {
            Object objcandles2[] = {
                exception1.toString()
            };
            System.out.println(MessageFormat.format(Messages.getString("KCIIN0091E"), objcandles2));
            RAS.logText("KCIRAS0183", objcandles2);
            RAS.exception(exception1);
            if(itmfilelock != null) itmfilelock.releaseLock();
            RAS.exit(RASLevel.DEBUG_MIN, 12);
            System.exit(12);
        }
    }

    public String CandleHome;
    public String CMSName;
    public String Command;
    public DBUtils DB;
    public static boolean CommandLine = false;
    public static boolean DeleteLog = false;
    /**
     * Rebuilt by each StartCMS and StopCMS from the environment settings for this home, product
     * and server.
     */
    public String env[];
    public String HostName;
    public String PlatformCode;
    public String ProductCode;
    public DBUtils RunDB;
    public String TempOutputLog;
    public static Hashtable hostDB = null;
    public static Vector recs = null;
    public static Vector iniRecs = null;
    public static boolean NOPIDCHECK = false;

}
