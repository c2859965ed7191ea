package OblaLia;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;

/**
 * Options of the remote-package mode of the clone screen: the tar file to make from the media
 * (-pl). The image root (-td) is shown only. OK stores the tar name in jclone_agents.targetTar;
 * the caller tells the pressed button by JButtonOK/JButtonCancel.isSelected().
 */
public class JDialogRemPkgOptions extends JDialogCCOptions {

	public JDialogRemPkgOptions() {
		super( Messages.getString( "LKCIIN3115" ) , jclone_agents.tarDir ,
		       Messages.getString( "LKCIIN3111" ) , defaultTarName() );
		jTargetCH.setEditable( false );
	}

	protected void store(String value1, String tar) {
		jclone_agents.targetTar = tar;
	}
}
