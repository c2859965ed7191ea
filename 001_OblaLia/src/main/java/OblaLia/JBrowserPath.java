/*
 * Builds a fixed-layout Swing window for browsing the file system and choosing a browser
 * executable. The text field holds the current path, and update_list fills two list models from
 * that path: subdirectories on the left and plain files on the right. Typing a path, clicking a
 * directory or pressing the up button all lead to update_list, which also writes the path back
 * into the text field. Clicking a file only puts its full path in the text field. The Set button
 * accepts that path only if it names an existing file, stores it in JFrame1.BrowserPath and closes
 * the window.
 */
package OblaLia;

import com.candle.StringListModel;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FilenameFilter;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import utilities.NLSTextField;

/**
 * Each component is built lazily by its own getter on the first call and cached in a field, so
 * later calls return the same instance and listeners are attached only once.
 */
public class JBrowserPath extends javax.swing.JFrame
{

  public JBrowserPath()
  {
    super();
    initialize();
  }


  public JBrowserPath(String frameTitle)
  {
    // this() runs initialize, which sets a default title from the message bundle, so the caller's
    // title must be applied afterwards to replace it.
    this();
    setTitle(frameTitle);
  }
  
  /**
   * Centres the frame on screen each time it is shown, and only when showing, so hiding keeps the
   * last location.
   */
  @Override
  public void setVisible(boolean b) {
	RAS.entry(RASLevel.DEBUG_MID, new Boolean(b));
	
    if ( b )
    {
      Toolkit kit = this.getToolkit();
      Dimension screenSize = kit.getScreenSize();
      // Relies on the size set in initialize; calling this before the size is set would centre a
      // zero-sized frame.
      Rectangle frameSize = getBounds();

      // Integer division centres the frame, e.g. a 1920x1080 screen and the 869x362 frame give x =
      // 1051 / 2 = 525 and y = 718 / 2 = 359.
      int x = (screenSize.width - frameSize.width) / 2;
      int y = (screenSize.height - frameSize.height) / 2;

      this.setLocation(x, y);
    }

    super.setVisible(b);
    
    RAS.exit(RASLevel.DEBUG_MID);
  }


  private javax.swing.JPanel jContentPane = null;


  private javax.swing.JPanel jPanel1 = null;


  private javax.swing.JLabel jLabel1 = null;


  private javax.swing.JTextField jSetBrowserPathTextField = null;


  private javax.swing.JScrollPane jScrollPane1 = null;


  private javax.swing.JList jSetBrowserPathDirectoryList = null;

  /**
   * Model 1 backs the directory list and model 2 backs the file list; update_list clears and
   * refills both.
   */
  private StringListModel stringListModel1 = null;
  private StringListModel stringListModel2 = null;


  private javax.swing.JLabel jLabel2 = null;


  private javax.swing.JButton jBrowserUpButton = null;


  private javax.swing.JScrollPane jScrollPane2 = null;


  private javax.swing.JList jSetBrowserPathFileList = null;


  private javax.swing.JButton jSetBrowserPathSetButton = null;


  private javax.swing.JLabel jLabel3 = null;


  /**
   * Up-arrow icon for the parent-directory button, loaded once by getImageIcon1.
   */
  private javax.swing.ImageIcon imageIcon1 = null;


  private javax.swing.JButton jSetBrowserPathHelpButton = null;


  private javax.swing.JButton jSetBrowserPathCancelButton = null;


  private javax.swing.JButton jSetBrowserPathManPageButton = null;


  /**
   * Holds the path field, both lists, the up button, the Set button and three labels, placed by
   * absolute pixel bounds inside the window's content pane.
   */
  private JPanel getJPanel1()
  {
	RAS.entry(RASLevel.DEBUG_MAX);
	  
    if ( this.jPanel1 == null )
    {
      this.jLabel3 = new JLabel();
      this.jLabel2 = new JLabel();
      this.jLabel1 = new JLabel();
      this.jPanel1 = new JPanel();
      // A null layout means every child needs explicit bounds; any moved or resized component must
      // have its rectangle changed by hand.
      this.jPanel1.setLayout(null);
      this.jPanel1.setBounds(new Rectangle(15, 20, 610, 288));
      this.jPanel1.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
      this.jLabel1.setBounds(new Rectangle(12, 5, 320, 27));
      this.jLabel1.setText(Messages.getString("LKCIIN0101")); //$NON-NLS-1$
      this.jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
      this.jLabel2.setBounds(new Rectangle(12, 85, 270, 20));
      this.jLabel2.setText(Messages.getString("LKCIIN0102")); //$NON-NLS-1$
      this.jLabel2.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
      this.jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
      this.jLabel3.setBounds(new Rectangle(357, 85, 229, 20));
      this.jLabel3.setText(Messages.getString("LKCIIN0103")); //$NON-NLS-1$
      this.jLabel3.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
      this.jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
      this.jPanel1.add(this.jLabel1, null);
      this.jPanel1.add(getJSetBrowserPathTextField(), null);
      this.jPanel1.add(getJScrollPane1(), null);
      this.jPanel1.add(this.jLabel2, null);
      this.jPanel1.add(getJBrowserUpButton(), null);
      this.jPanel1.add(getJScrollPane2(), null);
      this.jPanel1.add(getJSetBrowserPathSetButton(), null);
      this.jPanel1.add(this.jLabel3, null);
    }
    
    RAS.exit(RASLevel.DEBUG_MAX);
    return this.jPanel1;
  }


  /**
   * Enter in this field lists the typed path; other handlers read and overwrite its text, so it is
   * the single record of the current path.
   */
  protected JTextField getJSetBrowserPathTextField()
  {
	RAS.entry(RASLevel.DEBUG_MAX);
    if ( this.jSetBrowserPathTextField == null )
    {
      this.jSetBrowserPathTextField = new NLSTextField();
      this.jSetBrowserPathTextField.setBounds(new Rectangle(12, 36, 316, 24));
      this.jSetBrowserPathTextField.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
      this.jSetBrowserPathTextField.setToolTipText(Messages.getString("LKCIIN0104")); //$NON-NLS-1$
      this.jSetBrowserPathTextField.setDoubleBuffered(true);
      
      this.jSetBrowserPathTextField.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          String tmp = JBrowserPath.this.getJSetBrowserPathTextField().getText();
          String filenamePattern = "";

          // Strips one trailing separator, so "/usr/bin/" becomes "/usr/bin" and the list handlers
          // can append their own separator without doubling it. A root such as "/" or "C:\" is kept.
          if ( (tmp.endsWith("\\") || tmp.endsWith("/")) && tmp.length() > 1
              && !tmp.endsWith(":\\") && !tmp.endsWith(":/") )
          {
            filenamePattern = tmp.substring(0, tmp.length() - 1);
            JBrowserPath.this.getJSetBrowserPathTextField().setText(filenamePattern);
          }
          else
          {
            JBrowserPath.this.getJSetBrowserPathTextField().setText(tmp);
            filenamePattern = tmp;
          }

          // update_list writes the path back into the field again and clears both lists if it
          // cannot be listed, e.g. when it names a file.
          JBrowserPath.this.update_list(filenamePattern);
        }
      });
    }
    
    RAS.exit(RASLevel.DEBUG_MAX);
    return this.jSetBrowserPathTextField;
  }


  private JScrollPane getJScrollPane1()
  {
    if ( this.jScrollPane1 == null )
    {
      this.jScrollPane1 = new JScrollPane();
      this.jScrollPane1.setBounds(new Rectangle(12, 108, 273, 147));
      this.jScrollPane1.setViewportView(getJSetBrowserPathDirectoryList());
    }
    return this.jScrollPane1;
  }


  /**
   * Single-selection list of subdirectory names; releasing the mouse over a name descends into
   * that directory.
   */
  protected JList getJSetBrowserPathDirectoryList()
  {
	RAS.entry(RASLevel.DEBUG_MAX);
    if ( this.jSetBrowserPathDirectoryList == null )
    {
      this.jSetBrowserPathDirectoryList = new JList();
      this.jSetBrowserPathDirectoryList.setModel(this.getStringListModel1());
      this.jSetBrowserPathDirectoryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      this.jSetBrowserPathDirectoryList.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
      // Uses the selection as it stands on release; unlike the buttons, it does not check
      // Utilities.isClickRelease.
      this.jSetBrowserPathDirectoryList.addMouseListener(new java.awt.event.MouseAdapter()
      {
        public void mouseReleased(MouseEvent e)
        {
          String selectedDirectory = (String) JBrowserPath.this.getJSetBrowserPathDirectoryList().getSelectedValue();

          // Nothing selected (e.g. click in an empty list)
          if ( selectedDirectory == null )
            return;

          String existingPattern = JBrowserPath.this.getJSetBrowserPathTextField().getText();
          String filenamePattern = new String();

          // If the OS name begins with Windows the complete directory
          // path is built with Windows conventions, otherwise the
          // UNIX conventions are used
          String os = System.getProperty("os.name");

          // On Windows a separator is added unless the path already ends in a backslash, e.g.
          // "C:\" + "Temp" gives "C:\Temp" and "C:\Users" + "me" gives "C:\Users\me".
          if ( os.startsWith("Windows") )
          {
            if ( existingPattern.endsWith("\\") )
              filenamePattern = existingPattern + selectedDirectory;
            else
              filenamePattern = existingPattern + "\\" + selectedDirectory;
          }
          else
          {
            // On other systems only the root "/" avoids an extra separator, e.g. "/" + "usr" gives
            // "/usr" and "/usr" + "bin" gives "/usr/bin".
            if ( existingPattern.equals("/") )
              filenamePattern = existingPattern + selectedDirectory;
            else
              filenamePattern = existingPattern + "/" + selectedDirectory;
          }

          JBrowserPath.this.update_list(filenamePattern);
        }
      });
    }
    
    RAS.exit(RASLevel.DEBUG_MAX);
    return this.jSetBrowserPathDirectoryList;
  }

  /**
   * Created on first use and shared between the directory list and update_list, so both always
   * work on the same model.
   */
  private StringListModel getStringListModel1()
  {
    if ( this.stringListModel1 == null )
    {
      this.stringListModel1 = new StringListModel();
    }
    return this.stringListModel1;
  }
  
  private StringListModel getStringListModel2()
  {
    if ( this.stringListModel2 == null )
    {
      this.stringListModel2 = new StringListModel();
    }
    return this.stringListModel2;
  }


  /**
   * Moves the listing one level up, to the parent of the path in the text field.
   */
  private JButton getJBrowserUpButton()
  {
	RAS.entry(RASLevel.DEBUG_MAX);
    if ( this.jBrowserUpButton == null )
    {
      this.jBrowserUpButton = new JButton();
      this.jBrowserUpButton.setBounds(new Rectangle(297, 108, 27, 22));
      this.jBrowserUpButton.setToolTipText(Messages.getString("LKCIIN0105")); //$NON-NLS-1$
      this.jBrowserUpButton.setIcon(getImageIcon1());
      this.jBrowserUpButton.addMouseListener(new MouseAdapter()
      {
        public void mouseReleased(MouseEvent e)
        {
          if ( !Utilities.isClickRelease(e) )
          {
            return;
          }
          String PathName = JBrowserPath.this.getJSetBrowserPathTextField().getText();
          File up_one_directory = new File(PathName);
          // File.getParent is purely textual, e.g. "/usr/bin" gives "/usr"; it returns null for
          // "/" or for a bare name with no separator.
          PathName = up_one_directory.getParent();

          // With no parent the field and the lists are left as they are.
          if ( PathName != null )
          {
            JBrowserPath.this.update_list(PathName);
          }
        }
      });
    }
    
    RAS.exit(RASLevel.DEBUG_MAX);
    return this.jBrowserUpButton;
  }


  private JScrollPane getJScrollPane2()
  {
    if ( this.jScrollPane2 == null )
    {
      this.jScrollPane2 = new JScrollPane();
      this.jScrollPane2.setBounds(new Rectangle(357, 108, 232, 149));
      this.jScrollPane2.setViewportView(getJSetBrowserPathFileList());
    }
    return this.jScrollPane2;
  }


  /**
   * List of plain file names; selecting one puts its full path in the text field without changing
   * the listings.
   */
  protected JList getJSetBrowserPathFileList()
  {
	RAS.entry(RASLevel.DEBUG_MAX);
    if ( this.jSetBrowserPathFileList == null )
    {
      this.jSetBrowserPathFileList = new JList();
      this.jSetBrowserPathFileList.setModel(this.getStringListModel2());
      this.jSetBrowserPathFileList.setToolTipText(Messages.getString("LKCIIN0106")); //$NON-NLS-1$
      this.jSetBrowserPathFileList.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
      this.jSetBrowserPathFileList.addMouseListener(new java.awt.event.MouseAdapter()
      {
        public void mouseReleased(MouseEvent e)
        {
          String selectedFile = (String) JBrowserPath.this.getJSetBrowserPathFileList().getSelectedValue();

          // Nothing selected (e.g. click in an empty list)
          if ( selectedFile == null )
            return;

          String existingPattern = JBrowserPath.this.getJSetBrowserPathTextField().getText();
          String filenamePattern = new String();
          String os = System.getProperty("os.name");

          File regFileDir = new File(existingPattern);

          // After an earlier file pick the field holds a file path, so its parent is used;
          // choosing "chrome" while "/usr/bin/firefox" is shown gives "/usr/bin/chrome", not
          // "/usr/bin/firefox/chrome".
          if ( regFileDir.isFile() == true )
          {
            existingPattern = regFileDir.getParent();
          }

          if ( os.startsWith("Windows") )
          {
            if ( existingPattern.endsWith("\\") )
              filenamePattern = existingPattern + selectedFile;
            else
              filenamePattern = existingPattern + "\\" + selectedFile;
          }
          else
          {
            if ( existingPattern.equals("/") )
            {
              filenamePattern = existingPattern + selectedFile;
            }
            else
              filenamePattern = existingPattern + "/" + selectedFile;
          }

          // Only the text changes here; the lists still show the directory the file was picked
          // from.
          JBrowserPath.this.getJSetBrowserPathTextField().setText(filenamePattern);
        }
      });
    }
    
    RAS.exit(RASLevel.DEBUG_MAX);
    return this.jSetBrowserPathFileList;
  }


  /**
   * Validates and commits the chosen path; this is the only place JFrame1.BrowserPath is set.
   */
  private JButton getJSetBrowserPathSetButton()
  {
	RAS.entry(RASLevel.DEBUG_MAX);
	  
    if ( this.jSetBrowserPathSetButton == null )
    {
      this.jSetBrowserPathSetButton = new JButton();
      this.jSetBrowserPathSetButton.setBounds(new Rectangle(357, 36, 230, 24));
      this.jSetBrowserPathSetButton.setText(Messages.getString("LKCIIN0107")); //$NON-NLS-1$
      this.jSetBrowserPathSetButton.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
      this.jSetBrowserPathSetButton.setToolTipText(Messages.getString("LKCIIN0108")); //$NON-NLS-1$
      this.jSetBrowserPathSetButton.addMouseListener(new java.awt.event.MouseAdapter()
      {
        public void mouseReleased(java.awt.event.MouseEvent e)
        {
          if ( !Utilities.isClickRelease(e) )
          {
            return;
          }
          String tmp = JBrowserPath.this.getJSetBrowserPathTextField().getText();
          File browserPath = new File(tmp);
          boolean browserInstalled = browserPath.exists();

          // isFile is false for a missing path, so a directory, a missing path or an empty field
          // all lead to the error box.
          if ( browserPath.isFile() && browserInstalled )
          {
            // Static field, so the choice is visible to the rest of the program once this frame
            // closes.
            JFrame1.BrowserPath = tmp;
            JErrorBox setpath = new JErrorBox(JBrowserPath.this,
                Messages.getString("LKCIIN0110"), //$NON-NLS-1$
                Messages.getString("KCIIN0150I"), //$NON-NLS-1$
                JFrame1.BrowserPath, true);
            // The frame is disposed before the confirmation box, which has this frame as owner, is
            // shown.
            JBrowserPath.this.dispose();
            setpath.setVisible(true);
          }
          else
          {
            // On failure the frame stays open so the user can correct the path.
            JErrorBox errorvalidate = new JErrorBox(JBrowserPath.this,
                Messages.getString("LKCIIN0109"), //$NON-NLS-1$
                Messages.getString("KCIIN0149E"), true); //$NON-NLS-1$
            errorvalidate.setVisible(true);
          }
        };
      });
    }
    
    RAS.exit(RASLevel.DEBUG_MAX);
    return this.jSetBrowserPathSetButton;
  }


  /**
   * The path is built from JFrame1.CandleHome with "/" separators; if the file is not there the
   * button has no icon.
   */
  private javax.swing.ImageIcon getImageIcon1()
  {
    if ( this.imageIcon1 == null )
    {
      // Icon is loaded from the images directory under the install home
      this.imageIcon1 = new javax.swing.ImageIcon(JFrame1.CandleHome + "/images/UpFolder.gif");
    }
    return this.imageIcon1;
  }


  /**
   * Placed to the right of the main panel at x = 645; no listener is attached in this class.
   */
  private JButton getJSetBrowserPathHelpButton()
  {
	RAS.entry(RASLevel.DEBUG_MAX);
	  
    if ( this.jSetBrowserPathHelpButton == null )
    {
      this.jSetBrowserPathHelpButton = new JButton();
      this.jSetBrowserPathHelpButton.setBounds(new Rectangle(645, 128, 200, 24));
      this.jSetBrowserPathHelpButton.setText(Messages.getString("LKCIIN0111")); //$NON-NLS-1$
      this.jSetBrowserPathHelpButton.setToolTipText(Messages.getString("LKCIIN0112")); //$NON-NLS-1$
      this.jSetBrowserPathHelpButton.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
      this.jSetBrowserPathHelpButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    }
    
    RAS.exit(RASLevel.DEBUG_MAX);
    return this.jSetBrowserPathHelpButton;
  }


  private JButton getJSetBrowserPathCancelButton()
  {
	RAS.entry(RASLevel.DEBUG_MAX);  
    if ( this.jSetBrowserPathCancelButton == null )
    {
      this.jSetBrowserPathCancelButton = new JButton();
      this.jSetBrowserPathCancelButton.setBounds(new Rectangle(645, 165, 200, 24));
      this.jSetBrowserPathCancelButton.setText(Messages.getString("LKCIIN0113")); //$NON-NLS-1$
      this.jSetBrowserPathCancelButton.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
      this.jSetBrowserPathCancelButton.setToolTipText(Messages.getString("LKCIIN0114")); //$NON-NLS-1$
      this.jSetBrowserPathCancelButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
      this.jSetBrowserPathCancelButton.addMouseListener(new java.awt.event.MouseAdapter()
      {
        public void mouseReleased(java.awt.event.MouseEvent e)
        {
          if ( !Utilities.isClickRelease(e) )
          {
            return;
          }
          // Closing discards the selection and leaves JFrame1.BrowserPath unchanged.
          JBrowserPath.this.dispose();
        };
      });
    }
    
    RAS.exit(RASLevel.DEBUG_MAX);
    return this.jSetBrowserPathCancelButton;
  }


  /**
   * Placed above the Help and Cancel buttons in the right-hand column; no listener is attached in
   * this class.
   */
  private JButton getJSetBrowserPathManPageButton()
  {
	RAS.entry(RASLevel.DEBUG_MAX);
	  
    if ( this.jSetBrowserPathManPageButton == null )
    {
      this.jSetBrowserPathManPageButton = new JButton();
      this.jSetBrowserPathManPageButton.setBounds(new Rectangle(645, 55, 200, 24));
      this.jSetBrowserPathManPageButton.setToolTipText(Messages.getString("LKCIIN0115")); //$NON-NLS-1$
      this.jSetBrowserPathManPageButton.setText(Messages.getString("LKCIIN0116")); //$NON-NLS-1$
      this.jSetBrowserPathManPageButton.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
      this.jSetBrowserPathManPageButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    }
    
    RAS.exit(RASLevel.DEBUG_MAX);
    return this.jSetBrowserPathManPageButton;
  }


  /**
   * Lists path_name and puts its subdirectory names in model 1 and its file names in model 2. The
   * path is written to the text field even when it cannot be listed. Each return path calls
   * RAS.exit so entry and exit trace records stay paired.
   */
  public void update_list(String path_name)
  {
	RAS.entry(RASLevel.DEBUG_MID, path_name);
	  
    String String_of_Files[] = null;
    String String_of_Directories[] = null;
    String os = System.getProperty("os.name");
    File path_obj = new File(path_name);

    // "." is turned into the absolute working directory, e.g. "/home/u/." becomes "/home/u", so
    // the field and later path joins show a real path.
    if ( path_name.equals(".") )
    {
      String absPath = path_obj.getAbsolutePath();

      if ( absPath.endsWith("\\.") )
        absPath = absPath.substring(0, absPath.length() - 2);

      if ( absPath.endsWith("/.") )
        absPath = absPath.substring(0, absPath.length() - 2);

      path_name = absPath;
    }

    JBrowserPath.this.getJSetBrowserPathTextField().setText(path_name);
    // path_obj still holds the original string; for "." it lists the working directory, the same
    // place as the resolved absolute path.
    String_of_Directories = path_obj.list();

    // File.list returns null when the path is not a directory or cannot be read; both lists are
    // then cleared so no stale names remain.
    if ( String_of_Directories == null )
    {
      this.getStringListModel1().removeAllElements();

      // Do same logic for files as done for directories
      this.getStringListModel2().removeAllElements();
    	RAS.exit(RASLevel.DEBUG_MID);
      return;
    }

    // Sized for the worst case where every entry is a directory; n counts the slots actually
    // filled.
    String[] temp_directories = new String[String_of_Directories.length];
    int n = 0;

    for ( int i = 0; i < String_of_Directories.length; i++ )
    {
      // Children are resolved against path_name, so isDirectory tests the real entry and not a
      // name relative to the working directory.
      File file_obj = new File(path_name, String_of_Directories[i]);

      if ( file_obj.isDirectory() )
        temp_directories[n++] = String_of_Directories[i];
    }

    this.getStringListModel1().removeAllElements();

    for ( int i = 0; i < n; i++ )
    {
      this.getStringListModel1().addElement(temp_directories[i]);
    }

    // On Windows only names ending in ".exe" are offered; elsewhere every entry is listed, and the
    // isFile check below removes directories.
    if ( os.startsWith("Windows") )
      String_of_Files = path_obj.list(new ExtensionFilter("exe"));
    else
      String_of_Files = path_obj.list();

    // The second listing can also fail, e.g. if the directory is removed between the two calls, so
    // it is checked again.
    if ( String_of_Files == null )
    {
      this.getStringListModel2().removeAllElements();
      
      RAS.exit(RASLevel.DEBUG_MID);
      return;
    }

    String[] temp_files = new String[String_of_Files.length];
    n = 0;

    for ( int i = 0; i < String_of_Files.length; i++ )
    {
      File file_obj = new File(path_name, String_of_Files[i]);

      if ( file_obj.isFile() )
        temp_files[n++] = String_of_Files[i];
    }

    this.getStringListModel2().removeAllElements();

    for ( int i = 0; i < n; i++ )
    {
      this.getStringListModel2().addElement(temp_files[i]);
    }
    
    RAS.exit(RASLevel.DEBUG_MID);
  }


  /**
   * Accepts names ending in "." plus the given extension; String.endsWith is case-sensitive, so
   * with "exe" a name such as "APP.EXE" is rejected.
   */
  public class ExtensionFilter implements FilenameFilter
  {
    private String extension;

    public ExtensionFilter(String ext)
    {
      // The dot is added here so "exe" matches "app.exe" but not "appexe".
      this.extension = "." + ext;
    }


    public boolean accept(File dir, String name)
    {
      return name.endsWith(this.extension);
    }
  }


  /**
   * Opens the window on its own, outside the rest of the program.
   */
  public static void main(String[] args)
  {
    new JBrowserPath().setVisible(true);
  }


  /**
   * The size is fixed and resizing is off because every component uses absolute bounds.
   */
  private void initialize()
  {
    this.setResizable(false);
    this.setTitle(Messages.getString("LKCIIN0117")); //$NON-NLS-1$
    this.setSize(new Dimension(869, 362));
    this.setContentPane(getJContentPane());
    // Runs last so the window opens already listing the working directory, with its path in the
    // text field.
    this.update_list(".");
  }


  /**
   * Holds the main panel at (15, 20) and the column of three buttons to its right, all with
   * absolute bounds.
   */
  private javax.swing.JPanel getJContentPane()
  {
    if ( this.jContentPane == null )
    {
      this.jContentPane = new javax.swing.JPanel();
      this.jContentPane.setLayout(null);
      this.jContentPane.add(getJPanel1(), null);
      this.jContentPane.add(getJSetBrowserPathHelpButton(), null);
      this.jContentPane.add(getJSetBrowserPathCancelButton(), null);
      this.jContentPane.add(getJSetBrowserPathManPageButton(), null);
    }
    return this.jContentPane;
  }
}
