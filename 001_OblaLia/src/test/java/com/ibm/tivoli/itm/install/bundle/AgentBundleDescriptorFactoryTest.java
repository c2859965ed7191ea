/*
 * Checks that AgentBundleDescriptorFactory reads a list file that names one descriptor per line,
 * parses each key=value descriptor into an AgentBundleDescriptor, and rejects bad ones. The list
 * helper writes the descriptors as d0.bundle, d1.bundle and so on beside a bundles.lst that begins
 * with a comment and a blank line, which the factory must skip. A faulty descriptor is reported in
 * an IllegalArgumentException naming its file. A missing list or descriptor gives
 * FileNotFoundException.
 */
package com.ibm.tivoli.itm.install.bundle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The descriptor rules: what a bundle descriptor must hold and how it is read. */
public class AgentBundleDescriptorFactoryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A complete descriptor. Lists are comma separated, with spaces allowed, and each prerequisite
     * has the form <code>:<VV.RR.MM.LLL>.
     */
    private static final String GOOD = "ProductCode=ux\nDescription=OS agent\nVersion=06.30.00.000\nArchType=li6263\n"
            + "ArchCodes=li6263, li6243\nFiles=ux/a.img,ux/xux.dsc\nPrerequisites=ax:06.30.00.000 , gs:08.00.50.000\n";

    /**
     * The list holds only bare names, so the factory has to resolve them against the list's own
     * folder.
     */
    private String list(String... descriptors) throws Exception {
        StringBuilder lst = new StringBuilder("# list\n\n");
        for (int i = 0; i < descriptors.length; i++) {
            Files.write(new File(tmp.getRoot(), "d" + i + ".bundle").toPath(),
                    descriptors[i].getBytes(StandardCharsets.UTF_8));
            lst.append("d").append(i).append(".bundle\n");
        }
        File f = new File(tmp.getRoot(), "bundles.lst");
        Files.write(f.toPath(), lst.toString().getBytes(StandardCharsets.UTF_8));
        return f.getPath();
    }

    @Test
    public void readsEveryDescriptorOfTheList() throws Exception {
        // The second descriptor omits Description and Prerequisites, which come back as an empty
        // string and an empty array.
        AgentBundleDescriptor[] d = AgentBundleDescriptorFactory.getDescriptors(list(GOOD,
                "ProductCode=ax\nVersion=06.30.00.000\nArchType=unix\nArchCodes=li6263\nFiles=ax/ax.img\n"));
        assertEquals(2, d.length);
        assertEquals("ux", d[0].getProductCode());
        assertEquals("OS agent", d[0].getProductDescription());
        // The version splits into the parts 06, 30, 00 and 000, which join to 063000000, while
        // toString restores the dotted form.
        assertEquals("063000000", d[0].getVersion().getVersion() + d[0].getVersion().getRelease()
                + d[0].getVersion().getMod() + d[0].getVersion().getLevel());
        assertEquals("06.30.00.000", d[0].getVersion().toString());
        assertEquals("li6263", d[0].getArchType());
        assertArrayEquals(new String[] { "li6263", "li6243" }, d[0].getArchCodes());
        assertArrayEquals(new String[] { "ux/a.img", "ux/xux.dsc" }, d[0].getFiles());
        assertEquals(2, d[0].getPrerequisites().length);
        assertEquals("gs", d[0].getPrerequisites()[1].getProductCode());
        assertEquals("08", d[0].getPrerequisites()[1].getVersion().getVersion());
        assertEquals("", d[1].getProductDescription());
        assertEquals(0, d[1].getPrerequisites().length);
    }

    @Test
    public void refusesBadDescriptorsAndMissingFiles() throws Exception {
        // Each bad case changes one line of GOOD and is listed as d1.bundle after a good d0, so
        // the message must name d1.bundle and the broken rule. A Files value of only a space and a
        // comma counts as missing. A version needs four numeric parts, so 06.30.00, 06.3a.00.000
        // and the prerequisite ax:6 fail, as does the bare prerequisite ax.
        String[][] bad = {
                { GOOD.replace("ProductCode=ux\n", ""), "ProductCode is missing" },
                { GOOD.replace("Files=ux/a.img,ux/xux.dsc", "Files= , "), "Files is missing" },
                { GOOD.replace("ArchCodes=li6263, li6243", "ArchCodes="), "ArchCodes is missing" },
                { GOOD.replace("06.30.00.000\nArch", "06.30.00\nArch"), "is not VV.RR.MM.LLL" },
                { GOOD.replace("06.30.00.000\nArch", "06.3a.00.000\nArch"), "is not VV.RR.MM.LLL" },
                { GOOD.replace("ArchType=li6263", "ArchType=li"), "shorter than three" },
                { GOOD.replace("ax:06.30.00.000", "ax"), "is not <code>:<version>" },
                { GOOD.replace("ax:06.30.00.000", "ax:6"), "is not VV.RR.MM.LLL" } };
        for (String[] b : bad) {
            try {
                AgentBundleDescriptorFactory.getDescriptors(list(GOOD, b[0]));
                fail(b[1]);
            } catch (IllegalArgumentException e) {
                assertTrue(e.getMessage(), e.getMessage().contains("d1.bundle") && e.getMessage().contains(b[1]));
            }
        }
        String lst = list(GOOD);
        // The list still exists but its only descriptor is deleted, and both this list and one
        // that was never written must throw FileNotFoundException.
        new File(tmp.getRoot(), "d0.bundle").delete();
        for (String missing : new String[] { lst, new File(tmp.getRoot(), "none.lst").getPath() }) {
            try {
                AgentBundleDescriptorFactory.getDescriptors(missing);
                fail(missing);
            } catch (FileNotFoundException expected) {
            }
        }
    }
}
