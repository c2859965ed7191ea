package OblaLia;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Asks the values the Best Practices install script of the web-server agent needs: node, database
 * user and password, database proximity, database path, port and cell. The caller gives the first
 * three defaults (host, user, password), sets it modal and shows it; IsOK tells whether OK was
 * pressed and GetInput answers the seven values in that order.
 */
public class jBestPracticesDialog extends JDialog
{
	private static final String[] LABEL_KEYS = {"LKCIIN3150", "LKCIIN3151", "LKCIIN3152", "LKCIIN3153",
	                                            "LKCIIN3154", "LKCIIN3155", "LKCIIN3156"};
	private static final String[] MORE_DEFAULTS = {"local", "", "9080", ""};
	private JTextField[] fields = new JTextField[LABEL_KEYS.length];
	private boolean ok = false;

	public jBestPracticesDialog(String[] defaults)
	{
		super();
		RAS.entry(RASLevel.DEBUG_MID, defaults);
		setTitle(Messages.getString("LKCIIN0845"));
		getContentPane().setLayout(null);
		setSize(480, 60 + 30 * fields.length + 50);
		setResizable(false);
		for (int i = 0; i < fields.length; i++)
		{
			JLabel label = new JLabel(Messages.getString(LABEL_KEYS[i]));
			label.setBounds(12, 12 + 30 * i, 200, 24);
			fields[i] = (i == 2) ? new JPasswordField() : new JTextField();
			String value = (i < 3) ? ((defaults != null && i < defaults.length) ? defaults[i] : "")
			                       : MORE_DEFAULTS[i - 3];
			fields[i].setText(value == null ? "" : value);
			fields[i].setBounds(216, 12 + 30 * i, 246, 24);
			getContentPane().add(label);
			getContentPane().add(fields[i]);
		}
		JButton bOK = new JButton(Messages.getString("LKCIIN3112"));
		JButton bCancel = new JButton(Messages.getString("LKCIIN3113"));
		int y = 24 + 30 * fields.length;
		bOK.setBounds(12, y, 160, 24);
		bCancel.setBounds(302, y, 160, 24);
		getContentPane().add(bOK);
		getContentPane().add(bCancel);
		bOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				ok = true;
				dispose();
			}
		});
		bCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				ok = false;
				dispose();
			}
		});
		setLocationRelativeTo(null);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	public boolean IsOK()
	{
		return ok;
	}

	public String[] GetInput()
	{
		String[] values = new String[fields.length];
		for (int i = 0; i < fields.length; i++)
		{
			values[i] = fields[i].getText().trim();
		}
		return values;
	}
}
