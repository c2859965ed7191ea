/*
 * Keeps a yes/no parameter's current value and its fixed default as primitives, after the base
 * class has stored the shared node fields.
 */
package OblaLia;

/**
 * A yes/no (YN) parameter of the file-transfer tree, with its default.
 */
public class FTNodeDataBool extends FTNodeData {

	protected boolean m_Value;
	protected boolean m_Default;

	public FTNodeDataBool(String name, String nodeType, int level, int count, String dataType, String label,
			Boolean value, Boolean defaultValue) {
		super(name, nodeType, level, count, dataType, label);
		// Unboxing a null Boolean here throws a NullPointerException.
		m_Value = value.booleanValue();
		m_Default = defaultValue.booleanValue();
	}

	public boolean getDefault() {
		return m_Default;
	}

	public void setValue(Boolean value) {
		m_Value = value.booleanValue();
	}
}
