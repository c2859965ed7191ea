/*
 * Shows a dialog that lists environment variables as name, value and description rows and lets the
 * user add, remove and edit them before saving. The option constructor reads romaenv.txt through
 * ReadEnvFile into the descriptions table, fills the list from the environment database and leaves
 * in descriptions only the variables not yet listed, which the Add and Remove handlers then move
 * back and forth. In mode 0 the dialog also takes a node name and description, OK appends the rows
 * to node.txt and adds the objects through the directory server, and Query searches it. In any
 * other mode OK rewrites the environment database and reconfigures. All buttons go through one
 * SymAction listener, which restores the default cursor after each handler.
 */
package OblaLia;

import com.candle.StringTableModel;
import com.ibm.icu.text.MessageFormat;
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;

import utilities.NLSTextField;
import utilities.TextBoxFormat;

/**
  Class        : RomaNodeDialog
  Description  : This class displays Roma variables in a list format.
                 The user can add, remove, or edit variable values.
*/

public class RomaNodeDialog extends JDialog
{
   /**
    * Set once addNotify has grown the window by its insets, so a later addNotify call does not
    * grow it again.
    */
   boolean frameSizeAdjusted = false;
   /**
    * Supplies the seed and environment databases, the configuration helper and the home
    * directories; set only by the option constructor, so it is null when the dialog is built
    * through the other constructors.
    */
   RomaConfigFrame m_ConfigFrame = null;
   /**
    * Mode 0 is the node mode and any other value the environment mode; it picks the column 0
    * header, which romaenv.txt field becomes the key, which controls show and what OK does. It
    * stays 1 until the option constructor sets it.
    */
   int m_Option = 1;
   /**
    * Maps variable name to description for each variable read from romaenv.txt that is not yet a
    * row in the table; this is the pool the Add dialog offers, and Remove puts names back into it.
    */
   Hashtable descriptions = new Hashtable();
   /**
    * Maps variable name to the data type field of the same romaenv.txt line; it is filled by
    * ReadEnvFile and keeps its entries after a variable is listed.
    */
   Hashtable datatypes = new Hashtable();
   /**
    * Directory server settings read from the seed database in the option constructor; AddNode
    * passes all four, while QueryButton passes only host and port.
    */
   String user = null,
          password = null,
          port = null,
          host = null;

   /**
    * Each handler sets this cursor, and SymAction puts the default back after the handler returns.
    */
   Cursor WaitCursor = new Cursor(Cursor.WAIT_CURSOR);
   
   JButton
     OKButton = new javax.swing.JButton();
   /**
    * One border shared by all six buttons.
    */
   BevelBorder bevelBorder1 = new
     BevelBorder(javax.swing.border.BevelBorder.RAISED);  

   JButton
     CancelButton = new javax.swing.JButton();

   JButton
     AddButton = new javax.swing.JButton();

   JButton
     RemoveButton = new javax.swing.JButton();

   JButton
     EditButton = new javax.swing.JButton();

   JButton
     QueryButton = new javax.swing.JButton();

   JLabel
     JLabel1 = new javax.swing.JLabel();
   JLabel
     JLabel2 = new javax.swing.JLabel();
   /**
    * Shown only in mode 0; AddNode writes their text into the seed database before node.txt is
    * built.
    */
   JTextField NodeName = new NLSTextField();
   JTextField NodeDescription = new NLSTextField();

   JScrollPane
     JScrollPane1 = new javax.swing.JScrollPane();
   /**
    * Holds one row per listed variable, with column 0 the name, 1 the value and 2 the description;
    * only one row can be selected at a time.
    */
   JTable
     VariableList = new javax.swing.JTable();

   /**
    * Table model with three columns whose headers come from the message catalog; the first header
    * depends on the enclosing dialog's mode, which is read each time the header is asked for.
    */
   class VariableStringTableModel1 extends StringTableModel
   {
     public int getColumnCount()
     {
       return 3;
     }

     public String getColumnName(int column)
     {
       RAS.entry(RASLevel.DEBUG_MAX, new Integer(column));
       // Column 1 is the value; every other index, 2 included, falls to the last branch, so no
       // index is left without a header.
       if (column == 0)
       {
         if (RomaNodeDialog.this.m_Option == 0)
         {
           RAS.exit(RASLevel.DEBUG_MAX, Messages.getString("LKCIIN0615"));
           return Messages.getString("LKCIIN0615");
         }
         else
         {
           RAS.exit(RASLevel.DEBUG_MAX, Messages.getString("LKCIIN0616"));
           return Messages.getString("LKCIIN0616");
         }
       }
       else if (column == 1)
       {
         RAS.exit(RASLevel.DEBUG_MAX, Messages.getString("LKCIIN0617"));
         return Messages.getString("LKCIIN0617");
       }
       else {
         RAS.exit(RASLevel.DEBUG_MAX, Messages.getString("LKCIIN0618"));
         return Messages.getString("LKCIIN0618");
       }
     }
   }

   /**
     Method       : ReadEnvFile
     Description  : This method reads the data from romaenv.txt into the
                    descriptions and datatypes hashtables, keyed by the
                    variable name that matches the current option.
   */
   public void ReadEnvFile()
   {
     RAS.entry(RASLevel.DEBUG_MID);
     try
     {
       //Read in the romaenv.txt file
       String EnvFileName = new String(RomaConfig.CandleHome + 
                                       File.separator +
                                       "config" +
                                       File.separator +
                                       "romaenv.txt");
       BufferedReader br = new BufferedReader(new FileReader(EnvFileName));

       String temp;
       String ename;
       while ((temp = br.readLine()) != null)
       {  
         // StringTokenizer drops empty fields, so a line such as A||int|text yields only three
         // tokens and is skipped, while A| |int|text yields four with a blank second field; the
         // blank checks below therefore only see fields holding spaces. Tokens after the fourth
         // are ignored.
         StringTokenizer st1 = new StringTokenizer (temp, "|");
         // A line with fewer than four tokens is skipped, so the lines after it are still loaded.
         if (st1.countTokens() < 4)
         {
           continue;
         }
         String tkn1 = st1.nextToken();
         String vname = st1.nextToken();
         String datatype = st1.nextToken();
         String description = st1.nextToken();

         // In node mode, skip lines whose second field is blank
         if ((m_Option == 0) && (vname.trim().length() == 0)) 
         {
           continue;
         }
         // Otherwise skip lines whose first field is blank
         else if ((m_Option == 1) && (tkn1.trim().length() == 0))
         {
           continue;
         }
       
         // The key is the second field in mode 0 and the first in mode 1; for any other mode the
         // second field is used with no blank check. A later line with the same key replaces the
         // earlier description and type.
         ename = vname;
         if (m_Option == 1)
         {
           ename = tkn1;
         }
         //Store the description and data type under the variable name
         descriptions.put(ename, description);
         datatypes.put(ename, datatype);
       }   
       br.close();
     }
     catch (Exception e)
     {
       // A missing or unreadable file is only logged; the tables keep the lines read before the
       // failure, and the constructor goes on with them.
       RAS.exception(e);
     }
     RAS.exit(RASLevel.DEBUG_MID);
   }

   public RomaNodeDialog(Frame parent) 
   {
     super(parent);
     RAS.entry(RASLevel.DEBUG_MID);
     // Builds the controls with fixed pixel bounds in a null layout: the list on the left, the
     // buttons in a column on the right, and the node fields, their labels and Query hidden until
     // the option constructor shows them for mode 0.
     setTitle(Messages.getString("LKCIIN0606"));

     // Do not allow the user to resize the window
     setResizable(false);

     //{{INIT_CONTROLS
     getContentPane().setLayout(null);
     setSize(780,389);
     // Goes through the overriding setVisible below, which centres the dialog only when showing
     // it.
     setVisible(false);
     OKButton.setText(Messages.getString("LKCIIN0607"));
     OKButton.setBorder(bevelBorder1);
     getContentPane().add(OKButton);
     OKButton.setFont(new Font("Dialog", Font.BOLD, 12));
     OKButton.setBounds(588,20,175,27);
     CancelButton.setText(Messages.getString("LKCIIN0608"));
     CancelButton.setBorder(bevelBorder1);
     getContentPane().add(CancelButton);
     CancelButton.setFont(new Font("Dialog", Font.BOLD, 12));
     CancelButton.setBounds(588, 56, 175, 27);
     AddButton.setText(Messages.getString("LKCIIN0609"));
     AddButton.setBorder(bevelBorder1);
     getContentPane().add(AddButton);
     AddButton.setFont(new Font("Dialog", Font.PLAIN, 12));
     AddButton.setBounds(588, 134, 175, 27);
     RemoveButton.setText(Messages.getString("LKCIIN0610"));
     RemoveButton.setBorder(bevelBorder1);
     getContentPane().add(RemoveButton);
     RemoveButton.setFont(new Font("Dialog", Font.PLAIN, 12));
     RemoveButton.setBounds(588, 170, 175, 27);
     EditButton.setText(Messages.getString("LKCIIN0611"));
     EditButton.setBorder(bevelBorder1);
     getContentPane().add(EditButton);
     EditButton.setFont(new Font("Dialog", Font.PLAIN, 12));
     EditButton.setBounds(588, 206, 175, 27);
     QueryButton.setText(Messages.getString("LKCIIN0612"));
     QueryButton.setBorder(bevelBorder1);
     getContentPane().add(QueryButton);
     QueryButton.setFont(new Font("Dialog", Font.PLAIN, 12));
     QueryButton.setBounds(588, 242, 175, 27);
     QueryButton.setVisible(false);
     JLabel1.setText(Messages.getString("LKCIIN0613"));
     getContentPane().add(JLabel1);
     JLabel1.setForeground(Color.black);
     JLabel1.setFont(new Font("Dialog", Font.PLAIN, 12));
     JLabel1.setBounds(14,19,252,29);
     JLabel1.setVisible(false);
     JLabel2.setText(Messages.getString("LKCIIN0614"));
     getContentPane().add(JLabel2);
     JLabel2.setForeground(Color.black);
     JLabel2.setFont(new Font("Dialog", Font.PLAIN, 12));
     JLabel2.setBounds(14,55,252,29);
     JLabel2.setVisible(false);
     getContentPane().add(NodeName);
     NodeName.setBounds(263,19,306,29);
     NodeName.setVisible(false);
     getContentPane().add(NodeDescription);
     NodeDescription.setBounds(263,55,306,29);
     NodeDescription.setVisible(false);
     getContentPane().add(JScrollPane1);
     JScrollPane1.setBounds(14,110,556,266);
     JScrollPane1.getViewport().add(VariableList);
     VariableList.setBounds(0,0,553,263);
     //}}

     //{{REGISTER_LISTENERS
     SymAction lSymAction = new SymAction();
     // One listener serves every button and tells them apart by event source.
     CancelButton.addActionListener(lSymAction);
     AddButton.addActionListener(lSymAction);
     RemoveButton.addActionListener(lSymAction);
     EditButton.addActionListener(lSymAction);
     OKButton.addActionListener(lSymAction);
     QueryButton.addActionListener(lSymAction);
     //}}

     VariableList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

     RAS.exit(RASLevel.DEBUG_MID);
    }
    
    private RomaNodeDialog() 
    {
      // Builds the controls with no owner frame; used by main and by the option constructor.
      this((Frame)null);
    }
    
    public RomaNodeDialog(int option, String title, RomaConfigFrame ConfigFrame)
    {
      // All controls must exist before the mode is applied, since the code below changes their
      // visibility.
      this();
      RAS.entry(RASLevel.DEBUG_MID);
      m_ConfigFrame = ConfigFrame;
      // The node objects go to the directory server whose settings the seeding left in xc1.
      user = m_ConfigFrame.m_SeedDB.ReadValue("LDAPUSERID");
      password = m_ConfigFrame.m_SeedDB.ReadValue("LDAPUSERPW");
      host = m_ConfigFrame.m_SeedDB.ReadValue("LOCALHOST");
      port = m_ConfigFrame.m_SeedDB.ReadValue("LDAPPORT");
      // Must be set before ReadEnvFile is called, because the file is keyed by mode.
      m_Option = option;
      setTitle(title);
      if (m_Option == 0)
      {
        JLabel1.setVisible(true);
        JLabel2.setVisible(true);
        NodeName.setVisible(true);
        NodeDescription.setVisible(true);
        QueryButton.setVisible(true);
      }
      // The model is installed before ReadEnvFile and fetched back afterwards; rows go into it
      // through addRow.
      VariableStringTableModel1 CurrentModel = new VariableStringTableModel1();
      VariableList.setModel(CurrentModel);
      ReadEnvFile();
      CurrentModel = (VariableStringTableModel1)VariableList.getModel();
      String[][] CurrValues;
      try
      {
        //Get the current environment variable values from the database
        CurrValues = m_ConfigFrame.m_EnvDB.ReturnDBData();
        String temp;

        //Here we set the table model rows within the list and add the variables
        //along with their values and descriptions to the table model
        for (int i=0; i<CurrValues[0].length; i++)
        {
          // Row 0 of CurrValues holds the names and row 1 the values at the same index. Only names
          // known from romaenv.txt are listed, and each is then taken out of descriptions, so a
          // name that appears twice in the database is listed once. Example: if the file defines A
          // and B and the database holds A=1, the table gets one row for A and descriptions keeps
          // only B for the Add dialog.
          if ((CurrValues[0][i] != null) &&
              (descriptions.containsKey(CurrValues[0][i])))
          {
            temp = CurrValues[0][i] + "," + CurrValues[1][i] + 
                   "," + descriptions.get(CurrValues[0][i]);
            CurrentModel.addRow(temp);
            // The row string is split at commas, so the value (an ldap URL holds commas) and the
            // description are set into their cells as they are.
            CurrentModel.setElementAt(CurrValues[1][i], CurrentModel.getRowCount() - 1, 1);
            CurrentModel.setElementAt((String)descriptions.get(CurrValues[0][i]), CurrentModel.getRowCount() - 1, 2);
            descriptions.remove(CurrValues[0][i]);
          }
        }
      }
      catch (Exception e)
      {
        // A failure here is logged, and the dialog still opens with whatever rows were added.
        RAS.exception(e);
      }

      // In mode 0, nlslocaledir is still in descriptions only if the database had no value for it.
      // In that case it is listed with a default under the platform home, and it is taken out of
      // the Add pool.
      if (m_Option == 0)
      {
        String ename = "nlslocaledir";
        if (descriptions.containsKey(ename))
        {
          // Example: with a platform home of /opt/p on a system whose separator is /, the default
          // is /opt/p/toolkit/locale.
          String defaultvalue = m_ConfigFrame.m_PlatformHome + 
                                File.separator +
                                "toolkit" +
                                File.separator +
                                "locale";
          String temp = ename + "," + defaultvalue + "," +
                        descriptions.get(ename);
          CurrentModel.addRow(temp);
          descriptions.remove(ename);
        }
      }

      // Remove stays enabled only while the table has rows, and Add only while descriptions still
      // offers a variable; the Add and Remove handlers keep the same rule.
      if (VariableList.getRowCount() == 0)
      {
        RemoveButton.setEnabled(false);
      }
      if (descriptions.isEmpty())
      {
        AddButton.setEnabled(false);
      }
      RAS.exit(RASLevel.DEBUG_MID);
    }

    /**
     * Centres the dialog on the screen each time it is shown. Example: on a 1920x1080 screen a
     * 780x389 dialog is placed at (570, 345), the halves rounded down by integer division.
     */
    public void setVisible(boolean b)
    {
      RAS.entry(RASLevel.DEBUG_MAX, new Boolean(b));

      if (b)
      {
        Dimension d = getToolkit().getScreenSize();
        Rectangle r = getBounds();
        setLocation((d.width - r.width)/2, (d.height - r.height)/2);
      }
      super.setVisible(b);
      RAS.exit(RASLevel.DEBUG_MAX);
    }

    /**
     * Shows a bare dialog in the default mode, built without a configuration frame, so no
     * variables are read or listed.
     */
    static public void main(String args[])
    {
      RAS.entry(RASLevel.DEBUG_MID, args);
      (new RomaNodeDialog()).setVisible(true);
      RAS.exit(RASLevel.DEBUG_MID);
    }
    
    /**
     * The size set in the constructor is meant for the content area, and insets are known only
     * once super.addNotify has created the native window, so the size is read before that call and
     * grown after it. Example: insets of 30 at the top and 4 on the other sides turn 780x389 into
     * 788x423.
     */
    public void addNotify()
    {
      RAS.entry(RASLevel.DEBUG_MAX);
      // Record the size of the window prior to calling parents addNotify.
      Dimension d = getSize();

      super.addNotify();

      if (frameSizeAdjusted)
      {
        RAS.exit(RASLevel.DEBUG_MAX, "Frame size already adjusted.");
        return;
      }
      frameSizeAdjusted = true;

      // Adjust size of frame according to the insets
      Insets insets = getInsets();
      setSize(insets.left + insets.right + d.width, 
              insets.top + insets.bottom + d.height);
      RAS.exit(RASLevel.DEBUG_MAX);
    }

    /**
     * Routes each click to its handler by comparing the event source with the buttons, then resets
     * the cursor; this also undoes the wait cursor when Remove or Edit returns early with no row
     * selected.
     */
    class SymAction implements ActionListener {
        public void actionPerformed(ActionEvent event) 
        {
            Object object = event.getSource();

            if (object == CancelButton)
                CancelButton_actionPerformed(event);
            else if (object == AddButton)
                AddButton_actionPerformed(event);
            else if (object == RemoveButton)
                RemoveButton_actionPerformed(event);
            else if (object == EditButton)
                EditButton_actionPerformed(event);
            else if (object == OKButton)
                OKButton_actionPerformed(event);
            else if (object == QueryButton)
                QueryButton_actionPerformed(event);
            setCursor(Cursor.getDefaultCursor());
        }
    }

    void CancelButton_actionPerformed(ActionEvent event)
    {
      CancelButton_actionPerformed_Interaction1(event);
    }

    /**
     * Only hides the dialog; table changes are not written, since the databases are touched only
     * by OK.
     */
    void CancelButton_actionPerformed_Interaction1(ActionEvent event) 
    {
      try {
      
        // Hide Roma Node Dialog.
            this.setVisible(false);
        }
        catch (Exception e) {
      }
      
    }

    /**
     * Opens a modal dialog over the descriptions pool and blocks until it closes; a null
     * m_Variable means nothing was chosen. The chosen name gets a row with its value and
     * description and leaves the pool, so it cannot be added twice.
     */
    void AddButton_actionPerformed(ActionEvent event)
    {
      RAS.entry(RASLevel.DEBUG_MAX);
      String templine;
      setCursor(WaitCursor);

      AddNodeVarDialog dialog = new AddNodeVarDialog(descriptions);
      dialog.setModal(true);
      dialog.setVisible(true);

      if (dialog.m_Variable != null)
      {
        VariableStringTableModel1 CurrentModel =
                (VariableStringTableModel1)VariableList.getModel();
        templine = dialog.m_Variable + "," + dialog.m_Value + "," +
                   descriptions.get(dialog.m_Variable);
        CurrentModel.addRow(templine);
        // As in the constructor, the cells are set directly so a value holding commas is kept
        // whole.
        CurrentModel.setElementAt(dialog.m_Value, CurrentModel.getRowCount() - 1, 1);
        CurrentModel.setElementAt((String)descriptions.get(dialog.m_Variable), CurrentModel.getRowCount() - 1, 2);
        descriptions.remove(dialog.m_Variable);
      }
      if (VariableList.getRowCount() > 0)
      {
        RemoveButton.setEnabled(true);
      }
      if (descriptions.isEmpty())
      {
        AddButton.setEnabled(false);
      }
      VariableList.repaint();
      RAS.exit(RASLevel.DEBUG_MAX);
    }

    /**
     * Deletes the selected row and returns its name and description to the pool, so the Add dialog
     * can offer it again; with no selection it does nothing.
     */
    void RemoveButton_actionPerformed(ActionEvent event)
    {
      RAS.entry(RASLevel.DEBUG_MAX);
      setCursor(WaitCursor);
      int index = VariableList.getSelectedRow();
      if (index == -1)
      {
        return;
      }
      VariableStringTableModel1 CurrentModel = 
              (VariableStringTableModel1)VariableList.getModel();
      String description = (String)CurrentModel.elementAt(index, 2);
      String name = (String)CurrentModel.elementAt(index, 0);
      CurrentModel.removeRow(index);
      descriptions.put(name, description);

      if (VariableList.getRowCount() == 0)
      {
        RemoveButton.setEnabled(false);
      }
      if (descriptions.isEmpty() == false)
      {
        AddButton.setEnabled(true);
      }
      VariableList.clearSelection();
      VariableList.repaint();
      RAS.exit(RASLevel.DEBUG_MAX);
    }

    /**
     * Lets the user change the value of the selected row in a modal dialog; the name and
     * description stay as they are, and a null m_Value leaves the row unchanged.
     */
    void EditButton_actionPerformed(ActionEvent event)
    {
      RAS.entry(RASLevel.DEBUG_MAX);
      setCursor(WaitCursor);
      int index = VariableList.getSelectedRow();
      if (index == -1)
      {
        return;
      }
      VariableStringTableModel1 CurrentModel = 
              (VariableStringTableModel1)VariableList.getModel();
      String value = (String)CurrentModel.elementAt(index, 1);
      String name = (String)CurrentModel.elementAt(index, 0);
      String description = (String)CurrentModel.elementAt(index, 2);

      EditNodeVarDialog dialog = new EditNodeVarDialog(name, value, description);
      dialog.setModal(true);
      dialog.setVisible(true);

      if (dialog.m_Value != null)
      {
        CurrentModel.setElementAt(dialog.m_Value, index, 1);
      }
      VariableList.repaint();
      RAS.exit(RASLevel.DEBUG_MAX);
    }

    /**
      Method       : OKButton_actionPerformed
      Description  : In node mode this adds the node. Otherwise we replace
                     the values in the environment variable database with
                     the variables and values in the list and reconfigure
                     Roma.
      
      @param event the button event
    */
    void OKButton_actionPerformed(ActionEvent event)
    {
      RAS.entry(RASLevel.DEBUG_MID);
      setCursor(WaitCursor);
      if (m_Option == 0)
      {
        // Execute the add node code.
        AddNode();
        // The dialog closes after AddNode whether or not the node was added.
        setVisible(false);
        RAS.exit(RASLevel.DEBUG_MID, "Option set to 0.");
        return;
      }
      String name, value;
      try
      {
        //Get current values
        String[][] CurrValues = m_ConfigFrame.m_EnvDB.ReturnDBData();
        // Every name in the database except KXCMQQMGR and KXCMQQMODEL is deleted first, so a
        // variable removed from the table disappears, and then each row is written back; the two
        // excluded names are not deleted here.
        for (int i=0; i<CurrValues[0].length; i++)
        {
          name = CurrValues[0][i];
          //Delete current values in the environment variable database
          if ((name != null) &&
              (!name.equals("KXCMQQMGR")) &&
              (!name.equals("KXCMQQMODEL")))
          {
            m_ConfigFrame.m_EnvDB.DeleteValue(name);
          }
        }

        //Here we create the values in the environment variables database
        VariableStringTableModel1 CurrentModel = 
                (VariableStringTableModel1)VariableList.getModel();
        for (int i=0; i<CurrentModel.getRowCount(); i++)
        {
          name = (String)CurrentModel.getElementAt(i, 0);
          value = (String)CurrentModel.getElementAt(i, 1);
          
          m_ConfigFrame.m_EnvDB.WriteStuff(name, value);
        }
        // Reconfiguration runs only after all rows are written; an exception skips it, prints the
        // message and still closes the dialog.
        m_ConfigFrame.m_RomaConfig.ConfigureRoma("xc");
      }
      catch (Exception e)
      {
        RAS.exception(e);
        System.out.println(Messages.getString("KCIIN0666E"));
      }
      setVisible(false);
      RAS.exit(RASLevel.DEBUG_MID);
    }

    /**
     * Builds node.txt from node.ldf and the listed variables, adds the
     * objects through Roma and optionally shows the results.
     */
    void AddNode()
    {
      RAS.entry(RASLevel.DEBUG_MID);
      // Substitute for the variables in the node.ldf to node .txt.
      String ldapLocation = RomaConfig.PlatformHome + 
                          File.separator +
                          "ldap" +
                          File.separator + 
                          "cfg" +
                          File.separator;
      // node.ldf is the template and node.txt the file handed to AddObjects; both sit under
      // ldap/cfg in the platform home.
      String nodeldf = ldapLocation + "node.ldf";
      String nodetxt = ldapLocation + "node.txt";

      // First write the seed data to the text file, then append the node
      // environment variables to it.
      try
      {
        // The name and description go into the seed database before DoSub builds node.txt from
        // node.ldf; if either step throws, nothing is appended or added.
        m_ConfigFrame.m_SeedDB.WriteValue("NODE_NAME", NodeName.getText());
        m_ConfigFrame.m_SeedDB.WriteValue("NODE_DESC", NodeDescription.getText());
        m_ConfigFrame.m_RomaConfig.DoSub(nodeldf, nodetxt, "xc1", false, true);
      }
      catch (Exception e)
      {
        RAS.exception(e);
        System.out.println(Messages.getString("KCIIN0667E"));
        return;
      }

      // Now append the node environment variables under this file.
      try
      {
        // Opened in append mode so the substituted template stays at the top of node.txt. Example:
        // a row nlslocaledir with value /opt/p/toolkit/locale becomes the line
        // nlslocaledir:/opt/p/toolkit/locale.
        FileWriter tFile = new FileWriter(nodetxt, true);
        VariableStringTableModel1 CurrentModel = 
                (VariableStringTableModel1)VariableList.getModel();
        for (int i=0; i<CurrentModel.getRowCount(); i++)
        {
          String name = (String)CurrentModel.getElementAt(i, 0);
          String value = (String)CurrentModel.getElementAt(i, 1);
          String currline = name + ":" + value + "\n";
          tFile.write(currline);
        }
        tFile.close();
      }
      catch (Exception e)
      {
        RAS.exception(e);
        System.out.println(Messages.getString("KCIIN0668E"));
        RAS.exit(RASLevel.DEBUG_MID);
        return;
      }
      // An old results file is deleted first so the results dialog cannot show output from an
      // earlier run.
      String path = m_ConfigFrame.m_HomeDirectory + "/tmp/.cResults";
      File DelFile = new File(path);
      if (DelFile.exists())
      {
        DelFile.delete();
      }
      try
      {
        // Now call Roma to add the objects from the seed file.
        m_ConfigFrame.m_RomaConfig.AddObjects(nodetxt, user, password, 
                                  host, port, path);
      }
      catch (Exception e)
      {
        // A failed add is only logged; the user is still asked whether to view the results.
        RAS.exception(e);
      }


      Object[] args1 = new Object[1];
      String message = "\n";
      args1[0] = message;
      String message2 = MessageFormat.format(
                                Messages.getString("KCIIN0669I"), args1);
      message = TextBoxFormat.format(message2, 65, 1);
      Object[] options = new Object[2];
      options[0] = Messages.getString("LKCIIN0619");
      int retVal = JOptionPane.showConfirmDialog(null, message, options[0].toString(),
                                  JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
      // Yes opens the results dialog on the file AddObjects was given; any other answer ends the
      // method.
      if (retVal == JOptionPane.YES_OPTION)
      {
        ResultsDialog RDialog = new ResultsDialog(path, m_ConfigFrame.m_HomeDirectory);
        RDialog.setModal(true);
        RDialog.setVisible(true);
      }

      RAS.exit(RASLevel.DEBUG_MID);
    }

    /**
     * Searches LDAP for node objects and shows the results.
     */
    void QueryButton_actionPerformed(ActionEvent event)
    {
      RAS.entry(RASLevel.DEBUG_MID);
      setCursor(WaitCursor);
      // Searches by host and port alone with a filter for node objects, after clearing the old
      // results file; the results dialog opens even when the search throws.
      String path = m_ConfigFrame.m_HomeDirectory + "/tmp/.cResults";
      File DelFile = new File(path);
      if (DelFile.exists())
      {
        DelFile.delete();
      }
      String filter = "(objectclass=Node)";
      try
      {
        m_ConfigFrame.m_RomaConfig.SearchLDAP(host, port, path, filter);
      }
      catch (Exception e)
      {
        RAS.exception(e);
        System.out.println(Messages.getString("KCIIN0670E"));
      }

      ResultsDialog RDialog = new ResultsDialog(path, m_ConfigFrame.m_HomeDirectory);
      RDialog.setModal(true);
      RDialog.setVisible(true);

      RAS.exit(RASLevel.DEBUG_MID);
    }
}
