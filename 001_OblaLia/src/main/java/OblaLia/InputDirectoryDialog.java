/*
 * Lets the user type or browse to a directory and reports whether it was confirmed. OK accepts an
 * empty entry or the path of an existing directory. It then records the text in m_sDirectory, sets
 * m_bOK and hides the dialog. Cancel clears m_bOK. Callers read the outcome through IsOK and
 * GetText after the dialog is hidden. Because the dialog is hidden rather than disposed, it can be
 * shown again, and each showing resets m_bOK.
 */
package OblaLia;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

import utilities.NLSTextField;
import utilities.TextBoxFormat;

public class InputDirectoryDialog extends JDialog {

	private JPanel			jContentPane		= null;

	private JButton			OKButton			= null;

	private JButton			CancelButton		= null;

	private JButton			BrowseButton		= null;

	private JTextField	DirectoryName	= null;

	/**
	 * m_bOK is true only after an accepted OK since the last showing. m_sDirectory keeps the last
	 * accepted text, even after a later cancel.
	 */
	protected boolean		m_bOK				= false;

	protected String		m_sDirectory		= "";

	/**
	 * This method initializes OKButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getOKButton() {
		RAS.entry(RASLevel.DEBUG_MID);
		if (OKButton == null) {
			OKButton = new JButton();
			OKButton.setBounds(13, 48, 125, 27);
			OKButton.setText(Messages
					.getString("LKCIIN0027")); //$NON-NLS-1$
			OKButton.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			OKButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// A non-empty entry must name an existing directory
					String temp = getDirectoryName().getText();
					// An empty entry skips the check and is accepted, so OK with a blank field
					// yields IsOK true and GetText "".
					if (temp.length() > 0) {
						File file = new File(temp);
						if (file.isDirectory() == false) {
							JOptionPane
									.showMessageDialog(
											null,
											TextBoxFormat
													.format(
															Messages
																	.getString("KCIIN0045W"),
															65, 1),
											Messages
													.getString("LKCIIN0028"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$  //$NON-NLS-2$
							// Selecting the bad text lets the user overwrite it at once. The
							// dialog stays open and nothing is recorded.
							InputDirectoryDialog.this.getDirectoryName()
									.selectAll();
							RAS.exit(RASLevel.DEBUG_MID, "File " + file
									+ " is not a directory");
							return;
						}
					}
					m_sDirectory = temp;
					m_bOK = true;
					// Hiding rather than disposing keeps the dialog and its results for the caller
					// to read.
					InputDirectoryDialog.this.setVisible(false);
				}
			});
		}
		RAS.exit(RASLevel.DEBUG_MID);
		return OKButton;
	}

	/**
	 * This method initializes CancelButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getCancelButton() {
		RAS.entry(RASLevel.DEBUG_MID);
		if (CancelButton == null) {
			CancelButton = new JButton();
			CancelButton.setBounds(148, 48, 117, 27);
			CancelButton.setText(Messages
					.getString("LKCIIN0029")); //$NON-NLS-1$
			CancelButton.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			CancelButton.addActionListener(new ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Cancel leaves m_sDirectory at its previous value, so callers must check IsOK
					// before using GetText.
					m_bOK = false;
					InputDirectoryDialog.this.setVisible(false);
				}
			});
		}
		RAS.exit(RASLevel.DEBUG_MID);
		return CancelButton;
	}

	/**
	 * This method initializes DirectoryName
	 * 
	 * @return javax.swing.JTextField
	 */
	protected JTextField getDirectoryName() {
		RAS.entry(RASLevel.DEBUG_MID);
		if (DirectoryName == null) {
			DirectoryName = new NLSTextField();
			DirectoryName.setBounds(13, 12, 253, 26);
		}
		RAS.exit(RASLevel.DEBUG_MID);
		return DirectoryName;
	}

	/**
	 * This method initializes BrowseButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBrowseButton() {
		RAS.entry(RASLevel.DEBUG_MID);
		if (BrowseButton == null) {
			BrowseButton = new JButton();
			BrowseButton.setBounds(275, 12, 22, 25);
			BrowseButton.setText("...");
			BrowseButton.addActionListener(new ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {
					JFileChooser chooser = new JFileChooser();
					chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
					// On cancel the field keeps its current text. A chosen directory only fills
					// the field and is not recorded until OK passes validation.
					if (chooser.showOpenDialog(InputDirectoryDialog.this) == JFileChooser.CANCEL_OPTION) {
						RAS.exit(RASLevel.DEBUG_MID,
								"Cancel option was chosen.");
						return;
					}
					String filename = chooser.getSelectedFile().getPath();
					getDirectoryName().setText(filename);
				}
			});
		}
		RAS.exit(RASLevel.DEBUG_MID);
		return BrowseButton;
	}

	/**
	 * Shows the dialog without an owner frame.
	 */
	public static void main(String[] args) {
		RAS.entry(RASLevel.DEBUG_MID);
		InputDirectoryDialog ewp = new InputDirectoryDialog();
		ewp.setVisible(true);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * @param owner
	 */
	public InputDirectoryDialog(Frame owner) {
		// JDialog(Frame) builds a non-modal dialog, so setVisible(true) returns without waiting
		// for OK or Cancel.
		super(owner);
		RAS.entry(RASLevel.DEBUG_MID);
		initialize();
		RAS.exit(RASLevel.DEBUG_MID);
	}

	public InputDirectoryDialog() {
		this((Frame) null);
	}

	public InputDirectoryDialog(String name) {
		this();
		setTitle(name);
	}

	public void setVisible(boolean b) {
		RAS.entry(RASLevel.DEBUG_MID);
		if (b) {
			// Clearing m_bOK on each showing stops a result from an earlier showing from counting
			// as confirmation.
			m_bOK = false;
			Dimension d = getToolkit().getScreenSize(); // Find the size of
			// the screen
			Rectangle r = getBounds(); // Find out how big the dialog is on
			// screen
			setLocation((d.width - r.width) / 2, (d.height - r.height) / 2);
		}
		super.setVisible(b);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	public boolean IsOK() {
		return m_bOK;
	}

	public String GetText() {
		return m_sDirectory;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		RAS.entry(RASLevel.DEBUG_MID);
		this.setSize(313, 122);
		this.setLocation(0, 0);
		this.setResizable(false);
		this.setTitle(Messages
				.getString("LKCIIN0030")); //$NON-NLS-1$
		this.setContentPane(getJContentPane());
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		RAS.entry(RASLevel.DEBUG_MID);
		if (jContentPane == null) {
			jContentPane = new JPanel();
			// With a null layout, the bounds set in each getter decide where the components sit.
			jContentPane.setLayout(null);
			jContentPane.add(getOKButton(), null);
			jContentPane.add(getCancelButton(), null);
			jContentPane.add(getDirectoryName(), null);
			jContentPane.add(getBrowseButton(), null);
		}
		RAS.exit(RASLevel.DEBUG_MID);
		return jContentPane;
	}

}
