package OblaLia;

import Exceptions.ITMException;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A flat-file config table (config/.ConfigData/k<pc>env, "FIELDSEP=|" then
 * "<name>|KEY|value|" records) read and written by record name, as the subnet and connector tables
 * of RomaConfig use it. The records of one name are handled by a DBaseUtils over the file's
 * records; unlike DBaseUtils.ReadValue, ReadValue here answers null for an unknown name or key,
 * and a new name does not take the "default" records.
 */
class NamedRecordTable {

	protected String m_File;

	NamedRecordTable(String home, String pc) {
		m_File = home + File.separator + "config" + File.separator + ".ConfigData" + File.separator + "k" + pc + "env";
	}

	/** Makes the table file, with only its separator line, when it does not exist. */
	void CreateTable() throws IOException {
		RAS.entry(RASLevel.DEBUG_MID, m_File);
		Vector recs = MoreCSI.getBigKFile(m_File);
		if ((recs == null) || recs.isEmpty()) {
			recs = new Vector();
			recs.addElement("FIELDSEP=|");
			try {
				MoreCSI.createBigKFile(m_File, recs);
			} catch (ITMException e) {
				throw new IOException(e.getMessage());
			}
		}
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/** The records of one name, or null when the file can not be read. */
	private DBaseUtils Records(String name) {
		Vector recs = MoreCSI.getBigKFile(m_File);
		if ((recs == null) || recs.isEmpty())
			return null;
		return new DBaseUtils(name, recs);
	}

	String Read(String name, String key) {
		DBaseUtils db = Records(name);
		if ((db == null) || !db.FindValue("HostName", name) || !db.getHostDB().containsKey(key))
			return null;
		return db.ReadValue(key);
	}

	void Write(String name, String key, String value) throws IOException {
		Object[] args = { name, key, value };
		RAS.entry(RASLevel.DEBUG_MID, args);
		DBaseUtils db = Records(name);
		if (db == null) {
			CreateTable();
			db = Records(name);
		}
		Hashtable ht = db.getHostDB();
		// a new name starts empty, not from the "default" records
		if (!db.FindValue("HostName", name))
			ht.clear();
		ht.put(key, (value == null) ? "" : value);
		try {
			MoreCSI.createBigKFile(m_File, db.createKpcenvRecs(name, ht));
		} catch (ITMException e) {
			throw new IOException(e.getMessage());
		}
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/** The record names of the table, other than "default", in file order. */
	String[] Names() {
		Vector names = new Vector();
		Vector recs = MoreCSI.getBigKFile(m_File);
		for (int i = 0; (recs != null) && (i < recs.size()); i++) {
			String rec = ((String) recs.elementAt(i)).trim();
			if (rec.startsWith("FIELDSEP") || (rec.indexOf('|') <= 0))
				continue;
			String name = new StringTokenizer(rec, "|").nextToken().trim();
			if (!name.equalsIgnoreCase("default") && !names.contains(name))
				names.addElement(name);
		}
		String[] ret = new String[names.size()];
		names.copyInto(ret);
		return ret;
	}
}
