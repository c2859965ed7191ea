package OblaLia.ftptems.gui;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows message in non-editable text area. Used in dialogs to show big amounts of text. 
 *
 */
public class JConfirmDialog extends JDialog implements ActionListener{

	private static final long serialVersionUID = 721336775883292566L;
	private JButton clickedButton;

	/**
	 * Constructor
	 * 
	 * @param owner Owner dialog
	 * @param title Window title
	 * @param mainMessage Main message
	 * @param bottomMessage Message, which will be displayed at the bottom of the dialog
	 * @param buttons Buttons to display on dialog.
	 */
	public JConfirmDialog(JDialog owner, String title, String mainMessage, String bottomMessage,
			List buttons) {
		// Modal, so show() blocks the caller until the dialog is disposed, and getClickedButton()
		// can be read right after show() returns.
		super(owner, true);
		RAS.entry(RASLevel.LOG_INFO);
		RAS.traceText(RASLevel.LOG_INFO, "title: " + title);
		RAS.traceText(RASLevel.LOG_INFO, "mainMessage: " + mainMessage);
		RAS.traceText(RASLevel.LOG_INFO, "bottomMessage: " + (bottomMessage != null ?
				bottomMessage : "null"));
		// Action commands are appended with no separator, so "Ok" and "Cancel" are traced as
		// "OkCancel".
		StringBuffer sb = new StringBuffer("buttons action commands: ");
		// The list must contain only JButton instances; any other element fails the cast with
		// ClassCastException, and a null list fails here before anything is built.
		for (int i = 0; i < buttons.size(); i++){
			sb.append(((JButton)buttons.get(i)).getActionCommand());
		}
		RAS.traceText(RASLevel.LOG_INFO, new String(sb));
		setTitle(title);
		setSize(500, 300);
		setModal(true);
		setLocationRelativeTo(null);
		
		getContentPane().setLayout(new BorderLayout(5, 5));
		
		// Main message area
		JTextArea textArea = new JTextArea();
		textArea.setEditable(false);
		textArea.setText(mainMessage);
		textArea.setMargin(new Insets(5, 5, 5, 5));
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		JScrollPane scrollPane = new JScrollPane(textArea);
		getContentPane().add(scrollPane, "Center");
		
		// Clear text selection
		textArea.setSelectionStart(0);
		textArea.setSelectionEnd(0);
		
		JPanel southPanel = new JPanel();
		southPanel.setLayout(new BorderLayout());
		getContentPane().add(southPanel, "South");
		
		JPanel northPanel = new JPanel();
		getContentPane().add(northPanel, "North");
		
		// With a null bottomMessage the south panel holds only the button row.
		if (bottomMessage != null) {
			JTextArea bottomLabel = 
				new JTextArea(bottomMessage);
			bottomLabel.setLineWrap(true);
			bottomLabel.setWrapStyleWord(true);
			bottomLabel.setMargin(new Insets(5, 5, 5, 5));
			// Non-opaque, so the black background is never painted and the text sits on the
			// panel's own background.
			bottomLabel.setOpaque(false);
			bottomLabel.setBackground(Color.black);
			southPanel.add(bottomLabel, "Center");
		}
		
		JPanel panel = new JPanel();
		southPanel.add(panel, "South");
		
		for (int i = 0; i < buttons.size(); i++) {
			JButton button = (JButton)buttons.get(i);
			// This dialog registers itself on caller-supplied buttons, so a button reused for a
			// second dialog also notifies this one.
			button.addActionListener(this);
			panel.add(button);
		}
		
        // Closing through the window frame disposes without setting clickedButton, so it stays
        // null.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		RAS.exit(RASLevel.LOG_INFO);
	}
	
	/**
	 * Alternative constructor
	 * 
	 * @param owner Owner dialog
	 * @param title Dialog title
	 * @param mainMessage Main message to show in text area
	 * @param bottomMessage Message at the bottom of the dialog
	 * @param okButton Only one button
	 */
	public JConfirmDialog(JFileSelect owner, String title, String mainMessage, 
			String bottomMessage, JButton okButton) {
		// Wraps the single button in a one-element list; a null okButton becomes a null element
		// and fails when its action command is read.
		this(owner, title, mainMessage, bottomMessage, 
				new ArrayList(Arrays.asList(new JButton[] {okButton})));
	}
	
	/**
	 * @see javax.swing.JDialog#show()
	 */
	public void show() {
		// Reset on every show so a click from an earlier showing is not reported again.
		clickedButton = null;
		super.show();
	}
	
	/**
	 * @return button, clicked by user. null, if dialog was closed by other ways,
	 * 		than clicking buttons in dialog
	 */
	public JButton getClickedButton() {
		return clickedButton;
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		RAS.traceText(RASLevel.LOG_INFO, "User clicked button: " + 
				((JButton)e.getSource()).getActionCommand());
		// Recorded before dispose() so the caller of show() sees the button once show() returns.
		clickedButton = (JButton)e.getSource();
		dispose();
	}
}
