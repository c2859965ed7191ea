/*
 * Shows a dialog where the user picks a variable from a combo box and types a value for it.
 * Callers read the result from m_Variable and m_Value once the dialog is hidden. The Hashtable
 * constructor fills the combo with "name --- description" entries. The OK handler cuts each entry
 * back to its name, trims the value, and hides the dialog only when both are present. Cancel
 * clears m_Variable. Every widget is built lazily by its getter. getJContentPane places all of
 * them at fixed pixel positions, and initialize installs that pane during construction.
 */
package OblaLia;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import utilities.NLSTextField;

public class AddNodeVarDialog extends JDialog {

	private JPanel jContentPane = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	/**
	 * Holds entries shaped "name --- description"; the OK handler depends on that shape to recover
	 * the name.
	 */
	private JComboBox Variable = null;
	private JTextField Value = null;
	private JButton OKButton = null;
	private JButton CancelButton = null;
	
	/**
	 * The result fields. m_Variable is the bare variable name, or null after Cancel. m_Value is
	 * the trimmed text from the value field.
	 */
	protected String m_Variable = null;
	protected String m_Value = null;

	/**
	 * This method initializes Variable	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	protected JComboBox getVariable() {
		RAS.entry(RASLevel.DEBUG_MID);
		// Built once and reused, so the content pane, the OK handler and the Hashtable constructor
		// all work on the same combo box.
		if (Variable == null) {
			Variable = new JComboBox();
			Variable.setBounds(88, 14, 617, 29);
			Variable.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
			Variable.setBackground(Color.white);
			Variable.setMaximumRowCount(4);
			Variable.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		}
		RAS.exit(RASLevel.DEBUG_MID);
		return Variable;
	}

	/**
	 * This method initializes Value	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	protected JTextField getValue() {
		RAS.entry(RASLevel.DEBUG_MID);
		if (Value == null) {
			Value = new NLSTextField();
			Value.setBounds(88, 58, 332, 29);
		}
		RAS.exit(RASLevel.DEBUG_MID);
		return Value;
	}

	/**
	 * This method initializes OKButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getOKButton() {
		RAS.entry(RASLevel.DEBUG_MID);
		if (OKButton == null) {
			OKButton = new JButton();
			OKButton.setBounds(432, 58, 130, 29);
			OKButton.setText(com.ibm.tivoli.monitoring.install.nls.in.Messages.getString("LKCIIN0729"));
			OKButton.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
			OKButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// The index is -1 when nothing is selected, for example when an empty table
					// was passed in; the dialog then stays open and neither result field changes.
					if (getVariable().getSelectedIndex() == -1) {
						RAS.exit(RASLevel.DEBUG_MID);
						return;
					}
					m_Variable = (String)getVariable().getSelectedItem();
					// Keeps the text before the first "---", then trims it. For example, "PORT ---
					// Listening port" gives indexOf 5, substring "PORT ", and after trim "PORT".
					m_Variable = m_Variable.substring(0, m_Variable.indexOf("---")).trim();

					// Trimming turns "  8080 " into "8080" and turns an all-space entry into "",
					// which the next check rejects.
					m_Value = getValue().getText().trim();
					// A blank or whitespace-only value also keeps the dialog open; m_Variable has
					// already been set by this point; Cancel clears it.
					if (m_Value.length() == 0) {
						RAS.exit(RASLevel.DEBUG_MID);
						return;
					}
					// Hiding the dialog is the only exit through OK, and it happens only once both
					// the name and a non-blank value are set.
					setVisible(false);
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
			CancelButton.setBounds(575, 58, 130, 29);
			CancelButton.setText(com.ibm.tivoli.monitoring.install.nls.in.Messages.getString("LKCIIN0730"));
			CancelButton.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
			CancelButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Cancel clears m_Variable, which an OK with an empty value has already set, so
					// the caller adds nothing.
					m_Variable = null;
					setVisible(false);
				}
			});
		}
		RAS.exit(RASLevel.DEBUG_MID);
		return CancelButton;
	}

	public static void main(String[] args) {
		RAS.entry(RASLevel.DEBUG_MID, args);
		new AddNodeVarDialog().setVisible(true);
		RAS.exit(RASLevel.DEBUG_MID);
	}
	
	public AddNodeVarDialog(java.awt.Frame parent) {
		super(parent);
		initialize();
	}
	
	public AddNodeVarDialog() {
		this((java.awt.Frame)null);
	}

	/**
	 * Chains to the no-argument constructor first, so initialize has already built the combo box
	 * before any items are added.
	 */
	public AddNodeVarDialog(Hashtable Vars) {
		this();
		RAS.entry(RASLevel.DEBUG_MID, Vars);
		// Hashtable key order is unspecified, so the entries appear in no particular order rather
		// than sorted.
		Enumeration e = Vars.keys();
		while (e.hasMoreElements()) {
			String Var = (String)e.nextElement();
			String Desc = (String)Vars.get(Var);
			// Builds the " --- " separated entry that the OK handler later splits at "---".
			getVariable().addItem(Var + " --- " + Desc);
		}
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		RAS.entry(RASLevel.DEBUG_MID);
		this.setResizable(false);
		this.setTitle(com.ibm.tivoli.monitoring.install.nls.in.Messages.getString("LKCIIN0731"));
		this.setSize(728, 124);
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
			jLabel2 = new JLabel();
			jContentPane = new JPanel();
			// With a null layout, each setBounds call sets absolute pixel coordinates inside the
			// fixed 728 by 124 dialog, which is why initialize turns off resizing.
			jContentPane.setLayout(null);
			jLabel1.setBounds(15, 14, 68, 29);
			jLabel1.setText(com.ibm.tivoli.monitoring.install.nls.in.Messages.getString("LKCIIN0732"));
			jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
			jLabel1.setForeground(Color.black);
			jLabel2.setBounds(15, 58, 64, 29);
			jLabel2.setText(com.ibm.tivoli.monitoring.install.nls.in.Messages.getString("LKCIIN0733"));
			jLabel2.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
			jLabel2.setForeground(Color.black);
			jContentPane.add(jLabel1, null);
			jContentPane.add(jLabel2, null);
			jContentPane.add(getVariable(), null);
			jContentPane.add(getValue(), null);
			jContentPane.add(getOKButton(), null);
			jContentPane.add(getCancelButton(), null);
		}
		RAS.exit(RASLevel.DEBUG_MID);
		return jContentPane;
	}

}
