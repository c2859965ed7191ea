package OblaLia;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * The file-transfer connector table (config/.ConfigData/kfx1env): one record per connector with
 * FT_CONNECTOR, FT_TYPE ("FileToFile"), FT_COMM_SERVICE/COMPONENT/ELEMENT,
 * FT_SERVICE/COMPONENT/ELEMENT, FT_CLIENT and one parameter per ParmKeys entry, stored as
 * "Name#TYPE#value#min#max#description" (TYPE CHAR, DIR, UINT or YN). ReadValue answers null for
 * an unknown connector or key.
 */
public class FXConnectorDBaseUtils {

	/** The parameter names, in the order of the tree's parameter folder. */
	public String[] ParmNames = { "RequestMessageDescriptor", "ReceiverNotifyResults", "LoadBalancing",
			"OverwriteFiles", "RelativePaths", "CreateRelativePaths", "Transactional", "AcceptXmlPaths",
			"PersistMessages", "SendPath", "ReceivePath", "MaxDataMessageSize", "Expiry" };

	/** The table key of each parameter. */
	public String[] ParmKeys = { "FT_REQMSGDESC", "FT_RECVNTFYRES", "FT_LOADBAL", "FT_OVRWRTFILES", "FT_RELPATHS",
			"FT_CR8RELPATHS", "FT_TRNSACTNL", "FT_ACCXMLPATHS", "FT_PERSTMSGS", "FT_SENDPATH", "FT_RECVPATH",
			"FT_MAXDTAMSGSZ", "FT_EXPIRY" };

	/** The default record of each parameter (MaxDataMessageSize in bytes, its range in KB). */
	public String[] DefaultParms = new String[13];

	/** The tooltip of each kind of tree node, by key. */
	public Hashtable desc = new Hashtable();

	protected NamedRecordTable m_Table;

	protected String m_Home;

	public FXConnectorDBaseUtils() {
		this(RomaConfig.CandleHome);
	}

	public FXConnectorDBaseUtils(String home) {
		RAS.entry(RASLevel.DEBUG_MID, home);
		m_Home = home;
		m_Table = new NamedRecordTable(home, "fx1");
		SetDefaults(home);
		String[] kinds = { "F2F_CONNECTOR", "FT_COMM_SERVICE", "FT_COMM_COMPONENT", "FT_COMM_ELEMENT", "FT_SERVICE",
				"FT_COMPONENT", "FT_ELEMENT", "FT_CLIENT" };
		for (int i = 0; i < kinds.length; i++)
			desc.put(kinds[i], Messages.getString("KCIIN91" + (20 + i) + "I"));
		RAS.exit(RASLevel.DEBUG_MID);
	}

	private void SetDefaults(String home) {
		String tmp = home + File.separator + "tmp";
		String[][] parms = { { "CHAR", "FTRequest", "1", "48" }, { "YN", "No", "0", "0" }, { "YN", "No", "0", "0" },
				{ "YN", "Yes", "0", "0" }, { "YN", "Yes", "0", "0" }, { "YN", "Yes", "0", "0" },
				{ "YN", "No", "0", "0" }, { "YN", "No", "0", "0" }, { "YN", "Yes", "0", "0" },
				{ "DIR", tmp, "1", "255" }, { "DIR", tmp, "1", "255" }, { "UINT", "65536", "1", "4096" },
				{ "UINT", "0", "0", "86400" } };
		for (int i = 0; i < DefaultParms.length; i++)
			DefaultParms[i] = ParmNames[i] + "#" + parms[i][0] + "#" + parms[i][1] + "#" + parms[i][2] + "#"
					+ parms[i][3] + "#" + Messages.getString("KCIIN91" + (30 + i) + "I");
	}

	/** Makes the table when missing. */
	public void CreateProductTable() throws IOException, SQLException, ClassNotFoundException {
		m_Table.CreateTable();
	}

	/** Adds the default connector "FTSample" when the table lacks it, its paths under home. */
	public void InitializeTable(String home) throws IOException, SQLException, ClassNotFoundException {
		RAS.entry(RASLevel.DEBUG_MID, home);
		SetDefaults(home);
		String c = "FTSample";
		if (m_Table.Read(c, "FT_TYPE") == null) {
			String[] keys = { "FT_CONNECTOR", "FT_TYPE", "FT_COMM_SERVICE", "FT_COMM_COMPONENT", "FT_COMM_ELEMENT",
					"FT_SERVICE", "FT_COMPONENT", "FT_ELEMENT", "FT_CLIENT" };
			String[] vals = { c, "FileToFile", c + "CommService", c + "CommComponent", c + "CommElement",
					c + "Service", c + "Component", c + "Element", c + "Client" };
			for (int i = 0; i < keys.length; i++)
				m_Table.Write(c, keys[i], vals[i]);
			for (int i = 0; i < ParmKeys.length; i++)
				m_Table.Write(c, ParmKeys[i], DefaultParms[i]);
		}
		RAS.exit(RASLevel.DEBUG_MID);
	}

	public String ReadValue(String connector, String key) throws SQLException {
		return m_Table.Read(connector, key);
	}

	public void WriteValue(String connector, String key, String value) throws IOException {
		m_Table.Write(connector, key, value);
	}
}
