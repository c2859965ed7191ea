/*
 * Builds a fixed-layout, non-resizable message dialog that shows one or two blocks of bold,
 * centered text in a read-only styled pane above a single button, and disposes itself when that
 * button is released. The two-argument constructor lays out every component and styles the
 * still-empty document. The other constructors chain to it, set the title, and insert their text
 * into StyledDocument1, which they share with it. Each time the dialog is shown, setVisible
 * centers it on the screen. Once the native peer exists, addNotify grows the window by its insets,
 * and it does this only once.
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

import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import utilities.TextBoxFormat;

/**
 * Pop up dialog when an error occurs
 */

public class JErrorBox extends javax.swing.JDialog
{
	/**
	 * All sizes and bounds here are absolute client-area values, because the layout is null.
	 * addNotify later adds the frame insets on top of them.
	 */
	public JErrorBox(Frame parent, boolean modal)
	{
		super(parent, modal);
		RAS.entry(RASLevel.DEBUG_MID, new Boolean(modal));
		setResizable(false);
		getContentPane().setLayout(null);
		setSize(454,175);
		// This call goes through the overridden setVisible below, and with false it skips the
		// centering step.
		setVisible(false);
		JPanel1.setBorder(bevelBorder1);
		JPanel1.setLayout(null);
		getContentPane().add(JPanel1);
		JPanel1.setBackground(new Color(252,252,252));
		JPanel1.setBounds(24,12,406,112);
		JTextPane1.setBounds(0,6,406,98);
		JTextPane1.setOpaque(false);
		JTextPane1.setEnabled(false);
		    StyledDocument1 = JTextPane1.getStyledDocument();
		    SimpleAttributeSet SAS = new SimpleAttributeSet();
		    StyleConstants.setAlignment(SAS, StyleConstants.ALIGN_CENTER);
		    StyleConstants.setFontSize(SAS, 12);
		    StyleConstants.setBold(SAS, true);
		    StyleConstants.setFontFamily(SAS, "Dialog");
		    // The style is applied while the document is still empty, so it lands on the paragraph
		    // that later text, inserted with null attributes, goes into.
		    StyledDocument1.setParagraphAttributes(0, 0, SAS, true);
		JPanel1.add(JTextPane1);
		JButton1.setText(Messages.getString("LKCIIN0151"));
		JButton1.setActionCommand("OK");
		JButton1.setBorder(bevelBorder2);
		getContentPane().add(JButton1);
		JButton1.setBounds(167,140,120,24);
		// The dialog closes on mouse release events handled by SymMouse, not on action events.
		SymMouse aSymMouse = new SymMouse();
		JButton1.addMouseListener(aSymMouse);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	public JErrorBox(Frame parent, String title, boolean modal)
	{
		this(parent, modal);
		setTitle(title);
	}

	public JErrorBox(
		Frame parent,
		String title,
		String error,
		boolean modal)
	{
		this(parent, modal);
		Object[] parms = new Object[] { title, error, new Boolean(modal)};
		RAS.entry(RASLevel.DEBUG_MID, parms);
		setTitle(title);
		String er = "";
		// A null error is shown as an empty pane instead of being passed to the formatter.
		if (error != null)
			er = error;
                try {
                  // The 55 and 0 are passed straight to TextBoxFormat.formatAsString, and its
                  // result replaces er before insertion.
                  er = TextBoxFormat.formatAsString(er, 55, 0);
                  StyledDocument1.insertString(0, er, null);
                }
                catch(BadLocationException e) {RAS.exception(e); }
		RAS.exit(RASLevel.DEBUG_MID);
	}

	public JErrorBox(
		Frame parent,
		String title,
		String info,
		String error,
		boolean modal)
	{
		this(parent, modal);
		Object[] parms = new Object[] { title, info, error, new Boolean(modal)};
		RAS.entry(RASLevel.DEBUG_MID, parms);
		setTitle(title);
		String er = "";
		// Either text may be null, and each null is replaced with an empty string before
		// formatting.
		if (info == null)
			info = "";
		if (error == null)
			error = "";
                try {
                  er = TextBoxFormat.formatAsString(info, 55, 0);
                  String er2 = TextBoxFormat.formatAsString(error, 55, 0);
                  StyledDocument1.insertString(0, er + "\n", null);
                  // The end position's offset is one past the document length, so subtracting 1
                  // appends er2 after the newline. Example: info formatted as "abc" is inserted as
                  // "abc\n", which has length 4, so the end offset is 5 and er2 goes in at 4.
                  StyledDocument1.insertString(StyledDocument1.getEndPosition().getOffset()-1, er2, null);
                }
                catch(BadLocationException e) {RAS.exception(e); }
		RAS.exit(RASLevel.DEBUG_MID);
	}

	public void setVisible(boolean b)
	{
		RAS.entry(RASLevel.DEBUG_MID,new Boolean(b));
		if(b)
		{
			Dimension dimScreen = this.getToolkit().getScreenSize();
			Rectangle rcFrame    = this.getBounds();
			// The position is computed from the current bounds. Example: a 1024x768 screen and a
			// 454x175 dialog give (285, 296), because integer division drops the half pixel.
			setLocation((dimScreen.width - rcFrame.width) / 2, (dimScreen.height - rcFrame.height) / 2);
		}
		super.setVisible(b);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	public void addNotify()
	{
		RAS.entry(RASLevel.DEBUG_MID);
		// Record the size of the window prior to calling parents addNotify.
		Dimension dimSize = getSize();
		// super.addNotify creates the native peer, and getInsets only reports real values after
		// that. This is why the size is read before the call and the insets after it.
		super.addNotify();
		if(frameSizeAdjusted)
		{
			RAS.exit(RASLevel.DEBUG_MID);
			return;
		}
		//	Adjust size of frame according to the insets
		frameSizeAdjusted = true;
		Insets insets = getInsets();
		// Example: 454x175 with insets of left 4, right 4, top 23 and bottom 4 becomes 462x202.
		setSize(insets.left + insets.right + dimSize.width,
  			insets.top + insets.bottom + dimSize.height);
		Component[] components = this.getComponents();
		for(int i = 0; i < components.length; i++)
		{
			Point point = components[i].getLocation();
			// Each direct child moves by the left and top insets, which keeps the absolute offsets
			// relative to the visible area.
			point.translate(getInsets().left, getInsets().top);
			components[i].setLocation(point);	
		}
		RAS.exit(RASLevel.DEBUG_MID);
	}


	/**
	 * This flag guards addNotify, so the inset growth happens once even if the peer is created
	 * again.
	 */
	boolean frameSizeAdjusted = false;
  	javax.swing.JPanel JPanel1 = new javax.swing.JPanel();
  	javax.swing.JTextPane JTextPane1 = new javax.swing.JTextPane();
  	javax.swing.text.StyledDocument StyledDocument1;
  	javax.swing.border.BevelBorder bevelBorder1 = new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.LOWERED);
	javax.swing.JButton JButton1 = new javax.swing.JButton();
	javax.swing.border.BevelBorder bevelBorder2 = new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED);
	class SymMouse extends java.awt.event.MouseAdapter
	{
		public void mouseReleased(java.awt.event.MouseEvent event)
		{
			Object object = event.getSource();
			// Releases that Utilities.isClickRelease rejects never reach the button handler.
			if (!Utilities.isClickRelease(event)) {
				return;
			}
			if (object == JButton1)
				JButton1_mouseReleased(event);
			}
	}

	void JButton1_mouseReleased(java.awt.event.MouseEvent event)
	{
		// When the dialog is modal, a caller blocked in setVisible(true) resumes once dispose
		// closes the window.
		this.dispose();
	}

}
