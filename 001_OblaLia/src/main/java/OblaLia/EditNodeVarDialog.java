package OblaLia;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import utilities.NLSTextField;

/**
 * Edits the value of one node variable (sibling of AddNodeVarDialog); the name and description are
 * shown, not changed. After it hides, m_Value holds the new value, or null when cancelled or left
 * blank.
 */
public class EditNodeVarDialog extends JDialog {

	private JTextField	Value		= null;
	protected String	m_Value		= null;

	public EditNodeVarDialog(String name, String value, String description) {
		super();
		Object[] args = { name, value, description };
		RAS.entry(RASLevel.DEBUG_MID, args);
		setTitle(Messages.getString("LKCIIN9105"));
		setResizable(false);
		setSize(728, 150);
		JPanel pane = new JPanel();
		pane.setLayout(null);
		JLabel label1 = new JLabel(Messages.getString("LKCIIN0732"));
		label1.setBounds(15, 10, 68, 24);
		pane.add(label1);
		JLabel nameLabel = new JLabel(name + " --- " + description);
		nameLabel.setBounds(88, 10, 617, 24);
		pane.add(nameLabel);
		JLabel label2 = new JLabel(Messages.getString("LKCIIN0733"));
		label2.setBounds(15, 44, 68, 29);
		pane.add(label2);
		Value = new NLSTextField();
		Value.setBounds(88, 44, 332, 29);
		Value.setText(value);
		pane.add(Value);
		DialogButtons.addOKCancel(this, pane, 432, 575, 44, 130, 29, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String text = Value.getText().trim();
				// A blank value keeps the dialog open.
				if (text.length() == 0)
					return;
				m_Value = text;
				setVisible(false);
			}
		}, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_Value = null;
				setVisible(false);
			}
		});
		RAS.exit(RASLevel.DEBUG_MID);
	}
}
