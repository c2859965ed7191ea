/*
 * Checks foundation classes shared by the jobs: ITMException message lookup, ProcessRunner exit
 * codes and output capture, StringTableModel rows split at commas, TextBoxFormat word wrapping,
 * and RAS trace lines. The trace test swaps the private static output stream and detail level of
 * RAS by reflection. It restores both in a finally block, because that static state is shared with
 * every other caller.
 */
package utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.candle.StringTableModel;
import com.ibm.tivoli.monitoring.install.utils.process.ProcessExecutionResult;
import com.ibm.tivoli.monitoring.install.utils.process.ProcessRunner;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;

import Exceptions.CouldNotReadFile;
import Exceptions.ITMException;
import OblaLia.DBUtils;

/** The rules of the foundation classes that the jobs rest on. */
public class FoundationTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** Users see getLocalizedMessage(): the catalogue text with the parameters, also after a re-wrap. */
  @Test
  public void itmExceptionMessageComesFromTheCatalogue()
  {
    // The id KCIIN0026I is looked up in the message catalogue, and the parameters Port and 5 fill
    // its placeholders.
    ITMException e = new CouldNotReadFile(null, "KCIIN0026I", new Object[] { "Port", new Integer(5) }, 0);
    assertEquals("The field Port takes at most 5 characters.", e.getLocalizedMessage());
    // Wrapping again with the same id and parameters yields the same text from getMessage.
    ITMException wrapped = new ITMException(e, e.getMessageId(), e.getMessageParams(), 0);
    assertEquals(e.getLocalizedMessage(), wrapped.getMessage());
    // An id with no catalogue entry comes back as the id between exclamation marks.
    assertEquals("!KCIIN9999E!", new ITMException(null, "KCIIN9999E", null, -1).getLocalizedMessage());
  }

  @Test
  public void processRunnerGivesExitCodeAndOutput() throws Exception
  {
    File script = tmp.newFile("job.sh");
    FileWriter w = new FileWriter(script);
    w.write("echo out $1\necho err >&2\nexit 3\n");
    w.close();
    // runProcess waits for the command and returns its exit code, with stdout and stderr collected
    // separately.
    ProcessExecutionResult r = ProcessRunner.runProcess("sh " + script.getPath() + " one");
    assertEquals(3, r.getResult());
    assertEquals("out one\n", r.getStdout().toString());
    assertEquals("err\n", r.getStderr().toString());

    // In the background the call returns while the command still runs.
    File mark = new File(tmp.getRoot(), "mark");
    File bg = tmp.newFile("bg.sh");
    w = new FileWriter(bg);
    w.write("sleep 1\ntouch " + mark.getPath() + "\n");
    w.close();
    ProcessRunner.runProcessInBackground("sh " + bg.getPath());
    // The script sleeps one second before touching mark, so mark is absent right after the call.
    // The loop then waits up to five seconds for it.
    assertTrue(!mark.exists());
    for (int i = 0; i < 100 && !mark.exists(); i++)
      Thread.sleep(50);
    assertTrue(mark.exists());
  }

  /** A row goes in as one comma-joined string (ServerPathDialog, RomaNodeDialog). */
  @Test
  public void stringTableModelSplitsRowsAtCommas()
  {
    // The anonymous subclass supplies getColumnCount, here three, matching the three
    // comma-separated fields of each row.
    StringTableModel m = new StringTableModel() {
      public int getColumnCount()
      {
        return 3;
      }
    };
    // A blank third field is kept as a single space, and the empty middle field of host2,,cn=a
    // becomes an empty string.
    m.addRow("host1,1918, ");
    m.addRow("host3,1920,dc=x");
    // insertRowAt puts host2 at index 1, between the two rows added before it.
    m.insertRowAt("host2,,cn=a", 1);
    assertEquals(3, m.getRowCount());
    assertEquals("host2", m.getValueAt(1, 0));
    assertEquals("", m.elementAt(1, 1));
    assertEquals(" ", m.getElementAt(0, 2));
    m.setElementAt("dc=y", 2, 2);
    // Removing row 0 shifts the rows up, so the value set at row 2 is read back at row 1.
    m.removeRow(0);
    assertEquals("dc=y", m.getValueAt(1, 2));
    assertEquals(2, m.getRowCount());
  }

  @Test
  public void textBoxFormatWrapsAtTheWidth()
  {
    String text = "Wrap this message at twenty columns please\nsecond paragraph averyveryverylongwordhere end";
    // Lines break at spaces so none exceeds 20 characters, as "Wrap this message at" is exactly
    // 20. A word longer than the width stays whole on its own line, and the newline in the input
    // starts a new paragraph.
    String wrapped = TextBoxFormat.formatAsString(text, 20, 1);
    assertEquals("Wrap this message at\ntwenty columns\nplease\nsecond paragraph\naveryveryverylongwordhere\nend",
        wrapped);
    // With a last argument of 2, format puts two spaces before each line after the first, where
    // formatAsString with 1 added none.
    assertEquals("Wrap this message at\n  twenty columns\n  please", TextBoxFormat.format(
        "Wrap this message at twenty columns please", 20, 2));
  }

  /** A trace line names the method that traced it, not that method's caller. */
  @Test
  public void traceNamesTheTracedMethod() throws Exception
  {
    // out and traceDetail are private statics of RAS, so they are reached by reflection.
    Field out = RAS.class.getDeclaredField("out");
    Field detail = RAS.class.getDeclaredField("traceDetail");
    out.setAccessible(true);
    detail.setAccessible(true);
    Object wasOut = out.get(null);
    int wasDetail = detail.getInt(null);
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    out.set(null, new PrintStream(buf, true));
    // At detail level 3 the call traces an ENTRY line with its arguments and an EXIT line with its
    // result.
    detail.setInt(null, 3);
    try
    {
      new DBUtils().pidConfirmationCheck(tmp.getRoot().getPath(), "1", "li6263");
    }
    finally
    {
      // Restored in finally so that a failing call does not leave RAS writing into this buffer for
      // later tests.
      out.set(null, wasOut);
      detail.setInt(null, wasDetail);
    }
    String trace = buf.toString();
    // The entry names DBUtils.pidConfirmationCheck itself, with its three arguments in brackets,
    // and the exit records the returned true.
    assertTrue(trace, trace.contains("ENTRY OblaLia.DBUtils.pidConfirmationCheck [" + tmp.getRoot().getPath() + ", 1, li6263]"));
    assertTrue(trace, trace.contains("EXIT OblaLia.DBUtils.pidConfirmationCheck true"));
  }
}
