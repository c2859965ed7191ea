/*
 * Tests GlobalToLocalCommon against a home built on the fly: gsKit.config holds the 32- and 64-bit
 * crypto library folders, and registry .ver files say which architecture a product runs.
 * getGSKitPath reads these to pick a folder and a lib or lib64 subfolder. correctAgentConfigFile
 * and correctAgentIniFile then rewrite the agent's library path entries to that choice, and
 * isLocalGSKitEnable tells whether the ini has already been rewritten.
 */
package OblaLia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static OblaLia.HomeCopy.read;
import static OblaLia.HomeCopy.write;

import Exceptions.LocalGSKitException;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** An agent's config and ini library paths moved to the local crypto library, 32 or 64 bit. */
public class GlobalToLocalCommonTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void rewritesConfigAndIniPathsForThePickedLibrary() throws Exception {
        File home = tmp.newFolder("home");
        String dir = home.getPath();
        // Both folders are present, so each architecture gets its own folder here.
        write(new File(home, "config/gsKit.config"), "GskitInstallDir=/opt/gs32\nGskitInstallDir_64=/opt/gs64\n");
        write(new File(home, "registry/lzlx8266.ver"), "VRMF=06300200\nrunArch=lx8266\n");
        write(new File(home, "registry/uxli6263.ver"), "VRMF=06300200\nrunArch=li6263\n");
        // The config's library path holds two old gsk entries to be removed, and it has an
        // ICCRTE_DIR line to be replaced.
        String config = "# lz\nLD_LIBRARY_PATH='/usr/lib:/opt/old/gsk7/lib:/x/gskta'\nICCRTE_DIR=/old\nCTIRA_X=1\n";
        write(new File(home, "config/lz.config"), config);
        write(new File(home, "config/hub_lz_a.config"), config);
        // lzz.config shares the lz prefix but is a different product and must stay untouched.
        write(new File(home, "config/lzz.config"), config);
        write(new File(home, "config/lz.ini"), "LD_LIBRARY_PATH=/usr/lib:/opt/gsksa/lib\nKDC_X=1\n");

        // The second and third arguments together name the registry file, so "lzlx8266" with ""
        // reads lzlx8266.ver.
        String[] lib = GlobalToLocalCommon.getGSKitPath(dir, "lzlx8266", "");
        assertArrayEquals(new String[] { "/opt/gs64", "lib64" }, lib);
        assertArrayEquals(new String[] { "/opt/gs32", "lib" }, GlobalToLocalCommon.getGSKitPath(dir, "uxli6263", ""));

        // The old gsk entries leave the path and the new lib folder goes first; ICCRTE_DIR and
        // GSKLIB are written at the end; hub_lz_*.config is rewritten too.
        GlobalToLocalCommon.correctAgentConfigFile(dir, "lz", lib[0], lib[1]);
        String expected = "# lz\nLD_LIBRARY_PATH='/opt/gs64/lib64:/usr/lib'\nCTIRA_X=1\nICCRTE_DIR='/opt/gs64'\nGSKLIB='lib64'\n";
        assertEquals(expected, read(new File(home, "config/lz.config")));
        assertEquals(expected, read(new File(home, "config/hub_lz_a.config")));
        assertEquals(config, read(new File(home, "config/lzz.config")));

        assertFalse(GlobalToLocalCommon.isLocalGSKitEnable("lz", dir));
        GlobalToLocalCommon.correctAgentIniFile(dir, "lz");
        String ini = "LD_LIBRARY_PATH=$ICCRTE_DIR$/$GSKLIB$:/usr/lib\nKDC_X=1\nICCRTE_DIR=$ICCRTE_DIR$\nGSKLIB=$GSKLIB$\n";
        assertEquals(ini, read(new File(home, "config/lz.ini")));
        assertTrue(GlobalToLocalCommon.isLocalGSKitEnable("lz", dir));
        // A second run must leave the already rewritten ini as it is.
        GlobalToLocalCommon.correctAgentIniFile(dir, "lz");
        assertEquals(ini, read(new File(home, "config/lz.ini")));

        // Removes the lines that mention ICCRTE_DIR, the library path included, and keeps GSKLIB.
        GlobalToLocalCommon.removeICCFromFile(new File(home, "config/lz.ini").getPath());
        assertEquals("KDC_X=1\nGSKLIB=$GSKLIB$\n", read(new File(home, "config/lz.ini")));
    }

    @Test
    public void picksSixtyFourBitFromPrerequisitesAndRunArch() throws Exception {
        File home = tmp.newFolder("home");
        String dir = home.getPath();
        // Only the 32-bit folder exists in this home.
        write(new File(home, "config/gsKit.config"), "GskitInstallDir=/opt/gs32\n");
        // one ax prerequisite decides alone; with several, a 32-bit runArch makes it 32-bit
        write(new File(home, "registry/a1.ver"), "preReqALL = axlx8266|06300000\nrunArch=li6263\n");
        write(new File(home, "registry/a2.ver"),
                "preReqALL = axlx8266|06300000\npreReqALL = axli6263|06300000\nrunArch=li6263\nrunArch=open\n");
        write(new File(home, "registry/a3.ver"), "preReqALL = axlx8266|1\npreReqALL = axli6263|1\nrunArch=open\n");
        // no 64-bit runArch dir: falls back to the 32-bit one with lib64
        assertArrayEquals(new String[] { "/opt/gs32", "lib64" }, GlobalToLocalCommon.getGSKitPath(dir, "a", "1"));
        // a2 has two ax prerequisites and a runArch of li6263, which makes it lib.
        assertEquals("lib", GlobalToLocalCommon.getGSKitPath(dir, "a", "2")[1]);
        // a3 has two prerequisites but only the runArch "open", which still makes it lib64.
        assertEquals("lib64", GlobalToLocalCommon.getGSKitPath(dir, "a", "3")[1]);

        assertTrue(GlobalToLocalCommon.isOnly64Bit(new File(home, "registry/a3.ver").getPath(), dir) == false);
        write(new File(home, "registry/b.ver"), "VRMF=1\nrunArch=lx8266\nrunArch=aix536\n");
        // Every runArch in b.ver names an architecture counted as 64-bit, so it is only 64-bit.
        assertTrue(GlobalToLocalCommon.isOnly64Bit(new File(home, "registry/b.ver").getPath(), dir));

        assertTrue(GlobalToLocalCommon.isAgent64Bit("lzlx8266", lines("preReqALL=axlx8266|1", "runArch=lx8266")));
        assertFalse(GlobalToLocalCommon.isAgent64Bit("lzlx8266",
                lines("preReqALL=axlx8266|1", "preReqALL=axli6263|1", "runArch=li6263")));
        assertFalse(GlobalToLocalCommon.isAgent64Bit("uxli6263", lines("runArch=li6263")));
        // For ms the version line decides: 630 is 64-bit, while 623 and no ver line are not.
        assertTrue(GlobalToLocalCommon.isAgent64Bit("mslx8266", lines("ver=630")));
        assertFalse(GlobalToLocalCommon.isAgent64Bit("mslx8266", lines("ver=623")));
        assertFalse(GlobalToLocalCommon.isAgent64Bit("mslx8266", lines("VRMF=1")));

        // A home without gsKit.config must raise the exception with this message id instead of
        // answering a path.
        try {
            GlobalToLocalCommon.getGSKitPath32(tmp.newFolder("empty").getPath());
            fail();
        } catch (LocalGSKitException e) {
            assertEquals("KCIIN2560E", e.getMessageId());
        }
    }

    /**
     * isAgent64Bit takes the .ver lines as a Vector.
     */
    static Vector<String> lines(String... l) {
        return new Vector<String>(Arrays.asList(l));
    }
}
