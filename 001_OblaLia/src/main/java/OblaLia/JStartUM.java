/*
 * Lets the user tick either or both of two check boxes, JCheckUM and JCheckCI, and writes the
 * result into JFrame1's static StartUM and StartCI fields. The constructor builds a fixed-position
 * layout, routes every button and box through one InternalActionListener, and shows the dialog
 * itself. With flag true the dialog is modal, so the constructor returns only after Start or
 * Cancel has disposed it. Start stays disabled until at least one box is checked, and k6 true
 * disables the UM box.
 */
package OblaLia;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

public class JStartUM extends JDialog {

	public JStartUM(Frame frame, boolean k6, boolean flag) {
		// flag is passed to JDialog as the modal setting.
		super(frame, flag);
		RAS.entry(RASLevel.DEBUG_MID, new Boolean(k6), new Boolean(flag));
    setTitle(Messages.getString("LKCIIN0094"));//$NON-NLS-1$
		getContentPane().setLayout(null);
		setSize(405,218);
		setResizable(false);
		JPanel1.setBorder(etchedBorder1);
		JPanel1.setLayout(null);
		getContentPane().add(JPanel1);
		JPanel1.setBounds(45,60,315,71);
    JCheckUM.setText(Messages.getString("LKCIIN0095"));//$NON-NLS-1$
		JPanel1.add(JCheckUM);
		JCheckUM.setBounds(24,12,281,19);
    JCheckCI.setText(Messages.getString("LKCIIN0096"));//$NON-NLS-1$
		JPanel1.add(JCheckCI);
		JCheckCI.setBounds(24,36,281,19);
		JLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
		JLabel1.setHorizontalAlignment(SwingConstants.CENTER);
    JLabel1.setText(Messages.getString("LKCIIN0097"));//$NON-NLS-1$
		getContentPane().add(JLabel1);
		JLabel1.setBounds(45,24,315,28);
    JStartBut.setText(Messages.getString("LKCIIN0098"));//$NON-NLS-1$
		JStartBut.setBorder(bevelBorder1);
		getContentPane().add(JStartBut);
		JStartBut.setBounds(45,156,150,24);
    JCancelBut.setText(Messages.getString("LKCIIN0099"));//$NON-NLS-1$
		JCancelBut.setBorder(bevelBorder1);
		getContentPane().add(JCancelBut);
		JCancelBut.setFont(new Font(Font.DIALOG, Font.PLAIN, 12));
		JCancelBut.setBounds(210,156,150,24);
		// --- Start Editing Section (CreateEventListeners) ---
		InternalActionListener s = new InternalActionListener();
		JStartBut.addActionListener(s);
		JCancelBut.addActionListener(s);
		JCheckUM.addActionListener(s);
		JCheckCI.addActionListener(s);
		// --- End Editing Section ---
    JStartBut.setEnabled(false);
		JCheckCI.setSelected(false);
		JCheckUM.setSelected(false);
		// With k6 true the UM box cannot be ticked, so only CI can enable Start.
		if (k6)
			JCheckUM.setEnabled(false);
		// Listeners are attached first because, when modal, this call blocks until the dialog
		// closes.
		setVisible(true);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Centers on screen whenever shown; for example, a 411x240 dialog on a 1280x1024 screen lands
	 * at (434, 392).
	 */
	@Override
    public void setVisible(boolean flag) {
		RAS.entry(RASLevel.DEBUG_MID, new Boolean(flag));
		if(flag) {
			Dimension dimension = getToolkit().getScreenSize();
			Rectangle rectangle = getBounds();
			setLocation((dimension.width - rectangle.width) / 2, (dimension.height - rectangle.height) / 2);
		}
		super.setVisible(flag);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Grows the 405x218 size set before the peer existed by the frame insets, once, so that size
	 * becomes the inside area; frameSizeAdjusted blocks any repeat.
	 */
	@Override
	public void addNotify() {
		RAS.entry(RASLevel.DEBUG_MID);
		Dimension dimension = getSize();
		super.addNotify();
		if(frameSizeAdjusted) {
			RAS.exit(RASLevel.DEBUG_MID,true,"Exiting early because frameSizeAdjusted is set to true");
			return;
		}
		frameSizeAdjusted = true;
		Insets insets = getInsets();
		setSize(insets.left + insets.right + dimension.width, insets.top + insets.bottom + dimension.height);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	boolean frameSizeAdjusted = false;
    JPanel JPanel1 = new JPanel();
    JCheckBox JCheckUM = new JCheckBox();
    JCheckBox JCheckCI = new JCheckBox();
    EtchedBorder etchedBorder1 = new EtchedBorder(EtchedBorder.RAISED);
    JLabel JLabel1 = new JLabel();
    JButton JStartBut = new JButton();
    JButton JCancelBut = new JButton();
    BevelBorder bevelBorder1 = new BevelBorder(BevelBorder.RAISED);

	class InternalActionListener implements ActionListener {
		@Override
        public void actionPerformed(ActionEvent actionevent) {
			Object obj = actionevent.getSource();
			RAS.entry(RASLevel.DEBUG_MID, obj);
			if (obj == JStartBut)
				JStartBut_action();
			else if (obj == JCancelBut)
				JCancelBut_action();
			else if (obj == JCheckUM)
				JCheckUM_action();
			else if (obj == JCheckCI)
				JCheckCI_action();
			RAS.exit(RASLevel.DEBUG_MID);
		}
	}

	/**
	 * Clears both flags first and then sets each from its box, so a true left over from an earlier
	 * run never survives. Disposing ends the modal wait.
	 */
	void JStartBut_action() {
		RAS.entry(RASLevel.DEBUG_MID);
		JFrame1.StartUM = false;
		JFrame1.StartCI = false;
    if (JCheckCI.isSelected())
      JFrame1.StartCI = true;
    if (JCheckUM.isSelected())
      JFrame1.StartUM = true;
		dispose();
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Cancel reports neither choice.
	 */
	void JCancelBut_action() {
		RAS.entry(RASLevel.DEBUG_MID);
		JFrame1.StartUM = false;
		JFrame1.StartCI = false;
		dispose();
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Start is enabled exactly when at least one box is checked; JCheckCI_action applies the same
	 * rule.
	 */
	void JCheckUM_action() {
		RAS.entry(RASLevel.DEBUG_MID);
		if (!JCheckCI.isSelected() && !JCheckUM.isSelected())
			JStartBut.setEnabled(false);
		else
			JStartBut.setEnabled(true);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	void JCheckCI_action() {
		RAS.entry(RASLevel.DEBUG_MID);
		if (!JCheckCI.isSelected() && !JCheckUM.isSelected())
			JStartBut.setEnabled(false);
		else
			JStartBut.setEnabled(true);
		RAS.exit(RASLevel.DEBUG_MID);
	}
}
