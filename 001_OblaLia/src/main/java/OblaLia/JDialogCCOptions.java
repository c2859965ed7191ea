package OblaLia;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Clone options of the clone screen: the CANDLEHOME of the target systems and the tar file to make.
 * OK stores them in jclone_agents.targetCH and jclone_agents.targetTar; the caller tells the
 * pressed button by JButtonOK/JButtonCancel.isSelected().
 */
public class JDialogCCOptions extends JDialog {

	public JButton JButtonOK = new JButton();
	public JButton JButtonCancel = new JButton();
	protected JTextField jTargetCH = new JTextField();
	protected JTextField jTarName = new JTextField();

	public JDialogCCOptions() {
		// The defaults are those of the console clone: the parent of CANDLEHOME ("roma": CANDLEHOME
		// itself) and <CANDLEHOME>/xfer/tarPkg.
		this( Messages.getString( "LKCIIN3110" ) , defaultTargetCH() ,
		      Messages.getString( "LKCIIN3111" ) , defaultTarName() );
	}

	protected JDialogCCOptions(String label1, String value1, String label2, String value2) {
		super();
		RAS.entry( RASLevel.DEBUG_MID , new Object[] { label1 , value1 , label2 , value2 } );
		layoutFields( label1 , value1 , label2 , value2 );
		RAS.exit( RASLevel.DEBUG_MID );
	}

	static String defaultTargetCH() {
		String home = jclone_agents.candlehome;
		if ( !jclone_agents.family.equalsIgnoreCase( "roma" ) && home.lastIndexOf( File.separator ) > 0 )
		{
			return home.substring( 0 , home.lastIndexOf( File.separator ) );
		}
		return home;
	}

	static String defaultTarName() {
		return jclone_agents.candlehome + File.separator + "xfer" + File.separator + "tarPkg";
	}

	/**
	 * Lays out two labelled fields and the OK and Cancel buttons.
	 */
	protected void layoutFields(String label1, String value1, String label2, String value2) {
		getContentPane().setLayout( null );
		setSize( 520 , 200 );
		setResizable( false );
		JLabel l1 = new JLabel( label1 );
		l1.setBounds( 12 , 12 , 490 , 20 );
		jTargetCH.setText( value1 );
		jTargetCH.setBounds( 12 , 34 , 490 , 24 );
		JLabel l2 = new JLabel( label2 );
		l2.setBounds( 12 , 66 , 490 , 20 );
		jTarName.setText( value2 );
		jTarName.setBounds( 12 , 88 , 490 , 24 );
		JButtonOK.setText( Messages.getString( "LKCIIN3112" ) );
		JButtonOK.setBounds( 12 , 128 , 160 , 24 );
		JButtonCancel.setText( Messages.getString( "LKCIIN3113" ) );
		JButtonCancel.setBounds( 342 , 128 , 160 , 24 );
		getContentPane().add( l1 );
		getContentPane().add( jTargetCH );
		getContentPane().add( l2 );
		getContentPane().add( jTarName );
		getContentPane().add( JButtonOK );
		getContentPane().add( JButtonCancel );
		JButtonOK.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				okPressed();
			}
		} );
		JButtonCancel.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				JButtonCancel.setSelected( true );
				dispose();
			}
		} );
		setLocationRelativeTo( null );
	}

	/**
	 * A tar name that is empty or names a directory is refused; otherwise the values are stored.
	 */
	protected void okPressed() {
		RAS.entry( RASLevel.DEBUG_MID );
		String tar = jTarName.getText().trim();
		if ( tar.length() == 0 || new File( tar ).isDirectory() )
		{
			new JErrorBox( null , Messages.getString( "LKCIIN3114" ) ,
			               Messages.getString( "KCIIN2294E" ) , true ).setVisible( true );
			RAS.exit( RASLevel.DEBUG_MID );
			return;
		}
		store( jTargetCH.getText().trim() , tar );
		JButtonOK.setSelected( true );
		dispose();
		RAS.exit( RASLevel.DEBUG_MID );
	}

	protected void store(String value1, String tar) {
		jclone_agents.targetCH = value1;
		jclone_agents.targetTar = tar;
	}
}
