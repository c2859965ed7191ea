/*
 * Asks the user for a DB2 instance name in a small fixed-layout dialog. Pressing OK stores the
 * trimmed text in the static JFrame1.DB2Instance and disposes the dialog. There is no cancel
 * button, so closing the window by other means leaves that field unchanged. Components are built
 * lazily by their getters and placed at absolute bounds.
 */
package OblaLia;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

import utilities.NLSTextField;

public class InputDB2Instance extends JDialog {

	private JPanel	jContentPane		= null;

	private JButton	OKButton			= null;

	private JTextField TextValue			= null;

	private JLabel		jLabel1			= null;

	/**
	 * This method initializes OKButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getOKButton() {
		RAS.entry(RASLevel.DEBUG_MID);
		if (OKButton == null) {
			OKButton = new JButton();
			OKButton.setBounds(96, 84, 120, 27);
			OKButton.setText(Messages
					.getString("LKCIIN0087")); //$NON-NLS-1$
			OKButton.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			OKButton.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// The text is trimmed before storing, so "  db2inst1 " becomes "db2inst1", and
					// blank input stores "".
					JFrame1.DB2Instance = InputDB2Instance.this.getTextValue().getText().trim();
					InputDB2Instance.this.dispose();
				}
			});
		}
		RAS.exit(RASLevel.DEBUG_MID);
		return OKButton;
	}
	
	/**
	 * This method initializes TextValue
	 * 
	 * @return javax.swing.JTextField
	 */
	protected JTextField getTextValue() {
		RAS.entry(RASLevel.DEBUG_MID);
		if (TextValue == null) {
			// The field is created on first use. getOKButton's handler also reads it through this
			// getter.
			TextValue = new NLSTextField();
			TextValue.setBounds(13, 48, 286, 26);
		}
		RAS.exit(RASLevel.DEBUG_MID);
		return TextValue;
	}
	
	/**
	 * @param owner
	 */
	public InputDB2Instance(Frame owner, boolean modal) {
		super(owner, modal);
		initialize();
	}

	/**
	 * Showing centres the dialog. For example, a 1920x1080 screen and a 313x160 dialog give
	 * location (803, 460).
	 */
	public void setVisible(boolean b) {
		RAS.entry(RASLevel.DEBUG_MID);
		if (b) {
			Dimension d = getToolkit().getScreenSize(); // Find the size of
			// the screen
			Rectangle r = getBounds(); // Find out how big the dialog is on
			// screen
			setLocation((d.width - r.width) / 2, (d.height - r.height) / 2);
		}
		super.setVisible(b);
		RAS.exit(RASLevel.DEBUG_MID);
	}


	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		RAS.entry(RASLevel.DEBUG_MID);
		this.setSize(313, 160);
		// This location is temporary, because setVisible(true) recentres the dialog.
		this.setLocation(0, 0);
		this.setResizable(false);
		this.setTitle(Messages
				.getString("LKCIIN0088")); //$NON-NLS-1$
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
			jLabel1 = new JLabel();
			jContentPane = new JPanel();
			// A null layout means every child relies on the setBounds coordinates given here and
			// in the getters.
			jContentPane.setLayout(null);
			jLabel1.setBounds(13, 12, 286, 24);
			jLabel1.setText(Messages
					.getString("LKCIIN0089")); //$NON-NLS-1$
			jLabel1.setFont(new Font("Dialog", Font.PLAIN, 12));
			jLabel1.setForeground(Color.black);
			jContentPane.add(getOKButton(), null);
			jContentPane.add(getTextValue(), null);
			jContentPane.add(jLabel1, null);
		}
		RAS.exit(RASLevel.DEBUG_MID);
		return jContentPane;
	}
}
