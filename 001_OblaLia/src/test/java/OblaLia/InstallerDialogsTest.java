/*
 * Checks dialogs that share installer state through JFrame1 statics. Each modal dialog is opened
 * on a thread from SwingDriver.open, because showing it blocks until it closes. SwingDriver.window
 * waits for the dialog, a button press closes it, and done joins the thread. Only after the join
 * are the statics read, so the result is whatever the dialog left behind.
 */
package OblaLia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;

import javax.swing.JButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The common dialogs that need the installer state (CommonDialogsTest has the others) open, take input and leave their result where their callers read it. */
public class InstallerDialogsTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void warningBoxesAnswerOkAndCancel() throws Exception
  {
    // Answer is set false first, so a true afterwards can only come from the OK button.
    JFrame1.Answer = false;
    Thread t = SwingDriver.open(new Runnable() {
      public void run()
      {
        // The constructor returns only after a button closes the dialog, which is why it runs on
        // the opened thread.
        new JWarningBox(new Frame(), "Create directory", "The directory does not exist. Create it?", true).dispose();
      }
    });
    SwingDriver.press(SwingDriver.window(JWarningBox.class).JButton1);
    // Joining the thread guarantees the dialog has closed before Answer is read.
    SwingDriver.done(t);
    assertTrue(JFrame1.Answer);

    t = SwingDriver.open(new Runnable() {
      public void run()
      {
        new JWarningBoxWrap(new Frame(), "Warning", "Go on?", true);
      }
    });
    // JButton2 on the wrap variant leaves Answer false.
    SwingDriver.press(SwingDriver.window(JWarningBoxWrap.class).JButton2);
    SwingDriver.done(t);
    assertFalse(JFrame1.Answer);
  }

  @Test
  public void errorBoxWrapClosesWithOk() throws Exception
  {
    Thread t = SwingDriver.open(new Runnable() {
      public void run()
      {
        new JErrorBoxWrap(new Frame(), "Error", "Something failed", true);
      }
    });
    SwingDriver.press(SwingDriver.window(JErrorBoxWrap.class).JButton1);
    SwingDriver.done(t);
  }

  @Test
  public void startChoiceAndDb2Instance() throws Exception
  {
    // StartUM starts true so the test can show that choosing CI clears it.
    JFrame1.StartUM = true;
    Thread t = SwingDriver.open(new Runnable() {
      public void run()
      {
        new JStartUM(new Frame(), false, true);
      }
    });
    JStartUM start = SwingDriver.window(JStartUM.class);
    SwingDriver.press(start.JCheckCI);
    SwingDriver.press(start.JStartBut);
    SwingDriver.done(t);
    assertTrue(JFrame1.StartCI);
    assertFalse(JFrame1.StartUM);

    // The dialog is built on the test thread, so its fields can be reached later. Only setVisible,
    // which blocks, runs on the opened thread.
    final InputDB2Instance db2 = new InputDB2Instance(new Frame(), true);
    t = SwingDriver.open(new Runnable() {
      public void run()
      {
        db2.setVisible(true);
      }
    });
    SwingDriver.window(InputDB2Instance.class);
    // The surrounding spaces are trimmed, so "  db2inst1 " is stored as "db2inst1".
    SwingDriver.type(db2.getTextValue(), "  db2inst1 ");
    SwingDriver.press(SwingDriver.find(db2.getContentPane(), JButton.class, "OK"));
    SwingDriver.done(t);
    assertEquals("db2inst1", JFrame1.DB2Instance);

  }

  @Test
  public void seedListGivesChosenProductsAndListOption() throws Exception
  {
    // Each row holds a code, a name and a Boolean flag.
    Object[] prods = { new Object[] { "ux", "Unix OS", Boolean.FALSE }, new Object[] { "lz", "Linux OS", Boolean.TRUE } };
    final JSeedList1 seed = new JSeedList1(new Frame(), prods, true);
    Thread t = SwingDriver.open(new Runnable() {
      public void run()
      {
        seed.setVisible(true);
      }
    });
    SwingDriver.window(JSeedList1.class);
    SwingDriver.press(seed.jList);       // toggles the first product (row under the pointer)
    SwingDriver.press(seed.JSeedButton);
    SwingDriver.done(t);
    assertTrue(JFrame1.Answer);
    // After the toggle and Seed, both rows come back in the input order.
    assertArrayEquals(prods, seed.getSelectedData());
    assertEquals(1, seed.getDistributionListOption());  // new and installed products: "new only"
    assertFalse(seed.isSkipSdaCheckSelected());
  }

  @Test
  public void browserPathIsSetFromAnExistingFile() throws Exception
  {
    File browser = tmp.newFile("browser");
    // BrowserPath is cleared so the assertion shows that Set wrote it.
    JFrame1.BrowserPath = null;
    JFrame1.CandleHome = tmp.getRoot().getPath();
    final JBrowserPath[] frame = new JBrowserPath[1];
    // This window is not modal, so it is built and shown on the event thread and invokeAndWait
    // returns once it is visible.
    javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
      public void run()
      {
        frame[0] = new JBrowserPath();
        frame[0].setVisible(true);
      }
    });
    SwingDriver.window(JBrowserPath.class);
    SwingDriver.type(frame[0].getJSetBrowserPathTextField(), browser.getPath());
    SwingDriver.press(SwingDriver.find(frame[0].getContentPane(), JButton.class, "Set"));
    JErrorBox confirm = SwingDriver.window(JErrorBox.class);
    // The path is already stored while the confirmation box is still open.
    assertEquals(browser.getPath(), JFrame1.BrowserPath);
    SwingDriver.press(confirm.JButton1);
  }
}
