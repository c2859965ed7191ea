/*
 * Runs CandleResponse's main through HomeCopy.run on a fresh copy of the home and checks the
 * silent install, config and deploy files it writes for the qa agent. The first test copies the
 * host config to the name of the local short host, then writes with -o and -a into a chosen
 * folder, and then writes without them into the home's response folder. The second test checks
 * that main exits with 255 and a message for a product that is not installed, one that is not
 * supported and one that is not configured.
 */
package OblaLia;

import static OblaLia.HomeCopy.read;
import static OblaLia.HomeCopy.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** CandleResponse writes the silent install, config and deploy files of an agent of the example home. */
public class CandleResponseTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A new copy is made before each test, since the tests delete and add files in the home.
     */
    private HomeCopy h;

    @Before
    public void setUp() throws Exception
    {
        h = new HomeCopy(tmp);
    }

    @Test
    public void j18ResponseFilesFromTableRecordAndXmlConfig() throws Exception
    {
        // The short host is the first dot-separated part of the local host name, e.g. "box.a.b"
        // gives "box".
        String shortHost = InetAddress.getLocalHost().getHostName().split("\\.")[0];
        // A copy under the local short host's name gives the agent a per-host config named after
        // this machine.
        Files.copy(h.file("config/HOST_qa.cfg").toPath(), h.file("config/" + shortHost + "_qa.cfg").toPath());
        File out = tmp.newFolder("out");

        // Exit code 0; -o gives the output folder and -a picks the record for that host.
        assertEquals(h.output, 0, h.run(CandleResponse.class, "qa", "-ch", h.home.getPath(), "-o", out.getPath(), "-a",
                "hosta.example"));
        assertTrue(read(new File(out, "silent_install_qa.txt")).contains("INSTALL_PRODUCT=qa"));
        List<String> config = Files.readAllLines(new File(out, "silent_config_qa.txt").toPath());
        assertTrue(config.toString(), config.contains("KQA_POLL_INTERVAL=30"));   // the record asked for
        assertFalse(config.toString(), config.contains("BINARCH=li6263"));        // excluded key
        assertTrue(config.contains("KQA_DB_USER.db1=monitor"));                  // XML entry with its id
        assertTrue(config.contains("KQA_LOG_DIR=/var/log/example"));
        assertTrue(config.contains("KQA_DB_PASSWORD.db1="));                    // :keyfile: value written empty
        List<String> deploy = Files.readAllLines(new File(out, "silent_deploy_qa.txt").toPath());
        // The deploy file starts with the type, a node placeholder and the properties flag, each
        // on its own line.
        assertEquals(Arrays.asList("--type", "qa", "--node", "enter_node_name", "--properties"), deploy.subList(0, 5));
        assertTrue(deploy.contains("KQA_DB.KQA_DB_USER.db1=monitor"));
        assertTrue(deploy.contains("KQA_DB.KQA_DB_PASSWORD.db1="));
        assertTrue(h.output, h.output.contains("  KQA_DB.KQA_DB_PASSWORD.db1"));     // listed to the user

        // without -a the default record is used, and no response directory exists yet
        assertEquals(h.output, 0, h.run(CandleResponse.class, "qa", "-ch", h.home.getPath()));
        // Without -o the files go to response/ under the home, which the run creates.
        List<String> dflt = Files.readAllLines(h.file("response/silent_config_qa.txt").toPath());
        assertTrue(dflt.contains("KQA_POLL_INTERVAL=60"));
        assertTrue(dflt.contains("KQA_DB_PASSWORD="));
    }

    @Test
    public void j18RefusedProducts() throws Exception
    {
        // Each refusal ends with 255, and the messages are compared through HomeCopy.text with
        // their keys.
        assertEquals(255, h.run(CandleResponse.class, "zq", "-ch", h.home.getPath()));   // not installed
        assertTrue(h.output, h.output.contains(text("KCIIN2639E")));
        assertEquals(255, h.run(CandleResponse.class, "ms", "-ch", h.home.getPath()));   // installed, not supported
        assertTrue(h.output, h.output.contains(text("KCIIN2640W")));
        // Deleting qa.config leaves qa installed but unconfigured; assertTrue also shows the file
        // was there.
        assertTrue(h.file("config/qa.config").delete());
        assertEquals(255, h.run(CandleResponse.class, "qa", "-ch", h.home.getPath()));   // not configured
        assertTrue(h.output, h.output.contains(text("KCIIN2645E")));
    }
}
