/*
 * Builds and shows a fixed-size dialog holding a message, a scrollable list of the given lines and
 * two buttons, and reports the choice through the shared static JFrame1.Answer. All of the work
 * happens in the constructor: it lays out the components, presets the answer, attaches listeners
 * that set the answer and dispose the dialog, and then shows it.
 */
package OblaLia;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Lists the agents that still run ("<desc> running on <host>") before an install and shows
 * itself. Retry sets JFrame1.Answer to false (the installer lists the agents again); Abandon or
 * closing the window sets it to true (the installer stops).
 */
public class JRunningAgents1 extends JDialog
{
	javax.swing.JButton JButtonRetry = new JButton();
	javax.swing.JButton JButtonAbandon = new JButton();

	public JRunningAgents1(Frame parent, String[] lines, boolean modal)
	{
		super(parent, modal);
		RAS.entry(RASLevel.DEBUG_MID, lines);
		setTitle(Messages.getString("LKCIIN3135"));
		// With no layout manager, each component is placed only by its setBounds call, inside the
		// fixed 480x300 size.
		getContentPane().setLayout(null);
		setSize(480, 300);
		setResizable(false);
		JTextArea text = new JTextArea(Messages.getString("KCIIN3135W"));
		text.setEditable(false);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		text.setOpaque(false);
		text.setBounds(12, 12, 450, 48);
		getContentPane().add(text);
		// A null lines array shows an empty list.
		JScrollPane sp = new JScrollPane(new JList(lines == null ? new String[0] : lines));
		sp.setBounds(12, 64, 450, 150);
		getContentPane().add(sp);
		JButtonRetry.setText(Messages.getString("LKCIIN3136"));
		JButtonRetry.setBounds(12, 226, 160, 24);
		JButtonAbandon.setText(Messages.getString("LKCIIN3137"));
		JButtonAbandon.setBounds(302, 226, 160, 24);
		getContentPane().add(JButtonRetry);
		getContentPane().add(JButtonAbandon);
		// Set before the dialog appears, so any way of leaving it other than Retry counts as
		// abandoning.
		JFrame1.Answer = true;
		JButtonRetry.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				JFrame1.Answer = false;
				dispose();
			}
		});
		JButtonAbandon.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				JFrame1.Answer = true;
				dispose();
			}
		});
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				JFrame1.Answer = true;
				dispose();
			}
		});
		setLocationRelativeTo(parent);
		// For a modal dialog this call blocks until a listener disposes it, so the exit trace logs
		// the chosen answer; a non-modal dialog returns at once and logs the preset true.
		setVisible(true);
		RAS.exit(RASLevel.DEBUG_MID, JFrame1.Answer);
	}
}
