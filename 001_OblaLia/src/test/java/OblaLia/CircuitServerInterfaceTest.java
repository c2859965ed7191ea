/*
 * Tests CircuitServerInterface, a client that asks a remote server to list, send, fetch, copy,
 * rename and delete files and to start an installer. One test runs it against CircuitServerStandIn
 * serving a temporary folder; the others use hand-written peers on a loopback ServerSocket that
 * send exact byte sequences. Each client call opens its own connection, expects the greeting
 * "CIRCUIT" and reads replies framed as #TCP>...<TCP# records, or, for file transfers, raw data
 * closed by an <EOF%ASCIIDELIMITER> marker. The tests also pin the numeric failure codes and the
 * "auto" port rule.
 */
package OblaLia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.circuit.CircuitServerStandIn;

/** The install-server client against the stand-in server on 127.0.0.1, and the framing it rests on. */
public class CircuitServerInterfaceTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Parent folders are made first so that nested server paths can be written in one call.
	 */
	private static void write(File f, String text) throws Exception {
		f.getParentFile().mkdirs();
		// Text is written and read back as US-ASCII on both sides, so the comparisons are byte for
		// byte.
		Files.write(f.toPath(), text.getBytes(StandardCharsets.US_ASCII));
	}

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.US_ASCII);
	}

	private static void waitForFile(File f, String content) throws Exception {
		// Polls up to 100 times by 100 ms, about 10 s, because the script runs on the server after
		// StartUnixInstaller has returned; the final assertEquals reports the last content seen.
		for (int i = 0; i < 100 && !(f.isFile() && read(f).equals(content)); i++) {
			Thread.sleep(100);
		}
		assertEquals(content, read(f));
	}

	@Test(timeout = 60000)
	public void commandsDoTheFileWorkOnTheServer() throws Exception {
		File root = tmp.newFolder("server");
		File local = tmp.newFolder("local");
		write(new File(root, "itm/registry/klz.ver"), "klz 06.20.00\n");
		write(new File(root, "itm/registry/kux.ver"), "kux 06.20.00\n");
		new File(root, "itm/bin").mkdirs();
		write(new File(root, "itm/install.sh"), "echo started > started.txt\n");
		// Port 0 lets the system pick a free port, which getPort hands to the client.
		CircuitServerStandIn server = new CircuitServerStandIn(0, root);
		Thread serving = new Thread(server);
		serving.start();
		CircuitServerInterface csi = new CircuitServerInterface("127.0.0.1", String.valueOf(server.getPort()), "");

		// A leading slash and a relative path name the same folder under root; only files are
		// listed, so the registry and bin folders are absent.
		assertArrayEquals(new String[] { "install.sh" }, csi.GetFileList("/itm"));
		assertArrayEquals(new String[] { "klz.ver", "kux.ver" }, csi.GetFileList("itm/registry"));
		assertEquals(0, csi.GetDirList("itm"));
		assertEquals(System.getProperty("os.name"), csi.GetEnv());
		// Product codes are the registry .ver file names without their extension: klz.ver gives
		// klz.
		assertEquals(Arrays.asList("klz", "kux"), csi.GetInstalledProducts("itm"));
		assertTrue(csi.CheckForRoot("itm"));
		assertFalse(csi.CheckForRoot("nothere"));
		assertTrue(csi.GetDiskSpace("itm") > 0);
		// The table maps each .ver file name to its text without the line end: "klz 06.20.00".
		Hashtable info = csi.GetProdInfo("itm");
		assertEquals("klz 06.20.00", info.get("klz.ver"));
		assertEquals(2, csi.GetCheckSums("itm/registry").size());

		// put, get back (binary and as text records), copy, rename, delete
		File bin = new File(local, "image.bin");
		// 70000 bytes, enough to span many socket reads; since 31 is odd, i * 31 cast to a byte
		// runs through all 256 byte values, not just text characters.
		byte[] bytes = new byte[70000];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (i * 31);
		}
		Files.write(bin.toPath(), bytes);
		assertEquals(0, csi.SendFile(bin.getPath(), "itm/incoming/image.bin"));
		// A local file that does not exist gives -1.
		assertEquals(-1, csi.SendFile(new File(local, "missing.bin").getPath(), "itm/incoming/missing.bin"));
		// copied at once: the server has stored the file before it answers the next request
		assertEquals("0", csi.CopyFile("itm/incoming/image.bin", "itm/incoming/copy.bin"));
		assertArrayEquals(bytes, Files.readAllBytes(new File(root, "itm/incoming/copy.bin").toPath()));
		File back = new File(local, "back.bin");
		// BINARY mode brings the bytes back unchanged; the ASCII fetch below writes text records
		// that are checked line by line.
		assertEquals(0, csi.GetFile("itm/incoming/image.bin", back.getPath(), "BINARY"));
		assertArrayEquals(bytes, Files.readAllBytes(back.toPath()));
		File text = new File(local, "klz.txt");
		assertEquals(0, csi.GetFile("itm/registry/klz.ver", text.getPath(), "ASCII"));
		assertEquals(Arrays.asList("klz 06.20.00"), Files.readAllLines(text.toPath()));

		assertEquals("0", csi.CopyFile("itm/registry/klz.ver", "itm/save/klz.ver"));
		assertEquals("0", csi.RenameFile("itm/save/klz.ver", "itm/save/klz.old"));
		assertEquals("0", csi.DeleteFile("itm/registry/kux.ver"));
		// Deleting the same file a second time answers "-1"; these calls answer strings, not ints.
		assertEquals("-1", csi.DeleteFile("itm/registry/kux.ver"));
		assertEquals("klz 06.20.00\n", read(new File(root, "itm/save/klz.old")));
		assertFalse(new File(root, "itm/save/klz.ver").exists());
		assertFalse(new File(root, "itm/registry/kux.ver").exists());
		// CleanDir empties the folder but keeps it, so list() gives an empty array and not null.
		assertTrue(csi.CleanDir("itm/save"));
		assertEquals(0, new File(root, "itm/save").list().length);

		assertEquals(0, csi.StartUnixInstaller("itm"));
		waitForFile(new File(root, "itm/started.txt"), "started\n");
		// After ServerStop the serving thread must end within the 10 s join.
		assertEquals(0, csi.ServerStop());
		serving.join(10000);
		assertFalse(serving.isAlive());
	}

	@Test
	public void framesAreParsedWithoutTheirMarker() {
		// Port "1" is never connected to; ParseResponse works on the string alone.
		CircuitServerInterface csi = new CircuitServerInterface("127.0.0.1", "1", "");
		// Each "0 Y" frame adds the text after "0 Y " as one entry, spaces kept, as in "b c"; the
		// "0 N" frame adds nothing.
		assertArrayEquals(new String[] { "a.txt", "b c" },
				csi.ParseResponse("#TCP>0 Y a.txt<TCP##TCP>0 Y b c<TCP##TCP>0 N<TCP#"));
		// no closing marker, no frame at all, a frame cut off
		assertArrayEquals(new String[] { "a.txt" }, csi.ParseResponse("#TCP>0 Y a.txt<TCP#"));
		assertArrayEquals(new String[0], csi.ParseResponse("NO SUCH COMMAND"));
		// A trailing frame that lacks its closing marker is dropped.
		assertArrayEquals(new String[] { "a" }, csi.ParseResponse("#TCP>0 Y a<TCP##TCP>0 Y b"));
		// port "auto": 10000 plus the first digits of the four octets
		assertEquals(11112, new CircuitServerInterface("192.168.1.20", "auto", "").iServerPort);
		assertEquals(11001, new CircuitServerInterface("127.0.0.1", "auto", "").iServerPort);
	}

	@Test(timeout = 30000)
	public void aServerThatHangsUpEndsTheReply() throws Exception {
		// Port 0 on the loopback address with a backlog of 5; getLocalPort later gives the client
		// the chosen port.
		final ServerSocket ss = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		Thread peer = new Thread(() -> {
			try {
				// One connection per answer: the first serves the file list, the second greets
				// wrongly.
				for (String answer : new String[] { "CIRCUIT", "BUSY" }) {
					Socket s = ss.accept();
					OutputStream out = s.getOutputStream();
					out.write(answer.getBytes(StandardCharsets.US_ASCII));
					out.flush();
					if (answer.equals("CIRCUIT")) {
						// The request is read once before the reply; then the socket closes with
						// no further frame, so the client must stop at the end of the stream.
						s.getInputStream().read(new byte[512]);
						out.write("#TCP>0 Y only.txt<TCP#".getBytes(StandardCharsets.US_ASCII));
					}
					s.close();
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		peer.start();
		CircuitServerInterface csi = new CircuitServerInterface("127.0.0.1", String.valueOf(ss.getLocalPort()), "");
		// the reply stops at the end of the stream without its closing marker
		assertArrayEquals(new String[] { "only.txt" }, csi.GetFileList("x"));
		// a peer that does not greet with CIRCUIT is refused
		assertEquals(-4, csi.ServerConnect());
		peer.join(10000);
		ss.close();
	}

	@Test(timeout = 30000)
	public void aLostConnectionOrAReplyOfOtherObjectsIsAFailure() throws Exception {
		final ServerSocket ss = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		Thread peer = new Thread(() -> {
			try {
				// Two connections, one for each of the first two client calls below.
				for (int i = 0; i < 2; i++) {
					Socket s = ss.accept();
					s.getOutputStream().write("CIRCUIT".getBytes(StandardCharsets.US_ASCII));
					s.getInputStream().read(new byte[512]);
					if (i == 0) {
						// Linger on with a timeout of 0 makes close send a reset instead of a
						// normal end, so GetInstalledProducts sees a lost connection and answers
						// an empty list.
						s.setSoLinger(true, 0); // the connection is reset while the list is read
					} else {
						// The table holds a Date where a string is expected, so GetProdInfo
						// answers null.
						Hashtable reply = new Hashtable();
						reply.put("klz.ver", new Date(0));
						new ObjectOutputStream(s.getOutputStream()).writeObject(reply);
					}
					s.close();
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		peer.start();
		CircuitServerInterface csi = new CircuitServerInterface("127.0.0.1", String.valueOf(ss.getLocalPort()), "");
		assertEquals(0, csi.GetInstalledProducts("itm").size());
		// only a table of strings is read back
		assertNull(csi.GetProdInfo("itm"));
		peer.join(10000);
		ss.close();

		// nothing listens on the port any more: each request reports the failed connection
		assertFalse(csi.CheckForRoot("itm"));
		assertNull(csi.GetFileList("itm"));
		assertEquals(-2, csi.GetFile("f", tmp.newFile("none.bin").getPath(), "BINARY"));
	}

	@Test(timeout = 30000)
	public void anEndMarkerSplitAcrossReadsIsNotWrittenIntoTheFile() throws Exception {
		final ServerSocket ss = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		final byte[] data = new byte[1000];
		// The 0xA5 fill makes any marker byte written into the output file show up as a mismatch.
		Arrays.fill(data, (byte) 0xA5);
		Thread peer = new Thread(() -> {
			try (Socket s = ss.accept()) {
				OutputStream out = s.getOutputStream();
				out.write("CIRCUIT".getBytes(StandardCharsets.US_ASCII));
				String request = "";
				// Reads until the request's closing marker, since the request may arrive over
				// several reads.
				while (!request.endsWith("<TCP#")) {
					byte[] b = new byte[512];
					request += new String(b, 0, s.getInputStream().read(b), StandardCharsets.US_ASCII);
				}
				// The reply header carries 0, the file name and the length 1000, closed by the
				// <EOR%ASCIIDELIMITER> marker.
				out.write("0 f 1000 <EOR%ASCIIDELIMITER>".getBytes(StandardCharsets.US_ASCII));
				// Consumes the client's short go-ahead, so the data goes out only after it.
				s.getInputStream().read(new byte[5]); // BEGIN
				out.write(data);
				// Only the first part of the end marker goes out in this write.
				out.write("<EOF%A".getBytes(StandardCharsets.US_ASCII));
				out.flush();
				Thread.sleep(500); // the rest of the marker comes with a later read
				// The rest of the marker; the client must hold back the partial "<EOF%A" and not
				// write it into the file.
				out.write("SCIIDELIMITER>".getBytes(StandardCharsets.US_ASCII));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		peer.start();
		CircuitServerInterface csi = new CircuitServerInterface("127.0.0.1", String.valueOf(ss.getLocalPort()), "");
		File got = tmp.newFile("got.bin");
		assertEquals(0, csi.GetFile("f", got.getPath(), "BINARY"));
		// The file must equal the 1000 data bytes exactly, with no marker bytes at its end.
		assertArrayEquals(data, Files.readAllBytes(got.toPath()));
		peer.join(10000);
		ss.close();
	}
}
