/*
 * A modal dialog that collects mask options and leaves them in m_options as one command-line
 * string. Two radio buttons choose the mode: either build the options from the namespace, message
 * format, message map and object interface fields, or type a command line by hand. Item, action
 * and key listeners route events to handlers, and most of those call DataChange, which enables
 * Apply only when the selected mode has the input it needs and sets which related fields can be
 * used. Apply builds m_options and hides the dialog. Cancel hides it and leaves m_options as it
 * was, null if Apply was never pressed. Controls are placed at fixed pixel positions with null
 * layouts.
 */
package OblaLia;

import com.candle.JButtonGroupPanel;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

import utilities.NLSTextField;

public class XMLMaskDialog extends JDialog
{
  
  /**
   * Field initializers have already created every control by the time this body runs, so it only
   * configures, places and wires them. The call to MaskSelected at the end brings the enabled
   * state of each control into line with the initially selected Build mode.
   */
  public XMLMaskDialog( Frame frame)
  {
    super(frame);
 
    RAS.entry (RASLevel.DEBUG_MID);

    setResizable(false);
    setModal(true);

    getContentPane().setLayout( null );
    setSize(558,480);
    // This goes through the override below, whose branch for false does no centering.
    setVisible(false);
    ApplyButton.setText (Messages.getString("LKCIIN0718"));
    ApplyButton.setActionCommand("Apply");
    ApplyButton.setBorder(bevelBorder1);
    ApplyButton.setEnabled(false);
    ApplyButton.setBounds(10,445,260,25);
    getContentPane().add(ApplyButton);
    CancelButton.setText (Messages.getString("LKCIIN0719"));
    CancelButton.setActionCommand("Cancel");
    CancelButton.setBorder(bevelBorder1);
    CancelButton.setBounds(284,445,260,25);
    getContentPane().add(CancelButton);
    ChildCheck.setText (Messages.getString("LKCIIN0720"));
    ChildCheck.setActionCommand("Ignore Child Namespaces");
    ChildCheck.setEnabled(false);
    ChildCheck.setFont(new Font("Dialog", Font.PLAIN, 12));
    ChildCheck.setBounds(26,90,500,20);
    getContentPane().add(ChildCheck);
    MaskAllCheck.setText (Messages.getString("LKCIIN0721"));
    MaskAllCheck.setActionCommand("Apply Mask to All");
    MaskAllCheck.setFont(new Font("Dialog", Font.PLAIN, 12));
    MaskAllCheck.setBounds(26,110,500,20);
    getContentPane().add(MaskAllCheck);
    JButtonGroupPanel3.setLayout( null );
    // The outer group panel sits at a negative offset and is larger than the dialog, so it covers
    // the whole content area behind the buttons.
    JButtonGroupPanel3.setBounds(-10,-15,575,535);
    getContentPane().add(JButtonGroupPanel3);
    BuildMaskRadio.setText (Messages.getString("LKCIIN0722"));
    BuildMaskRadio.setActionCommand("Build Mask Commands");
    BuildMaskRadio.setOpaque(true);
    BuildMaskRadio.setSelected(true);
    BuildMaskRadio.setForeground(new Color(102,102,153));
    BuildMaskRadio.setBounds(40,20,500,20);
    JButtonGroupPanel3.add(BuildMaskRadio);
    SpecifyMaskRadio.setText (Messages.getString("LKCIIN0723"));
    SpecifyMaskRadio.setActionCommand("Specify Mask Commands Manually");
    SpecifyMaskRadio.setOpaque(true);
    SpecifyMaskRadio.setForeground(new Color(102,102,153));
    SpecifyMaskRadio.setBounds(40,345,500,20);
    JButtonGroupPanel3.add(SpecifyMaskRadio);
    JButtonGroupPanel1.setBorder(etchedBorder1);
    JButtonGroupPanel1.setLayout( null );
    JButtonGroupPanel1.setBounds(20,30,535,303);
    JButtonGroupPanel3.add(JButtonGroupPanel1);
    JLabel1.setText (Messages.getString("LKCIIN0724"));
    JLabel1.setForeground(Color.black);
    JLabel1.setFont(new Font("Dialog", Font.PLAIN, 12));
    JLabel1.setBounds(20,20,500,25);
    JButtonGroupPanel1.add(JLabel1);
    // Namespace starts as "*", so DataChange enables Apply and keeps the child-namespace box
    // cleared and disabled.
    Namespace.setText( "*" );
    Namespace.setBounds(20,45,350,25);
    JButtonGroupPanel1.add(Namespace);
    JLabel2.setText (Messages.getString("LKCIIN0725"));
    JLabel2.setForeground(Color.black);
    JLabel2.setFont(new Font("Dialog", Font.PLAIN, 12));
    JLabel2.setBounds(20,120,500,25);
    JButtonGroupPanel1.add(JLabel2);
    MessageFormat.setBounds(20,145,350,25);
    JButtonGroupPanel1.add(MessageFormat);
    JLabel3.setText (Messages.getString("LKCIIN0726"));
    JLabel3.setForeground(Color.black);
    JLabel3.setFont(new Font("Dialog", Font.PLAIN, 12));
    JLabel3.setBounds(20,175,500,25);
    JButtonGroupPanel1.add(JLabel3);
    MessageMap.setBounds(20,200,350,25);
    JButtonGroupPanel1.add(MessageMap);
    JLabel4.setText (Messages.getString("LKCIIN0727"));
    JLabel4.setForeground(Color.black);
    JLabel4.setFont(new Font("Dialog", Font.PLAIN, 12));
    JLabel4.setBounds(20,230,500,25);
    JButtonGroupPanel1.add(JLabel4);
    ObjectInterface.setBounds(20,255,350,25);
    JButtonGroupPanel1.add(ObjectInterface);
    JButtonGroupPanel2.setBorder(etchedBorder1);
    JButtonGroupPanel2.setLayout( null );
    JButtonGroupPanel2.setBounds(20,355,533,95);
    JButtonGroupPanel3.add(JButtonGroupPanel2);
    JLabel5.setText (Messages.getString("LKCIIN0728"));
    JLabel5.setEnabled(false);
    JLabel5.setForeground(Color.black);
    JLabel5.setFont(new Font("Dialog", Font.PLAIN, 12));
    JLabel5.setBounds(20,20,500,25);
    JButtonGroupPanel2.add(JLabel5);
    CommandLine.setEnabled(false);
    CommandLine.setBounds(20,45,350,25);
    JButtonGroupPanel2.add(CommandLine);
    // MessageMap and ObjectInterface get no listeners; typing in them does not call DataChange,
    // which is harmless because Apply depends only on Namespace or CommandLine.
    SymItem lSymItem = new SymItem();
    BuildMaskRadio.addItemListener(lSymItem);
    SpecifyMaskRadio.addItemListener(lSymItem);
    SymAction lSymAction = new SymAction();
    CancelButton.addActionListener(lSymAction);
    Namespace.addActionListener(lSymAction);
    MessageFormat.addActionListener(lSymAction);
    MaskAllCheck.addItemListener(lSymItem);
    SymChange lSymChange = new SymChange();
    ChildCheck.addChangeListener(lSymChange);
    CommandLine.addActionListener(lSymAction);
    SymKey aSymKey = new SymKey();
    Namespace.addKeyListener(aSymKey);
    CommandLine.addKeyListener(aSymKey);
    MessageFormat.addKeyListener(aSymKey);
    ApplyButton.addActionListener(lSymAction);

    MaskSelected();
    RAS.exit (RASLevel.DEBUG_MID);
  }

  public XMLMaskDialog()
  {
    this( (Frame)null );
  }

  public XMLMaskDialog(String sTitle)
  {
    this();
    setTitle(sTitle);
  }

  /**
   * On show, centers the dialog on the screen; for example an 800x600 screen and a 558x480 dialog
   * give the location (121, 60).
   */
  public void setVisible(boolean b)
  {
    RAS.entry (RASLevel.DEBUG_MID, new Boolean(b));
    if( b )
    {
      Dimension d1 = getToolkit().getScreenSize();
      Rectangle r = getBounds();
      setLocation( (d1.width - r.width) / 2, (d1.height - r.height) / 2 );
    }
    super.setVisible(b);
    RAS.exit (RASLevel.DEBUG_MID);    
  }
  /**
   * The size is read before super.addNotify creates the native peer, and the insets are added once
   * afterwards so that the content area keeps its designed size. frameSizeAdjusted stops a second
   * addNotify from growing the dialog again.
   */
  public void addNotify()
  {
    RAS.entry (RASLevel.DEBUG_MID);
    Dimension d = getSize();

    // Must do this BEFORE calling super.addNotify() as conponents are added in its call!
    super.addNotify();

    if(frameSizeAdjusted)
    {
      RAS.exit (RASLevel.DEBUG_MID,"Frame size already adjusted.");
      return;
    };
    frameSizeAdjusted = true;

    Insets insets = getInsets();
    setSize( insets.left + insets.right + d.width, insets.top + insets.bottom + d.height );
  }
  /**
   * Result of the dialog; set only by Apply and read by callers after the modal dialog returns.
   */
  String m_options = null;
  boolean frameSizeAdjusted = false;

  //{{DECLARE_CONTROLS
  JButton ApplyButton = new JButton();
  JButton CancelButton = new JButton();
  BevelBorder bevelBorder1 = new BevelBorder(BevelBorder.RAISED);
  EtchedBorder etchedBorder1 = new EtchedBorder();
  JCheckBox ChildCheck = new JCheckBox();
  JCheckBox MaskAllCheck = new JCheckBox();
  JButtonGroupPanel JButtonGroupPanel3 = new JButtonGroupPanel();
  JRadioButton BuildMaskRadio = new JRadioButton();
  JRadioButton SpecifyMaskRadio = new JRadioButton();
  JButtonGroupPanel JButtonGroupPanel1 = new JButtonGroupPanel();
  JLabel  JLabel1 = new JLabel();
  JLabel JLabel2 = new JLabel();
  JTextField Namespace = new NLSTextField();
  JTextField MessageFormat = new NLSTextField();
  JLabel JLabel3 = new JLabel();
  JTextField MessageMap = new NLSTextField();
  JLabel JLabel4 = new JLabel();
  JTextField ObjectInterface = new NLSTextField();
  JButtonGroupPanel JButtonGroupPanel2 = new JButtonGroupPanel();
  JLabel JLabel5 = new JLabel();
  JTextField CommandLine = new NLSTextField();
  //}}

  class SymItem implements java.awt.event.ItemListener
  {
    /**
     * Dispatches item events by source to the handler for each radio button or for the mask-all
     * box.
     */
    public void itemStateChanged(java.awt.event.ItemEvent event)
    {
      Object object = event.getSource();
      if (object == BuildMaskRadio)
        BuildMaskRadio_itemStateChanged(event);
      else if (object == SpecifyMaskRadio)
        SpecifyMaskRadio_itemStateChanged(event);
      else if (object == MaskAllCheck)
        MaskAllCheck_itemStateChanged(event);
    }
  }

  void BuildMaskRadio_itemStateChanged(java.awt.event.ItemEvent event)
  {
    MaskSelected();
  }

  /**
   * Enables the build-mode labels, fields and check boxes when Build mode is selected and disables
   * them otherwise. DataChange then runs last so that the Apply, child-namespace and mask-all
   * rules override these plain settings.
   */
  void MaskSelected()
  {
    RAS.entry (RASLevel.DEBUG_MID);
    try
    {
      JLabel1.setEnabled(BuildMaskRadio.isSelected());
      JLabel1.repaint();
      JLabel2.setEnabled(BuildMaskRadio.isSelected());
      JLabel2.repaint();
      JLabel3.setEnabled(BuildMaskRadio.isSelected());
      JLabel3.repaint();
      JLabel4.setEnabled(BuildMaskRadio.isSelected());
      JLabel4.repaint();
      Namespace.setEnabled(BuildMaskRadio.isSelected());
      MessageMap.setEnabled(BuildMaskRadio.isSelected());
      MessageFormat.setEnabled(BuildMaskRadio.isSelected());
      ObjectInterface.setEnabled(BuildMaskRadio.isSelected());
      ChildCheck.setEnabled(BuildMaskRadio.isSelected());
      MaskAllCheck.setEnabled(BuildMaskRadio.isSelected());      
      DataChange();
    }
    catch (Exception e)
    {
      RAS.exception (e);
    }
    RAS.exit (RASLevel.DEBUG_MID);
  }

  /**
   * Updates only the manual command-line label and field; exceptions here are ignored.
   */
  void SpecifyMaskRadio_itemStateChanged(java.awt.event.ItemEvent event)
  {
    try
    {
      JLabel5.setEnabled(SpecifyMaskRadio.isSelected());
      JLabel5.repaint();
      CommandLine.setEnabled(SpecifyMaskRadio.isSelected());
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Dispatches action events by source; Cancel hides the dialog and the other sources either
   * recheck the input or apply it.
   */
  class SymAction implements java.awt.event.ActionListener
  {
    public void actionPerformed(java.awt.event.ActionEvent event)
    {
      Object object = event.getSource();
      if (object == CancelButton)
        CancelButton_actionPerformed(event);
      else if (object == Namespace)
        Namespace_actionPerformed(event);
      else if (object == MessageFormat)
        MessageFormat_actionPerformed(event);
      else if (object == CommandLine)
        CommandLine_actionPerformed(event);
      else if (object == ApplyButton)
        ApplyButton_actionPerformed(event);
    }
  }

  void CancelButton_actionPerformed(java.awt.event.ActionEvent event)
  {
    setVisible(false);
  }

  void Namespace_actionPerformed(java.awt.event.ActionEvent event)
  {
    DataChange();
  }

  /**
   * Sets which controls are enabled after any input change. In manual mode Apply depends only on
   * whether CommandLine is non-empty, and spaces count as content there. In build mode an empty
   * Namespace disables Apply and clears the child box; a trimmed "*" enables Apply but keeps the
   * child box cleared and disabled; any other text enables both.
   */
  void DataChange()
  {
    RAS.entry (RASLevel.DEBUG_MID);

    if (SpecifyMaskRadio.isSelected())
    {
      if (CommandLine.getText().length() == 0)
        ApplyButton.setEnabled(false);
      else
        ApplyButton.setEnabled(true);
      
      return;
    }    

    if (Namespace.getText().length() == 0)
    {
      ApplyButton.setEnabled(false);
      ChildCheck.setSelected(false);
      ChildCheck.setEnabled(false);
    }
    else
    {
      ApplyButton.setEnabled(true);
      if (Namespace.getText().trim().equals("*"))
      {
        ChildCheck.setSelected(false);                
        ChildCheck.setEnabled(false);
      }
      else
        ChildCheck.setEnabled(true);                        
    }
    // Checking mask-all disables the message map and object interface fields with their labels,
    // because Apply then uses only the message format text for -all.
    JLabel3.setEnabled(!MaskAllCheck.isSelected());
    JLabel3.repaint();
    JLabel4.setEnabled(!MaskAllCheck.isSelected());
    JLabel4.repaint();
    MessageMap.setEnabled(!MaskAllCheck.isSelected());
    ObjectInterface.setEnabled(!MaskAllCheck.isSelected());
    RAS.exit (RASLevel.DEBUG_MID);
  }

  void MessageFormat_actionPerformed(java.awt.event.ActionEvent event)
  {
    DataChange();
  }

  class SymChange implements javax.swing.event.ChangeListener
  {
    public void stateChanged(javax.swing.event.ChangeEvent event)
    {
      Object object = event.getSource();
    }
  }

  /**
   * Runs the same mask-all rule as the end of DataChange, without rechecking Apply.
   */
  void MaskAllCheck_itemStateChanged(java.awt.event.ItemEvent event)
  {
    JLabel3.setEnabled(!MaskAllCheck.isSelected());
    JLabel3.repaint();
    JLabel4.setEnabled(!MaskAllCheck.isSelected());
    JLabel4.repaint();
    MessageMap.setEnabled(!MaskAllCheck.isSelected());
    ObjectInterface.setEnabled(!MaskAllCheck.isSelected());
  }

  void CommandLine_actionPerformed(java.awt.event.ActionEvent event)
  {
    DataChange();
  }

  /**
   * Each key release in the namespace, message format or command-line field calls DataChange, so
   * Apply follows the text as it is typed.
   */
  class SymKey extends java.awt.event.KeyAdapter
  {
    public void keyReleased(java.awt.event.KeyEvent event)
    {
      Object object = event.getSource();
      if (object == Namespace)
        Namespace_keyReleased(event);
      else if (object == CommandLine)
        CommandLine_keyReleased(event);
      else if (object == MessageFormat)
        MessageFormat_keyReleased(event);
    }
  }

  void Namespace_keyReleased(java.awt.event.KeyEvent event)
  {
    DataChange();
  }

  void CommandLine_keyReleased(java.awt.event.KeyEvent event)
  {
    DataChange();
  }

  void MessageFormat_keyReleased(java.awt.event.KeyEvent event)
  {
    DataChange();
  }

  /**
   * In build mode, for example Namespace "*" and MessageFormat "fmt" with the other fields empty
   * and no boxes checked, this gives -ns "*" -mf "fmt". With mask-all checked it gives -ns "*"
   * -all "fmt", using the untrimmed format text, and a checked child box adds -s0. In manual mode
   * the trimmed command line is used as it stands.
   */
  void ApplyButton_actionPerformed(java.awt.event.ActionEvent event)
  {
    RAS.entry (RASLevel.DEBUG_MID);

    if (BuildMaskRadio.isSelected())
    {
      m_options = "-ns \"" + Namespace.getText() + "\"";
      if (MaskAllCheck.isSelected())
        m_options += " -all \"" + MessageFormat.getText() + "\"";
      else
      {
        // Optional build fields are added only when their trimmed text is non-empty, and then the
        // trimmed value is used.
        if (MessageFormat.getText().trim().length() != 0)
          m_options += " -mf \"" + MessageFormat.getText().trim() + "\"";
        if (MessageMap.getText().trim().length() != 0)
          m_options += " -mm \"" + MessageMap.getText().trim() + "\"";
        if (ObjectInterface.getText().trim().length() != 0)
          m_options += " -oi \"" + ObjectInterface.getText().trim() + "\"";
      }
      if (ChildCheck.isSelected())
        m_options += " -s0";
    }
    else
      m_options = CommandLine.getText().trim();
    

    try
    {

      // Hiding the modal dialog ends the wait in the caller that showed it, which can then read
      // m_options.
      setVisible(false);
    }
    catch (Exception e)
    {
    }
    RAS.exit (RASLevel.DEBUG_MID);
  }
  
}
