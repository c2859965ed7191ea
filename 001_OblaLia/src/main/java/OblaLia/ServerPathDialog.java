/*
 * Edits a semicolon-separated list of LDAP server URLs as a five-column table of host, port and
 * three DN parts, and rebuilds the list when OK is pressed. The String constructor parses each URL
 * into a row. Add and Edit open a modal ModifyPathDialog and copy its fields back. Remove, Up and
 * Down rearrange rows, and OK joins the rows into ServerPath and hides the dialog. A single
 * SymAction listener routes each button click to its handler, and OK is disabled whenever the
 * parsed or edited table becomes empty.
 */
package OblaLia;

import com.candle.StringTableModel;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;

/**
 * ServerPathDialog 
 */
public class ServerPathDialog extends JDialog 
{

  /**
   * ServerPathDialog
   */
  public ServerPathDialog(Frame frame) 
  {
    // With a null layout manager every component needs explicit bounds. The 807x308 size is the
    // content area before addNotify adds the window insets.
    super(frame);
    RAS.entry(RASLevel.DEBUG_MID);

    setTitle(Messages.getString("LKCIIN0759"));
    getContentPane().setLayout(null);
    setSize(807,308);
    setVisible(false);
    setResizable(false);
    getContentPane().add(pathScrollPane);
    pathScrollPane.setBounds(11,10,573,265);
    pathScrollPane.getViewport().add(PathList);
    PathList.setBounds(0,0,570,262);
    OKButton.setText(Messages.getString("LKCIIN0760"));
    OKButton.setBorder(buttonBorder);
    getContentPane().add(OKButton);
    OKButton.setBounds(604,10,190,27);
    CancelButton.setText(Messages.getString("LKCIIN0761"));
    CancelButton.setBorder(buttonBorder);
    getContentPane().add(CancelButton);
    CancelButton.setBounds(604,41,190,27);
    AddButton.setText(Messages.getString("LKCIIN0762"));
    AddButton.setBorder(buttonBorder);
    getContentPane().add(AddButton);
    AddButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    AddButton.setBounds(604,124,190,27);
    RemoveButton.setText(Messages.getString("LKCIIN0763"));
    RemoveButton.setBorder(buttonBorder);
    getContentPane().add(RemoveButton);
    RemoveButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    RemoveButton.setBounds(604,158,190,27);
    EditButton.setText(Messages.getString("LKCIIN0764"));
    EditButton.setBorder(buttonBorder);
    getContentPane().add(EditButton);
    EditButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    EditButton.setBounds(604,192,190,27);
    UpButton.setText(Messages.getString("LKCIIN0765"));
    UpButton.setBorder(buttonBorder);
    getContentPane().add(UpButton);
    UpButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    UpButton.setBounds(160,280,128,23);
    DownButton.setText(Messages.getString("LKCIIN0766"));
    DownButton.setBorder(buttonBorder);
    getContentPane().add(DownButton);
    DownButton.setFont(new Font("Dialog", Font.PLAIN, 12));
    DownButton.setBounds(299,280,128,23);

    // Single selection keeps getSelectedRow meaningful for Edit, Remove, Up and Down, which each
    // act on one row.
    PathList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    // One listener instance serves all seven buttons and dispatches on the event source.
    SymAction lSymAction = new SymAction();
    CancelButton.addActionListener(lSymAction);
    AddButton.addActionListener(lSymAction);
    EditButton.addActionListener(lSymAction);
    OKButton.addActionListener(lSymAction);
    RemoveButton.addActionListener(lSymAction);
    UpButton.addActionListener(lSymAction);
    DownButton.addActionListener(lSymAction);

    RAS.exit(RASLevel.DEBUG_MID);
  }

  /**
   * ServerPathDialog
   */
  public ServerPathDialog() 
  {
    // Delegates with a null owner, for which Swing supplies a shared hidden frame.
    this((Frame)null);
  }

  public ServerPathDialog(String serverPath)
  {
    // this() builds all components first, so PathList and OKButton exist before the model is
    // replaced and filled.
    this();
    
    RAS.entry(RASLevel.DEBUG_MID,serverPath);
    
    // A fresh PathStringTableModel replaces the JTable default model; every handler casts the
    // model to this type.
    PathStringTableModel iTableModel = new PathStringTableModel();
    PathList.setModel(iTableModel);
    PathStringTableModel pathStringTableModel = (PathStringTableModel) PathList.getModel();

    // Any parse failure lands in the catch below, such as a null or empty serverPath or an entry
    // without both host and port. The rows already added are kept and the rest are dropped.
    try
    {  
      // Entries are separated by ';'. The first nextToken throws when the string has no tokens at
      // all.
      StringTokenizer multiTokenizer = new StringTokenizer(serverPath,";");
      
      String currentPath = multiTokenizer.nextToken();
      
      while (currentPath != null) 
      {   
        StringTokenizer tokenizer = new StringTokenizer(currentPath,"/");
        String tmpToken = tokenizer.nextToken();
        
        tmpToken = tokenizer.nextToken();
        String hostPort = tmpToken;
        
        String contextRootPartition = null;
        String dn = null;
  
        if (tokenizer.hasMoreTokens())
        {
          tmpToken = tokenizer.nextToken();
          contextRootPartition = tmpToken;
        }

        // Host and port are split on colon or space, so "h:389" yields "h" and "389"; any further
        // tokens are ignored.
        tokenizer = new StringTokenizer(hostPort,": ");
        String Host = tokenizer.nextToken();
        String Port = tokenizer.nextToken();

        // The row is appended first with blanks in the three DN columns. The setElementAt calls
        // below overwrite them once the DN has been split.
        pathStringTableModel.addRow(Host+","+Port+","+" "+","+" "+","+" ");
          
        // An entry with no DN part gets this fixed default DN, which then goes through the same
        // split as a given one.
        if (contextRootPartition == null)
          contextRootPartition = "cn=RomaContext,dc=Context,dc=Roma,dc=candle,dc=com";
          
        // Check context format
        StringTokenizer DNTokenizer = new StringTokenizer(contextRootPartition,"=");
        
        // These start as empty strings rather than null, so a DN with fewer parts leaves empty
        // cells, which the OK handler tests for.
        String context    = new String();
        String root       = new String();
        String partition  = new String();

        // A DN that starts with "cn" is split on commas. The first two parts form the context, the
        // third (held in partition) goes to the Root column, and the rest (held in root) to the
        // Partition column, where the add and edit dialogs keep them. Example:
        // "cn=a,cn=b,o=p,dc=x,dc=y" gives context "cn=a,cn=b", Root "o=p" and Partition "dc=x,dc=y".
        if (DNTokenizer.nextToken().equals("cn"))
        {      
          DNTokenizer = new StringTokenizer(contextRootPartition,",");
          
          String comma      = new String();
          String comma1     = new String();
          int    tokenNumber = 0;
          
          while ((DNTokenizer.hasMoreTokens()))
          {
            // Tokens 0 and 1 are joined with commas into context. For a DN with a single component
            // such as "cn=a", context is "cn=a" and the other two stay empty.
            if (tokenNumber <= 1)
            {
              context += comma + DNTokenizer.nextToken();
              comma = ",";
              tokenNumber++;
            } 
            else if(tokenNumber == 2)
            {
              partition = DNTokenizer.nextToken();
              tokenNumber++;               
            }
            else
            {
              root += comma1 + DNTokenizer.nextToken();
              comma1 = ",";
            }
          }
        }
        else // context not specified
        {
          // A DN whose first attribute is not "cn" is kept whole in root, which lands in column 4.
          // Context and column 3 stay empty, so "dc=x,dc=y" gives the cells "", "" and
          // "dc=x,dc=y".
          root = contextRootPartition;
        }

        // Always targets the row appended above, which is the last one.
        pathStringTableModel.setElementAt(context,pathStringTableModel.getRowCount()-1,2);
        pathStringTableModel.setElementAt(partition,pathStringTableModel.getRowCount()-1,3);
        pathStringTableModel.setElementAt(root,pathStringTableModel.getRowCount()-1,4);
        
        // Cleared before the next read, so the loop ends when the inner catch swallows
        // NoSuchElementException at the end of the list.
        currentPath = null;
        
        try
        {   
          currentPath = multiTokenizer.nextToken();
        }
        catch (NoSuchElementException e)
        {};      
      }
    }
    catch(Exception e)
    {
      // Only logs and prints a message; the dialog still opens with whatever rows were parsed.
      RAS.exception(e);
      System.out.println(Messages.getString("KCIIN0682E"));    
    }
    
    // OK is disabled while the table is empty; Add re-enables it and Remove disables it again.
    if (PathList.getRowCount() == 0)
        OKButton.setEnabled(false);
    
    RAS.exit(RASLevel.DEBUG_MID);
  }

  /**
   * setVisible
   *
   * @param b boolean
   */
  public void setVisible(boolean b) 
  {
    RAS.entry(RASLevel.DEBUG_MID,new Boolean(b));
    
    // Centers the dialog on the screen each time it is shown. For example, an 815x338 dialog on a
    // 1280x1024 screen goes to (232, 343) by integer division. Hiding skips this.
    if (b) 
    {
        Dimension lSize = getToolkit().getScreenSize();
        Rectangle lBounds = getBounds();
        setLocation((lSize.width - lBounds.width) / 2, (lSize.height - lBounds.height) / 2);
    }

    super.setVisible(b);
    
    RAS.exit(RASLevel.DEBUG_MID);
  }

  /**
   * addNotify
   */
  public void addNotify() 
  {
    RAS.entry(RASLevel.DEBUG_MID);
  
    // The size is read before super.addNotify creates the native peer, because getInsets only
    // returns the real border widths after that.
    Dimension lSize = getSize();
    super.addNotify();

    // addNotify can run again if the dialog is displayed after being disposed; the flag keeps the
    // insets from being added twice.
    if (frameSizeAdjusted) 
    {
      RAS.exit(RASLevel.DEBUG_MID,"Already adjusted.");
      return;
    }

    frameSizeAdjusted = true;

    Insets lInsets = getInsets();
    // Grows the window by its insets, so the 807x308 area set in the constructor is all usable
    // content inside the title bar and borders.
    setSize(lInsets.left + lInsets.right + lSize.width, lInsets.top + lInsets.bottom + lSize.height);
    
    RAS.exit(RASLevel.DEBUG_MID);
  }

  /**
   * Set once addNotify has grown the window by its insets.
   */
  boolean frameSizeAdjusted = false;
  String  ServerPath = null;

  JScrollPane pathScrollPane = new JScrollPane();
  JTable PathList = new JTable();
  JButton OKButton = new JButton();
  BevelBorder buttonBorder = new BevelBorder(BevelBorder.RAISED);
  JButton CancelButton = new JButton();
  JButton AddButton = new JButton();
  JButton RemoveButton = new JButton();
  JButton EditButton = new JButton();
  JButton UpButton = new JButton();
  JButton DownButton = new JButton();

  /**
   * Table model with exactly five columns whose headers come from message keys. Rows are read and
   * written through the inherited elementAt, setElementAt, addRow, insertRowAt and removeRow.
   */
  class PathStringTableModel extends StringTableModel
  {
    public int getColumnCount()
    {
        return 5;
    }

    public String getColumnName(int columnIndex)
    {
       RAS.entry(RASLevel.DEBUG_MID,new Integer(columnIndex));
       
       // Indexes 0 to 3 each have their own header; any other index, including 4, gets the last
       // one.
       if(columnIndex == 0)
       {
            RAS.exit(RASLevel.DEBUG_MID,Messages.getString("LKCIIN0767"));
            return Messages.getString("LKCIIN0767");
       }
       else if(columnIndex == 1)
       {
            RAS.exit(RASLevel.DEBUG_MID,Messages.getString("LKCIIN0768"));
            return Messages.getString("LKCIIN0768");
       }
       else if(columnIndex == 2)
       {
            RAS.exit(RASLevel.DEBUG_MID,Messages.getString("LKCIIN0769"));
            return Messages.getString("LKCIIN0769");            
       }
       else if(columnIndex == 3)
       {
            RAS.exit(RASLevel.DEBUG_MID,Messages.getString("LKCIIN0770"));
            return Messages.getString("LKCIIN0770");            
       }
       else
       { 
           RAS.exit(RASLevel.DEBUG_MID,Messages.getString("LKCIIN0771"));
           return Messages.getString("LKCIIN0771");           
       }
    }
  }

  // action listener for the dialog buttons
  class SymAction
                    implements
                    java.awt.event.ActionListener 
  {
      public void actionPerformed(java.awt.event.ActionEvent aActionEvent) 
      {
        // Compares the source by identity against each button field; a source that matches none is
        // ignored.
        Object lObject = aActionEvent.getSource();

        if (lObject == CancelButton)
            CancelButton_actionPerformed(aActionEvent);
        else if (lObject == AddButton)
            AddButton_actionPerformed(aActionEvent);
        else if (lObject == EditButton)
            EditButton_actionPerformed(aActionEvent);
        else if (lObject == OKButton)
            OKButton_actionPerformed(aActionEvent);
        else if (lObject == RemoveButton)
            RemoveButton_actionPerformed(aActionEvent);
        else if (lObject == UpButton)
            UpButton_actionPerformed(aActionEvent);
        else if (lObject == DownButton)
            DownButton_actionPerformed(aActionEvent);
      }
  }

  /**
   * CancelButton_actionPerformed
   * @param aActionEvent ActionEvent
   */
  void CancelButton_actionPerformed(ActionEvent aActionEvent)
  { 
    CancelButton_actionPerformed_Interaction1(aActionEvent);
  }


  /**
   * Only hides the dialog, leaving the table and ServerPath as they were. Any exception from
   * hiding is swallowed.
   */
  void CancelButton_actionPerformed_Interaction1(ActionEvent aActionEvent) 
  {
        try 
        {
           setVisible(false);
        }
        catch (Exception e) 
        { 
        }
  }

  void AddButton_actionPerformed(ActionEvent aActionEvent)
  {
    RAS.entry(RASLevel.DEBUG_MID);
    
    // All-null arguments open the entry dialog empty for a new row. setModal(true) makes
    // setVisible block until it closes, so the fields read below are its final values.
    ModifyPathDialog mpDialog = new ModifyPathDialog(null,null,null,null,null);
    mpDialog.setModal(true);
    mpDialog.setVisible(true);
    
    // A null m_Host is taken to mean no entry was made, so nothing is added.
    if(mpDialog.m_Host != null)
    {    
        PathStringTableModel pathStringTableModel = (PathStringTableModel) PathList.getModel();
        
        // Uses the same append-then-overwrite pattern as the constructor, placing m_Context,
        // m_Root and m_Partition in columns 2, 3 and 4.
        pathStringTableModel.addRow(mpDialog.m_Host+","+mpDialog.m_Port+","+" "+","+" "+","+" ");
        pathStringTableModel.setElementAt(mpDialog.m_Context,pathStringTableModel.getRowCount()-1,2);
        pathStringTableModel.setElementAt(mpDialog.m_Root,pathStringTableModel.getRowCount()-1,3);
        pathStringTableModel.setElementAt(mpDialog.m_Partition,pathStringTableModel.getRowCount()-1,4);            
        OKButton.setEnabled(true);
    }
    
    // Selects the last row: the new one after an add, or the existing last row if nothing was
    // added.
    if (PathList.getRowCount() > 0)
        PathList.setRowSelectionInterval(PathList.getRowCount()-1,PathList.getRowCount()-1);
    PathList.repaint();

    RAS.exit(RASLevel.DEBUG_MID); 
  }
  
  void EditButton_actionPerformed(ActionEvent aActionEvent)
  {
    RAS.entry(RASLevel.DEBUG_MID);
    
    // getSelectedRow returns -1 when nothing is selected, which ends the handler.
    int selectedRow = PathList.getSelectedRow();
    
    if(selectedRow == -1)
    {
        RAS.exit(RASLevel.DEBUG_MID,"There is no selected rows.");
        return;
    }
	 
    PathStringTableModel pathStringTableModel = (PathStringTableModel) PathList.getModel();
    
    String Host      = (String)pathStringTableModel.elementAt(selectedRow,0);
    String Port      = (String)pathStringTableModel.elementAt(selectedRow,1);
    String context   = (String)pathStringTableModel.elementAt(selectedRow,2);
    String root      = (String)pathStringTableModel.elementAt(selectedRow,3);
    String partition = (String)pathStringTableModel.elementAt(selectedRow,4);
    
    // The current five cells pre-fill the modal dialog; they are replaced only when m_Host comes
    // back non-null.
    ModifyPathDialog mpDialog = new ModifyPathDialog(Host,Port,context,root,partition);
    mpDialog.setModal(true);
    mpDialog.setVisible(true);
  
    if(mpDialog.m_Host != null)
    {                
        pathStringTableModel.setElementAt(mpDialog.m_Host,selectedRow,0);
        pathStringTableModel.setElementAt(mpDialog.m_Port,selectedRow,1);
        pathStringTableModel.setElementAt(mpDialog.m_Context,selectedRow,2);
        pathStringTableModel.setElementAt(mpDialog.m_Root,selectedRow,3);
        pathStringTableModel.setElementAt(mpDialog.m_Partition,selectedRow,4);        
    }    

    // Selection is cleared after editing, so the next Edit, Remove, Up or Down needs a fresh
    // selection.
    PathList.clearSelection();
    PathList.repaint();

    RAS.exit(RASLevel.DEBUG_MID);
  }

  void OKButton_actionPerformed(ActionEvent aActionEvent)
  {
    RAS.entry(RASLevel.DEBUG_MID);
    
    // ServerPath is rebuilt from scratch on each OK. Semicolon starts empty, so separators fall
    // only between entries.
    ServerPath = new String();
    String Semicolon = new String();

    PathStringTableModel pathStringTableModel =  (PathStringTableModel) PathList.getModel();
    
    for (int i = 0; i < pathStringTableModel.getRowCount(); i++)
    {       
        String Host      = (String)pathStringTableModel.elementAt(i,0);
        String Port      = (String)pathStringTableModel.elementAt(i,1);
        String context   = (String)pathStringTableModel.elementAt(i,2);
        String root      = (String)pathStringTableModel.elementAt(i,3);
        String partition = (String)pathStringTableModel.elementAt(i,4);
       
        if(context.length() == 0)
          ServerPath += Semicolon + "ldap://" + Host + ":" + Port + "/" + partition;
        else
          ServerPath += Semicolon + "ldap://" + Host + ":" + Port + "/" + context + ("".equals(root) ? "" : "," + root) + ("".equals(partition) ? "" : "," + partition);
          
        Semicolon = ";";
    }
    
    // Hides rather than disposing the dialog; ServerPath holds the result.
    setVisible(false);

    RAS.exit(RASLevel.DEBUG_MID);
  }
  
  void RemoveButton_actionPerformed(ActionEvent aActionEvent)
  {
    RAS.entry(RASLevel.DEBUG_MID);
    
    // An empty table and a missing selection both end the handler without change.
    if(PathList.getRowCount() == 0)
    {
        RAS.exit(RASLevel.DEBUG_MID,"Path list is empty.");
        return;                   
    }
    
    int selectedRow = PathList.getSelectedRow();
    
    if(selectedRow == -1)
    {
        RAS.exit(RASLevel.DEBUG_MID,"There is no selected rows.");
        return;
    }
    
    PathStringTableModel pathStringTableModel = (PathStringTableModel) PathList.getModel();
    pathStringTableModel.removeRow(selectedRow);

    // Removing the last remaining row disables OK, matching the constructor's rule for an empty
    // table.
    if (PathList.getRowCount() == 0)
        OKButton.setEnabled(false);

    PathList.clearSelection();
    PathList.repaint();

    RAS.exit(RASLevel.DEBUG_MID);
  }

  void UpButton_actionPerformed(ActionEvent aActionEvent)
  {
    RAS.entry(RASLevel.DEBUG_MID);
    
    int selectedRow = PathList.getSelectedRow();
    
    if(selectedRow == -1)
    {
        RAS.exit(RASLevel.DEBUG_MID,"There is no selected rows.");
        return;
    }
    
    if(selectedRow == 0)
    {
        RAS.exit(RASLevel.DEBUG_MID,"Selected row 0.");
        return;        
    }
    
    PathStringTableModel pathStringTableModel = (PathStringTableModel) PathList.getModel();
    
    String Host      = (String)pathStringTableModel.elementAt(selectedRow,0);
    String Port      = (String)pathStringTableModel.elementAt(selectedRow,1);
    String context   = (String)pathStringTableModel.elementAt(selectedRow,2);
    String root      = (String)pathStringTableModel.elementAt(selectedRow,3);
    String partition = (String)pathStringTableModel.elementAt(selectedRow,4);

    // The post-decrement removes the row at its original index and reinserts it one place higher.
    // For example, selected row 2 is removed and reinserted at 1, so the old row 1 shifts down to
    // 2.
    pathStringTableModel.removeRow(selectedRow--);
    pathStringTableModel.insertRowAt(Host+","+Port+","+" "+","+" "+","+" ",selectedRow);
    pathStringTableModel.setElementAt(context,selectedRow,2);
    pathStringTableModel.setElementAt(root,selectedRow,3);
    pathStringTableModel.setElementAt(partition,selectedRow,4);

    // The selection follows the moved row, so repeated clicks keep moving it.
    PathList.setRowSelectionInterval(selectedRow,selectedRow);

    RAS.exit(RASLevel.DEBUG_MID);
  }
  
  void DownButton_actionPerformed(ActionEvent aActionEvent)
  {
    RAS.entry(RASLevel.DEBUG_MID);
    
    int selectedRow = PathList.getSelectedRow();
    
    if(selectedRow == -1)
    {
        RAS.exit(RASLevel.DEBUG_MID,"There is no selected rows.");
        return;
    }
    
    // The last row has nowhere to move down, so it is left in place.
    if(selectedRow == (PathList.getRowCount()-1))
    {
        RAS.exit(RASLevel.DEBUG_MID,"Incorrect selection.");
        return;        
    }

    PathStringTableModel pathStringTableModel = (PathStringTableModel) PathList.getModel();
  
    String Host      = (String)pathStringTableModel.elementAt(selectedRow,0);
    String Port      = (String)pathStringTableModel.elementAt(selectedRow,1);
    String context   = (String)pathStringTableModel.elementAt(selectedRow,2);
    String root      = (String)pathStringTableModel.elementAt(selectedRow,3);
    String partition = (String)pathStringTableModel.elementAt(selectedRow,4);
      
    // The post-increment removes at the original index and inserts one below. With 4 rows and row
    // 1 selected, removal leaves 3 rows, and inserting at 2 places the row after the old row 2,
    // swapping the two.
    pathStringTableModel.removeRow(selectedRow++);
    pathStringTableModel.insertRowAt(Host+","+Port+","+" "+","+" "+","+" ",selectedRow);
    pathStringTableModel.setElementAt(context,selectedRow,2);
    pathStringTableModel.setElementAt(root,selectedRow,3);
    pathStringTableModel.setElementAt(partition,selectedRow,4);

    // Keeps the moved row selected for the next move.
    PathList.setRowSelectionInterval(selectedRow,selectedRow);

    RAS.exit(RASLevel.DEBUG_MID);
  }
}
