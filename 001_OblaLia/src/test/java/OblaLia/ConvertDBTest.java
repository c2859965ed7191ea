/*
 * Tests that ConvertDB turns fixed-width tables into "FIELDSEP=|" pipe tables and reverts them,
 * both in a child JVM through HomeCopy.run and in-process through getInstance. Each test starts
 * from a fresh copy of the example home made in setUp. It writes table text with pad and env,
 * converts or reverts it, and compares the resulting file text. A table's defaults come from the
 * file of the same name under .ConfigData/.tmp, and a table without one raises MissingDefault and
 * is left as it was. Directory mode reports its counts on System.out, which directoryCounts
 * captures by swapping the stream.
 */
package OblaLia;

import static OblaLia.HomeCopy.read;
import static OblaLia.HomeCopy.text;
import static OblaLia.HomeCopy.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import Exceptions.MissingDefault;

/**
 * ConvertDB on a copy of the example home, then the conversion rules: field widths, deleted
 * records, defaults merge, directory mode.
 */
public class ConvertDBTest
{
    /**
     * A new temporary folder for each test, deleted afterwards, so tables written by one test
     * never reach the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Built again before each test, so every test edits its own copy of the example home.
     */
    private HomeCopy h;

    @Before
    public void setUp() throws Exception
    {
        h = new HomeCopy(tmp);
    }

    /**
     * Appends spaces up to width and never truncates, so pad("h", 3) gives "h  " while a longer
     * string comes back unchanged.
     */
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
        // With valueWidth 1024 a record is 1 + 100 + 25 + 1024 = 1150 characters plus the newline;
        // the value width is the one part that differs between tables.
        return flag + pad(host, 100) + pad(key, 25) + pad(value, valueWidth) + "\n";
    }

    /**
     * Converter over the copied home with the flag false; directoryCounts is the only test that
     * passes true.
     */
    private ConvertDB convert()
    {
        return ConvertDB.getInstance(h.home.getPath(), false);
    }

    @Test
    public void j22RevertAndConvertKeepEachHostsValues() throws Exception
    {
        String table = h.file("config/.ConfigData/kqaenv").getPath();
        String original = read(new File(table));

        // Runs in a child JVM because main ends with System.exit; passing h.output as the message
        // shows the child's output when the exit code is wrong.
        assertEquals(h.output, 0, h.run(ConvertDB.class, "-ch", h.home.getPath(), "-f", table, "-r"));
        List<String> fixed = Files.readAllLines(new File(table).toPath());
        assertEquals(6, fixed.size());                               // default records dropped
        // readAllLines strips line ends while env adds one, so the newline is put back before
        // comparing.
        assertEquals(env("N", "hostb.example", "PORTNUMBER", "3661", 1024), fixed.get(5) + "\n");
        // The .def file written by the revert lists each fixed field with its width, matching the
        // env layout of 1, 100, 25 and 1024.
        assertEquals("CHAR|_DELETED|1\nCHAR|HostName|100\nCHAR|Key|25\nCHAR|Value|1024\n",
                read(new File(table + ".def")));
        // The revert saved the converted text before overwriting the table.
        assertEquals(original, read(h.file("tmp/kqaenv.save")));

        // Without -r the same command converts the table back to the pipe form.
        assertEquals(h.output, 0, h.run(ConvertDB.class, "-ch", h.home.getPath(), "-f", table));
        List<String> back = Files.readAllLines(new File(table).toPath());
        assertEquals("FIELDSEP=|", back.get(0));
        assertTrue(back.contains("hosta.example|KQA_POLL_INTERVAL|30|"));
        assertTrue(back.contains("hostb.example|KQA_POLL_INTERVAL|60|"));   // the default, not hosta's 30
        assertTrue(back.contains("hostb.example|PORTNUMBER|3661|"));
        assertTrue(back.contains("hosta.example|PORTNUMBER|1918|"));
        assertTrue(back.contains("default|HOSTNAME|"));                     // defaults from .tmp/kqaenv
        // Converting consumes the .def file that the revert left.
        assertFalse(new File(table + ".def").exists());
        assertEquals(original, read(h.file("tmp/kqaenv.save")));              // the first save is kept
    }

    @Test
    public void fieldWidthsOfEveryLayout() throws Exception
    {
        // Fills the host and key fields to their last column with no trailing spaces, so a width
        // off by one would cut or shift a character.
        String host = pad("h", 100).replace(' ', 'x');                      // full-width host and key
        String key = pad("K", 25).replace(' ', 'Y');
        File big = h.file("config/.ConfigData/kqaenv");
        write(big, env("N", host, key, "v1", 1024));
        convert().convertDB(big.getPath());
        assertTrue(read(big), read(big).contains(host + "|" + key + "|v1|\n"));

        File env426 = h.file("config/.ConfigData/kq2env");
        // kq2env needs its own defaults under .tmp or the conversion fails with MissingDefault, so
        // kqaenv's defaults are copied in.
        Files.copy(h.file("config/.ConfigData/.tmp/kqaenv").toPath(), h.file("config/.ConfigData/.tmp/kq2env").toPath());
        // The 300-wide value is "a", 298 spaces and "z", so the last column is read and the inner
        // spaces must survive.
        write(env426, env("N", "h2", "LONG", pad("a", 299) + "z", 300));
        convert().convertDB(env426.getPath());
        assertTrue(read(env426).contains("h2|LONG|" + pad("a", 299) + "z|\n"));

        File run = h.file("config/.ConfigData/RunInfo");
        String inst = pad("i", 50).replace(' ', 'j');
        // RunInfo layout: flag, host of 100, product of 2, a 10-wide field filled exactly by
        // "1234567890", instance of 50 and architecture of 10.
        write(run, "N" + pad("h3", 100) + "ux" + "1234567890" + inst + pad("li6263", 10) + "\n");
        convert().convertDB(run.getPath());
        assertEquals("FIELDSEP=|\nh3|ux|1234567890|" + inst + "|li6263|\n", read(run));

        // kxc3env reverts with 300-wide values, every other env table with 1024
        File xc3 = h.file("config/.ConfigData/kxc3env");
        // Reverting drops the default record and pads the host record's value to 300.
        write(xc3, "FIELDSEP=|\ndefault|A|1|\nh|A|2|\n");
        convert().revertDB(xc3.getPath());
        assertEquals(env("N", "h", "A", "2", 300), read(xc3));
        assertTrue(read(new File(xc3 + ".def")).endsWith("CHAR|Value|300\n"));
    }

    @Test
    public void deletedRecordsAreDropped() throws Exception
    {
        File run = h.file("config/.ConfigData/RunInfo");
        // The record flagged "Y" is deleted and must vanish; the all-space 50-wide instance
        // becomes an empty field between pipes.
        write(run, "Y" + pad("old", 100) + "ux" + pad("11", 10) + pad("", 50) + pad("li6263", 10) + "\n"
                + "N" + pad("new", 100) + "ux" + pad("22", 10) + pad("", 50) + pad("li6263", 10) + "\n");
        convert().convertDB(run.getPath());
        assertEquals("FIELDSEP=|\nnew|ux|22||li6263|\n", read(run));

        File info = h.file("config/.ConfigData/ConfigInfo");
        // ConfigInfo layout: flag, a 2-character product and a 232-wide path.
        write(info, "Yux" + pad("ux.config", 232) + "\nNms" + pad("ms.config", 232) + "\n");
        convert().convertDB(info.getPath());
        assertEquals("FIELDSEP=|\nms|ms.config|\n", read(info));
        // and back again unchanged
        convert().revertDB(info.getPath());
        convert().convertDB(info.getPath());
        assertEquals("FIELDSEP=|\nms|ms.config|\n", read(info));
    }

    @Test
    public void defaultsMerge() throws Exception
    {
        // a table without its defaults in .ConfigData/.tmp is not converted
        File lone = h.file("config/.ConfigData/kq3env");
        // No kq3env file exists under .tmp, so there are no defaults for this table.
        write(lone, env("N", "h", "A", "1", 1024));
        try
        {
            convert().convertDB(lone.getPath());
            fail("converted without defaults");
        }
        catch (MissingDefault expected)
        {
        }
        // The failed conversion has not touched the fixed-width file.
        assertEquals(env("N", "h", "A", "1", 1024), read(lone));

        // an already converted table gets the keys added to its defaults, and keeps its values
        File done = h.file("config/.ConfigData/kqaenv");
        // New defaults that add NEWKEY to the key already present in the table.
        write(h.file("config/.ConfigData/.tmp/kqaenv"), "FIELDSEP=|\ndefault|NEWKEY|7|\ndefault|PORTNUMBER|1918|\n");
        write(done, "FIELDSEP=|\ndefault|PORTNUMBER|1918|\nh|PORTNUMBER|3661|\n");
        convert().convertDB(done.getPath());
        // The table's own default rows are replaced by the .tmp defaults, appended after the host
        // rows, and the host's 3661 is kept.
        assertEquals("FIELDSEP=|\nh|PORTNUMBER|3661|\ndefault|NEWKEY|7|\ndefault|PORTNUMBER|1918|\n", read(done));
    }

    /** Directory mode picks the tables only; a skipped table is counted neither as done nor as failed. */
    @Test
    public void directoryCounts() throws Exception
    {
        // Four files: two tables, the .def of one of them, and a text file that is not a table.
        File dir = tmp.newFolder("tables");
        write(new File(dir, "kqaenv"), env("N", "h", "PORTNUMBER", "3661", 1024));
        write(new File(dir, "kqaenv.def"), "CHAR|_DELETED|1\n");
        write(new File(dir, "kq3env"), env("N", "h", "A", "1", 1024));           // no defaults: skipped
        write(new File(dir, "notes.txt"), "not a table\n");
        // The old stream is restored in finally so later tests print normally even if convertDBs
        // throws.
        PrintStream was = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try
        {
            ConvertDB.getInstance(h.home.getPath(), true).convertDBs(dir.getPath(), false);
        }
        finally
        {
            System.setOut(was);
        }
        String out = buf.toString();
        // Each message is looked up by key and its {0} is filled with the expected count: 2 tables
        // picked, 1 converted, 0 failed and 1 skipped (kq3env, which has no defaults).
        assertTrue(out, out.contains(text("KCIIN0420I").replace("{0}", "2")));
        assertTrue(out, out.contains(text("KCIIN0421I").replace("{0}", "1")));
        assertTrue(out, out.contains(text("KCIIN0422I").replace("{0}", "0")));
        assertTrue(out, out.contains(text("KCIIN0423I").replace("{0}", "1")));
        assertTrue(read(new File(dir, "kqaenv")).contains("h|PORTNUMBER|3661|"));
        // The converted table's .def is removed, as in single-table mode.
        assertFalse(new File(dir, "kqaenv.def").exists());
    }
}
