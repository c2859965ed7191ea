package OblaLia;

/**
 * A text (CHAR) or directory (DIR) parameter of the file-transfer tree, with its default and its
 * length limits.
 */
public class FTNodeDataChar extends FTNodeData {

	protected String m_Value;
	protected String m_Default;
	protected int m_Min;
	protected int m_Max;

	public FTNodeDataChar(String name, String nodeType, int level, int count, String dataType, String label,
			String value, String defaultValue, int min, int max) {
		super(name, nodeType, level, count, dataType, label);
		m_Value = value;
		m_Default = defaultValue;
		m_Min = min;
		m_Max = max;
	}

	public String getDefault() {
		return m_Default;
	}

	public void setValue(String value) {
		m_Value = value;
	}
}
