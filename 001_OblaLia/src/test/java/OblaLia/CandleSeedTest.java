package OblaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** J19: seeding products into the running stand-in server. */
public class CandleSeedTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ServerHome h;
    private String ch;

    @Before
    public void setUp() throws Exception
    {
        h = new ServerHome(tmp.getRoot());
        ch = h.home.getPath();
    }

    @After
    public void tearDown() throws Exception
    {
        h.stopAll();
    }

    @Test(timeout = 240000)
    public void seedUpgradeAndExclusion() throws Exception
    {
        // a remote server, so that the RemoteTEMSSeed exclusion of "ud" applies
        h.append("config/.ConfigData/kmsenv", "RT1|BINARCH|li6263|\nRT1|CMSTYPE|*REMOTE|\n");
        assertEquals(h.output, 0, h.run(CandleServer.class, "-ch", ch, "start", "RT1"));

        // first seeding of ux: not an upgrade, the whole file goes in
        assertEquals(CandleSeed.SEED_NORMAL, new CandleSeed("RT1", ch, "ux").SeedProduct());
        String seeded = h.read("tables/RT1/seeded.sql");
        assertTrue(seeded, seeded.contains("-- seeded kux.sql") && seeded.contains("UX_Disk_Low"));

        // second seeding: the server holds ux's affinities, so the upgrade file is seeded,
        // filtered of its access-list statement and nothing else
        assertEquals(CandleSeed.SEED_NORMAL, new CandleSeed("RT1", ch, "ux").SeedProduct());
        seeded = h.read("tables/RT1/seeded.sql");
        String upg = seeded.substring(seeded.indexOf("-- seeded kux_upg_temp.sql"));
        assertTrue(upg, upg.contains("UX_Mem_Low") && !upg.contains("TOBJACCL"));

        // ud is excluded from seeding a remote server: seed.sh is not run
        assertEquals(CandleSeed.SEED_EXCLUDED, new CandleSeed("RT1", ch, "ud").SeedProduct());
        assertFalse(h.read("tables/RT1/seeded.sql").contains("kud.sql"));
        assertFalse(new File(h.path("tables/cicatrsq/SQLLIB/tmpquery.sql")).exists());
    }
}
