/*
 * Builds a fixed-layout dialog whose OK handler checks the typed name, writes the new subnet's
 * TRANSPORT record and then hides the dialog. Cancel hides it with bOK false. A caller shows the
 * dialog modally and then reads bOK and SelectedSubnet.
 */
package OblaLia;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import utilities.NLSTextField;

/**
 * Creates a subnet: a new name and its transport (MQSeries, MSMQ, TIB or BEA) written to the subnet
 * table. An empty name or one already in the table is refused. After it hides, bOK tells whether a
 * subnet was made and SelectedSubnet names it.
 */
public class SubnetDialog extends JDialog {

	/**
	 * Order of the combo items; the selected text is stored as the subnet's TRANSPORT value.
	 */
	static final String[] Transports = { "MQSeries", "MSMQ", "TIB", "BEA" };

	boolean bOK = false;
	String SelectedSubnet = null;
	protected SubnetDBaseUtils m_SubnetDB = null;
	JTextField SubnetName = new NLSTextField();
	JComboBox TransportList = new JComboBox(Transports);

	public SubnetDialog(SubnetDBaseUtils SubnetDB) {
		super();
		RAS.entry(RASLevel.DEBUG_MID, SubnetDB);
		m_SubnetDB = SubnetDB;
		setTitle(Messages.getString("LKCIIN9106"));
		setResizable(false);
		setSize(420, 150);
		JPanel pane = new JPanel();
		pane.setLayout(null);
		JLabel label1 = new JLabel(Messages.getString("LKCIIN9107"));
		label1.setBounds(13, 10, 110, 24);
		pane.add(label1);
		SubnetName.setBounds(130, 10, 270, 24);
		pane.add(SubnetName);
		JLabel label2 = new JLabel(Messages.getString("LKCIIN9108"));
		label2.setBounds(13, 42, 110, 24);
		pane.add(label2);
		TransportList.setBounds(130, 42, 270, 24);
		pane.add(TransportList);
		DialogButtons.addOKCancel(this, pane, 130, 270, 78, 125, 27, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OKButton_actionPerformed();
			}
		}, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bOK = false;
				setVisible(false);
			}
		});
		RAS.exit(RASLevel.DEBUG_MID);
	}

	void OKButton_actionPerformed() {
		RAS.entry(RASLevel.DEBUG_MID);
		String name = SubnetName.getText().trim();
		String error = null;
		// Refuses an empty name and any name containing '|'.
		if ((name.length() == 0) || (name.indexOf('|') != -1))
			error = Messages.getString("KCIIN9102E");
		else if (m_SubnetDB.ReadValue(name, "TRANSPORT") != null)
			error = Messages.getString("KCIIN9103E");
		if (error == null) {
			try {
				// Only TRANSPORT is written; other transport settings are not set here.
				m_SubnetDB.WriteValue(name, "TRANSPORT", (String) TransportList.getSelectedItem());
			} catch (Exception e) {
				RAS.exception(e);
				// Falls back to toString when the exception carries no message, so the error box
				// is never empty.
				error = (e.getMessage() != null) ? e.getMessage() : e.toString();
			}
		}
		// On any error the dialog stays open with bOK unchanged, so the user can correct the name.
		if (error != null) {
			JOptionPane.showMessageDialog(this, error, getTitle(), JOptionPane.ERROR_MESSAGE);
			RAS.exit(RASLevel.DEBUG_MID, false);
			return;
		}
		// bOK and SelectedSubnet are set only after the write has succeeded.
		bOK = true;
		SelectedSubnet = name;
		setVisible(false);
		RAS.exit(RASLevel.DEBUG_MID, true);
	}
}
