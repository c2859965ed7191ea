package OblaLia;

import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * The tree of the file-transfer panel (FXConfigPanel); over a node it shows that node's tooltip
 * (FTToolTipTreeNode), once a tooltip text has been set on the tree.
 */
public class FileTransferTree extends JTree {

	public FileTransferTree() {
		super();
	}

	public String getToolTipText(MouseEvent e) {
		TreePath path = getPathForLocation(e.getX(), e.getY());
		if ((path != null) && (path.getLastPathComponent() instanceof FTToolTipTreeNode))
			return ((FTToolTipTreeNode) path.getLastPathComponent()).getToolTipText();
		return null;
	}
}
