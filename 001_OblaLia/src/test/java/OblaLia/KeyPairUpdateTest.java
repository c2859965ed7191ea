/*
 * Writes a small key=value file into a temporary folder and runs KeyPairUpdate.update with a
 * two-entry table. It then checks the rewritten text, the saved previous text and that no .new
 * file is left behind.
 */
package OblaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileWriter;
import java.util.Hashtable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** KeyPairUpdate rewrites a key=value file and keeps the previous one as .old. */
public class KeyPairUpdateTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void updatesFirstKeyLineAppendsNewKeysKeepsOld() throws Exception
  {
    File f = tmp.newFile("kwe.properties");
    // The commented #B line and the repeated B key are there to show which lines the update may
    // change.
    String before = "#B=comment\nA=1\nB=2\nB=3\n";
    FileWriter w = new FileWriter(f);
    w.write(before);
    w.close();
    Hashtable h = new Hashtable();
    h.put("B", "9");
    h.put("C", "7");
    new KeyPairUpdate(f.getPath()).update(h);
    // Only the first uncommented B line takes 9, and the second B=3 and the #B comment stay as
    // they were. C had no line before, so it is appended last.
    assertEquals("#B=comment\nA=1\nB=9\nB=3\nC=7\n", Utilities.readFileToString(f.getPath()));
    assertEquals(before, Utilities.readFileToString(f.getPath() + ".old"));
    assertFalse(new File(f.getPath() + ".new").exists());
  }
}
