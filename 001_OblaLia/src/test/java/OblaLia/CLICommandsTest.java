/*
 * Tests that CLICommands runs the scripts it finds under <home>/li6263/iw/scripts, passes its
 * arguments to them and reports each result in the manage window. The test writes three small
 * shell scripts that record their arguments or fail. It then opens a jmanage_agents1 window and
 * moves JFrame1.CandleHome elsewhere, so the scripts can be found only through the home given to
 * CLICommands.
 */
package OblaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** CLICommands runs the scripts under <home>/<binArch>/iw/scripts and reports in the manage window. */
public class CLICommandsTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Writes a /bin/sh script with the given body and marks it executable so it can be run directly.
   */
  private void script(File dir, String name, String body) throws Exception
  {
    File f = new File(dir, name);
    FileWriter w = new FileWriter(f);
    w.write("#!/bin/sh\n" + body + "\n");
    w.close();
    f.setExecutable(true);
  }

  @Test
  public void scriptsRunAndReportThroughTheManageWindow() throws Exception
  {
    File home = tmp.getRoot();
    new File(home, "registry").mkdirs();
    FileWriter w = new FileWriter(new File(home, "registry/iwli6263.ver"));
    // The registry .ver file marks iw as installed, with runArch li6263.
    w.write("desc = Integrated console\nver = 623\nrunArch = li6263\n");
    w.close();
    File scripts = new File(home, "li6263/iw/scripts");
    scripts.mkdirs();
    script(scripts, "enableISCLite.sh", "echo \"$1\" > " + home + "/isc.txt");
    script(scripts, "exportKeys.sh", "echo \"$1 $2\" > " + home + "/keys.txt");
    // Exits 3 so that the failure message for importKeys is produced.
    script(scripts, "importKeys.sh", "exit 3");
    JFrame1.CandleHome = home.getPath();
    // The window has to exist while CLICommands runs, because its messages are read afterwards
    // through getMessages.
    jmanage_agents1 window = new jmanage_agents1("Manage");
    // the scripts are found through the home given to CLICommands, whatever home the installer has
    JFrame1.CandleHome = tmp.newFolder("other").getPath();

    CLICommands cli = new CLICommands(home.getPath(), "li6263");
    cli.enableISCLite(true);
    cli.exportKeys(new File("/tmp/k.kdb"), "pw".toCharArray());
    cli.importKeys(new File("/tmp/k.kdb"), "pw".toCharArray());
    window.dispose();
    // Clears the static window reference so a later test does not find this disposed window.
    jmanage_agents1.manage_agents1 = null;

    // The boolean reaches the script as the text "true".
    assertEquals("true", Utilities.readFileToString(home + "/isc.txt").trim());
    // The password chars reach the script as plain text after the file path.
    assertEquals("/tmp/k.kdb pw", Utilities.readFileToString(home + "/keys.txt").trim());
    String shown = window.getMessages();
    assertTrue(shown, shown.contains(com.ibm.tivoli.monitoring.install.nls.in.Messages.getString("LKCIIN1424")));
    assertTrue(shown, shown.contains("The keys were exported to /tmp/k.kdb."));
    assertTrue(shown, shown.contains("The keys could not be imported from /tmp/k.kdb."));
  }
}
