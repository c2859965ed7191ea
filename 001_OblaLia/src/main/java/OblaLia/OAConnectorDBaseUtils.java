package OblaLia;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.IOException;

/**
 * The object-access connector table (config/.ConfigData/kbo1env): one record per connector with
 * OA_CONNECTORNAME, OA_BENAME, OA_CLIENTNAME, OA_GETPROFILE, OA_PUTPROFILE and OA_ERRORPROFILE.
 * The default connector "ObjectAccess" is added when the table lacks it. ReadValue answers null
 * for an unknown connector or key.
 */
public class OAConnectorDBaseUtils {

	protected NamedRecordTable m_Table;

	public OAConnectorDBaseUtils() {
		this(RomaConfig.CandleHome);
	}

	public OAConnectorDBaseUtils(String home) {
		RAS.entry(RASLevel.DEBUG_MID, home);
		m_Table = new NamedRecordTable(home, "bo1");
		try {
			if (m_Table.Read("ObjectAccess", "OA_CONNECTORNAME") == null) {
				String[] keys = { "OA_CONNECTORNAME", "OA_BENAME", "OA_CLIENTNAME", "OA_GETPROFILE", "OA_PUTPROFILE",
						"OA_ERRORPROFILE" };
				String[] vals = { "ObjectAccess", "ObjectAccessBE", "ObjectAccessClient", "ObjectAccessGet",
						"ObjectAccessPut", "ObjectAccessError" };
				for (int i = 0; i < keys.length; i++)
					m_Table.Write("ObjectAccess", keys[i], vals[i]);
			}
		} catch (IOException e) {
			RAS.exception(e);
		}
		RAS.exit(RASLevel.DEBUG_MID);
	}

	public String ReadValue(String connector, String key) {
		return m_Table.Read(connector, key);
	}

	public void WriteValue(String connector, String key, String value) throws IOException {
		m_Table.Write(connector, key, value);
	}
}
