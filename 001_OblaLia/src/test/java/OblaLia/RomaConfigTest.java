/*
 * Drives the base-layer configuration end to end on one shared copy of the stub home. console runs
 * RomaConfig in a child JVM, feeds the answers on standard input and requires exit code 0 within
 * 120 s. The tests then run in name order: a_ checks what the console wrote, b_ through d_ open
 * the Swing window and its dialogs and check the files they write, and e_ and f_ run the FIX setup
 * and the post-install step. end kills the directory servers started in the home and deletes it.
 * copyHome and the static home are also used by RomaConfigRulesTest.
 */
package OblaLia;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The base-layer configuration jobs on a copy of stubs/install-home: the console run
 * (child JVM, answers on standard input) configures and seeds the directory through the
 * directory-server stand-ins; the later tests use that configured home (the stand-in server keeps
 * running until the end of the class).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RomaConfigTest {

	/**
	 * Static and reassigned by RomaConfigRulesTest.setUp, so read follows whichever copy was set
	 * last.
	 */
	static File home;
	/**
	 * Holds the child's merged output, which serves as the failure message for the exit-code
	 * check.
	 */
	static String out;

	static String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(home, path).toPath()), StandardCharsets.UTF_8);
	}

	static File copyHome() throws Exception {
		File h = Files.createTempDirectory("romahome").toFile();
		// "src/." with cp -a copies the contents of the stub home into the temp directory, hidden
		// entries such as config/.ConfigData included, keeping file modes; the relative path is
		// resolved from the working directory.
		assertEquals(0, new ProcessBuilder("cp", "-a", new File("../stubs/install-home").getAbsolutePath() + "/.", h.getPath())
				.inheritIO().start().waitFor());
		return h;
	}

	/** Ends the stand-in directory servers started on the home (by their PIDs). */
	static void stopServers(File h) throws Exception {
		// "pid=,args=" prints no header, so each line is the PID followed by the command line.
		Process ps = new ProcessBuilder("ps", "-eo", "pid=,args=").start();
		// A server of this home is a line naming both the home path and "kxsserv -p"; trimming
		// removes the padding before the PID so the first space-split field is the PID.
		for (String line : new String(readAll(ps.getInputStream()), StandardCharsets.UTF_8).split("\n"))
			if (line.contains(h.getPath() + "/") && line.contains("kxsserv -p"))
				new ProcessBuilder("kill", line.trim().split(" +")[0]).start().waitFor();
	}

	static byte[] readAll(java.io.InputStream in) throws Exception {
		java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// read returns -1 at end of stream, which ends the loop.
		for (int n; (n = in.read(buf)) > 0;)
			b.write(buf, 0, n);
		return b.toByteArray();
	}

	@BeforeClass
	public static void console() throws Exception {
		home = copyHome();
		// The child uses this JVM's binary and class path; redirectErrorStream merges stderr into
		// stdout so that everything lands in out.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				"OblaLia.RomaConfig", "-l", "-a", "li6263", "-ch", home.getPath()).redirectErrorStream(true).start();
		// node name, MQ client 5.x, queue manager, model queue; directory: standalone, port, domain, y,
		// subnet, admin, password; server list; add the seed objects; FX: host, port, domain, y, subnet; seed
		String answers = "node1\n2\nQM1\n\n1\n1389\nexample.com\ny\n\nmanager\nsecret\n\n1\n\n1389\nexample.com\ny\n\n1\n";
		OutputStream in = p.getOutputStream();
		in.write(answers.getBytes());
		// Closing stdin gives the child end of input after the last answer, so an extra prompt
		// sees end of stream and does not wait for input.
		in.close();
		// The timed waitFor returns false while the child still runs, so a stuck console fails the
		// test instead of hanging it.
		assertTrue(p.waitFor(120, TimeUnit.SECONDS));
		out = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
		assertEquals(out, 0, p.exitValue());
	}

	@AfterClass
	public static void end() throws Exception {
		// The servers are stopped first so nothing still runs from the home when it is deleted.
		stopServers(home);
		new ProcessBuilder("rm", "-rf", home.getPath()).start().waitFor();
	}

	@Test
	public void a_consoleConfiguresTablesScriptsServerAndSeeds() throws Exception {
		String sh = read("li6263/CASP/roma.sh");
		assertTrue(sh, sh.contains("ROOT_DIR=" + home + "/li6263/common ; export ROOT_DIR"));
		assertTrue(sh, sh.contains("KXCNODENAME=node1 ;export KXCNODENAME"));
		assertTrue(read("li6263/CASP/roma.csh").contains("setenv KXCMQQMGR QM1"));
		assertTrue(read("li6263/common/bin/ldapstart").contains("cd " + home + "/li6263/common/bin && ./kxsserv"));
		String cnf = read("li6263/common/bin/kxsserv.cnf");
		assertTrue(cnf, cnf.contains("port 1389") && cnf.contains("suffix dc=example,dc=com"));
		assertTrue(read("config/xs.config").contains("LDAPPORT='1389'"));
		// seeded directory: server object, the MQ client subnet of the node, the file-transfer connector
		String dir = read("li6263/common/ldap/dbb/entries.1389.ldif");
		assertTrue(dir, dir.contains("dn: cn=MQSsubnet,dc=example,dc=com") && dir.contains("objectclass: kxsLdapServer")
				&& dir.contains("dn: cn=FTSample,dc=example,dc=com"));
		assertTrue(dir, dir.contains("transport: kxcmqc"));
		assertTrue(read("logs/ldapcc.log").contains("adding new entry cn=ftsample,dc=example,dc=com"));
		// the running server is recorded as host|xs|PID|None|arch
		assertTrue(read("config/.ConfigData/RunInfo").matches("(?s).*\\|xs\\|\\d+\\|None\\|li6263\\|.*"));
		// the console answer 2 is stored under the spelling the client tests use
		assertTrue(read("config/.ConfigData/kxcenv").contains("|MQVERSION|MQ Client Version 5.x|"));
		assertTrue(read("config/.ConfigData/kxc3env").contains("MQSsubnet|MQQMGR|QM1|"));
		// the answered directory server (port and partition), not the placeholder
		String xm = read("config/xm.config");
		assertTrue(xm, xm.matches("(?s).*LDAPSERVER='ldap://[^:']+:1389/cn=RomaContext,dc=Context,dc=Roma,dc=example,dc=com'.*"));
	}

	@Test
	public void a_lookupOfAnotherPortSkipsTheServerOn1389() throws Exception {
		RomaConfig rc = config();
		DBaseUtils xs = (DBaseUtils) RomaConfig.DBTable.get("xs");
		// With port 389 stored, no server of this home matches, because the only one runs on 1389.
		xs.WriteStuff("LDAPPORT", "389");
		try {
			assertNull(rc.GetLDAPPID());
		} finally {
			// Restoring 1389 in finally keeps the later tests pointed at the running server even
			// if the assertion fails.
			xs.WriteStuff("LDAPPORT", "1389");
		}
		assertNotNull(rc.GetLDAPPID());
	}

	@Test
	public void b_screenOpensTheWindow() throws Exception {
		String dir = System.getProperty("user.dir");
		try {
			// Run in-process with no -l, main opens the frame; user.dir is restored in case main
			// changes it.
			RomaConfig.main(new String[] { "-a", "li6263", "-ch", home.getPath() });
		} finally {
			System.setProperty("user.dir", dir);
		}
		RomaConfigFrame f = (RomaConfigFrame) find(RomaConfigFrame.class);
		assertTrue(f.m_bReconfigure);
		assertTrue(f.m_Settings.getRowCount() > 20);
		// invokeAndWait makes the close complete before isDisplayable is checked.
		run(new Runnable() { public void run() { f.CloseApplication(); } });
		assertFalse(f.isDisplayable());
	}

	/**
	 * A config with products xc, xs, xm, fx and fi built for the real host name, so the running
	 * local server can be found.
	 */
	static RomaConfig config() throws Exception {
		Vector products = new Vector();
		products.addElement("xc");
		products.addElement("xs");
		products.addElement("xm");
		products.addElement("fx");
		products.addElement("fi");
		return new RomaConfig("li6263", Utilities.GetHostName(), home.getPath(), products);
	}

	@Test
	public void c_dialogsOfTheWindowLeaveTheirResults() throws Exception {
		// Action numbers passed to later select the frame's dialogs: 0 environment variables, 1
		// node, 2 MQ subnet, 5 server paths, 6 XML mask, 7 external directory.
		final RomaConfigFrame f = new RomaConfigFrame(true, home.getPath(), config(), "xc");
		// environment variables: add one, edit its value, OK
		later(f, 0);
		final RomaNodeDialog env = (RomaNodeDialog) find(RomaNodeDialog.class);
		final int rows = env.VariableList.getRowCount(); // the node name and directory servers the console set
		// OK without a value keeps the dialog open; Cancel then adds nothing
		click(env.AddButton, false);
		final AddNodeVarDialog none = (AddNodeVarDialog) find(AddNodeVarDialog.class);
		run(new Runnable() { public void run() { none.getVariable().setSelectedIndex(0); } });
		click(button(none, "OK"), true);
		assertTrue(none.isVisible());
		click(button(none, "Cancel"), true);
		// An empty invokeAndWait lets the events already queued run first, so the Cancel click has
		// been handled before the row count is read.
		run(new Runnable() { public void run() { } });
		assertEquals(rows, env.VariableList.getRowCount());
		click(env.AddButton, false);
		final AddNodeVarDialog add = (AddNodeVarDialog) find(AddNodeVarDialog.class);
		run(new Runnable() { public void run() {
			for (int i = 0; i < add.getVariable().getItemCount(); i++)
				if (((String) add.getVariable().getItemAt(i)).startsWith("KXCTRACE"))
					add.getVariable().setSelectedIndex(i);
			add.getValue().setText("ERROR"); } });
		click(button(add, "OK"), true);
		// The added variable is appended, so it sits at row index rows.
		run(new Runnable() { public void run() { env.VariableList.setRowSelectionInterval(rows, rows); } });
		click(env.EditButton, false);
		final EditNodeVarDialog edit = (EditNodeVarDialog) find(EditNodeVarDialog.class);
		// setText fills the first text field found in the edit dialog.
		setText(edit, "ALL");
		click(button(edit, "OK"), true);
		click(env.OKButton, true);
		waitGone(env);
		assertTrue(read("config/.ConfigData/kxc2env").contains("|KXCTRACE|ALL|"));
		assertTrue(read("li6263/CASP/roma.sh").contains("KXCTRACE=ALL ;export KXCTRACE"));
		assertTrue(read("li6263/CASP/roma.sh").contains("KXCNODENAME=node1 ;export KXCNODENAME"));
		// the directory server URL holds commas: OK keeps it whole
		assertTrue(read("li6263/CASP/roma.sh").contains("dc=Roma,dc=example,dc=com ;export KXCDIR"));

		// create a node: it is seeded into the running directory
		later(f, 1);
		final RomaNodeDialog node = (RomaNodeDialog) find(RomaNodeDialog.class);
		run(new Runnable() { public void run() { node.NodeName.setText("node7"); node.NodeDescription.setText("seventh"); } });
		click(node.OKButton, false);
		// The question after OK appears as a JDialog holding a JOptionPane; answering No still
		// seeds node7 into the directory.
		Window ask = find(javax.swing.JDialog.class, JOptionPane.class);
		click(button(ask, "No"), true);
		waitGone(node);
		assertTrue(read("li6263/common/ldap/dbb/entries.1389.ldif").contains("dn: cn=node7,dc=example,dc=com\nobjectclass: Node"));

		// MQ subnet: make a new client subnet and choose it
		later(f, 2);
		final MQSubnetDialog mq = (MQSubnetDialog) find(MQSubnetDialog.class);
		// the stored queue manager is shown (and so kept by OK) though no local one is listed
		assertEquals("QM1", mq.QMgrList.getSelectedItem());
		click(mq.NewButton, false);
		final SubnetDialog sd = (SubnetDialog) find(SubnetDialog.class);
		run(new Runnable() { public void run() { sd.SubnetName.setText("MQS2"); } });
		click(button(sd, "OK"), true);
		// The version is chosen after the new subnet is created and selected, so OK stores it for
		// MQS2.
		run(new Runnable() { public void run() { RomaConfigFrame.SetComboBoxItem(mq.VersionList, "MQ Client Version 5.x"); } });
		assertEquals("MQS2", mq.SubnetList.getSelectedItem());
		click(mq.OKButton, true);
		waitGone(mq);
		String xc1 = read("config/.ConfigData/kxc1env");
		assertTrue(xc1, xc1.contains("|SUBNET|MQS2|") && xc1.contains("|MQC_SUBNET|MQS2|") && xc1.contains("|TRANS_SERVICE|kxcmqc|"));
		assertTrue(read("config/.ConfigData/kxc3env").contains("MQS2|MQVERSION|MQ Client Version 5.x|"));

		// server paths: OK keeps the listed servers, written where RomaConfig reads them
		later(f, 5);
		ServerPathDialog sp = (ServerPathDialog) find(ServerPathDialog.class);
		click(sp.OKButton, true);
		waitGone(sp);
		String server = ((DBaseUtils) RomaConfig.DBTable.get("xc")).ReadValue("LDAPSERVER");
		assertTrue(server, server.startsWith("ldap://"));
		// The server read back from table xc must also appear as KXCDIR in the node environment.
		assertTrue(read("config/.ConfigData/kxc2env").contains("|KXCDIR|" + server + "|"));

		// XML mask
		later(f, 6);
		final XMLMaskDialog mask = (XMLMaskDialog) find(XMLMaskDialog.class);
		run(new Runnable() { public void run() { mask.Namespace.setText("urn:a"); mask.MessageFormat.setText("fmt"); } });
		click(mask.ApplyButton, true);
		waitGone(mask);
		assertTrue(read("config/.ConfigData/kxmenv").contains("|XMLMASK|-ns \"urn:a\" -mf \"fmt\"|"));
		assertTrue(read("config/xm.config"), read("config/xm.config").contains("XMLMASK='-ns \"urn:a\" -mf \"fmt\"'"));

		// external directory settings
		later(f, 7);
		final ConfigureTepsLDAPDialog ext = (ConfigureTepsLDAPDialog) find(ConfigureTepsLDAPDialog.class);
		run(new Runnable() { public void run() { ext.setLDAPHostName("dirhost"); ext.setLDAPPort("1636"); ext.setLDAPDNBaseEntry("o=corp");
			ext.setLDAPBindID("cn=admin"); ext.setLDAPBindPassword("pw"); ext.setLDAPRoot("o=corp"); } });
		click(button(ext, "OK"), true);
		waitGone(ext);
		xc1 = read("config/.ConfigData/kxc1env");
		assertTrue(xc1, xc1.contains("|KXCEXTHOST|dirhost|") && xc1.contains("|KXCEXTBINDID|cn=admin|")
				&& xc1.contains("|KXCEXTBINDPW|" + Cipher.enCipher("pw", 1216) + "|"));
		assertTrue(read("config/.ConfigData/kxcenv").contains("|LDAPSERVER|ldap://dirhost:1636/o=corp|"));
		assertTrue(read("li6263/CASP/roma.sh").contains("KXCDIR=ldap://dirhost:1636/o=corp ;export KXCDIR"));
		run(new Runnable() { public void run() { f.CloseApplication(); } });
	}

	@Test
	public void d_fileTransferPanelAppliesEditedParameters() throws Exception {
		final RomaConfigFrame f = new RomaConfigFrame(true, home.getPath(), config(), "fx");
		final FileTransferTree tree = f.m_FXPanel.getFXTree();
		// The tree positions follow the sample connector: child 3 holds the parameters, 12 of them
		// is Expiry, 3 is OverwriteFiles, and child 2 is the client.
		FTToolTipTreeNode root = (FTToolTipTreeNode) ((DefaultTreeModel) tree.getModel()).getRoot();
		final FTToolTipTreeNode conn = (FTToolTipTreeNode) root.getChildAt(0);
		assertEquals("FTSample", conn.toString());
		FTToolTipTreeNode parms = (FTToolTipTreeNode) conn.getChildAt(3);
		final FTToolTipTreeNode expiry = (FTToolTipTreeNode) parms.getChildAt(12);
		assertEquals("Expiry=0", expiry.toString());
		// "Set to default" keeps a Yes parameter that has its default
		final FTToolTipTreeNode overwrite = (FTToolTipTreeNode) parms.getChildAt(3);
		run(new Runnable() { public void run() { f.m_FXPanel.OnParmDefault(overwrite, (FTNodeData) overwrite.getUserObject()); } });
		assertEquals("OverwriteFiles=Yes", overwrite.toString());
		// a number out of range is refused, then 60 is taken
		SwingUtilities.invokeLater(new Runnable() { public void run() {
			f.m_FXPanel.EditParm(expiry, (FTNodeData) expiry.getUserObject()); } });
		InputUINTDialog num = (InputUINTDialog) find(InputUINTDialog.class);
		// 99999999 exceeds the UINT range, so OK shows an error message; OK on that message
		// returns to the still-visible input dialog.
		setText(num, "99999999");
		click(button(num, "OK"), false);
		click(button(find(javax.swing.JDialog.class, JOptionPane.class), "OK"), true);
		assertTrue(num.isVisible());
		setText(num, "60");
		click(button(num, "OK"), true);
		waitGone(num);
		// rename the client
		final FTToolTipTreeNode client = (FTToolTipTreeNode) conn.getChildAt(2);
		SwingUtilities.invokeLater(new Runnable() { public void run() {
			f.m_FXPanel.EditConnectorClientName(client, (FTNodeData) client.getUserObject()); } });
		InputTextDialog text = (InputTextDialog) find(InputTextDialog.class);
		setText(text, "FTMyClient");
		click(button(text, "OK"), true);
		waitGone(text);
		// a parameter that failed to load moves no other one to its key
		run(new Runnable() { public void run() { ((DefaultTreeModel) tree.getModel()).removeNodeFromParent(overwrite); } });
		click(f.m_FXPanel.getFXApply(), true);
		// The stored record keeps its name, type and range fields, and only the third field
		// becomes 60.
		assertTrue(read("config/.ConfigData/kfx1env").contains("FTSample|FT_EXPIRY|Expiry#UINT#60#0#86400#"));
		String xc1 = read("config/.ConfigData/kxc1env");
		// Apply also copies the edited values into xc1 as name=value.
		assertTrue(xc1, xc1.contains("|FT_EXPIRY|Expiry=60|") && xc1.contains("|FT_CLIENT|FTMyClient|"));
		run(new Runnable() { public void run() { f.CloseApplication(); } });
	}

	@Test
	public void e_fixConnectorSetupFillsSamplesAndImports() throws Exception {
		RomaConfig rc = config();
		java.io.InputStream stdin = System.in;
		System.setIn(new java.io.ByteArrayInputStream(new byte[0])); // every prompt takes its default
		try {
			rc.CommandLineConfigureFI(false);
		} finally {
			// Restored in finally so later code in this JVM reads the real standard input.
			System.setIn(stdin);
		}
		String ini = read("li6263/common/toolkit/samples/FIX/source/FIXConnector1.ini");
		// The regex fails if any |NAME| placeholder is left in the generated ini.
		assertTrue(ini, ini.contains("Name=FIXConnector1") && !ini.matches("(?s).*\\|[A-Z_]+\\|.*"));
		String imports = read("li6263/common/ldap/dbb/imports.1389");
		assertTrue(imports, imports.contains("kfis1.mdr") && imports.contains("FIX4-2.mdr"));
		assertTrue(read("li6263/common/ldap/dbb/entries.1389.ldif").contains("dn: cn=FIXConnector1,"));
	}

	@Test
	public void f_postInstallCopiesTheOldDirectoryAndRunsThePreConfigScript() throws Exception {
		File h = copyHome();
		// An old directory layout under roma/li6263/ldap/bin, in a separate home so the shared one
		// is untouched.
		File old = new File(h, "roma/li6263/ldap/bin");
		old.mkdirs();
		Files.write(new File(old, "id2entry.dbb").toPath(), "old entries".getBytes());
		Files.write(new File(old, "NEXTID").toPath(), "42".getBytes());
		new File(h, "old_registry").mkdir();
		// ver = 310 in the old registry file becomes oldVersion.
		Files.write(new File(h, "old_registry/xsli6263.ver").toPath(), "desc = old\nver = 310\n".getBytes());
		// The pre-config script records its two arguments, which the assertion expects to be the
		// home and the architecture.
		Files.write(new File(h, "bin/.eBP_PreConfig.sh").toPath(), "#!/bin/sh\necho \"$1 $2\" > \"$1/tmp/preconfig.out\"\n".getBytes());
		Vector products = new Vector();
		products.addElement("xs");
		RomaConfig rc = new RomaConfig("li6263", "host1", h.getPath(), products);
		rc.RomaPostInstall(new ProductDB(h.getPath()));
		assertEquals(320, RomaConfig.curVersion);
		assertEquals(310, RomaConfig.oldVersion);
		assertEquals("old entries", new String(Files.readAllBytes(new File(h, "li6263/common/ldap/dbb/id2entry.dbb").toPath())));
		assertEquals("42", new String(Files.readAllBytes(new File(h, "li6263/common/CASPBackup/NEXTID").toPath())));
		assertEquals(h + " li6263\n", new String(Files.readAllBytes(new File(h, "tmp/preconfig.out").toPath())));
		// The static versions are reset so they do not carry over into other tests in this JVM.
		RomaConfig.oldVersion = RomaConfig.curVersion = 0;
		new ProcessBuilder("rm", "-rf", h.getPath()).start().waitFor();
	}

	// ---- driving the windows (every wait is bounded)

	static void run(Runnable r) throws Exception {
		// Runs r on the event thread and waits for it to finish.
		SwingUtilities.invokeAndWait(r);
	}

	/**
	 * started counts actions queued by later and done counts those that returned; each is written
	 * by only one thread, and volatile lets the test thread see done.
	 */
	static volatile int started, done;

	/** Opens the dialog of a window button; waitGone then also waits for the button's work. */
	static void later(final RomaConfigFrame f, final int action) {
		// Counted before queueing so waitGone cannot see done catch up too early.
		started++;
		SwingUtilities.invokeLater(new Runnable() { public void run() { f.DoAction(action); done++; } });
	}

	static void click(final AbstractButton b, boolean wait) throws Exception {
		Runnable r = new Runnable() { public void run() { b.doClick(); } };
		// Callers pass false when the click opens a modal dialog, since waiting would block until
		// that dialog closed.
		if (wait)
			run(r);
		else
			SwingUtilities.invokeLater(r);
	}

	static Window find(Class c) throws Exception {
		return find(c, null);
	}

	/** The showing window of the class (holding a component of the given class, when given). */
	static Window find(Class c, Class holding) throws Exception {
		// 300 rounds of 50 ms bound the search to about 15 s.
		for (int i = 0; i < 300; i++) {
			for (Window w : Window.getWindows())
				if (c.isInstance(w) && w.isShowing() && ((holding == null) || (component(w, holding) != null)))
					return w;
			Thread.sleep(50);
		}
		throw new AssertionError("no window " + c.getName());
	}

	static void waitGone(Window w) throws Exception {
		// Up to 600 × 50 ms, about 30 s, waiting for the window to close and for every queued
		// DoAction to finish.
		for (int i = 0; (i < 600) && (w.isShowing() || (done < started)); i++)
			Thread.sleep(50);
		assertFalse(w.isShowing());
		assertEquals(started, done);
	}

	/**
	 * Depth-first search over nested containers; returns the first match, or null if there is
	 * none.
	 */
	static Component component(Container c, Class k) {
		for (Component x : c.getComponents()) {
			if (k.isInstance(x))
				return x;
			if (x instanceof Container) {
				Component y = component((Container) x, k);
				if (y != null)
					return y;
			}
		}
		return null;
	}

	/**
	 * Fails with the container in the message instead of returning null.
	 */
	static AbstractButton button(Container c, String text) {
		AbstractButton b = findButton(c, text);
		if (b == null)
			throw new AssertionError("no button " + text + " in " + c);
		return b;
	}

	/**
	 * Depth-first search matching the exact button text.
	 */
	static AbstractButton findButton(Container c, String text) {
		for (Component x : c.getComponents()) {
			if ((x instanceof AbstractButton) && text.equals(((AbstractButton) x).getText()))
				return (AbstractButton) x;
			if (x instanceof Container) {
				AbstractButton y = findButton((Container) x, text);
				if (y != null)
					return y;
			}
		}
		return null;
	}

	static void setText(final Container c, final String text) throws Exception {
		// Fills the first JTextField found depth-first in c, on the event thread.
		run(new Runnable() { public void run() { ((javax.swing.JTextField) component(c, javax.swing.JTextField.class)).setText(text); } });
	}
}
