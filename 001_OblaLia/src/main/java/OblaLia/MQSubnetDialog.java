/*
 * Shows a fixed-layout dialog for binding a subnet to MQSeries. One combo lists subnets whose
 * stored TRANSPORT is MQSeries, one offers two MQ version strings, and one lists local queue
 * managers. The two-argument constructor builds the controls, loads the lists through
 * SubnetDBaseUtils and RomaConfig, and preselects the stored values of a named subnet. OK writes
 * the three values back and leaves bOK and SelectedSubnet for the caller to read once the dialog
 * hides, while New opens a modal SubnetDialog and reloads the list. Picking another subnet reloads
 * its stored version and queue manager.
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
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

public class MQSubnetDialog extends JDialog
{
	/**
	 * Becomes true only after all three writes in OKButton_actionPerformed succeed; Close resets
	 * it to false.
	 */
	boolean bOK = false;

	/**
	 * Stays null under the no-argument constructors; every list load, read and write goes through
	 * it.
	 */
	SubnetDBaseUtils m_SubnetDB = null;

	Cursor WaitCursor = new Cursor(Cursor.WAIT_CURSOR);

	String SelectedSubnet = null;

	public MQSubnetDialog(Frame parent)
	{
		super(parent);
		RAS.entry(RASLevel.DEBUG_MID);
		setTitle(Messages
				.getString("LKCIIN0060"));

		//{{INIT_CONTROLS
		setResizable(false);
		// With no layout manager every control is placed by setBounds, and the 652 by 215 size is
		// content space that addNotify later widens by the window insets.
		getContentPane().setLayout(null);
		setSize(652, 215);
		setVisible(false);
		JLabel1.setText(Messages.getString("LKCIIN0061"));
		getContentPane().add(JLabel1);
		JLabel1.setForeground(Color.black);
		JLabel1.setFont(new Font("Dialog", Font.PLAIN, 12));
		JLabel1.setBounds(22, 26, 312, 25);
		JLabel2.setText(Messages.getString("LKCIIN0062"));
		getContentPane().add(JLabel2);
		JLabel2.setForeground(Color.black);
		JLabel2.setFont(new Font("Dialog", Font.PLAIN, 12));
		JLabel2.setBounds(22, 68, 312, 25);
		JLabel3.setText(Messages.getString("LKCIIN0063"));
		getContentPane().add(JLabel3);
		JLabel3.setForeground(Color.black);
		JLabel3.setFont(new Font("Dialog", Font.PLAIN, 12));
		JLabel3.setBounds(22, 110, 312, 25);
		SubnetList.setBorder(emptyBorder1);
		// Editable so a subnet name can be typed; the two-argument constructor locks it when a
		// subnet name is passed in.
		SubnetList.setEditable(true);
		getContentPane().add(SubnetList);
		SubnetList.setBackground(Color.white);
		SubnetList.setBounds(341, 26, 284, 25);
		VersionList.setBorder(emptyBorder1);
		getContentPane().add(VersionList);
		VersionList.setBackground(Color.white);
		VersionList.setBounds(341, 68, 284, 25);
		QMgrList.setBorder(emptyBorder1);
		QMgrList.setEditable(true);
		getContentPane().add(QMgrList);
		QMgrList.setBackground(Color.white);
		QMgrList.setBounds(341, 110, 284, 25);
		OKButton.setText(Messages.getString("LKCIIN0064"));
		OKButton.setActionCommand("OK");
		OKButton.setBorder(bevelBorder1);
		getContentPane().add(OKButton);
		OKButton.setBounds(22, 167, 191, 27);
		CloseButton.setText(Messages.getString("LKCIIN0065"));
		CloseButton.setActionCommand("Close");
		CloseButton.setBorder(bevelBorder1);
		getContentPane().add(CloseButton);
		CloseButton.setBounds(229, 167, 191, 27);
		NewButton.setText(Messages.getString("LKCIIN0066"));
		NewButton.setActionCommand("New...");
		NewButton.setBorder(bevelBorder1);
		getContentPane().add(NewButton);
		NewButton.setBounds(436, 167, 191, 27);
		// Hidden unless the two-argument constructor is given a subnet name.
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

	public MQSubnetDialog()
	{
		this((Frame) null);
	}

	public MQSubnetDialog(String SubnetName,
			SubnetDBaseUtils SubnetDb)
	{
		// this() runs the full control setup first, so every combo exists before it is filled.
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

		Vector v = new Vector();
		RomaConfig.GetListofQueueManagers(v, null);
		int i;
		for (i = 0; i < v.size(); i++)
			QMgrList.addItem(v.elementAt(i));

		VersionList.addItem("MQSeries Version 5.x");
		VersionList.addItem("MQ Client Version 5.x");
		// The first version is the default until a named subnet's stored MQVERSION is applied
		// below.
		VersionList.setSelectedIndex(0);

		// Adding the first subnet to the empty combo selects it, which fires SymItem and loads
		// that subnet's stored values.
		UpdateSubnetList();

		//Try to select a default subnet
		try
		{
			if (SubnetName != null)
			{
				RomaConfigFrame.SetComboBoxItem(SubnetList, SubnetName);

				String V = m_SubnetDB.ReadValue(SubnetName, "MQVERSION");
				RomaConfigFrame.SetComboBoxItem(VersionList, V);

				V = m_SubnetDB.ReadValue(SubnetName, "MQQMGR");
				RomaConfigFrame.SetComboBoxItem(QMgrList, V);
			}
		}
		catch (Exception e)
		{
			// Any failure while preselecting is only traced; the dialog still opens with the
			// defaults already set.
			RAS.exception(e);
		}
		RAS.exit(RASLevel.DEBUG_MID);
	}

	public void UpdateSubnetList()
	{
		RAS.entry(RASLevel.DEBUG_MID);
		try
		{
			// Cleared first so repeated calls, such as the one after New, do not list names twice.
			SubnetList.removeAllItems();
			String[] SubnetNames = m_SubnetDB.ListOfSubnets();
			for (int i = 0; i < SubnetNames.length; i++)
			{
				String Transport = m_SubnetDB.ReadValue(SubnetNames[i],
						"TRANSPORT");
				// The match ignores case, so a stored "mqseries" is listed too.
				if ((Transport.equalsIgnoreCase("MQSeries")))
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
			// Centers on screen: a 652 by 215 dialog on a 1920 by 1080 screen lands at (634, 432),
			// with integer division dropping the half pixel.
			setLocation((d1.width - r1.width) / 2,
					(d1.height - r1.height) / 2);
		}

		super.setVisible(b);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	static public void main(String args[])
	{
		(new MQSubnetDialog()).setVisible(true);
	}

	public void addNotify()
	{
		RAS.entry(RASLevel.DEBUG_MID);
		// The size is read before super.addNotify because the insets are only known once the
		// native window exists.
		Dimension d = getSize();
        super.addNotify();
		if (frameSizeAdjusted)
        {
			RAS.exit(RASLevel.DEBUG_MID);
			return;
        }
		// Set before resizing so the insets are added once, even if addNotify runs again.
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
	JLabel JLabel2 = new javax.swing.JLabel();
	JLabel JLabel3 = new javax.swing.JLabel();
	JComboBox SubnetList = new JComboBox();
	EmptyBorder emptyBorder1 = new EmptyBorder(0, 0, 0, 0);
	JComboBox VersionList = new JComboBox();
	JComboBox QMgrList = new JComboBox();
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
			// Dispatches by identity of the event source, so only the three buttons are handled.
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
	 * Writes all three values under the selected subnet name, then marks the dialog accepted; if a
	 * write fails the error is traced and the dialog stays open without being accepted.
	 */
	void OKButton_actionPerformed(java.awt.event.ActionEvent event)
	{
		RAS.entry(RASLevel.DEBUG_MID);
		setCursor(WaitCursor);

		String Subnet = (String) SubnetList.getSelectedItem();
		String MQVersion = (String) VersionList.getSelectedItem();
		String QMgr = (String) QMgrList.getSelectedItem();
		try
		{
			// TRANSPORT is written first, so if a later write fails the subnet can already count
			// as MQSeries while holding its older version or queue manager values.
			m_SubnetDB.WriteValue(Subnet, "TRANSPORT", "MQSeries");
			m_SubnetDB.WriteValue(Subnet, "MQVERSION", MQVersion);
			m_SubnetDB.WriteValue(Subnet, "MQQMGR", QMgr);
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
		// setVisible blocks here because the dialog is modal, so the reload below sees any subnet
		// it created.
		lSubnetDialog.setVisible(true);

		UpdateSubnetList();
		if (lSubnetDialog.bOK)
		{
			RomaConfigFrame.SetComboBoxItem(SubnetList,
					lSubnetDialog.SelectedSubnet);
		}

		// The handler never reads its event, so null is passed just to refresh the version and
		// queue-manager combos for whatever subnet is now selected.
		SubnetList_itemStateChanged(null);
		setCursor(Cursor.getDefaultCursor());
	
		RAS.exit(RASLevel.DEBUG_MID);
	}

	class SymItem implements java.awt.event.ItemListener
	{
		public void itemStateChanged(java.awt.event.ItemEvent event)
		{
			RAS.entry(RASLevel.DEBUG_MID);
			Object object = event.getSource();
			if (object == SubnetList)
				SubnetList_itemStateChanged(event);
			RAS.exit(RASLevel.DEBUG_MID);
		}
	}

	/**
	 * Reads MQVERSION and then MQQMGR for the selected subnet; a failure is traced and stops at
	 * the combo being filled, leaving any later one unchanged.
	 */
	void SubnetList_itemStateChanged(java.awt.event.ItemEvent event)
	{
		RAS.entry(RASLevel.DEBUG_MID);
		try
		{
			String Subnet = (String) SubnetList.getSelectedItem();
			String V = m_SubnetDB.ReadValue(Subnet, "MQVERSION");
			RomaConfigFrame.SetComboBoxItem(VersionList, V);
			V = m_SubnetDB.ReadValue(Subnet, "MQQMGR");
			RomaConfigFrame.SetComboBoxItem(QMgrList, V);
		}
		catch (Exception e)
		{
			RAS.exception(e);
		}
		RAS.exit(RASLevel.DEBUG_MID);
	}
}
