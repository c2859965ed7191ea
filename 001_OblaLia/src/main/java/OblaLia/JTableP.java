/*
 * Paints the table, then repaints the status panel from jmanage_agents1.manage_agents1 after every
 * table paint.
 */
package OblaLia;

import java.awt.Graphics;

import javax.swing.JTable;

public class JTableP extends JTable {
	
	/* (non-Javadoc)
	 * @see javax.swing.JComponent#paint(java.awt.Graphics)
	 */
	@Override
    public void paint(Graphics g) {
		super.paint(g);
		jmanage_agents1.manage_agents1.getJStatusPanel().repaint();
	}
 }
