/*
 * Drives four dialogs through SwingDriver and checks where their answers land. Text typed into
 * JGetUserInput and JHideUserInput ends up in the static Utilities.UserInput. JMQSIBrokers fills
 * JFrame1.mqsi_brokers and JFrame1.Answer, and ResultsDialog shows a file's text. Each test shows
 * its dialog inside a Runnable given to SwingDriver.open, finds the window, types and presses
 * buttons, and calls SwingDriver.done on that thread before asserting. The checks read shared
 * statics in Utilities and JFrame1, so a test first sets any static it depends on, such as
 * JFrame1.CandleHome.
 */
package OblaLia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Dialogs whose results go to Utilities.UserInput and JFrame1.mqsi_brokers, and the results viewer. */
public class UserInputDialogsTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void userInputDialogsLeaveTextOrQuit() throws Exception
  {
    // setVisible runs inside the Runnable passed to SwingDriver.open, which leaves the test thread
    // free to type into and press the dialog that SwingDriver.window finds.
    Thread t = SwingDriver.open(new Runnable() {
      public void run()
      {
        new JGetUserInput(new Frame(), "Name", "", true, 2, 40).setVisible(true);
      }
    });
    JGetUserInput in = SwingDriver.window(JGetUserInput.class);
    SwingDriver.type(in.JInstallChoice, "HUB_1");
    SwingDriver.press(in.JButton1);
    SwingDriver.done(t);
    // The entered text is read from the static Utilities.UserInput rather than from the dialog,
    // and only after SwingDriver.done has returned for the dialog's thread.
    assertEquals("HUB_1", Utilities.UserInput);

    t = SwingDriver.open(new Runnable() {
      public void run()
      {
        new JHideUserInput(new Frame(), "Password", true, 2, 40).setVisible(true);
      }
    });
    JHideUserInput hide = SwingDriver.window(JHideUserInput.class);
    SwingDriver.type(hide.JInstallChoice, "secret");
    SwingDriver.press(hide.JButton1);
    SwingDriver.done(t);
    // The masked dialog reports through the same static, so its answer replaces the name stored by
    // the first dialog.
    assertEquals("secret", Utilities.UserInput);
  }

  @Test
  public void brokerListLoadsAndReturnsBrokers() throws Exception
  {
    File config = tmp.newFolder("config");
    // The broker list is seeded from file names in CandleHome/config of the form
    // <host>_qi_<broker>_##_<agent>.xml. This one gives broker BRK1 with agent AG1, which the
    // dialog shows in its first row.
    new File(config, Utilities.GetHostName() + "_qi_BRK1_##_AG1.xml").createNewFile();
    // CandleHome is a static on JFrame1, so it must point at the temporary root before the dialog
    // is built.
    JFrame1.CandleHome = tmp.getRoot().getPath();
    Thread t = SwingDriver.open(new Runnable() {
      public void run()
      {
        new JMQSIBrokers(new Frame(), false, true);
      }
    });
    JMQSIBrokers b = SwingDriver.window(JMQSIBrokers.class);
    assertEquals("BRK1", b.JBroker1.getText());
    SwingDriver.press(b.JRadioButton2);
    SwingDriver.type(b.JBroker2, "BRK2");
    SwingDriver.type(b.JAgent2, "AG2");
    SwingDriver.press(b.JStartBut);
    SwingDriver.done(t);
    assertTrue(JFrame1.Answer);
    // Each filled row comes back as broker*%*agent, and all six slots are kept, with empty strings
    // for unused rows.
    assertArrayEquals(new String[] { "BRK1*%*AG1", "BRK2*%*AG2", "", "", "", "" }, JFrame1.mqsi_brokers);
  }

  @Test
  public void brokerListOpensWithoutConfigDirectory() throws Exception
  {
    JFrame1.CandleHome = tmp.getRoot().getPath();
    Thread t = SwingDriver.open(new Runnable() {
      public void run()
      {
        new JMQSIBrokers(new Frame(), false, true);
      }
    });
    // With no config folder the dialog still opens, and after cancel all six entries are empty
    // strings.
    SwingDriver.press(SwingDriver.window(JMQSIBrokers.class).JCancelBut);
    SwingDriver.done(t);
    assertArrayEquals(new String[] { "", "", "", "", "", "" }, JFrame1.mqsi_brokers);
  }

  @Test
  public void resultsDialogShowsTheFile() throws Exception
  {
    File res = tmp.newFile("SeedRes.txt");
    FileWriter w = new FileWriter(res);
    w.write("seeded ux\n");
    w.close();
    // The dialog is built on the test thread and only shown inside the Runnable, so the test keeps
    // a reference for reading ResultsText and pressing its close button.
    final ResultsDialog d = new ResultsDialog(res.getPath(), tmp.getRoot().getPath());
    Thread t = SwingDriver.open(new Runnable() {
      public void run()
      {
        d.setVisible(true);
      }
    });
    SwingDriver.window(ResultsDialog.class);
    assertTrue(d.ResultsText.getText().contains("seeded ux"));
    SwingDriver.press(d.ResultsCloseButton);
    SwingDriver.done(t);
  }
}
