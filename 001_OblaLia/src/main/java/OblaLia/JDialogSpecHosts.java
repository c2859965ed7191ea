/*
 * Builds a fixed-layout dialog with a tar-name field and a two-column host/directory table, and
 * reports its results through the buttons' selected state and the getters rather than a return
 * value. The table has no rows until initTable fills it from jclone_agents.clone_agents1, whose
 * entries are "host:dir" strings. getHDNames hands rows back in that same form, so the split in
 * initTable and the join in getHDNames mirror each other.
 */
package OblaLia;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Transfer options of the clone screen: the tar file to ship and the target systems as rows of
 * host and directory. getHDNames answers the filled rows as "host:dir"; the caller tells the
 * pressed button by JButtonOK/JButtonCancel.isSelected().
 */
public class JDialogSpecHosts extends JDialog {

	public JButton JButtonOK = new JButton();
	public JButton JButtonCancel = new JButton();
	private JTextField jTarName = new JTextField();
	private DefaultTableModel tableModel = null;
	private JTable jTable = null;

	public JDialogSpecHosts() {
		super();
		RAS.entry( RASLevel.DEBUG_MID );
		getContentPane().setLayout( null );
		setSize( 520 , 330 );
		setResizable( false );
		setTitle( Messages.getString( "LKCIIN3116" ) );

		JLabel l1 = new JLabel( Messages.getString( "LKCIIN3111" ) );
		l1.setBounds( 12 , 12 , 490 , 20 );
		// An empty jclone_agents.targetTar falls back to the default tar path under CANDLEHOME.
		jTarName.setText( jclone_agents.targetTar.length() > 0 ? jclone_agents.targetTar
		                                                       : JDialogCCOptions.defaultTarName() );
		jTarName.setBounds( 12 , 34 , 490 , 24 );
		JLabel l2 = new JLabel( Messages.getString( "LKCIIN3117" ) );
		l2.setBounds( 12 , 66 , 490 , 20 );
		// The model starts with zero rows, so initTable has to run before the dialog is shown or
		// the table offers no cells to type into.
		tableModel = new DefaultTableModel( new Object[] { Messages.getString( "LKCIIN3118" ) ,
		                                                   Messages.getString( "LKCIIN3119" ) } , 0 );
		jTable = new JTable( tableModel );
		JScrollPane sp = new JScrollPane( jTable );
		sp.setBounds( 12 , 88 , 490 , 160 );
		JButtonOK.setText( Messages.getString( "LKCIIN3112" ) );
		JButtonOK.setBounds( 12 , 260 , 160 , 24 );
		JButtonCancel.setText( Messages.getString( "LKCIIN3113" ) );
		JButtonCancel.setBounds( 342 , 260 , 160 , 24 );
		getContentPane().add( l1 );
		getContentPane().add( jTarName );
		getContentPane().add( l2 );
		getContentPane().add( sp );
		getContentPane().add( JButtonOK );
		getContentPane().add( JButtonCancel );
		JButtonOK.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				// Stopping an active cell edit commits the typed text to the model; without it the
				// cell still being edited would be missing from getHDNames.
				if ( jTable.isEditing() )
				{
					jTable.getCellEditor().stopCellEditing();
				}
				JButtonOK.setSelected( true );
				dispose();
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
		RAS.exit( RASLevel.DEBUG_MID );
	}

	/**
	 * Fills the table with the hosts last entered on the clone screen, then blank rows.
	 */
	public void initTable() {
		RAS.entry( RASLevel.DEBUG_MID );
		// Clearing first lets initTable run again without duplicating rows.
		tableModel.setRowCount( 0 );
		Vector hd = ( jclone_agents.clone_agents1 == null ) ? null : jclone_agents.clone_agents1.getHDNames();
		for ( int i = 0; hd != null && i < hd.size(); i++ )
		{
			String s = (String) hd.elementAt( i );
			int colon = s.indexOf( ":" );
			// colon > 0 skips entries with no colon or with an empty host; only the first colon
			// splits, so "h1:/opt/a:b" gives host "h1" and directory "/opt/a:b".
			if ( colon > 0 )
			{
				tableModel.addRow( new Object[] { s.substring( 0 , colon ) , s.substring( colon + 1 ) } );
			}
		}
		// Pads to at least eight rows: three loaded hosts get five blank rows, ten loaded hosts
		// get none.
		while ( tableModel.getRowCount() < 8 )
		{
			tableModel.addRow( new Object[] { "" , "" } );
		}
		RAS.exit( RASLevel.DEBUG_MID );
	}

	public String getTarName() {
		return jTarName.getText().trim();
	}

	/**
	 * The rows whose host and directory are both given, as "host:dir".
	 */
	public Vector getHDNames() {
		Vector v = new Vector( 10 , 10 );
		for ( int i = 0; i < tableModel.getRowCount(); i++ )
		{
			Object h = tableModel.getValueAt( i , 0 );
			Object d = tableModel.getValueAt( i , 1 );
			// Null cells count as empty, just like blank ones.
			String host = ( h == null ) ? "" : h.toString().trim();
			String dir = ( d == null ) ? "" : d.toString().trim();
			if ( host.length() > 0 && dir.length() > 0 )
			{
				v.addElement( host + ":" + dir );
			}
		}
		return v;
	}
}
