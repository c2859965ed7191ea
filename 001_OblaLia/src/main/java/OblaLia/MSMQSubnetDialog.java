/*
 * Shows a fixed-layout dialog for marking a subnet as using MSMQ. A single combo lists subnets
 * whose stored TRANSPORT is MSMQ, and OK writes that transport for the chosen name. The
 * two-argument constructor builds the controls, loads the list from SubnetDBaseUtils and selects
 * the given name, while New opens a modal SubnetDialog and reloads the list. bOK and
 * SelectedSubnet carry the outcome to whoever opened the dialog, to be read after it hides.
 */
package OblaLia;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

public class MSMQSubnetDialog extends JDialog
{
	/**
	 * True only after the TRANSPORT write in OK succeeds; Close sets it back to false.
	 */
	boolean bOK = false;

	/**
	 * Null under the no-argument constructors; list loading and the OK write both use it.
	 */
	SubnetDBaseUtils m_SubnetDB = null;

	Cursor WaitCursor = new Cursor(Cursor.WAIT_CURSOR);

	String SelectedSubnet = null;

	public MSMQSubnetDialog(Frame parent)
	{
		super(parent);
		RAS.entry(RASLevel.DEBUG_MID);
		setTitle(Messages
				.getString("LKCIIN0067"));

		//{{INIT_CONTROLS
		setResizable(false);
		// Controls are placed by absolute bounds; 517 by 116 is content space, later widened by
		// the insets in addNotify.
		getContentPane().setLayout(null);
		setSize(517, 116);
		setVisible(false);
		JLabel1.setText(Messages.getString("LKCIIN0068"));
		getContentPane().add(JLabel1);
		JLabel1.setForeground(Color.black);
		JLabel1.setFont(new Font("Dialog", Font.PLAIN, 12));
		JLabel1.setBounds(22, 26, 200, 25);
		// Editable so a new subnet name can be typed, unless the constructor receives a subnet
		// name and locks it.
		SubnetList.setEditable(true);
		getContentPane().add(SubnetList);
		SubnetList.setBackground(Color.white);
		SubnetList.setBounds(227, 25, 268, 25);
		OKButton.setText(Messages.getString("LKCIIN0069"));
		OKButton.setActionCommand("OK");
		OKButton.setBorder(bevelBorder1);
		getContentPane().add(OKButton);
		OKButton.setBounds(22, 72, 151, 27);
		CloseButton.setText(Messages.getString("LKCIIN0070"));
		CloseButton.setActionCommand("Close");
		CloseButton.setBorder(bevelBorder1);
		getContentPane().add(CloseButton);
		CloseButton.setBounds(183, 72, 151, 27);
		NewButton.setText(Messages.getString("LKCIIN0071"));
		NewButton.setActionCommand("New...");
		NewButton.setBorder(bevelBorder1);
		getContentPane().add(NewButton);
		NewButton.setBounds(344, 72, 151, 27);
		// Shown only when the two-argument constructor is given a subnet name.
		NewButton.setVisible(false);
		//}}

		SymAction lSymAction = new SymAction();
		OKButton.addActionListener(lSymAction);
		CloseButton.addActionListener(lSymAction);
		NewButton.addActionListener(lSymAction);

		SymItem lSymItem = new SymItem();
		SubnetList.addItemListener(lSymItem);
		
		RAS.exit(RASLevel.DEBUG_MID);
	}

	public MSMQSubnetDialog()
	{
		this((Frame) null);
	}

	public MSMQSubnetDialog(String SubnetName,
			SubnetDBaseUtils SubnetDb)
	{
		// Runs the control setup first so SubnetList exists before it is filled.
		this();
		Object[] ras = new Object[2];
		ras[0] = SubnetName;
		ras[1] = SubnetDb;
		RAS.entry(RASLevel.DEBUG_MID, ras);
		m_SubnetDB = SubnetDb;

		if (SubnetName != null)
		{
			NewButton.setVisible(true);
			SubnetList.setEditable(false);
		}

		UpdateSubnetList();
		// Runs after the reload so the name is looked up among the entries just loaded.
		RomaConfigFrame.SetComboBoxItem(SubnetList, SubnetName);	
		
		RAS.exit(RASLevel.DEBUG_MID);
	}

	public void UpdateSubnetList()
	{
		RAS.entry(RASLevel.DEBUG_MID);
		try
		{
			// Cleared first so a reload after New does not list names twice.
			SubnetList.removeAllItems();
			String[] SubnetNames = m_SubnetDB.ListOfSubnets();
			for (int i = 0; i < SubnetNames.length; i++)
			{
				String Transport = m_SubnetDB.ReadValue(SubnetNames[i],
						"TRANSPORT");
				// Case is ignored, so a stored "msmq" still qualifies.
				if ((Transport.equalsIgnoreCase("MSMQ")))
				{
					SubnetList.addItem(SubnetNames[i]);

				}
			}
		}
		catch (Exception e)
		{
			RAS.exception(e);
		}
		RAS.exit(RASLevel.DEBUG_MID);
	}

	public void setVisible(boolean b)
	{
		RAS.entry(RASLevel.DEBUG_MID, new Boolean(b));
		if (b)
		{
			Dimension d1 = getToolkit().getScreenSize();
			Rectangle r1 = getBounds();
			// Centers the dialog; on a 1280 by 1024 screen a 517 by 116 dialog lands at (381,
			// 454).
			setLocation((d1.width - r1.width) / 2,
					(d1.height - r1.height) / 2);
		}

		super.setVisible(b);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	static public void main(String args[])
	{
		(new MSMQSubnetDialog()).setVisible(true);
	}

	public void addNotify()
	{
		RAS.entry(RASLevel.DEBUG_MID);
		// The size is read before super.addNotify, since insets are only known once the native
		// window exists.
		Dimension d = getSize();
        super.addNotify();
		if (frameSizeAdjusted)
        {
			RAS.exit(RASLevel.DEBUG_MID, true, "Exiting early because frameSizeAdjusted is set to true");
			return;
        }
		// The flag is set first so the insets are added only once.
		frameSizeAdjusted = true;
		// Adjust size of frame according to the insets
		Insets insets = getInsets();
		setSize(insets.left + insets.right + d.width, insets.top + insets.bottom
				+ d.height);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	boolean frameSizeAdjusted = false;

	//{{DECLARE_CONTROLS
	JLabel JLabel1 = new javax.swing.JLabel();
	JComboBox SubnetList = new JComboBox();
	EmptyBorder emptyBorder1 = new EmptyBorder(0, 0, 0, 0);
	JButton OKButton = new JButton();
	BevelBorder bevelBorder1 = new BevelBorder(BevelBorder.RAISED);
	JButton CloseButton = new JButton();
	JButton NewButton = new JButton();
	//}}

	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			RAS.entry(RASLevel.DEBUG_MID, object);
			// The source's identity picks which button handler runs.
			if (object == OKButton)
				OKButton_actionPerformed(event);
			else if (object == CloseButton)
				CloseButton_actionPerformed(event);
			else if (object == NewButton)
				NewButton_actionPerformed(event);
			RAS.exit(RASLevel.DEBUG_MID);
		}
	}

	/**
	 * Sets bOK and the selected subnet; if the write fails the error is traced and the dialog stays
	 * open without being accepted.
	 */
	void OKButton_actionPerformed(java.awt.event.ActionEvent event)
	{
		RAS.entry(RASLevel.DEBUG_MID);
		setCursor(WaitCursor);

		String Subnet = (String) SubnetList.getSelectedItem();
		try
		{
			m_SubnetDB.WriteValue(Subnet, "TRANSPORT", "MSMQ");
		}
		catch (Exception e)
		{
			RAS.exception(e);
			setCursor(Cursor.getDefaultCursor());
			RAS.exit(RASLevel.DEBUG_MID);
			return;
		}

		bOK = true;
		SelectedSubnet = Subnet;
		setVisible(false);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	void CloseButton_actionPerformed(java.awt.event.ActionEvent event)
	{
		// Declines without writing anything.
		bOK = false;
		setVisible(false);
	}

	void NewButton_actionPerformed(java.awt.event.ActionEvent event)
	{
		RAS.entry(RASLevel.DEBUG_MID);
		setCursor(WaitCursor);

		SubnetDialog lSubnetDialog = new SubnetDialog(m_SubnetDB);

		lSubnetDialog.setModal(true);
		// Modal, so this call returns only after SubnetDialog closes, and the reload below sees
		// its result.
		lSubnetDialog.setVisible(true);

		UpdateSubnetList();
		if (lSubnetDialog.bOK)
		{
			RomaConfigFrame.SetComboBoxItem(SubnetList,
					lSubnetDialog.SelectedSubnet);
		}

		// The handler below has an empty body, so this call changes nothing here.
		SubnetList_itemStateChanged(null);
		setCursor(Cursor.getDefaultCursor());
		
		RAS.exit(RASLevel.DEBUG_MID);
	}

	class SymItem implements java.awt.event.ItemListener
	{
		public void itemStateChanged(java.awt.event.ItemEvent event)
		{
			Object object = event.getSource();
			RAS.entry(RASLevel.DEBUG_MID, object);
			if (object == SubnetList)
				SubnetList_itemStateChanged(event);
			RAS.exit(RASLevel.DEBUG_MID);
		}
	}

	/**
	 * Has no body, so selecting a subnet changes nothing else in this dialog.
	 */
	void SubnetList_itemStateChanged(java.awt.event.ItemEvent event)
	{
	}
}
