/*
 * Builds one temporary home per class and runs the secure-messaging configuration against it in
 * several ways. Tests run in name order a to g, so each one sees the files and the directory
 * server left by the tests before it. The @BeforeClass method copies the install home, adjusts its
 * registry and runs the console job in a child JVM with answers piped to standard input, keeping
 * that output in out. The helpers read and write files under home, start child JVMs and find the
 * server PID in RunInfo. @AfterClass kills that PID and deletes the home.
 */
package OblaLia;

import static org.junit.Assert.*;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The secure-messaging configuration job on a copy of stubs/install-home where the bx
 * product stands in for xm: the console run (child JVM, answers on standard input) writes the MQ
 * files, starts the stand-in directory server and seeds it; the screen, key conversion and
 * post-install tests then use that home. The server is stopped by its PID at the end.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MQSecureConfigTest {

	static File home;
	static String out;
	/**
	 * Picks a port in 20000..28999, so repeated or parallel runs are less likely to meet a port
	 * already in use. Test b also uses this port plus one.
	 */
	static String port = String.valueOf(20000 + new java.util.Random().nextInt(9000));

	/**
	 * Paths are relative to home, and the text is read as UTF-8.
	 */
	static String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(home, path).toPath()), StandardCharsets.UTF_8);
	}

	static void write(String path, String text) throws Exception {
		File f = new File(home, path);
		// Creates missing parent folders, so nested paths such as registry/... can be written in a
		// fresh copy.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	static Process java(String... args) throws Exception {
		// The three fixed slots hold the running JVM's java binary and this test's class path, so
		// the child loads the same classes. The caller's arguments follow them.
		String[] cmd = new String[args.length + 3];
		cmd[0] = System.getProperty("java.home") + "/bin/java";
		cmd[1] = "-cp";
		cmd[2] = System.getProperty("java.class.path");
		System.arraycopy(args, 0, cmd, 3, args.length);
		// Standard error is merged into standard output, so the text that run returns holds both
		// streams.
		return new ProcessBuilder(cmd).redirectErrorStream(true).start();
	}

	/**
	 * All answers are written and stdin is closed before the wait, so the child reaches end of
	 * input instead of waiting for more. The child must exit within 120 seconds, and only then is
	 * its output collected.
	 */
	static String run(Process p, String answers) throws Exception {
		OutputStream in = p.getOutputStream();
		in.write(answers.getBytes());
		in.close();
		assertTrue(p.waitFor(120, TimeUnit.SECONDS));
		java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Copies the output in 4 KB blocks until the end of the stream.
		for (int n; (n = p.getInputStream().read(buf)) > 0;)
			b.write(buf, 0, n);
		return new String(b.toByteArray(), StandardCharsets.UTF_8);
	}

	/** PID of the recorded directory server (RunInfo host|xs|PID|None|arch), or null. */
	static String serverPid() throws Exception {
		// Takes the digits between |xs| and the next bar of the first match. For example,
		// host|xs|1234|None|li6263| gives 1234.
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\|xs\\|(\\d+)\\|").matcher(read("config/.ConfigData/RunInfo"));
		return m.find() ? m.group(1) : null;
	}

	static boolean running(String pid) {
		// Relies on Linux /proc, where a live process has a /proc/<pid> folder. A null PID counts
		// as not running.
		return (pid != null) && new File("/proc/" + pid).exists();
	}

	@BeforeClass
	public static void console() throws Exception {
		home = Files.createTempDirectory("mqshome").toFile();
		// The trailing /. makes cp copy the contents, hidden folders such as config/.ConfigData
		// included, into home. The copy must exit with 0. The ../stubs path is resolved against
		// the working directory.
		assertEquals(0, new ProcessBuilder("cp", "-a", new File("../stubs/install-home").getAbsolutePath() + "/.", home.getPath())
				.inheritIO().start().waitFor());
		new File(home, "registry/xmli6263.ver").delete();
		write("registry/bxli6263.ver", "desc = Broker\nver = 320\nrunArch = li6263\n");
		// APPEND keeps the copied rows and adds only the bx row.
		Files.write(new File(home, "registry/ProductData.tbl").toPath(), "bx|Broker|roma|\n".getBytes(), java.nio.file.StandardOpenOption.APPEND);
		// the base layer already runs over TIB: its subnet becomes the default of the directory prompts
		write("config/.ConfigData/kxcenv", "FIELDSEP=|\n" + Utilities.GetHostName() + "|TRANSPORT|TIB|\n");
		// MQ: queue manager, directory port, key directory; directory: type, port, domain, QDM, subnet,
		// administrator, password; seed objects: 1 (add)
		out = run(java("OblaLia.MQSecureConfig", "-l", "-ch", home.getPath(), "-a", "li6263"),
				"QMA\n" + port + "\n\n\n\n\n\n\nmanager\nsecret\n1\n");
	}

	@AfterClass
	public static void end() throws Exception {
		// The PID is read before the home is removed, and kill is sent only if that process still
		// exists.
		String pid = serverPid();
		if (running(pid))
			new ProcessBuilder("kill", pid).start().waitFor();
		new ProcessBuilder("rm", "-rf", home.getPath()).start().waitFor();
	}

	@Test
	public void a_consoleWritesMQFilesStartsServerAndSeeds() throws Exception {
		// Passing out as the message shows the whole console output when the check fails.
		assertTrue(out, out.contains(Messages("KCIIN1374I")));
		for (String s : new String[] { "sh", "ksh", "csh" })
			assertTrue(read("li6263/mf/mqsecure." + s).contains("CANDLEHOME" + (s.equals("csh") ? " " : "=") + home));
		String conf = read("config/mqsecure.conf");
		assertTrue(conf, conf.contains("QMGR=QMA\nLDAPPORT=" + port + "\n") && !conf.contains("#"));
		assertEquals(conf, read("config/mf.config"));
		assertTrue(read("roma/li6263/roma.ksh").contains("LDAPSERVER='ldap://"));
		// The server started by the console run must still be alive.
		assertTrue(running(serverPid()));
		// one directory per port, whichever link (roma/li6263/ldap/bin) started the server
		String dir = read("li6263/common/ldap/dbb/entries." + port + ".ldif");
		// kmfcfg seeded, then the LDIF files of the xc and bx products (reply 1 = add), with the subnet
		// of the TIB transport
		assertTrue(dir, dir.contains("dn: cn=MQSecure,dc=vendor,dc=example"));
		// The entries for the TIB subnet and the bx product must both be in the directory file.
		assertTrue(dir, dir.contains("dn: cn=TIBsubnet,dc=vendor,dc=example") && dir.contains("dn: cn=Broker,dc=vendor,dc=example"));
	}

	static String Messages(String key) {
		// Expected texts come from the message bundle by key, so the checks follow the bundle
		// wording.
		return com.ibm.tivoli.monitoring.install.nls.in.Messages.getString(key);
	}

	@Test
	public void b_screenChangesASettingAndConfigures() throws Exception {
		// user.dir is restored in finally, so later tests resolve relative paths as before,
		// whatever main sets.
		String cwd = System.getProperty("user.dir");
		try {
			MQSecureConfig.main(new String[] { "-i", "-ch", home.getPath(), "-a", "li6263" });
		} finally {
			System.setProperty("user.dir", cwd);
		}
		final MQSecureConfigFrame f = SwingDriver.window(MQSecureConfigFrame.class);
		final JTable t = f.m_Settings;
		// The table is edited on the event thread, and invokeAndWait returns only when that is
		// done. Rows are matched on the product code in column 0 and the key in column 1, and the
		// value goes into column 2.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (int i = 0; i < t.getRowCount(); i++)
					if (t.getValueAt(i, 0).equals("mf") && t.getValueAt(i, 1).equals("MQ_QMGR"))
						t.setValueAt("QMB", i, 2);
			}
		});
		SwingDriver.type(f.m_User, "manager");
		SwingDriver.type(f.m_Password, "secret");
		JLabel status = f.m_Status;
		// The old PID is kept to prove that configuring starts a new server process.
		String oldPid = serverPid();
		SwingDriver.press(SwingDriver.find(f.getContentPane(), JButton.class, Messages("LKCIIN9261")));
		waitFor(status, Messages("KCIIN9260I"));
		assertTrue(read("config/mqsecure.conf").startsWith("QMGR=QMB\n"));
		assertTrue(running(serverPid()) && !serverPid().equals(oldPid));
		SwingDriver.press(SwingDriver.find(f.getContentPane(), JButton.class, Messages("LKCIIN9263")));
		waitFor(status, Messages("KCIIN9263I"));
		// After the LKCIIN9263 button, neither the old nor the new server process may be alive.
		assertFalse(running(oldPid) || running(serverPid()));
		// a new directory server port moves the server address of the base layer with it
		final String newPort = String.valueOf(Integer.parseInt(port) + 1);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (int i = 0; i < t.getRowCount(); i++)
					if (t.getValueAt(i, 0).equals("xs") && t.getValueAt(i, 1).equals("LDAPPORT"))
						t.setValueAt(newPort, i, 2);
			}
		});
		SwingDriver.press(SwingDriver.find(f.getContentPane(), JButton.class, Messages("LKCIIN9261")));
		waitFor(status, Messages("KCIIN9260I"));
		// With the port moved to port+1, roma.ksh must hold :<newPort>/cn=RomaContext,.
		assertTrue(read("roma/li6263/roma.ksh").contains(":" + newPort + "/cn=RomaContext,"));
		SwingDriver.press(SwingDriver.find(f.getContentPane(), JButton.class, Messages("LKCIIN9263")));
		waitFor(status, Messages("KCIIN9263I"));
		SwingDriver.press(SwingDriver.find(f.getContentPane(), JButton.class, Messages("LKCIIN9264")));
		// Waits 300 ms so the LKCIIN9264 button has time to dispose of the frame.
		Thread.sleep(300);
		assertFalse(f.isDisplayable());
	}

	static void waitFor(JLabel status, String text) throws Exception {
		// Polls every 100 ms for at most 600 tries, about 60 seconds. The final assertEquals shows
		// the actual label text when the wait runs out.
		for (int i = 0; (i < 600) && !text.equals(status.getText()); i++)
			Thread.sleep(100);
		assertEquals(text, status.getText());
	}

	static MQSecureConfig config() throws Exception {
		// Passes product codes xs and mf in a raw Vector, with the home of this class.
		Vector codes = new Vector();
		codes.add("xs");
		codes.add("mf");
		return new MQSecureConfig("li6263", Utilities.GetHostName(), home.getPath(), codes);
	}

	@Test
	public void c_keyConversionConvertsOnceWithTheAdministrator() throws Exception {
		File keys = new File(home, "var/MQSS.USR");
		write("var/MQSS.USR", "ADMIN=keyadmin:k3y\nuser1 key-a\n");
		// kmfconv.keyfile holds the path of the key file to convert.
		write("li6263/mf/bin/kmfconv.keyfile", keys.getPath() + "\n");
		MQSecureConfig c = config();
		// the probe with made-up credentials neither converts nor reports "already converted"
		assertFalse(c.KeyConversion("dummyID", "dummyPswd", false));
		assertFalse(new File(keys.getPath() + ".v2").exists());
		// Converting with the ADMIN credentials from the key file writes MQSS.USR.v2. In it the
		// ADMIN line is dropped and each remaining line gets a leading v2.
		c.KeyConversion("keyadmin", "k3y", true);
		assertEquals("v2 user1 key-a\n", read("var/MQSS.USR.v2"));
		// Once the .v2 file exists, the same dummy probe returns true.
		assertTrue(c.KeyConversion("dummyID", "dummyPswd", false));
		assertFalse(new File(home, "bin/kmfconv.sh").exists());
	}

	@Test
	public void d_postInstallMovesOlderDirectoryDataAndRunsPreConfig() throws Exception {
		write("tmp/xslinux.ver", "ver = 320\n");
		// The level in tmp, 320, is above the one in old_registry, 310. With that, NEXTID moves to
		// roma/li6263/ldap/bin, users.dbb moves to eBPBackup, and preconfig.log records the
		// pre-configuration.
		write("old_registry/xslinux.ver", "ver = 310\n");
		write("roma/linux/ldap/bin/NEXTID", "42\n");
		write("roma/linux/ldap/bin/users.dbb", "data\n");
		Vector codes = new Vector();
		codes.add("xs");
		config().RomaPostInstall(new ProductDB(home.getPath()), codes);
		assertEquals("42\n", read("roma/li6263/ldap/bin/NEXTID"));
		assertEquals("data\n", read("roma/li6263/eBPBackup/users.dbb"));
		assertTrue(read("logs/preconfig.log").contains("pre-configuration of " + home + "/roma/li6263"));
	}

	@Test
	public void e_subnetFollowsTheTransport() throws Exception {
		MQSecureConfig c = config();
		// The TIB transport yields the TIB subnet seeded by test a. Any other transport keeps the
		// default passed in.
		assertEquals("TIBsubnet", c.GetDefaultSubnet("TIB", "MQSsubnet"));
		assertEquals("MQSsubnet", c.GetDefaultSubnet("MQSeries", "MQSsubnet"));
		c.AddSubnet("TIB2", "TIB");
		// SubnetDB is static, so the value written by AddSubnet is read back through the class.
		assertEquals("tcp:7500", MQSecureConfig.SubnetDB.ReadValue("TIB2", "TIBDP"));
	}

	@Test
	public void g_partitionOfTheServerIsReadAsGiven() throws Exception {
		String url = "ldap://" + Utilities.GetHostName() + ":1490/cn=RomaContext,dc=Context,dc=Roma,o=corp";
		// Element 1 of the parsed URL is the partition, the trailing o=corp exactly as written.
		assertEquals("o=corp", config().ParseLocalServer(url)[1]);
	}

	@Test
	public void f_homeWithoutRegistryEndsWithMessage() throws Exception {
		File empty = Files.createTempDirectory("mqsempty").toFile();
		// The home is empty and no -a is given. The job must exit with 255 and print KCIIN1379E.
		Process p = java("OblaLia.MQSecureConfig", "-l", "-ch", empty.getPath());
		String o = run(p, "");
		// delete succeeds only because the folder stayed empty.
		empty.delete();
		assertEquals(255, p.exitValue());
		assertTrue(o, o.contains(Messages("KCIIN1379E")));
	}
}
