/*
 * Builds and shows a dialog where the user either chooses no queue manager or enters up to six
 * broker and agent name pairs. The constructor lays out the controls at fixed pixel positions. It
 * then scans the config directory under JFrame1.CandleHome for file names that belong to this host
 * and prefills the pairs from them. Start checks that every filled broker row has an agent and
 * copies the rows into JFrame1's static fields. Cancel only records that the dialog was abandoned.
 */
package OblaLia;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.File;
import java.net.UnknownHostException;

import javax.swing.JOptionPane;

import utilities.NLSTextField;
import utilities.TextBoxFormat;

/**
 * The dialog reports its result only through JFrame1 statics. mqsi_brokers holds six slots, each
 * "" or "broker*%*agent". nummqsi_brokers becomes "None" or "". Answer tells whether Start (true)
 * or Cancel (false) closed the dialog.
 */
public class JMQSIBrokers extends javax.swing.JDialog
{
    static private String fileSeparator = File.separator;
    
    /**
     * isReconfigure only chooses the Start button label, and modal is passed to JDialog. The
     * constructor ends by showing the dialog, so with modal true it returns only after Start or
     * Cancel has closed it.
     */
    public JMQSIBrokers(Frame parent, boolean isReconfigure, boolean modal)
    {
        super(parent, modal);
        RAS.entry(RASLevel.DEBUG_MID);
        
        setTitle(Messages.getString("LKCIIN0535"));
        // With a null layout every component is placed by setBounds in absolute pixels. The
        // 505x374 size is the content area; addNotify later adds the window insets to it.
        getContentPane().setLayout(null);
        setSize(505,374);
        setResizable(false);
        setVisible(false);
        
        JButtonGroupPanel1.setBorder(etchedBorder2);
        JButtonGroupPanel1.setLayout(null);
        getContentPane().add(JButtonGroupPanel1);
        JButtonGroupPanel1.setBounds(24,24,460,60);
        
        JRadioButton1.setText(Messages.getString("LKCIIN0536"));
        JRadioButton1.setActionCommand("  No Queue Manager");
        JButtonGroupPanel1.add(JRadioButton1);
        JRadioButton1.setBounds(18,5,430,20);

        JRadioButton2.setText(Messages.getString("LKCIIN0537"));
        JRadioButton2.setActionCommand("  Specify one or more Brokers");
        // This initial choice does not last: the constructor later selects JRadioButton1 before
        // showing the dialog.
        JRadioButton2.setSelected(true);
        JButtonGroupPanel1.add(JRadioButton2);
        JRadioButton2.setBounds(18,32,430,20);
        
        JPanel1.setBorder(etchedBorder2);
        JPanel1.setLayout(null);
        getContentPane().add(JPanel1);
        JPanel1.setBounds(24,108,460,195);

        JBroker1.setSelectionColor(new java.awt.Color(204, 204, 255));
        JBroker1.setSelectedTextColor(java.awt.Color.black);
        JBroker1.setCaretColor(java.awt.Color.black);
        JBroker1.setBorder(bevelBorder2);
        JBroker1.setDisabledTextColor(new java.awt.Color(153, 153, 153));
        // Broker and agent fields start read-only. Only choosing JRadioButton2 makes them
        // editable.
        JBroker1.setEditable(false);
        JPanel1.add(JBroker1);
        JBroker1.setBounds(17,30,200,20);

        JLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        JLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        JLabel1.setText(Messages.getString("LKCIIN0538"));
        JPanel1.add(JLabel1);
        JLabel1.setBounds(17,8,200,20);

        JBroker2.setSelectionColor(new java.awt.Color(204, 204, 255));
        JBroker2.setSelectedTextColor(java.awt.Color.black);
        JBroker2.setCaretColor(java.awt.Color.black);
        JBroker2.setBorder(bevelBorder2);
        JBroker2.setDisabledTextColor(new java.awt.Color(153, 153, 153));
        JBroker2.setEditable(false);
        JPanel1.add(JBroker2);
        JBroker2.setBounds(17,55,200,20);

        JBroker3.setSelectionColor(new java.awt.Color(204, 204, 255));
        JBroker3.setSelectedTextColor(java.awt.Color.black);
        JBroker3.setCaretColor(java.awt.Color.black);
        JBroker3.setBorder(bevelBorder2);
        JBroker3.setDisabledTextColor(new java.awt.Color(153, 153, 153));
        JBroker3.setEditable(false);
        JPanel1.add(JBroker3);
        JBroker3.setBounds(17,80,200,20);

        JBroker4.setSelectionColor(new java.awt.Color(204, 204, 255));
        JBroker4.setSelectedTextColor(java.awt.Color.black);
        JBroker4.setCaretColor(java.awt.Color.black);
        JBroker4.setBorder(bevelBorder2);
        JBroker4.setDisabledTextColor(new java.awt.Color(153, 153, 153));
        JBroker4.setEditable(false);
        JPanel1.add(JBroker4);
        JBroker4.setBounds(17,105,200,20);

        JAgent1.setSelectionColor(new java.awt.Color(204, 204, 255));
        JAgent1.setSelectedTextColor(java.awt.Color.black);
        JAgent1.setCaretColor(java.awt.Color.black);
        JAgent1.setBorder(bevelBorder2);
        JAgent1.setDisabledTextColor(new java.awt.Color(153, 153, 153));
        JAgent1.setEditable(false);
        JPanel1.add(JAgent1);
        JAgent1.setBounds(240,30,200,20);

        JAgent2.setSelectionColor(new java.awt.Color(204, 204, 255));
        JAgent2.setSelectedTextColor(java.awt.Color.black);
        JAgent2.setCaretColor(java.awt.Color.black);
        JAgent2.setBorder(bevelBorder2);
        JAgent2.setDisabledTextColor(new java.awt.Color(153, 153, 153));
        JAgent2.setEditable(false);
        JPanel1.add(JAgent2);
        JAgent2.setBounds(240,55,200,20);

        JAgent3.setSelectionColor(new java.awt.Color(204, 204, 255));
        JAgent3.setSelectedTextColor(java.awt.Color.black);
        JAgent3.setCaretColor(java.awt.Color.black);
        JAgent3.setBorder(bevelBorder2);
        JAgent3.setDisabledTextColor(new java.awt.Color(153, 153, 153));
        JAgent3.setEditable(false);
        JPanel1.add(JAgent3);
        JAgent3.setBounds(240,80,200,20);

        JAgent4.setSelectionColor(new java.awt.Color(204, 204, 255));
        JAgent4.setSelectedTextColor(java.awt.Color.black);
        JAgent4.setCaretColor(java.awt.Color.black);
        JAgent4.setBorder(bevelBorder2);
        JAgent4.setDisabledTextColor(new java.awt.Color(153, 153, 153));
        JAgent4.setEditable(false);
        JPanel1.add(JAgent4);
        JAgent4.setBounds(240,105,200,20);

        JBroker6.setSelectionColor(new java.awt.Color(204, 204, 255));
        JBroker6.setSelectedTextColor(java.awt.Color.black);
        JBroker6.setCaretColor(java.awt.Color.black);
        JBroker6.setBorder(bevelBorder2);
        JBroker6.setDisabledTextColor(new java.awt.Color(153, 153, 153));
        JBroker6.setEditable(false);
        JPanel1.add(JBroker6);
        JBroker6.setBounds(17,160,200,20);

        JBroker5.setSelectionColor(new java.awt.Color(204, 204, 255));
        JBroker5.setSelectedTextColor(java.awt.Color.black);
        JBroker5.setCaretColor(java.awt.Color.black);
        JBroker5.setBorder(bevelBorder2);
        JBroker5.setDisabledTextColor(new java.awt.Color(153, 153, 153));
        JBroker5.setEditable(false);
        JPanel1.add(JBroker5);
        JBroker5.setBounds(17,130,200,20);

        JAgent6.setSelectionColor(new java.awt.Color(204, 204, 255));
        JAgent6.setSelectedTextColor(java.awt.Color.black);
        JAgent6.setCaretColor(java.awt.Color.black);
        JAgent6.setBorder(bevelBorder2);
        JAgent6.setDisabledTextColor(new java.awt.Color(153, 153, 153));
        JAgent6.setEditable(false);
        JPanel1.add(JAgent6);
        JAgent6.setBounds(240,160,200,20);

        JAgent5.setSelectionColor(new java.awt.Color(204, 204, 255));
        JAgent5.setSelectedTextColor(java.awt.Color.black);
        JAgent5.setCaretColor(java.awt.Color.black);
        JAgent5.setBorder(bevelBorder2);
        JAgent5.setDisabledTextColor(new java.awt.Color(153, 153, 153));
        JAgent5.setEditable(false);
        JPanel1.add(JAgent5);
        JAgent5.setBounds(240,130,200,20);

        JLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        JLabel2.setText(Messages.getString("LKCIIN0539"));
        JPanel1.add(JLabel2);
        JLabel2.setBounds(240,8,200,20);

        JStartBut.setText(Messages.getString("LKCIIN0540"));
        JStartBut.setActionCommand("Start");
        JStartBut.setBorder(bevelBorder3);
        getContentPane().add(JStartBut);
        JStartBut.setBounds(24,324,220,24);

        JCancelBut.setText(Messages.getString("LKCIIN0541"));
        JCancelBut.setActionCommand("Cancel");
        JCancelBut.setBorder(bevelBorder3);
        getContentPane().add(JCancelBut);
        JCancelBut.setBounds(265,324,220,24);
        
        // One listener serves all four controls. It reacts to button actions, so both mouse and
        // keyboard activation of these buttons are handled.
        SymMouse aSymMouse = new SymMouse();
        JCancelBut.addActionListener(aSymMouse);
        JRadioButton1.addActionListener(aSymMouse);
        JRadioButton2.addActionListener(aSymMouse);
        JStartBut.addActionListener(aSymMouse);

	// Get the host name
	String strSys = "";
        // If the host name cannot be resolved, strSys stays "" and no broker files are listed.
        try {	    
            strSys = Utilities.GetHostName();
        } catch (UnknownHostException ex) {
            RAS.exception(ex);
        }
	    
	// Get the list of brokers from config
        int item = 0;
        int n = 0;
        int inst = 0;
	int pos;
	File f = new File(JFrame1.CandleHome + fileSeparator + "config");
	// Assumes JFrame1.mqsi_brokers has at least six slots; each is reset so stale pairs from an
	// earlier run cannot survive.
	for (inst=0; inst<6; inst++) JFrame1.mqsi_brokers[inst] = "";
	// list() returns null if the config directory is missing or unreadable; that is treated as
	// an empty directory.
	String[] list = f.list();
	if (list == null) list = new String[0];
	for (inst=0; inst<list.length; inst++) { 
	    // <host>..._qi_<broker>_##_<agent>.xml
	    pos = list[inst].indexOf("_qi_");  // Start of Broker name
	    if (pos > 0) {
	        // The length check matters because startsWith("") is true for every string; without
	        // it, an unresolved host would match every file in the directory.
	        if(strSys.length() > 0 && list[inst].startsWith(strSys)) {
		    n = list[inst].indexOf(".xml");  // End of Broker name
		    if (n > 0) {
		        // pos+4 skips the four characters of "_qi_". For example,
		        // "hostA_qi_BRK1_##_AG1.xml" gives pos 5 and s11 "BRK1_##_AG1". A name without
		        // ".xml" gives n of -1 and is skipped.
		        String s11 = list[inst].substring(pos+4, n);
		        pos = s11.indexOf("_##_");  // Start of agent name
		        if (pos > 0) {
		            // Continuing the example, "_##_" is found at 4, so the slot becomes
		            // "BRK1*%*AG1". indexOf finds the first "_##_", so a broker name that itself
		            // contains it would be split early.
		            JFrame1.mqsi_brokers[item] = s11.substring(0,pos)+"*%*"+s11.substring(pos+4);
		            item++; 
	    	        }
		    }
		    // Stops after the sixth accepted pair, because a seventh would write past the six
		    // slots. Only files that match the host reach this check.
		    if (item > 5) break;
	        }
	    }
	}
        if (item < 6) {
	    // Clears the slots after the last accepted pair, so slots item through 5 are always "".
	    for (inst=item; inst<6; inst++) JFrame1.mqsi_brokers[inst] = "";
        }
	String[] b = new String[6];
	String[] a = new String[6];
        // nummqsi_brokers is cleared only when at least one pair was found; otherwise it keeps
        // whatever value it had before.
        if (item > 0) JFrame1.nummqsi_brokers = "";
	// Splits each stored pair back at "*%*" into broker and agent text. Entries of b and a past
	// item stay null.
	for (inst=0; inst<item; inst++) {
	    n = JFrame1.mqsi_brokers[inst].indexOf("*%*");
	    if (n > 0) {
	        b[inst] = JFrame1.mqsi_brokers[inst].substring(0,n);
	        a[inst] = JFrame1.mqsi_brokers[inst].substring(n+3);
	    }
	    else {
	        b[inst] = "";
	        a[inst] = "";
	    }
	}
	JBroker1.setText(b[0]);
	JBroker2.setText(b[1]);
	JBroker3.setText(b[2]);
	JBroker4.setText(b[3]);
	JBroker5.setText(b[4]);
	JBroker6.setText(b[5]);
	JAgent1.setText(a[0]);
	JAgent2.setText(a[1]);
	JAgent3.setText(a[2]);
	JAgent4.setText(a[3]);
	JAgent5.setText(a[4]);
	JAgent6.setText(a[5]);
	
	// Selecting programmatically does not fire the handler, so the fields stay read-only.
	// That is why the editable flags are re-set explicitly below.
	JRadioButton1.setSelected(true);
	JRadioButton2.setSelected(false);

        // A first-time setup shows a different Start label than a reconfiguration.
        if (!isReconfigure) {
	    JStartBut.setText(Messages.getString("LKCIIN0542"));
	}
	JBroker1.setEditable(false);
	JBroker2.setEditable(false);
	JBroker3.setEditable(false);
	JBroker4.setEditable(false);
	JBroker5.setEditable(false);
	JBroker6.setEditable(false);
	JAgent1.setEditable(false);
	JAgent2.setEditable(false);
	JAgent3.setEditable(false);
	JAgent4.setEditable(false);
	JAgent5.setEditable(false);
	JAgent6.setEditable(false);

	// The fields are filled and locked before this point, because a modal dialog blocks here until
	// it is closed.
	setVisible(true);
        RAS.exit(RASLevel.DEBUG_MID);
    }

    /**
     * Centers the dialog on the screen each time it is shown. For example, a 1024x768 screen and a
     * 505x374 dialog put it at (259, 197), since the integer division drops the half pixel.
     */
    public void setVisible(boolean b)
    {
        RAS.entry(RASLevel.DEBUG_MID, new Boolean(b));

        if(b)
        {
            Dimension d1 = getToolkit().getScreenSize();
            Rectangle d2 = getBounds();
            setLocation((d1.width - d2.width) / 2, (d1.height - d2.height) / 2);
        }
        super.setVisible(b);

        RAS.exit(RASLevel.DEBUG_MID);

    }

    /**
     * The window insets are only known once the native peer exists, so the size is enlarged after
     * super.addNotify. With insets of 4, 4, 23 and 4 (left, right, top, bottom), 505x374 becomes
     * 513x401. frameSizeAdjusted makes sure the insets are added only once, even if addNotify runs
     * again.
     */
    public void addNotify()
    {
        RAS.entry(RASLevel.DEBUG_MID);
        
        // The size has to be read before super.addNotify, which is the step that creates the
        // native peer.
        Dimension size = getSize();
        super.addNotify();
        if(frameSizeAdjusted)
        {
            RAS.exit(RASLevel.DEBUG_MID, true, "Exiting early because frameSizeAdjusted is set to true");
            return;
        }
        frameSizeAdjusted = true;
        Insets insets = getInsets();
        setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
        
        RAS.exit(RASLevel.DEBUG_MID);
    }

    /**
     * Set by addNotify after the first inset adjustment.
     */
    boolean frameSizeAdjusted = false;
    java.awt.Color bevelColor1 = new java.awt.Color(101, 102, 101);
    javax.swing.border.EtchedBorder etchedBorder1 = new javax.swing.border.EtchedBorder(javax.swing.border.EtchedBorder.RAISED);
    com.candle.JButtonGroupPanel JButtonGroupPanel1 = new com.candle.JButtonGroupPanel();
    javax.swing.JRadioButton JRadioButton1 = new javax.swing.JRadioButton();
    javax.swing.JRadioButton JRadioButton2 = new javax.swing.JRadioButton();
    javax.swing.JPanel JPanel1 = new javax.swing.JPanel();
    javax.swing.JTextField JBroker1 = new NLSTextField();
    javax.swing.JLabel JLabel1 = new javax.swing.JLabel();
    javax.swing.JTextField JBroker2 = new NLSTextField();
    javax.swing.JTextField JBroker3 = new NLSTextField();
    javax.swing.JTextField JBroker4 = new NLSTextField();
    javax.swing.JTextField JAgent1 = new NLSTextField();
    javax.swing.JTextField JAgent2 = new NLSTextField();
    javax.swing.JTextField JAgent3 = new NLSTextField();
    javax.swing.JTextField JAgent4 = new NLSTextField();
    javax.swing.JTextField JBroker6 = new NLSTextField();
    javax.swing.JTextField JBroker5 = new NLSTextField();
    javax.swing.JTextField JAgent6 = new NLSTextField();
    javax.swing.JTextField JAgent5 = new NLSTextField();
    javax.swing.JLabel JLabel2 = new javax.swing.JLabel();
    javax.swing.JButton JStartBut = new javax.swing.JButton();
    javax.swing.border.BevelBorder bevelBorder1 = new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED, null, bevelColor1, null, null);
    javax.swing.JButton JCancelBut = new javax.swing.JButton();
    javax.swing.border.BevelBorder bevelBorder2 = new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.LOWERED, null, bevelColor1, null, null);
    javax.swing.border.BevelBorder bevelBorder3 = new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED, null, bevelColor1, null, null);
    javax.swing.border.EtchedBorder etchedBorder2 = new javax.swing.border.EtchedBorder(javax.swing.border.EtchedBorder.RAISED);
    /**
     * Routes a mouse release or button action to the handler for the control that was the event
     * source.
     */
    class SymMouse implements java.awt.event.ActionListener
    {
        public void actionPerformed(java.awt.event.ActionEvent event)
        {
            Object object = event.getSource();
            RAS.entry(RASLevel.DEBUG_MID, object);

            // The handlers never read their event argument, so passing null is enough. Events from
            // sources other than these four are ignored.
            if(object == JCancelBut)
                JCancelBut_mouseReleased(null);
            else if(object == JRadioButton1)
                JRadioButton1_mouseReleased(null);
            else if(object == JRadioButton2)
                JRadioButton2_mouseReleased(null);
            else if(object == JStartBut)
                JStartBut_mouseReleased(null);

            RAS.exit(RASLevel.DEBUG_MID);

        }
    }

    /**
     * Leaves mqsi_brokers holding the pairs the constructor read from the config directory, and
     * leaves nummqsi_brokers unchanged.
     */
    void JCancelBut_mouseReleased(java.awt.event.MouseEvent event)
    {
        JFrame1.Answer = false;
        setVisible(false);
        dispose();
    }

    /**
     * Only locks the fields; the text they hold is kept, so switching back to JRadioButton2 shows
     * the same entries.
     */
    void JRadioButton1_mouseReleased(java.awt.event.MouseEvent event)
    {
	JBroker1.setEditable(false);
	JBroker2.setEditable(false);
	JBroker3.setEditable(false);
	JBroker4.setEditable(false);
	JBroker5.setEditable(false);
	JBroker6.setEditable(false);
	JAgent1.setEditable(false);
	JAgent2.setEditable(false);
	JAgent3.setEditable(false);
	JAgent4.setEditable(false);
	JAgent5.setEditable(false);
	JAgent6.setEditable(false);
	repaint();
    }

    /**
     * Unlocks all twelve fields and moves focus to the first broker row so typing can start at
     * once.
     */
    void JRadioButton2_mouseReleased(java.awt.event.MouseEvent event)
    {
	JBroker1.setEditable(true);
	JBroker2.setEditable(true);
	JBroker3.setEditable(true);
	JBroker4.setEditable(true);
	JBroker5.setEditable(true);
	JBroker6.setEditable(true);
	JAgent1.setEditable(true);
	JAgent2.setEditable(true);
	JAgent3.setEditable(true);
	JAgent4.setEditable(true);
	JAgent5.setEditable(true);
	JAgent6.setEditable(true);
	JBroker1.requestFocus();
	repaint();
    }

    /**
     * Turns the dialog state into JFrame1's result and closes the dialog, except when validation
     * fails and the dialog stays open.
     */
    void JStartBut_mouseReleased(java.awt.event.MouseEvent event) {
        RAS.entry(RASLevel.DEBUG_MID);
        
	// With "no queue manager" chosen, mqsi_brokers is left as the constructor loaded it. Only
	// nummqsi_brokers is marked "None".
	if(JRadioButton1.isSelected()) {
	JFrame1.nummqsi_brokers = "None";
	} else {
	// Rows are checked from top to bottom. The first row with a broker but no agent shows its own
	// error, gets focus on its agent field, and returns without closing. RAS.exit runs before each
	// return so every entry trace has a matching exit.
	if(!JBroker1.getText().equals("") && JAgent1.getText().equals("")) {
	JOptionPane.showMessageDialog(null, TextBoxFormat.format(Messages.getString("KCIIN0651E"), 65, 1), Messages.getString("LKCIIN0543"), JOptionPane.ERROR_MESSAGE);
	JAgent1.requestFocus();
        RAS.exit(RASLevel.DEBUG_MID);
	return;
	} // end of if ()
	if(!JBroker2.getText().equals("") && JAgent2.getText().equals("")) {
	JOptionPane.showMessageDialog(null, TextBoxFormat.format(Messages.getString("KCIIN0652E"), 65, 1), Messages.getString("LKCIIN0544"), JOptionPane.ERROR_MESSAGE);
	JAgent2.requestFocus();
        RAS.exit(RASLevel.DEBUG_MID);
	return;
	} // end of if ()
	if(!JBroker3.getText().equals("") && JAgent3.getText().equals("")) {
	JOptionPane.showMessageDialog(null, TextBoxFormat.format(Messages.getString("KCIIN0653E"), 65, 1), Messages.getString("LKCIIN0545"), JOptionPane.ERROR_MESSAGE);
	JAgent3.requestFocus();
        RAS.exit(RASLevel.DEBUG_MID);
	return;
	} // end of if ()
	if(!JBroker4.getText().equals("") && JAgent4.getText().equals("")) {
	JOptionPane.showMessageDialog(null, TextBoxFormat.format(Messages.getString("KCIIN0654E"), 65, 1), Messages.getString("LKCIIN0546"), JOptionPane.ERROR_MESSAGE);
	JAgent4.requestFocus();
        RAS.exit(RASLevel.DEBUG_MID);
	return;
	} // end of if ()
	if(!JBroker5.getText().equals("") && JAgent5.getText().equals("")) {
	JOptionPane.showMessageDialog(null, TextBoxFormat.format(Messages.getString("KCIIN0655E"), 65, 1), Messages.getString("LKCIIN0547"), JOptionPane.ERROR_MESSAGE);
	JAgent5.requestFocus();
        RAS.exit(RASLevel.DEBUG_MID);
	return;
	} // end of if ()
	if(!JBroker6.getText().equals("") && JAgent6.getText().equals("")) {
	JOptionPane.showMessageDialog(null, TextBoxFormat.format(Messages.getString("KCIIN0656E"), 65, 1), Messages.getString("LKCIIN0548"), JOptionPane.ERROR_MESSAGE);
	JAgent6.requestFocus();
        RAS.exit(RASLevel.DEBUG_MID);
	return;
	} // end of if ()
	// Every slot is reset first, so any slot without a broker ends up "".
	int i = 0;
	for (i=0; i<6; i++) JFrame1.mqsi_brokers[i] = "";
        JFrame1.nummqsi_brokers = "";
	// Each row keeps its own slot index, so gaps stay. For example, filling only rows 1 and 3
	// gives slots 0 and 2, while slot 1 stays "". An agent typed without a broker is dropped.
	if (!JBroker1.getText().equals(""))
	    JFrame1.mqsi_brokers[0] = JBroker1.getText()+"*%*"+JAgent1.getText();
	if (!JBroker2.getText().equals(""))
	    JFrame1.mqsi_brokers[1] = JBroker2.getText()+"*%*"+JAgent2.getText();
	if (!JBroker3.getText().equals(""))
	    JFrame1.mqsi_brokers[2] = JBroker3.getText()+"*%*"+JAgent3.getText();
	if (!JBroker4.getText().equals(""))
	    JFrame1.mqsi_brokers[3] = JBroker4.getText()+"*%*"+JAgent4.getText();
	if (!JBroker5.getText().equals(""))
	    JFrame1.mqsi_brokers[4] = JBroker5.getText()+"*%*"+JAgent5.getText();
	if (!JBroker6.getText().equals(""))
	    JFrame1.mqsi_brokers[5] = JBroker6.getText()+"*%*"+JAgent6.getText();
	}
	// Reached only after validation passes or when the first radio button is selected, so Answer
	// true always comes with a freshly written result.
	JFrame1.Answer = true;
	setVisible(false);
	dispose();
        RAS.exit(RASLevel.DEBUG_MID);
    }
}
