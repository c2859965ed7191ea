/*
 * Caps the length of a Swing text component's content by consuming any typed character other than
 * Backspace or Delete once the text already holds maxLen characters. It then shows an error dialog
 * naming the field label and the limit.
 */
package OblaLia;

import com.ibm.icu.text.MessageFormat;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

class MaxLengthEnforcer extends KeyAdapter
{
	JTextComponent comp;

	String label;

	int maxLen;

	MaxLengthEnforcer(JTextComponent comp, String label, int maxLen)
	{
		this.comp = comp;
		this.label = label;
		this.maxLen = maxLen;
		// Registers itself, so constructing it is enough to enforce the limit.
		comp.addKeyListener(this);
	}

	static MaxLengthEnforcer add(JTextComponent comp, String label, int maxLen)
	{
		return new MaxLengthEnforcer(comp, label, maxLen);
	}

	public void keyTyped(KeyEvent e)
	{
		RAS.entry(RASLevel.DEBUG_MID);
		char keyChar = e.getKeyChar();
		if (keyChar != KeyEvent.VK_BACK_SPACE &&
			keyChar != 0x7F)  // DEL
		{
			// With maxLen 8 and text "abcdefgh", typing "i" is consumed and the message shown;
			// with seven characters it is accepted.
			if (comp.getText().length() >= maxLen)
			{
				e.consume();
        		Object[] arguments = {label, new Integer(maxLen)};
				JOptionPane.showMessageDialog(null,
					MessageFormat
							.format(
									Messages
											.getString("KCIIN0026I"),
									arguments), Messages
							.getString("KCIIN0027W"), JOptionPane.ERROR_MESSAGE);
			}
		}
		RAS.exit(RASLevel.DEBUG_MID);
	}
}
