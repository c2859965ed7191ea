/*
 * Holds a numeric parameter's value, default and bounds as doubles, unboxed from the constructor's
 * Double arguments, so a null argument throws there. The getters expose all four; setValue
 * replaces only the value and does not compare it with m_Min or m_Max.
 */
package OblaLia;

/**
 * An unsigned number (UINT) parameter of the file-transfer tree, with its default and its range.
 */
public class FTNodeDataNum extends FTNodeData {

	protected double m_Value;
	protected double m_Default;
	protected double m_Min;
	protected double m_Max;

	public FTNodeDataNum(String name, String nodeType, int level, int count, String dataType, String label,
			Double value, Double defaultValue, Double min, Double max) {
		super(name, nodeType, level, count, dataType, label);
		m_Value = value.doubleValue();
		m_Default = defaultValue.doubleValue();
		m_Min = min.doubleValue();
		m_Max = max.doubleValue();
	}

	public double getValue() {
		return m_Value;
	}

	public double getDefault() {
		return m_Default;
	}

	public double getMin() {
		return m_Min;
	}

	public double getMax() {
		return m_Max;
	}

	public void setValue(double value) {
		m_Value = value;
	}
}
