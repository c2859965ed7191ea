/*
 * Collects FTP host name, user id, password and DSN in a modal form. show() resets the close
 * reason to cancel, clears the password, sizes the window and blocks until Ok, Cancel or the close
 * button hides it. The dialog is only hidden, never disposed, so one instance can be shown again
 * with its other fields kept. After show() returns, callers read getCloseReason() and, for
 * CLICK_OK, getCredentials().
 */
package OblaLia.ftptems.gui;

import OblaLia.ftptems.Const;
import OblaLia.ftptems.FtpCredentials;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Dialog for user credentials input
 *
 */
public class JFtpCredentials extends JDialog implements ActionListener {
	private static final long serialVersionUID = -5760097079538422781L;
	
	/** Return value in case, when user clicked "Ok" button */
	public static int CLICK_OK = 1;
	/** Return value in case, when user clicked "Cancel" button */
	public static int CLICK_CANCEL = 2;
	
	/**
	 * Set to CLICK_CANCEL at the start of every show(), so closing the window with its close
	 * button is reported as Cancel.
	 */
	private int closeReason;
	
	private JTextField jtHostName;
	private JTextField jtUserId;
	private JTextField jtPassword;
	private JTextField jtDsn;
	
	private JButton btOk;
	private JButton btCancel;
	
	/**
	 * Constructor
	 * 
	 * @param owner owner dialog
	 */
	public JFtpCredentials(JDialog owner) {
		super(owner, true);
		setTitle(Const.FTP_CREDENTIALS_TITLE);
		setModal(true);
		setResizable(true);
		setLocationRelativeTo(null);
		// Hiding instead of disposing keeps the instance and its typed values for the next show().
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		
		getContentPane().setLayout(new BorderLayout());
		JPanel panel = new JPanel();
		// Four rows of two cells are filled in add order, label then field, so each label must be
		// added just before its field.
		panel.setLayout(new GridLayout(4, 2, 0, 5));
		getContentPane().add(panel, BorderLayout.CENTER);
		
		JLabel label5 = new JLabel(Const.FTP_HOSTNAME);
		panel.add(label5);
		jtHostName = new JTextField();
		panel.add(jtHostName);

		JLabel label6 = new JLabel(Const.FTP_USERID);
		panel.add(label6);
		jtUserId = new JTextField();
		panel.add(jtUserId);

		JLabel label7 = new JLabel(Const.FTP_PASSWORD);
		panel.add(label7);
		jtPassword = new JPasswordField();
		panel.add(jtPassword);

		JLabel label8 = new JLabel(Const.FTP_DSN);
		panel.add(label8);
		jtDsn = new JTextField();
		panel.add(jtDsn);

		getContentPane().add(new JPanel(), BorderLayout.NORTH);
		JPanel okcancelPanel = new JPanel();
		getContentPane().add(okcancelPanel, BorderLayout.SOUTH);
		
		btOk = new JButton(Const.OK);
		btOk.addActionListener(this);
		okcancelPanel.add(btOk);
		btCancel = new JButton(Const.CANCEL);
		btCancel.addActionListener(this);
		okcancelPanel.add(btCancel);
	}
	
	/**
	 * @return user credentials
	 */
	public FtpCredentials getCredentials() {
		// A new FtpCredentials is built from the fields' current text on each call; empty fields
		// give empty strings.
		return new FtpCredentials(jtHostName.getText(), 
				jtUserId.getText(), jtPassword.getText(), jtDsn.getText());
	}
	
	/**
	 * @return set to one of {JFtpCredentials.CLICK_OK,JFtpCredentials.CLICK_CANCEL}
	 */
	public int getCloseReason() {
		return closeReason;
	}
	
	/**
	 * Show dialog and clear password in text field
	 */
	public void show() {
		closeReason = CLICK_CANCEL;
		// The password is cleared on every show, while host, user id and DSN keep their earlier
		// values.
		jtPassword.setText(""); // Do not show previous password
		super.pack();
		// The width is first raised to at least 380 pixels.
		setSize(new Dimension(Math.max(this.getPreferredSize().width, 380), this.getPreferredSize().height));
		if(this.getTitle() != null) {
			FontMetrics fm = this.getFontMetrics(this.getFont());
			// The width is then recomputed as the larger of the title's pixel width plus 100 and
			// the preferred width. Example: a 300 px title and a 320 px preferred width give 400.
			int size = Math.max(fm.stringWidth(this.getTitle())+100, this.getPreferredSize().width);
			setSize(new Dimension(size, this.getPreferredSize().height));
		}
		super.show();
	}
	
	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == btOk) {
			closeReason = CLICK_OK;
		} else if (source == btCancel) {
			closeReason = CLICK_CANCEL;
		}
		// Hides rather than disposes, which lets the modal show() in the caller return.
		setVisible(false);
	}

}
