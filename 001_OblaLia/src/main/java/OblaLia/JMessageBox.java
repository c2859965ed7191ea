/*
 * Lays out a wrapped read-only text area and Yes/No buttons in a fixed layout, modal to the given
 * parent. The answer goes into the shared static JFrame1.Answer instead of a return value, so the
 * constructor resets it before any listener can fire; each of the three exits writes Answer and
 * then disposes the dialog.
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
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Modal yes/no question. Yes sets JFrame1.Answer to true; No or closing the window sets it to
 * false. The caller shows it with setVisible(true) and reads JFrame1.Answer afterwards.
 */
public class JMessageBox extends JDialog
{
	javax.swing.JButton JButtonYes = new JButton();
	javax.swing.JButton JButtonNo = new JButton();

	public JMessageBox(Frame parent, String title, String text)
	{
		super(parent, true);
		RAS.entry(RASLevel.DEBUG_MID, new Object[] {title, text});
		setTitle(title);
		getContentPane().setLayout(null);
		setSize(480, 260);
		setResizable(false);
		JTextArea area = new JTextArea(text);
		area.setEditable(false);
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
		JScrollPane sp = new JScrollPane(area);
		sp.setBounds(12, 12, 450, 160);
		getContentPane().add(sp);
		JButtonYes.setText(Messages.getString("LKCIIN3133"));
		JButtonYes.setBounds(12, 184, 160, 24);
		JButtonNo.setText(Messages.getString("LKCIIN3134"));
		JButtonNo.setBounds(302, 184, 160, 24);
		getContentPane().add(JButtonYes);
		getContentPane().add(JButtonNo);
		// Resetting here means Answer reads false unless Yes is pressed on this dialog, whatever
		// an earlier question left behind.
		JFrame1.Answer = false;
		JButtonYes.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				JFrame1.Answer = true;
				dispose();
			}
		});
		JButtonNo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				JFrame1.Answer = false;
				dispose();
			}
		});
		// Handling windowClosing makes the title-bar close act like No.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				JFrame1.Answer = false;
				dispose();
			}
		});
		// Centres over parent, or on the screen when parent is null.
		setLocationRelativeTo(parent);
		RAS.exit(RASLevel.DEBUG_MID);
	}
}
