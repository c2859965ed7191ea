/*
 * Exercises single RomaConfig rules, each on its own fresh copy of the stub install home. setUp
 * copies the home and points the static RomaConfigTest.home at it, and tearDown deletes it. config
 * builds a RomaConfig for the listed product codes, and that construction fills the static tables
 * (SubnetDB, FXConnectorDB, DBTable) that the tests then read. The tests cover server-URL parsing,
 * the subnet table, file-transfer seed records, placeholder substitution and the cipher round
 * trip.
 */
package OblaLia;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The table, substitution and input rules the base-layer configuration rests on. */
public class RomaConfigRulesTest {

	File home;

	@Before
	public void setUp() throws Exception {
		home = RomaConfigTest.copyHome();
		// RomaConfigTest.home is static, so this makes RomaConfigTest helpers that read files use
		// this test's copy.
		RomaConfigTest.home = home;
	}

	@After
	public void tearDown() throws Exception {
		// waitFor makes deletion finish before the next test copies a new home.
		new ProcessBuilder("rm", "-rf", home.getPath()).start().waitFor();
	}

	RomaConfig config(String... products) throws Exception {
		return new RomaConfig("li6263", "host1", home.getPath(), new Vector(Arrays.asList(products)));
	}

	@Test
	public void reconfigureReadsThePartitionOfTheServerAsGiven() throws Exception {
		String url = "ldap://" + Utilities.GetHostName() + ":1490/cn=RomaContext,dc=Context,dc=Roma,";
		// The trailing partition and the port are what come back, e.g. "...dc=Roma,o=corp" gives
		// ["1490", "o=corp"].
		assertEquals(Arrays.asList("1490", "o=corp"), Arrays.asList(config("xc").ParseLocalServer(url + "o=corp")));
		// A partition made of dc parts comes back joined with dots: dc=example,dc=com gives
		// example.com.
		assertEquals("example.com", config("xc").ParseLocalServer(url + "dc=example,dc=com")[1]);
	}

	@Test
	public void subnetTableByName() throws Exception {
		// Only the construction matters here, since it sets the static SubnetDB read on the next
		// line.
		config("xc");
		SubnetDBaseUtils db = RomaConfig.SubnetDB;
		assertEquals(Arrays.asList("MQCsubnet", "MQSsubnet", "MSMQsubnet", "TIBsubnet", "BEAsubnet"),
				sorted(db.ListOfSubnets(), "MQCsubnet", "MQSsubnet", "MSMQsubnet", "TIBsubnet", "BEAsubnet"));
		assertEquals("MQSeries Version 5.x", db.ReadValue("MQSsubnet", "MQVERSION"));
		// unknown subnet or key: null, not the "default" records of the file
		assertNull(db.ReadValue("null", "TRANSPORT"));
		assertNull(db.ReadValue("MQSsubnet", "NETWORKPROTOCOL"));
		db.WriteValue("S1", "TRANSPORT", "BEA");
		db.WriteValue("S1", "BEAGROUP", "G1");
		assertNull(db.ReadValue("S1", "NETWORKPROTOCOL"));
		assertEquals("G1", db.ReadValue("S1", "BEAGROUP"));
		// The five seeded subnets plus the new S1 make six.
		assertEquals(6, db.ListOfSubnets().length);
		// a second creation keeps what was changed
		db.WriteValue("MQSsubnet", "MQQMGR", "QM9");
		db.CreateProductTable();
		// A new SubnetDBaseUtils reads the file from disk, so QM9 proves the change was stored and
		// that CreateProductTable did not overwrite it.
		assertEquals("QM9", new SubnetDBaseUtils(home.getPath()).ReadValue("MQSsubnet", "MQQMGR"));
	}

	/**
	 * Returns the entries of order that occur in names, in the order of order; a missing name
	 * shortens the list, so an equality check against the full order fails.
	 */
	static java.util.List sorted(String[] names, String... order) {
		java.util.List l = new java.util.ArrayList(Arrays.asList(names));
		l.retainAll(Arrays.asList(order));
		java.util.List r = new java.util.ArrayList();
		for (String o : order)
			if (l.contains(o))
				r.add(o);
		return r;
	}

	@Test
	public void fileTransferSeedDataFromTheConnectorTable() throws Exception {
		RomaConfig rc = config("xc", "fx");
		String rec = RomaConfig.FXConnectorDB.ReadValue("FTSample", "FT_MAXDTAMSGSZ");
		// Fields are separated by '#', and RetrieveFXEntryValue returns the third field, here
		// 65536.
		assertTrue(rec, rec.startsWith("MaxDataMessageSize#UINT#65536#1#4096#"));
		assertEquals("65536", rc.RetrieveFXEntryValue(rec));
		RomaConfig.FXConnectorDB.WriteValue("FTSample", "FT_SENDPATH", "SendPath#DIR#/data/out#1#255#d");
		RomaConfig.FXConnectorDB.InitializeTable(home.getPath());
		// no FT_CONNECTOR in table fx yet: the default connector is used
		rc.ConfigureRoma("fx");
		DBaseUtils xc1 = (DBaseUtils) RomaConfig.DBTable.get("xc1");
		assertEquals("FTSample", xc1.ReadValue("FT_CONNECTOR"));
		// A seed record "SendPath#DIR#/data/out#1#255#d" lands in xc1 as name=value:
		// "SendPath=/data/out".
		assertEquals("SendPath=/data/out", xc1.ReadValue("FT_SENDPATH"));
		assertEquals("MaxDataMessageSize=65536", xc1.ReadValue("FT_MAXDTAMSGSZ"));
		assertEquals("FileToFile", xc1.ReadValue("FT_TYPE"));
	}

	@Test
	public void substitutionOfTablesIntoFiles() throws Exception {
		RomaConfig rc = config("xc", "xs");
		DBaseUtils xs = (DBaseUtils) RomaConfig.DBTable.get("xs");
		File in = new File(home, "tmp/in.ldf");
		// Placeholders are written as |NAME|, and the first line is a comment.
		Files.write(in.toPath(), "# note\nport |LDAPPORT| service kxcmqs\nhome |CANDLE_ROMA_HOME|\n".getBytes());
		xs.WriteStuff("LDAPPORT", "1390");
		xs.WriteStuff("MQVERSION", "MQ Client Version 5.x");
		// Input and output are the same file; with false the comment line is dropped, |LDAPPORT|
		// and |CANDLE_ROMA_HOME| are replaced, and with a client MQVERSION kxcmqs becomes kxcmqc.
		rc.DoSub(in.getPath(), in.getPath(), "xs", false, true);
		assertEquals("port 1390 service kxcmqc\nhome " + RomaConfig.PlatformHome + "\n", text(in));
		// a server version keeps the server service; comments kept on request
		Files.write(in.toPath(), "# note\nservice kxcmqs\n".getBytes());
		xs.WriteStuff("MQVERSION", "MQSeries Version 5.x");
		rc.DoSub(in.getPath(), in.getPath(), "xs", true, true);
		assertEquals("# note\nservice kxcmqs\n", text(in));
		// an unset transport takes the default subnet instead of failing on its lookup
		assertEquals("MQSsubnet", rc.GetDefaultSubnet(xs.ReadValue("NOTRANSPORT"), "null"));
	}

	static String text(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void cipherRoundTripOfAStoredValue() throws Exception {
		String[] values = { "secret", "pass word#1|x", "" };
		for (String v : values) {
			// The same key 1216 enciphers and deciphers; the input is trimmed first, and none of
			// these three values has surrounding spaces.
			String stored = Cipher.enCipher(v.trim(), 1216);
			// The empty value is exempt from the inequality check and only has to round-trip.
			if (v.length() > 0)
				assertNotEquals(v, stored);
			assertEquals(v, Cipher.deCipher(stored, 1216));
		}
	}
}
