/*
 * Checks the log trimming, installed-product listing, fix-pack, support-package and install jobs
 * against homes built in a temporary folder. home() writes the description tables and a few .ver
 * files, ver() builds .ver text for one level, and jar() builds a media package holding a .ver
 * entry and one product file. Console jobs run in a child JVM through HomeCopy, with answers on
 * standard input and exit code 0 required by run. The other tests build the media objects directly
 * and chain them: a CandleProducts subclass lists the packages and names the one to install, and a
 * CandleInstall built from its product information loads the home and checks levels, prerequisites
 * and installs.
 */
package OblaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static OblaLia.HomeCopy.read;
import static OblaLia.HomeCopy.write;

import Exceptions.ITMException;

import java.awt.AWTEvent;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Log trimming, installed products, fix-pack media and support packages. */
public class ProductMediaTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** A package archive holding registry/<key>.ver and one product file. */
  private static void jar(File dir, String key, String ver) throws IOException
  {
    dir.mkdirs();
    // The product entry sits under the first two letters of the key, so uxli6263 gives
    // ux/bin/uxli6263. The install test looks for that path in the home.
    ZipOutputStream z = new ZipOutputStream(new FileOutputStream(new File(dir, key + ".jar")));
    z.putNextEntry(new ZipEntry("registry/" + key + ".ver"));
    z.write(ver.getBytes("UTF-8"));
    z.putNextEntry(new ZipEntry(key.substring(0, 2) + "/bin/" + key));
    z.write("binary".getBytes("UTF-8"));
    z.close();
  }

  private static String ver(String pc, String os, int rel, String extra)
  {
    // Version 623 is fixed, and rel sets both rel and the VRMF. For example, rel 3 gives VRMF =
    // 06230300, the level listed as V06.23.03.00.
    return "ver = 623\nrel = " + rel + "\nVRMF = 06230" + rel + "00\nprodPkg = " + pc + os + "\nrunArch = " + os
           + "\n" + extra;
  }

  private File home() throws IOException
  {
    File h = tmp.newFolder("home");
    write(new File(h, "registry/ProductData.tbl"),
        "ux|UNIX OS Agent|agent|\nlz|Linux OS Agent|agent|\ncq|Portal Server|server|\n");
    write(new File(h, "registry/ArchData.tbl"), "li6263|Linux 32|linux|\nlx8266|Linux 64|linux|\n"
        + "tms|Server Support|support|\ntps|Portal Support|support|\n");
    // uxli6263 gets a second runArch of lx8266, which the listing shows as Linux 32/64. cqli6263
    // carries CMS and BROWSER installed lines and no prodPkg.
    write(new File(h, "registry/uxli6263.ver"), ver("ux", "li6263", 0, "runArch = lx8266\nsize = 12000\n"));
    write(new File(h, "registry/lzlx8266.ver"), ver("lz", "lx8266", 1, "size = 15000\n"));
    write(new File(h, "registry/cqli6263.ver"), "ver = 623\nrel = 0\nVRMF = 06230000\nrunArch = li6263\n"
        + "installed = CMS|06|23|\ninstalled = BROWSER|06|23|\n");
    // uxtms is on the tms architecture, of type support, which the installed listing must leave
    // out.
    write(new File(h, "registry/uxtms.ver"), ver("ux", "tms", 0, ""));
    return h;
  }

  private static String run(String stdin, String... args) throws Exception
  {
    HomeCopy.Run r = HomeCopy.java(null, stdin, args);
    // A nonzero exit fails the test, with the child's output as the message.
    assertEquals(r.output, 0, r.code);
    return r.output;
  }

  // ------------------------------------------------------------------ log trimming

  @Test
  public void auditRemovesOldLogsButThoseOfRunningAgentsAndTrimsLargeOnes() throws Exception
  {
    File h = home();
    File logs = new File(h, "logs");
    // Marks the ux agent as running with process 4321.
    write(new File(h, "config/.ConfigData/RunInfo"), "FIELDSEP=|\nhostA|ux|4321|1|li6263|\n");
    String[] old = { "hostA_ux_1700000000.log", "hostA_ux_1700000000.pid4321", "hostA_ux_1600000000.log",
                     "hostA_ux_1600000000.pid99", "hostA_ms_1600000001.LG1", "hostA_oy_1600000000.log",
                     "candle_installation.log", "single.log", "hostA_ms_1700000001.LG0" };
    for (String n : old)
    {
      write(new File(logs, n), "start of " + n + "\n");
      // Sets each file to 5 days old, well past the age limit of 2 given to the audit. The L keeps
      // the millisecond product in long arithmetic.
      new File(logs, n).setLastModified(System.currentTimeMillis() - 5L * 24 * 3600 * 1000);
    }
    StringBuilder big = new StringBuilder();
    // Builds 50 lines of 9 bytes, 450 bytes in all. Writing them at 458 resets the file date, so
    // 459 ages the file again.
    for (int i = 0; i < 50; i++)
      big.append(String.format("line %03d\n", i));
    write(new File(logs, "hostA_ux_1700000000.log"), big.toString());
    new File(logs, "hostA_ux_1700000000.log").setLastModified(System.currentTimeMillis() - 5L * 24 * 3600 * 1000);
    // This file keeps the current date, so the age rule must spare it.
    write(new File(logs, "hostA_ux_1800000000.log"), "recent\n");
    write(new File(logs, "tmp440-6"), "left over by an earlier run\n");

    // Arguments -lg both 2 180 apply the age limit 2 and the size limit 180 in one run.
    String out = run("", "OblaLia.CandleAudit", "-ch", h.getPath(), "-lg", "both", "2", "180");

    Vector left = new Vector(Arrays.asList(logs.list()));
    // Removed: the old ux log and its pid99 file, where process 99 is not in RunInfo, and the old
    // ms LG1 file.
    assertFalse(out, left.contains("hostA_ux_1600000000.log"));
    assertFalse(left.contains("hostA_ux_1600000000.pid99"));
    assertFalse(left.contains("hostA_ms_1600000001.LG1"));
    for (String kept : new String[] { "hostA_ux_1700000000.pid4321", "hostA_oy_1600000000.log", "candle_installation.log",
                                      "single.log", "hostA_ms_1700000001.LG0", "hostA_ux_1800000000.log" })
      assertTrue(kept + " " + left, left.contains(kept));
    // the running agent's log is kept and cut to its last 180 bytes (20 lines of 9)
    assertEquals(big.substring(big.length() - 180), read(new File(logs, "hostA_ux_1700000000.log")));
    // The audit's console output must report that it finished.
    assertTrue(out.contains("complete"));
  }

  /** A blank line in RunInfo does not hide the running agents listed after it: their old logs stay. */
  @Test
  public void auditKeepsLogsOfRunningAgentsAfterABlankRunInfoLine() throws Exception
  {
    File h = home();
    File logs = new File(h, "logs");
    // The empty line sits between FIELDSEP and the only agent entry.
    write(new File(h, "config/.ConfigData/RunInfo"), "FIELDSEP=|\n\nhostA|ux|4321|1|li6263|\n");
    for (String n : new String[] { "hostA_ux_1700000000.log", "hostA_ux_1700000000.pid4321" })
    {
      write(new File(logs, n), "start of " + n + "\n");
      new File(logs, n).setLastModified(System.currentTimeMillis() - 5L * 24 * 3600 * 1000);
    }
    run("", "OblaLia.CandleAudit", "-ch", h.getPath(), "-lg", "age", "2");
    assertTrue(Arrays.asList(logs.list()).toString(), new File(logs, "hostA_ux_1700000000.log").exists());
  }

  @Test
  public void auditRejectsBadArguments() throws Exception
  {
    File h = home();
    write(new File(h, "logs/a_b_c.log"), "x");
    // A size run with the single value 100 must exit with 1 and name 100 in its output.
    HomeCopy.Run r = HomeCopy.java(null, "", "OblaLia.CandleAudit", "-ch", h.getPath(), "-lg", "size", "100");
    assertEquals(r.output, 1, r.code);
    assertTrue(r.output, r.output.contains("100"));
  }

  // ------------------------------------------------------------------ installed products

  @Test
  public void installedProductsListsTheHomeAndMapsALineBack() throws Exception
  {
    File h = home();
    // Standard input answers the home prompt and then an empty line.
    String out = run(h.getPath() + "\n\n", "OblaLia.InstalledProducts");
    assertTrue(out, out.contains("UNIX OS Agent V06.23.00.00 @ Linux 32/64"));
    assertTrue(out, out.contains("Linux OS Agent V06.23.01.00 @ Linux 64"));

    InstalledProducts ip = new InstalledProducts(h.getPath());
    assertTrue(ip.isProdInfoAvailable());
    Vector all = ip.getAllProdInfo();
    // The CMS component of the cq package is listed as SQL for Portal Server with the short V06R23
    // level.
    assertTrue(all.toString(), all.contains("SQL for Portal Server V06R23 @ Linux 32"));
    assertFalse(all.toString(), all.toString().contains("tms"));
    // Mapping back gives package|component|: ALL for a whole product line and CMS for the
    // component line.
    assertEquals("uxli6263|ALL|", ip.getPkgNameFromFullDesc("UNIX OS Agent V06.23.00.00 @ Linux 32/64"));
    assertEquals("cqli6263|CMS|", ip.getPkgNameFromFullDesc("SQL for Portal Server V06R23 @ Linux 32"));
    try
    {
      ip.getPkgNameFromFullDesc("Unknown Agent V06.23.00.00 @ Linux 32");
      fail();
    }
    catch (ITMException e)
    {
      // A line matching no installed product raises ITMException with id KCIIN2055E.
      assertEquals("KCIIN2055E", e.getMessageId());
    }
  }

  // ------------------------------------------------------------------ fix-pack media

  private File fixMedia(boolean withRegistry) throws IOException
  {
    // The folder name depends on the flag, so one test can create both kinds in the same temporary
    // root.
    File m = tmp.newFolder(withRegistry ? "fpreg" : "fp");
    String lz = ver("lz", "lx8266", 3, "fix = 3\nrunArch = li6263\nsize = 16000\npreReq = none\n");
    // The ux fix pack lists lzlx8266 at 0623 as a prerequisite on lx8266, so sizing and install
    // must consider lz.
    String ux = ver("ux", "li6263", 3, "fix = 3\nsize = 13000\npreReq = lzlx8266|0623|lx8266|\n");
    jar(m, "lzlx8266", lz);
    jar(m, "uxli6263", ux);
    // A file that is not a package must be ignored when the media is scanned.
    write(new File(m, "readme.txt"), "not a package");
    if (withRegistry)
    {
      write(new File(m, "registry/lzlx8266.ver"), lz);
      write(new File(m, "registry/uxli6263.ver"), ux);
    }
    return m;
  }

  @Test
  public void fixPackConsoleListsPicksAndSizes() throws Exception
  {
    File h = home();
    File m = fixMedia(false);
    // Answers, in order: home, media folder, an empty line, the operating system Linux 64, the
    // product line, and q to quit.
    String out = run(h.getPath() + "\n" + m.getPath() + "\n\nLinux 64\nLinux OS Agent Patch V623R3\nq\n", "OblaLia.CandleFixPacks");
    assertTrue(out, out.contains("Linux 32\nLinux 64"));
    assertTrue(out, out.contains("lzlx8266.jar|ALL|"));
    // 16000 for the fix pack; it is not installed yet in another level than this one
    assertTrue(out, out.contains("16,000 KB"));
  }

  @Test
  public void fixPackMediaWithRegistryAndTheHomeCheck() throws Exception
  {
    File h = home();
    File m = fixMedia(true);
    // Collects each progress dialog opened while the listener is registered.
    final Vector opened = new Vector();
    AWTEventListener l = new AWTEventListener()
    {
      public void eventDispatched(AWTEvent e)
      {
        if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof JProgressDialog2)
          opened.add(e.getSource());
      }
    };
    CandleProducts cp = new CandleFixPacks(h.getPath(), m.getPath());
    assertTrue(cp.arePkgsAvail());
    assertEquals(Arrays.asList("Linux 32", "Linux 64"), cp.getListOfOpSys(m.getPath()));
    // For Linux 32 only the ux fix pack is offered.
    assertEquals(Arrays.asList("UNIX OS Agent Patch V623R3"), cp.getListOfProducts(m.getPath(), "Linux 32"));
    String pkg = cp.getPkgToInstall("UNIX OS Agent Patch V623R3", "Linux 32");
    assertEquals("uxli6263.jar|ALL|", pkg);
    CandleInstall ci = new CandleInstallFixPacks(h.getPath(), h.getPath() + "/tmp", "li6263", cp.getProdInfo(), false, false);
    // Loads the home's current .ver files, which calcKbytesReq uses below to subtract what is
    // already installed.
    assertTrue(ci.initCandleHome(cp.getRegPath(), false));
    // 13000 for ux and 16000 for its prerequisite, less the 15000 the home already has of lz
    assertEquals(14000, cp.calcKbytesReq(new Vector(Arrays.asList(pkg)), ci.getCurVerFiles()));
    assertTrue(ci.getPkgsInstalled().isEmpty());

    // the check the installer runs on the home: every .ver file must be there and loadable
    new File(h, "registry/ArchData.tbl").delete();
    assertFalse(ci.initCandleHome(cp.getRegPath(), false));

    // without a registry folder the .ver files are unpacked; the installer's UsingGUI shows progress
    if (!GraphicsEnvironment.isHeadless())
    {
      Toolkit.getDefaultToolkit().addAWTEventListener(l, AWTEvent.WINDOW_EVENT_MASK);
      try
      {
        File h2 = tmp.newFolder("home2");
        write(new File(h2, "registry/ProductData.tbl"), "ux|UNIX OS Agent|agent|\nlz|Linux OS Agent|agent|\n");
        write(new File(h2, "registry/ArchData.tbl"), "li6263|Linux 32|linux|\nlx8266|Linux 64|linux|\n");
        CandleProducts cp2 = new CandleFixPacks(h2.getPath(), fixMedia(false).getPath());
        // UsingGUI is static, so finally resets it through the class and later tests show no
        // dialogs.
        cp2.UsingGUI = true;
        assertTrue(cp2.arePkgsAvail());
        // Waits up to 5 seconds, in 100 ms steps, for the dialog to open.
        for (int i = 0; i < 50 && opened.isEmpty(); i++)
          Thread.sleep(100);
        assertFalse("no progress dialog", opened.isEmpty());
        assertEquals(Arrays.asList("Linux OS Agent Patch V623R3"), cp2.getListOfProducts("", "Linux 64"));
      }
      finally
      {
        CandleProducts.UsingGUI = false;
        Toolkit.getDefaultToolkit().removeAWTEventListener(l);
      }
    }
  }

  // ------------------------------------------------------------------ support packages

  @Test
  public void supportPackagesOfAMediaFolder() throws Exception
  {
    File h = home();
    File m = tmp.newFolder("supp");
    jar(m, "uxtms", ver("ux", "tms", 0, "size = 500\npreReq = none\n"));
    jar(m, "lztps", ver("lz", "tps", 1, "size = 700\npreReq = none\ncomp = CMS\n"));
    // uxli6263 is on a platform architecture, not a support one, so it is a product package among
    // the support packages.
    jar(m, "uxli6263", ver("ux", "li6263", 0, "size = 9\n"));
    CandleSupports cs = new CandleSupports(h.getPath(), m.getPath());
    assertTrue(cs.arePkgsAvail());
    assertEquals(Arrays.asList("Portal Support", "Server Support"), cs.getListOfOpSys("ux"));
    assertEquals(Arrays.asList("UNIX OS Agent V06.23.00.00"), cs.getListOfProducts("", "Server Support"));
    // The package answer adds |ALL|, while getPkgNameToInstall gives only the jar file name.
    assertEquals("uxtms.jar|ALL|", cs.getPkgToInstall("UNIX OS Agent", "Server Support"));
    assertEquals(Arrays.asList("uxtms.jar"), cs.getPkgNameToInstall("UNIX OS Agent", "Server Support"));
    assertEquals(500, cs.calcKbytesReq(new Vector(Arrays.asList("uxtms.jar|ALL|"))));
    // the home already has uxtms at 500: nothing more is needed
    Hashtable installed = new Hashtable();
    installed.put("uxtms", new Vector(Arrays.asList("size = 500")));
    // With the installed table showing uxtms at size 500, the requirement is 0.
    assertEquals(0, cs.calcKbytesReq(new Vector(Arrays.asList("uxtms.jar|ALL|")), installed));
    // a package that names its component is picked only for a line starting with it (CMS shown as SQL)
    cs.getListOfProducts("", "Portal Support");
    assertEquals("", cs.getPkgToInstall("Linux OS Agent", "Portal Support"));
  }

  // ------------------------------------------------------------------ rules the jobs rest on

  @Test
  public void packageKindsAndLevels() throws Exception
  {
    File h = home();
    CandleProducts cp = new CandleProducts(h.getPath());
    Vector fix = new Vector(Arrays.asList("prodPkg = uxli6263", "fix = 1"));
    // A fix of the package named in prodPkg is prodFix. The same fix lines under a support key
    // such as uxtms give CODFix, without fix lines the answer is prodPkg, and without prodPkg it
    // is empty.
    assertEquals("prodFix", cp.whatAmI("uxli6263", fix));
    assertEquals("CODFix", cp.whatAmI("uxtms", fix));
    assertEquals("prodPkg", cp.whatAmI("uxli6263", new Vector(Arrays.asList("prodPkg = uxli6263"))));
    assertEquals("", cp.whatAmI("uxli6263", new Vector(Arrays.asList("desc = x"))));
    assertEquals("suppPkg", cp.whatAmI2("uxtps", fix));
    assertEquals("", cp.whatAmI2("uxli6263", fix));
    // The test expects true for uxli6263.jar|ALL| and false for uxtms.jar.
    assertTrue(cp.isUNIXPkg("uxli6263.jar|ALL|") && !cp.isUNIXPkg("uxtms.jar"));

    File m = tmp.newFolder("media");
    // ux at rel 2 asks for lz at level 0624, while the media's lz is only rel 1. This is what
    // makes the prerequisite still unmet after it is installed.
    jar(m, "uxli6263", ver("ux", "li6263", 2, "size = 100\npreReq = lzlx8266|0624|lx8266|\n"));
    jar(m, "lzlx8266", ver("lz", "lx8266", 1, "size = 100\n"));
    jar(m, "cqli6263", ver("cq", "li6263", 0, "size = 100\n"));
    jar(m, "uxtms", ver("ux", "tms", 0, "size = 100\n"));
    CandleProducts media = new CandleProducts(h.getPath(), m.getPath());
    assertTrue(media.arePkgsAvail());
    // For the ux package, the TEMS support offered is the uxtms package, labelled TMS, and 668
    // maps that label back under cms.
    assertEquals(Arrays.asList("TMS UNIX OS Agent V06.23.00.00"),
        new CandleInstall(h.getPath(), m.getPath(), "li6263", media.getProdInfo(), false, false)
            .getTemsSupportsToInstall(media, new Vector(Arrays.asList("uxli6263.jar|ALL|"))));
    assertEquals("uxtms.jar|ALL|", media.getPkgToInstall("TMS UNIX OS Agent V06.23.00.00", "cms"));

    // The cq .ver is rewritten through ver() so it carries prodPkg and the same level as the
    // media.
    write(new File(h, "registry/cqli6263.ver"), ver("cq", "li6263", 0, ""));
    CandleInstall ci = new CandleInstall(h.getPath(), m.getPath(), "li6263", media.getProdInfo(), false, false);
    assertTrue(ci.initCandleHome(media.getRegPath(), false));
    assertEquals(2, ci.checkLevel("uxli6263.jar|ALL|", false));   // 06.23.02 over 06.23.00
    assertEquals(4, ci.checkLevel("cqli6263.jar|ALL|", false));   // same level
    write(new File(h, "registry/lzlx8266.ver"), ver("lz", "lx8266", 5, ""));
    ci.initCandleHome(media.getRegPath(), false);
    assertEquals(3, ci.checkLevel("lzlx8266.jar|ALL|", false));   // 06.23.01 under 06.23.05
    new File(h, "registry/lzlx8266.ver").delete();
    ci.initCandleHome(media.getRegPath(), false);
    // With the .ver file removed and the home reloaded, lz counts as not installed, which is 0.
    assertEquals(0, ci.checkLevel("lzlx8266.jar|ALL|", false));
    try
    {
      ci.checkLevel("zzli6263.jar|ALL|", false);
      fail();
    }
    catch (ITMException e)
    {
      // A package absent from the media raises KCIIN2332E.
      assertEquals("KCIIN2332E", e.getMessageId());
    }
    // the missing prerequisite is listed, installed from the media, then met
    assertEquals(Arrays.asList("Linux OS Agent @ Linux 64"), ci.checkPreReqLevels("uxli6263.jar|ALL|", media.getRegPath()));
    // listNeedPreReqs returns the list from the last checkPreReqLevels call, and installPreReqs
    // installs it from the media, returning 0.
    assertEquals(Arrays.asList("Linux OS Agent @ Linux 64"), ci.listNeedPreReqs());
    assertEquals(0, ci.installPreReqs(media.getRegPath()));
    assertTrue(new File(h, "lz/bin/lzlx8266").isFile());
    assertTrue(new File(h, "registry/lzlx8266.ver").isFile());
    // installed at 06.23.01, but 06.24 is asked for
    assertEquals(Arrays.asList("Linux OS Agent @ Linux 64 needs level 0624"),
        ci.checkPreReqLevels("uxli6263.jar|ALL|", media.getRegPath()));
    assertTrue(ci.installProd("uxli6263.jar|ALL|", media.getRegPath()));
    assertEquals(4, ci.checkLevel("uxli6263.jar|ALL|", false));
    // Installed packages are kept in install order: the prerequisite first, then the product.
    assertEquals(Arrays.asList("lzlx8266.jar|ALL|", "uxli6263.jar|ALL|"), ci.getPkgsInstalled());
    // A package that is not on the media is not installed, and the call returns false.
    assertFalse(ci.installProd("abli6263.jar|ALL|", media.getRegPath()));
  }
}
