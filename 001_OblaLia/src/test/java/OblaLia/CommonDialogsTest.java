/*
 * Opens the product's small dialogs (the error boxes, the directory input dialog, the splash
 * screen and the text length limiter) and checks what callers read back from them once they close.
 * Modal dialogs are shown from daemon threads through show(), found by title with dialog() and
 * driven by events posted to the event thread; joining the showing thread proves that a dialog
 * returned. Message boxes that the dialogs raise are closed by closeMessage, which also hands back
 * their text.
 */
package OblaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import utilities.TextBoxFormat;

/** The common dialogs that build now open under Xvfb and hand back what callers read. */
public class CommonDialogsTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @After
  public void closeAll() throws Exception
  {
    // Runs after every test so a dialog left open cannot match the next test's title lookup.
    SwingDriver.closeAll();
  }

  /** Waits (at most 10 s) for a showing dialog with this title. */
  private static JDialog dialog(String title) throws InterruptedException
  {
    // 200 polls with 50 ms sleeps give the 10 s limit.
    for (int n = 0; n < 200; n++)
    {
      Window[] all = Window.getWindows();
      for (int i = 0; i < all.length; i++)
        if (all[i] instanceof JDialog && all[i].isShowing() && title.equals(((JDialog) all[i]).getTitle()))
          return (JDialog) all[i];
      Thread.sleep(50);
    }
    throw new AssertionError("no dialog " + title);
  }

  /** Shows a modal dialog from its own thread, as a caller would (setVisible blocks until closed). */
  private static Thread show(final Window w)
  {
    Thread t = new Thread() {
      public void run()
      {
        // On a modal dialog setVisible returns only when it closes, so the end of this thread
        // marks the close; the daemon flag keeps a dialog left open from holding the JVM.
        w.setVisible(true);
      }
    };
    t.setDaemon(true);
    t.start();
    return t;
  }

  private static void later(Runnable r)
  {
    // Posts to the event thread without waiting; callers then poll or join to see the effect.
    SwingUtilities.invokeLater(r);
  }

  /** The error boxes close on a mouse release over their button (a click alone fires no handler). */
  private static void release(final Component b)
  {
    later(new Runnable() {
      public void run()
      {
        // A single left-button release at (5,5) inside the button.
        b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, 5,
            1, false, MouseEvent.BUTTON1));
      }
    });
  }

  private static void click(final AbstractButton b)
  {
    later(new Runnable() {
      public void run()
      {
        // doClick presses and releases the button in code and fires its action listeners, which is
        // how the option and input dialogs are driven.
        b.doClick();
      }
    });
  }

  /** Closes the message box titled so and answers its message. */
  private static String closeMessage(String title) throws InterruptedException
  {
    JDialog box = dialog(title);
    // The message is read before the button is clicked, because the box goes away after that.
    String msg = String.valueOf(SwingDriver.find(box.getContentPane(), JOptionPane.class, null).getMessage());
    click(SwingDriver.find(box.getContentPane(), JButton.class, null));
    return msg;
  }

  @Test(timeout = 30000)
  public void errorBoxesShowTextAndCloseOnTheirButtons() throws Exception
  {
    String error = "The configuration file could not be written because the disk is full. Free some space and try again.";
    JErrorBox box = new JErrorBox(null, "Install error", error, true);
    Thread t = show(box);
    dialog("Install error");
    // The pane holds the text as wrapped by TextBoxFormat.formatAsString with the arguments 55 and
    // 0.
    assertEquals(TextBoxFormat.formatAsString(error, 55, 0), box.JTextPane1.getText());
    release(box.JButton1);
    t.join(10000);
    assertFalse(t.isAlive());
    // isDisplayable false shows the box was disposed, not just hidden.
    assertFalse(box.isDisplayable());

    // The yes/no box: the caller reads which button is selected once it returns.
    JErrorBox_CH ask = new JErrorBox_CH(null, "Replace home", true);
    t = show(ask);
    dialog("Replace home");
    assertEquals("Do you want to continue?", ask.JTextPane1.getText());
    release(ask.JButtonNo);
    t.join(10000);
    assertFalse(t.isAlive());
    assertTrue(ask.JButtonNo.isSelected());
    assertFalse(ask.JButtonYes.isSelected());
  }

  @Test(timeout = 30000)
  public void inputDirectoryDialogAcceptsOnlyAnExistingDirectory() throws Exception
  {
    // As FXConfigPanel opens it: modal, then IsOK() and GetText().
    final InputDirectoryDialog dlg = new InputDirectoryDialog("Trace directory");
    // With the dialog modal, setVisible blocks the thread from show(), so the join below proves
    // that OK closed it.
    dlg.setModal(true);
    Thread t = show(dlg);
    dialog("Trace directory");
    JButton ok = SwingDriver.find(dlg.getContentPane(), JButton.class, "OK");

    dlg.getDirectoryName().setText(new File(tmp.getRoot(), "missing").getPath());
    click(ok);
    // A path that does not exist raises a message box and leaves the dialog open with IsOK still
    // false.
    assertTrue(closeMessage("Directory not found").startsWith("The path you typed is not an existing directory."));
    assertTrue(dlg.isShowing());
    assertFalse(dlg.IsOK());

    String dir = tmp.newFolder("trace").getPath();
    dlg.getDirectoryName().setText(dir);
    click(ok);
    // An existing directory closes the dialog, so the showing thread ends and GetText gives back
    // the typed path.
    t.join(10000);
    assertFalse(t.isAlive());
    assertTrue(dlg.IsOK());
    assertEquals(dir, dlg.GetText());

    // Shown again and cancelled: IsOK() turns false.
    t = show(dlg);
    dialog("Trace directory");
    click(SwingDriver.find(dlg.getContentPane(), JButton.class, "Cancel"));
    t.join(10000);
    assertFalse(dlg.IsOK());
  }

  @Test(timeout = 30000)
  public void splashScreenTakesTheSizeOfItsImage() throws Exception
  {
    File png = new File(tmp.getRoot(), "splash.png");
    // A blank 40 by 30 PNG that the splash screen loads from its path.
    ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
    SplashScreen splash = new SplashScreen(png.getPath(), new Frame());
    splash.loadAndShow();
    assertTrue(splash.isShowing());
    // The window is sized to the image exactly: 40 by 30.
    assertEquals(new Dimension(40, 30), splash.getSize());
    splash.unloadAndNoshow();
    assertFalse(splash.isDisplayable());
  }

  @Test(timeout = 30000)
  public void maxLengthEnforcerStopsTypingAtTheLimit() throws Exception
  {
    JTextField field = new JTextField("abcde");
    // The field already holds 5 characters with a limit of 5, so any further character is over.
    final MaxLengthEnforcer limit = MaxLengthEnforcer.add(field, "Node name", 5);
    // A KEY_TYPED event with an undefined key code and the character 'f', the form Swing gives
    // typed keys.
    final KeyEvent extra = new KeyEvent(field, KeyEvent.KEY_TYPED, 0L, 0, KeyEvent.VK_UNDEFINED, 'f');
    later(new Runnable() {
      public void run()
      {
        // Runs through invokeLater because keyTyped brings up a modal message box, which
        // closeMessage then closes from the test thread.
        limit.keyTyped(extra);
      }
    });
    assertEquals("The field Node name takes at most 5 characters.", closeMessage("Text too long"));
    // A backspace must pass even at the limit, so deleting stays possible.
    final KeyEvent back = new KeyEvent(field, KeyEvent.KEY_TYPED, 0L, 0, KeyEvent.VK_UNDEFINED, '\b');
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run()
      {
        limit.keyTyped(back);
      }
    });
    // Consuming the event is how the extra character is kept out of the field.
    assertTrue(extra.isConsumed());
    assertFalse(back.isConsumed());
  }
}
