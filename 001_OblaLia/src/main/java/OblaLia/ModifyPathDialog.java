/*
 * A dialog for entering a directory connection: host, port, context, root and a partition, which
 * can be a dotted domain or a distinguished name. The controls are placed at fixed pixel
 * positions, and two listeners wire OK and Cancel through one dispatcher. OK checks the fields,
 * validates the partition against the checkbox, copies the text into the m_ fields and then hides
 * the dialog. A checked box also turns a dotted domain into a list of dc= parts. Cancel only hides
 * the dialog, so the m_ fields keep whatever an earlier successful OK stored, or null.
 */
package OblaLia;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

import utilities.NLSTextField;
import utilities.TextBoxFormat;

public class ModifyPathDialog extends JDialog
{
    public ModifyPathDialog(Frame parent)
    {
        super(parent);
        RAS.entry(RASLevel.DEBUG_MID);
        setTitle(Messages.getString("LKCIIN0569")); //$NON-NLS-1$

        //{{INIT_CONTROLS
        getContentPane().setLayout(null);
        // With a null layout, 631x317 is treated as the content size, and addNotify later grows
        // the window by its insets.
        setSize(631,317);
        // This calls the overridden setVisible below, which centres the dialog only when it is
        // shown, so here it just logs.
        setVisible(false);
        setResizable(false);
        JLabel1.setText(Messages.getString("LKCIIN0570")); //$NON-NLS-1$
        getContentPane().add(JLabel1);
        JLabel1.setForeground(Color.black);
        JLabel1.setFont(new Font("Dialog", Font.PLAIN, 12));
        JLabel1.setBounds(12,15,223,31);
        JLabel3.setText(Messages.getString("LKCIIN0571")); //$NON-NLS-1$
        getContentPane().add(JLabel3);
        JLabel3.setForeground(Color.black);
        JLabel3.setFont(new Font("Dialog", Font.PLAIN, 12));
        JLabel3.setBounds(12,207,221,31);
        OKButton.setText(Messages.getString("LKCIIN0572")); //$NON-NLS-1$
        OKButton.setBorder(bevelBorder1);
        getContentPane().add(OKButton);
        OKButton.setBounds(244,278,170,27);
        CancelButton.setText(Messages.getString("LKCIIN0573")); //$NON-NLS-1$
        CancelButton.setBorder(bevelBorder2);
        getContentPane().add(CancelButton);
        CancelButton.setBounds(440,278,170,27);
        getContentPane().add(Root);
        Root.setBounds(244,159,365,31);
        JLabel4.setText(Messages.getString("LKCIIN0574")); //$NON-NLS-1$
        getContentPane().add(JLabel4);
        JLabel4.setForeground(Color.black);
        JLabel4.setFont(new Font("Dialog", Font.PLAIN, 12));
        JLabel4.setBounds(12,63,227,31);
        getContentPane().add(Host);
        Host.setBounds(244,15,365,31);
        getContentPane().add(Partition);
        Partition.setBounds(244,207,365,31);
        IsPartition.setText(Messages.getString("LKCIIN0575")); //$NON-NLS-1$
        IsPartition.setRolloverEnabled(true);
        // While selected, the partition field is read as a dotted domain ("a.b") rather than a
        // "dc=..." string. The editing constructor clears it.
        IsPartition.setSelected(true);
        getContentPane().add(IsPartition);
        IsPartition.setFont(new Font("Dialog", Font.PLAIN, 12));
        IsPartition.setBounds(240,240,375,31);
        JLabel2.setText(Messages.getString("LKCIIN0576")); //$NON-NLS-1$
        getContentPane().add(JLabel2);
        JLabel2.setForeground(Color.black);
        JLabel2.setFont(new Font("Dialog", Font.PLAIN, 12));
        JLabel2.setBounds(12,111,227,31);
        getContentPane().add(Port);
        Port.setBounds(244,63,365,31);
        getContentPane().add(Root);
        JLabel5.setText(Messages.getString("LKCIIN0577")); //$NON-NLS-1$
        getContentPane().add(JLabel5);
        JLabel5.setForeground(Color.black);
        JLabel5.setFont(new Font("Dialog", Font.PLAIN, 12));
        JLabel5.setBounds(12,159,227,31);
        getContentPane().add(Context);
        Context.setBounds(244,111,365,31);
        //}}

        //{{REGISTER_LISTENERS
        SymAction lSymAction = new SymAction();
        CancelButton.addActionListener(lSymAction);
        OKButton.addActionListener(lSymAction);
        //}}
        RAS.exit(RASLevel.DEBUG_MID);
    }

    public ModifyPathDialog()
    {
        // The cast picks the Frame constructor, so the dialog has no owner window.
        this((Frame)null);
    }

    /**
     * A null host means a new entry: the context and root get default values, and the title and
     * selected checkbox are kept. Otherwise the fields are prefilled, the title changes, and
     * IsPartition is cleared, so the stored partition is checked by the '=' rule.
     */
    public ModifyPathDialog(String host, String port, String context, String root, String partition)
    {
        this();
        Object[] parms = {host,port,context,root,partition};
        RAS.entry(RASLevel.DEBUG_MID,parms);
        if (host==null) {
        	Context.setText("cn=RomaContext,dc=Context"); //$NON-NLS-1$
            Root.setText("dc=Roma"); //$NON-NLS-1$
            RAS.exit(RASLevel.DEBUG_MID);
            return;
        }
        setTitle(Messages.getString("LKCIIN0578")); //$NON-NLS-1$
        Host.setText(host);
        Port.setText(port);
        Context.setText(context);
        Root.setText(root);
        Partition.setText(partition);
        IsPartition.setSelected(false);
        RAS.exit(RASLevel.DEBUG_MID);
    }

    public void setVisible(boolean b)
    {
        RAS.entry(RASLevel.DEBUG_MID,new Boolean(b));
    	// Centring example: a 1280x1024 screen and a 631x317 dialog give location ((1280-631)/2,
    	// (1024-317)/2) = (324, 353).
    	if (b) {
		    	Dimension d = this.getToolkit().getScreenSize();
	    	Rectangle r = this.getBounds();
	    	this.setLocation((d.width-r.width)/2,(d.height-r.height)/2);
        }

        super.setVisible(b);
        RAS.exit(RASLevel.DEBUG_MID);
    }

    public static void main(String args[])
    {
        // Runs the dialog on its own, with no owner and empty host, port and partition fields.
        new ModifyPathDialog().setVisible(true);
    }

    /**
     * The size is read before super.addNotify because the insets are only known once the native
     * peer exists.
     */
    public void addNotify()
    {
    	RAS.entry(RASLevel.DEBUG_MID);
    	// Record the size of the window prior to calling parents addNotify.
        Dimension size = getSize();

        super.addNotify();

        // The flag stops the insets from being added a second time if the peer is created again.
        if (frameSizeAdjusted) {
        	RAS.exit(RASLevel.DEBUG_MID,true,"Exiting early because frameSizeAdjusted is set to true"); //$NON-NLS-1$
            return;
        }
        frameSizeAdjusted = true;

        // Adjust size of frame according to the insets
        Insets insets = getInsets();
        // For example, insets of left 4, right 4, top 23 and bottom 4 turn 631x317 into 639x344.
        setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
        RAS.exit(RASLevel.DEBUG_MID);
    }

    // Used by addNotify
    boolean frameSizeAdjusted = false;

    /**
     * These hold the accepted values and are written only when OK passes every check.
     */
    String m_Host = null;
    String m_Port = null;
    String m_Context = null;
    String m_Root = null;
    String m_Partition = null;

    //{{DECLARE_CONTROLS
        JLabel JLabel1 = new JLabel();
    JLabel JLabel3 = new JLabel();
    JButton OKButton = new JButton();
    JButton CancelButton = new JButton();
    BevelBorder bevelBorder1 = new BevelBorder(BevelBorder.RAISED);
    BevelBorder bevelBorder2 = new BevelBorder(BevelBorder.RAISED);
    /**
     * The text fields are NLSTextField instances held through the JTextField type.
     */
    JTextField Root = new NLSTextField();
    JLabel JLabel4 = new JLabel();
    JTextField Host = new NLSTextField();
    JTextField Partition = new NLSTextField();
    JCheckBox IsPartition = new JCheckBox();
    JLabel JLabel2 = new JLabel();
    JTextField Port = new NLSTextField();
    JLabel JLabel5 = new JLabel();
    JTextField Context = new NLSTextField();
    //}}


    class SymAction implements java.awt.event.ActionListener
    {
        public void actionPerformed(java.awt.event.ActionEvent event)
        {
            // The event source is matched by identity against the two buttons, and any other
            // source is ignored.
            Object object = event.getSource();
            RAS.entry(RASLevel.DEBUG_MID,object);
            if (object == CancelButton)
                CancelButton_actionPerformed(event);
            else if (object == OKButton)
                OKButton_actionPerformed(event);
            RAS.exit(RASLevel.DEBUG_MID);
        }
    }

    void CancelButton_actionPerformed(java.awt.event.ActionEvent event)
    {
        CancelButton_actionPerformed_Interaction1(event);
    }

    void CancelButton_actionPerformed_Interaction1(java.awt.event.ActionEvent event)
    {
        RAS.entry(RASLevel.DEBUG_MID,event);
		// Failures while hiding are logged and not thrown, so Cancel never raises an exception to
		// the event thread.
		try
		{
			setVisible(false);
		}
		catch (Exception e)
		{
			RAS.exception(e);
		}
        RAS.exit(RASLevel.DEBUG_MID);
    }

    void OKButton_actionPerformed(java.awt.event.ActionEvent event)
    {
        RAS.entry(RASLevel.DEBUG_MID,event);
        // Any blank required field returns without a message and leaves the dialog open.
        // Surrounding spaces do not count as content.
        if (Host.getText().trim().length()==0) {
            RAS.exit(RASLevel.DEBUG_MID);
            return;
        }
        if (Root.getText().trim().length()==0) {
            RAS.exit(RASLevel.DEBUG_MID);
            return;
        }
        if (Context.getText().trim().length()==0) {
            RAS.exit(RASLevel.DEBUG_MID);
            return;
        }
        if (Root.getText().trim().length()==0) {
            RAS.exit(RASLevel.DEBUG_MID);
            return;
        }
        if (Partition.getText().trim().length()==0) {
            RAS.exit(RASLevel.DEBUG_MID);
            return;
        }
        String strPartition = Partition.getText();
        if (IsPartition.isSelected()) {
            // Verify the domain line convert It to the dc command
            int pos = strPartition.indexOf(".");  //$NON-NLS-1$
            // The dot must exist and must not come first: "a.b" passes, while ".b" and "ab" show
            // the domain error.
            if (pos==-1 || pos==0) {
                JOptionPane.showMessageDialog(null,TextBoxFormat.format(Messages.getString("KCIIN0658E"),65, 1), Messages.getString("LKCIIN0579"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
                RAS.exit(RASLevel.DEBUG_MID,true,"Invalid Domain Syntax"); //$NON-NLS-1$
                return;
            }
        } else {
            // Verify the partition line convert It to the dc command
            int pos = strPartition.indexOf("=");  //$NON-NLS-1$
            // The same position rule with '=': "dc=a" passes, while "=a" and "a" show the
            // partition error.
            if (pos==-1 || pos==0) {
                JOptionPane.showMessageDialog(null,TextBoxFormat.format(Messages.getString("KCIIN0659E"),65, 1), Messages.getString("LKCIIN0580"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
                RAS.exit(RASLevel.DEBUG_MID,true,"Invalid Partition Syntax"); //$NON-NLS-1$
                return;
            }
        }

        // The values are copied only after validation, so a rejected OK leaves the previous
        // results unchanged.
        m_Host = Host.getText();
        m_Port = Port.getText();
        m_Context = Context.getText();
        m_Root = Root.getText();
        m_Partition = Partition.getText();
        {
            // Convert the domain to a list of dc's
            if (IsPartition.isSelected()) {
                String strDomain = m_Partition;
                String strDelim = new String();;
                m_Partition = new String();
                // The tokenizer skips empty pieces, so "a..b." yields only "a" and "b", and
                // "x.y.z" becomes "dc=x,dc=y,dc=z".
                StringTokenizer val = new StringTokenizer(strDomain,".");  //$NON-NLS-1$
                while (val.hasMoreTokens()) {
                    m_Partition += strDelim + "dc="+ val.nextToken(); //$NON-NLS-1$
                    // The delimiter is empty for the first token, so the list has no leading
                    // comma.
                    strDelim = ","; //$NON-NLS-1$
                }
            }
        }
        // The dialog is hidden only on success, so the fields are ready to read once it closes.
        setVisible(false);

        RAS.exit(RASLevel.DEBUG_MID);
    }


}
