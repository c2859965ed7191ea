/*
 * Tests that gskSetkey.getKey reads a key from System.in, swapped here for prepared input, and
 * refuses bad keys until a good one or an empty line arrives. The key is then written through
 * setKey, and CRYPTO can encrypt with the keyfile it names. Both streams are restored in finally
 * so later tests get the real console.
 */
package OblaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import candle.kjr.util.CRYPTO;

/** gskSetkey reads a key at the console and writes the key files through CRYPTO. */
public class GskSetkeyTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void readsKeyAtConsoleAndWritesKeyFiles() throws Exception
  {
    String key = "0123456789abcdef0123456789abcdef";
    InputStream in = System.in;
    PrintStream out = System.out;
    ByteArrayOutputStream shown = new ByteArrayOutputStream();
    try
    {
      // too short, then a forbidden character, then a good key
      System.setIn(new ByteArrayInputStream(("short\n0123456789abcdef0123456789abcde$\n" + key + "\n").getBytes()));
      System.setOut(new PrintStream(shown, true));
      assertEquals(key, gskSetkey.getKey());
      File home = tmp.newFolder("home");
      // Writes keyfiles/default.key under the home given.
      gskSetkey.setKey(home.getPath(), key);
      assertTrue(new File(home, "keyfiles/default.key").isFile());
      // Encryption now names the default keyfile in its prefix.
      String enc = CRYPTO.encrypt("secret".getBytes("UTF-8"), "AES256", "default");
      assertTrue(enc.startsWith("{AES256:keyfile:default}"));
    }
    finally
    {
      System.setIn(in);
      System.setOut(out);
    }
    String text = shown.toString();
    // Counting the pieces of a split gives the number of refusals: 2, one for the short key and
    // one for the "$".
    assertEquals(2, text.split("The key must be 32 characters", -1).length - 1);
    assertTrue(text.contains(tmp.getRoot().getPath()));
  }

  @Test
  public void emptyInputTakesTheDefaultKey()
  {
    InputStream in = System.in;
    try
    {
      // An empty line takes DEFAULT_ENCRYPTION_KEY instead of asking again.
      System.setIn(new ByteArrayInputStream("\n".getBytes()));
      assertEquals(gskSetkey.DEFAULT_ENCRYPTION_KEY, gskSetkey.getKey());
    }
    finally
    {
      System.setIn(in);
    }
  }
}
