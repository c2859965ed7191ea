/*
 * Exercises the flat-file tables under config/.ConfigData: each file starts with a FIELDSEP= line
 * naming the separator, then holds host, key and value records, with "default" records used for a
 * host that has none. DBaseUtils and DBUtils are built either from a host, a home and a product
 * code, which picks the file, or from record lines already in a Vector. RunInfo holds one host,
 * product, pid, instance and binarch record per running process, and RunInfo_Description pairs
 * PIDs with their recorded details; the tests read these files back whole. home() builds a fresh
 * home under the temporary folder each time it is called.
 */
package OblaLia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static OblaLia.HomeCopy.read;
import static OblaLia.HomeCopy.write;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import Exceptions.ITMException;

/** The flat-file config tables through DBUtils/DBaseUtils, and the rules they rest on. */
public class ConfigTablesTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private File home() throws IOException
  {
    // Hosts h1 and h2 share BINARCH li6263, and h1 overrides the default PORT of 1918 with 1920.
    File h = tmp.newFolder("home");
    write(new File(h, "config/.ConfigData/kuxenv"), "FIELDSEP=|\ndefault|PORT|1918|\nh1|BINARCH|li6263|\nh1|PORT|1920|\n"
        + "h2|BINARCH|li6263|\n");
    write(new File(h, "config/.ConfigData/RunInfo"), "FIELDSEP=|\n");
    write(new File(h, "config/.ConfigData/ConfigInfo"), "FIELDSEP=|\n");
    return h;
  }

  private static Vector recs(String... lines)
  {
    // The table constructors take an untyped Vector of record lines.
    return new Vector(Arrays.asList(lines));
  }

  @Test
  public void tablesWriteReadListDeleteAndRunRecords() throws Exception
  {
    File h = home();
    File env = new File(h, "config/.ConfigData/kuxenv");
    // The code "ux" selects the kuxenv file of this home.
    DBaseUtils db = new DBaseUtils("h1", h.getPath(), "ux");
    // h1's own record, 1920, wins over the default 1918.
    assertEquals("1920", db.ReadValue("PORT"));
    db.WriteStuff("PROTO", "ip.pipe");
    // A new value is written under the host name, and the default records stay.
    assertTrue(read(env).contains("h1|PROTO|ip.pipe|"));
    assertTrue(read(env).contains("default|PORT|1918|"));
    // read back through a new table, as callers do
    DBUtils again = new DBUtils("h1", MoreCSI.getBigKFile(env.getPath()));
    assertEquals("ip.pipe", again.ReadValue("PROTO"));
    // The first row of ReturnDBData holds the host's keys, here BINARCH, PORT and PROTO.
    assertEquals(Arrays.asList("BINARCH", "PORT", "PROTO"), Arrays.asList(again.ReturnDBData()[0]));
    // Lists the hosts whose BINARCH is li6263.
    assertArrayEquals(new String[] {"h1", "h2"}, db.ListOfHostNames("li6263"));
    db.DeleteValue("PROTO");
    assertFalse(read(env).contains("PROTO"));
    // a host without records falls back to the default records
    assertEquals("1918", new DBUtils("h9", MoreCSI.getBigKFile(env.getPath())).ReadValue("PORT"));
    // all of one host's values go, the other hosts' stay
    new DBaseUtils("h1", h.getPath(), "ux").DeleteAllValues();
    assertFalse(read(env).contains("h1|"));
    assertTrue(read(env).contains("h2|BINARCH|li6263|"));

    // Records ux in ConfigInfo from the path of its config file; ListOfConfiguredAgents then
    // returns it.
    MoreCSI.updateConfigInfo("ux", new File(h, "config/ux.config").getPath());
    assertArrayEquals(new String[] {"ux"}, db.ListOfConfiguredAgents());

    DBUtils run = new DBUtils("h1", h.getPath(), "ux", null);
    run.UpdateRunRecord("4711", "inst1", "li6263", 1);
    // Writing the same record a second time does not add a second line.
    run.UpdateRunRecord("4711", "inst1", "li6263", 1);
    assertEquals("FIELDSEP=|\nh1|ux|4711|inst1|li6263|\n", read(new File(h, "config/.ConfigData/RunInfo")));
    assertArrayEquals(new String[] {"4711"}, run.GetRunPID());
    assertEquals("inst1", run.GetInstance("4711"));
    assertEquals("li6263", run.GetBinarch("4711"));
    // no instance is written as None
    run.UpdateRunRecord("4712", null, "li6263", 1);
    assertArrayEquals(new String[] {"None", "inst1"}, run.ListOfInstances());
    // The last argument 1 added or updated a record; 2 removes the record of PID 4711, leaving
    // only 4712.
    run.UpdateRunRecord("4711", "inst1", "li6263", 2);
    assertArrayEquals(new String[] {"4712"}, run.GetRunPID());
  }

  @Test
  public void mainHarnessWritesRunRecord() throws Exception
  {
    File dir = tmp.newFolder("cwd");
    // On Unix the backslash is an ordinary name character, so this is one folder named "c:\sample"
    // inside dir, which the main method finds relative to its working directory.
    File sample = new File(dir, "c:\\sample");
    write(new File(sample, "config/.ConfigData/RunInfo"), "FIELDSEP=|\n");
    HomeCopy.Run r = HomeCopy.java(dir, "", "OblaLia.DBaseUtils");
    assertEquals(0, r.code);
    assertTrue(r.output, r.output.contains("UpdateRunRecord1 was successful"));
    // The whole file is checked: the header plus the single record that main writes.
    assertEquals("FIELDSEP=|\nhosta.example|ms|91662|CMSBeta|aix42|\n",
        read(new File(sample, "config/.ConfigData/RunInfo")));
  }

  @Test
  public void separatorsAndMissingKeys() throws Exception
  {
    // each table keeps its own separator, whatever table was built last
    DBUtils bar = new DBUtils("h1", recs("FIELDSEP=|", "h1|A|1|"));
    DBUtils hash = new DBUtils("h1", recs("FIELDSEP=#", "h1#A#2#"));
    // Element 1 holds the record built from the key and value, joined with the table's own
    // separator.
    assertEquals("h1|B|x|", bar.createKpcenvRecs("h1", singleton("B", "x")).elementAt(1));
    assertEquals("h1#B#x#", hash.createKpcenvRecs("h1", singleton("B", "x")).elementAt(1));
    // no FIELDSEP line: the table is not usable
    assertFalse(new DBUtils("h1", recs("h1|A|1|")).dbOK());
    try
    {
      // An empty separator after FIELDSEP= throws ITMException with the id KCIIN2029E instead of
      // building a table.
      new DBUtils().getFieldSep(recs("FIELDSEP=", "x"));
      throw new AssertionError("no separator accepted");
    }
    catch (ITMException e)
    {
      assertEquals("KCIIN2029E", e.getMessageId());
    }
    // missing key reads as ""
    assertEquals("", bar.ReadValue("NOPE"));
  }

  private static Hashtable singleton(String k, String v)
  {
    Hashtable h = new Hashtable();
    h.put(k, v);
    return h;
  }

  @Test
  public void replacementsReadTheTable() throws Exception
  {
    DBaseUtils db = new DBaseUtils("h1", recs("FIELDSEP=#", "h1#HOST#srv1#", "h1#PORT#1918#"));
    // Each name between two delimiter characters is replaced by the host's value: |HOST| gives
    // srv1 and |PORT| gives 1918, so the result is srv1:1918.
    assertEquals("srv1:1918", db.ReplaceDelimitedString("|HOST|:|PORT|", '|'));
    // ReplStr swaps each occurrence of the marker for the value, with no check on what follows it.
    assertEquals("/opt/x/bin", db.ReplStr("|HOME|/bin", "|HOME|", "/opt/x"));
    // only where the match is followed by a blank, a comma or the end
    assertEquals("svc oldB,svc", db.ReplaceString("old oldB,old", "old", "svc"));
  }

  @Test(timeout = 10000)
  public void anEmptyReplacementSkipsAMatchFollowedByALetter() throws Exception
  {
    DBaseUtils db = new DBaseUtils("h1", recs("FIELDSEP=#"));
    // With an empty replacement the first and last "old" go while the one in "oldB" stays; the
    // timeout bounds the call, since the scan must still move past the match it skips.
    assertEquals(" oldB,", db.ReplaceString("old oldB,old", "old", ""));
  }

  @Test
  public void pidConfirmation() throws Exception
  {
    String home = home().getPath();
    // The runtime name has the form pid@host on common JVMs, so the part before @ is this
    // process's PID.
    String self = ManagementFactory.getRuntimeMXBean().getName().split("@")[0];
    DBUtils db = new DBUtils();
    // Records this PID in RunInfo_Description with binarch li6263 and product ms.
    DBUtils.pidConfirmationAdd(home, self, "li6263", "ms");
    assertTrue(db.pidConfirmationCheck(home, self, "li6263"));
    // The recorded product matches, so no exception is thrown.
    db.checkPIDDescriptionsMatch(home, "ms", self, "li6263", false);
    try
    {
      // A different product with false as the last argument throws KCIIN2973E; with true, on the
      // next call, it passes.
      db.checkPIDDescriptionsMatch(home, "ux", self, "li6263", false);
      throw new AssertionError("other product accepted");
    }
    catch (ITMException e)
    {
      assertEquals("KCIIN2973E", e.getMessageId());
    }
    db.checkPIDDescriptionsMatch(home, "ux", self, "li6263", true);
    // a reused PID: the recorded command line differs
    File des = new File(home, "config/.ConfigData/RunInfo_Description");
    // Adds a record for PID 999999 whose recorded command line does not match.
    write(des, read(des) + "999999|li6263|ms|old command|\n");
    assertFalse(db.pidConfirmationCheck(home, "999999", "li6263"));
    // A PID with no description record counts as confirmed.
    assertTrue(db.pidConfirmationCheck(home, "123", "li6263"));
    // The cleanup removes the 999999 record and keeps this process's record.
    DBUtils.pidConfirmationCleanOrphanedPIDs(home);
    assertFalse(read(des).contains("999999"));
    // Removing this process's PID leaves only the header line.
    DBUtils.pidCleanFromDes(home, self);
    assertEquals("FIELDSEP=|\n", read(des));
  }
}
