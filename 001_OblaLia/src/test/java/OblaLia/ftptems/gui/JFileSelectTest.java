/*
 * Opens JFileSelect on the event thread with local attribute and catalogue files, then drives its
 * dialogs from the test thread. The steps are selecting all, entering FTP credentials, confirming
 * the transfer and reading the report. The helpers poll Swing state with invokeAndWait until a
 * dialog with a given title, button or text is showing, and they click by posting doClick, so the
 * test thread is not held by the dialogs. A loopback FTP server receives the files and records the
 * commands. This lets the tests check the stored contents, the ASCII transfer type, and that a
 * wrong password stores nothing.
 */
package OblaLia.ftptems.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import OblaLia.ftptems.Const;
import OblaLia.ftptems.LoopbackFtp;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The file selection dialog opened as its callers would, driven under Xvfb against a loopback FTP server. */
public class JFileSelectTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private LoopbackFtp ftp;
	private File home, remote;
	/**
	 * volatile because the event thread assigns it inside open, while the test thread reads it in
	 * tearDown and in the check after cancelling the credentials.
	 */
	private volatile JFileSelect dialog;

	@Before
	public void setUp() throws Exception {
		home = tmp.newFolder("itm");
		File ftpHome = tmp.newFolder("ftp");
		remote = new File(ftpHome, "support");
		remote.mkdir();
		ftp = new LoopbackFtp(ftpHome);
	}

	@After
	public void tearDown() throws Exception {
		// dispose runs on the event thread, and only if open got as far as building the dialog.
		if (dialog != null) {
			SwingUtilities.invokeAndWait(() -> dialog.dispose());
		}
		ftp.stop();
	}

	static void write(File f, String text) throws Exception {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.US_ASCII));
	}

	private File attr(String name) {
		return new File(home, "tables/cicatrsq/ATTRLIB/" + name);
	}

	private File cat(String name) {
		return new File(home, "tables/cicatrsq/RKDSCATL/" + name);
	}

	private void open(String[] attrNames, String[] catNames) {
		// invokeLater returns at once, so the test thread stays free to drive the dialog while
		// setVisible runs on the event thread.
		SwingUtilities.invokeLater(() -> {
			dialog = new JFileSelect(null, "Support files", attrNames, catNames, home.getPath());
			dialog.setVisible(true);
		});
	}

	@Test(timeout = 60000)
	public void selectedPairsAreStoredInAsciiUnderShortNames() throws Exception {
		write(attr("klz.atr"), "// 1201011200000 KLZ/06.20.00 = TIV/6.2.0\nattribute lines\n");
		write(cat("klz.cat"), "@KLZ CAT 1201011200000 06.20.00 6.2.0\ncatalog lines\n");
		// kxx_long_name has no remote copy, so it becomes the new pair, stored on the server as
		// gnameatr and gnamecat.
		write(attr("kxx_long_name.atr"), "// 1201011200000 KXX/06.10.00 = ABC/6.1.0\nx\n");
		write(cat("kxx_long_name.cat"), "@KXX CAT 1201011200000 06.10.00 6.1.0\ny\n");
		// klz is already on the server at a lower level: an upgrade next to a new pair
		write(new File(remote, "klzatr"), "// 1101011200000 KLZ/06.10.00 = TIV/6.1.0\n");
		write(new File(remote, "klzcat"), "@KLZ CAT 1101011200000 06.10.00 6.1.0\n");
		open(new String[] { "klz.atr", "kxx_long_name.atr" }, new String[] { "klz.cat", "kxx_long_name.cat" });

		JDialog select = dialogTitled("Support files");
		click(button(select, Const.SELECT_ALL));
		click(button(select, Const.OK));
		enterCredentials("secret");

		JDialog confirm = dialogWithButton(Const.TRANSFER_ALL);
		String status = text(confirm);
		// The confirmation lists both statuses, new and newer-or-equal, before anything is sent.
		assertTrue(status, status.contains(Const.LOCAL_NEW_TRANSFERABLE_YES));
		assertTrue(status, status.contains(Const.LOCAL_NEWER_OR_EQUALS_TRANSFERABLE_YES));
		click(button(confirm, Const.TRANSFER_ALL));

		JDialog result = dialogWithText(Const.TRANSFERING_FILE);
		String report = text(result);
		click(button(result, Const.OK));
		// The main dialog closes once the report is acknowledged, and waitFor returns when it is
		// no longer displayable.
		waitFor(() -> dialog.isDisplayable() ? null : Boolean.TRUE);

		assertFalse(report, report.contains(Const.TRANSFER_COMPLETED_WITH_ERROR));
		// Splitting with limit -1 keeps trailing empty parts, so the number of parts minus one
		// counts every occurrence of the success text. Two pairs of two files give four.
		assertEquals(report, 4, report.split(java.util.regex.Pattern.quote(Const.TRANSFER_SUCCESSFUL), -1).length - 1);
		String[][] stored = { { "klz.atr", "klzatr" }, { "kxx_long_name.atr", "gnameatr" } };
		// Each remote copy, under its short name, must hold the same text as its local file.
		for (String[] s : stored) {
			assertEquals(new String(Files.readAllBytes(attr(s[0]).toPath())),
					new String(Files.readAllBytes(new File(remote, s[1]).toPath())));
			String catName = s[0].replace(".atr", ".cat");
			assertEquals(new String(Files.readAllBytes(cat(catName).toPath())),
					new String(Files.readAllBytes(new File(remote, s[1].replace("atr", "cat")).toPath())));
		}
		// TYPE A shows the files went in ASCII mode, and any MODE command sent must be stream mode
		// S.
		assertTrue(ftp.commands.toString(), ftp.commands.contains("TYPE A"));
		for (String c : ftp.commands) {
			assertFalse(c, c.startsWith("MODE") && !c.equals("MODE S"));
		}
	}

	@Test(timeout = 60000)
	public void wrongPasswordIsReportedAndNothingIsSent() throws Exception {
		write(attr("kux.atr"), "// 1201011200000 KUX/06.20.00 = TIV/6.2.0\n");
		write(cat("kux.cat"), "@KUX CAT 1201011200000 06.20.00 6.2.0\n");
		open(new String[] { "kux.atr" }, new String[] { "kux.cat" });

		JDialog select = dialogTitled("Support files");
		click(button(select, Const.SELECT_ALL));
		click(button(select, Const.OK));
		enterCredentials("wrong");

		JDialog message = waitFor(() -> {
			for (JDialog d : showing()) {
				List<JOptionPane> panes = find(d, JOptionPane.class);
				// The error shows as a JOptionPane whose message equals UNABLE_TO_CONNECT, and its
				// first button dismisses it.
				if (!panes.isEmpty() && Const.UNABLE_TO_CONNECT.equals(panes.get(0).getMessage())) {
					return d;
				}
			}
			return null;
		});
		click(find(message, JButton.class).get(0));
		// the credentials are asked again; the user gives up
		JDialog credentials = dialogTitled(Const.FTP_CREDENTIALS_TITLE);
		click(button(credentials, Const.CANCEL));
		waitFor(() -> credentials.isShowing() ? null : Boolean.TRUE);
		// After the credentials are cancelled, the selection dialog is still showing, so the user
		// can try again or cancel.
		assertTrue(dialog.isShowing());
		click(button(select, Const.CANCEL));
		waitFor(() -> dialog.isDisplayable() ? null : Boolean.TRUE);

		// Nothing reached the server: the support folder is empty and no STOR command was
		// recorded.
		assertEquals(0, remote.list().length);
		for (String c : ftp.commands) {
			assertFalse(c, c.startsWith("STOR"));
		}
	}

	private void enterCredentials(String password) throws Exception {
		JDialog credentials = dialogTitled(Const.FTP_CREDENTIALS_TITLE);
		List<JTextField> fields = find(credentials, JTextField.class);
		// The values go in the order host, user, password and remote folder, matching the
		// depth-first order in which find returns the fields.
		String[] values = { "127.0.0.1", "itm", password, "support" };
		// Text is set on the event thread, which is the thread Swing components are meant to be
		// changed on.
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < values.length; i++) {
				fields.get(i).setText(values[i]);
			}
		});
		click(button(credentials, Const.OK));
	}

	// --- driving the screens from the test thread ---

	static <T> T waitFor(Callable<T> c) throws Exception {
		// Each round evaluates the condition on the event thread through invokeAndWait. A null
		// result means not yet, and the loop sleeps 100 ms and tries again. There is no limit of
		// its own, so the 60-second test timeout ends a wait that never succeeds. An exception
		// from the condition is rethrown wrapped in a RuntimeException.
		while (true) {
			// A one-slot array carries the result out of the lambda, which can only capture
			// effectively final locals.
			T[] box = newBox();
			SwingUtilities.invokeAndWait(() -> {
				try {
					box[0] = c.call();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			if (box[0] != null) {
				return box[0];
			}
			Thread.sleep(100);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> T[] newBox() {
		// A generic array cannot be created directly, so an Object[1] is cast, and the cast is
		// unchecked.
		return (T[]) new Object[1];
	}

	static List<JDialog> showing() {
		List<JDialog> list = new ArrayList<JDialog>();
		// Window.getWindows also returns hidden and disposed windows, so only JDialogs that are
		// showing are kept.
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing()) {
				list.add((JDialog) w);
			}
		}
		return list;
	}

	static JDialog dialogTitled(String title) throws Exception {
		return waitFor(() -> {
			for (JDialog d : showing()) {
				if (title.equals(d.getTitle())) {
					return d;
				}
			}
			return null;
		});
	}

	static JDialog dialogWithButton(String label) throws Exception {
		return waitFor(() -> {
			for (JDialog d : showing()) {
				if (button(d, label) != null) {
					return d;
				}
			}
			return null;
		});
	}

	static JDialog dialogWithText(String part) throws Exception {
		return waitFor(() -> {
			for (JDialog d : showing()) {
				if (text(d).contains(part)) {
					return d;
				}
			}
			return null;
		});
	}

	static String text(Container c) {
		StringBuilder sb = new StringBuilder();
		for (JTextArea a : find(c, JTextArea.class)) {
			sb.append(a.getText()).append('\n');
		}
		return sb.toString();
	}

	/**
	 * Returns the first button, in depth-first component order, whose label equals the given text
	 * exactly, or null if none does.
	 */
	static JButton button(Container c, String label) {
		for (JButton b : find(c, JButton.class)) {
			if (label.equals(b.getText())) {
				return b;
			}
		}
		return null;
	}

	/**
	 * Walks the component tree depth first, adding a match before searching its own children,
	 * since any child that is a Container may hold further matches.
	 */
	static <T> List<T> find(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(find((Container) child, type));
			}
		}
		return found;
	}

	static void click(JButton b) {
		// doClick is posted with invokeLater, so a click that opens a dialog does not hold up the
		// test thread.
		SwingUtilities.invokeLater(() -> b.doClick());
	}
}
