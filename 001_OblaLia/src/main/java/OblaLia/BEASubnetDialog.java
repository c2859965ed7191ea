/*
 * Edits which subnets use the BEA transport and which BEA group each one belongs to, through a
 * SubnetDBaseUtils store. UpdateSubnetList loads the combo box with only those subnets whose
 * TRANSPORT value is BEA. Each selection change reads that subnet's BEAGROUP value into the text
 * field. OK writes TRANSPORT=BEA and the group back for the chosen subnet, then sets bOK and
 * SelectedSubnet for the caller and hides the dialog. Only the two-argument constructor sets
 * m_SubnetDB, and every read and write goes through it. When that constructor receives a subnet,
 * the combo box becomes fixed and a New button appears, which opens a SubnetDialog and then
 * refreshes the list.
 */
package OblaLia;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ItemEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import utilities.NLSTextField;

public class BEASubnetDialog extends JDialog {

	private JPanel jContentPane = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JButton OKButton = null;
	private JButton CancelButton = null;
	/**
	 * Editable unless a subnet was passed in. This lets the selected item be a name the user typed
	 * rather than one of the listed subnets.
	 */
	private JComboBox SubnetList = null;
	private JButton NewButton = null;
	/**
	 * Filled from the store whenever the selection changes, and written back as BEAGROUP on OK.
	 */
	private JTextField BEAGroup = null;
	
	// Set when the dialog is closed with OK
	protected boolean bOK = false;

	// An object defined to access subnet information
	protected SubnetDBaseUtils m_SubnetDB = null;

	// The Wait cursor
	protected Cursor WaitCursor = new Cursor(Cursor.WAIT_CURSOR);

	// A String for the subnet specified by the user
	protected String SelectedSubnet = null;
	
	/**
	 * This method initializes OKButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getOKButton() {
		if (OKButton == null) {
			OKButton = new JButton();
			OKButton.setText(com.ibm.tivoli.monitoring.install.nls.in.Messages.getString("LKCIIN0054"));
			OKButton.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
			OKButton.setBounds(26, 126, 161, 27);
			OKButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// The wait cursor is restored on every early return below; on success the
					// dialog is simply hidden.
					setCursor(WaitCursor);

					String Subnet = (String)getSubnetList().getSelectedItem();
					String BEAGroupName = getBEAGroup().getText();
					// A null or blank subnet, for example an empty typed entry, leaves the dialog
					// open with bOK still false.
					if (Subnet == null || Subnet.trim().length() == 0) {
						setCursor(Cursor.getDefaultCursor());
						return;
					}

					// Storage of subnet data: the transport is always BEA here
					try {
						// TRANSPORT is written before BEAGROUP. If either write throws, the dialog
						// stays open and bOK stays false, even though the first write may already
						// have been stored.
						m_SubnetDB.WriteValue(Subnet, "TRANSPORT", "BEA");
						m_SubnetDB.WriteValue(Subnet, "BEAGROUP", BEAGroupName);
					} catch (Exception es) {
						RAS.exception(es);
						setCursor(Cursor.getDefaultCursor());
						return;
					}

					bOK = true;
					SelectedSubnet = Subnet;
					setVisible(false);
				}
			});
		}
		return OKButton;
	}

	/**
	 * This method initializes CancelButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getCancelButton() {
		if (CancelButton == null) {
			CancelButton = new JButton();
			CancelButton.setText(com.ibm.tivoli.monitoring.install.nls.in.Messages.getString("LKCIIN0055"));
			CancelButton.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
			CancelButton.setBounds(197, 126, 161, 27);
			CancelButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					bOK = false;
					setVisible(false);
				}
			});
		}
		return CancelButton;
	}

	/**
	 * This method initializes SubnetList	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	protected JComboBox getSubnetList() {
		if (SubnetList == null) {
			SubnetList = new JComboBox();
			SubnetList.setBounds(224, 26, 304, 25);
			SubnetList.setEditable(true);
			SubnetList.setBackground(Color.white);
			SubnetList.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					// The event is ignored and null is passed on. The handler runs for both the
					// deselect and the select event of a change, and also while UpdateSubnetList
					// empties and refills the list.
					SubnetList_itemStateChanged(null);
				}
			});
		}
		return SubnetList;
	}

	protected void SubnetList_itemStateChanged(ItemEvent e) {
		try {
			// Uses the fields directly rather than their getters, so SubnetList, BEAGroup and
			// m_SubnetDB must already be set. Any failure, such as a missing value, is only logged
			// and the field keeps its old text.
			String Subnet = (String)SubnetList.getSelectedItem();
			String BEAGroupName = m_SubnetDB.ReadValue(Subnet, "BEAGROUP");
			BEAGroup.setText(BEAGroupName);
		} catch (Exception es) {
			RAS.exception(es);
		}
	}

	/**
	 * This method initializes NewButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getNewButton() {
		if (NewButton == null) {
			NewButton = new JButton();
			NewButton.setBounds(368, 126, 161, 27);
			NewButton.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
			NewButton.setText(com.ibm.tivoli.monitoring.install.nls.in.Messages.getString("LKCIIN0056"));
			// Hidden by default; the two-argument constructor shows it only when it is given a
			// non-null subnet.
			NewButton.setVisible(false);
			NewButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					setCursor(WaitCursor);
					
					// Because the dialog is modal, setVisible blocks until the user closes it, so
					// the refresh below sees any subnet it added.
					SubnetDialog Dialog = new SubnetDialog(m_SubnetDB);
					Dialog.setModal(true);
					Dialog.setVisible(true);

					// The list is rebuilt before selecting the new subnet, so a subnet just
					// created with BEA transport is present to select. The group field is
					// refreshed afterwards either way.
					UpdateSubnetList();
					if (Dialog.bOK)
						RomaConfigFrame.SetComboBoxItem(getSubnetList(), Dialog.SelectedSubnet);

					SubnetList_itemStateChanged(null);
					setCursor(Cursor.getDefaultCursor());
				}
			});
		}
		return NewButton;
	}

	/**
	 * This method initializes BEAGroup	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	protected JTextField getBEAGroup() {
		if (BEAGroup == null) {
			BEAGroup = new NLSTextField();
			BEAGroup.setBounds(224, 68, 304, 25);
		}
		return BEAGroup;
	}

	public static void main(String[] args) {
		RAS.entry(RASLevel.DEBUG_MID, args);
		new BEASubnetDialog().setVisible(true);
		RAS.exit(RASLevel.DEBUG_MID);
	}
	
	public BEASubnetDialog(java.awt.Frame parent) {
		super(parent);
		RAS.entry(RASLevel.DEBUG_MID);
		initialize();
		RAS.exit(RASLevel.DEBUG_MID);
	}
	
	public BEASubnetDialog() {
		this((java.awt.Frame)null);
		RAS.entry(RASLevel.DEBUG_MID);
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Calls the no-argument constructor first, then assigns m_SubnetDB before UpdateSubnetList.
	 * Adding items fires the selection listener, which reads through m_SubnetDB.
	 */
	public BEASubnetDialog(String Subnet, SubnetDBaseUtils SubnetDB) {
		this();
		RAS.entry(RASLevel.DEBUG_MID, new Object[] { Subnet, SubnetDB });
	
		m_SubnetDB = SubnetDB;

		// With a known subnet, the combo is limited to existing entries and New is offered. With
		// null, the combo stays editable so a new name can be typed.
		if (Subnet != null) {
			getNewButton().setVisible(true);
			SubnetList.setEditable(false);
		}
		UpdateSubnetList();

		// Let's try to set the selected subnet
		try {
			// Passes the requested subnet to RomaConfigFrame.SetComboBoxItem and then loads its
			// group directly from the store; a failure is only logged.
			if (Subnet != null) {
				RomaConfigFrame.SetComboBoxItem(SubnetList, Subnet);
				String BEAGroupName = m_SubnetDB.ReadValue(Subnet, "BEAGROUP");
				BEAGroup.setText(BEAGroupName);
			}
		} catch (Exception e) {
			RAS.exception(e);
		}

		RAS.exit(RASLevel.DEBUG_MID);
	}

	protected void UpdateSubnetList() {
		// Get the list of BEA subnets
		try {
			// Clears the combo first, so repeated calls do not duplicate entries.
			getSubnetList().removeAllItems();
			String [] Subnets = m_SubnetDB.ListOfSubnets();
			for (int i=0;i<Subnets.length;i++) {
				// Matches regardless of case, so "bea" or "Bea" is listed too. An exception
				// partway through stops the loop, leaving only the subnets added so far.
				if(m_SubnetDB.ReadValue(Subnets[i], "TRANSPORT").equalsIgnoreCase("BEA"))
					getSubnetList().addItem(Subnets[i]);
			}
		} catch (Exception e) {
			RAS.exception(e);
		}
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Places the fixed-size dialog at the top-left of the screen rather than centring it on
		// the parent.
		this.setSize(552, 205);
		this.setLocation(0,0);
		this.setResizable(false);
		this.setTitle(com.ibm.tivoli.monitoring.install.nls.in.Messages.getString("LKCIIN0057"));
		this.setContentPane(getJContentPane());
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel1 = new JLabel();
			jLabel2 = new JLabel();
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jLabel1.setBounds(26, 26, 199, 25);
			jLabel1.setText(com.ibm.tivoli.monitoring.install.nls.in.Messages.getString("LKCIIN0058"));
			jLabel1.setForeground(Color.black);
			jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
			jLabel2.setBounds(26, 68, 199, 25);
			jLabel2.setText(com.ibm.tivoli.monitoring.install.nls.in.Messages.getString("LKCIIN0059"));
			jLabel2.setForeground(Color.black);
			jLabel2.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
			jContentPane.add(getOKButton(), null);
			jContentPane.add(getCancelButton(), null);
			jContentPane.add(jLabel1, null);
			jContentPane.add(jLabel2, null);
			jContentPane.add(getSubnetList(), null);
			jContentPane.add(getNewButton(), null);
			jContentPane.add(getBEAGroup(), null);
		}
		return jContentPane;
	}

}
