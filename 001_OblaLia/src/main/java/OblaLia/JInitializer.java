/*
 * Presents a dialog for choosing an install directory: a path text field, a list of that path's
 * subdirectories, and buttons to go up a level, accept the path or cancel. Every navigation action
 * funnels into update_list, which rewrites the text field and refills the list model from the file
 * system. Accepting checks the path and offers to create it when it is absent. It then either
 * launches ninstall.sh in the background and exits (standalone mode, set by main) or stores the
 * path in JFrame1.CandleHome and closes. The static standalone and CDPath fields are shared by
 * main and every instance, and both Cancel and closing the window end the JVM.
 */
package OblaLia;

import com.candle.StringListModel;
import com.ibm.icu.text.MessageFormat;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.process.ProcessRunner;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import utilities.NLSTextField;

public class JInitializer
	extends JDialog
{
	/**
	 * Each getter creates its component on the first call and caches it in these fields, so later
	 * calls return the same instance.
	 */
	private JPanel jContentPane = null;
	private JPanel jPanel1 = null;
	private JLabel jLabel1 = null;
	private JTextField jInitCandleHomeTextField = null;
	private JScrollPane jScrollPane1 = null;
	private JList jInitDirectoryList = null;
	private StringListModel stringListModel1 = null;  //  @jve:decl-index=0:
	private StringListModel stringListModel = null;  //  @jve:decl-index=0:
	private StringListModel stringListModel11 = null;  //  @jve:decl-index=0:
	private JLabel jLabel2 = null;
	private JButton jInitUpButton = null;
	private JButton jInitSetButton = null;
	private JButton jInitHelpButton = null;
	private JButton jInitCancelButton = null;
   /**
    * These fields are static and shared with main: the constructor overwrites standalone, and
    * CDPath is either parsed from -cd in main or copied from JFrame1.CDPath when not standalone.
    */
   static boolean standalone;
   static boolean create_direc;
	static String CDPath;

	/**
	 * This method initializes jPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {

      RAS.entry(RASLevel.DEBUG_MID);  
	    
		// Building the panel pulls in the text field, the scroll pane with its list, and the Up
		// button through their lazy getters.
		if (jPanel1 == null) {
			jLabel1 = new JLabel();
			jLabel2 = new JLabel();
			jPanel1 = new JPanel();
			jPanel1.setLayout(null);
			jPanel1.setBounds(15, 20, 440, 288);
			jPanel1.setBorder(BorderFactory
					.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
			jLabel1.setBounds(12, 5, 315, 27);
			jLabel1.setText(Messages.getString("LKCIIN0515"));
			jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN,
					12));
			jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
			jLabel1
					.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
			jLabel2.setBounds(12, 85, 315, 20);
			jLabel2.setText(Messages.getString("LKCIIN0516"));
			jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
			jLabel2.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN,
					12));
			jPanel1.add(jLabel1, null);
			jPanel1.add(getJInitCandleHomeTextField(), null);
			jPanel1.add(getJScrollPane1(), null);
			jPanel1.add(jLabel2, null);
			jPanel1.add(getJInitUpButton(), null);
		}
      RAS.exit(RASLevel.DEBUG_MID);  
      return jPanel1;
	}

	/**
	 * This method initializes jInitCandleHomeTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	JTextField getJInitCandleHomeTextField() {

      RAS.entry(RASLevel.DEBUG_MID);  

      if (jInitCandleHomeTextField == null) {
	    	jInitCandleHomeTextField = new NLSTextField();
			jInitCandleHomeTextField.setBounds(12, 36, 316, 24);
			jInitCandleHomeTextField
					.setToolTipText(Messages.getString("LKCIIN0517"));
			jInitCandleHomeTextField
					.setBorder(BorderFactory
							.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
			jInitCandleHomeTextField.setDoubleBuffered(true);
            jInitCandleHomeTextField.addActionListener(new ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    RAS.entry(RASLevel.DEBUG_MID);  

                    String textFromInitCandleHomeTextField = getJInitCandleHomeTextField()
                            .getText();
                    String initPath = textFromInitCandleHomeTextField;
                    // Drops one trailing separator before navigating, so "C:\IBM\" becomes
                    // "C:\IBM"; only a single character is ever removed.
                    if (textFromInitCandleHomeTextField.endsWith("\\")
                            || textFromInitCandleHomeTextField.endsWith("/")) {
                        initPath = textFromInitCandleHomeTextField
								.substring(0,
										textFromInitCandleHomeTextField
												.length() - 1);
                        getJInitCandleHomeTextField().setText(initPath);
                    }
                    else {
                        getJInitCandleHomeTextField().setText(
                                textFromInitCandleHomeTextField);
                    }
                    
                    // update_list writes the path back into this same field, so the trimmed text
                    // is what stays shown.
                    update_list(initPath);

                    RAS.exit(RASLevel.DEBUG_MID);  
                }
            });
		}

      RAS.exit(RASLevel.DEBUG_MID);  

      return jInitCandleHomeTextField;
	}

	/**
	 * This method initializes jScrollPane1
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setBounds(12, 108, 315, 147);
			jScrollPane1.setViewportView(getJInitDirectoryList());
		}
		return jScrollPane1;
	}

	/**
	 * This method initializes jInitDirectoryList
	 * 
	 * @return javax.swing.JList
	 */
	JList getJInitDirectoryList() {
		
      RAS.entry(RASLevel.DEBUG_MID);

      // The list is bound to stringListModel1 here, and update_list writes to that field directly,
      // so this getter must run before the first update_list call.
      if (jInitDirectoryList == null) {				

			jInitDirectoryList = new JList();
			jInitDirectoryList.setModel(getStringListModel1());
			jInitDirectoryList
					.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			jInitDirectoryList
					.setBorder(BorderFactory
							.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
			jInitDirectoryList
					.setToolTipText(Messages.getString("LKCIIN0518"));
			
			jInitDirectoryList.addMouseListener(new MouseAdapter() {
				public void mouseReleased(java.awt.event.MouseEvent e) {
					String selectedDir = (String) getJInitDirectoryList()
							.getSelectedValue();
					String candle_home = getJInitCandleHomeTextField()
							.getText();
					
					String newDefaultDir = new String();
					// Joins the current path and the selected name with the platform separator,
					// skipping it when one is already there. On Windows "C:\" plus "IBM" gives
					// "C:\IBM"; elsewhere only the root "/" is joined without an extra slash, so
					// "/opt" plus "IBM" gives "/opt/IBM".
					if (System.getProperty("os.name").startsWith("Windows")) {
						if (candle_home.endsWith("\\")) {
							newDefaultDir = candle_home + selectedDir;
						} else {
							newDefaultDir = candle_home + "\\"
									+ selectedDir;
						}
					} else {
						if (candle_home.equals("/")) {
							newDefaultDir = candle_home + selectedDir;
						} else {
							newDefaultDir = candle_home + "/"
									+ selectedDir;
						}
					}
					update_list(newDefaultDir);
				}
			});
		}

      RAS.exit(RASLevel.DEBUG_MID);
      
      return jInitDirectoryList;
	}

	/**
	 * This method initializes stringListModel1
	 * 
	 * @return com.candle.StringListModel
	 */
	private StringListModel getStringListModel1() {
		if (stringListModel1 == null) {
			stringListModel1 = new StringListModel();
		}
		return stringListModel1;
	}

	/**
	 * This method initializes jInitUpButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJInitUpButton() {
		
      RAS.entry(RASLevel.DEBUG_MID);

      if (jInitUpButton == null) {
			jInitUpButton = new JButton();
			jInitUpButton.setBounds(333, 108, 92, 22);
			jInitUpButton.setToolTipText(Messages
					.getString("LKCIIN0519"));
			jInitUpButton.setText(Messages.getString("LKCIIN0520"));
			jInitUpButton.setFont(new java.awt.Font("Dialog",
					java.awt.Font.PLAIN, 12));
			jInitUpButton
					.setBorder(BorderFactory
							.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
			jInitUpButton.addMouseListener(new MouseAdapter() {
				public void mouseReleased(java.awt.event.MouseEvent e) {
					if (!Utilities.isClickRelease(e)) {
						return;
					}
					String preCandle_home = getJInitCandleHomeTextField()
							.getText();
					File uplevel = null;
					String newPath = null;

					// File.getParent returns null at a root such as "/", and the list is then left
					// unchanged; from "/opt/IBM" it moves to "/opt".
					uplevel = new File(preCandle_home);
					newPath = uplevel.getParent();
					if (newPath != null) {
						update_list(newPath);
					}
				}
			});
		}

      RAS.exit(RASLevel.DEBUG_MID);
      
      return jInitUpButton;
	}

	/**
	 * This method initializes jInitSetButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJInitSetButton() {

      RAS.entry(RASLevel.DEBUG_MID);
      
      if (jInitSetButton == null) {
			jInitSetButton = new JButton();

			jInitSetButton.setBounds(470, 56, 200, 24);
			jInitSetButton.setText(Messages.getString("LKCIIN0521"));
			jInitSetButton.setToolTipText(Messages
					.getString("LKCIIN0522"));
			jInitSetButton
					.setBorder(BorderFactory
							.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
			jInitSetButton.addMouseListener(new MouseAdapter() {
				public void mouseReleased(java.awt.event.MouseEvent e) {
					if (!Utilities.isClickRelease(e)) {
						return;
					}
                    RAS.entry(RASLevel.DEBUG_MID);

                    // The path comes from the text field as typed, which can differ from the
                    // listed directory if the user edited it without pressing Enter.
                    String theCandleHome = getJInitCandleHomeTextField()
							.getText();
                    
                    File candleHomeDir = new File(theCandleHome);
					
					boolean exist = candleHomeDir.exists();
					
					// An existing plain file is rejected with an error box, and the dialog stays
					// open for another choice.
					if (exist && !candleHomeDir.isDirectory()) {
						new JErrorBox(new Frame(),
								Messages.getString("LKCIIN0523"),
								Messages.getString("KCIIN0649E"), 
								true).setVisible(true);

                        RAS.exit(RASLevel.DEBUG_MID, "The specified CandleHome is not a directory");
                        return;
					}

					if (exist == false) {
                        Object[] parms = new Object[] { theCandleHome, "\n" };
                        
                        String s = MessageFormat
                                .format(Messages.getString("KCIIN0650W"),
                                        parms);
						// The answer is read from JFrame1.Answer once the JWarningBox constructor
						// returns. Because the flag is preset to true, the directory is created
						// unless the flag was cleared by then, and a cleared flag ends the JVM.
						JFrame1.Answer = true;
						new JWarningBox(new Frame(),
								Messages.getString("LKCIIN0524"),
								s, 
								true).dispose();
						if (JFrame1.Answer) {
							// File.mkdir creates only the last path element, so nothing is created
							// when the parent directory does not exist either.
							candleHomeDir.mkdir();
						} else {
                            RAS.exit(RASLevel.DEBUG_MID, "Exiting by System.exit(0)");
							System.exit(0);
						}
					}
                    
                    // In standalone mode the chosen directory goes to CDPath's ninstall.sh as -h,
                    // with CDPath also passed as -d. The JVM then exits whether or not the launch
                    // succeeded.
                    if (standalone) {
                        try {
                            ProcessRunner.runProcessInBackground(
                                    CDPath + "/ninstall.sh -h "
                                            + candleHomeDir + " -d " + CDPath);
                            
                            try {
                                // Pauses 10000 ms (10 s) after the launch, before the System.exit
                                // below.
                                Thread.sleep(10000);
                            }
                            catch (InterruptedException e1) {
                                RAS.exception(e1);
                            }
                            
                        }
                        catch (IOException exception1) {
                            RAS.exception(exception1);
                        }
                        catch (InterruptedException exception1) {
                            RAS.exception(exception1);
                        }
                        RAS.exit(RASLevel.DEBUG_MID);
                        System.exit(0);
                    }
                    
                	// Otherwise the path is published with every backslash turned into a forward
                	// slash, for example "C:\IBM\ITM" becomes "C:/IBM/ITM". Disposing then ends
                	// the modal wait of whoever showed the dialog.
                	JFrame1.CandleHome = (theCandleHome).replace('\\','/');
                	JInitializer.this.dispose();
                    RAS.exit(RASLevel.DEBUG_MID);  
                }
			});
		}

      RAS.exit(RASLevel.DEBUG_MID);
      
      return jInitSetButton;
	}

	/**
	 * This method initializes jInitHelpButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJInitHelpButton() {

      RAS.entry(RASLevel.DEBUG_MID);

      if (jInitHelpButton == null) {
			jInitHelpButton = new JButton();
			jInitHelpButton.setBounds(470, 128, 200, 24);
			jInitHelpButton.setText(Messages.getString("LKCIIN0525"));
			jInitHelpButton
					.setBorder(BorderFactory
							.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
			jInitHelpButton.setFont(new java.awt.Font("Dialog",
					java.awt.Font.PLAIN, 12));
		}

      RAS.exit(RASLevel.DEBUG_MID);
      
      return jInitHelpButton;
	}

	/**
	 * This method initializes jInitCancelButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJInitCancelButton() {

      RAS.entry(RASLevel.DEBUG_MID);

      if (jInitCancelButton == null) {
			jInitCancelButton = new JButton();
			jInitCancelButton.setBounds(470, 165, 200, 24);
			jInitCancelButton.setText(Messages.getString("LKCIIN0526"));
			jInitCancelButton.setFont(new java.awt.Font("Dialog",
					java.awt.Font.PLAIN, 12));
			jInitCancelButton
					.setBorder(BorderFactory
							.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
			jInitCancelButton.addMouseListener(new MouseAdapter() {
				public void mouseReleased(java.awt.event.MouseEvent e) {
					if (!Utilities.isClickRelease(e)) {
						return;
					}

					JInitializer.this.dispose();

					//Tell GUI install to exit, too.
                    System.exit(0);
					return;
				}
			});
		}

      RAS.exit(RASLevel.DEBUG_MID);
      
      return jInitCancelButton;
	}

    /**
     * update_list
     *
     * @param newPath
     */
    
	public void update_list(String newPath) {
        
		File newDirectory = null;
		String[] dirList = null;

        RAS.entry(RASLevel.DEBUG_MID);
        
		// The File is built from the path as given, before "." is expanded below; both forms name
		// the same directory.
		newDirectory = new File(newPath);

		//newPath is "."
		if (newPath.equals(".")) {
			//get the absolute path for it first
			String p = newDirectory.getAbsolutePath();
			// For ".", the absolute path ends in "\." or "/."; stripping those two characters
			// turns, for example, "/opt/app/." into "/opt/app" for display.
			String androot = "\\.";
			String unixroot = "/.";
			if (p.endsWith(androot)) {
				p = p.substring(0, p.length() - 2);
			}
			if (p.endsWith(unixroot)) {
				p = p.substring(0, p.length() - 2);
			}
			newPath = p;
		}
        getJInitCandleHomeTextField().setText(newPath);
        // File.list returns null when the path is not a readable directory, and the list is then
        // simply emptied.
        dirList = newDirectory.list();
		if (dirList == null) {
			stringListModel1.removeAllElements();
            RAS.exit(RASLevel.DEBUG_MID);
            return;
		}

		String[] subDirectories = new String[dirList.length];
		int listIndex = 0;
		// Keeps only the entries that are directories, packing them at the front of
		// subDirectories; listIndex counts how many were kept.
		for (int i = 0; i < dirList.length; i++) {
			File subInnerDir = new File(newPath, dirList[i]);
			if (subInnerDir.isDirectory()) {
				subDirectories[listIndex] = dirList[i];
				listIndex++;
			}
		}
		// The model is cleared and refilled in the order File.list returned, which that method
		// does not guarantee to be sorted.
		stringListModel1.removeAllElements();
		for (int i = 0; i < listIndex; i++) {
			stringListModel1.addElement(subDirectories[i]);
		}

        RAS.exit(RASLevel.DEBUG_MID);
        
		return;
	}

    /**
     * main
     *
     * @param args
     */
    
    public static void main(String[] args)
    {
        RAS.entry(RASLevel.DEBUG_MID, args);

        CDPath = null;

        // A value after -cd sets CDPath and the index skips past it; -cd must not be the last
        // argument because its value is read from the next slot. All other arguments are ignored.
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("-cd")) {
                CDPath = args[i + 1];
                i++;
            }
        }

        // Standalone mode makes the Set button launch ninstall.sh and exit instead of returning a
        // path.
        standalone = true;
        new JInitializer(new Frame(), true, true).setVisible(true);

        RAS.exit(RASLevel.DEBUG_MID);
    }
    
    /**
     * setVisible
     *
     */
    
    public void setVisible(boolean b)
    {
        RAS.entry(RASLevel.DEBUG_MID, new Boolean (b));

        // Centres the dialog on screen; on a 1920 x 1080 screen the 695 x 362 dialog is placed at
        // (612, 359).
        if (b) {
            Dimension d = getToolkit().getScreenSize();
            Rectangle r = getBounds();
            setLocation((d.width - r.width) / 2, (d.height - r.height) / 2);
        }
        
        super.setVisible(b);
        RAS.exit(RASLevel.DEBUG_MID);
    }
    
    /**
     * @param owner
     */
    public JInitializer(Frame owner, boolean modal, boolean standalone_install) {
        super(owner, modal);
		// standalone must be assigned before initialize, which reads it to decide where CDPath
		// comes from.
		standalone = standalone_install;
        initialize();
    }

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {

      RAS.entry(RASLevel.DEBUG_MID);
      
      this.setSize(695, 362);
		this.setResizable(false);
		this.setContentPane(getJContentPane());
		// Closing the window ends the JVM rather than only hiding the dialog.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
                RAS.exit(RASLevel.DEBUG_MID, "Window closed");
				System.exit(0);
			}
		});

      // Runs after the content pane is built so that stringListModel1 exists; the browser starts
      // at the working directory.
      update_list(".");
      
		// When the dialog is launched from the main installer, CDPath is taken from JFrame1
		// instead of from the -cd argument.
		if (!standalone) {
			CDPath = JFrame1.CDPath;
		}
		
		if (JFrame1.TivoliInstall) {				
			setTitle(Messages.getString("LKCIIN0527"));
		} else {				
			setTitle(Messages.getString("LKCIIN0528"));
		}
		
		setTitle(Messages.getString("LKCIIN0529"));

      RAS.exit(RASLevel.DEBUG_MID);  
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		
		RAS.entry(RASLevel.DEBUG_MID);
        
		// The Set, Help and Cancel buttons sit at x = 470, to the right of the bevelled panel,
		// which spans x = 15 to 455.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.add(getJPanel1(), null);
			jContentPane.add(getJInitSetButton(), null);
			jContentPane.add(getJInitHelpButton(), null);
			jContentPane.add(getJInitCancelButton(), null);
		}
		
		RAS.exit(RASLevel.DEBUG_MID);
        
        return jContentPane;
	}
	
}
