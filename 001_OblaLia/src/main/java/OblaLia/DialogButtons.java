package OblaLia;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;

import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/** The OK and Cancel buttons of the small input dialogs, and the end of their layout. */
final class DialogButtons {

	private DialogButtons() {
	}

	/**
	 * Adds raised OK and Cancel buttons (w by h, at x1 and x2 on row y) to pane, makes pane the
	 * dialog's content with OK as its default button, and centres the dialog on the screen.
	 */
	static void addOKCancel(JDialog dialog, JPanel pane, int x1, int x2, int y, int w, int h, ActionListener ok,
			ActionListener cancel) {
		JButton okButton = button("LKCIIN0729", x1, y, w, h, ok);
		pane.add(okButton);
		pane.add(button("LKCIIN0730", x2, y, w, h, cancel));
		dialog.setContentPane(pane);
		dialog.getRootPane().setDefaultButton(okButton);
		dialog.setLocationRelativeTo(null);
	}

	private static JButton button(String key, int x, int y, int w, int h, ActionListener action) {
		JButton b = new JButton(Messages.getString(key));
		b.setBounds(x, y, w, h);
		b.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		b.addActionListener(action);
		return b;
	}
}
