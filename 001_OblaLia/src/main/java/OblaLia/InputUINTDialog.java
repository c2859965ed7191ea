/*
 * Shows a prompt labelled with its range and a field holding the starting value. OK parses the
 * trimmed text and hides the dialog only when the number lies within min and max, storing it and
 * setting the OK flag; Cancel clears the flag and hides. Until OK succeeds, GetNum answers the
 * starting value.
 */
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
import javax.swing.JTextField;

import com.ibm.icu.text.MessageFormat;

/**
 * Asks for an unsigned whole number between min and max. After it hides, read IsOK() and
 * GetNum() or GetNumAsString().
 */
public class InputUINTDialog extends JDialog {

	private JTextField	m_Number	= null;
	protected boolean	m_bOK		= false;
	protected int		m_iMin		= 0;
	protected int		m_iMax		= 0;
	protected int		m_iNum		= 0;

	public InputUINTDialog(String prompt, int min, int max, int value) {
		super();
		Object[] args = { prompt, new Integer(min), new Integer(max), new Integer(value) };
		RAS.entry(RASLevel.DEBUG_MID, args);
		m_iMin = min;
		m_iMax = max;
		m_iNum = value;
		setTitle(Messages.getString("LKCIIN9101"));
		setResizable(false);
		setSize(460, 140);
		JPanel pane = new JPanel();
		pane.setLayout(null);
		// For prompt "Size", min 1 and max 4096 the label reads "Size (1 - 4096)".
		JLabel label = new JLabel(prompt + " (" + min + " - " + max + ")");
		label.setBounds(13, 8, 430, 22);
		pane.add(label);
		m_Number = new JTextField(Integer.toString(value));
		m_Number.setBounds(13, 34, 150, 24);
		pane.add(m_Number);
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

	/** Keeps the dialog open, with a message, unless the text is a whole number in range. */
	void OKButton_actionPerformed() {
		RAS.entry(RASLevel.DEBUG_MID);
		// Unparsable text becomes -1, which the negative check below refuses even when min is
		// below zero, so min -5 with text "-3" is also refused.
		int num = -1;
		try {
			num = Integer.parseInt(m_Number.getText().trim());
		} catch (NumberFormatException e) {
			num = -1;
		}
		// With min 1 and max 4096: "5000" fails num > m_iMax, "abc" becomes -1 and fails, "12"
		// passes.
		if ((num < 0) || (num < m_iMin) || (num > m_iMax)) {
			Object[] args = { new Integer(m_iMin), new Integer(m_iMax) };
			JOptionPane.showMessageDialog(this, MessageFormat.format(Messages.getString("KCIIN9104E"), args),
					Messages.getString("LKCIIN9101"), JOptionPane.ERROR_MESSAGE);
			// Selecting the text lets the user type over the bad entry at once.
			m_Number.selectAll();
			RAS.exit(RASLevel.DEBUG_MID, false);
			return;
		}
		m_iNum = num;
		m_bOK = true;
		setVisible(false);
		RAS.exit(RASLevel.DEBUG_MID, true);
	}

	public boolean IsOK() {
		return m_bOK;
	}

	public int GetNum() {
		return m_iNum;
	}

	public String GetNumAsString() {
		return Integer.toString(m_iNum);
	}
}
