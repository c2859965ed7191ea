package OblaLia;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the file-transfer tree that holds an FTNodeData and the tooltip shown over it. Its
 * text is the name of its data.
 */
public class FTToolTipTreeNode extends DefaultMutableTreeNode {

	protected String m_ToolTip;

	public FTToolTipTreeNode(FTNodeData userObject, String toolTip) {
		super(userObject);
		m_ToolTip = toolTip;
	}

	public String getToolTipText() {
		return m_ToolTip;
	}
}
