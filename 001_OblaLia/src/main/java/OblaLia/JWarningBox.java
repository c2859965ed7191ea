/*
 * Shows a fixed-size warning dialog with an icon, a read-only text pane of centered bold text, and
 * two buttons, and records which button the user chose. Each public constructor first calls the
 * private one to build the absolute layout. It then sets the title, fills the shared
 * StyledDocument1 and shows the dialog centered on the screen. For a modal dialog the closing
 * setVisible(true) blocks until a button is released, so the caller can read JFrame1.Answer right
 * after construction: true for JButton1, false for JButton2.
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
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.border.BevelBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import utilities.TextBoxFormat;

// ************************************************************************
// Impact Message Pop up window
// ************************************************************************
public class JWarningBox extends JDialog {
	// ************************************************************************
	// Constructor
	// provide default formatting for all JWarningBox constructors
	// ************************************************************************
	private JWarningBox(Frame parent, boolean modal) {
		super(parent, modal);
		RAS.entry(RASLevel.DEBUG_MID, new Boolean(modal));

		// Null layout means every child is placed only by its setBounds values, and addNotify
		// later shifts these by the window insets.
		getContentPane().setLayout(null);
		setSize(454, 175);
		setResizable(false);
		// Goes through the overridden setVisible below, so with false it only logs and keeps the
		// dialog hidden while the parts are assembled.
		setVisible(false);
		JPanel1.setBorder(bevelBorder1);
		imageIcon1 = new ImageIcon(JFrame1.CandleHome
				+ "/images/warning.gif");
		JPanel1.setLayout(null);
		getContentPane().add(JPanel1);
		JPanel1.setBackground(new Color(204, 204, 204));
		JPanel1.setBounds(24, 12, 406, 112);
		JButton3.setIcon(imageIcon1);
		JButton3.setBorder(emptyBorder1);
		JPanel1.add(JButton3);
		JButton3.setBackground(new Color(204, 204, 204));
		JButton3.setBounds(6, 6, 40, 40);
		JButton1.setText(Messages.getString("LKCIIN0558"));
		JButton1.setActionCommand("OK");
		JButton1.setBorder(bevelBorder2);
		getContentPane().add(JButton1);
		JButton1.setBounds(24, 140, 195, 24);
		JButton2.setText(Messages.getString("LKCIIN0559"));
		JButton2.setActionCommand("Cancel");
		JButton2.setBorder(bevelBorder2);
		getContentPane().add(JButton2);
		JButton2.setBounds(235, 140, 195, 24);
		JTextPane1.setBounds(46, 6, 360, 98);
		JTextPane1.setOpaque(false);
		// Disabled so the pane only displays the message and cannot be edited or focused.
		JTextPane1.setEnabled(false);
		StyledDocument1 = JTextPane1.getStyledDocument();
		SimpleAttributeSet SimpleAttributeSet1 = new SimpleAttributeSet();
		StyleConstants.setAlignment(SimpleAttributeSet1,
				StyleConstants.ALIGN_CENTER);
		StyleConstants.setFontSize(SimpleAttributeSet1, 12);
		StyleConstants.setBold(SimpleAttributeSet1, true);
		StyleConstants.setFontFamily(SimpleAttributeSet1, "Dialog");
		// The attributes are applied to the empty document's only paragraph with replace set to
		// true, so all text inserted later takes the centered, bold, 12-point Dialog style.
		StyledDocument1.setParagraphAttributes(0, 0, SimpleAttributeSet1, true);
		JPanel1.add(JTextPane1);

		// One listener serves both buttons and dispatches by event source.
		SymMouse aSymMouse = new SymMouse();
		JButton1.addMouseListener(aSymMouse);
		JButton2.addMouseListener(aSymMouse);

		RAS.exit(RASLevel.DEBUG_MID);
	}

	// ************************************************************************
	// Constructor
	// takes as input the parent frame, the title, the message to be displayed
	// in the pop-up text box,
	// and a boolean that indicates if this dialog is modal or not.
	// ************************************************************************
	public JWarningBox(Frame parent, String strTitle, String strMessage,
			boolean modal) {
		// The private constructor's RAS entry and exit pair completes before this constructor logs
		// its own entry.
		this(parent, modal);
		Object parms[] = { strTitle, strMessage, new Boolean(modal) };
		RAS.entry(RASLevel.DEBUG_MID, parms);
		setTitle(strTitle);
		// ----------------------------------------------------------
		try {
			// The message goes through TextBoxFormat.formatAsString before it is inserted at
			// offset 0 of the empty document.
			StyledDocument1.insertString(0, TextBoxFormat.formatAsString(
				strMessage, 45, 0), null);
		} catch (BadLocationException e_badLocation) {
			RAS.exception(e_badLocation);
		}
		// Shows the dialog centered; if modal, this call returns only after a button closes the
		// dialog.
		setVisible(true);
	}

	// ************************************************************************
	// Constructor
	// takes as input the parent frame, the title, the texts to be displayed
	// in the pop-up text box,
	// and a boolean that indicates if this dialog is modal or not.
	// ************************************************************************
	public JWarningBox(Frame parent, String strTitle, String strText1,
			String strText2, String strText3, String strText4, String strText5,
			boolean modal) {
		this(parent, modal);
		Object parms[] = { strTitle, strText1, strText2,
				strText3, strText4, strText5,
				new Boolean(modal) };
		RAS.entry(RASLevel.DEBUG_MID, parms);
		setTitle(strTitle);
		// ----------------------------------------------------------
		try {
			// Null texts become empty strings so that each of the five formatAsString calls and
			// inserts below receives a string.
			if (strText1 == null) {
				strText1 = "";
			}
			if (strText2 == null) {
				strText2 = "";
			}
			if (strText3 == null) {
				strText3 = "";
			}
			if (strText4 == null) {
				strText4 = "";
			}
			if (strText5 == null) {
				strText5 = "";
			}
			StyledDocument1.insertString(0, TextBoxFormat.formatAsString(
					strText1, 45, 0), null);
			// A Swing document's end position sits one past its implicit trailing newline, so
			// subtracting 1 appends before that newline; for example, after "abc" the end offset
			// is 4 and this inserts at 3.
			StyledDocument1.insertString(StyledDocument1.getEndPosition()
					.getOffset()-1, TextBoxFormat.formatAsString(strText2, 45,
					0), null);
			StyledDocument1.insertString(StyledDocument1.getEndPosition()
					.getOffset()-1, TextBoxFormat.formatAsString(strText3, 45,
					0), null);
			StyledDocument1.insertString(StyledDocument1.getEndPosition()
					.getOffset()-1, TextBoxFormat.formatAsString(strText4, 45,
					0), null);
			StyledDocument1.insertString(StyledDocument1.getEndPosition()
					.getOffset()-1, TextBoxFormat.formatAsString(strText5, 45,
					0), null);
		} catch (BadLocationException e_badLocation) {
			RAS.exception(e_badLocation);
		}
		setVisible(true);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	// ************************************************************************
	// Description: Shows or hides the component depending on the boolean
	// argument.
	// bolShow true show, false hide.
	// ************************************************************************
	public void setVisible(boolean bolShow) {
		RAS.entry(RASLevel.DEBUG_MID, new Boolean(bolShow));
		// Centering happens only when showing, so the hide calls from the constructor and button
		// handlers leave the location alone.
		if (bolShow) {
			// ----------------------------------------------------------
			// center the pop up window on the screen
			// ----------------------------------------------------------
			Dimension doSize = getToolkit().getScreenSize();
			Rectangle rectBounds = getBounds();
			// For a 1024x768 screen and 454x175 bounds this gives (1024-454)/2 = 285 and
			// (768-175)/2 = 296, with integer division dropping the half.
			setLocation((doSize.width - rectBounds.width) / 2,
					(doSize.height - rectBounds.height) / 2);
		}
		super.setVisible(bolShow);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	// ************************************************************************
	// Notify this window to display. Assure the size is correctly based on the
	// insets.
	// ************************************************************************
	public void addNotify() {
		RAS.entry(RASLevel.DEBUG_MID);
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();
		super.addNotify();
		// The flag makes the inset growth happen once, so a second addNotify on the same dialog
		// does not enlarge it again.
		if (frameSizeAdjusted) {
			RAS.exit(RASLevel.DEBUG_MID,true,
					"Exiting early because frameSizeAdjusted is set to true");
			return;
		}
		frameSizeAdjusted = true;
		// Adjust size of frame according to the insets
		Insets insets = getInsets();
		// For example, the 454x175 size with insets of 4 left, 4 right, 23 top and 4 bottom
		// becomes 462x202.
		setSize(insets.left + insets.right + d.width, insets.top
				+ insets.bottom + d.height);
		// Move all components according to the insets
		Component components[] = getComponents();
		// Each direct child of the dialog is shifted right and down by the left and top insets, so
		// that the layout keeps its place inside the borders.
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(getInsets().left, getInsets().top);
			components[i].setLocation(p);
		}
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Set by the first addNotify and never cleared.
	 */
	boolean frameSizeAdjusted = false;
	JPanel JPanel1 = new JPanel();
	JButton JButton3 = new JButton();
	JTextPane JTextPane1 = new JTextPane();
	/**
	 * Assigned from JTextPane1 in the private constructor; the public constructors insert the
	 * message text into it.
	 */
	StyledDocument StyledDocument1;
	javax.swing.border.BevelBorder bevelBorder1 = new javax.swing.border.BevelBorder(
			BevelBorder.LOWERED);
	JButton JButton1 = new JButton();
	JButton JButton2 = new JButton();
	javax.swing.border.BevelBorder bevelBorder2 = new javax.swing.border.BevelBorder(
			BevelBorder.RAISED);
	javax.swing.border.EtchedBorder etchedBorder1 = new javax.swing.border.EtchedBorder();
	javax.swing.ImageIcon imageIcon1 = new javax.swing.ImageIcon();
	javax.swing.border.EmptyBorder emptyBorder1 = new javax.swing.border.EmptyBorder(
			0, 0, 0, 0);

	/**
	 * Routes button releases to the OK or Cancel handler.
	 */
	class SymMouse extends java.awt.event.MouseAdapter {
		public void mouseReleased(java.awt.event.MouseEvent event) {
			Object object = event.getSource();
			// Releases that Utilities.isClickRelease rejects are ignored before any logging.
			if (!Utilities.isClickRelease(event)) {
				return;
			}
			RAS.entry(RASLevel.DEBUG_MID, object);
			if (object == JButton1) {
				JButton1_mouseReleased(event);
			} else if (object == JButton2) {
				JButton2_mouseReleased(event);
			}
			RAS.exit(RASLevel.DEBUG_MID);
		}
	}

	// ************************************************************************
	// User clicked on OK button.
	// ************************************************************************
	void JButton1_mouseReleased(java.awt.event.MouseEvent event) {
		RAS.entry(RASLevel.DEBUG_MID);
		setVisible(false);
		dispose();
		// JFrame1.Answer is a static field outside this class; the chosen value is what a modal
		// caller reads after the constructor returns.
		JFrame1.Answer = true;
		RAS.exit(RASLevel.DEBUG_MID);
	}

	// ************************************************************************
	// User clicked on Cancel button.
	// ************************************************************************
	void JButton2_mouseReleased(java.awt.event.MouseEvent event) {
		RAS.entry(RASLevel.DEBUG_MID);
		setVisible(false);
		dispose();
		// Cancel leaves JFrame1.Answer false after closing and disposing the dialog.
		JFrame1.Answer = false;
		RAS.exit(RASLevel.DEBUG_MID);
	}
}
// end of class JWarningBox
