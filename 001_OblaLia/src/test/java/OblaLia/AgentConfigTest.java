/*
 * Tests AgentConfig.configureAgent and the DefConfigUtil and icCreateKicmibi steps beside it by
 * running them against a fresh home and then reading the files they leave there. Each test builds
 * its home through HomeCopy in a JUnit temporary folder and points PLUGIN_TMP_OVERRIDE_DIR at a
 * folder of its own, and the property is cleared afterwards. The settings helper supplies the
 * host, protocol and port that every call needs, and each test adds the product keys it checks.
 * The checks cover the ini-to-config step, the ConfigInfo registration, the product steps for ic,
 * ie, qi and wl, the backup of changed ini files, the naming of instance configs and the handling
 * of a missing ini or a failing plugin.
 */
package OblaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static OblaLia.HomeCopy.read;
import static OblaLia.HomeCopy.write;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import Exceptions.CouldNotReadFile;

/** AgentConfig.configureAgent as the installer's config step calls it, and the rules it rests on. */
public class AgentConfigTest
{
    /**
     * Gives each test a new root folder, so files written by one test never reach the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File home;
    private HomeCopy copy;

    @Before
    public void copyHome() throws IOException
    {
        copy = new HomeCopy(tmp);
        home = copy.home;
        // aPluginProblemIsShownAndItsResultFileRemoved reads this property back to find where the
        // plugin results file would be.
        System.setProperty("PLUGIN_TMP_OVERRIDE_DIR", tmp.newFolder("plugin").getPath());
    }

    @After
    public void clear()
    {
        // Cleared so the override does not leak into other test classes run in the same JVM.
        System.clearProperty("PLUGIN_TMP_OVERRIDE_DIR");
    }

    private File file(String path)
    {
        return copy.file(path);
    }

    /**
     * The arguments alternate key and value, so an odd count throws ArrayIndexOutOfBoundsException
     * at kv[i + 1]; put replaces, so a pair can override a base entry, e.g. settings("HOSTNAME",
     * "h2") yields four entries with HOSTNAME h2.
     */
    private Hashtable settings(String... kv)
    {
        Hashtable h = new Hashtable();
        h.put("CANDLEHOME", home.getPath());
        h.put("HOSTNAME", "h1");
        h.put("NETWORKPROTOCOL", "ip.pipe");
        h.put("IPPIPEPORTNUMBER", "1918");
        for (int i = 0; i < kv.length; i += 2)
            h.put(kv[i], kv[i + 1]);
        return h;
    }

    @Test
    public void configureAgentFillsTheIniWritesTheConfigAndRunsTheProductSteps() throws Exception
    {
        AgentConfig.configureAgent(home.getPath(), "ic", settings("INTERVAL", "60", "DS_HOST_1", "wics1", "DS_PORT_1", "5555",
                "DS_COMMUNITY_1", "admin", "DS_VERSION_1", "4.2"), "li6263");
        String cfg = read(file("config/ic.config"));
        assertTrue(cfg, cfg.startsWith("#!/bin/ksh\n"));
        assertTrue(cfg, cfg.contains("\nCTIRA_HOSTNAME='h1'\n"));
        assertTrue(cfg, cfg.contains("\nKIC_INTERVAL='60'\n"));
        assertTrue(cfg, cfg.contains("\nexport CT_CMSLIST='ip.pipe:h1'\n"));
        assertTrue(read(file("config/.ConfigData/ConfigInfo")).contains("\nic|" + file("config/ic.config").getPath() + "|\n"));
        // The servers part repeats once per attribute group; server 1 appears as {host[port]
        // community}, and version 4.2 selects the plain WICS_SERVER group.
        String servers = "AGENTINFO=( {wics1[5555] admin} ) INTERVAL=60 APPLNAME=KIC ATTRGROUP=";
        assertEquals(servers + "WICS_SERVER\n" + servers + "WICS_COLLABORATION\n" + servers + "WICS_CONNECTOR\n",
                read(file("li6263/ic/work/KICMIBI")));

        AgentConfig.configureAgent(home.getPath(), "ie", settings("WICSHOST", "wics1", "WICSDIR", "/opt/wics",
                "WICSLOGNAME", "log1", "WICSVERSION", "4.3", "ICHOST", "lis1"), "li6263");
        assertTrue(read(file("config/ie.config")).contains("\nKIE_SERVER_DIR='/opt/wics'\n"));
        // kieds.cfg puts ICHOST on its own line, then WICSDIR, WICSLOGNAME, WICSHOST and
        // WICSVERSION joined by commas.
        assertEquals("lis1\n/opt/wics,log1,wics1,4.3\n", read(file("li6263/ie/files/kieds.cfg")));
        // The start script is named after WICSHOST, here wics1, and must be executable for the
        // assertion below.
        File start = file("li6263/ie/bin/Startwics1.sh");
        assertEquals("/opt/wics/bin/ics_manager -start -u$1 -p$2\n", read(start));
        assertTrue(start.canExecute());

        // qi: the debug script sets the values of the new config file, not their quoted text
        write(file("config/qi.ini"), "CANDLEHOME=$CANDLEHOME$\n");
        // Only the base settings are passed; the $CANDLEHOME$ placeholder must come out as the
        // home path.
        AgentConfig.configureAgent(home.getPath(), "qi", settings(), "li6263");
        assertTrue(read(file("bin/debugenv.sh")).contains("\nexport CANDLEHOME='" + home.getPath() + "'\n"));
    }

    @Test
    public void theInstallersConfigStepKeepsTheAgentsServerHostAndGivesANewAgentThisHost() throws Exception
    {
        // A kicenv that already holds HOSTNAME cms1 for host h1 must win over the HOSTNAME that
        // DefConfigUtil would otherwise use.
        write(file("config/.ConfigData/kicenv"), "FIELDSEP=|\nh1|HOSTNAME|cms1|\nh1|NETWORKPROTOCOL|ip.pipe|\n");
        DefConfigUtil.configAgent(home.getPath(), "h1", "ic", "li6263", "li6263", "", false);
        String cfg = read(file("config/ic.config"));
        assertTrue(cfg, cfg.contains("\nexport CT_CMSLIST='ip.pipe:cms1'\n"));

        // With kicenv gone, the same call must create it again and record the agent's own host h1
        // as its server host.
        file("config/.ConfigData/kicenv").delete();
        DefConfigUtil.configAgent(home.getPath(), "h1", "ic", "li6263", "li6263", "", false);
        assertTrue(read(file("config/.ConfigData/kicenv")).contains("\nh1|HOSTNAME|h1|"));
    }

    @Test
    public void aMissingIniIsReported() throws Exception
    {
        // Taken before the call so the test can show that a failing configure leaves ConfigInfo
        // byte for byte unchanged.
        String before = read(file("config/.ConfigData/ConfigInfo"));
        try
        {
            AgentConfig.configureAgent(home.getPath(), "zz", settings(), "li6263");
            fail();
        }
        catch (CouldNotReadFile e)
        {
            // The message names the full path of the missing ini, config/zz.ini under the home.
            assertEquals("Could not read the file " + file("config/zz.ini").getPath() + ".", e.getMessage());
        }
        assertFalse(file("config/zz.config").exists());
        assertEquals(before, read(file("config/.ConfigData/ConfigInfo")));
    }

    @Test
    public void iniChangesAreSavedWithABackupAndAnInstanceGetsItsOwnConfig() throws Exception
    {
        String ini = read(file("config/ic.ini"));
        // The changes map adds EXTRA and replaces CTIRA_HOSTNAME in the ini before the config is
        // built from it.
        Map changes = new TreeMap();
        changes.put("CTIRA_HOSTNAME", "$HOSTNAME$-a");
        changes.put("EXTRA", "x");
        AgentConfig.configureAgent(home.getPath(), "ic", settings(), changes, "li6263");
        // The .bak file must hold the ini text exactly as it was before the changes.
        assertEquals(ini, read(file("config/ic.ini.bak")));
        // The ini keeps the raw placeholder text, while the config gets the substituted value
        // h1-a.
        assertTrue(read(file("config/ic.ini")).contains("\nCTIRA_HOSTNAME=$HOSTNAME$-a\n"));
        String cfg = read(file("config/ic.config"));
        assertTrue(cfg, cfg.contains("\nCTIRA_HOSTNAME='h1-a'\n") && cfg.contains("\nEXTRA='x'\n"));

        // a multi-instance (database) agent: config/<pc>_<instance>.config and the instance history
        write(file("config/oq.ini"), "CTIRA_HOSTNAME=$HOSTNAME$\nHISTORY=$INSTANCE_HISTORY$\n");
        // s is kept so the test can see that configureAgent writes INSTANCE_HISTORY into the
        // caller's table, "/db1" for INSTANCE db1.
        Hashtable s = settings("INSTANCE", "db1");
        AgentConfig.configureAgent(home.getPath(), "oq", s, "li6263");
        assertEquals("/db1", s.get("INSTANCE_HISTORY"));
        assertTrue(read(file("config/oq_db1.config")).contains("\nHISTORY='/db1'\n"));
        // An instance agent gets only config/<pc>_<instance>.config and no plain <pc>.config.
        assertFalse(file("config/oq.config").exists());
        assertTrue(read(file("config/.ConfigData/ConfigInfo")).contains("\noq|" + file("config/oq_db1.config").getPath() + "|\n"));
    }

    @Test
    public void kicmibiHasOneLinePerServerVersionAndIsDroppedWithoutServers() throws Exception
    {
        File kicmibi = file("li6263/ic/work/KICMIBI");
        // Two servers at versions 4.2 and 4.3; with no INTERVAL given, the lines carry
        // INTERVAL=30.
        AgentConfig.icCreateKicmibi(home.getPath(), "li6263", settings("DS_HOST_1", "a", "DS_PORT_1", "1", "DS_COMMUNITY_1", "c1",
                "DS_VERSION_1", "4.2", "DS_HOST_2", "b", "DS_PORT_2", "2", "DS_COMMUNITY_2", "c2", "DS_VERSION_2", "4.3"));
        String tail = " ) INTERVAL=30 APPLNAME=KIC ATTRGROUP=";
        // Each server gets its own server line, with version 4.3 selecting WICS_SERVER43, while
        // the collaboration and connector lines list both servers, separated by a comma.
        assertEquals("AGENTINFO=( {a[1] c1}" + tail + "WICS_SERVER\n"
                + "AGENTINFO=( {b[2] c2}" + tail + "WICS_SERVER43\n"
                + "AGENTINFO=( {a[1] c1}, {b[2] c2}" + tail + "WICS_COLLABORATION\n"
                + "AGENTINFO=( {a[1] c1}, {b[2] c2}" + tail + "WICS_CONNECTOR\n", read(kicmibi));
        // With no DS_ keys there are no servers, and the earlier KICMIBI is deleted instead of
        // being left stale.
        AgentConfig.icCreateKicmibi(home.getPath(), "li6263", settings());
        assertFalse(kicmibi.exists());
    }

    @Test
    public void weblogicKeepsThePasswordScrambledInItsXmlOnly() throws Exception
    {
        write(file("registry/wlli6263.ver"), "ver = 100\nVRMF = 01000000\nrunArch = li6263\n");
        write(file("config/wl.ini"), "CTIRA_HOSTNAME=$HOSTNAME$\n");
        write(file("config/.ConfigData/kwlenv"), "FIELDSEP=|\n");
        write(file("li6263/wl/original/kwlconf.xml"), "<server host=\"$RUNNINGHOSTNAME$\" password=\"$WL_PSWD$\"/>\n");
        // The target directory for the filled XML is created beforehand, since the XML is read
        // from wl/bin after the call.
        file("li6263/wl/bin").mkdirs();
        AgentConfig.configureAgent(home.getPath(), "wl", settings("WL_PSWD", "Secret9", "PRIMARYIP", "10.1.1.1"), "li6263");
        String xml = read(file("li6263/wl/bin/kwlconf.xml"));
        // Pulls out the text of the password attribute, whatever the rest of the XML holds.
        String stored = xml.replaceAll("(?s).*password=\"([^\"]*)\".*", "$1");
        // $RUNNINGHOSTNAME$ is filled from PRIMARYIP and not from HOSTNAME.
        assertTrue(xml, xml.startsWith("<server host=\"10.1.1.1\" "));
        assertNotEquals("Secret9", stored);
        // EGG1.unScramble with argument 1 must restore the plain text, so the XML value is a
        // reversible scramble.
        assertEquals("Secret9", EGG1.unScramble(stored, 1));
        assertTrue(read(file("config/.ConfigData/kwlenv")).contains("|WL_PSWD|Secret9|"));
    }

    @Test
    public void aPluginProblemIsShownAndItsResultFileRemoved() throws Exception
    {
        // The plugin prints a line and exits with 50, which configureAgent must report without
        // stopping.
        write(file("InstallITM/plugins/ic/preconfig.sh"), "echo disk nearly full\nexit 50\n");
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // System.out is captured because the plugin problem is reported there; the finally block
        // restores it even if the call throws.
        System.setOut(new PrintStream(buf, true));
        try
        {
            AgentConfig.configureAgent(home.getPath(), "ic", settings(), "li6263");
        }
        finally
        {
            System.setOut(out);
        }
        String shown = buf.toString();
        assertTrue(shown, shown.contains("The component plugin reported a problem at the preconfig step:"));
        assertTrue(shown, shown.contains("disk nearly full"));
        File results = new File(System.getProperty("PLUGIN_TMP_OVERRIDE_DIR"), "plugin_tmp/logs/plugin_results_config-preconfig.out");
        assertFalse(results.exists());
        // The config is still written after the plugin problem.
        assertTrue(file("config/ic.config").exists());
    }
}
