package OblaLia;

/**
 * The data of one node of the file-transfer tree (FXConfigPanel): its name (shown in the tree and
 * used as the table key, "name=value" for a parameter), its node type (ROOT, F2F_CONNECTOR,
 * COMM_SERVICE, COMM_COMPONENT, COMM_ELEMENT, SERVICE, COMPONENT, ELEMENT, CONNECTOR_CLIENT,
 * PARMS, PARM), its data type (CHAR, DIR, UINT, YN, or "" for a non-parameter node) and a label
 * naming what the node is.
 */
public class FTNodeData {

	protected String m_Name;
	protected String m_NodeType;
	protected int m_Level;
	protected int m_Count;
	protected String m_DataType;
	protected String m_Label;

	public FTNodeData(String name, String nodeType, int level, int count, String dataType, String label) {
		m_Name = name;
		m_NodeType = nodeType;
		m_Level = level;
		m_Count = count;
		m_DataType = dataType;
		m_Label = label;
	}

	public String getNodeName() {
		return m_Name;
	}

	public String getNodeType() {
		return m_NodeType;
	}

	public String getDataType() {
		return m_DataType;
	}

	public String getLabel() {
		return m_Label;
	}

	public void setName(String name) {
		m_Name = name;
	}

	public String toString() {
		return m_Name;
	}
}
