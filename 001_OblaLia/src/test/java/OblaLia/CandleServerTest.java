package OblaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.Test;

/** CandleServer start/stop of the stand-in server, with the default-workspace seeding. */
public class CandleServerTest extends ServerHomeCase
{
    @Test(timeout = 240000)
    public void startSeedRestartAndStop() throws Exception
    {
        new File(h.path("tables/HUB1")).mkdirs();
        new File(h.path("tables/HUB1/.defwseed")).createNewFile();
        // the server name before -ch must stay the server name
        assertEquals(h.output, 0, h.run(CandleServer.class, "HUB1", "-ch", h.home.getPath(), "start"));
        assertTrue(h.read("tables/HUB1/seeded.sql").contains("-- seeded kcp_defw.sql"));
        assertFalse(new File(h.path("tables/HUB1/.defwseed")).exists());
        List<String> recs = h.runRecords("ms");
        assertEquals(recs.toString(), 1, recs.size());
        String pid = recs.get(0).split("\\|")[0];
        assertEquals("HUB1", recs.get(0).split("\\|")[1]);
        assertTrue(h.read("config/.ConfigData/RunInfo_Description").contains(pid + "|"));

        assertEquals(h.output, 1, h.run(CandleServer.class, "-ch", h.home.getPath(), "start", "HUB1"));

        assertEquals(h.output, 0, h.run(CandleServer.class, "-ch", h.home.getPath(), "stop", "HUB1"));
        assertTrue(h.runRecords("ms").isEmpty());
        assertFalse(h.read("config/.ConfigData/RunInfo_Description").contains(pid + "|"));
        assertFalse(new File(h.path("li6263/ms/bin/kdsmain.pid")).exists());
    }

    /** A recorded server PID that is gone is dropped and reported as not running; so is an empty record. */
    @Test(timeout = 120000)
    public void staleRecordAndNothingRunning() throws Exception
    {
        h.append("config/.ConfigData/RunInfo", Utilities.GetHostName() + "|ms|999999|HUB1|li6263|\n");
        assertEquals(h.output, 2, h.run(CandleServer.class, "-ch", h.home.getPath(), "stop", "HUB1"));
        assertTrue(h.runRecords("ms").isEmpty());
        assertEquals(h.output, 2, h.run(CandleServer.class, "-ch", h.home.getPath(), "stop", "HUB1"));
        // a -ch without value ends with the general error, not a NullPointerException in a catch
        assertEquals(h.output, 12, h.run(CandleServer.class, "stop", "-ch"));
    }
}
