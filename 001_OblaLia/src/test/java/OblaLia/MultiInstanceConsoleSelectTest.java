package OblaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * MultiInstanceConsoleSelect menu over the discovery properties file. Each case runs in a
 * child JVM, since the console reader is read once per JVM.
 */
public class MultiInstanceConsoleSelectTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** Entry point of the child JVM: prints the chosen instances. */
  public static void main(String[] args)
  {
    Vector v = new MultiInstanceConsoleSelect(args[0]).selectInstancesFromList();
    System.out.println("RESULT=" + v);
  }

  private String run(String home, String input) throws Exception
  {
    String s = HomeCopy.java(null, input, MultiInstanceConsoleSelectTest.class.getName(), home).output;
    return s.substring(s.lastIndexOf("RESULT=") + 7).trim();
  }

  private String home(String... instances) throws Exception
  {
    File dir = new File(tmp.getRoot(), "InstallITM/plugin/executionEvents/logs");
    dir.mkdirs();
    FileWriter w = new FileWriter(new File(dir, "install_plugin_args_discovery.properties"));
    w.write("# discovered\n");
    for (String i : instances)
      w.write(i + "\n");
    w.close();
    return tmp.getRoot().getPath();
  }

  @Test
  public void numbersToggleAndQuitConfirms() throws Exception
  {
    String home = home("inst_c", "inst_a", "inst_b");
    // Numbers follow the sorted list: 1 = inst_a, 3 = inst_c; 1 chosen twice is cleared again.
    assertEquals("[inst_c]", run(home, "1,3\n1\nq\ny\n"));
    // Rejected at the confirmation, the choices stay for more changes.
    assertEquals("[inst_b]", run(home, "1 2\nq\nn\n1\nq\ny\n"));
  }

  @Test
  public void allSelectsEveryInstanceAndAgainClearsThem() throws Exception
  {
    String home = home("a1", "a2");
    // 1 chosen first; "all" then selects both rather than flipping 1 off.
    assertEquals("[a1, a2]", run(home, "1\nall\nq\ny\n"));
    // The All number 3, twice, clears everything; 1 is then chosen alone.
    assertEquals("[a1]", run(home, "3\n3\n1\nq\ny\n"));
    // Clearing 1 after "all" ends "All": the menu no longer marks 1 while the result leaves it out.
    String out = HomeCopy.java(null, "all\n1\nq\ny\n", MultiInstanceConsoleSelectTest.class.getName(), home).output;
    assertTrue(out, out.startsWith("[ ] 1) a1", out.lastIndexOf(" 1) a1") - 3) && out.contains("RESULT=[a2]"));
  }

  @Test
  public void allNumberIsMatchedAsAWholeEntry() throws Exception
  {
    String[] names = new String[12];
    for (int i = 0; i < 12; i++)
      names[i] = "i" + (char) ('a' + i);
    // 13 is "All"; "113" is not it, and is out of range, so only the later 2 counts.
    assertEquals("[ib]", run(home(names), "113\n2\nq\ny\n"));
  }

  @Test
  public void missingFileGivesNull() throws Exception
  {
    assertNull(new MultiInstanceConsoleSelect(tmp.getRoot().getPath()).selectInstancesFromList());
  }
}
