package OblaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import Exceptions.MissingDefault;

/**
 * J18 response files (CandleResponse) and J22 table conversion (ConvertDB), run on a copy of the
 * example install home, then the conversion rules: field widths, deleted records, defaults merge.
 */
public class ResponseConvertTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File home;
    private String output;

    @Before
    public void copyHome() throws IOException
    {
        home = tmp.newFolder("home");
        final File src = new File("../stubs/install-home");
        for (File f : Files.walk(src.toPath()).map(p -> p.toFile()).toArray(File[]::new))
        {
            File to = new File(home, src.toPath().relativize(f.toPath()).toString());
            if (f.isDirectory())
                to.mkdirs();
            else
                Files.copy(f.toPath(), to.toPath());
        }
    }

    private File file(String path)
    {
        return new File(home, path);
    }

    private static String read(File f) throws IOException
    {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private static void write(File f, String text) throws IOException
    {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String pad(String s, int width)
    {
        StringBuilder b = new StringBuilder(s);
        while (b.length() < width)
            b.append(' ');
        return b.toString();
    }

    /** A fixed-width env record: flag(1), host(100), key(25), value(valueWidth). */
    private static String env(String flag, String host, String key, String value, int valueWidth)
    {
        return flag + pad(host, 100) + pad(key, 25) + pad(value, valueWidth) + "\n";
    }

    /** Runs a program's main in a child JVM (main ends with System.exit); answers the exit code. */
    private int run(Class<?> main, String... args) throws Exception
    {
        List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), main.getName()));
        cmd.addAll(Arrays.asList(args));
        File out = tmp.newFile();
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(out).start();
        p.getOutputStream().close();
        if (!p.waitFor(60, TimeUnit.SECONDS))
        {
            p.destroyForcibly();
            fail("timed out: " + cmd);
        }
        output = read(out);
        return p.exitValue();
    }

    @Test
    public void j18ResponseFilesFromTableRecordAndXmlConfig() throws Exception
    {
        String shortHost = InetAddress.getLocalHost().getHostName().split("\\.")[0];
        Files.copy(file("config/HOST_qa.cfg").toPath(), file("config/" + shortHost + "_qa.cfg").toPath());
        File out = tmp.newFolder("out");

        assertEquals(output, 0, run(CandleResponse.class, "qa", "-ch", home.getPath(), "-o", out.getPath(), "-a",
                "hosta.example"));
        assertTrue(read(new File(out, "silent_install_qa.txt")).contains("INSTALL_PRODUCT=qa"));
        List<String> config = Files.readAllLines(new File(out, "silent_config_qa.txt").toPath());
        assertTrue(config.toString(), config.contains("KQA_POLL_INTERVAL=30"));   // the record asked for
        assertFalse(config.toString(), config.contains("BINARCH=li6263"));        // excluded key
        assertTrue(config.contains("KQA_DB_USER.db1=monitor"));                  // XML entry with its id
        assertTrue(config.contains("KQA_LOG_DIR=/var/log/example"));
        assertTrue(config.contains("KQA_DB_PASSWORD.db1="));                    // :keyfile: value written empty
        List<String> deploy = Files.readAllLines(new File(out, "silent_deploy_qa.txt").toPath());
        assertEquals(Arrays.asList("--type", "qa", "--node", "enter_node_name", "--properties"), deploy.subList(0, 5));
        assertTrue(deploy.contains("KQA_DB.KQA_DB_USER.db1=monitor"));
        assertTrue(deploy.contains("KQA_DB.KQA_DB_PASSWORD.db1="));
        assertTrue(output, output.contains("  KQA_DB.KQA_DB_PASSWORD.db1"));     // listed to the user

        // without -a the default record is used, and no response directory exists yet
        assertEquals(output, 0, run(CandleResponse.class, "qa", "-ch", home.getPath()));
        List<String> dflt = Files.readAllLines(file("response/silent_config_qa.txt").toPath());
        assertTrue(dflt.contains("KQA_POLL_INTERVAL=60"));
        assertTrue(dflt.contains("KQA_DB_PASSWORD="));
    }

    @Test
    public void j18RefusedProducts() throws Exception
    {
        assertEquals(255, run(CandleResponse.class, "zq", "-ch", home.getPath()));   // not installed
        assertTrue(output, output.contains(text("KCIIN2639E")));
        assertEquals(255, run(CandleResponse.class, "ms", "-ch", home.getPath()));   // installed, not supported
        assertTrue(output, output.contains(text("KCIIN2640W")));
        assertTrue(file("config/qa.config").delete());
        assertEquals(255, run(CandleResponse.class, "qa", "-ch", home.getPath()));   // not configured
        assertTrue(output, output.contains(text("KCIIN2645E")));
    }

    private static String text(String key)
    {
        return com.ibm.tivoli.monitoring.install.nls.in.Messages.getString(key);
    }

    @Test
    public void j22RevertAndConvertKeepEachHostsValues() throws Exception
    {
        String table = file("config/.ConfigData/kqaenv").getPath();
        String original = read(new File(table));

        assertEquals(output, 0, run(ConvertDB.class, "-ch", home.getPath(), "-f", table, "-r"));
        List<String> fixed = Files.readAllLines(new File(table).toPath());
        assertEquals(6, fixed.size());                               // default records dropped
        assertEquals(env("N", "hostb.example", "PORTNUMBER", "3661", 1024), fixed.get(5) + "\n");
        assertEquals("CHAR|_DELETED|1\nCHAR|HostName|100\nCHAR|Key|25\nCHAR|Value|1024\n",
                read(new File(table + ".def")));
        assertEquals(original, read(file("tmp/kqaenv.save")));

        assertEquals(output, 0, run(ConvertDB.class, "-ch", home.getPath(), "-f", table));
        List<String> back = Files.readAllLines(new File(table).toPath());
        assertEquals("FIELDSEP=|", back.get(0));
        assertTrue(back.contains("hosta.example|KQA_POLL_INTERVAL|30|"));
        assertTrue(back.contains("hostb.example|KQA_POLL_INTERVAL|60|"));   // the default, not hosta's 30
        assertTrue(back.contains("hostb.example|PORTNUMBER|3661|"));
        assertTrue(back.contains("hosta.example|PORTNUMBER|1918|"));
        assertTrue(back.contains("default|HOSTNAME|"));                     // defaults from .tmp/kqaenv
        assertFalse(new File(table + ".def").exists());
        assertEquals(original, read(file("tmp/kqaenv.save")));              // the first save is kept
    }

    private ConvertDB convert()
    {
        return ConvertDB.getInstance(home.getPath(), false);
    }

    @Test
    public void fieldWidthsOfEveryLayout() throws Exception
    {
        String host = pad("h", 100).replace(' ', 'x');                      // full-width host and key
        String key = pad("K", 25).replace(' ', 'Y');
        File big = file("config/.ConfigData/kqaenv");
        write(big, env("N", host, key, "v1", 1024));
        convert().convertDB(big.getPath());
        assertTrue(read(big), read(big).contains(host + "|" + key + "|v1|\n"));

        File env426 = file("config/.ConfigData/kq2env");
        Files.copy(file("config/.ConfigData/.tmp/kqaenv").toPath(), file("config/.ConfigData/.tmp/kq2env").toPath());
        write(env426, env("N", "h2", "LONG", pad("a", 299) + "z", 300));
        convert().convertDB(env426.getPath());
        assertTrue(read(env426).contains("h2|LONG|" + pad("a", 299) + "z|\n"));

        File run = file("config/.ConfigData/RunInfo");
        String inst = pad("i", 50).replace(' ', 'j');
        write(run, "N" + pad("h3", 100) + "ux" + "1234567890" + inst + pad("li6263", 10) + "\n");
        convert().convertDB(run.getPath());
        assertEquals("FIELDSEP=|\nh3|ux|1234567890|" + inst + "|li6263|\n", read(run));

        // kxc3env reverts with 300-wide values, every other env table with 1024
        File xc3 = file("config/.ConfigData/kxc3env");
        write(xc3, "FIELDSEP=|\ndefault|A|1|\nh|A|2|\n");
        convert().revertDB(xc3.getPath());
        assertEquals(env("N", "h", "A", "2", 300), read(xc3));
        assertTrue(read(new File(xc3 + ".def")).endsWith("CHAR|Value|300\n"));
    }

    @Test
    public void deletedRecordsAreDropped() throws Exception
    {
        File run = file("config/.ConfigData/RunInfo");
        write(run, "Y" + pad("old", 100) + "ux" + pad("11", 10) + pad("", 50) + pad("li6263", 10) + "\n"
                + "N" + pad("new", 100) + "ux" + pad("22", 10) + pad("", 50) + pad("li6263", 10) + "\n");
        convert().convertDB(run.getPath());
        assertEquals("FIELDSEP=|\nnew|ux|22||li6263|\n", read(run));

        File info = file("config/.ConfigData/ConfigInfo");
        write(info, "Yux" + pad("ux.config", 232) + "\nNms" + pad("ms.config", 232) + "\n");
        convert().convertDB(info.getPath());
        assertEquals("FIELDSEP=|\nms|ms.config\n", read(info));
    }

    @Test
    public void defaultsMerge() throws Exception
    {
        // a table without its defaults in .ConfigData/.tmp is not converted
        File lone = file("config/.ConfigData/kq3env");
        write(lone, env("N", "h", "A", "1", 1024));
        try
        {
            convert().convertDB(lone.getPath());
            fail("converted without defaults");
        }
        catch (MissingDefault expected)
        {
        }
        assertEquals(env("N", "h", "A", "1", 1024), read(lone));

        // an already converted table gets the keys added to its defaults, and keeps its values
        File done = file("config/.ConfigData/kqaenv");
        write(file("config/.ConfigData/.tmp/kqaenv"), "FIELDSEP=|\ndefault|NEWKEY|7|\ndefault|PORTNUMBER|1918|\n");
        write(done, "FIELDSEP=|\ndefault|PORTNUMBER|1918|\nh|PORTNUMBER|3661|\n");
        convert().convertDB(done.getPath());
        assertEquals("FIELDSEP=|\nh|PORTNUMBER|3661|\ndefault|NEWKEY|7|\ndefault|PORTNUMBER|1918|\n", read(done));
    }

    /** Directory mode picks the tables only; a skipped table is counted neither as done nor as failed. */
    @Test
    public void directoryCounts() throws Exception
    {
        File dir = tmp.newFolder("tables");
        write(new File(dir, "kqaenv"), env("N", "h", "PORTNUMBER", "3661", 1024));
        write(new File(dir, "kqaenv.def"), "CHAR|_DELETED|1\n");
        write(new File(dir, "kq3env"), env("N", "h", "A", "1", 1024));           // no defaults: skipped
        write(new File(dir, "notes.txt"), "not a table\n");
        PrintStream was = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try
        {
            ConvertDB.getInstance(home.getPath(), true).convertDBs(dir.getPath(), false);
        }
        finally
        {
            System.setOut(was);
        }
        String out = buf.toString();
        assertTrue(out, out.contains(text("KCIIN0420I").replace("{0}", "2")));
        assertTrue(out, out.contains(text("KCIIN0421I").replace("{0}", "1")));
        assertTrue(out, out.contains(text("KCIIN0422I").replace("{0}", "0")));
        assertTrue(out, out.contains(text("KCIIN0423I").replace("{0}", "1")));
        assertTrue(read(new File(dir, "kqaenv")).contains("h|PORTNUMBER|3661|"));
        assertFalse(new File(dir, "kqaenv.def").exists());
    }
}
