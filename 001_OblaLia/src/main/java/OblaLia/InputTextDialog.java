package OblaLia;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import utilities.NLSTextField;

/**
 * Asks for one line of text. An empty text is refused unless allowed, and so is a new text that
 * equals (ignoring case) one of the names already in use; the starting text itself is always
 * accepted. After it hides, read IsOK() and GetText().
 */
public class InputTextDialog extends JDialog {

	private JTextField	m_Text		= null;
	protected boolean	m_bOK		= false;
	protected String	m_sText		= "";
	protected String	m_sInitial	= "";
	protected boolean	m_bAllowEmpty	= false;
	protected String[]	m_NamesInUse	= null;

	/**
	 * @param prompt the question shown above the field
	 * @param initial the starting text
	 * @param allowEmpty true to accept an empty text
	 * @param hidden true to hide the typed characters
	 * @param namesInUse names a new text may not take (null entries are skipped)
	 */
	public InputTextDialog(String prompt, String initial, boolean allowEmpty, boolean hidden, String[] namesInUse) {
		super();
		Object[] args = { prompt, initial, new Boolean(allowEmpty), new Boolean(hidden) };
		RAS.entry(RASLevel.DEBUG_MID, args);
		m_sInitial = (initial == null) ? "" : initial;
		m_bAllowEmpty = allowEmpty;
		m_NamesInUse = namesInUse;
		setTitle(Messages.getString("LKCIIN9101"));
		setResizable(false);
		setSize(460, 140);
		JPanel pane = new JPanel();
		pane.setLayout(null);
		JLabel label = new JLabel(prompt);
		label.setBounds(13, 8, 430, 22);
		pane.add(label);
		m_Text = hidden ? new JPasswordField() : new NLSTextField();
		m_Text.setBounds(13, 34, 430, 24);
		m_Text.setText(m_sInitial);
		pane.add(m_Text);
		DialogButtons.addOKCancel(this, pane, 13, 150, 70, 125, 27, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OKButton_actionPerformed();
			}
		}, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_bOK = false;
				setVisible(false);
			}
		});
		RAS.exit(RASLevel.DEBUG_MID);
	}

	void OKButton_actionPerformed() {
		RAS.entry(RASLevel.DEBUG_MID);
		String text = m_Text.getText().trim();
		String error = null;
		if ((text.length() == 0) && !m_bAllowEmpty)
			error = Messages.getString("KCIIN9102E");
		else if (!text.equals(m_sInitial) && (m_NamesInUse != null)) {
			for (int i = 0; i < m_NamesInUse.length; i++) {
				if ((m_NamesInUse[i] != null) && m_NamesInUse[i].equalsIgnoreCase(text))
					error = Messages.getString("KCIIN9103E");
			}
		}
		if (error != null) {
			JOptionPane.showMessageDialog(this, error, Messages.getString("LKCIIN9101"), JOptionPane.ERROR_MESSAGE);
			m_Text.selectAll();
			RAS.exit(RASLevel.DEBUG_MID, false);
			return;
		}
		m_sText = text;
		m_bOK = true;
		setVisible(false);
		RAS.exit(RASLevel.DEBUG_MID, true);
	}

	public boolean IsOK() {
		return m_bOK;
	}

	public String GetText() {
		return m_sText;
	}
}
