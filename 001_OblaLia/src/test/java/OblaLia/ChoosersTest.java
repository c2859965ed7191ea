/*
 * Drives the install home chooser (JInitializer) and the help browser chooser (JBrowserPath)
 * through real Swing windows. Each test finds a window by its catalogue title with the polling
 * window() helper, sets text fields on the event thread and presses buttons by dispatching a mouse
 * release. Results are read back from the static JFrame1.CandleHome and JFrame1.BrowserPath
 * fields, which the tests reset first, and from files that small shell scripts write. The media
 * installer case runs its user class in a separate JVM through HomeCopy.java, then checks the exit
 * code and the argument file the script left in the new home.
 */
package OblaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static OblaLia.HomeCopy.read;
import static OblaLia.HomeCopy.write;
import static OblaLia.SwingDriver.find;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The install home chooser and the help browser chooser. */
public class ChoosersTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Resolved against the working directory of the test run; it supplies the ninstall.sh script
   * that is copied into the media folder.
   */
  static final File STUBS = new File("../stubs");

  @After
  public void closeAll() throws Exception
  {
    // Runs after every test, pass or fail, so windows a test left open cannot match the title
    // lookups of the next test.
    SwingDriver.closeAll();
  }

  // ---------------------------------------------------------------- helpers

  static Window window(String title) throws InterruptedException
  {
    // Polls up to 300 times with 50 ms sleeps, about 15 s in all, before failing with an
    // AssertionError that names the title.
    for (int n = 0; n < 300; n++)
    {
      for (Window w : Window.getWindows())
      {
        // Only dialogs and frames carry a title here; any other window gives null, which never
        // equals the title.
        String t = (w instanceof JDialog) ? ((JDialog) w).getTitle() : (w instanceof Frame) ? ((Frame) w).getTitle() : null;
        // The isShowing check skips windows that exist but are not on screen, so a disposed dialog
        // with the same title is not returned.
        if (w.isShowing() && title.equals(t))
          return w;
      }
      Thread.sleep(50);
    }
    throw new AssertionError("no window " + title);
  }

  /** The buttons of these screens react to the mouse release, not to an action. */
  static void release(final Component c) throws Exception
  {
    // The event goes through invokeLater, so release returns before the handler has run; callers
    // then wait for the window the press brings up.
    SwingUtilities.invokeLater(new Runnable() {
      public void run()
      {
        // A single left-button release at (2,2) inside the component, the event these screens'
        // handlers act on.
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 2, 2, 1, false, MouseEvent.BUTTON1));
      }
    });
  }

  // ---------------------------------------------------------------- home chooser

  @Test(timeout = 90000)
  public void initializerRunsTheMediaInstallerWithTheChosenHome() throws Exception
  {
    File media = tmp.newFolder("media");
    // The copy gets the executable bit next, because the initializer starts the script directly.
    Files.copy(new File(STUBS, "media/ninstall.sh").toPath(), new File(media, "ninstall.sh").toPath());
    new File(media, "ninstall.sh").setExecutable(true);
    // newhome does not exist yet, which is what brings up the create-home warning box.
    File h = new File(tmp.getRoot(), "newhome");
    // Runs InitializerUser.main in a new JVM with the media folder and the home path as its two
    // arguments; r.code is its exit status and r.output is used as the assertion message.
    HomeCopy.Run r = HomeCopy.java(null, "", "OblaLia.ChoosersTest$InitializerUser", media.getPath(), h.getPath());
    assertEquals(r.output, 0, r.code);
    // the missing home was made (the warning box answered OK) and handed to the media installer
    assertEquals("-h " + h + " -d " + media + "\n", read(new File(h, "ninstall.args")));
  }

  /** Runs "JInitializer -cd <media>" as a user would: types the home and presses Set. */
  public static class InitializerUser
  {
    public static void main(final String[] args) throws Exception
    {
      new Thread() {
        public void run()
        {
          // The initializer runs on its own thread so that this thread can go on to find the
          // dialog and press its buttons.
          JInitializer.main(new String[] {"-cd", args[0]});
        }
      }.start();
      final JInitializer dialog = (JInitializer) window(Messages.getString("LKCIIN0529"));
      // invokeAndWait ensures the home is in the field before the release on Set is queued.
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run()
        {
          dialog.getJInitCandleHomeTextField().setText(args[1]);
        }
      });
      release(find(dialog, AbstractButton.class, Messages.getString("LKCIIN0521")));
      // the home does not exist yet: the warning box asks to create it
      JDialog warn = (JDialog) window(Messages.getString("LKCIIN0524"));
      release(find(warn, AbstractButton.class, Messages.getString("LKCIIN0558")));
      // Keeps main from returning for 60 s; the outer test allows 90 s for the whole run.
      Thread.sleep(60000);
    }
  }

  @Test(timeout = 60000)
  public void initializerRefusesAFileAndHandsBackADirectory() throws Exception
  {
    final File file = tmp.newFile("not-a-home");
    final File dir = tmp.newFolder("a-home");
    // CandleHome is static, so it is cleared first; the null check after the refusal then shows
    // that nothing was set.
    JFrame1.CandleHome = null;
    SwingUtilities.invokeLater(new Runnable() {
      public void run()
      {
        // The dialog is built and shown on the event thread through invokeLater, so this thread is
        // not held while the dialog is open.
        new JInitializer(new Frame(), true, false).setVisible(true);
      }
    });
    final JInitializer dialog = (JInitializer) window(Messages.getString("LKCIIN0529"));
    final AbstractButton set = find(dialog, AbstractButton.class, Messages.getString("LKCIIN0521"));
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run()
      {
        dialog.getJInitCandleHomeTextField().setText(file.getPath());
      }
    });
    release(set);
    // A file path brings up the error window; disposing of it hands control back to the
    // initializer dialog, which must still be showing.
    Window error = window(Messages.getString("LKCIIN0523"));
    error.dispose();
    assertEquals(null, JFrame1.CandleHome);
    assertTrue(dialog.isShowing());

    SwingUtilities.invokeAndWait(new Runnable() {
      public void run()
      {
        dialog.getJInitCandleHomeTextField().setText(dir.getPath());
      }
    });
    release(set);
    // Polls up to 100 times by 50 ms, about 5 s, for the dialog to close once a directory has been
    // set.
    for (int n = 0; n < 100 && dialog.isShowing(); n++)
      Thread.sleep(50);
    assertEquals(dir.getPath(), JFrame1.CandleHome);
    assertFalse(dialog.isShowing());
  }

  // ---------------------------------------------------------------- help browser

  @Test(timeout = 60000)
  public void browserPathIsSetAndHelpOpensWithIt() throws Exception
  {
    File log = new File(tmp.getRoot(), "browser.log");
    // a browser stand-in: no browser runs yet, so "-remote" fails and a new one is started
    final File browser = new File(tmp.getRoot(), "browser");
    // The script appends its arguments as one log line per call and exits 1 when the first
    // argument is -remote, 0 otherwise.
    write(browser, "#!/bin/sh\necho \"$@\" >> " + log + "\n[ \"$1\" = -remote ] && exit 1\nexit 0\n");
    browser.setExecutable(true);
    JFrame1.BrowserPath = null;
    // With the temporary root as home, the help page resolves to root/HTML/index.html, the path
    // asserted at the end.
    JFrame1.CandleHome = tmp.getRoot().getPath();

    SwingUtilities.invokeAndWait(new Runnable() {
      public void run()
      {
        new JBrowserPath().setVisible(true);
      }
    });
    final JBrowserPath frame = (JBrowserPath) window(Messages.getString("LKCIIN0117"));
    final AbstractButton set = find(frame, AbstractButton.class, Messages.getString("LKCIIN0107"));
    // a folder is refused
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run()
      {
        // The script's parent is a directory, which the chooser must refuse with its error window.
        frame.getJSetBrowserPathTextField().setText(browser.getParent());
      }
    });
    release(set);
    window(Messages.getString("LKCIIN0109")).dispose();
    assertEquals(null, JFrame1.BrowserPath);

    SwingUtilities.invokeAndWait(new Runnable() {
      public void run()
      {
        frame.getJSetBrowserPathTextField().setText(browser.getPath());
      }
    });
    release(set);
    window(Messages.getString("LKCIIN0110")).dispose();
    assertEquals(browser.getPath(), JFrame1.BrowserPath);

    new HelpWindow().change("index.html");
    // Waits up to about 5 s for two log lines, because the log is written by another process while
    // this thread goes on.
    for (int n = 0; n < 100 && (!log.exists() || read(log).split("\n").length < 2); n++)
      Thread.sleep(50);
    String page = tmp.getRoot() + "/HTML/index.html";
    // The first line is the -remote attempt with openURL(page); after that call exits 1, the
    // second line is the bare page path.
    assertEquals("-remote openURL(" + page + ")\n" + page + "\n", read(log));
  }
}
