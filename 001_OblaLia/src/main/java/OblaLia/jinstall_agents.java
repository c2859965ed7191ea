/*
 * Shows a fixed-layout Swing window that lists, for each operating system found on the install
 * media, the products that can be installed, and then installs, configures and sets permissions
 * for the ticked ones. The constructor reads the media through cp (fix packs when JFrame1.Maint is
 * set, otherwise products), builds one check-box pane per combo-box entry, prepares ci for the
 * install home and may install prerequisites. Ticking boxes recomputes the needed disk space in
 * CalcDiskSpace. The Install button starts the long install handler, which the static Processing
 * flag guards. Shared state sits in static JFrame1 fields, and dialogs return yes or no through
 * JFrame1.Answer.
 */
package OblaLia;

import Exceptions.ITMException;
import Exceptions.ProductNotInstalled;

import com.candle.StringComboBoxModel;
import com.ibm.icu.text.MessageFormat;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.process.ProcessRunner;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

/**
 ** Producing a product installation menu
 **/
public class jinstall_agents extends JFrame implements Constants
{
	private static final long serialVersionUID = 6719627673392480870L;
	/**
	 * Set once by the constructor from the install mode and from the product codes on the chosen
	 * OS entry, with "eBP" mapped to "rq". After all packages are in, the install handler reads
	 * "MsgEdit" and "rq" to pick which post-install configuration runs.
	 */
	String InstallType = "Other";
  /**
   * Points at the most recently constructed frame and is assigned as the constructor's first step.
   * The static WriteMessage and setVisible repaint through it, so WriteMessage can only be called
   * once some frame of this class exists.
   */
  public static jinstall_agents install_agents1 = null;
  /**
   * Description of the OS whose product pane is in the viewport. It starts as JFrame1.ArchDesc and
   * then follows the combo-box selection. It also decides which row a preselected subset ticks and
   * which row Select all fills.
   */
  String CurrentOSDesc = null;
  /**
   * Separator used to cut a package or prerequisite entry down to its name in the bx prerequisite
   * check; only the part before its first occurrence is kept.
   */
  char fldSep = '|';
  /**
   * Index of the shown pane in OSList, JCheckBoxProd and JTextPane2. The constructor searches the
   * sorted list for ArchDesc and falls back to 0 when no entry matches.
   */
  int CurrentOSNum = 0;
  /**
   * Product data keyed by package name up to its first dot; each value is a Vector read through
   * ci's version-file getters. It is refreshed from cp.getProdInfo() before ci is created and
   * again when an install starts, and it is passed to ci and RunTimeChecks.
   */
  Hashtable prodInfo = new Hashtable();
  /**
   * Sorted OS descriptions shown in the combo box. Row k of JCheckBoxProd and pane k of JTextPane2
   * belong to OSList[k], and the selection handlers map a description back to k by string
   * equality.
   */
  String[] OSList;
  /**
   * Media reader shared by every frame of this class: CandleFixPacks in maintenance mode,
   * otherwise CandleProducts. Its kind decides what the product lists and package names contain
   * for the rest of the run.
   */
  static CandleProducts cp;
  /**
   * Installer for the home, created only after the panes exist. In maintenance mode it is a
   * CandleInstallFixPacks, and the constructor then skips the prerequisite offer.
   */
  static CandleInstall ci;
  /**
   * One row of check boxes per OSList entry, holding that OS's products in the sorted order of
   * their labels. The label text is the description later passed to cp.getPkgToInstall and
   * cp.getPCFromDesc.
   */
  JCheckBox[][] JCheckBoxProd = null;
  JTextPane[] JTextPane2 = null;
  /**
   * Stays false until the constructor has placed the first pane in the viewport. While it is false
   * the item handler does nothing, so events raised while the combo model is being filled cannot
   * reach panes that do not exist yet.
   */
  boolean   pane_set = false;
  /**
   * Set by CalcDiskSpace when the required kilobytes exceed the available ones, and cleared on its
   * next run. While it is true, the install handler shows an error and stops before doing any
   * work.
   */
  boolean   NotEnoughSpace = false;
  /**
   * Tracks whether the Install button is enabled. The install handler returns at once while it is
   * false, so a release on a disabled button starts nothing.
   */
  boolean   InstallOn = false;
  String    iType = "";
  /**
   * Screen position and character size, worked out by the constructor from the frame bounds. The
   * install handler passes them to canxterm.sh setperm near the end.
   */
  static int xloc = 0, yloc = 0, charw = 0, charh = 0;
  /**
   * Static Roma flags. The install loop sets RomaObjectAccess, RomaWorkFlow, RomaFileTransfer and
   * FIXConnector when a bo, wf, fx or fi package installs, and the rq post-install uses them to
   * choose which configuration frame opens. Of these, only RomaFileTransfer is cleared again, when
   * eBPToolkit is chosen.
   */
  static boolean RomaObjectAccess = false;
  public static boolean RomaWorkFlow = false;
  public static boolean RomaFileTransfer = false;
  public static boolean eBPToolkit = false;
  static boolean FIXConnector = false;
  /**
   * Install choices from Utilities.ShoInstallChoices. When this is not null, every product list is
   * narrowed to it, the selection widgets are hidden, the current OS row starts ticked and the
   * constructor starts the install itself. A value containing <quit> ends the process.
   */
  public static String subSet = null;
  /**
   * Frame for the fx configuration; the eBP toolkit path creates it next to the xc frame but does
   * not show it.
   */
  public static RomaConfigFrame RCF = null;
  /**
   * Static guard that stops a second install from starting while one runs. The handler sets it
   * after its early checks and resets it on its return paths.
   */
  static boolean Processing = false;
  String pathSep = System.getProperty("file.separator");
  /**
   * Product list of the last OS row scanned by the install handler; the MQSecureConfig
   * post-install receives it.
   */
  static Vector selectedProds = null;
/**
 * Argument array reused by the MessageFormat calls that fill labels and titles; each use replaces
 * it before formatting.
 */
private Object[] mfObjects;
	
  /**
   * Builds the window, reads the media and prepares the installer. When the media holds no
   * packages or the home cannot be initialised, ErrRet shows an error, hides this frame and brings
   * CIC back, and construction stops early with the frame hidden.
   */
  public jinstall_agents() 
  {
    RAS.entry(RASLevel.DEBUG_MID);
	// Assigned first so that the static helpers, WriteMessage among them, can reach this frame
	// while the constructor is still running.
	install_agents1 = this;
    
    // First title, chosen by an install-mode flag; after the prerequisite step it is replaced by
    // one that carries the host and architecture.
    if(JFrame1.TivoliInstall)
    {
      this.setTitle(Messages.getString("LKCIIN0804"));
    }
    else
    {
      this.setTitle(Messages.getString("LKCIIN0805"));
    }
	// Null layout: every component below is placed with absolute setBounds values, and addNotify
	// later grows the frame to fit the window decorations around them.
	getContentPane().setLayout(null);
	getContentPane().setBackground(new Color(204,204,204));
	setSize(618,504);
	// Kept hidden while the media is read; the frame is shown only after ci.initCandleHome
	// succeeds.
	setVisible(false);
	setResizable(false);
	JPanel1.setBorder(bevelBorder4);
	JPanel1.setLayout(null);
	JPanel1.setBounds(12,12,408,312);
	getContentPane().add(JPanel1);
    JOSComboBoxInstallAgents.setModel(stringComboBoxModel1);
	JOSComboBoxInstallAgents.setBorder(bevelBorder2);
	JOSComboBoxInstallAgents.setDoubleBuffered(true);
	JOSComboBoxInstallAgents.setFont(new Font("Dialog", Font.PLAIN, 12));
	JOSComboBoxInstallAgents.setBounds(14,56,280,28);
	JPanel1.add(JOSComboBoxInstallAgents);
	JLabel1.setHorizontalTextPosition(SwingConstants.LEFT);
	JLabel1.setText(Messages.getString("LKCIIN0806"));
	JPanel1.add(JLabel1);
	JLabel1.setBounds(4,-2,400,60);
	JScrollPane2.setBounds(14,86,380,180);
	JPanel1.add(JScrollPane2);
	// Select all, Clear, Help and Install carry action commands that nothing here reads. SymMouse
	// dispatches their releases by comparing the event source.
	JSelectAll.setHorizontalTextPosition(SwingConstants.CENTER);
	JSelectAll.setText(Messages.getString("LKCIIN0807"));
	JSelectAll.setActionCommand("Help");
	JSelectAll.setBorder(bevelBorder4);
	JSelectAll.setFont(new Font("Dialog", Font.PLAIN, 12));
	JSelectAll.setBounds(67,276,160,24);
	JPanel1.add(JSelectAll);
	JClear.setHorizontalTextPosition(SwingConstants.CENTER);
	JClear.setText(Messages.getString("LKCIIN0808"));
	JClear.setActionCommand("Help");
	JClear.setBorder(bevelBorder4);
	JClear.setFont(new Font("Dialog", Font.PLAIN, 12));
	JClear.setBounds(234,276,160,24);
	JPanel1.add(JClear);
	JInstallButtonInstallAgents.setHorizontalTextPosition(SwingConstants.CENTER);
	JInstallButtonInstallAgents.setText(Messages.getString("LKCIIN0809"));
	JInstallButtonInstallAgents.setActionCommand("Remove");
	JInstallButtonInstallAgents.setSelected(true);
	JInstallButtonInstallAgents.setBorder(bevelBorder4);
	JInstallButtonInstallAgents.setFont(new Font("Dialog", Font.BOLD, 12));
	JInstallButtonInstallAgents.setBounds(448,12,140,24);
	getContentPane().add(JInstallButtonInstallAgents);
	JHelpButtonInstallAgents.setHorizontalTextPosition(SwingConstants.CENTER);
	JHelpButtonInstallAgents.setText(Messages.getString("LKCIIN0810"));
	JHelpButtonInstallAgents.setActionCommand("Help");
	JHelpButtonInstallAgents.setBorder(bevelBorder4);
	JHelpButtonInstallAgents.setToolTipText(Messages.getString("LKCIIN0811"));
	JHelpButtonInstallAgents.setFont(new Font("Dialog", Font.PLAIN, 12));
	JHelpButtonInstallAgents.setBounds(448,48,60,24);
	JCancelButtonInstallAgents.setHorizontalTextPosition(SwingConstants.CENTER);
	JCancelButtonInstallAgents.setText(Messages.getString("LKCIIN0812"));
	JCancelButtonInstallAgents.setActionCommand("Cancel");
	JCancelButtonInstallAgents.setBorder(bevelBorder4);
	JCancelButtonInstallAgents.setToolTipText(Messages.getString("LKCIIN0813"));
	JCancelButtonInstallAgents.setFont(new Font("Dialog", Font.PLAIN, 12));
	JCancelButtonInstallAgents.setBounds(448,108,140,24);
	getContentPane().add(JCancelButtonInstallAgents);
	JScrollPane3.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	JScrollPane3.setOpaque(true);
	JScrollPane3.setBounds(12,355,575,100);
	getContentPane().add(JScrollPane3);
	JMessageArea.setSelectionColor(new Color(204,204,255));
	JMessageArea.setSelectedTextColor(Color.black);
	JMessageArea.setCaretColor(Color.black);
	JMessageArea.setBorder(bevelBorder3);
	JMessageArea.setDisabledTextColor(new Color(153,153,153));
	JMessageArea.setForeground(new Color(102,102,153));
	JMessageArea.setFont(new Font("Dialog", Font.PLAIN, 12));
	// The message area sits in the shared static scroll pane. WriteMessage and setVisible scroll
	// it to its maximum after each change.
	JScrollPane3.getViewport().add(JMessageArea);
	JLabel3.setHorizontalAlignment(SwingConstants.CENTER);
	JLabel3.setVerticalAlignment(SwingConstants.TOP);
	JLabel3.setText(Messages.getString("LKCIIN0814"));
	JLabel3.setBorder(etchedBorder2);
	JLabel3.setBackground(new Color(204,204,204));
	JLabel3.setFont(new Font("Dialog", Font.PLAIN, 12));
	JLabel3.setBounds(12,335,250,20);
	getContentPane().add(JLabel3);
	JPanel2.setBorder(etchedBorder2);
	JPanel2.setLayout(null);
	JPanel2.setBackground(new Color(232,232,232));
	JPanel2.setBounds(448,156,140,168);
	JLabel2.setHorizontalTextPosition(SwingConstants.CENTER);
	JLabel2.setHorizontalAlignment(SwingConstants.CENTER);
	JLabel2.setText(Messages.getString("LKCIIN0815"));
	JPanel2.add(JLabel2);
	JLabel2.setFont(new Font("Dialog", Font.BOLD, 12));
	JLabel2.setBounds(0,40,140,15);
	getContentPane().add(JPanel2);
	JDiskAvail.setHorizontalTextPosition(SwingConstants.CENTER);
	JDiskAvail.setHorizontalAlignment(SwingConstants.CENTER);
    // Both disk labels start at 0 kilobytes. setVisible(true) and CalcDiskSpace later put in the
    // real figures.
    mfObjects = new Object[]{new Integer(0)};
	JDiskAvail.setText(MessageFormat.format(Messages.getString("LKCIIN0816"), mfObjects));
	JDiskAvail.setFont(new Font("Dialog", Font.BOLD, 11));
	JDiskAvail.setBounds(0,56,140,25);
	JPanel2.add(JDiskAvail);
	JLabel5.setHorizontalTextPosition(SwingConstants.CENTER);
	JLabel5.setHorizontalAlignment(SwingConstants.CENTER);
	JLabel5.setText(Messages.getString("LKCIIN0817"));
	JLabel5.setFont(new Font("Dialog", Font.BOLD, 12));
	JLabel5.setBounds(0,104,140,15);
	JPanel2.add(JLabel5);
	JDiskReq.setHorizontalTextPosition(SwingConstants.CENTER);
	JDiskReq.setHorizontalAlignment(SwingConstants.CENTER);
    mfObjects = new Object[]{new Integer(0)};
	JDiskReq.setText(MessageFormat.format(Messages.getString("LKCIIN0818"), mfObjects));
	JDiskReq.setFont(new Font("Dialog", Font.BOLD, 11));
	JDiskReq.setBounds(0,130,140,25);
	JPanel2.add(JDiskReq);
	JPanel3.setBorder(etchedBorder2);
	JPanel3.setLayout(null);
	JPanel3.setBackground(new Color(188,188,188));
	JPanel3.setBounds(0,0,140,25);
	JPanel2.add(JPanel3);
	JLabel4.setHorizontalTextPosition(SwingConstants.CENTER);
	JLabel4.setHorizontalAlignment(SwingConstants.CENTER);
	JLabel4.setText(Messages.getString("LKCIIN0819"));
	JLabel4.setBounds(0,0,140,25);
	JPanel3.add(JLabel4);
	JLabel6.setHorizontalTextPosition(SwingConstants.CENTER);
	JLabel6.setHorizontalAlignment(SwingConstants.CENTER);
	JLabel6.setText(Messages.getString("LKCIIN0820"));
	JLabel6.setFont(new Font("Dialog", Font.BOLD, 12));
	JLabel6.setBounds(0,115,140,25);
	JPanel2.add(JLabel6);
	// One mouse listener serves every button, the combo box and the product scroll pane; SymMouse
	// picks the handler by event source.
	SymMouse aSymMouse = new SymMouse();
	JCancelButtonInstallAgents.addMouseListener(aSymMouse);
	JHelpButtonInstallAgents.addMouseListener(aSymMouse);
	JOSComboBoxInstallAgents.addMouseListener(aSymMouse);
	SymItem lSymItem = new SymItem();
	// Combo-box selection changes go through SymItem to the handler that swaps panes.
	JOSComboBoxInstallAgents.addItemListener(lSymItem);
	JInstallButtonInstallAgents.addMouseListener(aSymMouse);
    // Closing the window does the same as Cancel.
    this.addWindowListener(new SymWindow());
	JSelectAll.addMouseListener(aSymMouse);
	JClear.addMouseListener(aSymMouse);
	JScrollPane2.addMouseListener(aSymMouse);
	// Shared by every product check box built below; each tick or untick runs ProductSelected.
	SymAction lSymAction = new SymAction();
    // Maintenance mode reads fix packs instead of products and uses its own titles. The cp
    // subclass chosen here decides what getListOfProducts and getPkgToInstall return for the rest
    // of the run.
    if(JFrame1.Maint)
    {
	  iType = "fix";
      if(JFrame1.TivoliInstall)
      {
        this.setTitle(Messages.getString("LKCIIN0821"));
      }
      else
      {
        this.setTitle(Messages.getString("LKCIIN0822"));
      }
      cp = new CandleFixPacks(JFrame1.CandleHome, JFrame1.CDPath);
    }
	else
    {
	  iType = "prod";
	  cp = new CandleProducts(JFrame1.CandleHome, JFrame1.CDPath);
    }
    // JFrame1.Answer carries yes or no back from dialogs. It is set to true here so that an answer
    // left by an earlier dialog does not steer the checks that follow.
    JFrame1.Answer = true;
    cp.UsingGUI = true;
    // The result is not used here; the install handler calls this again and tests the result for
    // 0.
    CandleProducts.CD_type(prodInfo);
    
 	// Without packages on the media there is nothing to list. CurrentOSDesc is cleared, ErrRet
 	// hides this frame and shows CIC again, and construction returns before any pane exists.
 	if(!cp.arePkgsAvail())
	{
      System.out.println(Messages.getString("KCIIN0733E"));
	  CurrentOSDesc = null;
      ErrRet(Messages.getString("LKCIIN0823"),Messages.getString("KCIIN0734E"));
      RAS.exit(RASLevel.DEBUG_MID);
      return;
    }
    RAS.traceText(RASLevel.DEBUG_MID, "Product packages are available in "+JFrame1.CDPath);
    
	Vector vOSList = cp.getListOfOpSys(JFrame1.CDPath);
    String[] tempOSList = new String[vOSList.size()];

    CurrentOSDesc = JFrame1.ArchDesc;
    
    // Management-server and install-support entries get a shared leading label. For example, "MVS"
    // becomes "_CMS support for products running on MVS" and "TMS" becomes "_Install support data
    // for TMS"; all other entries keep their text.
    for(int i = 0; i < vOSList.size(); i++) 
    {
      tempOSList[i] = (String)vOSList.elementAt(i);
      if(tempOSList[i].equals("UNIX")  ||
         tempOSList[i].equals("MVS")   ||
         tempOSList[i].equals("WINNT") ||
         tempOSList[i].equals("OS2")   ||
         tempOSList[i].equals("OS/400")  )
      {
        tempOSList[i] = "_CMS support for products running on "+tempOSList[i];
      }
      else if(tempOSList[i].equals("TMS"))
      {
        tempOSList[i] = "_Install support data for "+tempOSList[i];
      }
    }
    // The list is sorted before CurrentOSNum is searched, so every index used afterwards refers to
    // the sorted order.
    OSList = SortUtil.SortIt(tempOSList);
    
    for(int i = 0; i < OSList.length; i++) 
    {
      RAS.traceText(RASLevel.DEBUG_MID, " OSList = "+OSList[i]);
    }

    // A value of -1 means the local architecture description is not in the list.
    CurrentOSNum = -1;
    for(int k = 0; k < OSList.length; k++)
    {
      if(OSList[k].equals(CurrentOSDesc))
      {
        CurrentOSNum = k;
        break;
      }
    }
    // A Roma install cannot go on without packages for the local OS, so an error dialog appears
    // and the process ends with -1.
    if(JFrame1.RomaInstall && CurrentOSNum < 0)
    {
        JOptionPane.showMessageDialog(
          null,
          utilities.TextBoxFormat.format(Messages.getString("KCIIN0735E"),65,1),
          Messages.getString("LKCIIN0824"),
          JOptionPane.ERROR_MESSAGE);
      System.out.println("");
      System.out.println(Messages.getString("KCIIN0736E"));
      RAS.exit(RASLevel.DEBUG_MIN,"exiting by System.exit(-1)");
      System.exit(-1);
    }
    
    // Other installs fall back to the first pane.
    if(CurrentOSNum < 0) CurrentOSNum = 0;
    stringComboBoxModel1.setItems(OSList);
    RAS.traceText(RASLevel.DEBUG_MID, "CurrentOSDesc = "+CurrentOSDesc);
    stringComboBoxModel1.setSelectedItem(CurrentOSDesc);
    // The pane loop below fills one row per OS, even for an OS with no products.
    JCheckBoxProd = new JCheckBox[OSList.length][];
    JTextPane2 = new JTextPane[OSList.length];
    // Finds the first OS entry that has at least one product outside bo, fi, fx, md and wf,
    // derives InstallType from it and asks for install choices. The break after that entry means
    // later entries are never consulted, and if no entry qualifies, subSet stays null.
    for(int j = 0; j < OSList.length; j++)
    {
      Vector CheckboxProds = cp.getListOfProducts(JFrame1.CDPath,OSList[j]);

      int ELprodsCnt = 0, nonELprodsCnt = 0;

      for(int i = 0; i < CheckboxProds.size(); i++)
      {
        String Proddesc = (String)CheckboxProds.elementAt(i);
        String PC = cp.getPCFromDesc(Proddesc);
        if(PC.equals("bo") || PC.equals("fi") || PC.equals("fx") || PC.equals("md") || PC.equals("wf"))
        {
            ELprodsCnt = ELprodsCnt+1;
        }
        else
        {
        	nonELprodsCnt = nonELprodsCnt+1;
        }
     }

      // skip OS lists holding no products other than bo, fi, fx, md or wf
      if(nonELprodsCnt <= 0)
      {
          continue;
      }

	  // The mode flags give the default. A product code rq or xy on this entry overrides it, with
	  // the last such product in list order winning, and "eBP" is then turned into "rq".
	  if(JFrame1.RomaInstall)
	  {
        InstallType = "eBP";
	  }
	  else if(JFrame1.MQInstall)
	  {
		InstallType = "MQSecure";
	  }
	  else
	  {
        InstallType = "CCC";
	  }
	  
      for(int i = 0; i < CheckboxProds.size(); i++)
      {
        String Proddesc = (String)CheckboxProds.elementAt(i);
        String PC = cp.getPCFromDesc(Proddesc);
        if(PC.equals("rq"))
        {
          InstallType = "rq";
        }
        else if(PC.equals("xy"))
        {
          InstallType = "MsgEdit";
        }
      }
      if(InstallType.equals("eBP"))
      {
        InstallType = "rq";
      }
      
      try
      {
        // A reply containing <quit> ends the process. An IOException is only logged and leaves
        // subSet null, so the full product lists are shown.
        subSet = Utilities.ShoInstallChoices(true,JFrame1.CandleHome,InstallType);
        if(subSet != null)
        {
          if(subSet.indexOf("<quit>") >= 0)
          {
            System.exit(-1);
          }
        }
	  }
	  catch(java.io.IOException ex2)
	  {
        RAS.exception(ex2, "Error - Problem getting install menu choices");
        System.out.println(Messages.getString("KCIIN0737E"));
	  }
      break;
    }
    
    // create a text pane of product check boxes for each os
    for(int k = 0; k < OSList.length; k++)
    {
        // Each OS gets its own pane. The viewport swaps whole panes when the combo selection
        // changes, so ticks on other OS rows survive the switch.
        JTextPane2[k] = new JTextPane();
        Vector prods = null; 
        // With a subset, the lists are narrowed and the controls for choosing products are hidden,
        // because the subset decides what installs.
        if(subSet != null)
        {
          prods = cp.getListOfProducts(JFrame1.CDPath,OSList[k],subSet);
          this.JScrollPane2.setVisible(false);
          this.JLabel1.setVisible(false);
          this.JSelectAll.setVisible(false);
          this.JClear.setVisible(false);
        }
        else
        {
          prods = cp.getListOfProducts(JFrame1.CDPath,OSList[k]);
        }
        String tempProdList[] = new String[prods.size()];
        JCheckBoxProd[k] = new JCheckBox[prods.size()];

        for(int j = 0; j < prods.size(); j++) 
        {
            tempProdList[j] = (String)prods.elementAt(j);
        }
	    // Labels are sorted apart from prods, so box j shows SProdList[j], not the j-th entry of
	    // prods. Later code finds packages by label text, not by box position.
	    String[] SProdList = SortUtil.SortIt(tempProdList);
        for(int j = 0; j < prods.size(); j++) 
        {
	      JCheckBoxProd[k][j] = new JCheckBox();
	      JCheckBoxProd[k][j].setText(SProdList[j]);
	      JCheckBoxProd[k][j].setActionCommand("jcheckBox");
	      // Boxes sit in absolute 20-pixel rows. The preferred height set after the loop, rows
	      // times 20 plus 3, lets the scroll pane size its scrollbar; for example, 12 products
	      // give 243 pixels.
	      JCheckBoxProd[k][j].setBounds(15,j*20,455,20);
	      JCheckBoxProd[k][j].setFont(new Font("Dialog", Font.PLAIN, 12));
	      JCheckBoxProd[k][j].setBackground(Color.white);
          JCheckBoxProd[k][j].addActionListener(lSymAction);
          // With a subset, only the row of the current OS starts ticked.
          if(this.subSet != null)
          {
            if(OSList[k].equals(CurrentOSDesc))
            {
              JCheckBoxProd[k][j].setSelected(true);
            }
          }
          JTextPane2[k].add(JCheckBoxProd[k][j]);
        }
        JTextPane2[k].setPreferredSize(new Dimension(377,(prods.size()*20) + 3)); 
    }
    // The first pane shown is the local OS pane, or pane 0 when nothing matched.
    JScrollPane2.getViewport().add(JTextPane2[CurrentOSNum]);
    pane_set = true;
    stringComboBoxModel1.setSelectedItem(CurrentOSDesc);
    JTextPane2[CurrentOSNum].revalidate();
    // Painting the viewport through its Graphics forces an immediate redraw instead of waiting for
    // the event queue.
    Graphics g = null;
    g = this.JScrollPane2.getViewport().getGraphics();
    this.JScrollPane2.getViewport().paint(g);
    JTextPane2[CurrentOSNum].revalidate();
    this.requestFocus();
    // The available-space label now shows JFrame1.DiskSpaceAvail in kilobytes.
    mfObjects = new Object[]{new Integer(JFrame1.DiskSpaceAvail)};
    JDiskAvail.setText(MessageFormat.format(Messages.getString("LKCIIN0825"), mfObjects));
    
	prodInfo = cp.getProdInfo();
    if(JFrame1.Maint)
	{
      ci = new CandleInstallFixPacks(JFrame1.CandleHome, JFrame1.CDPath, JFrame1.CandleArch, prodInfo, JFrame1.debug_con, false);
	}
	else
	{
      ci = new CandleInstall(JFrame1.CandleHome, JFrame1.CDPath, JFrame1.CandleArch, prodInfo, JFrame1.debug_con, false);
    }
    
    String CurOS = System.getProperty("os.name");
    // initCandleHome failure shows an error box, hides this frame and goes back to CIC.
    if(ci.initCandleHome(cp.getRegPath(),false))
    {
      WriteMessage(Messages.getString("KCIIN0738I"));
    }
    else
    {
      ErrRet(Messages.getString("LKCIIN0826"),Messages.getString("KCIIN0739E"));
      RAS.exit(RASLevel.DEBUG_MID);
      return;
    }
    // CIC is hidden only now that the home is ready; the ErrRet paths above show it again instead.
    JFrame1.CIC.setVisible(false);
    setVisible(true);
    // With a preselected subset, Install is enabled and the disk estimate is computed at once.
    // Otherwise Install stays disabled until a box is ticked.
    if(this.subSet != null)
    {
       this.JInstallButtonInstallAgents.setEnabled(true);    
       InstallOn = true;
       this.CalcDiskSpace();
    }
    else
    {
       this.JInstallButtonInstallAgents.setEnabled(false);    
       InstallOn = false;
    }

    // Only product installs are checked for missing prerequisites; fix-pack installs are not.
    if(!(ci instanceof CandleInstallFixPacks))
    {
      Vector aVect = ci.listNeedPreReqs();
      if(aVect.size() > 0)
      {
        String temp = "\n   The following prerequisites should be installed now:\n\n";
        RAS.traceText(RASLevel.DEBUG_MID, "The following prerequisites should be installed now:");
        for(int i = 0; i < aVect.size();i++)
        {
          // Each entry is split at "@" and its last trimmed field is taken as the OS. For example,
          // "Some product @ UNIX" gives "UNIX", and entries for UNIX, MVS or WINNT are listed as
          // "Data for ...".
          StringTokenizer a = new StringTokenizer((String)aVect.elementAt(i),"@");
          String OS = "";
          int cnt = a.countTokens();
          for(int k = 0; k < cnt; k++) OS = a.nextToken().trim();
          if(OS.equals("UNIX") || OS.equals("MVS") || OS.equals("WINNT"))
          {
            RAS.traceText(RASLevel.DEBUG_MID, "  Data for "+(String)aVect.elementAt(i));
            temp = temp+"     Data for "+(String)aVect.elementAt(i)+"\n";
          }
          else
          {
	        RAS.traceText(RASLevel.DEBUG_MID, "  "+(String)aVect.elementAt(i));
            temp = temp+"     "+(String)aVect.elementAt(i)+"\n";
          }
        }
        String msgText = temp+"\n   Do you want to install these prerequisites ?\n";
        // The message box answers through JFrame1.Answer. A no only shows an error box, and
        // construction carries on without the prerequisites.
        new JMessageBox(this,"Update prereqs ?", msgText).setVisible(true);
        if(!JFrame1.Answer)
        {
          new JErrorBox(JFrame1.CIC, Messages.getString("LKCIIN0827"),
                        Messages.getString("KCIIN0740E"),true).setVisible(true);
        }
        else
        {
          this.setCursor(Cursor.WAIT_CURSOR);
	      WriteMessage(Messages.getString("KCIIN0741I"));
          // A non-zero result from installPreReqs counts as failure and is reported both in the
          // log and in an error box.
          int iRet = ci.installPreReqs(cp.getRegPath());
          this.setCursor(Cursor.DEFAULT_CURSOR);
          if(iRet != 0)
          {
            RAS.traceText(RASLevel.DEBUG_MID, "ERROR - Could not install prerequisites");
            WriteMessage(Messages.getString("KCIIN0742E"));
            msgText = Messages.getString("KCIIN0743E");
            new JErrorBox(JFrame1.CIC, Messages.getString("LKCIIN0828"),msgText,true).setVisible(true);
          }
          else
          {
            WriteMessage(Messages.getString("KCIIN0744I"));
          }
        }
      }
    }
    // Reset so that answers given to the prerequisite dialogs do not carry over into the install.
    JFrame1.Answer = true;
    // The final title takes the current host and the architecture description; its message key
    // depends on maintenance mode and the install-mode flag.
    mfObjects = new Object[]{JFrame1.CurrentHost, JFrame1.ArchDesc};
    if(JFrame1.Maint)
    {
      if(JFrame1.TivoliInstall)
      {
        this.setTitle(MessageFormat.format(Messages.getString("LKCIIN0829"), mfObjects));
      }
      else
      {
        this.setTitle(MessageFormat.format(Messages.getString("LKCIIN0830"), mfObjects));
      }
    }
    else
    {
      if(JFrame1.TivoliInstall)
      {
        this.setTitle(MessageFormat.format(Messages.getString("LKCIIN0831"), mfObjects));
      }
      else
      {
        this.setTitle(MessageFormat.format(Messages.getString("LKCIIN0832"), mfObjects));
      }
    }
    // calc center point
    Dimension dim = getToolkit().getScreenSize();
    // Values for canxterm.sh setperm. With a 1280 by 1024 screen and bounds of 618 by 504, xloc is
    // (1280-618)/2+5 = 336, yloc is (1024-504)/2+100 = 360 and charw is 618/6-5 = 98, while charh
    // is always 25.
    Rectangle abounds = getBounds();
    xloc = (dim.width - abounds.width ) / 2 + 5;
    yloc = (dim.height - abounds.height) / 2 + 100;
    charw = (abounds.width/6) - 5;
    charh = 800/32;
    
    // With a preselected subset the install starts straight away. Passing null is fine because the
    // handler never reads its event.
    if(this.subSet != null) this.JInstallButtonInstallAgents_mouseReleased(null);
    RAS.exit(RASLevel.DEBUG_MID);
  }
  
  /**
   * Runs the full constructor, which may already have hidden the frame, and then replaces the
   * final title.
   */
  public jinstall_agents(String sTitle) 
  {
    this();
    setTitle(sTitle);
  }

  /**
   * Shows or hides the component depending on the boolean flag b.
   * @param b  if true, show the component; otherwise, hide the component.
   * @see java.awt.Component#isVisible
   */
  public void setVisible(boolean b) 
  {
    // Showing the frame recentres it, reloads the shared log into the message area scrolled to the
    // end, re-initialises the home on non-Windows hosts and refreshes both disk labels. Hiding
    // only calls JFrame's own setVisible.
    RAS.entry(RASLevel.DEBUG_MID, new Boolean(b));
    if(b)
    {
      Dimension d = getToolkit().getScreenSize();
      Rectangle r = getBounds();
      setLocation((d.width - r.width ) / 2, (d.height - r.height) / 2);
      // JFrame1.InstallerMessages holds every line WriteMessage has appended, so the view is
      // rebuilt whole instead of being appended to.
      JMessageArea.setText(JFrame1.InstallerMessages.toString());
      int iEnd = JScrollPane3.getVerticalScrollBar().getMaximum();
      JScrollPane3.getVerticalScrollBar().setValue(iEnd);
      Graphics g = JScrollPane3.getViewport().getGraphics();
      if(g != null)
        JScrollPane3.getViewport().paint(g);
      JMessageArea.revalidate();

      // Repaints through install_agents1, the most recently constructed frame, which need not be
      // this one.
      g = install_agents1.getContentPane().getGraphics();
      install_agents1.getContentPane().paintAll(g);

      // The result is not checked here, unlike in the constructor.
      if(!System.getProperty("os.name").startsWith("Windows"))
      {
        ci.initCandleHome(cp.getRegPath(),false);
      }
      // Both labels get the same two-value array, holding the available and the required
      // kilobytes; each message text picks its own argument.
      mfObjects = new Object[]{new Integer(JFrame1.DiskSpaceAvail), new Integer(JFrame1.DiskSpaceReq)};
      JDiskAvail.setText(MessageFormat.format(Messages.getString("LKCIIN0833"), mfObjects));
      JDiskReq.setText(MessageFormat.format(Messages.getString("LKCIIN0834"), mfObjects));
    }
    super.setVisible(b);
    RAS.exit(RASLevel.DEBUG_MID);
  }
  
  /**
   * Entry point that builds and shows the frame. The JFrame1 state it reads comes from the
   * arguments: -ch <home> -cd <media> -ca <arch> [-ad <arch description>] [-dsa <KB free>].
   */
  public static void main(String args[])
  {
    // Options are read in pairs. -maint steps i back by one so that the next option starts right
    // after it; for example, "-maint -ch /opt/x" sets Maint and then reads -ch with /opt/x. Apart
    // from -maint, a final option without a value ends the scan, and an unknown option skips its
    // pair.
    for(int i = 0; i < args.length; i += 2)
    {
      // -maint (maintenance mode: fix packs) takes no value
      if(args[i].equals("-maint")) { JFrame1.Maint = true; i--; }
      else if(i + 1 == args.length) break;
      else if(args[i].equals("-ch")) JFrame1.CandleHome = args[i+1];
      else if(args[i].equals("-cd")) JFrame1.CDPath = args[i+1];
      else if(args[i].equals("-ca")) JFrame1.CandleArch = args[i+1];
      else if(args[i].equals("-ad")) JFrame1.ArchDesc = args[i+1];
      else if(args[i].equals("-dsa")) JFrame1.DiskSpaceAvail = Integer.parseInt(args[i+1]);
    }
    // Home, media and architecture are required; if any of them is missing, the program prints a
    // message and exits with 1.
    if(JFrame1.CandleHome == null || JFrame1.CDPath == null || JFrame1.CandleArch == null)
    {
      System.out.println(Messages.getString("KCIIN0801E"));
      System.exit(1);
    }
    // When -dsa was absent or 0, this uses the free space in kilobytes of the home's file system;
    // for example, 2147483648 usable bytes give 2097152.
    if(JFrame1.DiskSpaceAvail == 0) JFrame1.DiskSpaceAvail = (int)(new File(JFrame1.CandleHome).getUsableSpace() / 1024);
    // Host name used in titles, database records and configuration; it is "localhost" when the
    // name cannot be resolved.
    try { JFrame1.CurrentHost = Utilities.GetHostName(); } catch(java.net.UnknownHostException e) { JFrame1.CurrentHost = "localhost"; }
    // The log buffer must exist before WriteMessage or setVisible(true) runs.
    JFrame1.InstallerMessages = new StringBuffer();
    // A bare frame acts as CIC, the frame that Cancel and the error paths show again; closing it
    // ends the program.
    JFrame1.CIC = new JFrame(Messages.getString("LKCIIN0854"));
    ((JFrame)JFrame1.CIC).setDefaultCloseOperation(EXIT_ON_CLOSE);
    // Creates the manage frame; closing it also ends the program.
    new jmanage_agents1(Messages.getString("LKCIIN0855")).setDefaultCloseOperation(EXIT_ON_CLOSE);
    // The constructor shows the frame itself, and not when the media or the home is unusable.
    new jinstall_agents();
  }
  
  /**
   * Appends a line to the shared log buffer and to the static message area, scrolls to the bottom
   * and repaints at once through getGraphics, so progress appears while the install handler keeps
   * the event thread busy. JFrame1.InstallerMessages and install_agents1 must both be set before
   * this is called.
   */
  public static void WriteMessage(String Message)
  {
    RAS.entry(RASLevel.DEBUG_MAX, Message);
    JFrame1.InstallerMessages.append(Message+"\n");
    JMessageArea.append(Message+"\n");
    
    int iEnd = JScrollPane3.getVerticalScrollBar().getMaximum();
    JScrollPane3.getVerticalScrollBar().setValue(iEnd);
    Graphics g = install_agents1.getContentPane().getGraphics();
    install_agents1.getContentPane().paintAll(g);
    RAS.exit(RASLevel.DEBUG_MAX);
  }    
    
	
  /**
   * Adjust the frame's size to allow for the size of the menu bar.
   */
  public void addNotify() {
    RAS.entry(RASLevel.DEBUG_MAX);
    // Read before super.addNotify, while it still holds the size set by the constructor; the
    // insets are known only once the peer exists.
    Dimension size = getSize();
    super.addNotify();
    // The frame is adjusted only once, even if addNotify runs again.
    if (frameSizeAdjusted) 
    {
      return;
    }
    frameSizeAdjusted = true;
    // Adjust size of frame according to the insets and menu bar
    javax.swing.JMenuBar menuBar;
    Insets insets = getInsets();
    menuBar = getRootPane().getJMenuBar();
    int menuBarHeight = 0;
    if (menuBar != null) 
    {
      menuBarHeight = menuBar.getPreferredSize().height;
    }
    // Grows the frame so the content keeps its size. For example, insets of 30 at the top and 4 on
    // the other sides, with no menu bar, turn 618 by 504 into 626 by 538.
    setSize(insets.left + insets.right + size.width, insets.top
            + insets.bottom + size.height + menuBarHeight);
    RAS.exit(RASLevel.DEBUG_MAX);
  }

  boolean frameSizeAdjusted = false;
  javax.swing.JPanel JPanel1 = new javax.swing.JPanel();
  javax.swing.JComboBox JOSComboBoxInstallAgents = new javax.swing.JComboBox();
  javax.swing.JLabel JLabel1 = new javax.swing.JLabel();
  javax.swing.JScrollPane JScrollPane2 = new javax.swing.JScrollPane();
  javax.swing.JButton JSelectAll = new javax.swing.JButton();
  javax.swing.JButton JClear = new javax.swing.JButton();
  javax.swing.border.BevelBorder bevelBorder1 = new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED,null,Color.black,null,null);
  StringComboBoxModel stringComboBoxModel1 = new StringComboBoxModel();
  BevelBorder bevelBorder2 = new BevelBorder(BevelBorder.RAISED,null,Color.black,null,null);
  BevelBorder bevelBorder3 = new BevelBorder(BevelBorder.LOWERED,null,Color.black,null,null);
  javax.swing.JButton JInstallButtonInstallAgents = new javax.swing.JButton();
  javax.swing.JButton JHelpButtonInstallAgents = new javax.swing.JButton();
  javax.swing.JButton JCancelButtonInstallAgents = new javax.swing.JButton();
  EtchedBorder etchedBorder1 = new EtchedBorder();
  /**
   * Static, so the message area and its scroll pane are shared by every frame of this class and
   * can be reached from the static WriteMessage.
   */
  static JScrollPane JScrollPane3 = new JScrollPane();
  static JTextArea JMessageArea = new JTextArea();
  javax.swing.JLabel JLabel3 = new javax.swing.JLabel();
  EtchedBorder etchedBorder2 = new EtchedBorder(EtchedBorder.RAISED);
  BevelBorder bevelBorder4 = new BevelBorder(BevelBorder.RAISED);
  javax.swing.JPanel JPanel2 = new javax.swing.JPanel();
  javax.swing.JLabel JLabel2 = new javax.swing.JLabel();
  javax.swing.JLabel JDiskAvail = new javax.swing.JLabel();
  javax.swing.JLabel JLabel5 = new javax.swing.JLabel();
  javax.swing.JLabel JDiskReq = new javax.swing.JLabel();
  javax.swing.JPanel JPanel3 = new javax.swing.JPanel();
  javax.swing.JLabel JLabel4 = new javax.swing.JLabel();
  javax.swing.JLabel JLabel6 = new javax.swing.JLabel();

  /**
   * Routes mouse releases from the buttons, the combo box and the product scroll pane to their
   * handlers, and a hover over Help to its own handler.
   */
  class SymMouse extends java.awt.event.MouseAdapter
  {
    public void mouseEntered(java.awt.event.MouseEvent event)
    {
      Object object = event.getSource();
      if (object == JHelpButtonInstallAgents)
        JHelpButtonInstallAgents_mouseEntered(event);
    }

    public void mouseReleased(java.awt.event.MouseEvent event)
    {
      Object object = event.getSource();
      // For buttons, a release counts only when Utilities.isClickRelease accepts the event; any
      // other release is dropped before tracing or dispatch.
      if ((object instanceof javax.swing.AbstractButton) && !Utilities.isClickRelease(event))
        return;
      RAS.entry(RASLevel.DEBUG_MAX,object);
      // Cancel is tested in its own if, separate from the else-if chain below, and its source
      // matches nothing in that chain.
      if (object == JCancelButtonInstallAgents)
        JCancelButtonInstallAgents_mouseReleased(event);
      if (object == JHelpButtonInstallAgents)
        JHelpButtonInstallAgents_mouseReleased(event);
      else if (object == JInstallButtonInstallAgents)
        JInstallButtonInstallAgents_mouseReleased(event);
      else if (object == JOSComboBoxInstallAgents)
        JOSComboBoxInstallAgents_mouseReleased(event);
      else if (object == JSelectAll)
        JSelectAll_mouseReleased(event);
      else if (object == JClear)
        JClear_mouseReleased(event);
      else if (object == JScrollPane2)
        JScrollPane2_mouseReleased(event);
      
      RAS.exit(RASLevel.DEBUG_MAX);
    }
  }

  /**
   * Hides this frame and shows CIC again; the frame and its ticks are kept.
   */
  void JCancelButtonInstallAgents_mouseReleased(java.awt.event.MouseEvent event)
  {
    setVisible(false);
    JFrame1.CIC.setVisible(true);
  }

  void JHelpButtonInstallAgents_mouseReleased(java.awt.event.MouseEvent event)
  {
// No Help yet ...

  }

  void JHelpButtonInstallAgents_mouseEntered(java.awt.event.MouseEvent event)
  {
// No Help yet ...

  }

  class SymItem implements java.awt.event.ItemListener
  {
    public void itemStateChanged(java.awt.event.ItemEvent event)
    {
      Object object = event.getSource();
      if (object == JOSComboBoxInstallAgents)
        JOSComboBoxInstallAgents_itemStateChanged(event);
    }
  }

  /**
   * Puts the pane of the newly selected OS in the viewport. When that OS code differs from
   * JFrame1.CandleArch, it also copies the OS's platform directories from the media into the home.
   * It does nothing until pane_set is true. The event is not read, so checkProductSupport calls
   * this with null.
   */
  void JOSComboBoxInstallAgents_itemStateChanged(java.awt.event.ItemEvent event)
  {
    RAS.entry(RASLevel.DEBUG_MID);
    if(pane_set)
    {
      // The old pane is removed by its current index before CurrentOSNum moves. If the selection
      // matches no entry, the index stays the same and the same pane is added back.
      JScrollPane2.getViewport().remove(JTextPane2[CurrentOSNum]);
      CurrentOSDesc = (String)stringComboBoxModel1.getSelectedItem();
      for(int j = 0; j < OSList.length; j++)
      {
        if(OSList[j].equals(CurrentOSDesc))
        {
          CurrentOSNum = j;
          break;
        }
      }
      JScrollPane2.getViewport().add(JTextPane2[CurrentOSNum]);

      // copy the GSKit files when an OS other than the local one is selected
      String CurrentOS = cp.returnOSFromDesc(CurrentOSDesc);
      // Each platform family copies one or two version directories, depending on whether the OS
      // code ends in 6. For example, "aix526" copies aix516 and aix513, while "aix523" copies only
      // aix513. Codes outside the listed families copy nothing, and paths are joined with "/".
      if( !JFrame1.CandleArch.equals(CurrentOS) ){
		String GSKitHome = JFrame1.CDPath + "/" + "GSKit" + "/";
        String CopyGSKit = JFrame1.CandleHome + "/" + "gskit" + "/";
	    try{
		  if(CurrentOS.startsWith("aix")){
		  	if(CurrentOS.endsWith("6")){
		      Utilities.CopyDirectory(GSKitHome + "aix516" + "/" + "gs", CopyGSKit + "aix516");
		      Utilities.CopyDirectory(GSKitHome + "aix513" + "/" + "gs", CopyGSKit + "aix513");
		  	}
		    else Utilities.CopyDirectory(GSKitHome + "aix513" + "/" + "gs", CopyGSKit + "aix513");
		  }
	      if(CurrentOS.startsWith("hp")){
	        if(CurrentOS.endsWith("6")){
              Utilities.CopyDirectory(GSKitHome + "hp116" + "/" + "gs", CopyGSKit + "hp116");
	          Utilities.CopyDirectory(GSKitHome + "hp11" + "/" + "gs", CopyGSKit + "hp11");
	        }
	        else Utilities.CopyDirectory(GSKitHome + "hp11" + "/" + "gs", CopyGSKit + "hp11");
	      }
	      if(CurrentOS.startsWith("sol")){
	        if(CurrentOS.endsWith("6")){
	      	  Utilities.CopyDirectory(GSKitHome + "sol286" + "/" + "gs", CopyGSKit + "sol286");
	          Utilities.CopyDirectory(GSKitHome + "sol283" + "/" + "gs", CopyGSKit + "sol283");
        	}
	        else Utilities.CopyDirectory(GSKitHome + "sol283" + "/" + "gs", CopyGSKit + "sol283");
	      }
	      // The li family is different: a trailing 6 copies li6246 and li6243, and any other code
	      // copies li6243 and li6242.
	      if(CurrentOS.startsWith("li")){
	       	if(CurrentOS.endsWith("6")){
	      	  Utilities.CopyDirectory(GSKitHome + "li6246" + "/" + "gs", CopyGSKit + "li6246");
	          Utilities.CopyDirectory(GSKitHome + "li6243" + "/" + "gs", CopyGSKit + "li6243");
            }
	        else {
	      	  Utilities.CopyDirectory(GSKitHome + "li6243" + "/" + "gs", CopyGSKit + "li6243");
              Utilities.CopyDirectory(GSKitHome + "li6242" + "/" + "gs", CopyGSKit + "li6242");
	        }
	      }
	      if(CurrentOS.startsWith("ls")){
	       	if(CurrentOS.endsWith("6")){
	      	  Utilities.CopyDirectory(GSKitHome + "ls3266" + "/" + "gs", CopyGSKit + "ls3266");
		      Utilities.CopyDirectory(GSKitHome + "ls3263" + "/" + "gs", CopyGSKit + "ls3263");
	        }
	    	else Utilities.CopyDirectory(GSKitHome + "ls3263" + "/" + "gs", CopyGSKit + "ls3263");
	      }
	   }catch (IOException e) {RAS.exception(e);}
     }

      // Revalidating and painting directly shows the new pane at once.
      JTextPane2[CurrentOSNum].revalidate();
      Graphics g = null;
      g = this.JScrollPane2.getViewport().getGraphics();
      this.JScrollPane2.getViewport().paint(g);
    }
    RAS.exit(RASLevel.DEBUG_MID);

  }

  /**
   * Runs an entire install on the event thread. After its guards it gathers the packages of every
   * ticked box, repairs stale run records and waits while non-Roma agents run. It then installs
   * each package with level and prerequisite checks, configures it by product code and runs its
   * post-install script. Finally it sets permissions, hands Roma, message-edit and MQSecureConfig
   * installs to their own configuration, copies catalog data to configured management servers,
   * clears the ticks and shows the manage frame.
   */
  void JInstallButtonInstallAgents_mouseReleased(java.awt.event.MouseEvent event)
  {
    RAS.entry(RASLevel.DEBUG_MID);
    int i = 0;
    Vector pkgnames = new Vector(100,10);
    Vector prods = null;
    Runtime rt = null;
    String PkgInstStr = null;
    String OSDesc = null;
    String pc = null;
    String [][] pids = null;
      // Returns with nothing changed when the frame is hidden, Install is off, an install is
      // already running, or checkProductSupport has sent the user off to tick a companion package.
      if(!this.isShowing())
      {
        RAS.exit(RASLevel.DEBUG_MID);
        return;
      }
	  else if(!InstallOn)
          {
            RAS.exit(RASLevel.DEBUG_MID);
            return;
	      }
	  else if(Processing)
          {
            RAS.exit(RASLevel.DEBUG_MID);
            return;
        }
      else if(!checkProductSupport())
      {
        RAS.exit(RASLevel.DEBUG_MID);
        return;
      }
      

      // Set only after the guards, so the returns from here on reset it.
      Processing = true;
      long amount_free = 0;
      rt = Runtime.getRuntime();
      amount_free = rt.freeMemory();
      RAS.traceText(RASLevel.DEBUG_MID, "Free memory at beginning of install = " + amount_free);
      // Emptied before the packages are gathered, as CalcDiskSpace also does after each pass.
      cp.pkgsToInstall.removeAllElements();
      
      // Relies on the estimate from the last CalcDiskSpace run; the space is not measured again
      // here.
      if(NotEnoughSpace)
      {
        new JErrorBox(JFrame1.CIC, Messages.getString("LKCIIN0835"),
                       Messages.getString("KCIIN0745E"), true).setVisible(true);
        Processing = false;
        RAS.exit(RASLevel.DEBUG_MID);
        return;
      }
      // Collects the package of every ticked box across all OS rows and drops empty package names.
      // prods ends up holding the list of the last row; that list becomes selectedProds and is
      // also used for the unSetRoot report.
      for(int j = 0; j < OSList.length;j++)
      {
        if(subSet != null)
        {
          prods = cp.getListOfProducts(JFrame1.CDPath,OSList[j],subSet);
        }
        else
        {
          prods = cp.getListOfProducts(JFrame1.CDPath,OSList[j]);
        }
        OSDesc = OSList[j];
        for(i = 0; i < JCheckBoxProd[j].length; i++)
        {
          if(JCheckBoxProd[j][i].isSelected())
          {
            String name = JCheckBoxProd[j][i].getText();
            PkgInstStr = cp.getPkgToInstall(name,OSDesc);
            if (PkgInstStr.length() > 0)
              pkgnames.addElement(PkgInstStr);
            RAS.traceText(RASLevel.DEBUG_MID, "Adding prod = "+name+" OS = "+OSDesc);
          }
        }
      }
      selectedProds = prods;
      int res = 0;
      String user = null;
      try
      {
        // A SecurityException leaves user null, which is then treated as not root.
        user = System.getProperty("user.name");
      }
      catch(SecurityException ce)
      {
        RAS.exception(ce);
        System.out.println("ERROR:  " + ce);
      }

      
      // For users other than root, unSetRoot works over the gathered packages, and a non-zero
      // result leads to the report below. For root, res stays 0 and nothing is reported.
      if(!"root".equals(user))
      {
        CandleInstall.UsingGUI = true;
        res = ci.unSetRoot(user, pkgnames, false);
      }

      if(res != 0)
      {
        String Prodname = "";
        String PC2 = "";
        String PC3 = "";
        Vector a = new Vector(10,4);
        // Replacement packages are mapped back to products by their first two characters; for
        // example, "xyaix526.tar" gives code "xy" and its description, and every entry of prods
        // starting with that description is reported once. Entries of two characters or fewer are
        // skipped, as are codes whose description comes back equal to the code.
        Vector repPkgs = ci.getReplacePkgs();
        if(repPkgs.size() > 0)
        {
          for(int k = 0; k < repPkgs.size(); k++)
          {
            PC3 = (String)repPkgs.elementAt(k);
            if(PC3 != null && PC3.length() > 2)
            {
              PC3 = PC3.substring(0,2);
              Prodname = ci.getProdDescFromPC(PC3);
              if(!Prodname.equals(PC3))
              {
                for(int l = 0; l < prods.size(); l++)
                {
                  PC2 = (String)prods.elementAt(l);
                  if(PC2.startsWith(Prodname))
                  {
                    if(!a.contains(PC2)) a.addElement(PC2);
                  }
                }
              }
            }
          }
        }
        if(a.size() > 0)
        {
          WriteMessage(Messages.getString("KCIIN0746W"));
          RAS.traceText(RASLevel.DEBUG_MID, "WARNING - could NOT unset root ownership of certain files.\n");
          RAS.traceText(RASLevel.DEBUG_MID, "The following product(s) may not install:\n");
          for(int k = 0; k < a.size();k++)
          {
            RAS.traceText(RASLevel.DEBUG_MID, "The following product(s) may not install:\n");
            WriteMessage("  "+a.elementAt(k));
          }
        }
      }
      
      // Reads and updates the run records of agents on this host.
      DBUtils db = new DBUtils(JFrame1.CurrentHost,JFrame1.CandleHome,null,null);

      try
      {
        String[] runPids = null;
        runPids = db.GetRunPIDs();

        String insName = null;
        String pc2 = null;
        String arch = null;
        boolean success = true;

        // An empty first PID means there are no run records. Each PID that VerifyPID rejects has
        // its record rewritten through UpdateRunRecord1 with the value 2, using whatever instance,
        // architecture and product code could be read; failed lookups leave those values null.
        if(!runPids[0].equals(""))
        {
          for(int mm = 0; mm < runPids.length; mm++)
          {
            // success starts as true, so an IOException from VerifyPID leaves the record alone.
            success = true;
            insName = null;
            pc2 = null;
            arch = null;
            try
            {
              insName = db.GetInstance1(runPids[mm]);
            }
            catch(ITMException e)
            {
              RAS.exception(e);
            }

            try
            {
              arch = db.GetBinarch(runPids[mm]);
            }
            catch(ITMException e)
            {
              RAS.exception(e);
            }

            try
            {
              pc2 = db.GetProductCode(runPids[mm]);
            }
            catch(ITMException e)
            {
              RAS.exception(e);
            }

            try
            {
              success = Utilities.VerifyPID(runPids[mm]);
            }
            catch(java.io.IOException e)
            {
              RAS.exception(e);
            }

            if(!success)
            {
              try
              {
                db.UpdateRunRecord1(runPids[mm],insName,arch,pc2,2);
              }
              catch(ITMException e)
              {
                RAS.exception(e);
              }
            }
          }
        }
      }
      catch(ITMException e)
      {
        // If the PID list cannot be read, the install ends before any package is touched.
        RAS.exception(e);
        System.out.println(e.getLocalizedMessage());
        Processing = false;
        RAS.exit(RASLevel.DEBUG_MID);
        return;
      }

      try
      {
        // Row 1 of the result holds product codes and row 2 holds host names, as used below; an
        // empty pids[0][0] means no agent is running.
        pids = null;
        pids = db.ListOfAllRunningAgents();
      }
      catch(ITMException ie)
      {
        RAS.exception(ie);
        System.out.println(ie.getLocalizedMessage());
        Processing = false;
        RAS.exit(RASLevel.DEBUG_MID);
        return;
      }

      boolean allRoma = true;

      // The wait below is skipped when the product type of every running agent is roma. Unreadable
      // tables only print a message.
      if(!pids[0][0].equals(""))
      {
        InstalledProducts ip = new InstalledProducts(JFrame1.CandleHome);
        if(!ip.areTblsAccessible())
        {
          System.out.println(Messages.getString("KCIIN0747E"));
        }
        for(int j = 0; j < pids[0].length; j++)
        {
          String PT = ip.getProdType(pids[1][j]);
          if(!PT.equalsIgnoreCase("roma")) allRoma = false;
        }
      }

      // Shows the running agents in JRunningAgents1 until the list comes back empty. If the dialog
      // leaves Answer true the install is abandoned; if it leaves Answer false the list is read
      // again. allRoma is not recomputed inside the loop, so once the loop starts only an empty
      // list ends it.
      while(!pids[0][0].equals("") && !allRoma && !pids[0][0].equals(""))
      {
        try
        {
          pids = null;
          pids = db.ListOfAllRunningAgents();
        }
        catch(ITMException ie)
        {
          RAS.exception(ie);
          System.out.println(ie.getLocalizedMessage());
          Processing = false;
          RAS.exit(RASLevel.DEBUG_MID);
          return;
        }

        for(int j = 0; j < pids[0].length; j++)
        {
          RAS.traceText(RASLevel.DEBUG_MID, "Running = "+pids[0][j]+" "+pids[1][j]+" "+pids[2][j]);
        }
        String name = "";
        String pcname = "";
        String hostname = "";
        String[] cfgNames = new String[pids[0].length];
        String[] SorcfgNames = new String[pids[0].length];

        for(int j = 0; j < pids[0].length; j++)
        {
          pcname = pids[1][j];
          hostname = pids[2][j];
          name = cp.getProdDescFromPC(pcname);
          // Entries read "<description> running on <host>" and are sorted before they are shown.
          cfgNames[j] = name+" running on "+hostname;
        }
        SorcfgNames = SortUtil.SortIt(cfgNames);

        new JRunningAgents1(this,SorcfgNames,true);

        if(JFrame1.Answer)
        {
          Processing = false;
          RAS.exit(RASLevel.DEBUG_MID);
          return;
        }

        try
        {
          pids = null;
          pids = db.ListOfAllRunningAgents();
        }
        catch(ITMException ie)
        {
          RAS.exception(ie);
          System.out.println(ie.getLocalizedMessage());
          Processing = false;
          RAS.exit(RASLevel.DEBUG_MID);
          return;
        }
      }
      
      this.setCursor(Cursor.WAIT_CURSOR);
      // recreate an empty citnt.ver file
      File ver2 = new File(JFrame1.CandleHome+"/registry/citnt.ver");
      // citnt.ver is recreated empty for the install. On non-Windows hosts it is deleted again
      // after the permission script near the end.
      if(ver2.exists()) ver2.delete();
      try
      {
        FileOutputStream b = new FileOutputStream(ver2);
        b.close();
      }
      catch(IOException ig)
      {
        RAS.exception(ig);
      }
      
      RAS.traceText(RASLevel.DEBUG_MID, "installing ..." + pkgnames);
      // A line holding just "-" separates groups of messages in the log.
      WriteMessage("-");
      
      prodInfo = cp.getProdInfo();
      int NewType = CandleProducts.CD_type(prodInfo);
      // Management-server support packages for the chosen products are appended without
      // duplicates, but only when CD_type gives 0.
      Vector Tems = ci.getTemsSupportsToInstall(cp, pkgnames);
      if(Tems.size() > 0 && NewType == 0)
      {
        for(int k = 0; k < Tems.size(); k++)
        {
          String PC  = (String)Tems.elementAt(k);
          PkgInstStr = cp.getPkgToInstall(PC,"cms");
          if(PkgInstStr.length() > 0)
          {
            if(!pkgnames.contains(PkgInstStr)) pkgnames.addElement(PkgInstStr);
          }
        }
      }
      RAS.traceText(RASLevel.DEBUG_MID, "pkgnames.size = " + pkgnames.size());
      String ba = null;

      boolean needConfig;
 
      // Converts the .ConfigData store in the home's config folder before any package installs; a
      // failure is printed and the install goes on.
      ConvertDB a = ConvertDB.getInstance(JFrame1.CandleHome,false);
    
      try{
	      a.convertDBs(JFrame1.CandleHome + pathSep + "config" + pathSep + ".ConfigData", false);
      }
      catch(ITMException e){
	      RAS.exception(e);
	      System.out.println(e.getLocalizedMessage());
      }
      catch(IOException e){
      	RAS.exception(e);
      	System.out.println("Convert Error : " + e.toString());
      }
      
      
      // Counts the non-TEMS packages installed so far in this run.
      int installed = 0;
      for(int k = 0; k < pkgnames.size(); k++)
      {
        needConfig = true;
        RAS.traceText(RASLevel.DEBUG_MID, " TOP OF LOOP **** i = "+k);
        String name = (String)pkgnames.elementAt(k);
        RAS.traceText(RASLevel.DEBUG_MID, "Installing name = "+name);
        // Names hold the product code, then the OS code, then a dot; for example, "abaix526.tar"
        // gives pc "ab", fullPN "abaix526" and, further down, OS_num "aix526". Each name needs a
        // dot.
        pc = name.substring(0,2);
        String fullPN = name.substring(0,name.indexOf('.'));
        if(pc.equals("ms"))
        {
          needConfig = true;
        }
        String temp1 = null;
        String temp2 = null;
        boolean tems = false;

        // temp1 is the label used in messages and dialogs. Outside maintenance mode, a package
        // that cp.isUNIXPkg rejects counts as TEMS data, gets its own label and is handled
        // differently below.
        if(JFrame1.Maint)
        {
          temp1 = "Maintenance for " + cp.getProdDescFromPC(pc);
        }
        else
        {
          if(!cp.isUNIXPkg(name))
          {
            temp1 = "TEMS data for " + cp.getProdDescFromPC(pc);
            tems = true;
          }
          else
          {
            temp1 = cp.getProdDescFromPC(pc);
          }
        }
        // Empty branch: TEMS data is skipped while no other package has been installed yet and
        // CD_type gave 0; every other package goes on.
        if(tems && installed == 0 && NewType == 0);
        else
        {
	      // Packages that ci already lists as installed are skipped without a message.
	      Vector pInstalled = ci.getPkgsInstalled();
          if(!pInstalled.contains(name))
          {
	        String OS_num = name.substring(2,name.indexOf('.'));
            String OS = cp.getOSDescFromOS(OS_num);
            if(tems)
            {
              temp2 = temp1;
            }
            else
            {
              Object[] msgArgs1 = new Object[1];
              msgArgs1[0] = temp1;
              temp2 = MessageFormat.format(Messages.getString("KCIIN0748I"),msgArgs1);
              WriteMessage(temp2);
            }
            
            // Do level testing here
            int returnCheck = 0;
            try
            {
              // Answer is set to true right after the level check so that the warning boxes below
              // can turn it off. Code 4 warns for every product and code 3 for every product
              // except ms, and TEMS data is skipped on either code. Code 2 is looked at again
              // later for bx.
              returnCheck = ci.checkLevel(name,false);
              JFrame1.Answer = true;
              
              if(returnCheck == 4)
              {
                if(tems)
                {
                  continue;
                }
                Object[] msgArgs = new Object[1];
                msgArgs[0] = temp1;
                String msgText = MessageFormat.format(Messages.getString("KCIIN0749W"),msgArgs);
                new JWarningBox(JFrame1.CIC, Messages.getString("LKCIIN0836"),msgText,true).dispose();
              }
              else if(returnCheck == 3)
              {
                if(!pc.equals("ms"))
                {
                  if(tems)
                  {
                    continue;
                  }
				  Object[] msgArgs = new Object[1];
                  msgArgs[0] = temp1;
                  String temp3 = utilities.TextBoxFormat.format(MessageFormat.format(Messages.getString("KCIIN0750W"), msgArgs),65,1);
		          JOptionPane.showMessageDialog(this,temp3,Messages.getString("LKCIIN0837"),JOptionPane.WARNING_MESSAGE);
                }
              }
            }
		    catch(ITMException ee)
            {
              // A failed level check shows a wrapped warning, and the answer given to that box
              // decides below whether the package goes on.
              RAS.exception(ee);
              Object[] msgArgs = new Object[1];
              msgArgs[0] = ee.getLocalizedMessage();
              String msgText = MessageFormat.format(Messages.getString("KCIIN0751W"), msgArgs);
              new JWarningBoxWrap(JFrame1.CIC,Messages.getString("LKCIIN0838"),msgText,true).dispose();
            }
            this.invalidate();
            this.setCursor(Cursor.WAIT_CURSOR);
            
            // A no skips this package with a message, and the loop moves on to the next one.
            if(!JFrame1.Answer)
            {
              Object[] msgArgs = new Object[1];
              msgArgs[0] = temp1;
              WriteMessage(MessageFormat.format(Messages.getString("KCIIN0752I"),msgArgs));
              WriteMessage("-");
            }
            else
            {
              Vector preReqErrors = new Vector(20,4);

              // For bx with level result 2, bl and br prerequisites whose media version is at
              // least 210 and below 300 are collected. Any of these whose current version file
              // shows exactly 300 is removed from ci's current version files; for example, bl at
              // 250 on the media and 300 installed removes bl's entry.
              if(pc.equals("bx") && returnCheck == 2)
              {
                Vector UDSPreReqs = new Vector(2,2);
                Hashtable curVerFiles = null;
                Vector emptyVBs = null;
                String BPName = "";

                int vVer = 0;

                String BPFullPN = "";
                // The key is the name up to its first dot, otherwise up to the first fldSep,
                // otherwise the whole name; any exception falls back to the whole name.
                try
                {
                  BPFullPN = name;
                  int indx = BPFullPN.indexOf('.');
                  if(indx > 0)
                  {
                    BPFullPN = BPFullPN.substring(0,indx);
                  }
                  else
                  {
                    indx = BPFullPN.indexOf(fldSep);
                    if(indx > 0)
                    {
                      BPFullPN = BPFullPN.substring(0,indx);
                    }
                    else
                    {
                      BPFullPN = name;
                    }
                  }
                }
                catch(Exception e)
                {
                  RAS.exception(e);
                  BPFullPN = name;
                }
                if(prodInfo.containsKey(BPFullPN))
                {
                  Vector val = ((Vector)prodInfo.get(BPFullPN));
                  if(val != null && val.size() > 0)
                  {
                    Vector vVects = ci.getLVectorFromVerFile(val,"preReq");

                    for(int gg=0;gg < vVects.size(); gg++)
                    {
                      BPName = (String)vVects.elementAt(gg);
                      // Only bl and br prerequisites count, and each is cut at fldSep before its
                      // media entry is looked up.
                      if(BPName.startsWith("bl") || BPName.startsWith("br"))
                      {
                        // strip whatever follows the field separator
                        int indx = BPName.indexOf(fldSep);
                        if(indx > 0)
                        {
                          BPName = BPName.substring(0,indx);
                        }
                        emptyVBs = ((Vector)prodInfo.get(BPName));
                        if(emptyVBs != null && emptyVBs.size() > 0)
                        {
                          vVer = ci.getIntFromVerFile(emptyVBs,"ver");
                          if(vVer >= 210 && vVer < 300)
                          {
                            if(!UDSPreReqs.contains(BPName)) UDSPreReqs.addElement(BPName);
                          }
                        }
                      }
                    }
                  }
                }
                if(UDSPreReqs.size() > 0)
                {
                  curVerFiles = ci.getCurVerFiles();
                  if(curVerFiles != null && curVerFiles.size() > 0)
                  {
                    for(int gg=0; gg < UDSPreReqs.size();gg++)
                    {
                      BPName = (String)UDSPreReqs.elementAt(gg);
                      if(curVerFiles.containsKey(BPName))
                      {
                        emptyVBs = ((Vector)curVerFiles.get(BPName));
                        if(emptyVBs != null && emptyVBs.size() > 0)
                        {
                          vVer = ci.getIntFromVerFile(emptyVBs,"ver");
                          if(vVer == 300)
                          {
                            curVerFiles.remove(BPName);
                          }
                        }
                      }
                    }
                  }
                  ci.setCurVerFiles(curVerFiles);
                }
              }

	            // If the first entry starts with "Error", the check itself failed and only a
	            // warning appears. Otherwise every line is logged in sorted order before a second
	            // warning box. A no to either box hides and disposes this frame, shows CIC and
	            // ends the whole install.
	            preReqErrors = ci.checkPreReqLevels(name, cp.getRegPath());
	            if(preReqErrors.size() > 0)
	            {
                JFrame1.Answer = true;
                String temp4 = (String)preReqErrors.elementAt(0);
                if(temp4.startsWith("Error"))
                {
					Object[] msgArgs = new Object[1];
                    msgArgs[0] = temp4;
                    String msgText = MessageFormat.format(Messages.getString("KCIIN0753W"), msgArgs);
                    new JWarningBoxWrap(JFrame1.CIC, Messages.getString("LKCIIN0839"),msgText,true).dispose();
                }
                else
                {
	              String []etmp = new String[preReqErrors.size()];
                  preReqErrors.copyInto(etmp);
                  ci.sortStringArray(etmp);
                  for(i=0; i < etmp.length;i++)
                  {
                    WriteMessage(etmp[i]);
                  }
					Object[] msgArgs = new Object[1];
                    msgArgs[0] = temp1;
                    String msgText = MessageFormat.format(Messages.getString("KCIIN0754E"), msgArgs);
                    new JWarningBoxWrap(JFrame1.CIC, Messages.getString("LKCIIN0840"),msgText,true).dispose();
                }
                if(!JFrame1.Answer)
                {
                  setVisible(false);
				  this.dispose();
                  JFrame1.CIC.setVisible(true);
	              Processing = false;
		          RAS.exit(RASLevel.DEBUG_MID);
                  return;
                }
              }
              RAS.traceText(RASLevel.DEBUG_MID, "UNZIPPING " + name);
              RAS.traceText(RASLevel.DEBUG_MID, " PC = "+pc);

              Object[] msgArgs = new Object[1];
              msgArgs[0] = temp1;
              temp2 = MessageFormat.format(Messages.getString("KCIIN0755I"),msgArgs);
              WriteMessage(temp2);

              boolean bSuccess = false;

              // TEMS data goes through installProd and everything else through the GUI variant.
              if(tems)
              {
                bSuccess = ci.installProd(name, cp.getRegPath());
              }
              else
              {
                bSuccess = ci.installProdGUI(name, cp.getRegPath());
              }
              // On failure the package gets a message and nothing more: no configuration and no
              // post-install script.
              if(!bSuccess)
              {
                temp2 = MessageFormat.format(Messages.getString("KCIIN0756E"),msgArgs);
                WriteMessage(temp2);
                WriteMessage("-");
              }
              else
              {
                if(!tems) 
                {
                  temp2 = MessageFormat.format(Messages.getString("KCIIN0757I"),msgArgs);
                  WriteMessage(temp2);
                  WriteMessage("-");
                }
                if(!tems) 
                {
                  installed++;
                }

                // RunTimeChecks gives the library architecture for this package, using cp's
                // architecture and product tables.
                RunTimeChecks tc = new RunTimeChecks(JFrame1.CandleHome,OS_num,temp1+" @ "+OS,prodInfo,JFrame1.debug_con);
                tc.setArchTbl(cp.getArchTbl());
                tc.setProdTbl(cp.getProdTbl());
                String la = null;
                // The binary architecture is simply the OS code taken from the package name.
                ba = OS_num;
                RAS.traceText(RASLevel.DEBUG_MID, " after runtime checks ba = "+ba);
            	if(pc.equals("mf") || pc.equals("m4") || pc.equals("cw"))
                {
                  // These three do not deploy any platform dependent files
                  // outside of the OS platform 
                  // Set lib to OS so las = OS
                  la = ba;
            	}
            	else
            	{
            		la = tc.getLibArchDirect(fullPN);
            	}
            	RAS.traceText(RASLevel.DEBUG_MID, " after runtime checks la = "+la);
                // A "None" library architecture falls back to the OS code; the trace line is
                // skipped for tp and tms codes.
                if(ba.equals("None"))
                {
                  RAS.traceText(RASLevel.DEBUG_MID, " getBinArch failed.  Defaulting to "+OS_num);
                  ba = OS_num;
                }
                if(la.equals("None"))
                {
                  if(!OS_num.startsWith("tp") && !OS_num.startsWith("tms"))
                  {
                    RAS.traceText(RASLevel.DEBUG_MID, " getLibArch failed.  Defaulting to "+OS_num);
                  }
                  la = OS_num;
                }
                // The product's environment file is copied before any configuration step reads it.
                Utilities.CopyPCEnv(JFrame1.CandleHome, pc);
                
                if(pc.equals("qi"))
                {
                  // copy the MQSI files
                  ci.copyMQSIFiles(ba);
                }

                if(pc.equals("we"))
                {
                  ci.copyWEFiles(ba);
                }

                // D4 
                if(pc.equals("d4"))
                {
                	ci.copyD4Files(ba);
                }
                
                // Static flags for the Roma post-install, set here only after a successful
                // install.
                if(pc.equals("bo")) RomaObjectAccess = true;
                if(pc.equals("wf")) RomaWorkFlow = true;
                if(pc.equals("fx")) RomaFileTransfer = true;
                if(pc.equals("fi")) FIXConnector = true;
                
                // needConfig starts as true for each package; only the listed codes turn it off,
                // so mf, m4 and ms keep it.
                if(pc.equals("mf") ||
                   pc.equals("m4")  )
                {
                  needConfig = true;
                }
                if(pc.equals("c3") ||
                   pc.equals("cp") ||
                   pc.equals("d3") ||
                   pc.equals("dp") || 
                   pc.equals("gw") ||
				   pc.equals("hl") ||
                   pc.equals("ip") ||
                   pc.equals("m3") ||
                   pc.equals("m5") ||
                   pc.equals("n3") || 
                   pc.equals("s3") ||
                   pc.equals("vl")   )
                {
                  needConfig = false;
                }
            	// Products which need no configuration get their post install script run here,
                // the others after their configuration below.
                if(needConfig == false && !tems)
                {
                  ci.runPostInstallScript(JFrame1.CandleHome, ba, pc, la, temp1);
                }
                
                // In maintenance mode nothing is configured, so products that need configuration
                // also get no post-install script; only the codes that need no configuration ran
                // theirs above.
                if(!JFrame1.Maint)
                {
                  if(needConfig && !tems) // This is for standard new installation configuration
                  {
                    // bx also needs the ru environment file.
                    if(pc.equals("bx"))
                    {
                      Utilities.CopyPCEnv(JFrame1.CandleHome, "ru");
                    }

                    Object[] msgArgsc = new Object[2];
                    msgArgsc[0] = temp1;
                    msgArgsc[1] = OS;
                    String postInstallStdout = MessageFormat.format(Messages.getString("KCIIN0758I"), msgArgsc);
                    WriteMessage(postInstallStdout);
                    
                    RAS.traceText(RASLevel.DEBUG_MID, " CONFIGURING PC = "+pc);
                    String msgText = "";
                    // For ms, the default server configuration runs first, then the jconfig_cms
                    // dialog. A no skips the rest of this package, including its post-install
                    // script, while a yes copies the catalog files to JFrame1.CurrentCMS.
                    if(pc.equals("ms"))
                    {
                      try
                      {
                        DefConfigUtil.configCMS(JFrame1.CandleHome,JFrame1.CurrentHost,pc,ba,la);
                      }
                      catch(ITMException ine)
                      {
                        RAS.exception(ine);
                        System.out.println(ine.getLocalizedMessage());
                      }
					  Object[] msgArgs2 = new Object[1];
                      msgArgs2[0] = temp1;
                      String cmsText = MessageFormat.format(Messages.getString("LKCIIN0841"), msgArgs2);
                      // The dialog offers this name; the catalog copy goes to the name the
                      // user gave it (JFrame1.CurrentCMS).
                      String TEMSName = "PLACEHOLDER";
                      new jconfig_cms(this, cmsText,TEMSName,true,true);
                      if(!JFrame1.Answer) 
                      {
                        WriteMessage(Messages.getString("KCIIN0759I"));
                        WriteMessage("-");
                        continue;
                      }
                      else
                      {
                        this.setCursor(Cursor.WAIT_CURSOR);
                      }
                      try
                      {
                        MoreCSI.copyCPFiles(JFrame1.CandleHome,JFrame1.CurrentCMS);
                      }
                      catch(ITMException ie)
                      {
                        RAS.exception(ie);
                      }
                    }
                    else if(pc.equals("ps"))
                    {
                      // "ps", "sa" and "tx" list the already configured instances and let a dialog
                      // pick one. The chosen name comes back through JFrame1.PStoConfig,
                      // SAPtoConfig or TXtoConfig. A database error while listing ends the whole
                      // install method.
                      String[] PS_cfig_names = null;

                      DBUtils DB = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome, "ps", null);

                      try
                      {
                        PS_cfig_names = DB.ListOfConfiguredPS(JFrame1.CurrentHost);

                      }
                      catch(ITMException ine)
                      {
                        RAS.exception(ine);
                        System.out.println(ine.getLocalizedMessage());
                        Processing = false;
                        RAS.exit(RASLevel.DEBUG_MID);
                        return;
                      }

                      new jconfig_PS_get_sysname(this,PS_cfig_names,true);
                      this.setCursor(Cursor.WAIT_CURSOR);
                      
                      try
                      {
                        DefConfigUtil.configAgent(JFrame1.CandleHome,JFrame1.CurrentHost,pc,ba,la,JFrame1.PStoConfig, false);
                      }
                      catch(ITMException ine)
                      {
                        RAS.exception(ine);
                        Object[] msgArgs2 = new Object[1];
                        msgArgs2[0] = ine.getLocalizedMessage();
                        System.out.println(MessageFormat.format(Messages.getString("KCIIN0760I"), msgArgs2));
                      }
                    }
                    else if(pc.equals("sa"))
                    {
                      String[] R3_cfig_names = null;

                      DBUtils DB = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome, "sa", null);

                      try
                      {
                        R3_cfig_names = DB.ListOfConfiguredSAP(JFrame1.CurrentHost);
                      }
                      catch(ITMException ine)
                      {
                        RAS.exception(ine);
                        System.out.println(ine.getLocalizedMessage());
                        Processing = false;
                        RAS.exit(RASLevel.DEBUG_MID);
                        return;
                      }

                      new jconfig_R3_get_sysname(this,R3_cfig_names,true);
                      this.setCursor(Cursor.WAIT_CURSOR);
                      
                      try
                      {
						DefConfigUtil.configAgent(JFrame1.CandleHome,JFrame1.CurrentHost,pc,ba,la,JFrame1.SAPtoConfig, false);
                      }
                      catch(ITMException ine)
                      {
                        RAS.exception(ine);
                        Object[] msgArgs2 = new Object[1];
                        msgArgs2[0] = ine.getLocalizedMessage();
                        System.out.println(MessageFormat.format(Messages.getString("KCIIN0761I"), msgArgs2));
                      }
                    }
                    else if(pc.equals("ud") || pc.equals("ic"))
                    {
                      try
                      {
                        DefConfigUtil.configAgent(JFrame1.CandleHome,JFrame1.CurrentHost,pc,ba,la,"", false);
                      }
                      catch(ITMException ine)
                      {
                        RAS.exception(ine);
                        Object[] msgArgs2 = new Object[1];
                        msgArgs2[0] = ine.getLocalizedMessage();
                        System.out.println(MessageFormat.format(Messages.getString("KCIIN0762I"), msgArgs2));
                      }

                      // Creates the work folder and copies KUDPSF (for ud, from original) or
                      // KICPSF (for ic, from metafiles) into it. For example, ic with ba "aix526"
                      // copies <home>/aix526/ic/metafiles/KICPSF to <home>/aix526/ic/work/KICPSF.
                      String aStr = JFrame1.CandleHome+"/"+ba+"/"+pc+"/work";
                      File w = new File(aStr);
                      if(!w.exists())
                      {
                        w.mkdirs();
                      }

                      try
                      {
                        String mType = "KUDPSF";
                        if(pc.equals("ic"))
                        {
                          mType = "KICPSF";
                        }
                        aStr = JFrame1.CandleHome+"/"+ba+"/"+pc+"/original/" + mType;
                        if(pc.equals("ic"))
                        {
                          aStr = JFrame1.CandleHome+"/"+ba+"/"+pc+"/metafiles/" + mType;
                        }
                        String bStr = JFrame1.CandleHome+"/"+ba+"/"+pc+"/work/"+mType;
                        Utilities.CopyFile(aStr,bStr);
                      }
                      catch(IOException io)
                      {
                        RAS.exception(io);
                      }
                    }
                    else if(pc.equals("mq"))
                    {
                      // copy the spec files
                      ci.copySpecFiles();

                      try
                      {
                        DefConfigUtil.configAgent(JFrame1.CandleHome,JFrame1.CurrentHost,pc,ba,la,"", false);
                      }
                      catch(ITMException ine)
                      {
                        RAS.exception(ine);
						Object[] msgArgs2 = new Object[1];
                        msgArgs2[0] = ine.getLocalizedMessage();
                        System.out.println(MessageFormat.format(Messages.getString("KCIIN0763I"),
                          msgArgs2));
                      }
                    }
                    else if(pc.equals("tx"))
                    {
                      String[] TX_cfig_names = null;

                      DBUtils DB = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome, "tx", null);

                      try
                      {
                        TX_cfig_names = DB.ListOfConfiguredTX(JFrame1.CurrentHost);
                      }
                      catch(ITMException ine)
                      {
                        RAS.exception(ine);
                        System.out.println(ine.getLocalizedMessage());
                        Processing = false;
                        RAS.exit(RASLevel.DEBUG_MID);
                        return;
                      }

                      new jconfig_TX_get_sysname(this,TX_cfig_names,true);
                      this.setCursor(Cursor.WAIT_CURSOR);

                      try
                      {
                        DefConfigUtil.configAgent(JFrame1.CandleHome,JFrame1.CurrentHost,pc,ba,la,JFrame1.TXtoConfig, false);
                      }
                      catch(ITMException ine)
                      {
                        RAS.exception(ine);
						Object[] msgArgs2 = new Object[1];
                        msgArgs2[0] = ine.getLocalizedMessage();
                        System.out.println(MessageFormat.format(Messages.getString("KCIIN0764I"),
                          msgArgs2));
                      }
                    }
                    else if(pc.equals("mf") || pc.equals("m4"))
                    {
                      try
                      {
                        DefConfigUtil.configAgent(JFrame1.CandleHome,JFrame1.CurrentHost,pc,ba,la,"", false);
                      }
                      catch(ITMException ine)
                      {
                        RAS.exception(ine);
						Object[] msgArgs2 = new Object[1];
                        msgArgs2[0] = ine.getLocalizedMessage();
                        System.out.println(MessageFormat.format(Messages.getString("KCIIN0765I"),
                          msgArgs2));
                      }

	                  // The MQSecure files are copied after configuration, and ConfigureHost is
	                  // cleared afterwards.
	                  ci.copyMQSecureFiles(pc);

                      JFrame1.ConfigureHost = null;
                    }
                    else if(pc.equals("ez"))
                    {
                      this.setCursor(Cursor.WAIT_CURSOR);     
                      try
                      {
                        DefConfigUtil.configAgent(JFrame1.CandleHome,JFrame1.CurrentHost,pc,ba,la,"", false);
                      }
                      catch(ITMException ine)
                      {
                        RAS.exception(ine);
                        Object[] msgArgs2 = new Object[1];
                        msgArgs2[0] = ine.getLocalizedMessage();
                        System.out.println(MessageFormat.format(Messages.getString("KCIIN0766I"),
                          msgArgs2));
                      }

                      Object[] msgArgs2 = new Object[2];
                      msgArgs2[0] = temp1;
                      msgArgs2[1] = OS;
                      String agentText = MessageFormat.format(Messages.getString("LKCIIN0842"), msgArgs2);
                      // ez, like we below, opens jconfig_agent after the default configuration. A
                      // no skips the post-install script for this package, while a yes clears
                      // ConfigureHost.
                      new jconfig_agent(this,null,pc,agentText,true,ba,false,1);
                      if(!JFrame1.Answer) 
                      {
                        WriteMessage(Messages.getString("KCIIN0767I"));
                        WriteMessage("-");
                        continue;
                      }
                      else
                      {
                        JFrame1.ConfigureHost = null;
                      }
                    }
                    else if(pc.equals("we"))
                    {
                      this.setCursor(Cursor.WAIT_CURSOR);     
                      try
                      {
                        DefConfigUtil.configAgent(JFrame1.CandleHome,JFrame1.CurrentHost,pc,ba,la,"", false);
                      }
                      catch(ITMException ine)
                      {
                        RAS.exception(ine);
                        Object[] msgArgs2 = new Object[1];
                        msgArgs2[0] = ine.getLocalizedMessage();
                        System.out.println(MessageFormat.format(Messages.getString("KCIIN0768I"), msgArgs2));
                      }

                      Object[] msgArgs2 = new Object[2];
                      msgArgs2[0] = temp1;
                      msgArgs2[1] = OS;
                      String agentText = MessageFormat.format(Messages.getString("LKCIIN0843"), msgArgs2);
                      new jconfig_agent(this,null,pc,agentText,true,ba,false,1);
                      if(!JFrame1.Answer) 
                      {
                        WriteMessage(Messages.getString("KCIIN0769I"));
                        WriteMessage("-");
                        continue;
                      }
                      else
                      {
                        JFrame1.ConfigureHost = null;

						// Applies to we on an architecture not starting with ls3 whose version
						// from Utilities.getProductVersion is below 120. The BP template is first
						// filled into BPInstall.sh from the agent environment records, with
						// KSJ_INSTALL pointing at the samples folder. After a yes and a confirmed
						// dialog, BPInstall.sh is filled again from BP.sh2.tmpl with the dialog
						// values.
						int WEVersionBytes = Utilities.getProductVersion(JFrame1.CandleHome, JFrame1.CandleArch, "we");
                        if( !JFrame1.CandleArch.startsWith("ls3") && WEVersionBytes < 120 && !JFrame1.CandleArch.startsWith("ls3") ){
                            DBUtils ut = null;
                            // Path to the Best Practices install files of this agent
                            String BPSourcefile = JFrame1.CandleHome + pathSep + ba + pathSep + "sj/samples";
                            String BPTemplate =  BPSourcefile + pathSep + "BP.sh.tmpl";
                            String BPTemplateInstall = BPSourcefile + pathSep + "BPInstall.sh";
                            try
                            {
                              // Get values for substitution - From the database
                              ut = new DBUtils(jconfig_agent.envRecs);
                
                              // An unusable database ends the whole install method, not just this
                              // package.
                              if(!ut.dbOK())
                              {
                                System.out.println(Messages.getString("KCIIN0770E"));
                                Processing = false;
                                RAS.exit(RASLevel.DEBUG_MID);
                                return;
                              }
                
                              // Get values for substitution - From the database kpcenv.
                              ut = new DBUtils(ba,jconfig_agent.envRecs);
                              if(!ut.dbOK())
                              {
                                System.out.println(Messages.getString("KCIIN0770E"));
                                Processing = false;
                                RAS.exit(RASLevel.DEBUG_MID);
                                return;
                              }
                              jconfig_agent.hostDB.put("KSJ_INSTALL",BPSourcefile);
                              Vector envRecs2 = ut.createKpcenvRecs(ba,jconfig_agent.hostDB);
                              ut = new DBUtils(envRecs2);
                              ut = new DBUtils(ba,envRecs2);
                
                              Utilities.DoEnvSub(BPTemplate,BPTemplateInstall,ut);
                            }
                            catch(IOException io)
                            {
                              RAS.exit(RASLevel.DEBUG_MID);
                              System.out.println("IOException " + io.toString());
                            }
                            String temp6 = Messages.getString("KCIIN0771I");
                            String msgText2 = Messages.getString("LKCIIN0844");
                            int result = JOptionPane.YES_OPTION;

                            
                            // The first question asks whether to set up BP at all; a no goes
                            // straight to removing the templates.
                            result = JOptionPane.showConfirmDialog(null,utilities.TextBoxFormat.format(temp6,65,1),Messages.getString("LKCIIN0845"), JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
                            if(result == JOptionPane.YES_OPTION)
                            {
                              // Prompt for additional values
                              String[] BestPracticeDefaultValues = new String[3];
                              BestPracticeDefaultValues[0] = JFrame1.CurrentHost;
                              BestPracticeDefaultValues[1] = System.getProperty("user.name");
                              BestPracticeDefaultValues[2] = "password";
                                
                              jBestPracticesDialog newBPD = new jBestPracticesDialog(BestPracticeDefaultValues);
                              newBPD.setModal(true);
                              newBPD.setVisible(true);
                              if(newBPD.IsOK())
                              {
                                // Change curser to busy.
                                this.setCursor(Cursor.WAIT_CURSOR);
                
                                // GetInput is read at indexes 0 to 6 and stored under the hostDB
                                // keys for node, user, password, proximity, path, port and cell.
                                String[] BestPracticeInputValues = newBPD.GetInput();
                                
                                // Add values from dialog to substitute values
                                jconfig_agent.hostDB.put("BPNODE",BestPracticeInputValues[0]);
                                jconfig_agent.hostDB.put("BPDBUSER",BestPracticeInputValues[1]);
                                jconfig_agent.hostDB.put("BPDBPSWD",BestPracticeInputValues[2]);
                                jconfig_agent.hostDB.put("BPDB2PROXIMITY",BestPracticeInputValues[3]);
                                jconfig_agent.hostDB.put("BPDB2PATH",BestPracticeInputValues[4]);
                                jconfig_agent.hostDB.put("BPPORT",BestPracticeInputValues[5]);
                                jconfig_agent.hostDB.put("BPCELL",BestPracticeInputValues[6]);
                
                                // Create new template file
                                String BPTemplate2 =  BPSourcefile + pathSep + "BP.sh2.tmpl";
                
                                // Substitute people supplied values
                                Vector envRecs2 = ut.createKpcenvRecs(ba,jconfig_agent.hostDB);
                                ut = new DBUtils(envRecs2);
                                ut = new DBUtils(ba,envRecs2);
                                try
                                {
                                  Utilities.DoEnvSub(BPTemplate2,BPTemplateInstall,ut);
                                }
                                catch(IOException io)
                                {
                                  RAS.exit(RASLevel.DEBUG_MID);
                                  System.out.println("IOException " + io.toString());
                                }
                                // Check to see if we should also run the install
                                
                                result = JOptionPane.YES_OPTION;
                                // The second question asks whether to run the install script now.
                                result = JOptionPane.showConfirmDialog(null,utilities.TextBoxFormat.format(msgText2,65,1),Messages.getString("LKCIIN0846"), JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
                                if(result == JOptionPane.YES_OPTION)
                                {
                                	String BPInstallScript=null;

                                   System.out.println(Messages.getString("KCIIN0772I"));
                                   System.out.println("");
                                   
                                   BPInstallScript = BPSourcefile + pathSep + "BPInstInt.sh";
                                   String chmodCommand = "chmod";
                                   // The script is first made executable with chmod 755; if that
                                   // fails, the script is not run.
                                   chmodCommand = Utilities.whereIsCmd(chmodCommand);
                                   String changeCommand = chmodCommand + " 755 " + BPInstallScript;
                                   if(Utilities.execCmd(changeCommand) != 0){
                                     // unable to exec chmod command
                                     RAS.traceText(RASLevel.DEBUG_MID,"ERROR - could not change permissions on \"" + BPInstallScript + "\"");
                                   }
                                   else
                                   {
                                     String WESPath = (String)jconfig_agent.hostDB.get("WESERVERPATH");
                
                                   // the password is the last argument; it stays out of the trace
                                   String cmdNoPswd = BPInstallScript + " " 
                                              + BPSourcefile + " " 
                                              + WESPath + " " 
                                              + BestPracticeInputValues[5] + " " 
                                              + BestPracticeInputValues[6] + " " 
                                              + BestPracticeInputValues[0] + " " 
                                              + BestPracticeInputValues[3] + " " 
                                              + BestPracticeInputValues[4] + " " 
                                              + BestPracticeInputValues[1] + " ";
                                   // The values are passed as an argument array, so no shell
                                   // parses them. The order is script, samples folder,
                                   // WESERVERPATH, port, cell, node, proximity, path, user,
                                   // password.
                                   String[] cmdArgs = new String[] {
                                              BPInstallScript,
                                              BPSourcefile,
                                              String.valueOf(WESPath),
                                              BestPracticeInputValues[5],
                                              BestPracticeInputValues[6],
                                              BestPracticeInputValues[0],
                                              BestPracticeInputValues[3],
                                              BestPracticeInputValues[4],
                                              BestPracticeInputValues[1],
                                              BestPracticeInputValues[2] };
                                   RAS.traceText(RASLevel.DEBUG_MID,"Best Practices install cmd->" + cmdNoPswd + "********" + "<");
                
                                   Vector installOutputVector = runCommandArgs(cmdArgs);
                                   for(int n=0; n < installOutputVector.size(); n++)
                                   {
                                      System.out.println("> " + (String)installOutputVector.elementAt(n));
                                      RAS.traceText(RASLevel.DEBUG_MID,"> " + (String)installOutputVector.elementAt(n));
                                   }
                                   // Either uninstall script named after the node value counts as
                                   // a finished install; for example, node "h1" gives
                                   // NPUninstall4h1.sh.
                                   File BPInst4 = new File(BPSourcefile + pathSep + "NPUninstall4" + BestPracticeInputValues[0] + ".sh");
                                   File BPInst5 = new File(BPSourcefile + pathSep + "NPUninstall5" + BestPracticeInputValues[0] + ".sh");
                                   if(BPInst4.exists() || BPInst5.exists())
                                   {
                                      System.out.print(Messages.getString("KCIIN2323I"));
                                      RAS.traceText(RASLevel.DEBUG_MID, "..." + "\"Best Practices\" installation completed.");
                                      System.out.print(Messages.getString("KCIIN2324I"));
                                      RAS.traceText(RASLevel.DEBUG_MID, "..." + "You can uninstall \"Best Practices\" by running a script.");
                                      System.out.print(Messages.getString("KCIIN2325I"));
                                      RAS.traceText(RASLevel.DEBUG_MID, "..." + "Use \"BPUninstall4.sh\" if you're using WAS 4, or \"BPUninstall5.sh\" for WAS 5.");
                                   }
                                 }
                
                                 install_agents1.setCursor(Cursor.DEFAULT_CURSOR);
                              
                                }
                              }  // Dialog is OK
                              
                            }  // result == JOptionPane.YES_OPTION (Install BP ?)
                            // Tidy up - Do NOT delete BP install or uninstall script files
                            File FileToDelete = new File(BPSourcefile + pathSep + "BP.sh.tmpl");
                            // Both templates are deleted whatever the answers were; BPInstall.sh
                            // and the uninstall scripts stay.
                            if(FileToDelete.exists())
                            {
                              FileToDelete.delete();
                            }
                            FileToDelete = new File(BPSourcefile + pathSep + "BP.sh2.tmpl");
                            if(FileToDelete.exists())
                            {
                              FileToDelete.delete();
                            }
	                      }  // WES 120 or not
                      }
                    }
                    else
                    {
                        // Library architectures starting with tp and OS codes starting with tms
                        // get no configuration. The rest go to configAgent, with the last flag set
                        // to true for xs, xm, xc and bx, and bx also configures ru.
                        if(!la.startsWith("tp") && !OS_num.startsWith("tms"))
                        {
                        if(pc.equals("xs") || pc.equals("xm") || pc.equals("xc") || pc.equals("bx"))
                        {
                          try
                          {
                            DefConfigUtil.configAgent(JFrame1.CandleHome,JFrame1.CurrentHost,pc,ba,la,"", true);
                          }
                          catch(ITMException ine)
                          {
                            RAS.exception(ine);
                            Object[] msgArgs2 = new Object[1];
                            msgArgs2[0] = ine.getLocalizedMessage();
                            System.out.println(MessageFormat.format(Messages.getString("KCIIN0773I"), msgArgs2));
                          }

                          if(pc.equals("bx"))
                          {
                            try
                            {
                              DefConfigUtil.configAgent(JFrame1.CandleHome,JFrame1.CurrentHost,"ru",ba,la,"", true);
                            }
                            catch(ITMException ine)
                            {
                              RAS.exception(ine);
                              Object[] msgArgs2 = new Object[1];
                              msgArgs2[0] = ine.getLocalizedMessage();
                              System.out.println(MessageFormat.format(Messages.getString("KCIIN0774I"), msgArgs2));
                            }
                          }
                        }
                        else if(pc.equals("cq"))
                        {
                          // Warn if the host name is on the 127.0.0.1 line of /etc/hosts
						  _checkEtcHostsFile();

                          try
                          {
                            DefConfigUtil.configAgent(JFrame1.CandleHome,JFrame1.CurrentHost,pc,ba,la,"", false);
                          }
                          catch(ITMException ine)
                          {
                            RAS.exception(ine);
                            Object[] msgArgs2 = new Object[1];
                            msgArgs2[0] = ine.getLocalizedMessage();
                            System.out.println(MessageFormat.format(Messages.getString("KCIIN0775I"), msgArgs2));
                          }
                        }
                        else
                        {
                          try
                          {
                            DefConfigUtil.configAgent(JFrame1.CandleHome,JFrame1.CurrentHost,pc,ba,la,"", false);
                          }
                          catch(ITMException ine)
                          {
                            RAS.exception(ine);
                            Object[] msgArgs2 = new Object[1];
                            msgArgs2[0] = ine.getLocalizedMessage();
                            System.out.println(MessageFormat.format(Messages.getString("KCIIN0775I"), msgArgs2));
                          }
                        }
                        }
                    }

					// msgText is never assigned on these paths, so the generic configured message
					// with the label and the OS is written.
					if(msgText.equals(""))
					{
						Object[] msgArgs2 = new Object[2];
						msgArgs2[0] = temp1;
						msgArgs2[1] = OS;
						WriteMessage(MessageFormat.format(Messages.getString("LKCIIN0847"), msgArgs2));
					}
					else
					{
						WriteMessage(msgText);
					}
                    WriteMessage("-");
                    
                    // Call selected Post Configure install scripts 
                    ci.runPostInstallScript(JFrame1.CandleHome, ba, pc, la,temp1);
                  }
                }
              }
            }
          }
        }
      }

      // If nothing at all was installed, the method ends here with the frame still shown and no
      // permission changes.
      if(ci.getPkgsInstalled().isEmpty())
      {
		  Processing = false;
          RAS.exit(RASLevel.DEBUG_MID);
          return;
      }
      // Spec files are copied and history files renamed once for the whole batch.
      ci.copySpecFiles();

	  ci.renameHisFiles();

      ProductDB ip = new ProductDB(JFrame1.CandleHome);
      // Unreadable product tables end the process with -1.
      if(!ip.areTblsAccessible())
      {
        System.out.println(Messages.getString("KCIIN0776I"));
        RAS.exit(RASLevel.DEBUG_MIN,"exiting by System.exit(-1)");
        System.exit(-1);
      }
      
      String aKey = null;
      String product = null;
      // Collects the codes of installed version files, with keys like "fxaix526.ver", whose
      // product type is roma or whose code is mf, fx or m4, and which have both a binary and a
      // library architecture. ba is whatever value the install loop set last.
      Vector vKeys = ip.getVerFileNames();
      Vector rProds = new Vector(100,10);
      for(int ggg = 0; ggg < vKeys.size(); ggg++)
      {
        aKey = (String)vKeys.elementAt(ggg);
        pc = aKey.substring(0,2);
        product = aKey.substring(2,aKey.indexOf(".ver"));
        if(ip.getProdType(pc).equalsIgnoreCase("roma") || pc.equals("mf") || pc.equals("fx") || pc.equals("m4"))
        {
          RunTimeChecks tc = new RunTimeChecks(JFrame1.CandleHome, ba, pc);
          String binArch = tc.getBinArch();
          String la = tc.getLibArch(binArch);
          if(!binArch.equals("None") && !la.equals("None")) rProds.addElement(pc);
        }
      }
	
      int code = 0;
      // Change permissions to 755
      if(rProds.size() > 0 && InstallType.equals("MsgEdit"))
      {
		// Message-edit path: the home gets chmod 755, msgEditConfig then configures the products
		// and the process ends with 0; any exception ends it with -1.
		String aStr = JFrame1.CandleHome;
        code = 755;
        Object[] msgArgs = new Object[2];
		msgArgs[0] = JFrame1.CandleHome;
		msgArgs[1] = new Integer(code);
		if(ci.chMod(aStr, code) == 0){
	  		WriteMessage(MessageFormat.format(Messages.getString("KCIIN0777I"),msgArgs));
		} 
		else {
	    	WriteMessage(MessageFormat.format(Messages.getString("KCIIN0778E"),msgArgs));
		}

       
        try                    
        {      
 
         msgEditConfig cc = new msgEditConfig(JFrame1.CandleArch,JFrame1.CurrentHost,JFrame1.CandleHome,rProds,true);
         this.setVisible(false);
         cc.configureMsgEdit();
         RAS.exit(RASLevel.DEBUG_MIN,"exiting by System.exit(0)");
         System.exit(0);
		}catch(java.lang.ClassNotFoundException ee)          
		{
     		RAS.exception(ee);
     		System.out.println("Unable to find class: " + ee.getMessage());    
     		RAS.exit(RASLevel.DEBUG_MIN,"exiting by System.exit(-1)");
     		System.exit(-1);
		}catch(ProductNotInstalled ee)
		{                               
     		RAS.exception(ee);
     		System.out.println(Messages.getString("KCIIN0779E"));
     		RAS.exit(RASLevel.DEBUG_MIN,"exiting by System.exit(-1)");
     		System.exit(-1);
		}catch(java.io.IOException ee)
		{                                        	
     		RAS.exception(ee);
     		System.out.println(Messages.getString("KCIIN0780E"));
     		RAS.exit(RASLevel.DEBUG_MIN,"exiting by System.exit(-1)");
     		System.exit(-1);
		}catch(SQLException ee)
		{
     		RAS.exception(ee);
     		System.out.println("SQL error: " + ee.getMessage());
     		RAS.exit(RASLevel.DEBUG_MIN,"exiting by System.exit(-1)");
     		System.exit(-1);
		}catch(Exception ee)
		{
     		RAS.exception(ee);
     		System.out.println("Post install error: " + ee.getMessage());
     		RAS.exit(RASLevel.DEBUG_MIN,"exiting by System.exit(-1)");
     		System.exit(-1);
    	}

	  }

	  
	  // Roma path: the home gets chmod 755, RomaPostInstall runs and then one configuration frame
	  // is shown. Exceptions from the post-install are only logged, and the method returns without
	  // the common steps below.
	  if(rProds.size() > 0 && InstallType.equals("rq"))
      {
        String aStr = JFrame1.CandleHome;
	    code = 755;
        Object[] msgArgs = new Object[2];
		msgArgs[0] = JFrame1.CandleHome;
		msgArgs[1] = new Integer(code);
		if(ci.chMod(aStr, code) == 0){
	  		WriteMessage(MessageFormat.format(Messages.getString("KCIIN0781I"),msgArgs));
		} 
		else {
	    	WriteMessage(MessageFormat.format(Messages.getString("KCIIN0782E"),msgArgs));
		}

	  	RomaConfig rf = null;
          try                    
          {      
            rf = new RomaConfig(JFrame1.CandleArch,JFrame1.CurrentHost,JFrame1.CandleHome,rProds);
            rf.RomaPostInstall(ip);
		  }catch(java.lang.ClassNotFoundException ee)          
		  {
     		RAS.exception(ee);
     		System.out.println("Unable to find class: " + ee.getMessage());    
     

		  }catch(ProductNotInstalled ee)
		  {                               
     		RAS.exception(ee);
     		System.out.println(Messages.getString("KCIIN0783E"));

		  }catch(java.io.IOException ee)
		  {                                        	
     		RAS.exception(ee);
     		System.out.println(Messages.getString("KCIIN0784E"));

		  }catch(SQLException ee)
		  {
     		RAS.exception(ee);
     		System.out.println("SQL error: " + ee.getMessage());

		  }catch(Exception ee)
		  {
     		RAS.exception(ee);
     		System.out.println("Post install error: " + ee.getMessage());

    	  }

		  // The frame is hidden unless FIXConnector is set; that branch hides it itself after the
		  // command-line configuration and shows the manage frame.
		  if(!FIXConnector) this.setVisible(false);
          // Counts the bx and fx codes; two or more switch to the eBP toolkit frames, so for
          // example rProds {bx, fx} gives 2.
          int BOfxCount=0;
          for(int j=0; j < rProds.size(); j++)
          {
            if(rProds.elementAt(j).equals("bx")) BOfxCount++;
            if(rProds.elementAt(j).equals("fx")) BOfxCount++;
          }
          if(BOfxCount > 1 ) {
            RomaFileTransfer = false;
            eBPToolkit = true;
          }
		  // The precedence is bo, then wf, then fi, then fx; otherwise the xc frame opens, and
		  // with eBPToolkit set the fx frame is also built into RCF.
		  if(RomaObjectAccess)
 		  {
 		    RomaConfigFrame nrcf = new RomaConfigFrame(false, JFrame1.CandleHome, rf, "bo");
 			nrcf.setVisible(true);
 		  }
 		  else if(RomaWorkFlow)
 		  {
            RomaConfigFrame nrcf = new RomaConfigFrame(false, JFrame1.CandleHome, rf, "wf");
 			nrcf.setVisible(true);
 		  }
 		  else if(FIXConnector){
		 	try{rf.CommandLineConfigureFI(CandleInstall.UsingGUI);
			}catch(Exception ee){
		      RAS.exception(ee);
		      System.out.println("...Exception encountered during FIX configuration " + ee.toString());}
		    this.setVisible(false);
		    jmanage_agents1.manage_agents1.setVisible(true);
		  }
		  else if(RomaFileTransfer)
		  {
            RomaConfigFrame nrcf = new RomaConfigFrame(false, JFrame1.CandleHome, rf, "fx");
 			nrcf.setVisible(true);
 		  }
		  else {
            JFrame1.ManageOnly = true;
            if(eBPToolkit)
            {
              RomaConfigFrame nrcf = new RomaConfigFrame(false, JFrame1.CandleHome, rf, "xc");
			  nrcf.setVisible(true);
              RCF = new RomaConfigFrame(false, JFrame1.CandleHome, rf, "fx");
              Processing = false;
              RAS.exit(RASLevel.DEBUG_MID);
              return;
            }
 		    RomaConfigFrame nrcf = new RomaConfigFrame(false, JFrame1.CandleHome, rf, "xc");
 			nrcf.setVisible(true);
          }
          
  		  Processing = false;
		  RAS.exit(RASLevel.DEBUG_MID);
          return;
	  }
      
	  // MQSecureConfig path: the home gets chmod 755, RomaPostInstall runs with selectedProds and
	  // then the xc frame opens. Exceptions are logged, and the method returns without the common
	  // steps.
	  if(rProds.size() > 0 && JFrame1.MQInstall)
      {
        String aStr = JFrame1.CandleHome;
        code = 755;
        Object[] msgArgs = new Object[2];
		msgArgs[0] = JFrame1.CandleHome;
		msgArgs[1] = new Integer(code);
		if(ci.chMod(aStr, code) == 0){
	  		WriteMessage(MessageFormat.format(Messages.getString("KCIIN0785I"),msgArgs));
		} 
		else {
	    	WriteMessage(MessageFormat.format(Messages.getString("KCIIN0786E"),msgArgs));
		}

            MQSecureConfig mf = null;
          try                    
          {      
            mf = new MQSecureConfig(JFrame1.CandleArch,JFrame1.CurrentHost,JFrame1.CandleHome,rProds);
            mf.RomaPostInstall(ip,selectedProds);
		  }catch(java.lang.ClassNotFoundException ee)          
		  {
     		RAS.exception(ee);
     		System.out.println("Unable to find class: " + ee.getMessage());    
     

		  }catch(ProductNotInstalled ee)
		  {                               
     		RAS.exception(ee);
     		System.out.println(Messages.getString("KCIIN0787E"));

		  }catch(java.io.IOException ee)
		  {                                        	
     		RAS.exception(ee);
     		System.out.println(Messages.getString("KCIIN0788E"));

		  }catch(SQLException ee)
		  {
     		RAS.exception(ee);
     		System.out.println("SQL error: " + ee.getMessage());

		  }catch(Exception ee)
		  {
     		RAS.exception(ee);
     		System.out.println("Product configuration error: " + ee.getMessage());

    	  }

			this.setVisible(false);
			boolean onlySec = true;
			try{
				// Key conversion runs when rProds holds any code other than xs and xc.
				for(i=0; i < rProds.size(); i++) if(!rProds.elementAt(i).equals("xs") && !rProds.elementAt(i).equals("xc")) onlySec = false;
				if(!onlySec) mf.RunKeyConversion(true);
			}catch(Exception ee){RAS.exception(ee);}
			MQSecureConfigFrame nrcf = new MQSecureConfigFrame(false, JFrame1.CandleHome, mf, "xc");
 			nrcf.setVisible(true);
      		Processing = false;
            RAS.exit(RASLevel.DEBUG_MID);
            return;
	  }      
      
      // Common path: the home gets chmod 755 both before and after the catalog copies.
      Object[] msgArgs;
      code = 0;
      String aStr = JFrame1.CandleHome;
      code = 755;
      msgArgs = new Object[2];
	  msgArgs[0] = JFrame1.CandleHome;
	  msgArgs[1] = new Integer(code);
	  if(ci.chMod(aStr, code) == 0){
	  	WriteMessage(MessageFormat.format(Messages.getString("KCIIN0789I"),msgArgs));
	  } 
	  else {
    	WriteMessage(MessageFormat.format(Messages.getString("KCIIN0790E"),msgArgs));
      }
      // If a TEMS is installed, copy the catalog data of the other products to each configured TEMS
      Vector vector = null;
      // Entries are descriptions followed by " @" and more, and the text up to the character
      // before "@" is turned into a code. For example, "Some agent @ aix526" gives "Some agent".
      InstalledProducts inst_prod = null;
      inst_prod = new InstalledProducts(JFrame1.CandleHome);
      if(!inst_prod.isProdInfoAvailable())
      {
	     RAS.traceText(RASLevel.DEBUG_MID," No product data available"); 
      }
      else
      {
        vector = inst_prod.getAllProdInfo();
      }
      int vSize = (vector == null) ? 0 : vector.size();
      String[] pcArray = new String[vSize];
      String prodName = "";
      prodName = "";
      for(i = 0; i < vSize; i++) 
      {
        prodName = (String)vector.elementAt(i);
        pcArray[i] = inst_prod.getPCFromDesc(prodName.substring(0,(prodName.indexOf("@")-1)));
      }    
      // TEMS becomes true when any installed product has code ms.
      boolean TEMS = false;
      RAS.traceText(RASLevel.DEBUG_MID,"checking for tems");
      for(i = 0; i < vSize; i++)
      {
        RAS.traceText(RASLevel.DEBUG_MID,"pc = " + pcArray[i]);
        if(pcArray[i].equals("ms"))
        {
          TEMS = true;
          break;
        }
      }
      // The catalog data of every non-ms product goes to each configured management server. A
      // failed copy is only logged, but a failure to list the servers ends the method.
      if(TEMS)
      {
        String[] CMSnames;
        DBUtils DB = new DBUtils(JFrame1.CurrentHost, JFrame1.CandleHome, "ms", null);

        try
        {
          CMSnames = DB.ListOfAllConfiguredCMS();
        }
        catch(ITMException ine)
        {
          RAS.exception(ine);
          System.out.println(ine.getLocalizedMessage());
          Processing = false;
          RAS.exit(RASLevel.DEBUG_MID);
          return;
        }
            for(int k = 0; k < CMSnames.length; k++)
            {
              RAS.traceText(RASLevel.DEBUG_MID,"CMSNames = " + CMSnames[k]);
            }
        for(i = 0; i < vSize; i++)
            {
          if(pcArray[i].equals("ms")) continue;
          for(int j = 0; j < CMSnames.length; j++)
          {
                  try
                  {
                    CandleConfigAgent.CandleHome = JFrame1.CandleHome;
                    CandleConfigAgent.CopyCatData(CMSnames[j], pcArray[i]);
                  }
                  catch(IOException io)
                  {
                    RAS.exception(io);
                  }
          }
            }
      }
      ci.copySpecFiles();

      code = 755;
      msgArgs = new Object[2];
	  msgArgs[0] = JFrame1.CandleHome;
	  msgArgs[1] = new Integer(code);
	  if(ci.chMod(aStr,code) == 0){
	  	WriteMessage(MessageFormat.format(Messages.getString("KCIIN0791I"),msgArgs));
	  } 
	  else {
    	WriteMessage(MessageFormat.format(Messages.getString("KCIIN0792E"),msgArgs));
      }
      
      WriteMessage("-");
      
      String unixapp = "";
      if(!System.getProperty("os.name").startsWith("Windows"))
      {
        // One chmod 777 command opens logs and the aix43 work folder to all users, whether or not
        // the aix43 path exists on this host. bin and the other aix43 folders keep the 755 above.
        unixapp = "chmod 777 "+JFrame1.CandleHome+"/aix43/um/work "+JFrame1.CandleHome+"/logs";
        RAS.traceText(RASLevel.DEBUG_MID,"Chmod = "+unixapp);
        try
        {
          ProcessRunner.runProcess(unixapp);

        }
        catch(IOException ei)
        {
          RAS.exception(ei);
          RAS.traceText(RASLevel.DEBUG_MID," Cannot chmod 777"); 
        }
        catch(InterruptedException ee)
        {
          RAS.exception(ee);
          RAS.traceText(RASLevel.DEBUG_MID," Cannot waitfor"); 
        }
      }
      // Make config and registry permissions 755
      ci.chMod(JFrame1.CandleHome+"/config",755);
      ci.chMod(JFrame1.CandleHome+"/registry",755);
      
      cp.pkgsToInstall.removeAllElements();
      // canxterm.sh setperm receives the numbers worked out by the constructor, for example
      // "<home>/bin/canxterm.sh setperm 98 25 336 360 <home>".
      unixapp = JFrame1.CandleHome+"/bin/canxterm.sh setperm "+charw+" "+charh+" "+xloc+" "+yloc+" "+JFrame1.CandleHome;
      RAS.traceText(RASLevel.DEBUG_MID," xterm command = ("+unixapp+")"); 
      if(!System.getProperty("os.name").startsWith("Windows"))
      {
        try
        {
          WriteMessage(Messages.getString("KCIIN0793I"));
          ProcessRunner.runProcess(unixapp);
        }
        catch(java.io.IOException ex2)
        {
          RAS.exception(ex2, "Cannot execute permission script.");
          WriteMessage(Messages.getString("KCIIN0794I"));
        }
        catch(InterruptedException ex2)
        {
          RAS.exception(ex2, "Can not waitFor");
          WriteMessage(Messages.getString("KCIIN0795I"));
          WriteMessage("-");
        }
		// citnt.ver is removed only on non-Windows hosts; on Windows the empty file stays.
		ver2.delete();
      }
      

	// All ticks are cleared so that the next install starts from nothing.
	for(int op=0; op < OSList.length; op++){
		for(int cb=0; cb < JCheckBoxProd[op].length; cb++){
			JCheckBoxProd[op][cb].setSelected(false);
		}
	}

      JInstallButtonInstallAgents.setEnabled(false);
      InstallOn = false;
      // Available space drops by the estimate, so for example 500000 free and 120000 required
      // leave 380000; the requirement then returns to 0.
      JFrame1.DiskSpaceAvail = JFrame1.DiskSpaceAvail - JFrame1.DiskSpaceReq;
      JFrame1.DiskSpaceReq = 0;
    
    this.setCursor(Cursor.DEFAULT_CURSOR);
    // The frame hides and the manage frame takes over.
    setVisible(false);
    JFrame1.ManageOnly = true;
    jmanage_agents1.manage_agents1.setVisible(true);
    Processing = false;
    RAS.exit(RASLevel.DEBUG_MID);
  }

  /**
   * Maps the window-closing event of this frame to the same steps as Cancel.
   */
  class SymWindow extends java.awt.event.WindowAdapter {
    public void windowClosing(java.awt.event.WindowEvent event) 
    {
      Object object = event.getSource();
      if (object == jinstall_agents.this )
        jinstallAgents_windowClosing(event);
    }
  }

  void jinstallAgents_windowClosing(java.awt.event.WindowEvent event)
  {
    setVisible(false);
    JFrame1.CIC.setVisible(true);
  }

  /**
   * Putting a pane back in the viewport is left to JOSComboBoxInstallAgents_itemStateChanged;
   * checkProductSupport calls the two in that order.
   */
  void JOSComboBoxInstallAgents_mouseReleased(java.awt.event.MouseEvent event)
  {
    RAS.entry(RASLevel.DEBUG_MAX);
// Remove the product pane and track the OS now selected
    JScrollPane2.getViewport().remove(JTextPane2[CurrentOSNum]);
    CurrentOSDesc = (String)stringComboBoxModel1.getSelectedItem();
    for(int j = 0; j < OSList.length; j++)
    {
      if(OSList[j].equals(CurrentOSDesc))
      {
        CurrentOSNum = j;
        break;
      }
    }
    JScrollPane2.getViewport().remove(JTextPane2[CurrentOSNum]);
    RAS.exit(RASLevel.DEBUG_MAX);
  }

  /**
   * Ticks only the row of the current OS, enables Install and recomputes the estimate; rows of
   * other OS entries keep their state.
   */
  void JSelectAll_mouseReleased(java.awt.event.MouseEvent event)
  {
    RAS.entry(RASLevel.DEBUG_MAX);
    for(int k = 0; k < OSList.length; k++)
    {
      if(OSList[k].equals(CurrentOSDesc))
      {
        for(int i = 0; i < JCheckBoxProd[k].length; i++) 
        {
          JCheckBoxProd[k][i].setSelected(true);
        }
      }
    }
    JInstallButtonInstallAgents.setEnabled(true);
    InstallOn = true;
    CalcDiskSpace();
    RAS.exit(RASLevel.DEBUG_MAX);

  }

  /**
   * Clears every row of every OS, not just the one shown; Install is disabled once the requirement
   * has dropped to 0.
   */
  void JClear_mouseReleased(java.awt.event.MouseEvent event)
  {
    RAS.entry(RASLevel.DEBUG_MAX);
    for(int k = 0; k < OSList.length; k++) 
    {
      for(int i = 0; i < JCheckBoxProd[k].length; i++) 
      {
        JCheckBoxProd[k][i].setSelected(false);
      }
    }
    CalcDiskSpace();
    if(JFrame1.DiskSpaceReq <= 0)
    {
      JInstallButtonInstallAgents.setEnabled(false);
      InstallOn = false;
    }
    RAS.exit(RASLevel.DEBUG_MAX);
  }

  void JScrollPane2_mouseReleased(java.awt.event.MouseEvent event)
  {
  }

  /**
   * Every check-box action, tick or untick, runs ProductSelected.
   */
  class SymAction implements java.awt.event.ActionListener
  {
    public void actionPerformed(java.awt.event.ActionEvent event)
    {
      Object object = event.getSource();
      ProductSelected(event);
    }
  }

  /**
   * Enables Install on any change, even an untick; CalcDiskSpace disables it again when no package
   * is left.
   */
  void ProductSelected(java.awt.event.ActionEvent event)
  {
    if( !InstallOn ){
	  JInstallButtonInstallAgents.setEnabled(true);
 	  InstallOn = true;
    }
    CalcDiskSpace();
  }
  /**
   * Rebuilds the package list from every ticked box of every OS, adds management-server support
   * packages without duplicates, and asks cp.calcKbytesReq for the net kilobytes given ci's
   * current version files. When that total exceeds JFrame1.DiskSpaceAvail, the label turns red, an
   * error box opens and NotEnoughSpace blocks the install; for example, 120000 required against
   * 100000 free sets it. An empty list sets the requirement to 0 and disables Install.
   */
  void CalcDiskSpace()
  {
    RAS.entry(RASLevel.DEBUG_MID);
    Vector prods = null;
    Vector pkgs = new Vector(100,10);
    String PkgInstStr = null;
    for(int j = 0; j < OSList.length;j++)
    {
      if(subSet != null)
      {
        prods = cp.getListOfProducts(JFrame1.CDPath,OSList[j],subSet);
      }
      else
      {
        prods = cp.getListOfProducts(JFrame1.CDPath,OSList[j]);
      }
      for(int i = 0; i < JCheckBoxProd[j].length;i++)
      {
        if(JCheckBoxProd[j][i].isSelected())
        {
          String name = JCheckBoxProd[j][i].getText();
          PkgInstStr = cp.getPkgToInstall(name,OSList[j]);
          // A null or empty package name is skipped here, as in the install handler.
          if(PkgInstStr != null && PkgInstStr.length() > 0)
          {
            pkgs.addElement(PkgInstStr);
          }
        }
      }
    }
    
    Vector Tems = ci.getTemsSupportsToInstall(cp, pkgs);
    if(Tems.size() > 0)
    {
      for(int k = 0; k < Tems.size(); k++)
      {
        String P  = (String)Tems.elementAt(k);
        PkgInstStr = cp.getPkgToInstall(P,"cms");
        if(PkgInstStr.length() > 0)
        {
          if(!pkgs.contains(PkgInstStr)) pkgs.addElement(PkgInstStr);
        }
      }
    }
    if(pkgs.size() > 0)
    {
      JFrame1.DiskSpaceReq = cp.calcKbytesReq(pkgs,ci.getCurVerFiles());
      RAS.traceText(RASLevel.DEBUG_MID,"Net Disk space required to install = "+JFrame1.DiskSpaceReq);
      RAS.traceText(RASLevel.DEBUG_MID,"Disk space available = "+JFrame1.DiskSpaceAvail);
    }
    else
    {
      JFrame1.DiskSpaceReq = 0;
      JInstallButtonInstallAgents.setEnabled(false);
      InstallOn = false;
    }
    Object[] msgArgs = new Object[1];
    msgArgs[0] = new Integer(JFrame1.DiskSpaceReq);
    JDiskReq.setText(MessageFormat.format(Messages.getString("LKCIIN0849"), msgArgs));
    // Cleared on every run, so a smaller selection lifts an earlier block.
    NotEnoughSpace = false;
    if(JFrame1.DiskSpaceReq > JFrame1.DiskSpaceAvail)
    {
      JDiskReq.setForeground(Color.red);
      new JErrorBox(JFrame1.CIC, Messages.getString("LKCIIN0850"),
                     Messages.getString("KCIIN0796E"), true).setVisible(true);
      NotEnoughSpace = true;
    }
    // cp's package list is emptied after each pass.
    cp.pkgsToInstall.removeAllElements();
    RAS.exit(RASLevel.DEBUG_MID);
  }
   
  /**
   * Runs a command line through ProcessRunner and returns its result code; any exception is logged
   * and 0 is returned.
   */
  public int execCmd(String userCmd) {
    	RAS.entry(RASLevel.DEBUG_MID,userCmd);
		int code = 0;
		try{                  
			ProcessRunner process = ProcessRunner.runProcess(userCmd);
			code = process.getResult();
		}catch(Exception ce){
			RAS.exception(ce);
			RAS.exit(RASLevel.DEBUG_MID,code);
			return code;
		}
        RAS.exit(RASLevel.DEBUG_MID, code);		
		return code;
	}

  /**
   * Starts the argument array without a shell, merges stderr into stdout and reads every output
   * line before waiting for the exit, which keeps the child from blocking on a full pipe. Errors
   * are logged and the lines read so far are returned; the exit code is not reported.
   */
  private static Vector runCommandArgs(String[] cmdArgs)
  {
    Vector output = new Vector();
    try
    {
      ProcessBuilder pb = new ProcessBuilder(cmdArgs);
      pb.redirectErrorStream(true);
      Process p = pb.start();
      BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
      String line;
      while((line = br.readLine()) != null)
      {
        output.addElement(line);
      }
      br.close();
      p.waitFor();
    }
    catch(IOException e)
    {
      RAS.exception(e);
    }
    catch(InterruptedException e)
    {
      RAS.exception(e);
    }
    return output;
  }

  /**
   * Shows a JErrorBox over CIC with the two texts, hides this frame, shows CIC again and leaves
   * JFrame1.Answer false for the caller.
   */
  public void ErrRet(String a, String b)
  {
    RAS.entry(RASLevel.DEBUG_MAX,a,b);
    new JErrorBox(JFrame1.CIC,a,b,"",true).setVisible(true);
    setVisible(false);
    JFrame1.CIC.setVisible(true);
    JFrame1.Answer = false;
    RAS.exit(RASLevel.DEBUG_MAX);
  }

  private void _checkEtcHostsFile()
  {
    RAS.entry(RASLevel.DEBUG_MID);
    try
    {
      String lineIn = null;
      String tempStr = null;
      boolean found = false;
      String hostn = Utilities.GetHostName();
      RAS.traceText(RASLevel.DEBUG_MID, "hostname: " + hostn);
      // The reader is closed once the scan of the file ends.
      BufferedReader reader = new BufferedReader(new FileReader("/etc/hosts"));
     
      lineIn = reader.readLine();
      while(!found && lineIn != null)
      {
        StringTokenizer stok = new StringTokenizer(lineIn);
        if(stok.hasMoreTokens())
        {
          tempStr = stok.nextToken();
          if(tempStr.equals("127.0.0.1"))
          {
            while(!found && stok.hasMoreTokens())
            {
              tempStr = stok.nextToken();
              
              // compare short names when only one side is fully qualified
              if(tempStr.indexOf('.') >= 0 && hostn.indexOf('.') >= 0)
              {
                found = tempStr.equalsIgnoreCase(hostn);
                continue;
              }
              if(tempStr.indexOf('.') >= 0)
              {
                found = tempStr.substring(0, tempStr.indexOf('.')).equalsIgnoreCase(hostn);
                continue;
              }
              if(hostn.indexOf('.') >= 0)
              {
                found = tempStr.equalsIgnoreCase(hostn.substring(0, hostn.indexOf('.')));
                continue;
              }
              
              found = tempStr.equalsIgnoreCase(hostn);
              
            }
          }
        }
        lineIn = reader.readLine();
      }
      reader.close();
      if(found)
      {
        JOptionPane.showMessageDialog(this,utilities.TextBoxFormat.format(Messages.getString("KCIIN0797W"), 65, 1), Messages.getString("LKCIIN0851"), JOptionPane.WARNING_MESSAGE);	
      }
    }
    catch(Exception ex)
    {
      RAS.exception(ex, "Caught an exception checking /etc/hosts file: " + ex.getClass().getName() + " : " + ex.getMessage());
    }
    RAS.exit(RASLevel.DEBUG_MID);
  }
  
  
  ////////////////////////////////////////////////////////////////////////
  // check for CJ/CQ install and if there are not TPS/TPW/TPD packages //
  // selected for install, ask for confirmation before proceeding       //
  ////////////////////////////////////////////////////////////////////////
  private boolean checkProductSupport()
  {
    RAS.exit(RASLevel.DEBUG_MID);
    boolean cjSelected = false;
    boolean cqSelected = false;
    int tpdPos = -1;
    int tpsPos = -1;
    int tpwPos = -1;
    
    for(int i = 0; i < JCheckBoxProd.length; i++)
    {
      // Looks through the ticked boxes for cj and cq and stops once both are found.
      String OS = cp.returnOSFromDesc(OSList[i]);
      // Skip the tpd, tpw and tps package lists
      if(!OS.equals("tpd") && !OS.equals("tpw") && !OS.equals("tps"))
      {
        for(int j = 0; j < JCheckBoxProd[i].length; j++)
        {
          if(JCheckBoxProd[i][j].isSelected())
          {
            String desc = JCheckBoxProd[i][j].getText();
            String pc = cp.getPCFromDesc(desc);
            if(pc.equals("cj"))
            {
              cjSelected = true;
            }
            else if (pc.equals("cq"))
            {
              cqSelected = true;
            }
            // If both are selected, don't continue to loop through
            if(cjSelected && cqSelected)
            {
              break;
            }
          }
        }	
      }
      
      // If both are selected, don't continue to loop through
      if(cjSelected && cqSelected)
      {
        break;
      }
    }
    
    if(cjSelected || cqSelected)
    {
      // Positions of the tpd, tps and tpw rows, left at -1 when the media has no such row.
      for(int i = 0; i < OSList.length; i++)
      {
        String OS = cp.returnOSFromDesc(OSList[i]);
        if(OS.equals("tpd"))
        {
          tpdPos = i;
        }
        else if(OS.equals("tps"))
        {
          tpsPos = i;
        }
        else if(OS.equals("tpw"))
        {
          tpwPos = i;
        }
        if(tpsPos >= 0 && tpdPos >= 0 && tpwPos >= 0)
        {
          break;
        }
      }
    }
      
    // For cq, a missing tps tick and then a missing tpw tick each bring up a prompt. A yes
    // switches the combo box to that row and returns false so nothing installs, while a no moves
    // on. For example, with cq ticked, a tps row present but unticked and the answer yes, the tps
    // row is shown and the install does not start.
    if(cqSelected && (tpsPos >= 0 || tpwPos >= 0))
    {
      // No TPS package selected, so ask whether to select one
      boolean selectedTPS = false;
      for(int i = 0; tpsPos >= 0 && i < JCheckBoxProd[tpsPos].length; i++)
      {
        if(JCheckBoxProd[tpsPos][i].isSelected())
        {
          selectedTPS = true;
          break;
        }
      }
      if(!selectedTPS && tpsPos >= 0)
      {
        String selOnComp = Messages.getString("LKCIIN0852");
        int returnVal = JOptionPane.showConfirmDialog(this,utilities.TextBoxFormat.format(Messages.getString("KCIIN0798I"), 65, 1),selOnComp,JOptionPane.YES_NO_OPTION);
      
        if (returnVal == JOptionPane.YES_OPTION)
        {  
          // go to OS selection box and stay there - they want to select TPS for install
          JOSComboBoxInstallAgents.setSelectedIndex(tpsPos);
          // Both handlers are called directly with null, which neither reads, so the pane switches
          // at once.
          JOSComboBoxInstallAgents_mouseReleased(null);
          JOSComboBoxInstallAgents_itemStateChanged(null);
          RAS.exit(RASLevel.DEBUG_MID,new Boolean(false));
          return false;
        }
      }
      boolean selectedTPW = false;
      for(int i = 0; tpwPos >= 0 && i < JCheckBoxProd[tpwPos].length; i++)
      {
        if(JCheckBoxProd[tpwPos][i].isSelected())
        {
          selectedTPW = true;
          break;
        }
      }
      if(!selectedTPW && tpwPos >= 0)
      {
        int returnVal = JOptionPane.showConfirmDialog(this,utilities.TextBoxFormat.format(Messages.getString("KCIIN0799I"), 65, 1),"Confirmation",JOptionPane.YES_NO_OPTION);
      
        if (returnVal == JOptionPane.YES_OPTION)
        {  
          // go to OS selection box and stay there
          JOSComboBoxInstallAgents.setSelectedIndex(tpwPos);
          JOSComboBoxInstallAgents_mouseReleased(null);
          JOSComboBoxInstallAgents_itemStateChanged(null);
          RAS.exit(RASLevel.DEBUG_MID,new Boolean(false));
          return false;
        }
      }
    }
    // cj needs a tpd tick in the same way.
    if(cjSelected && tpdPos >= 0)
    {
      // No TPD package selected, so ask whether to select one
      boolean selectedTPD = false;
      for(int i = 0; i < JCheckBoxProd[tpdPos].length; i++)
      {
        if(JCheckBoxProd[tpdPos][i].isSelected())
        {
          selectedTPD = true;
          break;
        }
      }
      if(!selectedTPD)
      {
        String selOnComp = Messages.getString("LKCIIN0853");
        
        int returnVal = JOptionPane.showConfirmDialog(this,utilities.TextBoxFormat.format(Messages.getString("KCIIN0800I"), 65, 1),selOnComp,JOptionPane.YES_NO_OPTION);
        if (returnVal == JOptionPane.YES_OPTION)
        {  
          // go to OS selection box and stay there
          JOSComboBoxInstallAgents.setSelectedIndex(tpdPos);
          JOSComboBoxInstallAgents_mouseReleased(null);
          JOSComboBoxInstallAgents_itemStateChanged(null);
          RAS.exit(RASLevel.DEBUG_MID,new Boolean(false));
          return false;
        }
      }
    }
    // true lets the install go ahead.
    RAS.exit(RASLevel.DEBUG_MID,new Boolean(true));
    return true;
      
  }
  
}
