/*
 * Tests InputTextDialog and InputUINTDialog by driving their Swing components from the test
 * thread. ok() types into the dialog's text field on the event thread, clicks OK, closes the
 * JOptionPane a refusal shows, and answers IsOK. find and button search the component tree depth
 * first.
 */
package OblaLia;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The input rules of the dialogs of the file-transfer panel (refused input keeps them open). */
public class InputDialogsTest {

	@Test
	public void textInputRefusesEmptyAndNamesInUseButKeepsItsOwn() throws Exception {
		final InputTextDialog[] d = new InputTextDialog[1];
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			// The current name is "A"; the names in use include a null, which must not break the
			// check.
			d[0] = new InputTextDialog("Name", "A", false, false, new String[] { "A", "B", null }); } });
		// "b" is refused as a name in use, so the comparison ignores case.
		assertFalse(ok(d[0], "b", true));
		assertFalse(ok(d[0], " ", true));
		// The dialog's own current name is accepted although it is in the list.
		assertTrue(ok(d[0], "A", false));
		assertEquals("A", d[0].GetText());
		assertTrue(ok(d[0], "C", false));
		assertEquals("C", d[0].GetText());
		d[0].dispose();
	}

	@Test
	public void numberInputKeepsToItsRange() throws Exception {
		final InputUINTDialog[] d = new InputUINTDialog[1];
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { d[0] = new InputUINTDialog("Size", 1, 4096, 64); } });
		assertFalse(ok(d[0], "0", true));
		assertFalse(ok(d[0], "x", true));
		// 0 and 4097 are refused while 4096 is accepted, so the upper bound is inclusive.
		assertFalse(ok(d[0], "4097", true));
		assertTrue(ok(d[0], "4096", false));
		assertEquals(4096, d[0].GetNum());
		assertEquals("4096", d[0].GetNumAsString());
		d[0].dispose();
	}

	/** Types the text and presses OK; a refusal shows a message, which is closed. */
	static boolean ok(final JDialog d, final String text, boolean refused) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			((JTextField) find(d, JTextField.class)).setText(text); } });
		final AbstractButton ok = button(d, "OK");
		// invokeLater because a refusal opens a modal message that would block invokeAndWait until
		// closed.
		SwingUtilities.invokeLater(new Runnable() { public void run() { ok.doClick(); } });
		if (refused) {
			Window msg = null;
			// Polls up to 200 times 50 ms, about 10 seconds, for a showing window other than d
			// that holds a JOptionPane.
			for (int i = 0; (i < 200) && (msg == null); i++) {
				for (Window w : Window.getWindows())
					if ((w != d) && w.isShowing() && (find((Container) w, JOptionPane.class) != null))
						msg = w;
				Thread.sleep(50);
			}
			assertNotNull(msg);
			final AbstractButton close = button((Container) msg, "OK");
			SwingUtilities.invokeAndWait(new Runnable() { public void run() { close.doClick(); } });
		}
		// An empty task on the event thread lets the click and its results finish before IsOK is
		// read.
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
		// The two dialog types share no type with IsOK, so each is cast.
		return (d instanceof InputTextDialog) ? ((InputTextDialog) d).IsOK() : ((InputUINTDialog) d).IsOK();
	}

	/**
	 * Depth first, answering the first component of type k or null.
	 */
	static Component find(Container c, Class k) {
		for (Component x : c.getComponents()) {
			if (k.isInstance(x))
				return x;
			if (x instanceof Container) {
				Component y = find((Container) x, k);
				if (y != null)
					return y;
			}
		}
		return null;
	}

	/**
	 * Matches the button text exactly; the first match in depth-first order wins.
	 */
	static AbstractButton button(Container c, String text) {
		for (Component x : c.getComponents()) {
			if ((x instanceof AbstractButton) && text.equals(((AbstractButton) x).getText()))
				return (AbstractButton) x;
			if (x instanceof Container) {
				AbstractButton y = button((Container) x, text);
				if (y != null)
					return y;
			}
		}
		return null;
	}
}
