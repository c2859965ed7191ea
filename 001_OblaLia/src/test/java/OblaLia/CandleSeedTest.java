package OblaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;

/** Seeding products into the running stand-in server. */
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

    /**
     * The seeding choice, from the manage window's button: ChooseTemsType (its choices there when it
     * shows), local, the seed list, CandleSeed; the seed list's skip box reaches CandleSeed.
     */
    @Test(timeout = 240000)
    public void seedingChoiceReachesCandleSeed() throws Exception
    {
        assertEquals(h.output, 0, h.run(CandleServer.class, "-ch", ch, "start", "HUB1"));
        JFrame1.CandleHome = ch;
        final int[] shownWith = { -1 };
        AWTEventListener shown = new AWTEventListener() {
            public void eventDispatched(AWTEvent e)
            {
                if (e.getSource() instanceof ChooseTemsType && ((ChooseTemsType)e.getSource()).isShowing())
                    shownWith[0] = ((ChooseTemsType)e.getSource()).getContentPane().getComponentCount();
            }
        };
        Toolkit.getDefaultToolkit().addAWTEventListener(shown, AWTEvent.HIERARCHY_EVENT_MASK);
        final jmanage_agents1[] jma = new jmanage_agents1[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                jma[0] = new jmanage_agents1("manage");
            }
        });
        seed(jma[0], null, false, "ux", "ud");
        Toolkit.getDefaultToolkit().removeAWTEventListener(shown);
        assertEquals(3, shownWith[0]);
        String seeded = h.read("tables/HUB1/seeded.sql");
        assertTrue(jma[0].getMessages(), seeded.contains("-- seeded kux.sql") && seeded.contains("-- seeded kud.sql"));
        // skipping the check: CandleSeed does not run the seeding tool
        seed(jma[0], null, true, "ux");
        assertEquals(seeded, h.read("tables/HUB1/seeded.sql"));
        // remote: the server's name, address, port and protocol are asked for
        seed(jma[0], new String[] { "REMOTE1", "127.0.0.1", "1918", "ip.pipe" }, false, "ux");
        assertTrue(jma[0].getMessages(), h.read("tables/REMOTE1/seeded.sql").contains("-- seeded kux.sql"));
        SwingDriver.closeAll();
    }

    /**
     * Opens the seeding choice from the manage window, local or (with the answers to its questions)
     * remote, and seeds the products pcs in the seed list.
     */
    private void seed(final jmanage_agents1 jma, String[] remote, final boolean skip, final String... pcs) throws Exception
    {
        final int lines = jma.getMessages().split("\n", -1).length;
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                jma.JSeedButton.doClick();
            }
        });
        final ChooseTemsType choice = SwingDriver.window(ChooseTemsType.class);
        assertTrue(choice.LocalButton.isEnabled());
        final JRadioButton where = remote == null ? choice.LocalButton : choice.RemoteButton;
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                where.setSelected(true);
                choice.OkButton.doClick();
            }
        });
        for (int i = 0; remote != null && i < remote.length; i++)
        {
            Window ask = null;
            while (ask == null)
            {
                Thread.sleep(100);
                for (Window w : Window.getWindows())
                    if (w.isShowing() && SwingDriver.find(w, JOptionPane.class, null) != null)
                        ask = w;
            }
            SwingDriver.type(SwingDriver.find(ask, JTextField.class, null), remote[i]);
            SwingDriver.press(SwingDriver.find(ask, JButton.class, "OK"));
        }
        final JSeedList1 seedList = SwingDriver.window(JSeedList1.class);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                for (int i = 0; i < seedList.jList.getModel().getSize(); i++)
                {
                    JCheckBox cb = (JCheckBox)seedList.jList.getModel().getElementAt(i);
                    cb.setSelected(false);
                    for (String pc : pcs)
                        cb.setSelected(cb.isSelected() || cb.getText().contains("(k" + pc));
                }
                SwingDriver.find(seedList, JCheckBox.class, Messages.getString("LKCIIN1512")).setSelected(skip);
            }
        });
        SwingDriver.press(seedList.JSeedButton);
        while (jma.getMessages().split("\n", -1).length < lines + pcs.length)
            Thread.sleep(200);
    }
}
