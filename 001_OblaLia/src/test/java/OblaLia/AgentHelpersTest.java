/*
 * Tests three helpers against the home that ServerHomeCase sets up in ch and h. CandleLight must
 * start its launcher and log the li6263 path. LegacyAgentStopInfo must pick a row from the stop
 * table or fall back to its defaults. An ITMFileLock held in this JVM must make a CandleServer
 * stop in another JVM wait until the lock is released.
 */
package OblaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** CandleLight, LegacyAgentStopInfo and ITMFileLock. */
public class AgentHelpersTest extends ServerHomeCase
{
    @Test(timeout = 60000)
    public void candleLightStartsTheLauncher() throws Exception
    {
        new CandleLight().StartCandleLight(ch, "li6263", "ux");
        assertTrue(h.read("logs/candlelight_kux.log").contains(ch + "/li6263/pl"));
    }

    @Test
    public void stopTableRowAndDefault() throws Exception
    {
        // Two rows for lz: level 600 is served by the 610 row, with signal 6 and timeout 45; level
        // 700 takes SIG09 from its row but the default timeout of 20, not the row's 5.
        h.append("config/LegacyAgentStopTable.tbl", "lz|610|SIG06|45\nlz|700|SIG09|5|\n");
        LegacyAgentStopInfo row = new LegacyAgentStopInfo(ch, "lz", 600);
        assertEquals("kill -6 ", row.getSignalCommand());
        assertEquals(45, row.getTimeout());
        LegacyAgentStopInfo low = new LegacyAgentStopInfo(ch, "lz", 700);
        assertEquals("SIG09", low.getSignal());
        assertEquals(20, low.getTimeout());
        // No row applies at level 800, so the defaults SIG15 and 20 are used and no line is kept.
        LegacyAgentStopInfo none = new LegacyAgentStopInfo(ch, "lz", 800);
        assertEquals("SIG15", none.getSignal());
        assertEquals(20, none.getTimeout());
        assertNull(none.getLine());
    }

    /** A second locker (CandleServer in another JVM) waits until the lock is released. */
    @Test(timeout = 120000)
    public void secondLockerWaits() throws Exception
    {
        h.append("config/env.config", "APPL_WAIT=200\n");
        final ITMFileLock lock = new ITMFileLock(ch, "ms", "HUB1");
        lock.attemptLock();
        assertTrue(new File(h.path("config/.ConfigData/mssynchronize.lck")).exists());
        // Releases the lock after 3 s; the stop below must take at least that long, which shows it
        // waited instead of failing at once.
        Thread release = new Thread() {
            public void run()
            {
                try { Thread.sleep(3000); } catch (InterruptedException e) { }
                lock.releaseLock();
            }
        };
        release.start();
        long t = System.currentTimeMillis();
        // CandleServer runs in another JVM and ends with 2 for HUB1.
        assertEquals(h.output, 2, h.run(CandleServer.class, "-ch", ch, "stop", "HUB1"));
        assertTrue(System.currentTimeMillis() - t >= 3000);
        release.join();
    }
}
