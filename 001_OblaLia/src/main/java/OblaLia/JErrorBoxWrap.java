/*
 * Shows a warning dialog with an icon, bold left-aligned colored text, and one button. All setup
 * and display happen in its single constructor, which ends by making the dialog visible. The error
 * text is passed through TextBoxFormat and inserted into the shared styled document before the
 * dialog is shown. setVisible centers the window each time it is shown, and addNotify grows it
 * once by the native insets. A qualifying release on the button hides the dialog and then disposes
 * it.
 */
package OblaLia;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import utilities.TextBoxFormat;

/**
 * Pop up dialog when an error occurs
 */

public class JErrorBoxWrap extends javax.swing.JDialog
{
	/**
	 * When modal is true, this constructor does not return until the dialog is closed, because it
	 * ends with setVisible(true).
	 */
	public JErrorBoxWrap(Frame parent, String title, String error, boolean modal)
	{
		super(parent, modal);
		Object[] parms = new Object[] { title, error, new Boolean(modal)};
		RAS.entry(RASLevel.DEBUG_MID, parms);
		getContentPane().setLayout(null);
		setSize(454,200);
		// This call goes through the override, and with false it skips centering.
		setVisible(false);
		setResizable(false);
		// The icon is read from images/warning.gif under a directory held in a static field of
		// JFrame1.
		imageIcon1 = new ImageIcon(JFrame1.CandleHome+"/images/warning.gif");
		JPanel1.setLayout(null);
		getContentPane().add(JPanel1);
		JPanel1.setBackground(new Color(204,204,204));
		JPanel1.setBounds(24,12,406,112);
		JButton3.setIcon(imageIcon1);
		// The empty border lets the icon button show only its image.
		JButton3.setBorder(emptyBorder1);
		JPanel1.add(JButton3);
		JButton3.setBackground(new Color(204,204,204));
		JButton3.setBounds(12,18,40,40);
		JTextPane1.setBounds(72,24,329,84);
		JTextPane1.setOpaque(false);
		JTextPane1.setEditable(false);
		    StyledDocument1 = JTextPane1.getStyledDocument();
		    SimpleAttributeSet SAS = new SimpleAttributeSet();
		    StyleConstants.setAlignment(SAS, StyleConstants.ALIGN_LEFT);
		    StyleConstants.setFontSize(SAS, 12);
		    StyleConstants.setBold(SAS, true);
		    StyleConstants.setFontFamily(SAS, "Dialog");
		    StyleConstants.setForeground(SAS,new Color(102, 102, 153));
                    // The style is set on the empty document, so the error text inserted later
                    // with null attributes takes this left-aligned, colored style.
                    StyledDocument1.setParagraphAttributes(0, 0, SAS, true);
		JPanel1.add(JTextPane1);
		JButton1.setText(Messages.getString("LKCIIN0198"));
		JButton1.setActionCommand("OK");
		JButton1.setBorder(bevelBorder2);
		getContentPane().add(JButton1);
		JButton1.setBounds(167,140,120,24);
		SymMouse aSymMouse = new SymMouse();
		JButton1.addMouseListener(aSymMouse);
     	   setTitle(title);
    	try {
          // error is passed to TextBoxFormat.formatAsString as given, with 50 and 1, and the
          // result is inserted at the start of the empty document.
          StyledDocument1.insertString(0, TextBoxFormat.formatAsString(error, 50, 1), null);
        }
        catch(BadLocationException e) {RAS.exception(e); }
	// Centering happens inside this call, before the peer exists, so it uses the 454x200 size.
	// Example: on a 1024x768 screen the dialog lands at (285, 284).
	setVisible(true);
	RAS.exit(RASLevel.DEBUG_MID);
	}

	public void setVisible(boolean b)
	{
		RAS.entry(RASLevel.DEBUG_MID,new Boolean(b));
		if(b)
		{
			Dimension dimScreen = this.getToolkit().getScreenSize();
			Rectangle rcFrame    = this.getBounds();
			setLocation((dimScreen.width - rcFrame.width) / 2, (dimScreen.height - rcFrame.height) / 2);
		}
		super.setVisible(b);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	public void addNotify()
	{
		RAS.entry(RASLevel.DEBUG_MID);
		// The size is read before super.addNotify, because the peer that call creates is what
		// supplies real insets.
		Dimension dimSize = getSize();
		super.addNotify();
		// The early return still calls RAS.exit, which keeps the entry and exit traces paired.
		if(frameSizeAdjusted)
		{
			RAS.exit(RASLevel.DEBUG_MID);
			return;
		}
		//	Adjust size of frame according to the insets
		frameSizeAdjusted = true;
		Insets insets = getInsets();
		// Example: 454x200 with insets of 4, 4, 23 and 4 becomes 462x227.
		setSize(insets.left + insets.right + dimSize.width,
  			insets.top + insets.bottom + dimSize.height);
		Component[] components = this.getComponents();
		for(int i = 0; i < components.length; i++)
		{
			Point point = components[i].getLocation();
			point.translate(getInsets().left, getInsets().top);
			// Each direct child is shifted by the same left and top insets.
			components[i].setLocation(point);	
		}
		RAS.exit(RASLevel.DEBUG_MID);
	}


	/**
	 * This flag is set on the first addNotify and stops the window from growing again.
	 */
	boolean frameSizeAdjusted = false;
  	javax.swing.JPanel JPanel1 = new javax.swing.JPanel();
  	javax.swing.JButton JButton3 = new javax.swing.JButton();
  	javax.swing.JTextPane JTextPane1 = new javax.swing.JTextPane();
  	javax.swing.text.StyledDocument StyledDocument1;
  	javax.swing.border.BevelBorder bevelBorder1 = new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.LOWERED);
	javax.swing.JButton JButton1 = new javax.swing.JButton();
	javax.swing.border.BevelBorder bevelBorder2 = new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED);
	javax.swing.border.EtchedBorder etchedBorder1 = new javax.swing.border.EtchedBorder();
	javax.swing.ImageIcon imageIcon1 = new javax.swing.ImageIcon();
	javax.swing.border.EmptyBorder emptyBorder1 = new javax.swing.border.EmptyBorder(0,0,0,0);
	class SymMouse extends java.awt.event.MouseAdapter
	{
		public void mouseReleased(java.awt.event.MouseEvent event)
		{
			Object object = event.getSource();
			// Releases that Utilities.isClickRelease rejects are ignored.
			if (!Utilities.isClickRelease(event)) {
				return;
			}
			if (object == JButton1)
				JButton1_mouseReleased(event);
			}
	}

	void JButton1_mouseReleased(java.awt.event.MouseEvent event)
	{
		// The dialog is hidden through the traced override before dispose releases the window.
		this.setVisible(false);
		this.dispose();
	}
}
