package OblaLia;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ConfigureTepsLDAPDialog extends JDialog
{
    //Constants
    private static final String LDAP_TYPE_ACTIVE_DIRECTORY_2000 = "AD2000";
    private static final String LDAP_TYPE_ACTIVE_DIRECTORY_2003 = "AD2003";
    private static final String LDAP_TYPE_IBM_DIRECTORY_SERVER_6 = "IDS6";
    private static final String LDAP_TYPE_OTHER = "OTHER";

    private static String[][] supportedLDAPType = null;

    private static final long serialVersionUID = 1L;

    private JPanel jContentPane = null;

    private JPanel mainPanel = null;

    private JButton okButton = null;

    private JLabel jLdapServerTypeLabel = null;

    private JComboBox jLdapServerTypeComboBox = null;

    private JLabel jLdapRootLabel = null;

    private JTextField jLdapRootTextField = null;

    private JLabel jLdapDNBaseEntryLabel = null;

    private JTextField jLdapDNBaseEntryTextField = null;

    private JLabel jLdapBindDNLabel = null;

    private JTextField jLdapBindDNTextField = null;

    private JLabel jLdapBindPasswordLabel = null;

    private JPasswordField jLdapBindPasswordPasswordField = null;

    private JLabel jLdapPortLabel = null;

    private JTextField jLdapPortTextField = null;

    private JLabel jLdapHostLabel = null;

    private JTextArea jLdapServerTypeNoticeLabel = null;

    private JTextField jLdapHostTextField = null;

    private boolean isOK = false;

    /**
     * @param owner the owning frame
     */
    public ConfigureTepsLDAPDialog(Frame owner)
    {
        super(owner, true);
        initialize();
    } // end constructor

    /**
     * @param owner the owning dialog
     */
    public ConfigureTepsLDAPDialog(Dialog owner)
    {
        super(owner, true);
        initialize();
    } // end constructor

    /**
     * This method initializes this
     *
     * @return void
     */
    private void initialize()
    {
        supportedLDAPType =
            new String[][] { {LDAP_TYPE_ACTIVE_DIRECTORY_2000, Messages.getString("LKCIIN1401")},
                { LDAP_TYPE_ACTIVE_DIRECTORY_2003, Messages.getString("LKCIIN1402")},
                { LDAP_TYPE_IBM_DIRECTORY_SERVER_6, Messages.getString("LKCIIN1403")},
                { LDAP_TYPE_OTHER, Messages.getString("LKCIIN1404")}
            };

        this.setTitle(Messages.getString("LKCIIN1405"));
        this.setSize(530, 380);
        this.setContentPane(getJContentPane());
        this.setResizable(false);
    } // end method

    /**
     * This method initializes jContentPane
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane()
    {
        if (this.jContentPane == null)
        {
            this.jContentPane = new JPanel();
            this.jContentPane.setLayout(null);
            this.jContentPane.add(getMainPanel(), null);
            this.jContentPane.add(getOkButton(), null);
        }

        return this.jContentPane;
    } // end method

    /**
     * This method initializes mainPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getMainPanel()
    {
        if (mainPanel == null)
        {
            jLdapServerTypeLabel = new JLabel();
            jLdapServerTypeLabel.setBounds(new java.awt.Rectangle(10, 10, 250, 20));
            jLdapServerTypeLabel.setText(Messages.getString("LKCIIN1406"));
            jLdapRootLabel = new JLabel();
            jLdapRootLabel.setBounds(new java.awt.Rectangle(10, 40, 250, 20));
            jLdapRootLabel.setText(Messages.getString("LKCIIN1407"));
			jLdapDNBaseEntryLabel = new JLabel();
			jLdapDNBaseEntryLabel.setBounds(new java.awt.Rectangle(10, 70, 250, 20));
			jLdapDNBaseEntryLabel.setText(Messages.getString("LKCIIN1516"));
            jLdapBindDNLabel = new JLabel();
            jLdapBindDNLabel.setBounds(new java.awt.Rectangle(10, 100, 250, 20));
            jLdapBindDNLabel.setText(Messages.getString("LKCIIN1408"));
            jLdapBindPasswordLabel = new JLabel();
            jLdapBindPasswordLabel.setBounds(new java.awt.Rectangle(10, 130, 250, 20));
            jLdapBindPasswordLabel.setText(Messages.getString("LKCIIN1409"));
            jLdapPortLabel = new JLabel();
            jLdapPortLabel.setBounds(new java.awt.Rectangle(10, 160, 250, 20));
            jLdapPortLabel.setText(Messages.getString("LKCIIN1410"));
            jLdapHostLabel = new JLabel();
            jLdapHostLabel.setBounds(new java.awt.Rectangle(10, 190, 250, 20));
            jLdapHostLabel.setText(Messages.getString("LKCIIN1411"));
            jLdapServerTypeNoticeLabel = new JTextArea();
            jLdapServerTypeNoticeLabel.setBounds(new java.awt.Rectangle(10, 220, 500, 80));
            jLdapServerTypeNoticeLabel.setLineWrap(true);
            jLdapServerTypeNoticeLabel.setWrapStyleWord(true);
            jLdapServerTypeNoticeLabel.setOpaque(false);
            jLdapServerTypeNoticeLabel.setEditable(false);
            jLdapServerTypeNoticeLabel.setText(Messages.getString("LKCIIN1517"));
            mainPanel = new JPanel();
            mainPanel.setLayout(null);
            mainPanel.setDoubleBuffered(false);
            mainPanel.setBounds(new java.awt.Rectangle(0, 0, 520, 300));
            mainPanel.add(jLdapServerTypeLabel, null);
            mainPanel.add(getJLdapServerTypeComboBox(), null);
            mainPanel.add(jLdapRootLabel, null);
            mainPanel.add(getJLdapRootTextField(), null);
			mainPanel.add(jLdapDNBaseEntryLabel, null);
			mainPanel.add(getJLdapDNBaseEntryTextField(), null);
            mainPanel.add(jLdapBindDNLabel, null);
            mainPanel.add(getJLdapBindDNTextField(), null);
            mainPanel.add(jLdapBindPasswordLabel, null);
            mainPanel.add(getJLdapBindPasswordPasswordField(), null);
            mainPanel.add(jLdapPortLabel, null);
            mainPanel.add(getJLdapPortTextField(), null);
            mainPanel.add(jLdapHostLabel, null);
            mainPanel.add(getJLdapHostTextField(), null);
            mainPanel.add(jLdapServerTypeNoticeLabel, null);
        } // end if

        return mainPanel;
    } // end method

    /**
     * This method initializes okButton
     *
     * @return javax.swing.JButton
     */
    private JButton getOkButton()
    {
        if (okButton == null)
        {
            okButton = new JButton();
            okButton.setText(Messages.getString("LKCIIN1415"));
            okButton.setBounds(new java.awt.Rectangle(210, 310, 100, 30));
            okButton.addActionListener(new java.awt.event.ActionListener()
               {
                public void actionPerformed(java.awt.event.ActionEvent e)
                    {
                    isOK = true;
                    ConfigureTepsLDAPDialog.this.setVisible(false);
                } // end actionPerformed()
                }); // end addActionListener()
        } // end if

        return okButton;
    } // end method

    /**
     * This method initializes jLdapServerTypeComboBox.
     * The other fields are disabled when the Other server
     * type is chosen.
     *
     * @return javax.swing.JComboBox
     */
    private JComboBox getJLdapServerTypeComboBox()
    {
        if (jLdapServerTypeComboBox == null)
        {
            jLdapServerTypeComboBox = new JComboBox();
            for (int i = 0; i < supportedLDAPType.length; i++)
            {
                jLdapServerTypeComboBox.addItem(supportedLDAPType[i][1]);
            } // end for

            jLdapServerTypeComboBox.setBounds(new java.awt.Rectangle(260, 10, 250, 20));
            jLdapServerTypeComboBox.addItemListener(new java.awt.event.ItemListener()
               {
                public void itemStateChanged(java.awt.event.ItemEvent e)
                    {
                    boolean isAnOtherServer = (supportedLDAPType[jLdapServerTypeComboBox
                        .getSelectedIndex()][0] == LDAP_TYPE_OTHER);

                    getJLdapRootTextField().setEnabled(!isAnOtherServer);
					getJLdapDNBaseEntryTextField().setEnabled(!isAnOtherServer);
                    getJLdapBindDNTextField().setEnabled(!isAnOtherServer);
                    getJLdapBindPasswordPasswordField().setEnabled(!isAnOtherServer);
                    getJLdapPortTextField().setEnabled(!isAnOtherServer);
                    jLdapHostTextField.setEnabled(!isAnOtherServer);
                } // end itemStateChanged()
                }); // end addItemListener()
        } // end if

        return jLdapServerTypeComboBox;
    } // end method

    /**
     * This method initializes jLdapRootTextField
     *
     * @return javax.swing.JTextField
     */
    private JTextField getJLdapRootTextField()
    {
        if (jLdapRootTextField == null)
        {
            jLdapRootTextField = new JTextField();
            jLdapRootTextField.setBounds(new java.awt.Rectangle(260, 40, 250, 20));
        } // end if

        return jLdapRootTextField;
    } // end method

	private JTextField getJLdapDNBaseEntryTextField()
	{
		if (jLdapDNBaseEntryTextField == null)
		{
			jLdapDNBaseEntryTextField = new JTextField();
			jLdapDNBaseEntryTextField.setBounds(new java.awt.Rectangle(260, 70, 250, 20));
		} // end if

		return jLdapDNBaseEntryTextField;
	} // end method

    /**
     * This method initializes jLdapBindDNTextField
     *
     * @return javax.swing.JTextField
     */
    private JTextField getJLdapBindDNTextField()
    {
        if (jLdapBindDNTextField == null)
        {
            jLdapBindDNTextField = new JTextField();
            jLdapBindDNTextField.setBounds(new java.awt.Rectangle(260, 100, 250, 20));
        } // end if

        return jLdapBindDNTextField;
    } // end method

    /**
     * This method initializes jLdapBindPasswordPasswordField
     *
     * @return javax.swing.JPasswordField
     */
    private JPasswordField getJLdapBindPasswordPasswordField()
    {
        if (jLdapBindPasswordPasswordField == null)
        {
            jLdapBindPasswordPasswordField = new JPasswordField();
            jLdapBindPasswordPasswordField.setBounds(new java.awt.Rectangle(260, 130, 250, 20));
        } // end if

        return jLdapBindPasswordPasswordField;
    } // end method

    /**
     * This method initializes jLdapPortTextField
     *
     * @return javax.swing.JTextField
     */
    private JTextField getJLdapPortTextField()
    {
        if (jLdapPortTextField == null)
        {
            jLdapPortTextField = new JTextField();
            jLdapPortTextField.setBounds(new java.awt.Rectangle(260, 160, 250, 20));
        } // end if

        return jLdapPortTextField;
    } // end method

    /**
     * This method initializes jLdapHostTextField
     *
     * @return javax.swing.JTextField
     */
    private JTextField getJLdapHostTextField()
    {
        if (jLdapHostTextField == null)
        {
            jLdapHostTextField = new JTextField();
            jLdapHostTextField.setBounds(new java.awt.Rectangle(260, 190, 250, 20));
        } // end if

        return jLdapHostTextField;
    } // end method

    /**
     * Sets the server type for this config dialog
     * @param serverType
     * @return void
     */
    public void setLDAPServerType(String serverType)
    {
        if (serverType != null)
        {
            for (int i = 0; i < supportedLDAPType.length; i++)
            {
                if (supportedLDAPType[i][0].equals(serverType))
                {
                    this.jLdapServerTypeComboBox.setSelectedIndex(i);
                } // end if
            } // end for
        } // end if
    } // end method

    /**
     * @return the selected LDAP server type
     */
    public String getLDAPServerType()
    {
        return supportedLDAPType[this.jLdapServerTypeComboBox.getSelectedIndex()][0];
    } // end method

    /**
     * @param ldapRoot
     * @return void
     */
    public void setLDAPRoot(String ldapRoot)
    {
        if (ldapRoot != null)
        {
            this.getJLdapRootTextField().setText(ldapRoot);
        } // end if
    } // end method

    /**
     * This method is used to get the LDAP Root for this LDAP server
     * @return the LDAP Root
     */
    public String getLDAPRoot()
    {
        return this.getJLdapRootTextField().getText();
    } // end method

	/**
	 * @param ldapDNBaseEntry
	 * @return void
	 */
	public void setLDAPDNBaseEntry(String ldapDNBaseEntry)
	{
		if (ldapDNBaseEntry != null)
		{
			this.getJLdapDNBaseEntryTextField().setText(ldapDNBaseEntry);
		} // end if
	} // end method

	/**
	 * This method is used to get the DN base entry for this LDAP server
	 * @return the DN base entry
	 */
	public String getLDAPDNBaseEntry()
	{
		return this.getJLdapDNBaseEntryTextField().getText();
	} // end method
    /**
     * @param ldapBindID
     * @return void
     */
    public void setLDAPBindID(String ldapBindID)
    {
        if (ldapBindID != null)
        {
            this.getJLdapBindDNTextField().setText(ldapBindID);
        } // end if
    } // end method

    /**
     * @return the bind ID
     */
    public String getLDAPBindID()
    {
        return this.getJLdapBindDNTextField().getText();
    } // end method

    /**
     * @param ldapBindPassword
     * @return void
     */
    public void setLDAPBindPassword(String ldapBindPassword)
    {
        if (ldapBindPassword != null)
        {
            this.getJLdapBindPasswordPasswordField().setText(ldapBindPassword);
        } // end if
    } // end method

    /**
     * @return the bind password
     */
    public String getLDAPBindPassword()
    {
        return new String(this.jLdapBindPasswordPasswordField.getPassword());
    } // end method

    /**
     * @param ldapPort
     * @return void
     */
    public void setLDAPPort(String ldapPort)
    {
        if (ldapPort != null)
        {
            this.getJLdapPortTextField().setText(ldapPort);
        } // end if
    } // end method

    /**
     * @return the port
     */
    public String getLDAPPort()
    {
        return this.getJLdapPortTextField().getText();
    } // end method

    /**
     * @param ldapHostName
     * @return void
     */
    public void setLDAPHostName(String ldapHostName)
    {
        if (ldapHostName != null)
        {
            this.getJLdapHostTextField().setText(ldapHostName);
        } // end if
    } // end method

    /**
     * @return the host name
     */
    public String getLDAPHostName()
    {
        return this.getJLdapHostTextField().getText();
    } // end method

    /**
     * @return boolean
     */
    public boolean isOK()
    {
        return this.isOK;
    } // end method

    /**
     * @param visible
     * @return void
     */
    public void setVisible(boolean visible)
    {
        RAS.entry(RASLevel.DEBUG_MID, new Boolean(visible));
        if (visible)
        {
            Dimension screenSize = getToolkit().getScreenSize();
            Rectangle windowSize = getBounds();
            setLocation( (screenSize.width - windowSize.width) / 2,
                    (screenSize.height - windowSize.height) / 2);
        } // end if

        super.setVisible(visible);
        RAS.exit(RASLevel.DEBUG_MID);
    } // end method
} // end class
