package OblaLia;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** Test helper: finds open windows and their components and presses them as a mouse would. */
class SwingDriver
{
  /** Disposes of every window, on the event thread. */
  static void closeAll() throws Exception
  {
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run()
      {
        for (Window w : Window.getWindows())
          w.dispose();
      }
    });
  }

  /** Runs r on its own thread (a modal dialog blocks it) and returns the thread. */
  static Thread open(Runnable r)
  {
    Thread t = new Thread(r);
    t.setDaemon(true);
    t.start();
    return t;
  }

  /** Waits until t ends; fails after 10 s. */
  static void done(Thread t) throws InterruptedException
  {
    t.join(10000);
    if (t.isAlive())
      throw new AssertionError("the dialog did not close");
  }

  /** The showing window of type c; fails after 10 s. */
  static <T extends Window> T window(Class<T> c) throws Exception
  {
    for (int i = 0; i < 200; i++)
    {
      for (Window w : Window.getWindows())
        if (c.isInstance(w) && w.isShowing())
        {
          Thread.sleep(100);
          return c.cast(w);
        }
      Thread.sleep(50);
    }
    throw new AssertionError("no window " + c.getName());
  }

  /** The first component of type c under root whose text is text (any text when null). */
  static <T extends Component> T find(Container root, Class<T> c, String text)
  {
    for (Component k : root.getComponents())
    {
      if (c.isInstance(k) && (text == null
          || (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()))
          || (k instanceof JTextComponent && text.equals(((JTextComponent) k).getText()))))
        return c.cast(k);
      if (k instanceof Container)
      {
        T t = find((Container) k, c, text);
        if (t != null)
          return t;
      }
    }
    return null;
  }

  /**
   * Presses and releases the left mouse button on c, on the event thread; does not wait for the
   * handler, which may open a modal dialog.
   */
  static void press(final Component c) throws Exception
  {
    if (c == null)
      throw new AssertionError("component not found");
    SwingUtilities.invokeLater(new Runnable() {
      public void run()
      {
        long now = System.currentTimeMillis();
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON1_DOWN_MASK, 2, 2, 1, false, MouseEvent.BUTTON1));
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, now, 0, 2, 2, 1, false, MouseEvent.BUTTON1));
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, now, 0, 2, 2, 1, false, MouseEvent.BUTTON1));
      }
    });
    Thread.sleep(300);
  }

  /** Types text into a text component, on the event thread. */
  static void type(final JTextComponent c, final String text) throws Exception
  {
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run()
      {
        c.setText(text);
      }
    });
  }
}
