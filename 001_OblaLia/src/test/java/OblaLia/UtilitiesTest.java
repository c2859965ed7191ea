/*
 * Checks the static helpers of Utilities against real files and processes in a temporary folder.
 * It covers string splitting and IP checks, version numbers read from .ver files, and $NAME$
 * template substitution fed by DBUtils records. It also covers merging changes into ini lines, and
 * starting, finding and stopping a process with its log. The process test runs a shell script and
 * the kill command, so it needs a Unix-like system.
 */
package OblaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Rules the jobs rest on: splitting, versions, template substitution, ini changes, processes and their logs. */
public class UtilitiesTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Writes text to a file under the temporary root, creating any missing parent folders first, so
   * tests can lay out registry/ or bin/ trees in one call.
   */
  private File write(String name, String s) throws Exception
  {
    File f = new File(tmp.getRoot(), name);
    f.getParentFile().mkdirs();
    FileWriter w = new FileWriter(f);
    w.write(s);
    w.close();
    return f;
  }

  @Test
  public void splitIpAndDefined()
  {
    // splitVector splits at every separator, keeps quotes as part of the value and keeps an empty
    // last field, so "A=" gives A and an empty string.
    assertEquals(Arrays.asList("APPL_WAIT", "'5000'"), Utilities.splitVector('=', "APPL_WAIT='5000'"));
    assertEquals(Arrays.asList("A", ""), Utilities.splitVector('=', "A="));
    assertEquals(Arrays.asList("a", "b", "c"), Utilities.splitVector('|', "a|b|c"));
    // testIP returns 0 for a dotted address with each part at most 255, and non-zero for a part of
    // 256 or for a host name.
    assertEquals(0, Utilities.testIP("10.0.0.255"));
    assertNotEquals(0, Utilities.testIP("10.0.0.256"));
    assertNotEquals(0, Utilities.testIP("myhost.example.com"));
    // A blank string and null both count as not defined.
    assertFalse(Utilities.isDefined(" "));
    assertFalse(Utilities.isDefined(null));
  }

  @Test
  public void versionsTemplatesAndIniChanges() throws Exception
  {
    write("registry/umli6263.ver", "desc = Universal Agent\nver = 623\nrel=1\n");
    String home = tmp.getRoot().getPath();
    // The version comes from the ver key of <home>/registry/<product><arch>.ver, here
    // umli6263.ver. Spaces around = are allowed, since "ver = 623" yields 623.
    assertEquals(623, Utilities.getProductVersion(home, "li6263", "um"));
    assertEquals(1, Utilities.GetVersionFromVerFile(home + "/registry/umli6263.ver", "rel"));
    // A product with no .ver file gives -1, and its status is unknown.
    assertEquals(-1, Utilities.getProductVersion(home, "li6263", "cq"));
    assertEquals("unknown", Utilities.ProductStatus("cq", home));

    File tmpl = write("BP.sh.tmpl", "export WES=$WESERVERPATH$ # $HOME stays\necho $NONE$.\n");
    Vector recs = new Vector(Arrays.asList("FIELDSEP=|", "li6263|WESERVERPATH|/opt/we|"));
    // Values come from records of the form arch|NAME|value|, after FIELDSEP=| has set the
    // separator. $WESERVERPATH$ becomes /opt/we, $HOME stays as written, and $NONE$, which has no
    // record, is replaced by nothing.
    Utilities.DoEnvSub(tmpl.getPath(), home + "/BP.sh", new DBUtils("li6263", recs));
    assertEquals("export WES=/opt/we # $HOME stays\necho .\n", Utilities.readFileToString(home + "/BP.sh"));

    Vector ini = new Vector(Arrays.asList("# c", "KDC_FAMILIES=ip", "CTIRA_HOSTNAME=a"));
    Map changes = new HashMap();
    changes.put("CTIRA_HOSTNAME", "b");
    changes.put("NEW_KEY", "n");
    // Existing keys are changed in place and a key not yet in the list is appended at the end.
    // Comments and untouched lines keep their order.
    Utilities.applyChangesToIni(ini, changes);
    assertEquals(Arrays.asList("# c", "KDC_FAMILIES=ip", "CTIRA_HOSTNAME=b", "NEW_KEY=n"), ini);
  }

  @Test
  public void startWithLogVerifyAndClose() throws Exception
  {
    String home = tmp.getRoot().getPath();
    File prog = write("bin/prog", "#!/bin/sh\necho \"started $MYVAR\"\nsleep 30\n");
    prog.setExecutable(true);
    String[] out = new String[2];
    // out[0] receives the pid and out[1] a ten-character stamp. The stamp names
    // logs/h1_ms_<stamp>.log and a marker file ending .pid<pid>. The environment array reaches the
    // script, so its echo of MYVAR lands in the log.
    Utilities.LogStarter(prog.getPath(), home, "h1", "ms", new String[] { "MYVAR=x1" }, out, null);
    String pid = out[0];
    assertTrue(Utilities.VerifyPID(pid));
    assertEquals(10, out[1].length());
    File log = new File(home + "/logs/h1_ms_" + out[1] + ".log");
    // The script writes on its own schedule, so the log is polled up to 50 times at 100 ms before
    // its content is compared.
    for (int i = 0; i < 50 && !Utilities.readFileToString(log.getPath()).contains("started"); i++)
      Thread.sleep(100);
    assertEquals("started x1\n", Utilities.readFileToString(log.getPath()));
    assertTrue(new File(home + "/logs/h1_ms_" + out[1] + ".pid" + pid).exists());
    // The pattern has a leading space before the script path, and exactly one process row matches
    // it.
    assertEquals(1, Utilities.getMatchingRowsFromPS(home, new Vector(Arrays.asList(" " + prog.getPath())), null).size());

    assertEquals(0, Utilities.execCmd("kill " + pid));
    // kill returns at once, so the loop waits up to five seconds for the pid to disappear.
    for (int i = 0; i < 50 && Utilities.VerifyPID(pid); i++)
      Thread.sleep(100);
    assertFalse(Utilities.VerifyPID(pid));
    // LogClose with delete removes the log after the process has ended.
    Utilities.LogClose("delete", home, "h1", "ms", pid);
    assertFalse(log.exists());
    assertFalse(Utilities.VerifyPID("abc"));

    // A missing program puts fail in out[0] instead of a pid. GetPID gives null for it, while for
    // the existing command true it returns a defined pid.
    Utilities.LogStarter(home + "/bin/missing", home, "h1", "ms", null, out, "kumsnetd");
    assertEquals("fail", out[0]);
    assertNull(Utilities.GetPID(home + "/bin/missing", home, "ms", null));
    assertTrue(Utilities.isDefined(Utilities.GetPID("true", home, "ms", null)));
  }
}
