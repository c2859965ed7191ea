package OblaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static OblaLia.SwingDriver.find;
import static OblaLia.HomeCopy.read;
import static OblaLia.ChoosersTest.release;
import static OblaLia.ChoosersTest.window;
import static OblaLia.HomeCopy.write;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Clone (console and screen) and the clone rules; helpers shared with ChoosersTest. */
public class InstallCloneTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  static final File STUBS = ChoosersTest.STUBS;

  /** CandleClone points the JVM-wide "user.dir" at <home>/bin; later tests need it back. */
  static final String USER_DIR = System.getProperty("user.dir");

  @After
  public void closeAll() throws Exception
  {
    // Without this, tests that resolve relative paths would run from the clone's bin folder.
    System.setProperty("user.dir", USER_DIR);
    SwingDriver.closeAll();
  }

  // ---------------------------------------------------------------- helpers

  static void copyTree(File from, File to) throws Exception
  {
    if (from.isDirectory())
    {
      to.mkdirs();
      for (String n : from.list())
        copyTree(new File(from, n), new File(to, n));
    }
    else
    {
      // COPY_ATTRIBUTES keeps execute bits, which the copied scripts need.
      Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
    }
  }

  /** A copy of the example home with a registry of two products on one OS (ms, ux). */
  File home() throws Exception
  {
    File h = tmp.newFolder("home");
    copyTree(new File(STUBS, "install-home"), h);
    // The example .ver files are removed, so the products in the registry are exactly the two
    // written below.
    for (File f : new File(h, "registry").listFiles())
      if (f.getName().endsWith(".ver"))
        f.delete();
    write(new File(h, "registry/ArchData.tbl"), "FIELDSEP=|\nli6263|Linux Intel R2.6 (32 bit)|linux|\n");
    write(new File(h, "registry/ProductData.tbl"), "FIELDSEP=|\nms|Monitoring Server|server|\nux|UNIX OS Agent|agent|\n");
    write(new File(h, "registry/msli6263.ver"), "desc = Monitoring Server\nver = 623\nrel = 0\nVRMF = 06230000\nprodPkg = msli6263\nrunArch = li6263\npreReq = none\nsize = 9000\n");
    write(new File(h, "registry/uxli6263.ver"), "desc = UNIX OS Agent\nver = 623\nrel = 0\nVRMF = 06230100\nprodPkg = uxli6263\nrunArch = li6263\npreReq = none\nsize = 1200\n");
    return h;
  }

  /** The remote-copy stand-ins sit where the clone code runs them (/usr/bin/rcp, /usr/bin/remsh). */
  static void remoteStandIns() throws Exception
  {
    for (String n : new String[] {"rcp", "remsh"})
    {
      File target = new File("/usr/bin", n);
      if (!target.exists())
      {
        // Assume makes the test skip, not fail, when /usr/bin cannot be written.
        Assume.assumeTrue("cannot place the " + n + " stand-in in /usr/bin", new File("/usr/bin").canWrite());
        Files.copy(new File(STUBS, "remote/" + n).toPath(), target.toPath());
        target.setExecutable(true, false);
      }
    }
  }

  static String tarName(File xfer)
  {
    // The compressed tar is picked whenever it exists.
    return new File(xfer, "tarPkg.Z").exists() ? "tarPkg.Z" : "tarPkg";
  }

  static void waitForAny(File a, File b) throws InterruptedException
  {
    // Waits up to 300 times 100 ms, 30 seconds, for either file.
    for (int n = 0; n < 300 && !a.exists() && !b.exists(); n++)
      Thread.sleep(100);
    assertTrue("missing " + a, a.exists() || b.exists());
  }

  static void waitFor(File f, int seconds) throws InterruptedException
  {
    // seconds * 10 polls of 100 ms each.
    for (int n = 0; n < seconds * 10 && !f.exists(); n++)
      Thread.sleep(100);
    assertTrue("missing " + f, f.exists());
  }

  // ---------------------------------------------------------------- clone

  @Test(timeout = 120000)
  public void consoleClonesOneProductAndInstallsItOnAHost() throws Exception
  {
    remoteStandIns();
    File h = home();
    File drop = tmp.newFolder("drop");
    File target = new File(tmp.getRoot(), "target");
    // 3 = clone and install; OS 1; product 2 (UNIX OS Agent); no other OS; target home; default
    // tar; yes; host and folder; yes; no more hosts
    String input = "3\n1\n2\nn\n" + target + "\n\ny\nbuildhost.example\n" + drop + "\ny\nn\n";
    // -dsa, -ca and -fa are passed as the clone takes them: a size, the architecture, and itm.
    HomeCopy.Run r = HomeCopy.java(null, input, "OblaLia.CandleClone", "-ch", h.getPath(), "-dsa", "1000000", "-ca", "li6263",
        "-fa", "itm");
    assertEquals(r.output, 0, r.code);
    assertTrue(r.output, r.output.contains(Messages.getString("KCIIN2314I")));

    // only the chosen product is cloned, and the config folder is back in place
    String list = read(new File(h, "xfer/tarPkg_tarList"));
    assertTrue(list, list.contains("./registry/uxli6263.ver\n"));
    assertFalse(list, list.contains("msli6263"));
    assertTrue(new File(h, "config/.ConfigData/kpcenv").exists());
    assertFalse(new File(h, "config_bak").exists());

    String tar = tarName(new File(h, "xfer"));
    // The install script has the target home and tar name filled in, each quoted.
    String script = read(new File(h, "xfer/" + tar + "_instClone"));
    assertTrue(script, script.contains("ch=\"" + target + "\"\n"));
    assertTrue(script, script.contains("tfName=\"" + tar + "\"\n"));
    // shipped to the folder of the host, installed into the target home, script cleaned up
    assertTrue(new File(drop, tar).exists());
    assertFalse(new File(drop, tar + "_instClone").exists());
    assertEquals(read(new File(h, "registry/uxli6263.ver")), read(new File(target, "registry/uxli6263.ver")));
    // the folders that are not cloned are there, empty
    assertEquals(0, new File(target, "logs").list().length);
    assertEquals(0, new File(target, "tables").list().length);
    assertEquals(0, new File(target, "tmp").list().length);
  }

  @Test
  public void tarFailureIsNotReportedAsACreatedPackage() throws Exception
  {
    File h = home();
    File tar = new File(h, "xfer/pkg");
    Vector recs = new Vector();
    recs.add("uxli6263");
    CandleClone c = new CandleClone(h.getPath(), "1000", "li6263", "itm", false);
    // Building the list succeeds while every listed file still exists.
    assertEquals(0, c.genTarInputList(h.getPath(), tar.getPath(), recs));
    // a listed file is gone when tar runs
    new File(h, "registry/uxli6263.ver").delete();
    // tar must fail on the missing file, and createTarFile must report it with a nonzero result.
    assertTrue(c.createTarFile(h.getPath(), "/opt/b", tar.getPath()) != 0);
  }

  @Test(timeout = 120000)
  public void consolePackagesMediaAndCopiesItToAHost() throws Exception
  {
    remoteStandIns();
    File h = home();
    // an install image: its installer script at the root, the package archives under unix/
    File image = tmp.newFolder("image");
    Files.copy(new File(STUBS, "media/ninstall.sh").toPath(), new File(image, "ninstall.sh").toPath());
    String ver = read(new File(h, "registry/uxli6263.ver"));
    write(new File(image, "unix/registry/uxli6263.ver"), ver);
    // A jar holding the product's .ver, standing in for a package archive.
    java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(new File(image, "unix/uxli6263.jar")));
    z.putNextEntry(new java.util.zip.ZipEntry("registry/uxli6263.ver"));
    z.write(ver.getBytes(StandardCharsets.UTF_8));
    z.close();
    File drop = tmp.newFolder("drop");
    // 3 = make and copy; OS 1; product 1; no other OS; default tar; yes; host and folder; yes; no more
    String input = "3\n1\n1\nn\n\ny\nbuildhost.example\n" + drop + "\ny\nn\n";
    HomeCopy.Run r = HomeCopy.java(null, input, "OblaLia.CandleClone", "-ch", h.getPath(), "-dsa", "1000000", "-ca", "li6263",
        "-pl", new File(image, "unix").getPath(), "-td", image.getPath(), "-pm", "cd");
    assertEquals(r.output, 0, r.code);
    assertTrue(r.output, r.output.contains(Messages.getString("KCIIN2318I")));
    // Media mode packs the installer script and the product's archive, not the home.
    assertEquals("./ninstall.sh\n./unix/uxli6263.jar\n", read(new File(h, "xfer/tarPkg_tarList")));
    assertTrue(new File(drop, "tarPkg").exists());
  }

  @Test(timeout = 120000)
  public void screenClonesTheCheckedProductAndTransfersIt() throws Exception
  {
    remoteStandIns();
    final File h = home();
    File drop = tmp.newFolder("drop");
    final File target = new File(tmp.getRoot(), "target");
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run()
      {
        new jclone_agents(h.getPath(), "1000000", "li6263", "Linux Intel R2.6 (32 bit)", "itm");
      }
    });
    // The clone screen is found by its title once the event thread has built it.
    JFrame screen = (JFrame) window(Messages.getString("LKCIIN0796"));
    // the screen opens with the products of the home
    final JCheckBox ux = find(screen, JCheckBox.class, "UNIX OS Agent V06.23.01.00");
    assertNotNull(ux);
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run()
      {
        ux.doClick();
      }
    });
    AbstractButton clone = find(screen, AbstractButton.class, Messages.getString("LKCIIN0781"));
    assertTrue(clone.isEnabled());
    release(clone);
    final JDialogCCOptions options = (JDialogCCOptions) window(Messages.getString("LKCIIN0784"));
    // The tar name offered by default is <home>/xfer/tarPkg.
    assertEquals(h.getPath() + "/xfer/tarPkg", options.jTarName.getText());
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run()
      {
        options.jTargetCH.setText(target.getPath());
        options.JButtonOK.doClick();
      }
    });
    File list = new File(h, "xfer/tarPkg_tarList");
    // The script's name follows the tar, which may or may not have been compressed.
    waitForAny(new File(h, "xfer/tarPkg.Z_instClone"), new File(h, "xfer/tarPkg_instClone"));
    assertTrue(read(list).contains("./registry/uxli6263.ver"));
    // The target home typed in the options dialog is kept in the static field targetCH.
    assertEquals(target.getPath(), jclone_agents.targetCH);

    release(find(screen, AbstractButton.class, Messages.getString("LKCIIN0786")));
    final JDialogSpecHosts hosts = (JDialogSpecHosts) window(Messages.getString("LKCIIN3116"));
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run()
      {
        javax.swing.JTable t = find(hosts, javax.swing.JTable.class, null);
        t.setValueAt("buildhost.example", 0, 0);
        t.setValueAt(drop.getPath(), 0, 1);
        hosts.JButtonOK.doClick();
      }
      // The with() method hands the local drop folder to the anonymous Runnable as a field.
      File drop;
      Runnable with(File d) { drop = d; return this; }
    }.with(drop));
    // Up to 30 seconds for the install on the target to finish.
    waitFor(new File(target, "registry/uxli6263.ver"), 30);
    assertTrue(new File(drop, tarName(new File(h, "xfer"))).exists());
  }

  // ---------------------------------------------------------------- rules

  @Test
  public void installScriptTakesTheTargetTheLibrariesAndTheTarName() throws Exception
  {
    remoteStandIns();
    File h = home();
    // An instClone.ini template with every token that createInstScript fills.
    write(new File(h, "bin/instClone.ini"), "#!/bin/sh\nch=$CANDLEHOME$\nlibPkgs=$LIBPACKAGES$\ntfName=$TARFILENAME$\nmissDirs=$MISSDIRS$\necho $ch\n");
    File tar = new File(h, "xfer/pkg");
    write(tar, "x");
    Vector recs = new Vector();
    recs.add("uxli6263");
    recs.add("axli6263");
    assertEquals(0, new CandleClone(h.getPath(), "1000", "li6263", "itm", false).createInstScript(h.getPath(), "/opt/b", tar.getPath(), recs));
    // ch is the target home, libPkgs keeps only the ax record, tfName is the tar's base name, and
    // missDirs lists the folders that are not cloned.
    assertEquals("#!/bin/sh\nch=\"/opt/b\"\nlibPkgs=\"axli6263\"\ntfName=\"pkg\"\nmissDirs=\"./download ./logs ./tables ./tmp ./xfer\"\necho $ch\n",
        read(new File(h, "xfer/pkg_instClone")));

    // the compressed tar is preferred; the base layer gets no library list
    write(new File(h, "xfer/pkg.Z"), "z");
    // With "roma" instead of "itm" no library list is written, and pkg.Z, now present, names both
    // the script and tfName.
    assertEquals(0, new CandleClone(h.getPath(), "1000", "li6263", "roma", false).createInstScript(h.getPath(), "/opt/r", tar.getPath(), recs));
    String roma = read(new File(h, "xfer/pkg.Z_instClone"));
    assertTrue(roma, roma.contains("libPkgs=\"\"\ntfName=\"pkg.Z\"\n"));

    // no tar, no script; a target without "host:" is refused before anything is copied
    assertEquals(-1, new CandleClone(h.getPath(), "1000", "li6263", "itm", false).createInstScript(h.getPath(), "/opt/b", new File(h, "none").getPath(), recs));
    // "/tmp/nohost" has no "host:" part, so it is refused with -1.
    assertEquals(-1, new CandleClone(h.getPath(), "1000", "li6263", "itm", false).instRemoteTarFile(h.getPath(), "/tmp/nohost", tar.getPath()));
  }
}
