package OblaLia.ftptems;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;

/**
 * Message texts are loaded once, when the class is initialized, so they follow the locale in
 * effect at that moment.
 */
public class Const {
	// Reason of transferability -- local file is new
	public static final String LOCAL_NEW_TRANSFERABLE_YES = Messages.getString("LKCIIN1504"); //$NON-NLS-1$

	// Reason of transferability -- local file is newer or equal
	public static final String LOCAL_NEWER_OR_EQUALS_TRANSFERABLE_YES = Messages.getString("LKCIIN1505"); //$NON-NLS-1$

	// Reason of transferability -- remote file is unknown
	public static final String REMOTE_UNKNOWN_TRANSFERABLE_NO = Messages.getString("LKCIIN1506"); //$NON-NLS-1$

	// Reason of transferability -- local file is older
	public static final String LOCAL_OLDER_TRANSFERABLE_NO = Messages.getString("LKCIIN1507"); //$NON-NLS-1$

	// Not transferable
	public static final String NO_TRANSFERABLE = Messages.getString("LKCIIN1508"); //$NON-NLS-1$

	public static final String TRANSFERABLE = Messages.getString("LKCIIN1495"); //$NON-NLS-1$

	public static final String TRANSFERABLE_ONEKIND = Messages.getString("LKCIIN1496"); //$NON-NLS-1$

	public static final String UNPAIRED = Messages.getString("LKCIIN1499"); //$NON-NLS-1$

	public static final String PLEASE_SELECT_ONE_PAIR = Messages.getString("LKCIIN1500"); //$NON-NLS-1$

	public static final String UNABLE_TO_CONNECT = Messages.getString("LKCIIN1501"); //$NON-NLS-1$

	public static final String DEFAULT_TITLE = Messages.getString("LKCIIN1166"); //$NON-NLS-1$

	public static final String TRANSFER_SUMMARY = Messages.getString("LKCIIN1502"); //$NON-NLS-1$

	public static final String ERROR = Messages.getString("LKCIIN0405"); //$NON-NLS-1$

	public static final String OK = Messages.getString("LKCIIN0031"); //$NON-NLS-1$

	public static final String CANCEL = Messages.getString("LKCIIN0035"); //$NON-NLS-1$

	public static final String SELECT_ALL = Messages.getString("LKCIIN0623"); //$NON-NLS-1$

	public static final String FTP_CREDENTIALS_TITLE = Messages.getString("LKCIIN0625"); //$NON-NLS-1$

	public static final String FTP_HOSTNAME = Messages.getString("LKCIIN0626"); //$NON-NLS-1$

	public static final String FTP_USERID = Messages.getString("LKCIIN0627"); //$NON-NLS-1$

	public static final String FTP_PASSWORD = Messages.getString("LKCIIN0628"); //$NON-NLS-1$

	public static final String FTP_DSN = Messages.getString("LKCIIN0629"); //$NON-NLS-1$

	public static final String SEE_ZOS_GUIDE = Messages.getString("LKCIIN1503"); //$NON-NLS-1$

	public static final String TRANSFER_ALL = Messages.getString("LKCIIN1497"); //$NON-NLS-1$

	public static final String TRANSFER_NEW = Messages.getString("LKCIIN1498"); //$NON-NLS-1$

	public static final String FILE_NAME = Messages.getString("LKCIIN0494"); //$NON-NLS-1$

	public static final String DESCR = Messages.getString("LKCIIN0495"); //$NON-NLS-1$

	public static final String TRANSFERING_FILE = Messages.getString("LKCIIN1509");

	public static final String TRANSFER_SUCCESSFUL = Messages.getString("LKCIIN1510");

	public static final String TRANSFER_COMPLETED_WITH_ERROR = Messages.getString("LKCIIN1511");

}
