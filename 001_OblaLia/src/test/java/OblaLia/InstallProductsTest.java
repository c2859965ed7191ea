/*
 * Drives the jinstall_agents screen end to end against a scratch home and fake package media. pkg
 * writes each package jar with a ver file, a program and optional extra entries. startInstaller
 * runs main on a separate thread and waits for the screen. click posts a doClick on the event
 * thread and then waits, so that any dialog the click opens can appear. The installer keeps its
 * state in static fields, so reset disposes every window and restores those fields after each
 * test. The tests cover disk-space refusal, config dialogs and the hand-off to the manage window,
 * a product already at the installed level, a maintenance fix pack, and a level compare.
 */
package OblaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** jinstall_agents installs products from media into a home (panes per OS, disk and level checks, config dialog, final step). */
public class InstallProductsTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @After
  public void reset() throws Exception
  {
    // invokeAndWait makes sure every window is disposed on the event thread before the static
    // state below is cleared.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run()
      {
        for (Window w : Window.getWindows())
          w.dispose();
      }
    });
    // These statics carry disk totals, dialog answers and the manage window across tests. Left
    // set, they would make the next test start mid-install.
    JFrame1.CIC = null;
    JFrame1.InstallerMessages = null;
    JFrame1.DiskSpaceAvail = 0;
    JFrame1.DiskSpaceReq = 0;
    JFrame1.Answer = false;
    jmanage_agents1.manage_agents1 = null;
    jinstall_agents.Processing = false;
    CandleProducts.UsingGUI = false;
    CandleInstall.UsingGUI = false;
    JFrame1.Maint = false;
  }

  /** A package archive "<key>.jar": registry/<key>.ver, a program and optional further entries (name, text). */
  static void pkg(File media, String key, int rel, int size, String... more) throws Exception
  {
    // The first two characters are the product and the rest the architecture, so "msli6263" gives
    // product ms on li6263.
    String os = key.substring(2);
    ZipOutputStream z = new ZipOutputStream(new FileOutputStream(new File(media, key + ".jar")));
    z.putNextEntry(new ZipEntry("registry/" + key + ".ver"));
    // VRMF is built from rel, so rel 2 gives 06230200, which the checkbox shows as V06.23.02.00.
    // size is what the disk-space check works from.
    z.write(("ver = 623\nrel = " + rel + "\nVRMF = 06230" + rel + "00\nprodPkg = " + key + "\nrunArch = " + os
             + "\npreReq = none\nsize = " + size + "\n").getBytes("UTF-8"));
    // The program's path is <os>/<product>/bin/k<product>agent, for example
    // li6263/ms/bin/kmsagent, which the first test looks for after installing.
    z.putNextEntry(new ZipEntry(os + "/" + key.substring(0, 2) + "/bin/k" + key.substring(0, 2) + "agent"));
    z.write("program".getBytes("UTF-8"));
    // The extra arguments come in name/text pairs, so their count must be even.
    for (int i = 0; i < more.length; i += 2)
    {
      z.putNextEntry(new ZipEntry(more[i]));
      z.write(more[i + 1].getBytes("UTF-8"));
    }
    z.close();
  }

  /** Starts the installer as its command line does and returns its screen. */
  static jinstall_agents startInstaller(final String... args) throws Exception
  {
    // main runs off the test thread. SwingDriver.window then waits until the installer screen is
    // up.
    SwingDriver.open(new Runnable() {
      public void run()
      {
        jinstall_agents.main(args);
      }
    });
    return SwingDriver.window(jinstall_agents.class);
  }

  static void click(final AbstractButton b) throws Exception
  {
    SwingUtilities.invokeLater(new Runnable() {
      public void run()
      {
        b.doClick();
      }
    });
    // invokeLater returns at once. The pause gives the click's handlers time to finish and any
    // error box time to show before the next step.
    Thread.sleep(300);
  }

  @Test(timeout = 120000)
  public void installsAServerAndAnAgentFromMediaConfiguresThemAndEnds() throws Exception
  {
    HomeCopy h = new HomeCopy(tmp);
    // Sets | as the field separator that the kmsenv rows checked below use.
    HomeCopy.write(h.file("config/.ConfigData/RunInfo"), "FIELDSEP=|\n");
    // Without its ver file the server counts as a new product.
    h.file("registry/msli6263.ver").delete();                   // the server is new; ux is at 06.23.01
    File media = tmp.newFolder("media");
    pkg(media, "msli6263", 1, 900, "config/ms.ini", "KDS_HOME=$CANDLEHOME$\n");
    pkg(media, "uxli6263", 2, 12500, "li6263/ux/bin/postinstall.sh", "echo \"$@\" > $1/logs/ux_postinstall.log\n");
    // Its lx8266 architecture gives the installer a second OS pane.
    pkg(media, "lzlx8266", 3, 50000);                             // 35000 KB more than the home has
    pkg(media, "ezli6263", 1, 100, "config/ez.ini", "CTIRA_HOSTNAME=$HOSTNAME$\nLD_LIBRARY_PATH=$CANDLEHOME$/li6263/ez/lib\n");
    // Adds ez to the product table as an agent, so it is offered and gets an agent config dialog.
    HomeCopy.write(h.file("registry/ProductData.tbl"), HomeCopy.read(h.file("registry/ProductData.tbl")) + "ez|Web Example Agent|agent|\n");

    // -dsa sets the 10000 KB of free space that the disk checks compare against.
    final jinstall_agents screen = startInstaller("-ch", h.home.getPath(), "-cd", media.getPath(), "-ca", "li6263",
                                                  "-ad", "Linux Intel R2.6 (32 bit)", "-dsa", "10000");
    // There is one pane per architecture on the media, li6263 and lx8266.
    assertEquals(2, screen.OSList.length);
    assertEquals("Monitoring Server V06.23.01.00", screen.JCheckBoxProd[0][0].getText());
    assertEquals("UNIX OS Agent V06.23.02.00", screen.JCheckBoxProd[0][1].getText());
    // Install stays disabled until a product is ticked.
    assertFalse(screen.JInstallButtonInstallAgents.isEnabled());

    // the 64-bit pane: its agent needs more than the 10000 KB free, the error is shown and Install refused
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run()
      {
        screen.JOSComboBoxInstallAgents.setSelectedItem("Linux x86_64 R2.6 (64 bit)");
      }
    });
    // Choosing the 64-bit entry swaps the scroll pane's view to that pane's text.
    assertTrue(screen.JScrollPane2.getViewport().isAncestorOf(screen.JTextPane2[1]));
    click(screen.JCheckBoxProd[1][0]);
    // Ticking lz opens an error box at once, because 35000 KB is more than the 10000 free.
    SwingDriver.press(SwingDriver.window(JErrorBox.class).JButton1);
    assertEquals(35000, JFrame1.DiskSpaceReq);
    // Pressing Install with the oversized selection brings the error again, and nothing is copied.
    SwingDriver.press(screen.JInstallButtonInstallAgents);
    SwingDriver.press(SwingDriver.window(JErrorBox.class).JButton1);
    assertFalse(h.file("lz/bin").exists() || h.file("lx8266/lz/bin/klzagent").exists());

    // the 32-bit pane: server (900 KB) and agent (500 KB more than the 12000 it has)
    click(screen.JCheckBoxProd[1][0]);
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run()
      {
        screen.JOSComboBoxInstallAgents.setSelectedItem("Linux Intel R2.6 (32 bit)");
      }
    });
    click(screen.JCheckBoxProd[0][0]);
    click(screen.JCheckBoxProd[0][1]);
    // 900 for the new server plus 500 for the ux upgrade gives 1400, which is under the 10000
    // free.
    assertEquals(1400, JFrame1.DiskSpaceReq);
    // The third product on this pane is ez.
    click(screen.JCheckBoxProd[0][2]);
    SwingDriver.press(screen.JInstallButtonInstallAgents);

    // the server's config dialog: it is named HUB2
    jconfig_cms cms = SwingDriver.window(jconfig_cms.class);
    // The field is found by its text, then the hub name is typed over it.
    SwingDriver.type(SwingDriver.find(cms.getContentPane(), JTextField.class, "PLACEHOLDER"), "HUB2");
    SwingDriver.press(cms.JButtonOK);
    // the new agent's dialog starts from the kpcenv defaults, not from an empty table
    jconfig_agent ez = SwingDriver.window(jconfig_agent.class);
    assertEquals("1918", jconfig_agent.hostDB.get("IPPIPEPORTNUMBER"));
    SwingDriver.press(ez.JButtonOK);

    // final step: the manage window replaces the installer
    for (int i = 0; i < 300 && (jmanage_agents1.manage_agents1 == null || !jmanage_agents1.manage_agents1.isShowing()); i++)
      Thread.sleep(100);
    assertTrue(jmanage_agents1.manage_agents1.isShowing());
    assertFalse(screen.isShowing());
    assertTrue(h.file("li6263/ms/bin/kmsagent").isFile());
    assertTrue(HomeCopy.read(h.file("registry/uxli6263.ver")).contains("VRMF = 06230200"));
    String kmsenv = HomeCopy.read(h.file("config/.ConfigData/kmsenv"));
    // kmsenv rows are "name|key|value|". The new HUB2 rows are added while the existing CMSBeta
    // and HUB1 rows are kept.
    assertTrue(kmsenv, kmsenv.contains("HUB2|HOSTNAME|" + JFrame1.CurrentHost + "|"));
    assertTrue(kmsenv, kmsenv.contains(JFrame1.CurrentHost + "|CELLNAME|HUB2|"));
    assertTrue(kmsenv, kmsenv.contains("CMSBeta|HOSTNAME|hosta.example|") && kmsenv.contains("HUB1|CMSTYPE|*LOCAL|"));
    // the config files carry the home and the host
    assertTrue(HomeCopy.read(h.file("config/ms.config")).contains("KDS_HOME='" + h.home + "'"));
    String ezcfg = HomeCopy.read(h.file("config/ez.config"));
    assertTrue(ezcfg, ezcfg.contains("CTIRA_HOSTNAME='" + JFrame1.CurrentHost + "'") && ezcfg.contains("LD_LIBRARY_PATH='" + h.home + "/li6263/ez/lib'"));
    // the agent's table names its architecture, which CandleAgent starts it from
    assertEquals("li6263", CandleAgent.hostRecord(h.home.getPath(), JFrame1.CurrentHost, "ez").get("BINARCH"));
    // catalogue of the agent copied to the server named in the dialog; post-install and permission scripts ran
    assertTrue(h.file("tables/HUB2/RKDSCATL/kux.cat").isFile());
    assertTrue(h.file("tables/HUB2/ATTRLIB/kux.atr").isFile());
    // The post-install script received the home followed by the architecture twice.
    assertEquals(h.home + " li6263 li6263\n", HomeCopy.read(h.file("logs/ux_postinstall.log")));
    assertTrue(HomeCopy.read(h.file("logs/canxterm.log")).startsWith("setperm "));
    // programs and configuration are writable by their owner only
    for (String path : new String[] { "bin", "config", "config/ms.config", "registry" })
      assertFalse(path, java.nio.file.Files.getPosixFilePermissions(h.file(path).toPath()).contains(java.nio.file.attribute.PosixFilePermission.OTHERS_WRITE));
    assertFalse(h.file("registry/citnt.ver").exists());
    String log = JFrame1.InstallerMessages.toString();
    assertTrue(log, log.contains(com.ibm.icu.text.MessageFormat.format(HomeCopy.text("KCIIN0757I"),
        new Object[] { "UNIX OS Agent" })));
    // Processing is cleared once the install has finished.
    assertFalse(jinstall_agents.Processing);
  }

  @Test(timeout = 120000)
  public void aProductAtTheInstalledLevelIsSkippedOnCancelAndInstalledOnOk() throws Exception
  {
    HomeCopy h = new HomeCopy(tmp);
    HomeCopy.write(h.file("config/.ConfigData/RunInfo"), "FIELDSEP=|\n");
    File media = tmp.newFolder("media");
    // rel 1 is 06.23.01, the level the home already has, which raises a warning box.
    pkg(media, "uxli6263", 1, 100);                               // the level the home has
    jinstall_agents screen = startInstaller("-ch", h.home.getPath(), "-cd", media.getPath(), "-ca", "li6263");
    click(screen.JCheckBoxProd[0][0]);
    SwingDriver.press(screen.JInstallButtonInstallAgents);
    // JButton2 declines the reinstall, so the product is logged as skipped and not copied.
    SwingDriver.press(SwingDriver.window(JWarningBox.class).JButton2);
    String skipped = com.ibm.icu.text.MessageFormat.format(HomeCopy.text("KCIIN0752I"), new Object[] { "UNIX OS Agent" });
    // The skip message is logged off the test thread, so the test polls for up to 10 seconds.
    for (int i = 0; i < 100 && JFrame1.InstallerMessages.indexOf(skipped) < 0; i++)
      Thread.sleep(100);
    assertTrue(JFrame1.InstallerMessages.toString(), JFrame1.InstallerMessages.indexOf(skipped) >= 0);
    assertFalse(h.file("li6263/ux/bin/kuxagent").exists());

    // nothing was installed: the screen stays and takes the next click
    assertTrue(screen.isShowing());
    SwingDriver.press(screen.JInstallButtonInstallAgents);
    // JButton1 accepts this time. canxterm.log is written near the end, so the test waits for it
    // before checking the program.
    SwingDriver.press(SwingDriver.window(JWarningBox.class).JButton1);
    for (int i = 0; i < 300 && !h.file("logs/canxterm.log").exists(); i++)
      Thread.sleep(100);
    assertTrue(h.file("li6263/ux/bin/kuxagent").isFile());
  }

  @Test(timeout = 120000)
  public void maintenanceModeInstallsAFixPackAndUpdatesTheRegistry() throws Exception
  {
    HomeCopy h = new HomeCopy(tmp);
    HomeCopy.write(h.file("config/.ConfigData/RunInfo"), "FIELDSEP=|\n");
    File media = tmp.newFolder("fixes");
    // The fix pack jar is built by hand because it needs a fix key and VRMF 06230104, which pkg
    // cannot write.
    ZipOutputStream z = new ZipOutputStream(new FileOutputStream(new File(media, "uxli6263.jar")));
    z.putNextEntry(new ZipEntry("registry/uxli6263.ver"));
    z.write("ver = 623\nrel = 1\nfix = 4\nVRMF = 06230104\nprodPkg = uxli6263\nrunArch = li6263\npreReq = none\nsize = 100\n".getBytes("UTF-8"));
    z.putNextEntry(new ZipEntry("li6263/ux/bin/kuxagent"));
    z.write("fixed".getBytes("UTF-8"));
    z.close();
    // -maint runs the installer in maintenance mode against the fix media.
    jinstall_agents screen = startInstaller("-ch", h.home.getPath(), "-cd", media.getPath(), "-ca", "li6263", "-maint");
    click(screen.JCheckBoxProd[0][0]);
    SwingDriver.press(screen.JInstallButtonInstallAgents);
    for (int i = 0; i < 300 && !h.file("logs/canxterm.log").exists(); i++)
      Thread.sleep(100);
    // The program content proves the jar's file replaced the installed one.
    assertEquals("fixed", HomeCopy.read(h.file("li6263/ux/bin/kuxagent")));
    assertTrue(HomeCopy.read(h.file("registry/uxli6263.ver")).contains("VRMF = 06230104"));
  }

  @Test
  public void aLevelGivenAsVerAndRelComparesWithAVrmf() throws Exception
  {
    HomeCopy h = new HomeCopy(tmp);                                // uxaix533 is installed at ver 620, rel 0
    File reg = tmp.newFolder("media", "registry");
    // The media ver file gives both ver/rel and a VRMF, while the installed one is only ver 620,
    // rel 0.
    HomeCopy.write(new File(reg, "uxaix533.ver"), "ver = 623\nrel = 1\nVRMF = 06230100\nprodPkg = uxaix533\npreReq = none\n");
    CandleInstall ci = new CandleInstall(h.home.getPath(), reg.getParent(), "li6263", null, false, false);
    // Reads the media registry so that checkLevel can compare against it.
    assertTrue(ci.initCandleHome(reg.getPath(), true));
    assertEquals(2, ci.checkLevel("uxaix533.jar|ALL|", true));     // newer, not "older than installed"
  }
}
