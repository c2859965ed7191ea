/*
 * Builds and edits a Swing tree view of one file-transfer connector's stored settings and writes
 * the edited tree back to the connector database. FXConfigPanel_BuildTree reads the connector's
 * records through the frame's database helper and builds a root, a connector node, a communication
 * service, a service, a client and a Parameters folder. Mouse clicks open popups or edit dialogs
 * that rename nodes or change "name=value" parameter labels in place. Apply walks the tree back
 * into strings and merges each parameter into its stored record before reconfiguring. The frame
 * must be supplied and BuildTree run before Apply, because both paths use the frame and the
 * database helper it hands over.
 */
package OblaLia;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.Cursor;
import java.awt.Font;
import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

//*****************************************************************************
// Name: FXConfigPanel
//
// Description: provides the user interface for file transfer configuration
//
//*****************************************************************************

public class FXConfigPanel extends JPanel {

  /**
   * The scroll pane, tree, buttons, popups and menu items are each created lazily by their getter
   * on first call and then reused, so every caller shares one instance.
   */
  private JScrollPane FXTreeScrollPane = null;
  private FileTransferTree FXTree = null; 
  private JButton FXApply = null;
  private JButton FXCancel = null;
  private JPopupMenu FXEdit_Popup = null; 
  private JMenuItem editItem = null;
  private JMenuItem parmdefaultItem = null;
  private JPopupMenu FXParm_Popup = null;
  private JMenuItem parmeditItem = null;
  private JPopupMenu FXParmFolder_Popup = null;
  private JMenuItem defaults_Item = null;
  /**
   * Owning frame, set only by the frame-taking constructor; BuildTree, Apply and Cancel all
   * dereference it, so the no-argument constructor alone leaves the panel unable to run them.
   */
  protected RomaConfigFrame       m_rcf             = null;
  /**
   * Connector database helper, copied from the frame in FXConfigPanel_BuildTree; tree building and
   * Apply both read and write through it, so BuildTree has to run first.
   */
  protected FXConnectorDBaseUtils m_FXConnectorDB   = null;
  /**
   * Set true only after a save finishes without an exception, and the cancel flag only when Cancel
   * is pressed.
   */
  public boolean                  m_bFXApplyButtonClicked  = false;
  public boolean                  m_bFXCancelButtonClicked = false;
  public boolean                  m_bShowFXApplyMsg  = true;

/**
 * Lays out the child components through initialize; the panel starts hidden.
 */
public FXConfigPanel() {
	super();
    RAS.entry(RASLevel.DEBUG_MID);
	initialize();
    RAS.exit(RASLevel.DEBUG_MID);
}

//**********************************************************************
// FXConfigPanel constructor
//**********************************************************************

public FXConfigPanel(RomaConfigFrame rcf)
{
	// Runs the no-argument constructor first so the components exist before the frame reference is
	// stored.
	this(); 
    RAS.entry(RASLevel.DEBUG_MID);
	
	m_rcf = rcf; 
    RAS.exit(RASLevel.DEBUG_MID);
}

//**********************************************************************
// initialize
//**********************************************************************

private void initialize() {
    RAS.entry(RASLevel.DEBUG_MAX);
	// With a null layout every child is placed by its own setBounds call in its getter.
	this.setLayout(null);
	this.setSize(647, 462);
	this.add(getFXTreeScrollPane(), null);
	this.add(getFXApply(), null);
	this.add(getFXCancel(), null);
	this.setVisible(false);
    RAS.exit(RASLevel.DEBUG_MAX);
}

//**********************************************************************
// getFXTreeScrollPane
//
// Returns: FXTreeScrollPane
//**********************************************************************

private JScrollPane getFXTreeScrollPane()
{
    RAS.entry(RASLevel.DEBUG_MAX);
	if (FXTreeScrollPane == null)
	{
		FXTreeScrollPane = new JScrollPane();
		// Absolute position and size inside the panel, matching the null layout set in initialize.
		FXTreeScrollPane.setBounds(20, 13, 745, 430);
		FXTreeScrollPane.setViewportView(getFXTree());
	}
    RAS.exit(RASLevel.DEBUG_MAX);
	return FXTreeScrollPane;
}

//**********************************************************************
// getFXTree
//
// Returns: FXTree
//**********************************************************************

protected FileTransferTree getFXTree()
{
    RAS.entry(RASLevel.DEBUG_MAX);
	if (FXTree == null)
	{
		// The tree gets one mouse listener here; single right-clicks open a popup chosen by node
		// type and double-clicks open the matching edit dialog.
		FXTree = new FileTransferTree();
      
		FXTree.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent e)
			{    
				// A click outside any row gives -1 and is ignored, so popups and edits only act on
				// real nodes.
				int selRow = getFXTree().getRowForLocation(e.getX(), e.getY());
				if(selRow != -1) 
				{
					if (e.getClickCount() == 1) 
					{	                    
						// For mouse events the meta modifier marks the right button; the row under
						// the pointer is selected first so the popup actions, which read the
						// selection, act on that node rather than on an older selection.
						if (e.isMetaDown()) 
						{
							FTToolTipTreeNode	aNode    = null;
							getFXTree().setSelectionRow(selRow);
							FTNodeData       	fData    = null;
							
							//-- get the node
							aNode = (FTToolTipTreeNode)getFXTree().getLastSelectedPathComponent();
							fData = (FTNodeData)aNode.getUserObject();
							
							// Parameter nodes get the default/edit popup, the client and
							// service-level nodes the edit popup, the Parameters folder the
							// restore-all popup; the root and the connector node get no popup at
							// all.
							if (fData.getNodeType().equalsIgnoreCase("PARM"))
								getFXParm_Popup().show(e.getComponent(), e.getX(), e.getY());
							else if (fData.getNodeType().equalsIgnoreCase("CONNECTOR_CLIENT"))
								getFXEdit_Popup().show(e.getComponent(), e.getX(), e.getY());
							else if (fData.getNodeType().equalsIgnoreCase("PARMS"))
								getFXParmFolder_Popup().show(e.getComponent(), e.getX(), e.getY());
							else if (fData.getNodeType().equalsIgnoreCase("ROOT"))
								return; 
							else if (fData.getNodeType().equalsIgnoreCase("F2F_CONNECTOR"))
								return; 
							else 
								getFXEdit_Popup().show(e.getComponent(), e.getX(), e.getY());
						}
					}
					else if (e.getClickCount() == 2) 
					{
						// Double-clicks with the right button or Alt held are ignored; the handler
						// reads the current selection, so it relies on the first click having
						// already selected the clicked node.
						if (e.isMetaDown() || e.isAltDown())
							return; 
						
						FTToolTipTreeNode aNode    = null;
						FTNodeData       fData    = null;
						
						//-- get the node
						aNode = (FTToolTipTreeNode)getFXTree().getLastSelectedPathComponent();
						fData = (FTNodeData)aNode.getUserObject();
						
						// Parameter nodes open a value editor, the client node a name editor, and
						// every node that is not the folder or the root goes to EditBusinessParm,
						// which includes the connector node itself.
						if (fData.getNodeType().equalsIgnoreCase("PARM"))
							EditParm(aNode, fData);
						else if (fData.getNodeType().equalsIgnoreCase("CONNECTOR_CLIENT"))
							EditConnectorClientName(aNode,fData);
						else if (!fData.getNodeType().equalsIgnoreCase("PARMS") && !fData.getNodeType().equalsIgnoreCase("ROOT"))
							EditBusinessParm(aNode, fData);
				
						//-- repaint
						getFXTree().repaint();
						
						// After the edit the selected node is expanded so any children renamed by
						// the edit stay in view.
						TreePath currentSelection = getFXTree().getSelectionPath();
						getFXTree().expandPath(currentSelection);
					}
				}
			}
		});
	}
    RAS.exit(RASLevel.DEBUG_MAX);
	return FXTree;
}

//**********************************************************************
// getFXApply
//
// Returns: FXApply
//**********************************************************************

public JButton getFXApply()
{
    RAS.entry(RASLevel.DEBUG_MAX);
	if (FXApply == null)
	{
		FXApply = new JButton();
		FXApply.setText(Messages.getString("LKCIIN0010"));
		FXApply.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		FXApply.setFont(new Font("Dialog", Font.PLAIN, 12));
		FXApply.setBounds(50, 513, 150, 25);
		FXApply.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				// The wait cursor stays up for the whole save; the reset at the end runs after
				// either outcome because the catch below handles any Exception.
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); 
                //-- wrap the entire save in try catch
                try {
                    // The nine buffers and the vector are filled by TraverseTreeandGatherData from
                    // the first connector in the tree, then written as nine records keyed by the
                    // connector name, so a renamed connector is saved under its new name.
                    StringBuffer Name = new StringBuffer();
                    StringBuffer Type = new StringBuffer();
                    StringBuffer C_Service = new StringBuffer();
                    StringBuffer C_Component = new StringBuffer();
                    StringBuffer C_Element = new StringBuffer();
                    StringBuffer Service = new StringBuffer();
                    StringBuffer Component = new StringBuffer();
                    StringBuffer Element = new StringBuffer();
                    StringBuffer Client = new StringBuffer();
                    Vector Parms = new Vector(13);
                    String[] pData = new String[13];	//-- user values
                    // Both arrays have thirteen slots and are indexed by the position of the entry
                    // in Parms, not by the parameter slot.
                    String[] pPData = new String[13];	//-- previous and default values
            
                    //-- read the tree and save it 
                    TraverseTreeandGatherData(Name, Type, C_Service, C_Component, C_Element, Service, Component, Element, Client, Parms);
                    
                    //-- save tree
                    m_FXConnectorDB.WriteValue(Name.toString(),"FT_CONNECTOR",Name.toString());
                    m_FXConnectorDB.WriteValue(Name.toString(),"FT_TYPE",Type.toString());
                    m_FXConnectorDB.WriteValue(Name.toString(),"FT_COMM_SERVICE",C_Service.toString());
                    m_FXConnectorDB.WriteValue(Name.toString(),"FT_COMM_COMPONENT",C_Component.toString());
                    m_FXConnectorDB.WriteValue(Name.toString(),"FT_COMM_ELEMENT",C_Element.toString());
                    m_FXConnectorDB.WriteValue(Name.toString(),"FT_SERVICE",Service.toString());
                    m_FXConnectorDB.WriteValue(Name.toString(),"FT_COMPONENT",Component.toString());
                    m_FXConnectorDB.WriteValue(Name.toString(),"FT_ELEMENT",Element.toString());
                    m_FXConnectorDB.WriteValue(Name.toString(),"FT_CLIENT",Client.toString());
                    
                    // Parms holds the "name=value" node names in tree order. Each entry is paired
                    // with the ParmKeys and DefaultParms slot of the parameter name it starts with,
                    // so a parameter missing from the PARMS folder moves no other one.
                    for (int i=0; i<Parms.size(); i++) 
                    {
                        // Matching is by prefix, and the first ParmNames entry that prefixes the
                        // node label wins, so the order of ParmNames decides which record a label
                        // lands in.
                        for (int j=0; j<m_FXConnectorDB.ParmNames.length; j++) 
                        {
                            if (((String)Parms.elementAt(i)).startsWith(m_FXConnectorDB.ParmNames[j])) 
                            {
                                pData[i] = new String((String)Parms.elementAt(i));
                                
                                // The tree shows this size in kilobytes, but the store keeps
                                // bytes, so the value is scaled back before saving; for example
                                // "MaxDataMessageSize=64" becomes "MaxDataMessageSize=65536".
                                if (pData[i].startsWith("MaxDataMessageSize")) 
                                {
                                    String tempStr = "";	
                                    StringTokenizer strToken = new StringTokenizer(pData[i], "=");
                                    String front = strToken.nextToken().trim(); 
                
                                    //-- insert the =
                                    front = front + "=";
                                    
                                    String back = strToken.nextToken().trim();
                                    // An empty value after the '=' leaves only one token, so the
                                    // second nextToken throws and the whole save ends in the outer
                                    // catch; a non-numeric value fails in parseInt the same way.
                                    int responseValueInKB = Integer.parseInt(back);
                                    int responseValueInBytes = responseValueInKB * 1024;
                                    
                                    pData[i] = front + Integer.toString(responseValueInBytes);
                                }
                
                                //-- read in previous and default data
                                try
                                {
                                    // The stored record supplies the name, type, limits and
                                    // description that UpdateEntry keeps while replacing only the
                                    // value.
                                    pPData[i] = new String(m_FXConnectorDB.ReadValue(Name.toString(), m_FXConnectorDB.ParmKeys[j]));
                                }
                                catch(Exception E) 
                                {
                                    // Any failure reading the stored record, including a missing
                                    // key, falls back to the built-in default record for the same
                                    // slot, so a first save still produces a full record.
                                    RAS.exception(E); 
                                    //-- didn't find the key           
                                    pPData[i] = new String(m_FXConnectorDB.DefaultParms[j]);
                                }
                                
                                //-- get the previous and default data maybe updated
                                String allParmData = UpdateEntry(pData[i], pPData[i]);
                
                                //-- save key and parm data
                
                                m_FXConnectorDB.WriteValue(Name.toString(),m_FXConnectorDB.ParmKeys[j],allParmData);
                
                                // Stops at the first matching parameter name so one tree entry is
                                // written to only one key.
                                break;
                            }
                        }
                    }
                
                    //-- write the connector name to the FX DB
                    m_rcf.m_FXDB.WriteValue("FT_CONNECTOR",Name.toString());
                
                    //-- configure the xc part and fx part of roma
                    m_rcf.m_RomaConfig.ConfigureRoma("xc");
                    // Both the xc and fx parts are reconfigured after the connector record and the
                    // current connector name are written, so they read the values just saved.
                    m_rcf.m_RomaConfig.ConfigureRoma("fx");
            
                    // Status text and the applied flag are set only when every write and both
                    // configuration steps succeeded, since any exception jumps to the catch first.
                    m_rcf.statusBar1.setStatusText(Messages.getString("KCIIN0032I"));
                    
                    m_bFXApplyButtonClicked = true;
                    
                    // During reconfiguration the frame stays open after Apply; otherwise a
                    // successful save closes the application.
                    if(!m_rcf.m_bReconfigure) {
                        m_rcf.CloseApplication();
                    } 
                }
                catch (Exception x) 
                {
                    // The error report is itself guarded so a failure while showing it is only
                    // logged and the cursor is still reset.
                    try 
                    {
                        m_rcf.statusBar2.setStatusText(Messages.getString("KCIIN0033I"));
                        RAS.logText("KCIRAS0275");
                        
                        m_rcf.statusBar2.setStatusTextColor(java.awt.Color.red);
                        System.out.println("DB exception: " + x.getMessage());
                    }
                    catch(Exception E) 
                    {
                        RAS.exception(E);
                    } 
                }
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); 
            }
        });
    }
    RAS.exit(RASLevel.DEBUG_MAX);
	return FXApply;
}

//**********************************************************************
// getFXCancel
//
// Returns: FXCancel
//**********************************************************************

public JButton getFXCancel()
{
    RAS.entry(RASLevel.DEBUG_MAX);
	if (FXCancel == null)
	{
		FXCancel = new JButton();
		FXCancel.setBounds(220, 513, 150, 25);
		FXCancel.setFont(new Font("Dialog", Font.PLAIN, 12));
		FXCancel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		FXCancel.setText(Messages.getString("LKCIIN0011"));
		FXCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				// Cancel closes without writing anything; the tree edits only live in the node
				// objects until Apply runs.
				m_bFXCancelButtonClicked = true;
				m_rcf.CloseApplication();
			}
		});
	}
    RAS.exit(RASLevel.DEBUG_MAX);
	return FXCancel;
}

//**********************************************************************
// getFXEdit_Popup
//
// Returns: FXEdit_Popup
//**********************************************************************

protected JPopupMenu getFXEdit_Popup()
{
    RAS.entry(RASLevel.DEBUG_MAX);
	if (FXEdit_Popup == null)
	{
		FXEdit_Popup = new JPopupMenu();

		// The single edit item is shared by every node type that shows this popup; its handler
		// reads the node type at click time.
		FXEdit_Popup.add(getEditItem());
	}
    RAS.exit(RASLevel.DEBUG_MAX);
	return FXEdit_Popup;
}

//**********************************************************************
// getEditItem
//
// Returns: editItem
//**********************************************************************

private JMenuItem getEditItem() 
{
    RAS.entry(RASLevel.DEBUG_MAX);
	if (editItem == null)
	{
		editItem = new JMenuItem();
		editItem.setText(Messages.getString("LKCIIN0012"));
		editItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				FTToolTipTreeNode aNode    = null;
				FTNodeData       fData    = null;
				
				//-- get the node
				aNode = (FTToolTipTreeNode)getFXTree().getLastSelectedPathComponent();
				fData = (FTNodeData)aNode.getUserObject();

				// The client node gets the plain name editor; every other node type except the
				// Parameters folder goes to EditBusinessParm.
				if (fData.getNodeType().equalsIgnoreCase("CONNECTOR_CLIENT"))
					EditConnectorClientName(aNode,fData);
				else if (!fData.getNodeType().equalsIgnoreCase("PARMS"))
					EditBusinessParm(aNode,fData);

				//-- repaint

				getFXTree().repaint();
			}
		});
	}
    RAS.exit(RASLevel.DEBUG_MAX);
	return editItem;
}

//**********************************************************************
// getParmdefaultItem
//
// Returns parmdefaultItem
//**********************************************************************

private JMenuItem getParmdefaultItem() 
{
    RAS.entry(RASLevel.DEBUG_MAX);
	if (parmdefaultItem == null)
	{
		parmdefaultItem = new JMenuItem();
		parmdefaultItem.setText(Messages.getString("LKCIIN0013"));
		parmdefaultItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				FTToolTipTreeNode aNode = null;
				FTNodeData fData = null;
				
				//-- get the node
				aNode = (FTToolTipTreeNode)getFXTree().getLastSelectedPathComponent();
				fData = (FTNodeData)aNode.getUserObject();
                        
				// Restores the one selected parameter to its default; the label and the stored
				// value are both reset by OnParmDefault.
				OnParmDefault(aNode,fData);

				//-- repaint
				getFXTree().repaint();
			}
		});
	}
    RAS.exit(RASLevel.DEBUG_MAX);
	return parmdefaultItem;
}

//**********************************************************************
// getFXParm_Popup
//
// Returns: FXParm_Popup
//**********************************************************************

protected JPopupMenu getFXParm_Popup()
{
    RAS.entry(RASLevel.DEBUG_MAX);
	if (FXParm_Popup == null)
	{
		FXParm_Popup = new JPopupMenu();
		FXParm_Popup.setSize(54, 58);
       
		// Restore-default comes first and edit second in the parameter popup.
		FXParm_Popup.add(getParmdefaultItem());
		FXParm_Popup.add(getParmeditItem());
	}
    RAS.exit(RASLevel.DEBUG_MAX);
	return FXParm_Popup;
}

//**********************************************************************
// getParmeditItem
//
// Returns parmeditItem
//**********************************************************************

private JMenuItem getParmeditItem() 
{
    RAS.entry(RASLevel.DEBUG_MAX);
	if (parmeditItem == null)
	{
		parmeditItem = new JMenuItem();
		parmeditItem.setText(Messages.getString("LKCIIN0014"));
		parmeditItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				FTToolTipTreeNode aNode = null;
				FTNodeData fData = null;
				
				//-- get the node
				aNode = (FTToolTipTreeNode)getFXTree().getLastSelectedPathComponent();
				fData = (FTNodeData)aNode.getUserObject();
                
				EditParm(aNode, fData);

				//-- repaint
				getFXTree().repaint();
			}
		});
	}
    RAS.exit(RASLevel.DEBUG_MAX);
	return parmeditItem;
}

//**********************************************************************
// getFXParmFolder_Popup
//
// Returns: FXParmFolder_Popup
//**********************************************************************

protected JPopupMenu getFXParmFolder_Popup()
{
    RAS.entry(RASLevel.DEBUG_MAX);
	if (FXParmFolder_Popup == null)
	{
		FXParmFolder_Popup = new JPopupMenu();
		FXParmFolder_Popup.setSize(12, 14);
       
		FXParmFolder_Popup.add(getDefaults_Item());
	}
    RAS.exit(RASLevel.DEBUG_MAX);
	return FXParmFolder_Popup;
}

//**********************************************************************
// getDefaults_Item
//
// Returns defaults_Item
//**********************************************************************

private JMenuItem getDefaults_Item() 
{
    RAS.entry(RASLevel.DEBUG_MAX);
	if (defaults_Item == null)
	{
		defaults_Item = new JMenuItem();
		defaults_Item.setText(Messages.getString("LKCIIN0015"));
		defaults_Item.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				FTToolTipTreeNode aNode = null;
				FTNodeData fData = null;
           
				FTToolTipTreeNode child = null;
				FTNodeData cData = null;
           
				//-- get the node
				aNode = (FTToolTipTreeNode)getFXTree().getLastSelectedPathComponent();
				fData = (FTNodeData)aNode.getUserObject();
                    
				// Resets each child of the selected Parameters folder in turn, which is the same
				// as choosing the default item on every parameter.
				for(int i = 0; i < aNode.getChildCount(); i++)
				{
					child = (FTToolTipTreeNode) aNode.getChildAt(i);
					cData = (FTNodeData) child.getUserObject();
				
					OnParmDefault(child, cData);
				}
				//-- repaint
				getFXTree().repaint();
			}
		});
	}
    RAS.exit(RASLevel.DEBUG_MAX);
	return defaults_Item;
}

/**
 * Merges a user value into a stored record: destStr is split on '|' or '#' into name, type, value,
 * min, max and description, its value is discarded, and the text after the first '=' in srcStr
 * takes its place. For example "Dir=/tmp" with "Dir#DIR#/old#0#255#Target" gives
 * "Dir#DIR#/tmp#0#255#Target".
 */
protected String UpdateEntry(String srcStr, String destStr)
{
    RAS.entry(RASLevel.DEBUG_MAX, srcStr, destStr);
	// A record with fewer than six fields makes nextToken throw; Apply's catch then reports the
	// whole save as failed.
	StringTokenizer aTok = new StringTokenizer(destStr, "|#");
	String name = aTok.nextToken();
	String type = aTok.nextToken();
	aTok.nextToken();		//-- don't need value from destStr
	StringBuffer min = new StringBuffer(aTok.nextToken());
	// A single space stands in for an empty field so the '#'-joined result still splits into six
	// tokens when read back.
	if (min.length() == 0)
		min.append(" ");
	StringBuffer max = new StringBuffer(aTok.nextToken());
	if (max.length() == 0)
		max.append(" ");
	StringBuffer desc = new StringBuffer(aTok.nextToken());
	if (desc.length() == 0)
		desc.append(" ");
	// An empty user value such as "Dir=" yields a zero-length buffer, so a space is written
	// instead; otherwise the tokenizer would skip the field and shift min, max and description
	// forward on the next read.
	StringBuffer aVal = new StringBuffer(srcStr.substring(srcStr.indexOf("=") + 1));	//-- get the parm value
	if (aVal.length() == 0)
		aVal.append(" ");
    
	// The result always uses '#' as the separator, even when the stored record used '|'.
	String retVal = name + "#" + type + "#" + aVal.toString() + "#" +
		min.toString() + "#" + max.toString() + "#" + desc.toString();

    RAS.exit(RASLevel.DEBUG_MAX, retVal);
	return retVal;
}

/**
 * Fills the caller's buffers from the first connector under the root, looking at exactly its first
 * four children and filing each by node type, and appends every Parameters child label to Parms in
 * tree order. Each buffer is expected to arrive empty, since values are inserted at position zero.
 */
protected void TraverseTreeandGatherData(StringBuffer Name, StringBuffer Type, StringBuffer C_Service, StringBuffer C_Component, StringBuffer C_Element, StringBuffer Service, 
												StringBuffer Component, StringBuffer Element, StringBuffer Client, Vector Parms) 
{
    Object aObj[] = {Name, Type, C_Service, C_Component, C_Element, Service, Component, Element, Client, Parms};
    RAS.entry(RASLevel.DEBUG_MAX, aObj);
	FTToolTipTreeNode aNode = null;
	FTNodeData fData = null;
	FTToolTipTreeNode bNode = null;
	FTNodeData bData = null;
	FTToolTipTreeNode cNode = null;
 
	//-- Traverse the tree and save the values away
	DefaultTreeModel model = (DefaultTreeModel)getFXTree().getModel();
	// The model's root is the "File Transfer Connectors" node built by FXConfigPanel_BuildTree, so
	// child zero is the connector.
	FTToolTipTreeNode rootNode = (FTToolTipTreeNode)model.getRoot();
 
	try 
	{
		//-- level 1 - File Transfer Connectors
		aNode = (FTToolTipTreeNode)rootNode.getChildAt(0);
		fData = (FTNodeData)aNode.getUserObject();
	
		// The connector node's string form is its name and becomes the key for every record Apply
		// writes.
		Name.insert(0,fData.toString());
		// Type is filled only for the file-to-file connector node type; for any other type it
		// stays empty and an empty FT_TYPE is written.
		if(fData.getNodeType().equalsIgnoreCase("F2F_CONNECTOR"))
			Type.insert(0,"FileToFile");

		//-- level 2 - 4 nodes under the connector
		for (int j = 0; j < 4; j++) 
		{
			// The four children are expected in the order createNodes adds them: communication
			// service, service, client, Parameters; fewer than four throws and ends in the catch
			// below.
			aNode = (FTToolTipTreeNode)rootNode.getChildAt(0).getChildAt(j);
			fData = (FTNodeData)aNode.getUserObject();

			// For both service kinds child zero is the component and child one the element, the
			// order AddBusinessServiceNode adds them in.
			if (fData.getNodeType().equalsIgnoreCase("COMM_SERVICE")) 
			{
				C_Service.insert(0,fData.getNodeName());

				bNode = (FTToolTipTreeNode)aNode.getChildAt(0);
				
				C_Component.insert(0,((FTNodeData)bNode.getUserObject()).getNodeName());
				
				cNode = (FTToolTipTreeNode)aNode.getChildAt(1);

				C_Element.insert(0,((FTNodeData)cNode.getUserObject()).getNodeName());
			}
			else if(fData.getNodeType().equalsIgnoreCase("SERVICE")) 
			{
				Service.insert(0,fData.getNodeName());
                    
				bNode = (FTToolTipTreeNode)aNode.getChildAt(0);

				Component.insert(0,((FTNodeData)bNode.getUserObject()).getNodeName());
				
				cNode = (FTToolTipTreeNode)aNode.getChildAt(1);

				Element.insert(0,((FTNodeData)cNode.getUserObject()).getNodeName());
			}
			else if (fData.getNodeType().equalsIgnoreCase("CONNECTOR_CLIENT")) 
				Client.insert(0,fData.getNodeName());
			else if (fData.getNodeType().equalsIgnoreCase("PARMS")) 
			{
				for (int i=0; i<aNode.getChildCount(); i++) 
				{
					bNode = (FTToolTipTreeNode)aNode.getChildAt(i);
					bData = (FTNodeData)bNode.getUserObject();
			
					String tempStr = new String(bData.getNodeName());
                
					// Each entry is the full "name=value" label, which Apply matches by prefix
					// against the parameter names.
					Parms.addElement(bData.getNodeName());
				}
			}
		}
	}
	catch (Exception e) 
	{
		// Any failure in the walk is logged and rethrown as IllegalStateException, which Apply's
		// catch turns into the error status.
		String msg = "File transfer exception: " + e.getMessage();
		RAS.exception(e, msg); 
		System.out.println(msg);
		RAS.exit(RASLevel.DEBUG_MAX);
		throw new IllegalStateException(msg);
	}
    RAS.exit(RASLevel.DEBUG_MAX);
}

//**********************************************************************
// method to create the nodes for the data in the table
//
// params:
// parent_node: the node that will contain the specific connector node
// connector: the name of the specific connector
//**********************************************************************

private boolean createNodes(FTToolTipTreeNode parent_node, String connector)
{
    // Reads the connector's type and its service, component, element and client names from the
    // database, hangs a connector node under the given parent, adds the two service branches and
    // the client, then adds a Parameters folder under each child of the parent. Any null branch or
    // exception makes it return false so the caller can drop the tree.
    RAS.entry(RASLevel.DEBUG_MAX, parent_node, connector);
	String          Type      = null;
  
	try
	{
        FXTree.removeAll();

		//-- get the connector type
		Type = m_FXConnectorDB.ReadValue(connector, "FT_TYPE");

		//-- add the Connector tree item. 
		FTToolTipTreeNode conn_node = AddConnectorTreeItem(connector, Type);
	
		//-- add the connector node to the root node
		parent_node.add(conn_node);
    
		//-- add the Communication Service tree item. 
		FTToolTipTreeNode comm_service_node = AddBusinessServiceNode(2,
				m_FXConnectorDB.ReadValue(connector, "FT_COMM_SERVICE"),
				m_FXConnectorDB.ReadValue(connector, "FT_COMM_COMPONENT"),
				m_FXConnectorDB.ReadValue(connector, "FT_COMM_ELEMENT"),
				(String)m_FXConnectorDB.desc.get("FT_COMM_SERVICE"),
				(String)m_FXConnectorDB.desc.get("FT_COMM_COMPONENT"),
				(String)m_FXConnectorDB.desc.get("FT_COMM_ELEMENT"),
				conn_node);
    
		// Each builder returns null when it failed, so the first null branch stops the build
		// before later branches are added.
		if(comm_service_node == null)
		{
			RAS.exit(RASLevel.DEBUG_MAX, false);
			return false; 
		}
		//-- add the communication service node to the connector node
		conn_node.add(comm_service_node);
    
		//-- add the Service tree item. 
		FTToolTipTreeNode service_node = AddBusinessServiceNode(1,
				m_FXConnectorDB.ReadValue(connector, "FT_SERVICE"),
				m_FXConnectorDB.ReadValue(connector, "FT_COMPONENT"),
				m_FXConnectorDB.ReadValue(connector, "FT_ELEMENT"),
				(String)m_FXConnectorDB.desc.get("FT_SERVICE"),
				(String)m_FXConnectorDB.desc.get("FT_COMPONENT"),
				(String)m_FXConnectorDB.desc.get("FT_ELEMENT"),
				conn_node);
    
		if(service_node == null)
		{
			RAS.exit(RASLevel.DEBUG_MAX, false);
			return false; 
		}
    
		//-- add the service node to the connector node
		conn_node.add(service_node);

		//-- add the Client tree item. 
		FTToolTipTreeNode client_node = AddClientNode(m_FXConnectorDB.ReadValue(connector, "FT_CLIENT"),
				(String)m_FXConnectorDB.desc.get("FT_CLIENT"),
				conn_node);
    
		if(client_node == null)
		{
			RAS.exit(RASLevel.DEBUG_MAX, false);
			return false; 
		}
		//-- add the Client node to the connector node
		conn_node.add(client_node);
    
		//-- do the parms here
		DefaultTreeModel model = (DefaultTreeModel)FXTree.getModel();
	
		// The parent here is the root, which holds only the connector just added; each child's
		// string form is used as the connector key for its parameter records.
		for (int i = 0; i < model.getChildCount(parent_node); i++)
		{
			FTToolTipTreeNode child = (FTToolTipTreeNode)model.getChild(parent_node, i);
			AddParms(child, child.toString());
		}
	}
	catch(Exception E)
	{
		System.out.println("FXConnector DB exception: " + E.getMessage());
	    E.printStackTrace();
        RAS.exception(E);
        RAS.exit(RASLevel.DEBUG_MAX, false);
		return false; 
	}
    RAS.exit(RASLevel.DEBUG_MAX, true);
	return true;
}

//**********************************************************************
// method to add a connector node to the fx tree
//
// params: 
// c: the name of the connector
// type: The type of the connector
//
//**********************************************************************

private FTToolTipTreeNode AddConnectorTreeItem(String c, String type)
{  
	// Builds a connector node only when the stored type is exactly "FileToFile"; any other type
	// returns null, and a null type throws inside compareTo, is caught and also returns null.
	FTToolTipTreeNode node = null;
    RAS.entry(RASLevel.DEBUG_MAX, c, type);

	String connector = c;

	try
	{
		if(type.compareTo("FileToFile") == 0)
		{
			FTNodeData conn = new FTNodeData(connector, "F2F_CONNECTOR", 1, 1, "" ,
                                            Messages.getString("LKCIIN0016"));
      
			node = new FTToolTipTreeNode(conn,(String)m_FXConnectorDB.desc.get("F2F_CONNECTOR"));
		}
	}
	catch (Exception E)
	{
		String msg = "File Transfer tree connector exception: " + E.getMessage();
		RAS.exception(E, msg); 
        System.out.println(msg);
		RAS.exit(RASLevel.DEBUG_MAX, null);
		return null;
	}
    RAS.exit(RASLevel.DEBUG_MAX, node);
	return node;
}

//**********************************************************************
// method to add a service node and its component and element nodes
// to the fx tree
//
// params: 
// type: 1 for the service, otherwise the communication service
// name1: the name of the service node
// name2: the name of the component node
// name3: the name of the element node
// desc1 - desc3: the descriptions of these nodes
// conn_node: the connector node that gets the service node
//
//**********************************************************************

private FTToolTipTreeNode AddBusinessServiceNode(int type, String name1, String name2, String name3, String desc1, String desc2, String desc3, 

			   FTToolTipTreeNode conn_node)
{
    // Type 1 builds the SERVICE, COMPONENT and ELEMENT kinds; any other value, such as the 2
    // passed by createNodes, builds the COMM_ kinds. The service node is attached to the connector
    // here, and the caller's own add afterwards leaves it as the connector's last child.
    Object aObj[] = {new Integer(type), name1, name2, name3, desc1, desc2, desc3, conn_node};
    RAS.entry(RASLevel.DEBUG_MAX, aObj);
	FTToolTipTreeNode comm_service_node = null;

	try
	{
		//-- create the tree node for the service
		if (type == 1)
		{
			FTNodeData cs = new FTNodeData(name1, 
				"SERVICE", 
				1, 
				1, 
				"" , 
                Messages.getString("LKCIIN0017"));
      
          	comm_service_node = new FTToolTipTreeNode(cs,desc1);
		}
		else
		{
			FTNodeData cs = new FTNodeData(name1, 
				"COMM_SERVICE", 
				1, 
				1, 
				"" , 
                Messages.getString("LKCIIN0018"));
      
			comm_service_node = new FTToolTipTreeNode(cs,desc1);
		}    
      
		// The service is attached before its children are built, so a failure below still leaves
		// it in the connector while this method returns null.
		conn_node.add(comm_service_node);
    
		//-- create the tree node for the component
		FTNodeData comp = null;
		if (type == 1)
		{
			comp = new FTNodeData(name2, 
				"COMPONENT", 
				1, 
				1, 
				"" , 
                Messages.getString("LKCIIN0019"));
		}
		else 
		{
			comp = new FTNodeData(name2, 
				"COMM_COMPONENT", 
				1, 
				1, 
				"" , 
                Messages.getString("LKCIIN0020"));

		}
		
        
		// The component is added first and the element second; TraverseTreeandGatherData and
		// SetTreeData both read child zero as the component and child one as the element.
		comm_service_node.add(new FTToolTipTreeNode(comp, desc2));
    
		//-- create the tree node for the element
		FTNodeData ele = null;
		if (type == 1)
		{
			ele = new FTNodeData(name3, 
				"ELEMENT", 
				1, 
				1, 
				"" , 
                Messages.getString("LKCIIN0021"));

		}
		else
		{
			ele = new FTNodeData(name3, 
				"COMM_ELEMENT", 
				1, 
				1, 
				"" , 
                Messages.getString("LKCIIN0022"));
		}
		// Element names are taken unchanged from the caller; later renames in SetTreeData rebuild
		// them from the service name.
		comm_service_node.add(new FTToolTipTreeNode(ele, desc3));

	}
	catch(Exception E)
	{
		String msg = "File Transfer tree service exception: " + E.getMessage();
		RAS.exception(E, msg); 
        System.out.println(msg);
		RAS.exit(RASLevel.DEBUG_MAX, null);
		return null;
	}
    RAS.exit(RASLevel.DEBUG_MAX, comm_service_node);
	return comm_service_node;
} 

//**********************************************************************
// method to add a client node to the fx tree
//
// params: 
// name1: the name of the client node
// desc: The description of the client node
// conn_node: the tree node that will have the client node added to it
//**********************************************************************

private FTToolTipTreeNode AddClientNode(String name1, String desc, FTToolTipTreeNode conn_node)
{
    Object aObj[] = {name1, desc, conn_node};
    RAS.entry(RASLevel.DEBUG_MAX, aObj);
	FTToolTipTreeNode client_node = null;
  
	try
	{
		FTNodeData client = new FTNodeData(name1,
			"CONNECTOR_CLIENT",
			1, 
			1,
			"",
            Messages.getString("LKCIIN0023"));

		client_node = new FTToolTipTreeNode(client, desc);
		conn_node.add(client_node);
	}
	catch(Exception E)
	{
		String msg = "File Transfer tree client exception: " + E.getMessage();
		RAS.exception(E, msg); 
        System.out.println(msg);
		RAS.exit(RASLevel.DEBUG_MAX, null);
		return null;
	}
    RAS.exit(RASLevel.DEBUG_MAX, client_node);
	return client_node;
}

//**********************************************************************
// method to add parmeter nodes to the fx tree
//
// params: 
// current_node: the node that will have the parmeter tree added to it
// connector_name: The name of the connector
//**********************************************************************

private FTToolTipTreeNode AddParms(FTToolTipTreeNode current_node, String connector_name)
{
    // Adds a Parameters folder under the given node and one parameter node for each key in
    // ParmKeys that reads back as a well-formed record.
    RAS.entry(RASLevel.DEBUG_MAX, current_node, connector_name);
	FTToolTipTreeNode parms_node = null;
 
	try
	{
		FTNodeData parm = new FTNodeData("Parameters",
				"PARMS",
				1,
				1,
				"", 
                Messages.getString("LKCIIN0024"));

		parms_node = new FTToolTipTreeNode(parm, Messages.getString("LKCIIN0025"));
		current_node.add(parms_node);
    
		//-- next take the Parms associated with the connector type
		String tempStr = null;
		// A read failure for one key is logged and skipped so the other parameters still load; any
		// other exception leaves the loop for the outer catch and returns null.
		for(int k=0; k<m_FXConnectorDB.ParmKeys.length; k++)
		{
			try
			{
				// Stored records look like "name#type#value#min#max#desc", split on either '|' or
				// '#'.
				tempStr = new String(m_FXConnectorDB.ReadValue(connector_name.toString(), m_FXConnectorDB.ParmKeys[k]));
        
				if (tempStr.startsWith("MaxDataMessageSize#")) 
				{
					
					//-- break up the response string into pieces and save it into the variables
					StringTokenizer st = new StringTokenizer(tempStr, "|#");
					String Name = st.nextToken().trim();
					String Type = st.nextToken().trim();
					String Value = st.nextToken().trim();
					String Min = st.nextToken().trim();		
					String Max = st.nextToken().trim();
					String Desc = st.nextToken().trim();
                        
                        // convert to KB
					int valueInt = Integer.parseInt(Value);
					// Bytes are shown in kilobytes using integer division, so 65536 shows as 64
					// and 1000 shows as 0.
					String valueString = Integer.toString( (int)(valueInt/1024) );

					// The rebuilt record uses '|' separators, which AddParmNode splits the same
					// way as '#'.
					String temp = Name + "|" + Type + "|" + valueString + "|" + 
						Min + "|" + Max + "|" + Desc;
                    
					AddParmNode(temp, parms_node);
                
				} else {
                      
                    AddParmNode(m_FXConnectorDB.ReadValue(connector_name, m_FXConnectorDB.ParmKeys[k]), parms_node);
				}
                
			}
			catch(SQLException S)
			{
			    RAS.exception(S);
			}
		}
	}
	catch(Exception E)
	{
		String msg = "File Transfer tree parms exception: " + E.getMessage(); 
		RAS.exception(E, msg); 
        System.out.println(msg);
		RAS.exit(RASLevel.DEBUG_MAX, null);
		return null;
	}
    RAS.exit(RASLevel.DEBUG_MAX, parms_node);
	return parms_node;
}

//**********************************************************************
// method to add a parmeter node to the fx tree
//
// params: 
// parm_string: the raw string of data for the node
// current_node: the node that will have the parmeter node added to it
//
//**********************************************************************

private FTToolTipTreeNode AddParmNode(String parm_string, FTToolTipTreeNode current_node)
{
    RAS.entry(RASLevel.DEBUG_MAX, parm_string, current_node);
	FTNodeData def = null;

	//-- break up the response string into pieces and save it into the variables
	StringTokenizer st = new StringTokenizer(parm_string, "|#");
	
	// Parsing happens before the try, so a record with fewer than six fields throws out of this
	// method and into the caller's handler.
	String Name = st.nextToken().trim();
	String Type = st.nextToken().trim();
	String Value = st.nextToken().trim();
	String Min = st.nextToken().trim();		
	String Max = st.nextToken().trim();
	String Desc = st.nextToken().trim();
  
	// The type is matched by substring in the order CHAR, DIR, UINT, YN; a type matching none of
	// them leaves def null and no node is added, though the folder is still returned.
	try
	{
		//CHAR
		if(Type.lastIndexOf("CHAR") != -1)
		{    
			// Blank or non-numeric limits become 0 through ConvertStringtoInt.
			int tempMin = ConvertStringtoInt(Min);
			int tempMax = ConvertStringtoInt(Max);
			String tempValue =  Name + "=" + Value;
      
			def = new FTNodeDataChar(tempValue, 
				"PARM", 
				1, 
				1, 
				"CHAR", 
				Desc,
				Value,
				Value,
				tempMin,
				tempMax);
		}
		
		//DIR
		else if(Type.lastIndexOf("DIR") != -1)
		{
			int tempMin = ConvertStringtoInt(Min);
			int tempMax = ConvertStringtoInt(Max);
			String tempValue =  Name + "=" + Value;
        
			def = new FTNodeDataChar(tempValue, 
				"PARM", 
				1, 
				1, 
				"DIR", 
				Desc,
				Value,
				Value,
				tempMin,
				tempMax);
		}
		
		//UINT
		else if(Type.lastIndexOf("UINT") != -1)
		{
			// UINT value and limits are parsed as doubles; a non-numeric one throws, is caught
			// below and skips this parameter.
			Double doubleValue = new Double(Value);
			Double doubleMin = new Double(Min);
			Double doubleMax = new Double(Max);
			String tempValue =  Name + "=" + Value;
			def = new FTNodeDataNum(tempValue, 
				"PARM", 
				1, 
				1, 
				"UINT", 
				Desc,
				doubleValue,
				doubleValue,
				doubleMin,
				doubleMax);
		}
		
		//YN
		else if(Type.lastIndexOf("YN") != -1)
		{
			Boolean bYes = new Boolean(true);
			Boolean bNo = new Boolean(false);
			// Any value containing "no" in any letter case is taken as false, for example "No";
			// every other value, such as "Yes", is taken as true.
			String tempValue =  Name + "=" + Value;
			//-- determine boolen value
			if(Value.toLowerCase().lastIndexOf("no") != -1)
			{
				def = new FTNodeDataBool(tempValue, 
					"PARM", 
					1, 
					1, 
					"YN", 
					Desc,
					bNo,
					bNo);
			}
			else
			{	
				def = new FTNodeDataBool(tempValue, 
					"PARM", 
					1, 
					1, 
					"YN", 
					Desc,
					bYes,
					bYes);
			}
		}
  
		// The tooltip text of each parameter node is its description.
		if(def != null)
			current_node.add(new FTToolTipTreeNode(def, Desc));
	}
	catch(Exception E)
	{
		String msg = "File Transfer tree parm exception: " + E.getMessage();
		RAS.exception(E, msg); 
        System.out.println(msg);
		RAS.exit(RASLevel.DEBUG_MAX, null);
		return null;
	}
    RAS.exit(RASLevel.DEBUG_MAX, current_node);
	return current_node;
}

//**********************************************************************
// method to convert the string value to an int, 0 if it is not a number
//
// params: 
// convert: the string to convert
//
//**********************************************************************

private int ConvertStringtoInt(String convert)
{
    //-- no RAS entry and exits here
	int tempInt = 0;
	
	// An empty string and any text that does not parse as an int both give 0, for example "" and
	// "abc" give 0 while "255" gives 255.
	if(convert.length() > 0)
	{
		try 
		{
			tempInt = Integer.parseInt(convert);
		}
		catch (NumberFormatException N)
		{
			tempInt = 0;
		}
	}
	return tempInt;
}

//**********************************************************************
// method to get all the connector names in the tree
//
// params: 
// list: the array that gets the other connector names
// current_name: The name of the node being editted
//
//**********************************************************************

private void GatherConnectorNames(String[] list, String current_name)
{
    RAS.entry(RASLevel.DEBUG_MAX, current_name);
	FTToolTipTreeNode child = null;
	FTToolTipTreeNode parent = null;

	DefaultTreeModel model = (DefaultTreeModel)FXTree.getModel();
	parent = (FTToolTipTreeNode)model.getRoot();

	// k counts only the names kept, so the filled entries sit at the front of the list and the
	// rest stay null; with a single connector being edited nothing is added.
	int k = 0;
	for(int i = 0; i < model.getChildCount(parent); i++)
	{
		child = (FTToolTipTreeNode)model.getChild(parent, i);
		
		if(!child.getUserObject().toString().equalsIgnoreCase(current_name))
		{
			list[k] = new String(child.getUserObject().toString());
			k++;
		}
	}
    RAS.exit(RASLevel.DEBUG_MAX, list);
}

//**********************************************************************
// method to get all business names in the tree
//
// params: 
// node: the node being edited
// data: pointer to the node data
// list: pointer to the name list
// current_name: The name of the node being edited
//**********************************************************************

private void GatherBusinessNames(FTToolTipTreeNode node, FTNodeData data, String[] list, String current_name)
{
    // The connector is found by climbing one level from a service node or two levels from a
    // component or element. Every child of the connector and each of their children is then listed
    // in order, including the edited node and the parameter labels under the Parameters folder.
    RAS.entry(RASLevel.DEBUG_MAX, current_name);
	FTToolTipTreeNode child = null;
	FTToolTipTreeNode parent = null;
	FTToolTipTreeNode grand_child = null;
	FTNodeData parentData = null;
	
	//-- get the parent
	if((data.getNodeType().equalsIgnoreCase("COMM_SERVICE")) || (data.getNodeType().equalsIgnoreCase("SERVICE")))
	{
		parent = (FTToolTipTreeNode)node.getParent();
	}
	else
	{
		parent = (FTToolTipTreeNode)node.getParent().getParent();
	}

	parentData = (FTNodeData)parent.getUserObject();
	
	int k = 0;
	for(int i = 0; i < parent.getChildCount(); i++)
	{
		child = (FTToolTipTreeNode)parent.getChildAt(i);
		
		// With the usual layout of three service-level nodes with two children each, the client
		// and a folder of thirteen parameters, the list holds 4 + 2 + 2 + 13 = 21 names.
		list[k] = new String(((FTNodeData)child.getUserObject()).toString());
		
		k++;
		for(int j = 0; j < child.getChildCount(); j++)
		{
			grand_child = (FTToolTipTreeNode)child.getChildAt(j);
			list[k] = new String(((FTNodeData)grand_child.getUserObject()).toString());
			k++;
		}
	} 
    RAS.exit(RASLevel.DEBUG_MAX, list);  
}

//**********************************************************************
// method to set the data for a node
//
// params: 
// element: the flag that marks which element to set the data for
// data: The data for the node
// parent: the node whose child nodes are renamed
// node: The data of that node
//
//**********************************************************************

private void SetTreeData(int element, String data, FTToolTipTreeNode parent, FTNodeData node)
{
    RAS.entry(RASLevel.DEBUG_MAX, new Integer(element), data);
	FTToolTipTreeNode first_child = null;
	FTToolTipTreeNode middle_child = null;
	FTToolTipTreeNode last_child = null;
	FTToolTipTreeNode sub_child = null;
    
	StringBuffer name = new StringBuffer("");
    
	// Elements 1 and 2 rename the branches under a renamed connector; 11 and 12 rename the
	// component and element under a renamed communication service or service. Any other value
	// changes nothing.
	if((element == 1) ||  (element == 2))
	{
		//-- get the connector line and the folder line
		first_child = (FTToolTipTreeNode)parent.getFirstChild();
		// The connector's children are expected as communication service, service and client in
		// that order, so the third child is the client.
		middle_child = (FTToolTipTreeNode)first_child.getNextSibling();
		last_child = (FTToolTipTreeNode)middle_child.getNextSibling();
    
		if(data.equalsIgnoreCase("FTSample"))
			name.append("FTSample");
		else 
			name.append(data);
    
		// For a connector renamed "Acme", element 1 gives "AcmeCommService", "AcmeCommComponent",
		// "AcmeCommElement" and "AcmeClient", and element 2 gives "AcmeService", "AcmeComponent",
		// "AcmeElement" and sets the client again.
		if(element == 1)
		{
			((FTNodeData)first_child.getUserObject()).setName(name + "CommService");
			sub_child = (FTToolTipTreeNode)first_child.getChildAt(0);
		}
		else
		{
			((FTNodeData)middle_child.getUserObject()).setName(name + "Service");
			sub_child = (FTToolTipTreeNode)middle_child.getChildAt(0);
		}
    
		if(element == 1)
			((FTNodeData)sub_child.getUserObject()).setName(name + "CommComponent");
		else
			((FTNodeData)sub_child.getUserObject()).setName(name + "Component");

		// The element is the next sibling of the component, matching the order
		// AddBusinessServiceNode adds them.
		sub_child = (FTToolTipTreeNode)sub_child.getNextSibling();

		if(element == 1)
			((FTNodeData)sub_child.getUserObject()).setName(name + "CommElement");
		else
			((FTNodeData)sub_child.getUserObject()).setName(name + "Element");
    
		
		((FTNodeData)last_child.getUserObject()).setName(name + "Client");
	}
	
	else if (element == 11) 
	{
	
		// The text before the first "CommService" is the base name, so "AcmeCommService" gives
		// "AcmeCommComponent" and "AcmeCommElement"; a name without that suffix, such as "Foo", is
		// used whole and gives "FooCommComponent".
		int index = data.indexOf("CommService");
		
		if (index == -1) 
			name.append(data);
		else
			name.append(data.substring(0,index));
		
		// An empty new name leaves both children unchanged.
		if (data.length() != 0)		//-- otherwise nothing to change
		{
			//-- get the first child of this node
			first_child = (FTToolTipTreeNode)parent.getChildAt(0);
			
			((FTNodeData)first_child.getUserObject()).setName(name + "CommComponent");
			
			//-- get sibling
			sub_child = (FTToolTipTreeNode)first_child.getNextSibling();
			((FTNodeData)sub_child.getUserObject()).setName(name + "CommElement");
		}
	}
	
	else if (element == 12) 
	{
	
		// The base name ends before the first "Service", so "AcmeService" gives "AcmeComponent"
		// and "AcmeElement", while "AcmeCommService" gives the base "AcmeComm".
		int index = data.indexOf("Service");
		
		if (index == -1) 
			name.append(data);
		else
			name.append(data.substring(0,index));
		
		if (data.length() != 0)		//-- otherwise nothing to change
		{
			//-- get the first child of this node
			first_child = (FTToolTipTreeNode)parent.getChildAt(0);
			
			((FTNodeData)first_child.getUserObject()).setName(name + "Component");
			
			//-- get sibling
			sub_child = (FTToolTipTreeNode)first_child.getNextSibling();
			((FTNodeData)sub_child.getUserObject()).setName(name + "Element");
		}
	} 
    RAS.exit(RASLevel.DEBUG_MAX);  
}

//**********************************************************************
// method to edit a parmeter node 
//
// params: 
// node: the parameter node
// data: pointer to the node data
//**********************************************************************

protected void EditParm(FTToolTipTreeNode node, FTNodeData data)
{
    RAS.entry(RASLevel.DEBUG_MAX);
	String current = data.toString();
	// The label is "name=value"; everything up to and including the first '=' is kept and only the
	// value is replaced. With no '=' the index is -1, so the prefix is empty and the whole label
	// is treated as the value.
	int index = current.indexOf("=");
	String actualValue = current.substring(index + 1).trim();
      
	if(data.getDataType().equalsIgnoreCase("CHAR"))
	{
		try
		{
			// The one-slot array is passed as the dialog's name list and holds only null.
			String[] temp = new String[1];
			InputTextDialog dialog = new InputTextDialog(Messages.getString("KCIIN0034I"),
				actualValue,
				false,
				false,
				temp);
			dialog.setModal(true);
			dialog.setVisible(true);
			if(dialog.IsOK())
			{
				// A cancelled dialog leaves the label and value untouched; on OK the full new
				// "name=value" label is also stored as the node's value.
				data.setName(current.substring(0, index + 1) + dialog.GetText());
				((FTNodeDataChar)data).setValue(data.toString());
			}
		}
		catch (Exception E)
		{
		    RAS.exception(E);
		}
	}
	else if(data.getDataType().equalsIgnoreCase("DIR"))
	{
		try
		{
			InputDirectoryDialog dialog = new InputDirectoryDialog(Messages.getString("KCIIN0035I"));
			dialog.setModal(true);
			dialog.setVisible(true);
			if(dialog.IsOK())
			{
				data.setName(current.substring(0, index + 1) + dialog.GetText());
				((FTNodeDataChar)data).setValue(data.toString());
			}
		}
		catch (Exception E)
		{
		    RAS.exception(E);
		}
	}
	else if(data.getDataType().equalsIgnoreCase("YN"))
	{
		// Yes/no parameters flip without a dialog: "No" in any case becomes "Yes", and any other
		// value becomes "No".
		if(actualValue.equalsIgnoreCase("No"))
		{
			data.setName(current.substring(0, index + 1) + "Yes");
			((FTNodeDataBool)data).setValue(new Boolean(true));
		}
		else
		{
			data.setName(current.substring(0, index + 1) + "No");
			((FTNodeDataBool)data).setValue(new Boolean(false));
		}
	}
	else if (data.getDataType().equalsIgnoreCase("UINT"))
	{
		try
		{
			// The dialog takes int limits, so fractional limits or values are truncated before
			// being shown.
			Double min = new Double(((FTNodeDataNum)data).getMin());
			Double max = new Double(((FTNodeDataNum)data).getMax());
			Double value = new Double(((FTNodeDataNum)data).getValue());
			InputUINTDialog dialog = new InputUINTDialog(Messages.getString("KCIIN0036I"), 
					min.intValue(), 
					max.intValue(), 
					value.intValue());
			dialog.setModal(true);
			dialog.setVisible(true);
			if(dialog.IsOK())
			{
				data.setName(current.substring(0, index + 1) + dialog.GetNumAsString());
				((FTNodeDataNum)data).setValue(dialog.GetNum());
			}
		
		}
		catch (Exception E)
		{
		    RAS.exception(E);
		}
	}
    RAS.exit(RASLevel.DEBUG_MAX);
}

//**********************************************************************
// method to edit the Client Name 
//
// params: 
// node: the client node
// data: pointer to the node data
//**********************************************************************
protected void EditConnectorClientName(FTToolTipTreeNode node, FTNodeData data) 
{
    RAS.entry(RASLevel.DEBUG_MAX);
	
	// The current client name is offered as the starting text; a cancelled dialog keeps it.
	String current = data.toString();
	try
	{
		String[] temp = new String[1];
		InputTextDialog dialog = new InputTextDialog(Messages.getString("KCIIN0037I"),
			current, 
			false, 
			false, 
			temp);
		dialog.setModal(true);
		dialog.setVisible(true);
		if(dialog.IsOK())
		{
			data.setName(dialog.GetText());
		}
	}
	catch (Exception E)
	{
	    RAS.exception(E);
	}
    RAS.exit(RASLevel.DEBUG_MAX);
}

//**********************************************************************
// method to edit a connector or service node 
//
// params: 
// node: the node being edited
// data: pointer to the node data
//**********************************************************************

protected void EditBusinessParm(FTToolTipTreeNode node, FTNodeData data)
{
    RAS.entry(RASLevel.DEBUG_MAX);
	// The name list has a hundred slots; the gather methods fill from the front and leave the rest
	// null before it is handed to the dialog.
	String[] list = new String[100];
	String current = data.toString();
   
	// The connector node is listed against the other connectors under the root, and the client is
	// sent to its own editor without building a list.
	if(data.getNodeType().equalsIgnoreCase("F2F_CONNECTOR"))
		GatherConnectorNames(list, current);
	else if (data.getNodeType().equalsIgnoreCase("CONNECTOR_CLIENT")) 
	{
		EditConnectorClientName(node, data);
		RAS.exit(RASLevel.DEBUG_MAX);
		return;
	}
	else
		GatherBusinessNames(node, data, list, current);

	try
	{
		String message = null;
    
		// The prompt follows the node type; ELEMENT and any other type not named get the last
		// message.
		if(data.getNodeType().equalsIgnoreCase("F2F_CONNECTOR"))
			message = Messages.getString("KCIIN0038I");
		else if(data.getNodeType().equalsIgnoreCase("COMM_SERVICE"))
			message = Messages.getString("KCIIN0039I");
		else if(data.getNodeType().equalsIgnoreCase("COMM_COMPONENT"))
			message = Messages.getString("KCIIN0040I");
		else if(data.getNodeType().equalsIgnoreCase("COMM_ELEMENT"))
			message = Messages.getString("KCIIN0041I");
		else if(data.getNodeType().equalsIgnoreCase("SERVICE"))
			message = Messages.getString("KCIIN0042I");
		else if(data.getNodeType().equalsIgnoreCase("COMPONENT"))
			message = Messages.getString("KCIIN0043I");
		else
			message = Messages.getString("KCIIN0044I");

		InputTextDialog dialog = new InputTextDialog(message,
				current,
				false,
				false,
				list);
		dialog.setModal(true);
		dialog.setVisible(true);
		if(dialog.IsOK())
		{
			// On OK the node is renamed first, then the names under it are rebuilt from the new
			// text.
			data.setName(dialog.GetText());

			//-- special condition for the connector nodes
			if(data.getNodeType().equalsIgnoreCase("F2F_CONNECTOR"))
			{
				// A connector rename runs both passes so both service branches and the client
				// follow the new name.
				SetTreeData(1, dialog.GetText(), node, data);
				SetTreeData(2, dialog.GetText(), node, data);
			}
			else if(data.getNodeType().equalsIgnoreCase("COMM_SERVICE"))
				SetTreeData(11, dialog.GetText(), node, data);
			else if(data.getNodeType().equalsIgnoreCase("SERVICE"))
				SetTreeData(12, dialog.GetText(), node, data);
		}
	}
	catch (Exception E)
	{
		RAS.exception(E); 
	}
    RAS.exit(RASLevel.DEBUG_MAX);      
}

//**********************************************************************
// method to set a parameter nodes default value
//
// params: 
// node: the parameter node
// data: pointer to the node data
//**********************************************************************

protected void OnParmDefault(FTToolTipTreeNode node, FTNodeData data)
{

    RAS.entry(RASLevel.DEBUG_MAX);
	// Works like EditParm but takes the new value from the node's stored default instead of a
	// dialog; types other than CHAR, DIR, YN and UINT are left alone.
	String current = data.toString();
	int index = current.indexOf("=");
  
	if(data.getDataType().equalsIgnoreCase("CHAR"))
	{
		data.setName(current.substring(0, index + 1) + ((FTNodeDataChar)data).getDefault());
		((FTNodeDataChar)data).setValue(data.toString());
	}
	else if(data.getDataType().equalsIgnoreCase("DIR"))
	{
		data.setName(current.substring(0, index + 1) + ((FTNodeDataChar)data).getDefault());
		((FTNodeDataChar)data).setValue(data.toString());
	}
	else if(data.getDataType().equalsIgnoreCase("YN"))
	{
		// The stored default decides the label: true shows "Yes", false shows "No".
		if(((FTNodeDataBool)data).getDefault() == true)
		{
			data.setName(current.substring(0, index + 1) + "Yes");
			((FTNodeDataBool)data).setValue(new Boolean(true));
		}
		else
		{
			data.setName(current.substring(0, index + 1) + "No");
			((FTNodeDataBool)data).setValue(new Boolean(false));
		}
	}
	else if (data.getDataType().equalsIgnoreCase("UINT"))
	{
		// The default is cut to an int for the label, so a default of 4096.0 shows as "4096" while
		// the node keeps the unrounded default.
		Integer value = new Integer((int)((FTNodeDataNum)data).getDefault());
		data.setName(current.substring(0, index + 1) + value.toString());
		((FTNodeDataNum)data).setValue(((FTNodeDataNum)data).getDefault());
	}
    RAS.exit(RASLevel.DEBUG_MAX);
}

//**********************************************************************
// FXConfigPanel_BuildTree
//
// method to get the top node of the tree and call the methods at the next level
// down to get all of the connectors in the table. 
//
//**********************************************************************
public boolean FXConfigPanel_BuildTree(String connector)
{
    RAS.entry(RASLevel.DEBUG_MAX);
	// The database helper is taken from the frame here, so this must run before Apply and before
	// any tree is built.
	m_FXConnectorDB = m_rcf.m_FXConnectorDB;

	FTToolTipTreeNode root_node = null;

	DefaultTreeModel model = null;
	try
	{
		//-- add the Root tree item. 
		FTNodeData root = new FTNodeData("File Transfer Connectors", "ROOT", 1, 1, "", "");
		// The root's label text is "File Transfer Connectors"; its type ROOT is what the mouse
		// handler uses to skip popups and edits on it.
		root_node = new FTToolTipTreeNode(root, Messages.getString("LKCIIN0026"));
			
		//-- stop if the connector nodes could not be built
		if (!createNodes(root_node, connector))
		{
			// A failed build clears the tree's model, leaving the view empty instead of showing a
			// half-built tree.
			FXTree.setModel(null);
			RAS.exit(RASLevel.DEBUG_MAX, false);
			return false;
		}
	  
		model = new DefaultTreeModel(root_node);
	}
	catch(Exception E)
	{
 	    RAS.exception(E);
		RAS.exit(RASLevel.DEBUG_MAX, false);
		return false; 
	}
	// The model is installed only after every branch was built, so the view never shows a partial
	// connector.
	FXTree.setModel(model);
	
	// Restrict to object selection 
	FXTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
	
	// Rows are counted after each expansion, so the order matters: root, then connector, then the
	// communication service at row 2, which pushes the service to row 5, which pushes the
	// Parameters folder to row 9.
	FXTree.expandRow(0);
	FXTree.expandRow(1);
	FXTree.expandRow(2);
	FXTree.expandRow(5);
	FXTree.expandRow(9);

	// A non-null tooltip text registers the tree with Swing's tooltip manager so node tooltips can
	// show; the empty string adds no fixed text of its own.
	FXTree.setToolTipText("");
	
	RAS.exit(RASLevel.DEBUG_MAX, true);
	return true;  
}

}
