package OblaLia;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.IOException;
import java.sql.SQLException;

/**
 * The subnet table of the base layer (config/.ConfigData/kxc3env): one record per subnet with its
 * TRANSPORT (MQSeries, MSMQ, TIB, BEA) and the transport's settings (MQVERSION, MQQMGR,
 * TIBSERVICE, TIBDP, TIBHOST, BEAGROUP). ReadValue answers null for an unknown subnet or key.
 */
public class SubnetDBaseUtils {

	/** The built-in subnets: name, then key/value pairs. */
	static final String[][] BuiltIn = {
			{ "MQSsubnet", "TRANSPORT", "MQSeries", "MQVERSION", "MQSeries Version 5.x", "MQQMGR", "" },
			{ "MQCsubnet", "TRANSPORT", "MQSeries", "MQVERSION", "MQ Client Version 5.x", "MQQMGR", "" },
			{ "MSMQsubnet", "TRANSPORT", "MSMQ" },
			{ "TIBsubnet", "TRANSPORT", "TIB", "TIBSERVICE", "7500", "TIBDP", "tcp:7500", "TIBHOST", "" },
			{ "BEAsubnet", "TRANSPORT", "BEA", "BEAGROUP", "" } };

	protected NamedRecordTable m_Table;

	/** The table of the home being configured (RomaConfig.CandleHome). */
	public SubnetDBaseUtils() {
		this(RomaConfig.CandleHome);
	}

	public SubnetDBaseUtils(String home) {
		RAS.entry(RASLevel.DEBUG_MID, home);
		m_Table = new NamedRecordTable(home, "xc3");
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/** Makes the table when missing and adds the built-in subnets it lacks. */
	public void CreateProductTable() throws IOException, SQLException, ClassNotFoundException {
		RAS.entry(RASLevel.DEBUG_MID);
		m_Table.CreateTable();
		for (int i = 0; i < BuiltIn.length; i++) {
			if (m_Table.Read(BuiltIn[i][0], "TRANSPORT") != null)
				continue;
			for (int j = 1; j < BuiltIn[i].length; j += 2)
				m_Table.Write(BuiltIn[i][0], BuiltIn[i][j], BuiltIn[i][j + 1]);
		}
		RAS.exit(RASLevel.DEBUG_MID);
	}

	public String ReadValue(String subnet, String key) {
		return m_Table.Read(subnet, key);
	}

	public void WriteValue(String subnet, String key, String value) throws IOException {
		m_Table.Write(subnet, key, value);
	}

	public String[] ListOfSubnets() {
		return m_Table.Names();
	}
}
