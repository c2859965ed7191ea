package OblaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** J19: seeding products into the running stand-in server. */
public class CandleSeedTest extends ServerHomeCase
{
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

    /** The seeding choice: ChooseTemsType, local, through jmanage_agents1 and the seed list to CandleSeed. */
    @Test(timeout = 240000)
    public void seedingChoiceReachesCandleSeed() throws Exception
    {
        assertEquals(h.output, 0, h.run(CandleServer.class, "-ch", ch, "start", "HUB1"));
        JFrame1.CandleHome = ch;
        final jmanage_agents1[] jma = new jmanage_agents1[1];
        final ChooseTemsType[] choice = new ChooseTemsType[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                jma[0] = new jmanage_agents1("manage");
                choice[0] = new ChooseTemsType(jma[0], jma[0]);
            }
        });
        assertTrue(choice[0].LocalButton.isEnabled());
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                choice[0].LocalButton.setSelected(true);
                choice[0].OkButton.doClick();
            }
        });
        JSeedList1 list = null;
        while (list == null)
        {
            Thread.sleep(200);
            for (Window w : Window.getWindows())
                if (w instanceof JSeedList1 && w.isShowing())
                    list = (JSeedList1)w;
        }
        final JSeedList1 seedList = list;
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                for (int i = 0; i < seedList.jList.getModel().getSize(); i++)
                {
                    JCheckBox cb = (JCheckBox)seedList.jList.getModel().getElementAt(i);
                    cb.setSelected(cb.getText().contains("kux.sql"));
                }
                seedList.JSeedButton.dispatchEvent(new MouseEvent(seedList.JSeedButton, MouseEvent.MOUSE_RELEASED,
                        System.currentTimeMillis(), 0, 5, 5, 1, false));
            }
        });
        while (!jma[0].getMessages().contains("ux"))
            Thread.sleep(200);
        assertTrue(jma[0].getMessages(), h.read("tables/HUB1/seeded.sql").contains("-- seeded kux.sql"));
        assertFalse(h.read("tables/HUB1/seeded.sql").contains("kud.sql"));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                jma[0].dispose();
            }
        });
    }
}
