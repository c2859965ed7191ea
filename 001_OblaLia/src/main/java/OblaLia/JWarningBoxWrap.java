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
//                                             Impact Message Pop up window
// ************************************************************************
public class JWarningBoxWrap extends JDialog {
	// ************************************************************************
	//                                           Constructor
	// provide default formatting for all JWarningBoxWrap constructors
	// ************************************************************************
	private JWarningBoxWrap(Frame parent, boolean modal) {
		// The layout matches JWarningBox except for the button label keys; the private constructor
		// only builds the controls, and the public ones show the dialog.
		super(parent, modal);
		RAS.entry(RASLevel.DEBUG_MID, new Boolean(modal));

		// With a null layout, every control keeps the fixed bounds set here.
		getContentPane().setLayout(null);
		setSize(454, 175);
		setResizable(false);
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
		JTextPane1.setBounds(46, 6, 360, 98);
		JTextPane1.setOpaque(false);
		// Disabling the pane keeps the message from being edited or focused.
		JTextPane1.setEnabled(false);
		StyledDocument1 = JTextPane1.getStyledDocument();
		SimpleAttributeSet SimpleAttributeSet1 = new SimpleAttributeSet();
		StyleConstants.setAlignment(SimpleAttributeSet1,
				StyleConstants.ALIGN_CENTER);
		StyleConstants.setFontSize(SimpleAttributeSet1, 12);
		StyleConstants.setBold(SimpleAttributeSet1, true);
		StyleConstants.setFontFamily(SimpleAttributeSet1, "Dialog");
		// A zero-length range with replace set to true sets the centred, bold, 12 point style for
		// text inserted later.
		StyledDocument1.setParagraphAttributes(0, 0, SimpleAttributeSet1, true);
		JPanel1.add(JTextPane1);
		JButton1.setText(Messages.getString("LKCIIN0567"));
		JButton1.setActionCommand("OK");
		JButton1.setBorder(bevelBorder2);
		getContentPane().add(JButton1);
		JButton1.setBounds(24, 140, 195, 24);
		JButton2.setText(Messages.getString("LKCIIN0568"));
		JButton2.setActionCommand("Cancel");
		JButton2.setBorder(bevelBorder2);
		getContentPane().add(JButton2);
		JButton2.setBounds(235, 140, 195, 24);

		// The buttons close the dialog when activated by a completed click or the keyboard.
		SymMouse aSymMouse = new SymMouse();
		JButton1.addActionListener(aSymMouse);
		JButton2.addActionListener(aSymMouse);

		RAS.exit(RASLevel.DEBUG_MID);
	}

	// ************************************************************************
	//                                           Constructor
	// takes as input the frame name, message to be displayed in the pop-up text
	// box,
	// and a boolean that indicates if this dialog if modal or not.
	// ************************************************************************
	public JWarningBoxWrap(Frame parent, String strTitle, String strText1,
			String strText2, boolean modal) {
		this(parent, modal);
		Object parms[] = { strTitle, strText1, strText2,
				new Boolean(modal) };
		RAS.entry(RASLevel.DEBUG_MID, parms);
		setTitle(strTitle);
		// ----------------------------------------------------------
		if (strText1 == null) {
			strText1 = "";
		}
		if (strText2 == null) {
			strText2 = "";
		}
		try {
			// The added newline puts the second text in its own paragraph, beneath the first.
			StyledDocument1.insertString(0, TextBoxFormat.formatAsString(
					strText1, 45, 0)
					+ "\n", null);
			// The end offset minus 1 is just before the implicit final newline, so the second text
			// is appended after the first.
			StyledDocument1.insertString(StyledDocument1.getEndPosition()
					.getOffset()-1, TextBoxFormat.formatAsString(strText2, 45,
					0), null);
		} catch (BadLocationException e_badLocation) {
			RAS.exception(e_badLocation);
		}
		// If the dialog is modal, this blocks until OK or Cancel calls dispose.
		setVisible(true);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	// ************************************************************************
	//                                           Constructor
	// takes as input the frame name, message to be displayed in the pop-up text
	// box,
	// and a boolean that indicates if this dialog if modal or not.
	// ************************************************************************
	public JWarningBoxWrap(Frame parent, String strTitle, String strMessage,
			boolean modal) {
		this(parent, modal);
		Object parms[] = { strTitle, strMessage, new Boolean(modal) };
		RAS.entry(RASLevel.DEBUG_MID, parms);
		setTitle(strTitle);
		try {
			// The message is wrapped at 45 columns to fit the pane.
			StyledDocument1.insertString(0, TextBoxFormat.formatAsString(
					strMessage, 45, 0), null);
		} catch (BadLocationException e_badLocation) {
			RAS.exception(e_badLocation);
		}
		setVisible(true);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	// ************************************************************************
	//                                           setVisible
	// Description: Shows or hides the component depending on the boolean argument.
	// @param     bolShow if true show the window, otherwise hide it.
	// ************************************************************************
	public void setVisible(boolean bolShow) {
		RAS.entry(RASLevel.DEBUG_MID, new Boolean(bolShow));
		if (bolShow) {
			// ----------------------------------------------------------
			// center the pop up window on the screen
			// ----------------------------------------------------------
			Dimension doSize = getToolkit().getScreenSize();
			// Centring relies on the size already set by the private constructor.
			Rectangle rectBounds = getBounds();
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
		// The size is captured before super.addNotify because the insets are only valid once the
		// peer exists.
		super.addNotify();
		// The flag keeps the insets from being applied twice if addNotify runs again.
		if (frameSizeAdjusted) {
			RAS.exit(RASLevel.DEBUG_MID,true,
					"Exiting early because frameSizeAdjusted is set to true");
			return;
		}
		frameSizeAdjusted = true;
		// Adjust size of frame according to the insets
		Insets insets = getInsets();
		setSize(insets.left + insets.right + d.width, insets.top
				+ insets.bottom + d.height);
		// Move all components according to the insets
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			// Every child is moved by the insets to clear the window decorations.
			p.translate(getInsets().left, getInsets().top);
			components[i].setLocation(p);
		}
		RAS.exit(RASLevel.DEBUG_MID);
	}

	boolean frameSizeAdjusted = false;
	JPanel JPanel1 = new JPanel();
	JButton JButton3 = new JButton();
	JTextPane JTextPane1 = new JTextPane();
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

	class SymMouse implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			Object object = event.getSource();
			RAS.entry(RASLevel.DEBUG_MID, object);
			if (object == JButton1) {
				JButton1_mouseReleased(null);
			} else if (object == JButton2) {
				JButton2_mouseReleased(null);
			}
			RAS.exit(RASLevel.DEBUG_MID);
		}
	}

	// ************************************************************************
	//                                           JButton1_mouseReleased
	// User clicked on OK button.
	// ************************************************************************
	void JButton1_mouseReleased(java.awt.event.MouseEvent event) {
		RAS.entry(RASLevel.DEBUG_MID);
		setVisible(false);
		dispose();
		// OK stores true in the shared static JFrame1.Answer, and Cancel stores false.
		JFrame1.Answer = true;
		RAS.exit(RASLevel.DEBUG_MID);
	}

	// ************************************************************************
	//                                           JButton2_mouseReleased
	// User clicked on Cancel button.
	// ************************************************************************
	void JButton2_mouseReleased(java.awt.event.MouseEvent event) {
		RAS.entry(RASLevel.DEBUG_MID);
		setVisible(false);
		dispose();
		JFrame1.Answer = false;
		RAS.exit(RASLevel.DEBUG_MID);
	}
}
// end of class JWarningBoxWrap
