/*
 * Builds a home with two description tables and two .ver files, then reads them through ProductDB
 * and RunTimeChecks. ProductDB lists and loads the .ver files into a table of line vectors keyed
 * by package name, answers value lookups on those vectors and maps codes to descriptions.
 * RunTimeChecks resolves the binary and library architectures and the VRMF of one product.
 */
package OblaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static OblaLia.HomeCopy.write;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The product registry: .ver parsing, description tables, run-time architecture. */
public class RegistryTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private String home() throws IOException
  {
    File h = tmp.newFolder("home");
    // The # line checks that comments in the table are skipped.
    write(new File(h, "registry/ProductData.tbl"), "ux|UNIX OS Agent|agent|\nxc|Base Layer|roma|\n# comment\n");
    write(new File(h, "registry/ArchData.tbl"), "li6263|Linux 32|linux|\nlx8266|Linux 64|linux|\n");
    write(new File(h, "registry/uxli6263.ver"),
        "desc = UNIX OS Agent\nver = 623\nVRMF = 06230100\nrunArch = li6263\nrunArch = lx8266\n"
        + "preReq = axli6263|062300|\npreReqlx8266 = gsli6263|\nlibArch = li6243\n");
    // mq has no ProductData row, and its ver value is not a number.
    write(new File(h, "registry/mqaix533.ver"), "desc = MQ Agent\nver = x\n");
    return h.getPath();
  }

  @Test
  public void verFileValuesAndTables() throws IOException
  {
    ProductDB db = new ProductDB(home());
    assertTrue(db.canReadReg() && db.areTblsAccessible());
    // The expected names come in sorted order.
    assertEquals(Arrays.asList("mqaix533.ver", "uxli6263.ver"), db.getVerFileNames());
    Hashtable ver = db.loadVerFiles(db.getRegPath(), db.getVerFileNames());
    Vector ux = (Vector) ver.get("uxli6263");
    // repeated keys, first value, missing and unusable values
    assertEquals(Arrays.asList("li6263", "lx8266"), ProductDB.getVectorFromVerFile(ux, "runArch"));
    assertEquals("UNIX OS Agent", ProductDB.getStrgFromVerFile(ux, "desc"));
    assertEquals("", ProductDB.getStrgFromVerFile(ux, "rel"));
    assertTrue(ProductDB.getVectorFromVerFile(ux, "rel").isEmpty());
    assertEquals(623, db.getIntFromVerFile(ux, "ver"));
    // A missing key gives -1, and so does a non-numeric value such as x at 755.
    assertEquals(-1, db.getIntFromVerFile(ux, "rel"));
    assertEquals(-1, db.getIntFromVerFile((Vector) ver.get("mqaix533"), "ver"));
    // Both preReq and preReqlx8266 values are collected, in file order.
    assertEquals(Arrays.asList("axli6263|062300|", "gsli6263|"), db.getLVectorFromVerFile(ux, "preReq"));
    // lookups answer their input when there is no match; the build adds products of the .ver files
    assertTrue(db.buildProdTbl(ver));
    // After buildProdTbl, the description of mq comes from its .ver file.
    assertEquals("MQ Agent", db.getProdDescFromPC("mq"));
    assertEquals("zz", db.getProdDescFromPC("zz"));
    assertEquals("ux", db.getPCFromDesc("UNIX OS Agent"));
    assertEquals("Linux 64", db.getOSDescFromOS("lx8266"));
    assertEquals("li6263", db.getOSFromDesc("Linux 32"));
    assertEquals("Solaris", db.getOSFromDesc("Solaris"));
    assertEquals("linux", db.getOSType("lx8266"));
    // An architecture absent from ArchData.tbl has type None.
    assertEquals("None", db.getOSType("aix533"));
    assertEquals("roma", db.getProdType("xc"));
    assertEquals(-1, ProductDB.strToInt("12a"));
    // strToLong trims spaces, while strToInt gives -1 for 12a.
    assertEquals(100L, ProductDB.strToLong(" 100 "));
  }

  @Test
  public void runTimeArchitecture() throws IOException
  {
    String h = home();
    RunTimeChecks own = new RunTimeChecks(h, "li6263", "ux");
    assertEquals("li6263", own.getBinArch());
    // li6243 is the libArch value of uxli6263.ver.
    assertEquals("li6243", own.getLibArch(own.getBinArch()));
    assertEquals("06230100", own.getVrmf());
    // a platform found only in runArch of another arch's .ver file
    assertEquals("li6263", new RunTimeChecks(h, "lx8266", "ux").getBinArch());
    RunTimeChecks none = new RunTimeChecks(h, "sol606", "ux");
    // No .ver file names sol606, so both architectures resolve to None.
    assertEquals("None", none.getBinArch());
    assertEquals("None", none.getLibArch(none.getBinArch()));
    // mqaix533.ver has no libArch, and the answer equals the package name without its leading mq.
    assertEquals("aix533", none.getLibArchDirect("mqaix533"));
  }
}
