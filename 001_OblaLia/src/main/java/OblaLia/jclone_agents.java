package OblaLia;

import com.candle.StringComboBoxModel;
import com.ibm.icu.text.MessageFormat;
import com.ibm.icu.text.NumberFormat;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.process.ProcessRunner;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

/**
 * A modeless main dialog box that allows the user to select products that are
 * to be cloned. The user can select one or more products for different
 * operating systems. The products that are cloned depend on the CANDLEHOME
 * variable.
 * 
 * <p>
 * When the user has selected one or more products, a <b>Create Tar File</b>
 * button is enabled that allows the user to generate a tar file that includes
 * the selected products for that operating system.
 */
public class jclone_agents extends JFrame implements Constants
{
	protected JCheckBox[][] JCheckBoxProd = null;
	protected JTextPane[] JTextPane2 = null;
	protected static String cArch = "";
	protected static String candlehome = "";
	protected static String family = "";
	protected static jclone_agents clone_agents1 = null;
	protected Vector hdNames;
	protected String[] OSList;
	protected Boolean[] wasChecked;
	protected String CurrentOSDesc = null;
	protected boolean pane_set = false;
	protected int CurrentOSNum = 0;
	protected Hashtable curVerFiles = null;
	protected static Color fgColor = new Color( 102, 102, 153 );
	protected static Runtime thisProg;
	protected static String sKbAvail = "";
	protected static String prodMode = "";
	private static String archDesc = "";
	private static int diskSpaceAvail = 0;
	protected static double diskSpaceReq = 0;
	protected static String tarDir = "";
	protected static String pkgLoc = "";
	private static String lineSep = "";
	private static String pathSep = "";
	private static CandleProducts cp;
	protected static String targetCH = "";
	protected static String targetTar = "";
	protected String iScript = "instClone";
	protected Vector pkgsToClone = null;
	private JPanel jContentPane = null;
	private JPanel jPanel = null;
	private JComboBox jOSComboBoxInstallAgents = null;
	private StringComboBoxModel stringComboBoxModel1 = null;
	private JLabel jLabel1 = null;
	private JScrollPane jScrollPane2 = null;
	private JButton jSelectAll = null;
	private JButton jClear = null;
	private JButton jButtonClone = null;
	private JButton jButtonTrans = null;
	private JButton jButtonExit = null;
	private JScrollPane jScrollPane3 = null;
	private JTextArea jMessageArea = null;
	private JLabel jLabel3 = null;
	private JPanel jPanel2 = null;
	private JLabel jLabel2 = null;
	protected JLabel jDiskAvail = null;
	private JLabel jLabel5 = null;
	protected JLabel jDiskReq = null;
	private JPanel jPanel1 = null;
	private JLabel jLabel4 = null;
	private String errorPrefix = Messages.getString( "LKCIIN0772" ); //$NON-NLS-1$
	private String warningPrefix = Messages.getString( "LKCIIN0773" ); //$NON-NLS-1$
	private String msgSeparator = " - "; //$NON-NLS-1$

	/**
	 * No args constructor
	 */
	public jclone_agents() {
		super();
		RAS.entry( RASLevel.DEBUG_MID );
		// The most recently built frame becomes the one that WriteMessage and setVisible repaint
		// through, so a second instance redirects all painting to itself.
		clone_agents1 = this;
		hdNames = new Vector( 20, 10 );
		hdNames.addElement( "buildhost.example:/tmp" );
		initialize();
		RAS.exit( RASLevel.DEBUG_MID );
	}

	/**
	 * Creates the frame with the given title.
	 * @param header
	 */
	public jclone_agents(String header) {
		this();
		setTitle( header );
	}

	public jclone_agents(String ch,
	                     String sKbAvail,
	                     String arch,
	                     String archDesc,
	                     String prodFamily) {
		super();

		RAS.entry( RASLevel.DEBUG_MID, new Object[]
		{
			ch, sKbAvail, arch, archDesc, prodFamily
		} );

		candlehome = ch;
		jclone_agents.sKbAvail = sKbAvail;
		// Parses the available space as an int number of kilobytes. A non-numeric or empty
		// sKbAvail throws NumberFormatException before any window is built.
		diskSpaceAvail = Integer.parseInt( sKbAvail );
		cArch = arch;
		jclone_agents.archDesc = archDesc;
		family = prodFamily;
		lineSep = System.getProperty( "line.separator" );
		pathSep = File.separator;

		// The static fields above must be set before this call, because the no-argument
		// constructor builds the whole UI from them. This instance itself is never shown; only
		// myClone1 is made visible.
		jclone_agents myClone1 = new jclone_agents();
		myClone1.setVisible( true );

		RAS.exit( RASLevel.DEBUG_MID );
	}

	public jclone_agents(String ch,
	                     String sKbAvail,
	                     String arch,
	                     String archDesc,
	                     String pLoc,
	                     String tDir,
	                     String pMode) {
		super();

		RAS.entry( RASLevel.DEBUG_MID, new Object[]
		{
			ch, sKbAvail, arch, archDesc, pLoc, tDir, pMode
		} );

		candlehome = ch;
		jclone_agents.sKbAvail = sKbAvail;
		diskSpaceAvail = Integer.parseInt( sKbAvail );
		cArch = arch;
		jclone_agents.archDesc = archDesc;
		pkgLoc = pLoc;
		tarDir = tDir;
		prodMode = pMode;
		lineSep = System.getProperty( "line.separator" );
		pathSep = File.separator;

		jclone_agents myClone1 = new jclone_agents();
		myClone1.setVisible( true );

		RAS.exit( RASLevel.DEBUG_MID );
	}

	/**
	 * This method makes the main dialog box visible.
	 * 
	 * @param b
	 *            - true or false.
	 */
	public void setVisible(boolean b) {
		RAS.entry( RASLevel.DEBUG_MID, new Boolean( b ) );

		if ( b )
		{
			// ----------------------------------------------
			// Center the dialog box in the screen.
			// ----------------------------------------------
			Dimension screenSize = getToolkit().getScreenSize();
			Rectangle frameSize = getBounds();
			setLocation( ( screenSize.width - frameSize.width ) / 2,
			             ( screenSize.height - frameSize.height ) / 2 );

			// ----------------------------------------------
			// Set the vertical scroll bar for the message
			// area to the maximum position.
			// ----------------------------------------------
			int vertPos = getJScrollPane3().getVerticalScrollBar()
			                               .getMaximum();
			getJScrollPane3().getVerticalScrollBar().setValue( vertPos );

			// ----------------------------------------------
			// Paint the viewport and then revalidate the
			// message area.
			// ----------------------------------------------
			Graphics g0 = getJScrollPane3().getViewport().getGraphics();
			if ( g0 != null )
			{
				getJScrollPane3().getViewport().paint( g0 );
			}
			getJMessageArea().revalidate();

			// ----------------------------------------------
			// Update the GUI.
			// ----------------------------------------------
			Graphics graphics = clone_agents1.getContentPane().getGraphics();
			clone_agents1.getContentPane().paintAll( graphics );

			// ----------------------------------------------
			// Display the disk space available.
			// ----------------------------------------------
			Object[] oa =
			{
				new Integer( diskSpaceAvail )
			};
			jDiskAvail.setText( MessageFormat.format( Messages.getString( "LKCIIN0774" ) , oa ) ); //$NON-NLS-1$
		}

		super.setVisible( b );
		RAS.exit( RASLevel.DEBUG_MID );
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		RAS.entry( RASLevel.DEBUG_MID );

		if ( jPanel == null )
		{
			jPanel = new JPanel();
			jLabel1 = new JLabel();

			jPanel.setLayout( null );
			jPanel.setBounds( 12 , 12 , 408 , 312 );
			jPanel.setBorder( BorderFactory.createBevelBorder( BevelBorder.RAISED ) );

			jLabel1.setBounds( 14 , 12 , 382 , 19 );
			jLabel1.setText( Messages.getString( "LKCIIN0775" ) ); //$NON-NLS-1$
			jLabel1.setHorizontalTextPosition( SwingConstants.LEFT );

			jPanel.add( getJOSComboBoxInstallAgents() , null );
			jPanel.add( jLabel1 , null );
			jPanel.add( getJScrollPane2() , null );
			jPanel.add( getJSelectAll() , null );
			jPanel.add( getJClear() , null );
		}

		RAS.exit( RASLevel.DEBUG_MID );
		return jPanel;
	}

	/**
	 * This method initializes jOSComboBoxInstallAgents
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getJOSComboBoxInstallAgents() {
		RAS.entry( RASLevel.DEBUG_MID );

		if ( jOSComboBoxInstallAgents == null )
		{
			jOSComboBoxInstallAgents = new JComboBox();
			jOSComboBoxInstallAgents.setBounds( 14 , 36 , 280 , 28 );
			jOSComboBoxInstallAgents.setBorder( BorderFactory.createBevelBorder( BevelBorder.RAISED ) );
			jOSComboBoxInstallAgents.setEnabled( false );
			jOSComboBoxInstallAgents.setFont( new java.awt.Font( "Dialog" , 0 , 12 ) ); //$NON-NLS-1$

			jOSComboBoxInstallAgents.setModel( getStringComboBoxModel1() );
			jOSComboBoxInstallAgents.addMouseListener(
				new java.awt.event.MouseAdapter() {
					public void mouseReleased(java.awt.event.MouseEvent e)
					{
						getJScrollPane2().getViewport().remove(
							JTextPane2[CurrentOSNum] );
						CurrentOSDesc = (String) getStringComboBoxModel1().getSelectedItem();
						for ( int i = 0; i < OSList.length; i++ )
						{
							if ( OSList[i].equals( CurrentOSDesc ) )
							{
								CurrentOSNum = i;
								break;
							}
						}

						getJScrollPane2().getViewport().add(
							JTextPane2[CurrentOSNum] );
					}
				} );
			jOSComboBoxInstallAgents.addItemListener(
				new java.awt.event.ItemListener() {
					public void itemStateChanged(java.awt.event.ItemEvent e)
					{

						// Before setup finishes, JTextPane2 is not built, so selection events must
						// be ignored.
						if ( pane_set )
						{
							getJScrollPane2().getViewport().remove(
								JTextPane2[CurrentOSNum] );
							CurrentOSDesc = (String) getStringComboBoxModel1().getSelectedItem();
							for ( int i = 0; i < OSList.length; i++ )
							{
								if ( OSList[i].equals( CurrentOSDesc ) )
								{
									CurrentOSNum = i;
									break;
								}
							}

							getJScrollPane2().getViewport().add(
								JTextPane2[CurrentOSNum] );
							JTextPane2[CurrentOSNum].revalidate();
							Graphics g = getJScrollPane2().getViewport().getGraphics();
							getJScrollPane2().getViewport().paint( g );
						}
					}
				} );
		}

		RAS.exit( RASLevel.DEBUG_MID );
		return jOSComboBoxInstallAgents;
	}

	/**
	 * This method initializes stringComboBoxModel1
	 * 
	 * @return com.candle.StringComboBoxModel
	 */
	protected StringComboBoxModel getStringComboBoxModel1() {
		if ( stringComboBoxModel1 == null )
		{
			stringComboBoxModel1 = new StringComboBoxModel();
		}
		return stringComboBoxModel1;
	}

	/**
	 * This method initializes jScrollPane2
	 * 
	 * @return javax.swing.JScrollPane
	 */
	protected JScrollPane getJScrollPane2() {
		if ( jScrollPane2 == null )
		{
			jScrollPane2 = new JScrollPane();

			jScrollPane2.setBounds( 14 , 66 , 380 , 200 );
		}
		return jScrollPane2;
	}

	/**
	 * This method initializes jSelectAll
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJSelectAll() {
		RAS.entry( RASLevel.DEBUG_MID );
		if ( jSelectAll == null )
		{
			jSelectAll = new JButton();
			jSelectAll.setText( Messages.getString( "LKCIIN0776" ) ); //$NON-NLS-1$
			jSelectAll.setBounds( 67 , 276 , 160 , 24 );
			jSelectAll.setFont( new java.awt.Font( "Dialog" , 0 , 12 ) ); //$NON-NLS-1$
			jSelectAll.setActionCommand( "Help" ); //$NON-NLS-1$
			jSelectAll.setBorder( BorderFactory.createBevelBorder( BevelBorder.RAISED ) );
			jSelectAll.setToolTipText( Messages.getString( "LKCIIN0777" ) ); //$NON-NLS-1$
			jSelectAll.setHorizontalTextPosition( SwingConstants.CENTER );
			jSelectAll.setEnabled( false );
			jSelectAll.addMouseListener(
				new java.awt.event.MouseAdapter() {
					public void mouseReleased(java.awt.event.MouseEvent e)
					{
						if ( !Utilities.isClickRelease(e) )
							return;

						int i = 0, j = 0;
						for ( i = 0; i < OSList.length; i++ )
						{
							if ( OSList[i].equals( CurrentOSDesc ) )
							{
								// Marking the OS as checked keeps the roma group toggle in step,
								// so the next click clears the boxes.
								wasChecked[i] = Boolean.TRUE;

								for ( j = 0; j < JCheckBoxProd[i].length; j++ )
								{
									JCheckBoxProd[i][j].setSelected( true );
								}
							}
						}

						getJButtonClone().setEnabled( true );
						calcDiskSpace();
					}
				} );
		}
		RAS.exit( RASLevel.DEBUG_MID );
		return jSelectAll;
	}

	/**
	 * This method initializes jClear
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJClear() {
		RAS.entry( RASLevel.DEBUG_MID );

		if ( jClear == null )
		{
			jClear = new JButton();
			jClear.setBounds( 234 , 276 , 160 , 24 );
			jClear.setHorizontalTextPosition( SwingConstants.CENTER );
			jClear.setText( Messages.getString( "LKCIIN0778" ) ); //$NON-NLS-1$
			jClear.setActionCommand( "Help" ); //$NON-NLS-1$
			jClear.setBorder( BorderFactory.createBevelBorder( BevelBorder.RAISED ) );
			jClear.setToolTipText( Messages.getString( "LKCIIN0779" ) ); //$NON-NLS-1$
			jClear.setEnabled( false );
			jClear.setFont( new java.awt.Font( "Dialog" , 0 , 12 ) ); //$NON-NLS-1$
			jClear.addMouseListener(
				new java.awt.event.MouseAdapter() {
					public void mouseReleased(java.awt.event.MouseEvent e)
					{
						if ( !Utilities.isClickRelease(e) )
							return;

						int i = 0, j = 0;

						for ( i = 0; i < OSList.length; i++ )
						{
							// Clear resets every operating system, not just the one currently
							// shown.
							wasChecked[i] = Boolean.FALSE;

							for ( j = 0; j < JCheckBoxProd[i].length; j++ )
							{
								JCheckBoxProd[i][j].setSelected( false );
							}
						}

						// Reset the disk space required label.
						diskSpaceReq = (double) 0;

						Object[] oa =
						{
							new Integer( (int) diskSpaceReq )
						};
						jDiskReq.setText( MessageFormat.format( Messages.getString( "LKCIIN0780" ) , oa ) ); //$NON-NLS-1$
						jDiskReq.setForeground( fgColor );
						jDiskReq.repaint();

						getJButtonClone().setEnabled( false );
						pkgsToClone.removeAllElements();

					} // End mouseReleased
				} ); // End mouse action listener
		}

		RAS.exit( RASLevel.DEBUG_MID );
		return jClear;
	}

	/**
	 * This method initializes jButtonClone
	 * 
	 * @return javax.swing.JButton
	 */
	protected JButton getJButtonClone() {
		RAS.entry( RASLevel.DEBUG_MID );
		if ( jButtonClone == null )
		{
			jButtonClone = new JButton();
			jButtonClone.setBounds( 448 , 12 , 140 , 24 );
			jButtonClone.setText( Messages.getString( "LKCIIN0781" ) ); //$NON-NLS-1$
			jButtonClone.setActionCommand( "Remove" ); //$NON-NLS-1$
			jButtonClone.setHorizontalTextPosition( SwingConstants.CENTER );
			jButtonClone.setToolTipText( Messages.getString( "LKCIIN0782" ) ); //$NON-NLS-1$
			jButtonClone.setEnabled( false );
			jButtonClone.setBorder( BorderFactory.createBevelBorder( BevelBorder.RAISED ) );
			jButtonClone.addMouseListener(
				new java.awt.event.MouseAdapter() {
					public void mouseReleased(java.awt.event.MouseEvent e)
					{
						if ( !Utilities.isClickRelease(e) )
							return;
						if ( jButtonClone.isEnabled() )
						{
							if ( prodMode.length() == 0 )
							{
								// ----------------------------------------------
								// This user interface can be used when a system
								// is cloned in order to create a PSL package or a
								// CD-ROM or when building a RIP.
								//
								// If the product family is RIP, prompt the user
								// for additional input.
								// ----------------------------------------------
								if ( family.equalsIgnoreCase( "roma" ) )
								{
									JDialogCCOptions jdialog1 = null;
									JButton jbutton1 = null;
									JButton jbutton2 = null;
									int ae = 0;
									int af = 0;
									int ag = 0;
									Cursor cwait = new Cursor( Cursor.DEFAULT_CURSOR );
									Cursor cdefault = new Cursor( Cursor.WAIT_CURSOR );
									boolean ok = false;
									try
									{
										jdialog1 = new JDialogCCOptions();
										jdialog1.setModal( true );
										jdialog1.setTitle( Messages.getString( "LKCIIN0783" ) ); //$NON-NLS-1$
										jdialog1.setVisible( true );

										// ok is true when the Cancel button was the one pressed.
										// In that case the clone is abandoned before anything is
										// disabled.
										ok = jdialog1.JButtonCancel.isSelected();

										jbutton1 = jdialog1.JButtonOK;
										jbutton1.isSelected();
									}
									catch (Exception e1)
									{
										RAS.exception( e1 );
									}

									if ( ok )
									{
										RAS.exit( RASLevel.DEBUG_MID );
										return;
									}

									// Controls stay disabled while the steps run. Early returns
									// restore the cursor and enable the controls again.
									enableMainDialog( false );
									getJButtonTrans().setEnabled( false );
									clone_agents1.setCursor( cdefault );

									CandleClone myClone = new CandleClone( candlehome ,
									                                       sKbAvail ,
									                                       cArch ,
									                                       family ,
									                                       false );

									// ----------------------------------------------
									// Generate the name of the products that are
									// to be cloned.
									// ----------------------------------------------
									WriteMessage( Messages.getString( "KCIIN0683I" ) ); //$NON-NLS-1$
									RAS.traceText( RASLevel.DEBUG_MID ,
									               "... generating product names." ); //$NON-NLS-1$
									Vector vprodNames = myClone.genProdNames( pkgsToClone ,
									                                          curVerFiles );
									// An empty name list means nothing can be archived, so the
									// remaining steps are skipped.
									if ( vprodNames.size() == 0 )
									{
										clone_agents1.setCursor( cwait );
										enableMainDialog( true );
										RAS.exception( new RuntimeException(
										                                    "Could not generate product names" ) ); //$NON-NLS-1$
										String sMsg = Messages.getString( "KCIIN0684E" ); //$NON-NLS-1$
										WriteMessage( errorPrefix + msgSeparator + sMsg );
										ErrRet( errorPrefix , sMsg );
										RAS.exit( RASLevel.DEBUG_MID );
										return;
									}
									WriteMessage( Messages.getString( "KCIIN0685I" ) ); //$NON-NLS-1$
									RAS.traceText(
									              RASLevel.DEBUG_MID ,
									              "... creating the input list for tar." ); //$NON-NLS-1$

									// ----------------------------------------------
									// Create an input file for the tar program.
									// ----------------------------------------------
									int rc = myClone.genRomaCloneTarList( candlehome ,
									                                      targetTar ,
									                                      vprodNames );
									if ( rc != 0 )
									{
										clone_agents1.setCursor( cwait );
										enableMainDialog( true );
										String sMsg = Messages.getString( "KCIIN0686E" ); //$NON-NLS-1$
										WriteMessage( errorPrefix + msgSeparator + sMsg );
										ErrRet( errorPrefix , sMsg );
										RAS.exception( new RuntimeException(
										                                    "could not create the input list for tar." ) ); //$NON-NLS-1$
										RAS.exit( RASLevel.DEBUG_MID );
										return;
									}

									// ----------------------------------------------
									// Create the tar file.
									// ----------------------------------------------
									Object oa[] =
									{
										targetTar
									};
									WriteMessage( MessageFormat.format(
									                                   Messages.getString( "KCIIN0687I" ) , oa ) ); //$NON-NLS-1$

									RAS.traceText( RASLevel.DEBUG_MID ,
									               "... creating tar file \"" //$NON-NLS-1$
										               + targetTar
											           + "\"" ); //$NON-NLS-1$

									rc = myClone.createTarFile( candlehome ,
									                            targetCH ,
									                            targetTar );
									if ( rc != 0 )
									{
										clone_agents1.setCursor( cwait );
										enableMainDialog( true );
										String sFmt = Messages.getString( "KCIIN0689E" ); //$NON-NLS-1$
										WriteMessage( errorPrefix + msgSeparator + MessageFormat.format(
										                                                                sFmt ,
										                                                                oa ) );
										ErrRet( errorPrefix ,
										        MessageFormat.format( sFmt , oa ) );
										RAS.exception( new RuntimeException(
										                                    "could not create tar file \"" //$NON-NLS-1$
											                                    + targetTar
												                                + "\"" ) ); //$NON-NLS-1$
										RAS.exit( RASLevel.DEBUG_MID );
										return;
									}
									WriteMessage( MessageFormat.format(
									                                   Messages.getString( "KCIIN0688I" ) , oa ) ); //$NON-NLS-1$

									RAS.traceText( RASLevel.DEBUG_MID ,
									               "... created tar file \"" //$NON-NLS-1$
										               + targetTar
											           + "\"" ); //$NON-NLS-1$

									// ----------------------------------------------
									// Create the script that installs the tar file
									// on remote systems using an instClone script.
									// ----------------------------------------------
									WriteMessage( Messages.getString( "KCIIN0690I" ) ); //$NON-NLS-1$
									RAS.traceText( RASLevel.DEBUG_MID ,
									               "... creating the installation script." ); //$NON-NLS-1$
									rc = myClone.createInstScript( candlehome ,
									                               targetCH ,
									                               targetTar ,
									                               vprodNames );
									if ( rc != 0 )
									{
										clone_agents1.setCursor( cwait );
										enableMainDialog( true );
										String sMsg = Messages.getString( "KCIIN0691E" ); //$NON-NLS-1$
										WriteMessage( errorPrefix + msgSeparator + sMsg );
										ErrRet( errorPrefix , sMsg );
										RAS.exception( new RuntimeException(
										                                    "Could not create the installation script" ) ); //$NON-NLS-1$
										RAS.exit( RASLevel.DEBUG_MID );
										return;
									}

									WriteMessage( Messages.getString( "KCIIN0692I" ) ); //$NON-NLS-1$
									RAS.traceText( RASLevel.DEBUG_MID ,
									               "... created the installation script." ); //$NON-NLS-1$

									clone_agents1.setCursor( cwait );
									getJButtonTrans().setEnabled( true );
								}
								else
								{
									JDialogCCOptions jdialog1 = null;
									JButton jbutton1 = null;
									JButton jbutton2 = null;
									int ae = 0;
									int af = 0;
									int ag = 0;
									Cursor cwait = new Cursor( Cursor.DEFAULT_CURSOR );
									Cursor cdefault = new Cursor( Cursor.WAIT_CURSOR );
									boolean ok = false;
									try
									{
										jdialog1 = new JDialogCCOptions();
										jdialog1.setModal( true );
										jdialog1.setTitle( Messages.getString( "LKCIIN0784" ) ); //$NON-NLS-1$
										jdialog1.setVisible( true );
										ok = jdialog1.JButtonCancel.isSelected();
										jbutton1 = jdialog1.JButtonOK;
										jbutton1.isSelected();
									}
									catch (Exception e1)
									{
										RAS.exception( e1 );
									}

									if ( ok )
									{
										RAS.exit( RASLevel.DEBUG_MID ,
										          "Cancel button was selected" ); //$NON-NLS-1$
										return;
									}

									enableMainDialog( false );
									getJButtonTrans().setEnabled( false );
									clone_agents1.setCursor( cdefault );

									CandleClone myClone = new CandleClone( candlehome ,
									                                       sKbAvail ,
									                                       cArch ,
									                                       family ,
									                                       false );

									// ----------------------------------------------
									// Generate the name of the products that are
									// to be cloned.
									// ----------------------------------------------
									WriteMessage( Messages.getString( "KCIIN0693I" ) ); //$NON-NLS-1$
									RAS.traceText( RASLevel.DEBUG_MID ,
									               "... generating product names." ); //$NON-NLS-1$
									Vector vprodNames = myClone.genProdNames( pkgsToClone ,
									                                          curVerFiles );
									if ( vprodNames.size() == 0 )
									{
										clone_agents1.setCursor( cwait );
										enableMainDialog( true );
										String sMsg = Messages.getString( "KCIIN0694E" ); //$NON-NLS-1$
										WriteMessage( errorPrefix + msgSeparator + sMsg );
										ErrRet( errorPrefix , sMsg );
										RAS.exception( new RuntimeException(
										                                    "Could not generate product names" ) ); //$NON-NLS-1$
										RAS.exit( RASLevel.DEBUG_MID );
										return;
									}
									WriteMessage( Messages.getString( "KCIIN0695I" ) ); //$NON-NLS-1$
									RAS.traceText(
									              RASLevel.DEBUG_MID ,
									              "... creating the input list for tar." ); //$NON-NLS-1$

									// ----------------------------------------------
									// Create an input file for the tar program.
									// ----------------------------------------------
									int rc = myClone.genTarInputList( candlehome ,
									                                  targetTar ,
									                                  vprodNames );
									if ( rc != 0 )
									{
										clone_agents1.setCursor( cwait );
										enableMainDialog( true );
										String sMsg = Messages.getString( "KCIIN0696E" ); //$NON-NLS-1$
										WriteMessage( errorPrefix + msgSeparator + sMsg );
										ErrRet( errorPrefix , sMsg );
										RAS.exception( new RuntimeException(
										                                    "Could not create the input list for tar" ) ); //$NON-NLS-1$
										RAS.exit( RASLevel.DEBUG_MID );
										return;
									}

									// ----------------------------------------------
									// Modify the config directories in CANDLEHOME.
									// ----------------------------------------------
									WriteMessage( Messages.getString( "KCIIN0697I" ) ); //$NON-NLS-1$
									RAS.traceText( RASLevel.DEBUG_MID ,
									               "... modifying the config directories." ); //$NON-NLS-1$
									rc = myClone.modConfigDir( candlehome ,
									                           targetCH ,
									                           cArch ,
									                           vprodNames );
									if ( rc != 0 )
									{
										clone_agents1.setCursor( cwait );
										enableMainDialog( true );
										String sMsg = Messages.getString( "KCIIN0698E" ); //$NON-NLS-1$
										WriteMessage( errorPrefix + msgSeparator + sMsg );
										ErrRet( errorPrefix , sMsg );
										RAS.exception( new RuntimeException(
										                                    "Could not modify the config directories" ) ); //$NON-NLS-1$

										// ----------------------------------------------
										// A return code of -2 means the directories
										// must be restored.
										// ----------------------------------------------
										if ( rc == -2 )
										{
											rc = myClone.restoreConfigDir( candlehome );
											if ( rc != 0 )
											{
												WriteMessage( errorPrefix + msgSeparator + Messages.getString( "KCIIN0700E" ) ); //$NON-NLS-1$
												ErrRet( errorPrefix ,
												        Messages.getString( "KCIIN0701E" ) ); //$NON-NLS-1$
												RAS.exception( new RuntimeException(
												                                    "Could not restore the config directories." ) ); //$NON-NLS-1$
												RAS.exit( RASLevel.DEBUG_MID );
												return;
											}
											WriteMessage( Messages.getString( "KCIIN0699I" ) ); //$NON-NLS-1$
											RAS.traceText( RASLevel.DEBUG_MID ,
											               "... restored the config directories." ); //$NON-NLS-1$
											RAS.exit( RASLevel.DEBUG_MID );
											return;
										}
										RAS.exit( RASLevel.DEBUG_MID );
										return;
									}

									// ----------------------------------------------
									// Create the tar file.
									// ----------------------------------------------
									Object oa[] =
									{
										targetTar
									};
									WriteMessage( MessageFormat.format(
									                                   Messages.getString( "KCIIN0702I" ) , oa ) ); //$NON-NLS-1$

									RAS.traceText( RASLevel.DEBUG_MID ,
									               "... creating tar file \"" //$NON-NLS-1$
										               + targetTar
											           + "\"" ); //$NON-NLS-1$

									// rc is kept for later: the config directories must be
									// restored whether or not the tar step failed, and only then
									// is rc checked.
									rc = myClone.createTarFile( candlehome ,
									                            targetCH ,
									                            targetTar );
									if ( rc == 0 )
									{
										WriteMessage( MessageFormat.format(
										                                   Messages.getString( "KCIIN0703I" ) , oa ) ); //$NON-NLS-1$

										RAS.traceText( RASLevel.DEBUG_MID ,
										               "... created tar file \"" //$NON-NLS-1$
											               + targetTar
												           + "\"" ); //$NON-NLS-1$
									}
									else
									{
										clone_agents1.setCursor( cwait );
										String sFmt = Messages.getString( "KCIIN0704E" ); //$NON-NLS-1$
										WriteMessage( errorPrefix + msgSeparator + MessageFormat.format(
										                                                                sFmt ,
										                                                                oa ) );
										ErrRet( errorPrefix ,
										        MessageFormat.format( sFmt , oa ) );
										RAS.exception( new RuntimeException(
										                                    "Could not create tar file \"" //$NON-NLS-1$
											                                    + targetTar
												                                + "\"" ) ); //$NON-NLS-1$
									}

									// ----------------------------------------------
									// Always restore the config directories that
									// were modified in the CANDLEHOME directory.
									// ----------------------------------------------
									if ( myClone.restoreConfigDir( candlehome ) != 0 )
									{
										clone_agents1.setCursor( cwait );
										enableMainDialog( true );
										WriteMessage( errorPrefix + msgSeparator + Messages.getString( "KCIIN0706E" ) ); //$NON-NLS-1$
										ErrRet( errorPrefix ,
										        Messages.getString( "KCIIN0707E" ) ); //$NON-NLS-1$
										RAS.exception( new RuntimeException(
										                                    "Could not restore the config directories." ) ); //$NON-NLS-1$
										RAS.exit( RASLevel.DEBUG_MID );
										return;
									}
									WriteMessage( Messages.getString( "KCIIN0705I" ) ); //$NON-NLS-1$
									RAS.traceText( RASLevel.DEBUG_MID ,
									               "... restored the config directories." ); //$NON-NLS-1$

									// Stop if the tar file could not be created.
									if ( rc != 0 )
									{
										clone_agents1.setCursor( cwait );
										enableMainDialog( true );
										RAS.exit( RASLevel.DEBUG_MID );
										return;
									}

									// ----------------------------------------------
									// Create the script that installs the tar file
									// on remote systems using an instClone script.
									// ----------------------------------------------
									WriteMessage( Messages.getString( "KCIIN0708I" ) ); //$NON-NLS-1$
									RAS.traceText( RASLevel.DEBUG_MID ,
									               "... creating the installation script." ); //$NON-NLS-1$
									rc = myClone.createInstScript( candlehome ,
									                               targetCH ,
									                               targetTar ,
									                               vprodNames );
									if ( rc != 0 )
									{
										clone_agents1.setCursor( cwait );
										enableMainDialog( true );
										String sMsg = Messages.getString( "KCIIN0709E" ); //$NON-NLS-1$
										WriteMessage( errorPrefix + msgSeparator + sMsg );
										ErrRet( errorPrefix , sMsg );
										RAS.exception( new RuntimeException(
										                                    "Could not create the installation script." ) ); //$NON-NLS-1$
										RAS.exit( RASLevel.DEBUG_MID );
										return;
									}

									WriteMessage( Messages.getString( "KCIIN0710I" ) ); //$NON-NLS-1$
									RAS.traceText( RASLevel.DEBUG_MID ,
									               "... created the installation script." ); //$NON-NLS-1$

									clone_agents1.setCursor( cwait );
									getJButtonTrans().setEnabled( true );
								}
							}
							else
							{
								// ---------------------------------------------
								// This is the processing for package mode.
								// ---------------------------------------------
								JButton jbutton1 = null;
								JButton jbutton2 = null;
								int ae = 0;
								int af = 0;
								int ag = 0;
								Cursor cwait = new Cursor( Cursor.DEFAULT_CURSOR );
								Cursor cdefault = new Cursor( Cursor.WAIT_CURSOR );
								JDialogRemPkgOptions jdialog1 = new JDialogRemPkgOptions();
								jdialog1.setModal( true );
								jdialog1.setTitle( Messages.getString( "LKCIIN0785" ) ); //$NON-NLS-1$
								jdialog1.setVisible( true );

								boolean ok = jdialog1.JButtonCancel.isSelected();
								jbutton1 = jdialog1.JButtonOK;
								jbutton1.isSelected();

								if ( ok )
								{
									RAS.exit( RASLevel.DEBUG_MID , "Cancel button was selected" ); //$NON-NLS-1$
									return;
								}

								enableMainDialog( false );
								getJButtonTrans().setEnabled( false );
								clone_agents1.setCursor( cdefault );

								CandleClone myClone = new CandleClone( candlehome ,
								                                       sKbAvail ,
								                                       cArch ,
								                                       family ,
								                                       false );

								// ------------------------------------
								// Generate the name of the products that are
								// to be packaged.
								// ------------------------------------
								WriteMessage( Messages.getString( "KCIIN0711I" ) ); //$NON-NLS-1$
								RAS.traceText( RASLevel.DEBUG_MID ,
								               "... generating product names." ); //$NON-NLS-1$
								Vector vprodNames = myClone.genProdNames( pkgsToClone ,
								                                          curVerFiles );
								if ( vprodNames.size() == 0 )
								{
									clone_agents1.setCursor( cwait );
									enableMainDialog( true );
									String sMsg = Messages.getString( "KCIIN0712E" ); //$NON-NLS-1$
									WriteMessage( errorPrefix + msgSeparator + sMsg );
									ErrRet( errorPrefix , sMsg );
									RAS.exception( new RuntimeException(
									                                    "Could not generate product names." ) ); //$NON-NLS-1$
									RAS.exit( RASLevel.DEBUG_MID );
									return;
								}
								WriteMessage( Messages.getString( "KCIIN0713I" ) ); //$NON-NLS-1$
								RAS.traceText(
								              RASLevel.DEBUG_MID ,
								              "... creating the input list for tar." ); //$NON-NLS-1$

								// ----------------------------------------------
								// Create an input file for the tar program.
								// ----------------------------------------------
								int rc = myClone.genTarInputList( candlehome ,
								                                  tarDir ,
								                                  pkgLoc ,
								                                  targetTar ,
								                                  prodMode ,
								                                  vprodNames );
								if ( rc != 0 )
								{
									clone_agents1.setCursor( cwait );
									enableMainDialog( true );
									String sMsg = Messages.getString( "KCIIN0714E" ); //$NON-NLS-1$
									WriteMessage( errorPrefix + msgSeparator + sMsg );
									ErrRet( errorPrefix , sMsg );
									RAS.exception( new RuntimeException(
									                                    "Could not create the input list for tar." ) ); //$NON-NLS-1$
									RAS.exit( RASLevel.DEBUG_MID );
									return;
								}

								// ----------------------------------------------
								// Create the tar file.
								// ----------------------------------------------
								Object oa[] =
								{
									targetTar
								};
								WriteMessage( MessageFormat.format(
								                                   Messages.getString( "KCIIN0715I" ) , oa ) ); //$NON-NLS-1$
								RAS.traceText( RASLevel.DEBUG_MID ,
								               "... creating tar file \"" //$NON-NLS-1$
									               + targetTar
										           + "\"" ); //$NON-NLS-1$
								// Package mode passes tarDir and prodMode and has no
								// config-directory modify or restore step.
								rc = myClone.createTarFile( candlehome ,
								                            tarDir ,
								                            targetTar ,
								                            prodMode );
								if ( rc == 0 )
								{
									WriteMessage( MessageFormat.format(
									                                   Messages.getString( "KCIIN0716I" ) , oa ) ); //$NON-NLS-1$
									RAS.traceText( RASLevel.DEBUG_MID ,
									               "... created tar file \"" //$NON-NLS-1$
										               + targetTar
											           + "\"" ); //$NON-NLS-1$
								}
								else
								{
									clone_agents1.setCursor( cwait );
									String sFmt = Messages.getString( "KCIIN0717E" ); //$NON-NLS-1$
									WriteMessage( errorPrefix + msgSeparator + MessageFormat.format(
									                                                                sFmt ,
									                                                                oa ) );
									ErrRet( errorPrefix ,
									        MessageFormat.format( sFmt , oa ) );
									RAS.exception( new RuntimeException(
									                                    "could not create tar file \"" //$NON-NLS-1$
										                                    + targetTar
											                                + "\"" ) ); //$NON-NLS-1$
								}
								clone_agents1.setCursor( cwait );
								getJButtonTrans().setEnabled( true );
							}

							// Reached on the success paths of all three branches; the early
							// returns enable the controls themselves.
							enableMainDialog( true );
						} // End if Clone button is enabled
					} // End mouseReleased
				} // End mouse action listener
			); // End addMouseListener call
		}

		RAS.exit( RASLevel.DEBUG_MID );
		return jButtonClone;
	} // End getJButtonClone

	/**
	 * This method initializes jButtonTrans, which installs or copies the tar
	 * file on the remote hosts that the user specifies.
	 * 
	 * @return javax.swing.JButton
	 */
	protected JButton getJButtonTrans() {
		RAS.entry( RASLevel.DEBUG_MID );

		if ( jButtonTrans == null )
		{
			jButtonTrans = new JButton();
			jButtonTrans.setBounds( 448 , 60 , 140 , 24 );
			jButtonTrans.setBorder( BorderFactory.createBevelBorder( BevelBorder.RAISED ) );
			jButtonTrans.setText( Messages.getString( "LKCIIN0786" ) ); //$NON-NLS-1$
			jButtonTrans.setActionCommand( "Help" ); //$NON-NLS-1$
			jButtonTrans.setToolTipText( Messages.getString( "LKCIIN0787" ) ); //$NON-NLS-1$
			jButtonTrans.setEnabled( false );
			jButtonTrans.addMouseListener(
				new java.awt.event.MouseAdapter() {
					public void mouseReleased(java.awt.event.MouseEvent e)
					{
						if ( !Utilities.isClickRelease(e) )
							return;
						if ( jButtonTrans.isEnabled() )
						{
							if ( prodMode.length() == 0 )
							{
								BufferedReader bFile = null;
								FileReader fFile = null;

								File tFile = null;
								String scanStr = "";
								String tarFileName = "";
								String tStr = "";

								Enumeration options = null;

								int selOption = 0;
								int rc = 0;

								boolean cancelSelected = false;
								boolean okSelected = false;

								Cursor cwait = new Cursor( Cursor.DEFAULT_CURSOR );
								Cursor cdefault = new Cursor( Cursor.WAIT_CURSOR );

								clone_agents1.setCursor( cwait );

								// ----------------------------------------------
								// Prompt the user for additional input.
								// ----------------------------------------------
								JDialogSpecHosts jd1 = new JDialogSpecHosts();
								jd1.setModal( true );
								jd1.initTable();
								jd1.setVisible( true );

								cancelSelected = jd1.JButtonCancel.isSelected();
								okSelected = jd1.JButtonOK.isSelected();

								// ----------------------------------------------
								// Get the name of the tar file that is used for
								// the target system and the list of additional
								// hosts that are to be installed using the tar
								// image.
								// ----------------------------------------------
								targetTar = jd1.getTarName();
								CandleClone myClone = new CandleClone( candlehome ,
								                                       sKbAvail ,
								                                       cArch ,
								                                       family ,
								                                       false );

								hdNames = jd1.getHDNames();

								if ( cancelSelected )
								{
									RAS.exit( RASLevel.DEBUG_MID , "Cancel button was selected" ); //$NON-NLS-1$
									return;
								}

								// ----------------------------------------------
								// If the CANDLEHOME directory has not yet been
								// identified, read its name from the "ch=" line
								// of the installation script that was created.
								// ----------------------------------------------
								if ( targetCH.length() == 0 )
								{
									tarFileName = myClone.detTarFileName( targetTar );
									// The install script is looked for beside the tar file, named
									// "<tar name>_instClone".
									String fileIn = tarFileName + "_" + iScript; //$NON-NLS-1$

									tFile = new File( fileIn );
									try
									{
										int ptrBegin = 0;
										int ptrEnd = 0;

										fFile = new FileReader( tFile );
										bFile = new BufferedReader( fFile );

										while ( ( tStr = bFile.readLine() ) != null )
										{
											if ( tStr.startsWith( "ch=" ) ) { //$NON-NLS-1$
												targetCH = tStr;
												break;
											}
										}

										// Keeps the text between the first and last double quote
										// of the ch= line, then trims it. For example, ch="/opt/x
										// " gives /opt/x. If no ch= line is found, the substring
										// call throws and targetCH falls back to "".
										ptrBegin = targetCH.indexOf( "\"" ); //$NON-NLS-1$
										ptrEnd = targetCH.lastIndexOf( "\"" ); //$NON-NLS-1$
										targetCH = targetCH.substring( ptrBegin + 1 ,
										                               ptrEnd );
										targetCH = targetCH.trim();
									}
									catch (Exception e1)
									{
										RAS.exception( e1 );
										targetCH = ""; //$NON-NLS-1$
									}
								}
								try
								{
									bFile.close();
									fFile.close();
								}
								catch (Exception e1)
								{
									RAS.exception( e1 );
								}

								// ------------------------------------------
								// If the name of the CANDLEHOME directory was
								// not identified, notify the user and stop.
								// ------------------------------------------
								if ( targetCH.length() == 0 )
								{
									RAS.exception( new RuntimeException(
									                                    "Could not determine the name of the target CANDLEHOME directory" ) ); //$NON-NLS-1$
									WriteMessage( Messages.getString( "KCIIN0718I" ) ); //$NON-NLS-1$
									System.out.println( Messages.getString( "KCIIN0718I" ) ); //$NON-NLS-1$
									RAS.exit( RASLevel.DEBUG_MID );
									return;
								}

								// ------------------------------------------
								// Install the tar file that was created on
								// each remote system.
								// ------------------------------------------
								clone_agents1.setCursor( cdefault );
								// The Clone button's previous enabled state is saved so the loop
								// can disable both buttons and then restore Clone exactly as it
								// was.
								boolean button1stat = getJButtonClone()
								                                       .isEnabled();
								getJButtonClone().setEnabled( false );
								getJButtonTrans().setEnabled( false );

								for ( int i = 0; i < hdNames.size(); i++ )
								{
									String hdName = (String) hdNames.elementAt( i );

									String hostName = ""; //$NON-NLS-1$
									try
									{
										// The host is the text before the first ':' of an entry
										// such as host:/dir. An entry without ':' makes substring
										// throw, and the host name is then "".
										hostName = hdName.substring( 0 , hdName.indexOf( ":" ) ); //$NON-NLS-1$
									}
									catch (Exception e1)
									{
										hostName = ""; //$NON-NLS-1$
									}

									Object[] oa =
									{
										targetCH ,
										hostName
									};
									WriteMessage( MessageFormat.format(
									                                   Messages.getString( "KCIIN0719I" ) , oa ) ); //$NON-NLS-1$
									RAS.traceText(
									              RASLevel.DEBUG_MID ,
									              "=> installing into CANDLEHOME \"" + targetCH + "\" on host:  " + hostName + "; please wait." ); //$NON-NLS-1$

									// ------------------------------------------
									// Install the tar file on the remote
									// system.
									// ------------------------------------------
									rc = myClone.instRemoteTarFile( candlehome ,
									                                targetCH ,
									                                hdName ,
									                                targetTar );
									// Only 0, -1 and -2 produce a message. Any other return code
									// passes silently to the next host.
									if ( rc == 0 )
									{
										WriteMessage( Messages.getString( "KCIIN0720I" ) ); //$NON-NLS-1$
										System.out.println( "KCIIN0720I" ); //$NON-NLS-1$
										RAS.logText( "KCIRAS0284" ); //$NON-NLS-1$
									}
									if ( rc == -1 )
									{
										WriteMessage( Messages.getString( "KCIIN0721E" ) ); //$NON-NLS-1$
										System.out.println( "KCIIN0721E" ); //$NON-NLS-1$
										RAS.exception( new RuntimeException(
										                                    "Could not install cloned environment." ) ); //$NON-NLS-1$
									}
									if ( rc == -2 )
									{
										WriteMessage( Messages.getString( "KCIIN0722W" ) ); //$NON-NLS-1$
										System.out.println( "KCIIN0722W" ); //$NON-NLS-1$
										RAS.logText( "KCIRAS0285" ); //$NON-NLS-1$
									}
								}

								clone_agents1.setCursor( cwait );
								getJButtonClone().setEnabled( button1stat );
								getJButtonTrans().setEnabled( true );
							}
							else
							{
								// ------------------------------------------
								// This is the processing for package mode.
								// ------------------------------------------
								Enumeration options = null;
								String scanStr = "";
								String tarFileName = "";

								int selOption = 0;
								int rc = 0;

								boolean cancelSelected = false;
								boolean okSelected = false;

								Cursor cwait = new Cursor( Cursor.DEFAULT_CURSOR );
								Cursor cdefault = new Cursor( Cursor.WAIT_CURSOR );

								clone_agents1.setCursor( cwait );

								// ------------------------------------------
								// Prompt the user for additional input
								// ------------------------------------------
								JDialogSpecHosts jd1 = new JDialogSpecHosts();
								jd1.setModal( true );
								jd1.initTable();
								jd1.setVisible( true );

								cancelSelected = jd1.JButtonCancel.isSelected();
								okSelected = jd1.JButtonOK.isSelected();
								targetTar = jd1.getTarName();
								CandleClone myClone = new CandleClone( candlehome ,
								                                       sKbAvail ,
								                                       cArch ,
								                                       family ,
								                                       false );
								hdNames = jd1.getHDNames();

								if ( cancelSelected )
								{
									RAS.exit( RASLevel.DEBUG_MID , "Cancel button was selected" ); //$NON-NLS-1$
									return;
								}

								clone_agents1.setCursor( cdefault );
								boolean button1stat = getJButtonClone()
								                                       .isEnabled();
								getJButtonClone().setEnabled( false );
								getJButtonTrans().setEnabled( false );

								for ( int i = 0; i < hdNames.size(); i++ )
								{
									String hdName = (String) hdNames.elementAt( i );

									String hostName = ""; //$NON-NLS-1$
									try
									{
										hostName = hdName.substring( 0 , hdName.indexOf( ":" ) ); //$NON-NLS-1$
									}
									catch (Exception e1)
									{
										hostName = ""; //$NON-NLS-1$
									}

									Object[] oa =
									{
										targetTar ,
										hostName
									};
									WriteMessage( MessageFormat.format(
									                                   Messages.getString( "KCIIN0723I" ) , oa ) ); //$NON-NLS-1$
									RAS.traceText(
									              RASLevel.DEBUG_MID ,
									              "=> copying \"" + targetTar + "\" to host " + hostName + "; please wait." ); //$NON-NLS-1$

									// In package mode the tar file is only copied to the host;
									// targetCH is not passed.
									rc = myClone.instRemoteTarFile( candlehome ,
									                                hdName ,
									                                targetTar );
									if ( rc == 0 )
									{
										WriteMessage( Messages.getString( "KCIIN0724I" ) ); //$NON-NLS-1$
										System.out.println( "KCIIN0724I" ); //$NON-NLS-1$
										RAS.traceText( RASLevel.DEBUG_MID ,
										               "... successfully copied tar file." ); //$NON-NLS-1$
									}
									// Package-mode copy reports only 0 and -1; other codes produce
									// no message.
									if ( rc == -1 )
									{
										WriteMessage( Messages.getString( "KCIIN0725W" ) ); //$NON-NLS-1$
										System.out.println( "KCIIN0725W" ); //$NON-NLS-1$
										RAS.exception( new RuntimeException(
										                                    "Could not copy tar file." ) ); //$NON-NLS-1$
									}
								}

								clone_agents1.setCursor( cwait );
								getJButtonClone().setEnabled( button1stat );
								getJButtonTrans().setEnabled( true );
							}
						} // End if Trans button is enabled
					} // End mouseReleased
				} // End mouse action listener
			); // End addMouseListener call
		}

		RAS.exit( RASLevel.DEBUG_MID );
		return jButtonTrans;
	} // End getJButtonTrans

	/**
	 * This method initializes jButtonExit
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonExit() {
		RAS.entry( RASLevel.DEBUG_MID );

		if ( jButtonExit == null )
		{
			jButtonExit = new JButton();
			jButtonExit.setBounds( 448 , 108 , 140 , 24 );
			jButtonExit.setText( Messages.getString( "LKCIIN0788" ) ); //$NON-NLS-1$
			jButtonExit.setActionCommand( "Cancel" ); //$NON-NLS-1$
			jButtonExit.setBorder( BorderFactory.createBevelBorder( BevelBorder.RAISED ) );
			jButtonExit.setToolTipText( Messages.getString( "LKCIIN0789" ) ); //$NON-NLS-1$
			jButtonExit.setFont( new java.awt.Font( "Dialog" , 0 , 12 ) ); //$NON-NLS-1$
			jButtonExit.addMouseListener(
				new java.awt.event.MouseAdapter() {
					public void mouseReleased(java.awt.event.MouseEvent e)
					{
						if ( !Utilities.isClickRelease(e) )
							return;

						dispose();
						RAS.exit( RASLevel.DEBUG_MID );
						thisProg.exit( 0 );
					}
				} );
		}

		RAS.exit( RASLevel.DEBUG_MID );
		return jButtonExit;
	}

	/**
	 * This method initializes jScrollPane3 - contains messages and status
	 * indicators about the user's selections.
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane3() {
		if ( jScrollPane3 == null )
		{
			jScrollPane3 = new JScrollPane();

			jScrollPane3.setBounds( 12 , 355 , 575 , 100 );
			jScrollPane3.setBorder( BorderFactory.createBevelBorder( BevelBorder.LOWERED ) );
			jScrollPane3.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );

			jScrollPane3.setViewportView( getJMessageArea() );
		}
		return jScrollPane3;
	}

	/**
	 * This method initializes jMessageArea
	 * 
	 */
	private JTextArea getJMessageArea() {
		if ( jMessageArea == null )
		{
			jMessageArea = new JTextArea();

			// Set a word wrap style and turn on line wrapping. This
			// causes a long string of text to be wrapped at a space
			// when it occupies more than a line of text.
			jMessageArea.setWrapStyleWord( true );
			jMessageArea.setLineWrap( true );
			jMessageArea.setBorder( BorderFactory.createBevelBorder( BevelBorder.LOWERED ) );
			jMessageArea.setForeground( new Color( 102 , 102 , 153 ) );
		}
		return jMessageArea;
	}

	/**
	 * This method initializes jPanel2
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel2() {
		RAS.entry( RASLevel.DEBUG_MID );

		if ( jPanel2 == null )
		{
			jDiskAvail = new JLabel();
			jLabel5 = new JLabel();
			jDiskReq = new JLabel();
			jLabel2 = new JLabel();
			jPanel2 = new JPanel();
			jPanel2.setLayout( null );
			jPanel2.setBounds( 448 , 156 , 140 , 168 );
			jPanel2.setBorder( BorderFactory.createEtchedBorder( EtchedBorder.RAISED ) );
			jPanel2.setBackground( new Color( 232 , 232 , 232 ) );

			jLabel2.setBounds( 0 , 40 , 140 , 15 );
			jLabel2.setText( Messages.getString( "LKCIIN0790" ) ); //$NON-NLS-1$
			jLabel2.setHorizontalAlignment( SwingConstants.CENTER );
			jLabel2.setHorizontalTextPosition( SwingConstants.CENTER );

			jDiskAvail.setBounds( 0 , 56 , 140 , 25 );
			Object[] oa =
			{
				new Integer( 0 )
			};
			jDiskAvail.setText( MessageFormat.format( Messages.getString( "LKCIIN0791" ) , oa ) ); //$NON-NLS-1$
			jDiskAvail.setHorizontalAlignment( SwingConstants.CENTER );
			jDiskAvail.setHorizontalTextPosition( SwingConstants.CENTER );
			jDiskAvail.setFont( new java.awt.Font( "Dialog" , 1 , 11 ) ); //$NON-NLS-1$

			jLabel5.setBounds( 0 , 104 , 140 , 15 );
			jLabel5.setText( Messages.getString( "LKCIIN0792" ) ); //$NON-NLS-1$
			jLabel5.setHorizontalAlignment( SwingConstants.CENTER );
			jLabel5.setHorizontalTextPosition( SwingConstants.CENTER );

			jDiskReq.setBounds( 0 , 120 , 140 , 25 );
			jDiskReq.setText( MessageFormat.format( Messages.getString( "LKCIIN0793" ) , oa ) ); //$NON-NLS-1$
			jDiskReq.setHorizontalAlignment( SwingConstants.CENTER );
			jDiskReq.setHorizontalTextPosition( SwingConstants.CENTER );
			jDiskReq.setFont( new java.awt.Font( "Dialog" , 1 , 11 ) ); //$NON-NLS-1$

			jPanel2.add( jLabel2 , null );
			jPanel2.add( jDiskAvail , null );
			jPanel2.add( jLabel5 , null );
			jPanel2.add( jDiskReq , null );
			jPanel2.add( getJPanel1() , null );
		}

		RAS.exit( RASLevel.DEBUG_MID );
		return jPanel2;
	}

	/**
	 * This method initializes jPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		RAS.entry( RASLevel.DEBUG_MID );

		if ( jPanel1 == null )
		{
			jPanel1 = new JPanel();
			jLabel4 = new JLabel();

			jPanel1.setLayout( null );
			jPanel1.setBounds( 0 , 0 , 140 , 25 );
			jPanel1.setBorder( BorderFactory.createEtchedBorder( EtchedBorder.RAISED ) );
			jPanel1.setBackground( new Color( 188 , 188 , 188 ) );

			jLabel4.setBounds( 0 , 0 , 140 , 25 );
			jLabel4.setText( Messages.getString( "LKCIIN0794" ) ); //$NON-NLS-1$
			jLabel4.setHorizontalAlignment( SwingConstants.CENTER );
			jLabel4.setHorizontalTextPosition( SwingConstants.CENTER );

			jPanel1.add( jLabel4 , null );
		}

		RAS.exit( RASLevel.DEBUG_MID );
		return jPanel1;
	}

	/**
	 * This is the main method.
	 */
	public static void main(String[] args) {

		RAS.entry( RASLevel.DEBUG_MID , args );

		String arch = "";
		String archDesc = "";
		String bAuto = ""; //$NON-NLS-1$
		String ch = ""; //$NON-NLS-1$
		String prodMode = "";
		String pkgDir = ""; //$NON-NLS-1$
		String targDir = ""; //$NON-NLS-1$
		String prodFamily = ""; //$NON-NLS-1$
		String sKbAvail = "";
		String sB = ""; //$NON-NLS-1$
		String sBxxx = ""; //$NON-NLS-1$
		String cmds = Messages.getString( "KCIIN0726E" ); //$NON-NLS-1$
		String tmp = ""; //$NON-NLS-1$
		String targDirErr = ""; //$NON-NLS-1$
		String runMode = ""; //$NON-NLS-1$

		JDialogSpecHosts jd1 = null;
		Enumeration options;

		int argc = 0;
		int retCode = 0;
		int i = 0;
		int j = 0;
		int k = 0;
		int m = 0;
		int n = 0;
		int p = 0;

		// Determine the operating system.
		Runtime r = Runtime.getRuntime();
		boolean isUnix = ProductDB.isUNIX();
		String eol = System.getProperty( "line.separator" );

		Vector argv = null;

		// ----------------------------------------------------
		// Determine the run mode. Clone is the run mode if 10
		// or 11 arguments are passed; remote is the run mode
		// if 14 or 15 arguments are passed.
		// ----------------------------------------------------
		if ( isUnix )
		{
			// Ten arguments fill positions 0 to 9. An eleventh (or fifteenth in remote mode)
			// passes the count check but is never read.
			if ( args.length == 10 || args.length == 11 )
			{
				runMode = "clone";
			}
			if ( args.length == 14 || args.length == 15 )
			{
				runMode = "remote";
			}
			if ( runMode.length() == 0 )
			{
				System.out.println( eol + cmds );
				r.exit( 1 );
			}
			argv = new Vector( args.length );
			for ( p = 0; p < args.length; p++ )
			{
				argv.addElement( args[p] );
			}
		}
		else
		{
			// ------------------------------------------------------
			// Windows programming
			// ------------------------------------------------------
			runMode = "clone";
			// The path after -ch is the empty local ch, so the frame is built with an empty
			// CANDLEHOME. The remaining values are fixed literals.
			argv = new Vector( 10 , 2 );
			argv.addElement( "-ch" );
			argv.addElement( ch );
			argv.addElement( "-dsa" );
			tmp = "1000000";
			argv.addElement( tmp );
			argv.addElement( "-ca" );
			tmp = "aix42";
			argv.addElement( tmp );
			argv.addElement( "-ad" );
			tmp = "AIX R4.2.x";
			argv.addElement( tmp );
			argv.addElement( "-fa" );
			tmp = "roma";
			argv.addElement( tmp );
		}

		// ------------------------------------------------------
		// Evaluate each of the input arguments and save the
		// values associated with the input arguments.
		// ------------------------------------------------------
		int ptrCH = 0;
		// Each flag must sit at a fixed index, with its value right after it: -ch at 0, -dsa at 2,
		// -ca at 4, -ad at 6, then -fa at 8, or -pl at 8, -td at 10 and -pm at 12. A flag at any
		// other position counts as an argument error.
		if ( ( ptrCH = argv.indexOf( "-ch" ) ) == 0 ) { //$NON-NLS-1$
			ch = (String) argv.elementAt( ptrCH + 1 );
			ch = ch.trim();
		}
		else
		{
			argc = 1;
		}
		int ptrKB = 0;
		if ( ( ptrKB = argv.indexOf( "-dsa" ) ) == 2 ) { //$NON-NLS-1$
			sKbAvail = (String) argv.elementAt( ptrKB + 1 );
			sKbAvail = sKbAvail.trim();
		}
		else
		{
			argc = 1;
		}
		int ptrCA = 0;
		if ( ( ptrCA = argv.indexOf( "-ca" ) ) == 4 ) { //$NON-NLS-1$
			arch = (String) argv.elementAt( ptrCA + 1 );
			arch = arch.trim();
		}
		else
		{
			argc = 1;
		}
		int ptrAD = 0;
		if ( ( ptrAD = argv.indexOf( "-ad" ) ) == 6 ) { //$NON-NLS-1$
			archDesc = (String) argv.elementAt( ptrAD + 1 );
			archDesc = archDesc.trim();
		}
		else
		{
			argc = 1;
		}
		if ( runMode.equals( "clone" ) )
		{
			int ptrFA = 0;
			if ( ( ptrFA = argv.indexOf( "-fa" ) ) == 8 )
			{
				prodFamily = (String) argv.elementAt( ptrFA + 1 );
				prodFamily = prodFamily.trim();
			}
			else
			{
				argc = 1;
			}
		}
		else
		{
			int ptrPD = 0;
			if ( ( ptrPD = argv.indexOf( "-pl" ) ) == 8 )
			{
				pkgDir = (String) argv.elementAt( ptrPD + 1 );
				pkgDir = pkgDir.trim();
			}
			else
			{
				argc = 1;
			}
			int ptrTD = 0;
			if ( ( ptrTD = argv.indexOf( "-td" ) ) == 10 )
			{
				targDir = (String) argv.elementAt( ptrTD + 1 );
				targDir = targDir.trim();
			}
			else
			{
				argc = 1;
			}
			int ptrPM = 0;
			if ( ( ptrPM = argv.indexOf( "-pm" ) ) == 12 )
			{
				prodMode = (String) argv.elementAt( ptrPM + 1 );
				prodMode = prodMode.trim();
			}
			else
			{
				argc = 1;
			}
		}

		// argc works as an error flag, not a count. Any misplaced flag sets it to 1, and the
		// program then prints the usage text and exits with status 1.
		if ( argc != 0 )
		{
			System.out.println( eol + cmds );
			RAS.exit( RASLevel.DEBUG_MID , "Exiting by thisProg.exit(1) because of args error" ); //$NON-NLS-1$
			r.exit( 1 );
		}

		// Create the graphic interface
		if ( runMode.equals( "clone" ) )
		{
			jclone_agents myClone = new jclone_agents( ch ,
			                                           sKbAvail ,
			                                           arch ,
			                                           archDesc ,
			                                           prodFamily );
		}
		else
		{
			jclone_agents myClone = new jclone_agents(
			                                          ch ,
			                                          sKbAvail ,
			                                          arch ,
			                                          archDesc ,
			                                          pkgDir ,
			                                          targDir ,
			                                          prodMode );
		}

		// thisProg is assigned only after the frame is built. The Exit button calls thisProg.exit,
		// so it relies on main having reached this line.
		thisProg = r;
		RAS.exit( RASLevel.DEBUG_MID );
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		RAS.entry( RASLevel.DEBUG_MID );

		if ( JFrame1.TivoliInstall )
		{
			setTitle( Messages.getString( "LKCIIN0795" ) ); //$NON-NLS-1$
		}
		else
		{
			setTitle( Messages.getString( "LKCIIN0796" ) ); //$NON-NLS-1$
		}

		this.setSize( 618, 504 );

		this.setResizable( false );
		this.setContentPane( getJContentPane() );
		setMenus();

		// This performs a windowClosing event when the close button on
		// the window is selected.
		addWindowListener(
			new WindowAdapter() {
				public void windowClosing(WindowEvent evt)
				{
					// Closing the window only hides the frame; the process keeps running until
					// Exit is used.
					setVisible( false );
				}
			} );

		RAS.exit( RASLevel.DEBUG_MID );
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		RAS.entry( RASLevel.DEBUG_MID );
		if ( jContentPane == null )
		{
			jLabel3 = new JLabel();
			jContentPane = new JPanel();
			jContentPane.setLayout( null );
			jLabel3.setBounds( 12 , 335 , 250 , 20 );
			jLabel3.setText( Messages.getString( "LKCIIN0797" ) ); //$NON-NLS-1$
			jLabel3.setHorizontalAlignment( SwingConstants.CENTER );
			jLabel3.setVerticalAlignment( SwingConstants.TOP );
			jLabel3.setBorder( BorderFactory.createEtchedBorder( EtchedBorder.RAISED ) );
			jLabel3.setFont( new java.awt.Font( "Dialog" , 0 , 12 ) ); //$NON-NLS-1$
			jContentPane.add( getJPanel() , null );
			jContentPane.add( getJButtonClone() , null );
			jContentPane.add( getJButtonTrans() , null );
			jContentPane.add( getJButtonExit() , null );
			jContentPane.add( getJScrollPane3() , null );
			jContentPane.add( jLabel3 , null );
			jContentPane.add( getJPanel2() , null );
		}
		RAS.exit( RASLevel.DEBUG_MID );
		return jContentPane;
	}

	/**
	 * This method enables or disables input fields and buttons.
	 * 
	 * @param b
	 *            - true to enable, false to disable.
	 */
	public void enableMainDialog(boolean b) {
		// Exit and Trans are enabled whatever b is; only the other controls follow b.
		getJButtonExit().setEnabled( true );
		getJClear().setEnabled( b );
		getJButtonTrans().setEnabled( true );
		getJButtonClone().setEnabled( b );
		getJOSComboBoxInstallAgents().setEnabled( b );
		getJSelectAll().setEnabled( b );
	}

	/**
	 * This method writes a message to the message area for this dialog.
	 * 
	 * @param message
	 *            - the text to append.
	 */
	public void WriteMessage(String message) {
		getJMessageArea().append( message + "\n" ); //$NON-NLS-1$

		// ---------------------------------------------------------
		// Move the vertical scroll bar in the message area to the
		// maximum point (bottom) and then update the GUI.
		// ---------------------------------------------------------
		int vertPos = getJScrollPane3().getVerticalScrollBar().getMaximum();
		// Scrolling to the maximum keeps the newest message in view. The immediate repaint shows
		// it even while a long step holds the event thread.
		getJScrollPane3().getVerticalScrollBar().setValue( vertPos );
		Graphics graphics = clone_agents1.getContentPane().getGraphics();
		clone_agents1.getContentPane().paintAll( graphics );
	}

	/**
	 * This method retrieves the list of host names that have been entered.
	 * 
	 * @return java.util.Vector
	 */
	public Vector getHDNames() {
		return hdNames;
	}

	/**
	 * This method sets the menus that are initially displayed in the main
	 * dialog box.
	 */
	private void setMenus () {
		RAS.entry( RASLevel.DEBUG_MID );

		// ----------------------------------------------
		// Tailor the panel if in package mode.
		// ----------------------------------------------
		if ( prodMode.length() > 0 )
		{
			setTitle( Messages.getString( "LKCIIN0798" ) ); //$NON-NLS-1$
			jLabel1.setText( Messages.getString( "LKCIIN0799" ) ); //$NON-NLS-1$
			getJButtonClone().setText( Messages.getString( "LKCIIN0800" ) ); //$NON-NLS-1$
			getJButtonTrans().setToolTipText(
				Messages.getString( "LKCIIN0801" ) ); //$NON-NLS-1$
		}

		int m = 0;
		Object ht = null;
		String[] verFiles = null;
		String[] osList = null;
		String scanStr = ""; //$NON-NLS-1$
		int n = 0;
		int x = 0;

		pkgsToClone = new Vector( 20 , 10 );

		// ---------------------------------------------------------
		// Load the product information from CANDLEHOME or from the
		// package location.
		// ---------------------------------------------------------
		if ( prodMode.length() == 0 )
		{
			cp = new CandleProducts( candlehome );
		}
		else
		{
			cp = new CandleProducts( candlehome , pkgLoc );
		}

		// ---------------------------------------------------------
		// Stop if no packages are available.
		// ---------------------------------------------------------
		if ( prodMode.length() == 0 )
		{
			if ( !cp.arePkgsAvail( true ) )
			{
				CurrentOSDesc = null;
				System.out.println( "KCIIN0727W" ); //$NON-NLS-1$
				RAS.logText( "KCIRAS0286" ); //$NON-NLS-1$
				WriteMessage( Messages.getString( "KCIIN0727W" ) ); //$NON-NLS-1$
				RAS.exit( RASLevel.DEBUG_MID ,
				          "Exiting: no products are available for cloning" ); //$NON-NLS-1$
				return;
			}
		}
		else
		{
			if ( !cp.arePkgsAvail() )
			{
				CurrentOSDesc = null;
				System.out.println( "KCIIN0728W" ); //$NON-NLS-1$
				RAS.logText( "KCIRAS0287" ); //$NON-NLS-1$
				WriteMessage( Messages.getString( "KCIIN0728W" ) ); //$NON-NLS-1$
				RAS.exit( RASLevel.DEBUG_MID ,
				          "Exiting: no products are available for packaging" ); //$NON-NLS-1$
				return;
			}
		}

		Hashtable remHash = null;

		if ( prodMode.length() == 0 )
		{
			// Remove the version files whose product type does not
			// match the product family.
			remHash = cp.getVerFiles();
			if ( remHash != null )
			{
				scanStr = ""; //$NON-NLS-1$
				String remStr = ""; //$NON-NLS-1$
				String objPack;
				String prodNum;
				String pType;
				Enumeration en = remHash.keys();
				if ( en != null )
				{
					while ( en.hasMoreElements() )
					{
						try
						{
							scanStr = (String) en.nextElement();
							prodNum = scanStr.substring( 0 , 2 ); // Two character product code
							pType = cp.getProdType( prodNum ); // What family is this

							// With family "roma", only version files whose product type starts
							// with "roma" are kept; with any other family those are dropped. A key
							// shorter than two characters, or a lookup that throws, is skipped and
							// the entry is left in place.
							if ( family.equals( "roma" ) )
							{
								if ( pType.startsWith( "roma" ) )
								{
									continue;
								}
								else { remHash.remove( scanStr ); }
							}
							else
							{
								if ( pType.startsWith( "roma" ) )
								{
									remHash.remove( scanStr );
								}
								else { continue; }
							}

						}
						catch (Exception e) { continue; }
					}
				}
			}
			// If every version file was removed, the product data is left unchanged and setup
			// stops with a warning.
			if ( remHash != null && remHash.size() > 0 )
			{
				cp.setAllVerFiles( remHash );
			}
			else
			{
				System.out.println( "KCIIN0729W" ); //$NON-NLS-1$
				RAS.logText( "KCIRAS0288" ); //$NON-NLS-1$
				WriteMessage( Messages.getString( "KCIIN0729W" ) ); //$NON-NLS-1$
				RAS.exit( RASLevel.DEBUG_MID ,
				          "Exiting: no products are available for cloning" ); //$NON-NLS-1$
				return;
			}
		}

		// Select the operating system that was passed as an input parameter.
		CurrentOSDesc = jclone_agents.archDesc;

		// Enable all the menus
		enableMainDialog( true );
		curVerFiles = cp.getProdInfo();

		// Display the operating systems associated with the packages. If no
		// operating systems were found, notify the user.
		Vector vOSList = null;

		if ( prodMode.length() == 0 )
		{
			RAS.traceText( RASLevel.DEBUG_MID ,
			               "Products are available in \"" //$NON-NLS-1$
				               + candlehome
					           + "\"" ); //$NON-NLS-1$
			vOSList = cp.getListOfOpSys( candlehome );
		}
		else
		{
			RAS.traceText( RASLevel.DEBUG_MID ,
			               "Products are available in \"" //$NON-NLS-1$
				               + pkgLoc
					           + "\"" ); //$NON-NLS-1$
			vOSList = cp.getListOfOpSys( pkgLoc );
		}
		if ( vOSList != null && !vOSList.isEmpty() )
		{
			String[] EList = new String[vOSList.size()];
			vOSList.copyInto( EList );
			OSList = SortUtil.SortIt( EList );

			wasChecked = new Boolean[OSList.length];
			for ( int i = 0; i < OSList.length; i++ )
			{
				wasChecked[i] = Boolean.FALSE;
			}

			for ( int i = 0; i < OSList.length; i++ )
			{
				RAS.traceText( RASLevel.DEBUG_MAX , " OSList " + i + " = " + OSList[i] ); //$NON-NLS-1$//$NON-NLS-2$
			}

			// Find the operating system that is displayed first; the
			// first one is used if it is not in the list.
			CurrentOSNum = 0;
			// Falls back to index 0 when the passed OS description is not in the list.
			for ( int i = 0; i < OSList.length; i++ )
			{
				if ( OSList[i].equals( CurrentOSDesc ) )
				{
					CurrentOSNum = i;
					break;
				}
			}

			getStringComboBoxModel1().setItems( OSList );

			// Load the products and components into the check boxes.
			RAS.traceText( RASLevel.DEBUG_MAX , "CurrentOSDesc = " + CurrentOSDesc ); //$NON-NLS-1$
			getStringComboBoxModel1().setSelectedItem( CurrentOSDesc );

			JCheckBoxProd = new JCheckBox[OSList.length][];
			JTextPane2 = new JTextPane[OSList.length];

			for ( int i = 0; i < OSList.length; i++ )
			{
				JTextPane2[i] = new JTextPane();

				Vector vprodList = null;
				if ( prodMode.length() == 0 )
				{
					vprodList = cp.getListOfProducts( candlehome , OSList[i] );
				}
				else
				{
					vprodList = cp.getListOfProducts( pkgLoc , OSList[i] );
				}

				// The check boxes use sorted descriptions, so the index k of a box does not map to
				// its position in vprodList.
				String eaProdDesc[] = new String[vprodList.size()];
				String eaProd[] = new String[vprodList.size()];
				JCheckBoxProd[i] = new JCheckBox[vprodList.size()];
				String[] sortOrder = null;

				for ( int k = 0; k < vprodList.size(); k++ )
				{
					eaProdDesc[k] = (String) vprodList.elementAt( k );
				}

				sortOrder = SortUtil.SortIt( eaProdDesc );

				for ( int k = 0; k < vprodList.size(); k++ )
				{
					JCheckBoxProd[i][k] = getJCheckBoxProd( k , sortOrder[k] );
					JTextPane2[i].add( JCheckBoxProd[i][k] );
				}

				// Height is 3 pixels plus 20 per product, matching the 20-pixel rows set in
				// getJCheckBoxProd. For example, 5 products give 103.
				int dim = 3 + ( 20 * vprodList.size() );
				JTextPane2[i].setPreferredSize( new Dimension( 377 , dim ) );

			} // end for i

			// Display the first set of OS products in the JPanel
			getJScrollPane2().getViewport().add( JTextPane2[CurrentOSNum] );
			// pane_set stays false until the first pane is in the viewport, so the item listener
			// ignores the selection changes fired by setItems and setSelectedItem during setup.
			pane_set = true;
			getStringComboBoxModel1().setSelectedItem( CurrentOSDesc );
			JTextPane2[CurrentOSNum].revalidate();
			Graphics g = getJScrollPane2().getViewport().getGraphics();
			getJScrollPane2().getViewport().paint( g );
			JTextPane2[CurrentOSNum].revalidate();

			// Request the focus for this frame.
			requestFocus();

			// Display text on disk space available
			Object[] oa =
			{
				new Integer( diskSpaceAvail )
			};
			jDiskAvail.setText( MessageFormat.format( Messages.getString( "LKCIIN0802" ) , oa ) ); //$NON-NLS-1$

			// Disable the Clone button
			getJButtonClone().setEnabled( false );

			RAS.exit( RASLevel.DEBUG_MID );
			return;
		} // End if OSList
		else
		{ // Something is wrong
			RAS.exception( new RuntimeException(
			                                    "Could not generate a list of available operating systems" ) ); //$NON-NLS-1$
			String sMsg = Messages.getString( "KCIIN0730E" ); //$NON-NLS-1$
			WriteMessage( this.errorPrefix + msgSeparator + sMsg );
			ErrRet( errorPrefix , sMsg );
			enableMainDialog( false );
		}

		RAS.exit( RASLevel.DEBUG_MID );
	}

	/**
	 * This method calculates the space required on the target system.
	 */
	protected void calcDiskSpace() {

		RAS.entry( RASLevel.DEBUG_MID );

		String scanStr = ""; //$NON-NLS-1$

		int p = 0;
		int k = 0;

		// The list is rebuilt from scratch on every call from the current check-box state across
		// all operating systems, not just the one shown.
		pkgsToClone.removeAllElements();

		// To calculate the space required to save the products to
		// a file,
		// create a Vector that contains the names of the packages
		// to install.
		for ( int i = 0; i < OSList.length; i++ )
		{
			Vector vprodList = null;
			if ( prodMode.length() == 0 )
			{
				vprodList = cp.getListOfProducts( candlehome , OSList[i] );
			}
			else
			{
				vprodList = cp.getListOfProducts( pkgLoc , OSList[i] );
			}

			// For each selected product, save the package to install.
			String subProducts[] = null;

			for ( int j = 0; j < JCheckBoxProd[i].length; j++ )
			{
				if ( JCheckBoxProd[i][j].isSelected() )
				{
					scanStr = JCheckBoxProd[i][j].getText();
					String createTar = cp.getPkgToInstall( scanStr ,
					                                       OSList[i] );
					if ( createTar.length() > 0 )
					{
						// A package name with a dot is reduced to the part before the first dot
						// plus "|ALL|". For example, "ab123.tar" becomes "ab123|ALL|". A name with
						// no dot, or with a dot at position 0, is kept whole.
						p = createTar.indexOf( '.' );
						if ( p > 0 )
						{
							scanStr = createTar.substring( 0 , p );
							createTar = scanStr + "|ALL|"; //$NON-NLS-1$
						}

						// Duplicates are skipped, so the same package chosen under two operating
						// systems is counted once.
						if ( !pkgsToClone.contains( createTar ) )
						{
							pkgsToClone.addElement( createTar );
						}
					}
				}
			}
		} // end of for i

		boolean doEstimate = false;

		// ----------------------------------------------
		// If the product family is RIP, add the |ALL|
		// packages whose type matches one of the packages
		// that are to be cloned.
		// ----------------------------------------------

		if ( prodMode.length() == 0 && family.equalsIgnoreCase( "roma" ) )
		{
			if ( pkgsToClone.size() > 0 )
			{
				String bPkg = ""; //$NON-NLS-1$
				String cPkg = ""; //$NON-NLS-1$
				String tPkg = ""; //$NON-NLS-1$
				String tCode = ""; //$NON-NLS-1$
				String tBval = ""; //$NON-NLS-1$

				Vector bVals = new Vector( 10 , 4 ); // List of all B values in the cloned packages

				// Generate a list of all package types (<name>|B<val>|
				for ( int i = 0; i < pkgsToClone.size(); i++ )
				{
					cPkg = (String) pkgsToClone.elementAt( i );
					try
					{
						// Takes the text from index 2 up to the first '|'. For example,
						// "ab123|ALL|" gives "123". A name without '|' throws and is skipped.
						bPkg = cPkg.substring( 2 , cPkg.indexOf( '|' ) );
					}
					catch (Exception stre)
					{
						continue;
					}
					if ( !bVals.contains( bPkg ) ) { bVals.addElement( bPkg ); }

				} // End for i
				if ( bVals.isEmpty() ) doEstimate = true;

				// Add the |ALL| package of each version file whose package type is in the list.

				Hashtable remHt = cp.getVerFiles();

				if ( remHt == null || remHt.isEmpty() ) doEstimate = true;

				if ( !doEstimate )
				{
					Enumeration en = remHt.keys();
					String objPack;
					String prodNum;
					String prodType;
					String addPkg;

					while ( en.hasMoreElements() )
					{
						scanStr = (String) en.nextElement();
						// Version-file keys starting with ci, jr or ax are never added, even when
						// their code matches.
						if ( scanStr.startsWith( "ci" ) || scanStr.startsWith( "jr" ) || scanStr.startsWith( "ax" ) ) { continue; } // Skip the ci, jr and ax packages
						try
						{
							// The key minus its first two characters is compared with the codes
							// gathered above. For example, key "xy123" matches code "123" and adds
							// "xy123|ALL|".
							tCode = scanStr.substring( 2 );
						}
						catch (Exception estre) { continue; }
						if ( bVals.contains( tCode ) )
						{
							addPkg = scanStr + "|ALL|";
							if ( !pkgsToClone.contains( addPkg ) )
							{
								pkgsToClone.addElement( addPkg );
							}
						}

					} // End while en
				}
			} // End of pkgsToClone.size() > 0
		} // End of family.equalsIgnoreCase( "roma" )

		// -1 signals that the size could not be estimated. It is reported, then reset to 0 with
		// Clone disabled, so the -1 is never shown.
		if ( doEstimate )
		{
			// Set diskSpaceReq to -1 to show that the disk space
			// required could not be determined.
			diskSpaceReq = -1;
		}
		else
		{
			// ----------------------------------------------
			// Determine the space required to create the RIP
			// or CD-ROM. Pass the function a Vector with a
			// list of package names.
			// ----------------------------------------------
			diskSpaceReq = cp.calcKbytesReq( pkgsToClone );

			if ( prodMode.length() == 0 )
			{
				// Outside package mode the estimate is raised by half. For example, 1000 KB
				// becomes 1500 KB.
				diskSpaceReq = 1.5 * diskSpaceReq;
			}
		}

		if ( diskSpaceReq >= 0 )
		{
			RAS.traceText(
			              RASLevel.DEBUG_MID ,
			              diskSpaceReq + " kilobytes of disk space are required to create the tar file." ); //$NON-NLS-1$
			RAS.traceText( RASLevel.DEBUG_MID , diskSpaceAvail
			                                    + " kilobytes of disk space are available." ); //$NON-NLS-1$
		}
		else
		{
			RAS.traceText(
			              RASLevel.DEBUG_MID ,
			              "WARNING - could not determine the required disk space." ); //$NON-NLS-1$
			WriteMessage( Messages.getString( "KCIIN0731W" ) ); //$NON-NLS-1$

			// Reset the value of disk space required to zero
			// and disable the clone button. Note: the clear
			// button is still enabled.
			diskSpaceReq = (double) 0;
			getJButtonClone().setEnabled( false );
		}

		// Format the number that specifies the disk space required.
		NumberFormat oFormat = NumberFormat.getInstance();
		// Shows whole kilobytes without grouping separators. For example, 1500.6 is shown as 1501.
		oFormat.setMaximumFractionDigits( 0 );
		oFormat.setGroupingUsed( false );
		Object[] oa =
		{
			oFormat.format( diskSpaceReq )
		};

		// Display the disk space required.
		jDiskReq.setText( MessageFormat.format( Messages.getString( "LKCIIN0803" ) , oa ) ); //$NON-NLS-1$
		jDiskReq.setForeground( fgColor );
		jDiskReq.repaint();

		// Disable the clone button if the disk space available
		// is less than the disk space required.
		if ( diskSpaceReq > diskSpaceAvail )
		{
			getJButtonClone().setEnabled( false );
			jDiskReq.setForeground( Color.red );
			jDiskReq.repaint();

			RAS.traceText(
			              RASLevel.DEBUG_MID ,
			              "WARNING - disk space required for selected products exceeds available space." ); //$NON-NLS-1$
			String sMsg = Messages.getString( "KCIIN0732W" ); //$NON-NLS-1$
			WriteMessage( this.warningPrefix + msgSeparator + sMsg );
			ErrRet( this.warningPrefix , sMsg );

			jDiskReq.setForeground( Color.red );
			jDiskReq.repaint();
		}

	} // end method

	/**
	 * This method executes a command and returns the result of the command.
	 * Zero is returned if the command could not be run.
	 * 
	 * @param cmd
	 *            - the command to run.
	 * @return int
	 */
	public int execCmd(String cmd) {

		RAS.entry( RASLevel.DEBUG_MID , cmd );

		int retCode = 0;

		try
		{
			// A failure to start the command is logged and returns 0, the same value as a run that
			// returned 0.
			retCode = ProcessRunner.runProcess( cmd ).getResult();
		}
		catch (Exception e)
		{
			RAS.exception( e );
		}

		RAS.exit( RASLevel.DEBUG_MID , new Integer( retCode ) );
		return retCode;

	} // End method

	public void ErrRet(String fstr , String str) {

		JErrorBox jb1 = null;
		boolean ok = true;

		// The error box is shown and then disposed, so each call produces one notice per message.
		jb1 = new JErrorBox( this , fstr , str , ok );
		jb1.setVisible( true );
		jb1.dispose();
		return;

	} // End method

	public void ErrRet(String fstr , String str , String extLoc) {

		JErrorBox jb1 = null;
		boolean ok = true;

		jb1 = new JErrorBox( this , fstr , str , extLoc , ok );
		jb1.setVisible( true );
		jb1.dispose();
		return;

	} // End method

	/**
	 * This method returns the JCheckBox that is associated with a particular
	 * product.
	 * 
	 * @return javax.swing.JCheckBox
	 * @param i
	 *            - the position of the check box.
	 * @param prodDP
	 *            - the product description.
	 */
	private JCheckBox getJCheckBoxProd(int i , String prodDP)
	{
		JCheckBox jcb1 = new JCheckBox();
		jcb1.setText( prodDP );
		jcb1.setActionCommand( "jcheckBox" );
		jcb1.setBounds( 15 , i * 20 , 455 , 20 );
		jcb1.setFont( new java.awt.Font( "Dialog" , 0 , 12 ) );
		jcb1.addActionListener(
			new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					ProductSelected( e );
				}
			} );
		return jcb1;
	}

	/**
	 * This method is called when a product check box is selected. For the RIP
	 * family all check boxes of the current operating system are toggled. The
	 * disk space required is then recomputed and the Clone button is enabled
	 * or disabled.
	 */
	protected void ProductSelected(java.awt.event.ActionEvent e)
	{

		RAS.entry( RASLevel.DEBUG_MID );

		String vkeyStr = ""; //$NON-NLS-1$
		String scanStr = ""; //$NON-NLS-1$

		// ---------------------------------------------
		// If the product family is RIP, select or clear
		// all the checkboxes of the current operating
		// system.
		// ---------------------------------------------
		if ( jclone_agents.family.equalsIgnoreCase( "roma" ) )
		{
			int i = 0;
			int j = 0;

			for ( i = 0; i < OSList.length; i++ )
			{
				if ( OSList[i].equals( CurrentOSDesc ) )
				{
					// For the roma family, clicking any box toggles every box of the current OS as
					// a group, based on wasChecked rather than on the clicked box's own state.
					if ( wasChecked[i] )
					{
						for ( j = 0; j < JCheckBoxProd[i].length; j++ )
						{
							JCheckBoxProd[i][j].setSelected( false );
						}
						wasChecked[i] = Boolean.FALSE;
					}
					else
					{
						for ( j = 0; j < JCheckBoxProd[i].length; j++ )
						{
							JCheckBoxProd[i][j].setSelected( true );
						}
						wasChecked[i] = Boolean.TRUE;
					}
				}
			}
		}

		// Compute the disk space required.
		calcDiskSpace();

		// -----------------------------------------------
		// If we do not have any products to clone,
		// disable the Clone button. Otherwise enable it.
		// -----------------------------------------------
		if ( pkgsToClone.isEmpty() )
		{
			getJButtonClone().setEnabled( false );
		}
		else
		{
			getJButtonClone().setEnabled( true );
		}

		RAS.exit( RASLevel.DEBUG_MID );

	} // End method ProductSelected()

}
