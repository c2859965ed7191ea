/*
 * Tests DatabaseUtils against an SQL database whose directory the tinySQL.dir property sets to a
 * per-test temporary folder. The tests cover key/value rows per host and product, run records per
 * process id, config file generation from an ini template, and run records synced from a .run
 * file. Tables are created once through tables(), shared by every DatabaseUtils on the same home,
 * and must be released with CloseDBHandles before a new instance reads them back.
 */
package OblaLia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static OblaLia.HomeCopy.read;
import static OblaLia.HomeCopy.write;

import java.io.File;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The SQL config tables of DatabaseUtils through its JDBC driver, and the rules they rest on. */
public class DatabaseUtilsTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File home;
    private File dbDir;

    @Before
    public void setUp() throws IOException
    {
        home = tmp.newFolder("home");
        dbDir = tmp.newFolder("db");
        // Puts the database files in this test's folder; clear() removes the property so it does
        // not leak into other tests.
        System.setProperty("tinySQL.dir", dbDir.getPath());
    }

    @After
    public void clear()
    {
        System.clearProperty("tinySQL.dir");
    }

    /** A DatabaseUtils of host h1 and product ux over freshly made tables. */
    private DatabaseUtils tables() throws Exception
    {
        // The Create calls are needed before any read or write; the second instance in the first
        // test uses the tables created here.
        DatabaseUtils db = new DatabaseUtils("h1", home.getPath(), "ux");
        db.CreateProductTable();
        db.CreateRunInfoTable();
        return db;
    }

    @Test
    public void tablesAreCreatedWrittenReadUpdatedAndDeleted() throws Exception
    {
        DatabaseUtils db = tables();
        db.WriteValue(new String[] {"PORT", "PROTO"}, new String[] {"1918", "ip.pipe"});
        // A second host on the same tables: its PORT is kept apart from h1's, as the later reads
        // show.
        DatabaseUtils other = new DatabaseUtils("h2", home.getPath(), "ux");
        other.WriteValue("PORT", "2000");
        assertEquals("1918", db.ReadValue("PORT"));
        assertNull(db.ReadValue("NONE"));
        // For a missing key ReadValue answers null but GetValue answers the empty string.
        assertEquals("", db.GetValue("NONE"));
        db.WriteValue("PORT", "1920");
        assertEquals("1920", db.ReadValue("PORT"));
        assertEquals("2000", other.ReadValue("PORT"));
        assertArrayEquals(new String[] {"PORT", "PROTO"}, db.ReturnDBData()[0]);
        db.DeleteValue("PROTO");
        assertNull(db.ReadValue("PROTO"));
        assertTrue(db.FindValue("Key", "PORT"));

        // A last argument of 1 adds a run record, as the reads below show; a null instance is
        // allowed.
        db.UpdateRunRecord("123", "inst1", "li6263", 1);
        db.UpdateRunRecord("124", null, "li6263", 1);
        assertArrayEquals(new String[] {"123", "124"}, db.GetRunPID());
        assertEquals("inst1", db.GetInstance("123"));
        // For the record stored with a null instance, GetInstance1 answers "None", and
        // ListOfInstances leaves it out.
        assertEquals("None", db.GetInstance1("124"));
        assertEquals("li6263", db.GetBinarch("124"));
        assertArrayEquals(new String[] {"inst1"}, db.ListOfInstances());
        // The same pid with a last argument of 2 removes its record, leaving only 124.
        db.UpdateRunRecord("123", "inst1", "li6263", 2);
        assertArrayEquals(new String[] {"124"}, db.GetRunPID());

        String cfg = home.getPath() + "/config/ux.config";
        db.UpdateConfigInfo(cfg);
        assertTrue(db.VerifyRunEntry(cfg));
        assertFalse(db.VerifyRunEntry(cfg + "x"));
        // The handles are closed before reopening so the next instance reads what was written to
        // the files.
        db.CloseDBHandles();
        other.CloseDBHandles();

        // the tables are kept in files and read back by the next user
        DatabaseUtils again = new DatabaseUtils("h1", home.getPath(), "ux");
        assertEquals("1920", again.ReadValue("PORT"));
        assertArrayEquals(new String[] {"ux"}, again.ListOfConfiguredAgents());
        again.CloseDBHandles();
        assertTrue(new File(dbDir, "tinySQL.mv.db").isFile());
    }

    @Test
    public void theConfigFileIsMadeFromTheIniWithTheTableValuesAndRecordedOnce() throws Exception
    {
        // An ini template: a comment line, $NAME$ tokens, empty values to be built, and a
        // KDE_TRANSPORT line.
        write(new File(home, "config/ux.ini"), "#comment\nCANDLEHOME=$CANDLEHOME$\nCTIRA_HOSTNAME=$HOSTNAME$\nCT_CMSLIST=\n"
                + "KDC_FAMILIES=\nKDE_TRANSPORT=x\nKDS_RUN=KCFFEPRB.KCFCCTII x\n");
        DatabaseUtils db = tables();
        // A two-row array: keys in the first row, values in the second, written together.
        db.WriteValue(new String[][] {{"CANDLEHOME", "HOSTNAME", "NETWORKPROTOCOL", "IPPIPEPORTNUMBER", "BINARCH", "FTO", "PRIMARYIP"},
                {home.getPath(), "h1", "ip.pipe", "1918", "li6263", "NO", "10.0.0.5"}});
        db.CreateConfigFile(1);
        // The second call must neither duplicate the config nor its entry, as the single "ux"
        // below shows.
        db.CreateConfigFile(1);
        File cfg = new File(home, "config/ux.config");
        // Traced from the ini: the comment is dropped and #!/bin/ksh put first, tokens are filled
        // and values quoted, CT_CMSLIST and KDC_FAMILIES are built from protocol, host and port,
        // KDE_TRANSPORT is left out, and KDCB0_HOSTNAME comes from PRIMARYIP.
        assertEquals("#!/bin/ksh\nCANDLEHOME='" + home.getPath() + "'\nCTIRA_HOSTNAME='h1'\nexport CT_CMSLIST='ip.pipe:h1'\n"
                + "export KDC_FAMILIES='ip.pipe port:1918 ip use:n ip.spipe use:n sna use:n'\nKDS_RUN='KCFFEPRB.KCFCCTII x'\n"
                + "KDCB0_HOSTNAME='10.0.0.5'\n", read(cfg));
        assertTrue(cfg.canExecute());
        assertArrayEquals(new String[] {"ux"}, db.ListOfConfiguredAgents());
        db.CloseDBHandles();
    }

    @Test
    public void runRecordsFollowTheRunFile() throws Exception
    {
        // The run file is named host_product.run and holds name=pid lines.
        File run = new File(home, "config/h1_ux.run");
        write(run, "a=11\nb=12\n");
        DatabaseUtils db = tables();
        db.MigrateDBRunFile("li6263", 1);
        assertArrayEquals(new String[] {"a", "b"}, db.ListOfInstances());
        write(run, "b=12\n");
        // After b=12 alone remains, only pid 12 is left.
        db.MigrateDBRunFile("li6263", 0);
        assertArrayEquals(new String[] {"12"}, db.GetRunPID());
        run.delete();
        // With the run file gone, GetRunPID answers a single null entry rather than an empty
        // array.
        db.MigrateDBRunFile("li6263", 0);
        assertEquals(1, db.GetRunPID().length);
        assertNull(db.GetRunPID()[0]);
        db.CloseDBHandles();
    }
}
