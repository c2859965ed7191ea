/*
 * Checks how support files are paired and classified before an FTP transfer. Each case writes a
 * local attribute file under tables/cicatrsq/ATTRLIB and a catalogue file under RKDSCATL, and can
 * place remote copies under short names in the server's support folder. SupportFileList then
 * builds the pair with an FtpUtils connection to the loopback server. The pair reports whether it
 * is new, an upgrade, backlevel or unknown, and whether it may be sent. Every test starts a fresh
 * server in setUp.
 */
package OblaLia.ftptems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The pairing and version rules that decide what the support-file transfer sends, checked against remote copies on a loopback FTP server. */
public class SupportRulesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private LoopbackFtp ftp;
	private File home, remote;

	@Before
	public void setUp() throws Exception {
		home = tmp.newFolder("itm");
		File ftpHome = tmp.newFolder("ftp");
		remote = new File(ftpHome, "support");
		remote.mkdir();
		ftp = new LoopbackFtp(ftpHome);
	}

	@After
	public void tearDown() {
		// The connection from the static getFtpUtils is released before the server stops, since
		// each test starts a server on a new port.
		FtpUtils.releaseConnection();
		ftp.stop();
	}

	/**
	 * Writes the text as ASCII bytes, creating parent folders first.
	 */
	private static void write(File f, String text) throws IOException {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.US_ASCII));
	}

	/** A local pair at the given attr/cat lines, and the remote copies (null: absent). */
	private SupportPair pair(String code, String localAtr, String localCat, String remoteAtr, String remoteCat)
			throws IOException {
		// Local names keep the dot (kaa.atr), while the remote copies use the short name without
		// it (kaaatr).
		write(new File(home, "tables/cicatrsq/ATTRLIB/" + code + ".atr"), localAtr + "\n");
		write(new File(home, "tables/cicatrsq/RKDSCATL/" + code + ".cat"), localCat + "\n");
		if (remoteAtr != null) {
			write(new File(remote, code + "atr"), remoteAtr + "\n");
		}
		if (remoteCat != null) {
			write(new File(remote, code + "cat"), remoteCat + "\n");
		}
		SupportFileList files = new SupportFileList(Arrays.asList(new SupportFile[] {
				new AttrFile(code + ".atr", home.getPath()), new CatFile(code + ".cat", home.getPath()) }));
		// The pair compares itself with the remote copies through this connection to the support
		// folder of the loopback user.
		files.setFtpUtils(FtpUtils.getFtpUtils(new FtpCredentials("127.0.0.1", "itm", "secret", "support")));
		SupportPairList pairs = files.toPairsList();
		// The attr and cat files of one stem form a single pair.
		assertEquals(1, pairs.size());
		return (SupportPair) pairs.get(0);
	}

	@Test
	public void versionsDecideWhatIsTransferable() throws Exception {
		// Both files of a pair carry the timestamp 1201011200000 and version 06.20.00, so one
		// string of each kind serves for both local and remote copies.
		String atr62 = "// 1201011200000 KXX/06.20.00 = TIV/6.2.0", cat62 = "@KXX CAT 1201011200000 06.20.00 6.2.0";
		// With no remote copy at all the pair is new, and a new pair is transferable.
		SupportPair fresh = pair("kaa", atr62, cat62, null, null);
		assertTrue(fresh.isNew() && fresh.isTransferable());

		// 06.10.00 against 6.9 part by part: 10 > 9; equal versions count as an upgrade; "6.2" equals "6.2.0"
		SupportPair upgrade = pair("kbb", atr62, cat62, "// 1201011200000 KXX/6.9 = TIV/6.2", cat62);
		assertTrue(upgrade.isUpgrade() && upgrade.isTransferable() && !upgrade.isNew());

		// remote newer: backlevel, not sent; the timestamp decides between equal versions
		SupportPair back = pair("kcc", atr62, cat62, atr62, "@KXX CAT 1301011200000 06.20.00 6.2.0");
		// Here only the remote catalogue has the newer timestamp, 1301011200000 against
		// 1201011200000, and that is enough to make the whole pair backlevel.
		assertTrue(back.isBacklevel());
		assertFalse(back.isTransferable());
		// The check result agrees with the pair.
		assertFalse(back.getCheckResult().isTransferable());

		// remote copy without a version line, or in the short form (no backlevel): unknown, not sent
		SupportPair noVersion = pair("kdd", atr62, cat62, "no version here", cat62);
		SupportPair shortForm = pair("kee", atr62, cat62, "// 1201011200000 KXX/06.20.00", cat62);
		assertTrue(noVersion.isUnknown() && !noVersion.isTransferable());
		assertTrue(shortForm.isUnknown() && !shortForm.isTransferable());

		SupportPairList all = new SupportPairList();
		all.addAll(Arrays.asList(new SupportPair[] { fresh, upgrade, back, noVersion, shortForm }));
		// getTransferable keeps list order and leaves out the backlevel and unknown pairs.
		// getTransferable(true) returns only fresh, leaving out the upgrade as well.
		assertEquals(Arrays.asList(new SupportPair[] { fresh, upgrade }), all.getTransferable());
		assertEquals(Arrays.asList(new SupportPair[] { fresh }), all.getTransferable(true));
		// oneKind is false because the list mixes new, upgrade, backlevel and unknown pairs.
		assertFalse(all.oneKind());
	}

	@Test
	public void aLocalFileWithoutAVersionLineIsUnknown() throws Exception {
		String atr62 = "// 1201011200000 KXX/06.20.00 = TIV/6.2.0", cat62 = "@KXX CAT 1201011200000 06.20.00 6.2.0";
		SupportPair noLocalVersion = pair("kff", "no version here", cat62, atr62, cat62);
		// The rule also holds on the local side: a local attr file with no version line makes the
		// pair unknown, even though both remote copies are well formed.
		assertTrue(noLocalVersion.isUnknown() && !noLocalVersion.isTransferable());
	}

	@Test
	public void pairingNeedsTheOtherKindOfTheSameName() {
		// The home folders h and h2 are never created, so pairing here rests on name, kind and
		// home alone.
		SupportFile klzAtr = new AttrFile("klz.atr", "h"), klzCat = new CatFile("klz.cat", "h");
		SupportFile kuxAtr = new AttrFile("kux.atr", "h"), klzAtr2 = new AttrFile("klz.atr", "h2");
		assertTrue(klzAtr.isPairFor(klzCat) && klzCat.isPairFor(klzAtr));
		// Two files of the same kind never pair, even when their homes differ.
		assertFalse(klzAtr.isPairFor(klzAtr2));
		assertFalse(kuxAtr.isPairFor(klzCat));
		SupportFileList selected = new SupportFileList(Arrays.asList(new SupportFile[] { klzAtr, kuxAtr, klzCat }));
		// kux.atr has no catalogue, so it is the one unpaired file and gets no pair.
		assertEquals(1, selected.getUnpaired().size());
		assertTrue(selected.getUnpaired().contains(kuxAtr));
		assertEquals(1, selected.toPairsList().size());
		// remote names: underscores dropped, last five of the stem plus the extension
		assertEquals("gnameatr", new AttrFile("kxx_long_name.atr", "h").getShortName());
		assertEquals("klzcat", klzCat.getShortName());
	}

	@Test
	public void aFolderTheServerLacksIsRefused() throws Exception {
		try {
			// getFtpUtils checks the remote folder while connecting and throws IOException when
			// the server lacks it.
			FtpUtils.getFtpUtils(new FtpCredentials("127.0.0.1", "itm", "secret", "nosuchfolder"));
			fail("connected to a folder that does not exist");
		} catch (IOException e) {
			// reported to the caller, which asks again
		}
	}
}
