package OblaLia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** LDIFFilter and ParseWEXML, called as their callers call them. */
public class ConfigHelpersTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private static String[] sorted(String[] names)
  {
    Arrays.sort(names);
    return names;
  }

  /** RomaConfig/MQSecureConfig list a directory through the filter, with or without a product list. */
  @Test
  public void ldifFilterPicksProductFiles() throws Exception
  {
    File dir = tmp.getRoot();
    String[] files = { "kbxhrt.ldf", "KXMIV.LDF", "KFX.LDF", "master.ldf", "NODE.LDF", "KXSFMT.LDF",
        "own.ldf", "readme.txt" };
    for (int i = 0; i < files.length; i++)
      new File(dir, files[i]).createNewFile();

    // No product list: every .ldf except the base, formatter, replication, node and bridge ones.
    assertArrayEquals(new String[] { "KFX.LDF", "KXMIV.LDF", "kbxhrt.ldf", "own.ldf" },
        sorted(dir.list(new LDIFFilter())));
    // The list RomaConfig/MQSecureConfig pass: only the files of those products.
    assertArrayEquals(new String[] { "KXMIV.LDF", "kbxhrt.ldf" },
        sorted(dir.list(new LDIFFilter(new String[] { "xc", "bx", "xm" }))));
    assertArrayEquals(new String[] { "KFX.LDF" }, dir.list(new LDIFFilter(new String[] { "fx" })));
  }

  @Test
  public void parseWEXMLReadsQuotedValues() throws Exception
  {
    File good = tmp.newFile("good.xml");
    FileWriter w = new FileWriter(good);
    w.write("<config>\n  <agent AgentId=\"WE01\"/>\n  <server WASAppServerRoot=\"/opt/was\"/>\n"
        + "  <trace AppTraceDirectory=\"/var/trace\"/>\n  <prof CollectorSessionPort=\"8800\"/>\n"
        + "  <naming NamingServerPort=\"2809\"/>\n</config>\n");
    w.close();
    new ParseWEXML(good.getPath());
    assertEquals("WE01", ParseWEXML.GetAgentID());
    assertEquals("/opt/was", ParseWEXML.GetServerRoot());
    assertEquals("/var/trace", ParseWEXML.GetTraceDirectory());
    assertEquals("8800", ParseWEXML.GetProfilingPort());

    // An unquoted value is reported with the catalogue text and left empty, and so are the keys the file lacks.
    File bad = tmp.newFile("bad.xml");
    w = new FileWriter(bad);
    w.write("  <server WASAppServerRoot=/opt/was/>\n");
    w.close();
    PrintStream old = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setOut(new PrintStream(out, true));
    try
    {
      new ParseWEXML(bad.getPath());
    }
    finally
    {
      System.setOut(old);
    }
    assertEquals("", ParseWEXML.GetServerRoot());
    assertEquals("", ParseWEXML.GetProfilingPort());
    assertTrue(out.toString(), out.toString().startsWith("The application server root line"));

    // A missing file clears every value.
    new ParseWEXML(new File(tmp.getRoot(), "none.xml").getPath());
    assertEquals("", ParseWEXML.GetAgentID());
    assertEquals("", ParseWEXML.GetProfilingPort());
  }
}
