/*
 * Shows a fixed yes/no prompt whose title, message, button labels and tooltips all come from
 * Messages keys, and closes when either button is released. The first constructor builds the
 * layout and inserts the message, and the second constructor only replaces the title. Each button
 * handler sets the two buttons' selected flags to mark the one chosen and then disposes the
 * dialog. Because of this, the choice stays readable from JButtonYes.isSelected and
 * JButtonNo.isSelected after the dialog is gone. As in the other dialogs, setVisible centers the
 * window and addNotify grows it once by its insets.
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

/**
 * Pop up dialog when an error occurs
 */

public class JErrorBox_CH extends javax.swing.JDialog
{
	public JErrorBox_CH(Frame parent, boolean modal)
	{
		super(parent, modal);
		RAS.entry(RASLevel.DEBUG_MID, new Boolean(modal));
		setResizable(false);
		getContentPane().setLayout(null);
		// This is the client-area size, and addNotify later adds the native insets to it.
		setSize(430,211);
		setVisible(false);
		JPanel1.setBorder(bevelBorder1);
		JPanel1.setLayout(null);
		getContentPane().add(JPanel1);
		JPanel1.setBackground(new Color(204,204,204));
		JPanel1.setBounds(25,12,382,142);
		JTextPane1.setBounds(2,37,380,132);
		JTextPane1.setOpaque(false);
		JTextPane1.setEnabled(false);
		    StyledDocument1 = JTextPane1.getStyledDocument();
		    SimpleAttributeSet SAS = new SimpleAttributeSet();
		    StyleConstants.setAlignment(SAS, StyleConstants.ALIGN_CENTER);
		    StyleConstants.setFontSize(SAS, 12);
		    StyleConstants.setBold(SAS, true);
		    StyleConstants.setFontFamily(SAS, "Dialog");
		    // The style is applied while the document is empty, so the message inserted below is
		    // centered, bold and 12 point.
		    StyledDocument1.setParagraphAttributes(0, 0, SAS, true);
		JPanel1.add(JTextPane1);
		JButtonYes.setText(Messages.getString("LKCIIN0199"));
		JButtonYes.setActionCommand("OK");
		JButtonYes.setBorder(bevelBorder2);
		JButtonYes.setToolTipText(Messages.getString("LKCIIN0200"));
		getContentPane().add(JButtonYes);
		JButtonYes.setBounds(86,167,106,31);
		JButtonNo.setText(Messages.getString("LKCIIN0201"));
		JButtonNo.setActionCommand("OK");
		JButtonNo.setBorder(bevelBorder2);
		JButtonNo.setToolTipText(Messages.getString("LKCIIN0202"));
		getContentPane().add(JButtonNo);
		JButtonNo.setBounds(238,167,106,31);
		SymMouse aSymMouse = new SymMouse();
		// One listener serves both buttons and tells them apart by the event source.
		JButtonYes.addMouseListener(aSymMouse);
		JButtonNo.addMouseListener(aSymMouse);
		// This sets the default title, which the three-argument constructor then replaces.
		setTitle(Messages.getString("LKCIIN0203"));
		String str = Messages.getString("KCIIN0167I");
                try {
                  // The message goes in at offset 0 of the empty document with null attributes, so
                  // it takes the paragraph style set above.
                  StyledDocument1.insertString(0, str, null);
                } catch(BadLocationException e) {RAS.exception(e);}
		RAS.exit(RASLevel.DEBUG_MID);
	}

	public JErrorBox_CH(Frame parent, String title, boolean modal)
	{
		this(parent, modal);
		setTitle(title);
	}

	public void setVisible(boolean b)
	{
		RAS.entry(RASLevel.DEBUG_MID,new Boolean(b));
		if(b)
		{
			Dimension dimScreen = this.getToolkit().getScreenSize();
			Rectangle rcFrame    = this.getBounds();
			// Example: a 1024x768 screen and a 430x211 dialog give (297, 278), because integer
			// division drops the half pixel.
			setLocation((dimScreen.width - rcFrame.width) / 2, (dimScreen.height - rcFrame.height) / 2);
		}
		super.setVisible(b);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	public void addNotify()
	{
		RAS.entry(RASLevel.DEBUG_MID);
		// The size is captured before super.addNotify, which creates the peer whose insets are
		// read next.
		Dimension dimSize = getSize();
		super.addNotify();
		// On later calls the size is already adjusted, so only the trace entry from above is
		// closed.
		if(frameSizeAdjusted)
		{
			RAS.exit(RASLevel.DEBUG_MID);
			return;
		}
		//	Adjust size of frame according to the insets
		frameSizeAdjusted = true;
		Insets insets = getInsets();
		// Example: 430x211 with insets of 4, 4, 23 and 4 becomes 438x238.
		setSize(insets.left + insets.right + dimSize.width,
  			insets.top + insets.bottom + dimSize.height);
		Component[] components = this.getComponents();
		for(int i = 0; i < components.length; i++)
		{
			Point point = components[i].getLocation();
			// Each direct child moves by the left and top insets, so its absolute position stays
			// inside the visible area.
			point.translate(getInsets().left, getInsets().top);
			components[i].setLocation(point);	
		}
		RAS.exit(RASLevel.DEBUG_MID);
	}


	/**
	 * The first addNotify sets this flag, which prevents the inset growth from being applied
	 * twice.
	 */
	boolean frameSizeAdjusted = false;
  	javax.swing.JPanel JPanel1 = new javax.swing.JPanel();
  	javax.swing.JTextPane JTextPane1 = new javax.swing.JTextPane();
  	javax.swing.text.StyledDocument StyledDocument1;
  	javax.swing.border.BevelBorder bevelBorder1 = new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.LOWERED);
	javax.swing.JButton JButtonYes = new javax.swing.JButton();
	javax.swing.border.BevelBorder bevelBorder2 = new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED);
	javax.swing.JButton JButtonNo = new javax.swing.JButton();
	class SymMouse extends java.awt.event.MouseAdapter
	{
		public void mouseReleased(java.awt.event.MouseEvent event)
		{
			Object object = event.getSource();
			// Releases that Utilities.isClickRelease rejects are dropped before any flag changes.
			if (!Utilities.isClickRelease(event))
				return;
			// The event source can match at most one button, so each accepted release runs one
			// handler.
			if (object == JButtonYes)
				JButtonYes_mouseReleased1(event);
			else if (object == JButtonNo)
				JButtonNo_mouseReleased(event);
			}
	}

	void JButtonYes_mouseReleased1(java.awt.event.MouseEvent event)
	{
		// The flags are set before dispose, so they still record this choice after the window
		// closes.
		JButtonYes.setSelected(true);
		JButtonNo.setSelected(false);
		JButtonYes_mouseReleased_Interaction1(event);
	}

	void JButtonYes_mouseReleased_Interaction1(java.awt.event.MouseEvent event)
	{
		try
		{
			// Any exception from dispose is only traced, so it does not propagate out of the mouse
			// listener.
			this.dispose();
		}
		catch (Exception e)
		{
			RAS.exception(e);
		}
	}

	void JButtonNo_mouseReleased(java.awt.event.MouseEvent event)
	{
		// This mirrors the Yes handler with the two flags reversed.
		JButtonYes.setSelected(false);
		JButtonNo.setSelected(true);
		JButtonNo_mouseReleased_Interaction1(event);
	}

	void JButtonNo_mouseReleased_Interaction1(java.awt.event.MouseEvent event)
	{
		try
		{
			// Failures are handled the same way as in the Yes path: they are traced and not
			// rethrown.
			this.dispose();
		}
		catch (Exception e)
		{
			RAS.exception(e);
		}
	}
}
