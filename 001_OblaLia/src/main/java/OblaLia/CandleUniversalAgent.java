/*
 * Starts a universal agent instance. It refuses when a confirmed process is already running for
 * the same instance, launches the agent with its data provider options and records the new PID.
 * When the data provider includes SNMP, it also starts two helper daemons and records their PIDs
 * under per-instance names. A watchdog manager is prepared before the launch and completed
 * afterwards only when that preparation reported success.
 */
package OblaLia;

import Exceptions.AlreadyStarted;
import Exceptions.ITMException;

import com.ibm.icu.text.MessageFormat;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.process.ProcessRunner;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import utilities.WatchdogManager;

class CandleUniversalAgent extends CandleAgent {

    public CandleUniversalAgent(String s, String s1, String sOOptions, String s2)
        throws Exception
    {
        super(s, s1, sOOptions, s2);
        this.sOOptions = sOOptions;
        Object aobj[] = {
            s, s1, sOOptions, s2
        };
        RAS.entry(RASLevel.DEBUG_MID, aobj);
        RAS.exit(RASLevel.DEBUG_MID);
    }

    @Override
    public void StartAgent()
        throws Exception, ITMException
    {
        RAS.entry(RASLevel.DEBUG_MID);
        boolean flag = false;
        // Each recorded PID is checked: a dead or unconfirmed one has its record removed with
        // action 2, and a live one fails the start only if its instance matches; when no instance
        // is set, the stored name None matches.
        String as[] = RunDB.GetRunPID();
        for(int j = 0; j < as.length; j++)
        {
            if(!Utilities.isDefined(as[j]))
                continue;
            String s = RunDB.GetInstance(as[j]);
            boolean flag1 = Utilities.VerifyPID(as[j]);
            if(flag1)
                flag1 = RunDB.pidConfirmationCheck(CandleHome, as[j], PlatformCode);
            if(!flag1)
                ManageFiles(as[j], null, 2);
            else
            if(s.equals(UMInstance) || s.equals("None") && UMInstance == null)
            {
                if(UMInstance == null)
                {
                    System.out.println(Messages.getString("KCIIN0207E"));
                    RAS.traceText(RASLevel.DEBUG_MAX, "Instance None already running.");
                } else
                {
                    Object aobj[] = {
                        UMInstance
                    };
                    System.out.println(MessageFormat.format(Messages.getString("KCIIN0208E"), aobj));
                    RAS.traceText(RASLevel.DEBUG_MAX, "Instance " + UMInstance + " already running.");
                }
                throw new AlreadyStarted();
            }
        }

        if(PlatformCode.compareTo("hp102") == 0)
        {
            ProcessRunner.runProcess(CandleHome + "/" + PlatformCode + "/" + ProductCode + "/bin" + "/kumpactd.sh");
        }
        String s = " ";
        String s1;
        // Without -o options the provider comes from DATAPROVIDER in the host record and only
        // blanks are added to the command; with them, commas become spaces, e.g. SNMP,ASFS passes
        // SNMP ASFS.
        if(sOOptions == null || sOOptions.equals(""))
        {
            s1 = ((String)hostDB.get("DATAPROVIDER")).toUpperCase();
            RAS.traceText(RASLevel.DEBUG_MAX, "-o not specified - use as Data Provider [empty string]");
        } else
        {
            RAS.traceText(RASLevel.DEBUG_MAX, "-o specified - use as Data Provider [" + sOOptions + "]");
            s = sOOptions.replace(',', ' ');
            s1 = s.toUpperCase();
        }
        String s2 = null;
        String as1[] = {
            null, null
        };
        WatchdogManager watchdogmanager = null;
        boolean flag6 = false;
        if(UMInstance == null)
            watchdogmanager = new WatchdogManager(CandleHome, Architecture, ProductCode);
        else
            watchdogmanager = new WatchdogManager(CandleHome, Architecture, ProductCode, UMInstance, false);
        flag6 = watchdogmanager.preEnableAgent();
        Command += " " + s;
        Utilities.LogStarter(Command, CandleHome, HostName, ProductCode, env, as1, UMInstance);
        s2 = as1[0];
        // LogStarter puts the PID or the text fail in as1[0]; after a 2 s pause the PID is
        // recorded under the instance name.
        if(!"fail".equals(s2))
        {
            Thread.sleep(2000L);
            ManageFiles(s2, UMInstance, 1);
        }
        // SNMP data provider needs its helper daemons started as well
        if(s1.indexOf("SNMP") >= 0 && s1.indexOf("NODP") < 0)
        {
            // Each daemon's PID is recorded under daemon_instance, e.g. kumsnetd_None when no
            // instance is set; UMDaemon is true only while the two daemons are launched.
            String s3 = UMInstance;
            if(s3 == null)
                s3 = "None";
            UMDaemon = true;
            String s6 = "kumsnetd";
            String s8 = "fail";
            Utilities.LogStarter(CandleHome + "/" + PlatformCode + "/" + ProductCode + "/bin" + "/" + s6, CandleHome, HostName, ProductCode, env, as1, s6);
            s8 = as1[0];
            if(!s8.equals("fail"))
            {
                Thread.sleep(2000L);
                ManageFiles(s8, s6 + "_" + s3, 1);
            }
            s6 = "kumstrap";
            String s9 = "fail";
            Utilities.LogStarter(CandleHome + "/" + PlatformCode + "/" + ProductCode + "/bin" + "/" + s6, CandleHome, HostName, ProductCode, env, as1, s6);
            s9 = as1[0];
            if(!s9.equals("fail"))
            {
                Thread.sleep(2000L);
                ManageFiles(s9, s6 + "_" + s3, 1);
            }
            UMDaemon = false;
        }
        if(flag6)
            watchdogmanager.postEnableAgent();
        RAS.exit(RASLevel.DEBUG_MID);
    }

    private String sOOptions;
}
