/*
 * Shows a modal dialog that lists products as check boxes, lets the user pick which ones to seed,
 * and, when isHub is set, also offers a distribution list choice. The constructor places every
 * component at fixed pixel positions and builds the check box list through getJList, which keeps
 * one JCheckBox per prods entry in selections, index for index. After the dialog closes, the
 * caller reads getSelectedData, isSkipSdaCheckSelected and getDistributionListOption.
 * JFrame1.Answer tells whether Seed (true) or Cancel (false) ended the dialog.
 */
package OblaLia;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

public class JSeedList1 extends JDialog {

	/**
	 * Rows to choose from. Each is an Object[] whose [0] is a type code String, [1] a display name
	 * String and [2] a Boolean that pre-checks the row and also counts it as already installed.
	 */
	private Object prods[];

	/**
	 * Chooses between the plain list and the hub layout, which adds script file names and the
	 * distribution list radio buttons; getJList and getDistributionListOption also read it.
	 */
	private boolean isHub;

	private JCheckBox skipSdaCheckBox;
	
	public JSeedList1(Frame frame, Object prods[], boolean isHub) {
		super(frame);
		
		RAS.entry(RASLevel.DEBUG_MID, prods);
		
		this.isHub = isHub;
		this.prods = prods;

		//translate strings
		setTitle(Messages.getString("LKCIIN0563"));//$NON-NLS-1$

		setResizable(false);
		
		// Modal, so a caller's setVisible(true) blocks until Seed hides the dialog or Cancel
		// disposes it.
		setModal(true);
		
		// With a null layout, each component below is placed only by its setBounds call. The
		// 745x600 size is later grown by the frame insets in addNotify.
		getContentPane().setLayout(null);
		setSize(745,600);
		setVisible(false);
		JPanel1.setBorder(etchedBorder1);
		JPanel1.setLayout(null);
		getContentPane().add(JPanel1);
		JPanel1.setBackground(new Color(188,188,188));
		JPanel1.setBounds(21,14,702,35);
		JLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
		JLabel1.setHorizontalAlignment(SwingConstants.CENTER);

		//translate strings	
		JLabel1.setText(Messages.getString("LKCIIN0564"));//$NON-NLS-1$

		JPanel1.add(JLabel1);
		JLabel1.setBounds(12,5,636,25);
		
		JScrollPane1.setOpaque(true);
		getContentPane().add(JScrollPane1);
		JScrollPane1.setBounds(21,60,702,180);
		// Add a checkbox list to support multiple selections by keyboard and mouse
		JScrollPane1.getViewport().add(getJList());
		jList.setBounds(0,0,699,187);

		//  Add a option to allow user to skip SDA installation step
		// Add skip sda option 
		skipSdaCheckBox = new JCheckBox(Messages.getString("LKCIIN1512"));
		skipSdaCheckBox.setBounds(21,245,702,20);
		this.getContentPane().add(skipSdaCheckBox);
		
		// If this is seed list is being called from a Hub TEMS, it should include the distribution list options
		if (isHub == true)
		{
			// Add distribution list options

			// Count the new agents and the already installed ones
			int newAgents =0;
			int upgAgents = 0;
		
			// Entries whose Boolean flag is true count as upgrades and the rest as new; the demo
			// in main, with one of each, gives newAgents 1 and upgAgents 1.
			for (int i=0; i < prods.length; i++) {					
				if (((Boolean)((Object[])prods[i])[2]).booleanValue()){
					upgAgents++;
				}	
				else{
					newAgents++;				
				}							
			}
        
			javax.swing.JSeparator jh = new JSeparator(SwingConstants.HORIZONTAL);
			jh.setBounds(21, 270, 702, 5);
			getContentPane().add(jh);

			// A non-editable, line-wrapping JTextArea with the dialog background serves as a
			// wrapping label; each option description below repeats this pattern.
			JTextArea jl = new JTextArea(Messages.getString("LKCIIN1480"));
			getContentPane().add(jl);
			jl.setBounds (21,280,702,40);
			jl.setBackground(this.getBackground());
			jl.setWrapStyleWord(true);
			jl.setLineWrap(true);
			jl.setEditable(false);

			allButton = new JRadioButton (Messages.getString("LKCIIN1481"));
			noneButton = new JRadioButton (Messages.getString("LKCIIN1482"));
			newButton = new JRadioButton (Messages.getString("LKCIIN1483"));

			//Group the radio buttons.
			ButtonGroup group = new ButtonGroup();
			// The group keeps at most one option selected, which getDistributionListOption relies
			// on when a later check overrides an earlier one.
			group.add(allButton);
			group.add(noneButton);
			group.add(newButton);
		        
			// The GridBagLayout stacks each button above its description. weightx 0.5 on the text
			// rows gives them the spare width, while the button rows use 0.
			JPanel btnPane = new JPanel(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			c.fill = GridBagConstraints.HORIZONTAL;
			        
			// Stack the buttons and their descriptions in a single column
			c.gridx = 0;
			c.gridy = 0;
			btnPane.add(allButton, c);
 
			JTextArea jl2 = new JTextArea(Messages.getString("LKCIIN1490"));	
			jl2.setBackground(this.getBackground());
			jl2.setWrapStyleWord(true);
			jl2.setLineWrap(true);
			jl2.setEditable(false);

			c.gridx = 0;
			c.gridy = 1;
			c.weightx=0.5;
			btnPane.add(jl2,c);

			c.gridx = 0;
			c.gridy = 2;
			c.weightx=0;
			btnPane.add(noneButton, c);

			JTextArea jl3 = new JTextArea(Messages.getString("LKCIIN1491"));	
			jl3.setBackground(this.getBackground());
			jl3.setWrapStyleWord(true);
			jl3.setLineWrap(true);
			jl3.setEditable(false);

			c.gridx = 0;
			c.gridy = 3;
			c.weightx=0.5;				
			btnPane.add(jl3,c);

			
			// Only when we have both New AND Already installed Agents we should allow the New option to be displayed in the Seeding page
			if (newAgents>0 && upgAgents>0){
				
				// The new-agents-only button is placed on screen only when both kinds of agents
				// exist; otherwise it stays in the group but is never shown.
				c.gridx = 0;
				c.gridy = 4;
				c.weightx=0;
				btnPane.add(newButton, c);

				JTextArea jl4 = new JTextArea(Messages.getString("LKCIIN1492"));	
				jl4.setBackground(this.getBackground());
				jl4.setWrapStyleWord(true);
				jl4.setLineWrap(true);
				jl4.setEditable(false);

				c.gridx = 0;
				c.gridy = 5;
				c.weightx=0.5;				
				btnPane.add(jl4,c);

			}
			
			// Check the Default Option
			if (newAgents==0){
				// Default choice: no new agents selects none (3), no upgrades selects all (2), and
				// a mix selects new (1). Checked case by case, the preselected button is always
				// one that is on screen.
				noneButton.setSelected(true);
			}
			else{
				if (upgAgents==0){
					allButton.setSelected(true);
				}
				else{
					newButton.setSelected(true);
				}		
			}

			btnPane.setBounds(21,320,702,210);
			getContentPane().add(btnPane);			
		}
		// Set the Seeding list Buttons
		JSeedButton.setText(Messages.getString("LKCIIN0565"));//$NON-NLS-1$
		// SymMouse picks the handler by comparing the event source, not by these command strings.
		JSeedButton.setActionCommand("Seed");
		JSeedButton.setBorder(bevelBorder1);
		getContentPane().add(JSeedButton);
		JSeedButton.setBounds(463,560,120,25);
		JCancelButton.setText(Messages.getString("LKCIIN0566"));//$NON-NLS-1$
		JCancelButton.setActionCommand("Cancel");
		JCancelButton.setBorder(bevelBorder1);
		getContentPane().add(JCancelButton);
		JCancelButton.setBounds(603,560,120,25);

		// One listener serves both buttons and routes each event by its source.
		SymMouse aSymMouse = new SymMouse();
		JSeedButton.addActionListener(aSymMouse);
		JCancelButton.addActionListener(aSymMouse);
		
		// Exit method
		RAS.exit(RASLevel.DEBUG_MID);
		
	}

	/**
	 * Centers the dialog on the screen each time it is shown, using its current bounds. For a
	 * 761x638 dialog on a 1920x1080 screen, integer division puts the origin at (579, 221).
	 */
	@Override
    public void setVisible(boolean b) {

		RAS.entry(RASLevel.DEBUG_MID, new Boolean(b));
		
		if(b) {
			Dimension d1 = getToolkit().getScreenSize();
			Rectangle r = getBounds();
			setLocation((d1.width - r.width) / 2, (d1.height - r.height) / 2);
		}
		super.setVisible(b);
		
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Once the native peer exists the insets are known, so the size requested earlier is grown by
	 * them and becomes the inside area. For example, insets of 30 on top and 8 elsewhere turn
	 * 745x600 into 761x638. The size must be read before super.addNotify, and frameSizeAdjusted
	 * stops a later addNotify from growing it again.
	 */
	@Override
	public void addNotify() {
		RAS.entry(RASLevel.DEBUG_MID);
		
		Dimension d = getSize();
		super.addNotify();
		
		if(frameSizeAdjusted) {
			RAS.exit(RASLevel.DEBUG_MID,true,"Exiting early because frameSizeAdjusted is set to true");
			return;
		}
		
		frameSizeAdjusted = true;
		Insets insets = getInsets();
		setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
		
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Set by the first addNotify so the inset growth happens once per dialog.
	 */
	boolean frameSizeAdjusted = false;
    JPanel JPanel1 = new JPanel();
    JLabel JLabel1 = new JLabel();
    EtchedBorder etchedBorder1 = new EtchedBorder();
	JScrollPane JScrollPane1 = new JScrollPane();
	JList jList;
    JButton JSeedButton = new JButton();
    JButton JCancelButton = new JButton();
    BevelBorder bevelBorder1 = new BevelBorder(BevelBorder.RAISED);
	private JRadioButton allButton;
	private JRadioButton newButton;
	private JRadioButton noneButton;

	/**
	 * Parallel to prods: selections[i] is the check box for prods[i]. The same array also backs
	 * the JList model.
	 */
	private JCheckBox selections[];

	class SymMouse implements ActionListener {
        public void actionPerformed(ActionEvent event) {
			RAS.entry(RASLevel.DEBUG_MID);
			Object object = event.getSource();
			if (object == JSeedButton)
				JSeedButton_mouseReleased(null);
			else if (object == JCancelButton)
				JCancelButton_mouseReleased(null);
			RAS.exit(RASLevel.DEBUG_MID);
		}
	}

	/**
	 * Records Answer false on JFrame1 and disposes the dialog, which ends the modal wait.
	 */
	void JCancelButton_mouseReleased(MouseEvent event) {
		JFrame1.Answer = false;
		this.dispose();
	}

	/**
	 * Closes only when at least one row is checked. With none checked, getSelectedData returns
	 * null, Answer is left unchanged and the dialog stays up. Hiding the dialog ends the modal
	 * wait.
	 */
	void JSeedButton_mouseReleased(MouseEvent event) {
		RAS.entry(RASLevel.DEBUG_MID);
		if(getSelectedData()!=null)
		{
			JFrame1.Answer = true;
			this.setVisible(false);
		}
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Walks selections and prods by the same index and collects, in list order, the prods entries
	 * whose box is checked. Returns null, not an empty array, when none are checked.
	 */
	public Object[] getSelectedData() {
		RAS.entry(RASLevel.DEBUG_MID);
		java.util.ArrayList selected = new java.util.ArrayList();
		for (int i = 0; i < selections.length; i++) {
			if (selections[i].isSelected()) {
				selected.add(prods[i]);
			}
		}
		Object[] rVal = null;
		if (selected.size() > 0) {
			rVal = (Object[])selected.toArray();
		}
		RAS.exit(RASLevel.DEBUG_MID);
		return rVal;
	}
	
	public boolean isSkipSdaCheckSelected() {
		RAS.entry(RASLevel.DEBUG_MID);
		boolean b = skipSdaCheckBox.isSelected();
		RAS.exit(RASLevel.DEBUG_MID, b);
		return b;
	}
	
	/**
	 * Get the value(distribution list option):
	 * <ul>
	 * <li>2 - re-create all agents, this will overwrite existing distribution list
	 * <li>3 - none, entry is left untouched
	 * <li>1 - add new agents, leave untouched old ones
	 * </ul>
	 * 
	 * @return Distribution list option
	 * */
	public int getDistributionListOption() {
		
		RAS.entry(RASLevel.DEBUG_MID);
		
		// Default value of distribution list option is ALL
		int val = 2;
		
		// If we are dealing with a Hub
		if (isHub==true)
		{		
			// The radio buttons exist only on a hub, hence the isHub guard. Because the group
			// allows one selection, at most one of these checks changes val.
			if (allButton.isSelected())
			{
				val = 2;
			}
		
			if (noneButton.isSelected())
				val = 3;
		
			if (newButton.isSelected())
				val = 1;	
		}
		
		RAS.exit(RASLevel.DEBUG_MID, val);
		
		return val;
	}

	/**
	 * Builds the list once, on first call. JList(Object[]) reads its model straight from the
	 * selections array, so boxes placed in the array after the list is built still appear. On a
	 * hub each label gains a script name: {"ul","Logs Agent",true} becomes Logs Agent
	 * (kul_upg.sql) and {"lz","OS Agent",false} becomes OS Agent (klz.sql).
	 */
	private JList getJList() {
		if (jList == null) {
			selections = new JCheckBox[prods.length];
			jList = new JList(selections);
			for (int i = 0; i < selections.length; i++) {
				boolean isMidExists = ((Boolean)((Object[])prods[i])[2]).booleanValue();
				String name = (String)((Object[])prods[i])[1];
				String type = (String)((Object[])prods[i])[0];
				if (isHub)
					name = name + " (" + "k" + type + (isMidExists ? "_upg" : "") + ".sql" + ")";
				// Rows whose Boolean flag is true start checked.
				JCheckBox jcb = new JCheckBox(name, isMidExists);
				jcb.setBackground(jList.getBackground());
				jcb.setEnabled(isEnabled());
				jcb.setFont(getFont());
				jcb.setFocusPainted(true);
				jcb.setBorderPainted(false);
				selections[i] = jcb;
			}
			// Single selection only moves the highlight. Checking is done by toggling the box
			// itself in the listeners below, which lets several rows stay checked at once.
			jList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			jList.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent event) {
					// locationToIndex returns -1 when the list has no rows.
					int index = jList.locationToIndex(event.getPoint());
					if (index < 0)
						return;
					JCheckBox cb =
						(JCheckBox) jList.getModel().getElementAt(index);
					cb.setSelected(!cb.isSelected());
					// Repaints so the renderer draws the new check state.
					jList.repaint();
				}
			});
	
			jList.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent event) {
					// Space toggles the row under the keyboard selection; with no selected row the
					// index is -1 and nothing changes.
					if(event.getKeyCode() == KeyEvent.VK_SPACE) {
						int index = jList.getSelectedIndex();
						if (index < 0)
							return;
						JCheckBox cb =
							(JCheckBox) jList.getModel().getElementAt(index);
						cb.setSelected(!cb.isSelected());
						jList.repaint();
					}
				}
			});
			
			jList.setCellRenderer(new CustomCellRenderer());
		}
		return jList;
	}
	
	/**
	 * Draws each row as its stored check box, so what shows is the box's own checked state. The
	 * highlight follows cellHasFocus, not the list selection flag.
	 */
	protected class CustomCellRenderer implements ListCellRenderer {

		public Component getListCellRendererComponent(
				JList list,
				Object value,
				int index,
				boolean isSelected,
				boolean cellHasFocus) {
			JCheckBox cb = selections[index];
			if (cellHasFocus) {
				cb.setBackground(jList.getSelectionBackground());
			}
			else {
				cb.setBackground(jList.getBackground());
			}
			return cb;
		}
	}
	
    /**
     * Opens the dialog as a hub with one new and one upgrade entry, so all three options appear
     * and new is preselected.
     */
    public static void main(String[] args) {
        final JFrame frame = new JFrame("DialogDemo");
        final JButton button = new JButton("Test");
        
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
        		JSeedList1 j = new JSeedList1(frame,
        				new Object[] { new Object[] {"lz", "OS Agent", new Boolean(false)},
                		new Object[] { "ul", "Logs Agent", new Boolean(true)}},true);
        		
        		// show JSeedList
        		j.setVisible(true);
            }
           } );
        
        frame.getContentPane().add(button);

        //Display the window.
        frame.pack();
        frame.setVisible(true);

    }
}
