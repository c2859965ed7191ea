package OblaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static OblaLia.HomeCopy.read;
import static OblaLia.HomeCopy.write;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** AgentBundleDepotInstall run as a user runs it, in a child JVM, answering its prompts. */
public class AgentBundleDepotInstallTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Writes a descriptor and its files into dir and answers its list line. */
    static String bundle(File dir, String name, String code, String version, String archType, String archCodes,
            String files, String prereqs) throws Exception {
        write(new File(dir, name), "ProductCode=" + code + "\nDescription=Agent " + code + "\nVersion=" + version
                + "\nArchType=" + archType + "\nArchCodes=" + archCodes + "\nFiles=" + files + "\nPrerequisites="
                + prereqs + "\n");
        for (String f : files.split(",")) {
            write(new File(dir, f), code + " " + f);
        }
        return name + "\n";
    }

    /** An install home with two servers in kmsenv; HUB has a KBBENV pointing at depot. */
    File home(File depot) throws Exception {
        File home = tmp.newFolder("home");
        write(new File(home, "config/.ConfigData/kmsenv"), "default|HUB\nFIELDSEP=|\nHUB|ip.pipe\nREMOTE|ip.pipe\n");
        write(new File(home, "tables/HUB/KBBENV"), "DEPOTHOME=" + depot.getAbsolutePath() + "\n");
        return home;
    }

    static String[] run(String input, String... args) throws Exception {
        String[] cmd = new String[args.length + 1];
        cmd[0] = "OblaLia.AgentBundleDepotInstall";
        System.arraycopy(args, 0, cmd, 1, args.length);
        HomeCopy.Run r = HomeCopy.java(null, input, cmd);
        return new String[] { String.valueOf(r.code), r.output };
    }

    @Test
    public void copiesChosenBundlesAndPrerequisitesIntoTheServerDepot() throws Exception {
        File media = tmp.newFolder("media");
        String list = bundle(media, "ux.bundle", "ux", "06.30.00.000", "li6263", "li6263,li6243",
                "ux/uxli6263.img,ux/xux.dsc,ux/dd.properties,ux/ux.xml", "ax:06.30.00.000")
                + bundle(media, "lz.bundle", "lz", "06.30.02.000", "li6263", "li6263", "lz/lzli6263.img",
                        "ax:06.30.00.000,gs:08.00.50.000")
                + bundle(media, "ax.bundle", "ax", "06.30.00.000", "li6263", "li6263", "ax/axli6263.img", "")
                + bundle(media, "gs.bundle", "gs", "08.00.50.000", "unix", "li6263,aix526", "gs/gs.img", "");
        // the .dsc file comes from unix/ without its first letter, dd.properties and .xml from Deploy/
        write(new File(media, "ux/unix/ux.dsc"), "dsc");
        write(new File(media, "ux/Deploy/dd.properties"), "dd");
        write(new File(media, "ux/Deploy/ux.xml"), "xml");
        write(new File(media, "bundles.lst"), "# bundles\n" + list);
        File depot = tmp.newFolder("depot");

        // sorted list: 1 ax, 2 gs, 3 lz, 4 ux; 9 and x are refused, then E copies
        String[] r = run("3,4 9 x\nE\n", "-ch", home(depot).getPath(), "-pl",
                new File(media, "bundles.lst").getPath(), "-m", "cli", "-t", "HUB");
        assertEquals(r[1], "0", r[0]);
        assertTrue(r[1], r[1].contains("9 is not a number in the list"));
        assertTrue(r[1], r[1].contains("x is not a number"));
        File pk = new File(depot, "PACKAGES");
        assertEquals("dsc", read(new File(pk, "li6263/kux/063000000/ux/xux.dsc")));
        assertEquals("dd", read(new File(pk, "li6263/kux/063000000/ux/dd.properties")));
        assertEquals("xml", read(new File(pk, "li6263/kux/063000000/ux/ux.xml")));
        assertTrue(new File(pk, "li6263/kux/063000000/ux/uxli6263.img").isFile());
        assertTrue(new File(pk, "li6263/klz/063002000/lz/lzli6263.img").isFile());
        assertTrue(new File(pk, "li6263/kax/063000000/ax/axli6263.img").isFile());
        assertTrue(new File(pk, "unix/kgs/080050000/gs/gs.img").isFile());
        assertEquals(Arrays.asList("li6263", "unix"), Arrays.asList(sorted(pk.list())));

        // an unknown server is refused with code 6
        r = run("3\nE\n", "-ch", new File(tmp.getRoot(), "home").getPath(), "-pl",
                new File(media, "bundles.lst").getPath(), "-m", "cli", "-t", "NOSUCH");
        assertEquals(r[1], "6", r[0]);
    }

    @Test
    public void prerequisitesMatchPlatformVersionAndArchCodeAndCopyOnce() throws Exception {
        File media = tmp.newFolder("media");
        String list = bundle(media, "aa.bundle", "aa", "01.00.00.000", "li6263", "li6263", "aa/aa.img",
                "p1:01.00.00.000,p2:01.00.00.000,p3:01.00.00.000")
                // p1: another platform family, then the matching one (same major version only)
                + bundle(media, "p1a.bundle", "p1", "01.00.00.000", "aix526", "li6263", "p1/aix.img", "")
                + bundle(media, "p1b.bundle", "p1", "01.05.00.000", "li6243", "li6263", "p1/li.img", "")
                + bundle(media, "p1c.bundle", "p1", "02.00.00.000", "li6263", "li6263", "p1/v2.img", "")
                // p2 shares no arch code with aa
                + bundle(media, "p2.bundle", "p2", "01.00.00.000", "unix", "aix526", "p2/p2.img", "")
                // p3 needs aa again: a circle
                + bundle(media, "p3.bundle", "p3", "01.00.00.000", "li6263", "li6263", "p3/p3.img", "aa:01.00.00.000");
        write(new File(media, "list.txt"), list);
        File depot = tmp.newFolder("depot");

        String[] r = run("1\nE\n", "-ch", home(depot).getPath(), "-pl", new File(media, "list.txt").getPath(),
                "-m", "cli", "-t", "HUB");
        assertEquals(r[1], "0", r[0]);
        File pk = new File(depot, "PACKAGES");
        assertTrue(new File(pk, "li6263/kaa/010000000/aa/aa.img").isFile());
        assertTrue(new File(pk, "li6243/kp1/010500000/p1/li.img").isFile());
        assertTrue(new File(pk, "li6263/kp3/010000000/p3/p3.img").isFile());
        assertFalse(new File(pk, "li6263/kp1").exists());
        assertFalse(new File(pk, "aix526").exists());
        assertFalse(new File(pk, "unix").exists());
        assertTrue(r[1], r[1].contains("No bundle for this prerequisite runs on the architectures"));
        assertEquals(r[1], r[1].indexOf("Copying agent bundle aa"), r[1].lastIndexOf("Copying agent bundle aa"));
    }

    static String[] sorted(String[] a) {
        Arrays.sort(a);
        return a;
    }
}
