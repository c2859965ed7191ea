package OblaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.Test;

/** Start and stop of the four agent types through CandleAgent's main, and the rules they rest on. */
public class CandleAgentTest extends ServerHomeCase
{
    private String host() throws Exception
    {
        return Utilities.GetHostName();
    }

    @Test(timeout = 240000)
    public void startAndStopEachAgentType() throws Exception
    {
        // mc: per-instance copy of the global config
        assertEquals(h.output, 0, h.run(CandleAgent.class, "-ch", ch, "start", "mc", "inst1"));
        assertTrue(new File(h.path("config/" + host() + "_mc_inst1.cfg")).exists());
        assertEquals(1, h.runRecords("mc").size());
        assertTrue(h.runRecords("mc").get(0).endsWith("|inst1"));
        assertEquals(h.output, 1, h.run(CandleAgent.class, "-ch", ch, "start", "mc", "inst1"));
        assertEquals(h.output, 0, h.run(CandleAgent.class, "-ch", ch, "stop", "mc", "inst1"));
        assertTrue(h.runRecords("mc").isEmpty());

        // mq: the instance becomes the queue manager name of its config
        assertEquals(h.output, 0, h.run(CandleAgent.class, "-ch", ch, "start", "mq", "QM1"));
        String cfg = h.read("config/" + host() + "_mq_QM1.cfg");
        assertTrue(cfg, cfg.contains("SET MANAGER NAME(QM1)") && cfg.contains("MGRNAME(QM1)"));
        assertEquals(h.output, 0, h.run(CandleAgent.class, "-ch", ch, "stop", "mq", "QM1"));
        assertTrue(h.runRecords("mq").isEmpty());

        // qi: broker XML from the template that already holds agentId
        assertEquals(h.output, 0, h.run(CandleAgent.class, "-ch", ch, "start", "qi", "BRK1_##_a1"));
        String xml = h.read("config/" + host() + "_qi_BRK1_##_a1.xml");
        assertTrue(xml, xml.contains("<KqiAgent version=\"1.0\"") && xml.contains("agentId=\"a1\"")
                && xml.contains("<MonitorBroker name=\"BRK1\">") && !xml.contains("EXAMPLEBROKER"));
        assertTrue(h.runRecords("qi").get(0).endsWith("|BRK1_##_a1"));
        assertEquals(h.output, 1, h.run(CandleAgent.class, "-ch", ch, "start", "qi", "BRK1_##_a1"));
        assertEquals(1, h.runRecords("qi").size());
        assertEquals(h.output, 0, h.run(CandleAgent.class, "-ch", ch, "stop", "qi", "BRK1_##_a1"));
        assertTrue(h.runRecords("qi").isEmpty());

        // um: -o provider list; SNMP starts the two helper daemons, stop ends all three
        assertEquals(h.output, 0, h.run(CandleAgent.class, "-ch", ch, "-o", "snmp,api", "start", "um"));
        List<String> um = h.runRecords("um");
        assertEquals(um.toString(), 3, um.size());
        assertTrue(um.toString(), um.toString().contains("|kumsnetd_None") && um.toString().contains("|kumstrap_None"));
        assertEquals(h.output, 0, h.run(CandleAgent.class, "-ch", ch, "stop", "um"));
        assertTrue(h.runRecords("um").isEmpty());

        // nothing running any more
        assertEquals(h.output, 2, h.run(CandleAgent.class, "-ch", ch, "stop", "mc", "inst1"));
    }

    /** Stopping an instance that is not running ends with 2, also while another instance of the agent runs. */
    @Test(timeout = 120000)
    public void stopOfAnInstanceNotRunningBesideAnother() throws Exception
    {
        for (String pc : new String[] { "mc", "mq" })
        {
            assertEquals(h.output, 0, h.run(CandleAgent.class, "-ch", ch, "start", pc, "i1"));
            assertEquals(h.output, 2, h.run(CandleAgent.class, "-ch", ch, "stop", pc));
            assertEquals(1, h.runRecords(pc).size());
        }
    }

    /** A broker started without an instance is recorded as instance None and stops with the same argument. */
    @Test(timeout = 120000)
    public void brokerWithoutInstanceStops() throws Exception
    {
        assertEquals(h.output, 0, h.run(CandleAgent.class, "-ch", ch, "start", "qi", "BRK2_##_"));
        assertEquals(h.output, 0, h.run(CandleAgent.class, "-ch", ch, "stop", "qi", "BRK2_##_"));
        assertTrue(h.runRecords("qi").isEmpty());
    }

    /**
     * A record whose PID now belongs to another program (its command line differs from the one
     * recorded) does not block a start, and the record of a named instance is dropped.
     */
    @Test(timeout = 120000)
    public void reusedPidIsNotTakenForTheAgent() throws Exception
    {
        List<Process> started = new java.util.ArrayList<Process>();
        String pid = ServerHome.spawn("sleep 60", started);
        Process other = started.get(0);
        try
        {
            h.append("config/.ConfigData/RunInfo", host() + "|mc|" + pid + "|inst1|li6263|\n");
            h.append("config/.ConfigData/RunInfo_Description", "FIELDSEP=|\n" + pid + "|li6263|mc|/x/kmcagent old|\n");
            assertEquals(h.output, 0, h.run(CandleAgent.class, "-ch", ch, "start", "mc", "inst1"));
            List<String> recs = h.runRecords("mc");
            assertEquals(recs.toString(), 1, recs.size());
            assertFalse(recs.get(0).startsWith(pid + "|"));
            assertTrue(other.isAlive());
        }
        finally
        {
            other.destroy();
        }
    }

    /** When the agent ignores the stop signal, tryKill sends the stop table's signal for the product. */
    @Test(timeout = 120000)
    public void stopTableSignalAfterTimeout() throws Exception
    {
        h.append("config/LegacyAgentStopTable.tbl", "mc|999|SIG09|20|\n");
        List<Process> started = new java.util.ArrayList<Process>();
        String pid = ServerHome.spawn("sh -c \"trap '' ABRT; exec sleep 60\"", started);
        CandleAgent.CandleHome = ch;
        CandleAgent agent = new CandleAgent("mc", "li6263");
        agent.ManageFiles(pid, "x", 1);
        long t = System.currentTimeMillis();
        assertTrue(agent.tryKill(pid, "mc", "x", "kill -6 " + pid, 1, false));
        assertTrue(System.currentTimeMillis() - t < 15000);
        assertTrue(h.runRecords("mc").isEmpty());
    }
}
