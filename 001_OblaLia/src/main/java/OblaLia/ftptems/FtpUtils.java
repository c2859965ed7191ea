/*
 * Wraps a single Apache Commons Net FTPClient session. The session logs in, changes to the target
 * data set or directory and switches to ASCII type, then uploads local support files or opens
 * remote files for reading. A static cache holds at most one instance: getFtpUtils returns it
 * while the credentials are equal, and otherwise disconnects it and connects anew;
 * releaseConnection drops it. Most steps write the server reply code and text to the RAS trace. A
 * stream from getRemoteInputStream must be closed and followed by completeOperation before the
 * session sends another command, as Commons Net requires.
 */
package OblaLia.ftptems;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class FtpUtils {

	private final FTPClient ftpClient;

	private final FtpCredentials ftpCredentials;

	/**
	 * The one live connection, or null before first use and after releaseConnection.
	 */
	private static FtpUtils cachedConnection;

	public static FtpUtils getFtpUtils(FtpCredentials ftpCredentials) throws IOException {
		RAS.entry(RASLevel.DEBUG_MID);
		// Any credential difference, the password included, disconnects the old session first, so
		// the cache never holds two sessions.
		if (cachedConnection == null || !cachedConnection.ftpCredentials.equals(ftpCredentials)) {
			if (cachedConnection != null) {
				cachedConnection.release();
				cachedConnection = null;
			}
			cachedConnection = new FtpUtils(ftpCredentials);
		}
		RAS.exit(RASLevel.DEBUG_MID);
		return cachedConnection;
	}

	public static void releaseConnection() {
		RAS.entry(RASLevel.DEBUG_MID);
		if (cachedConnection != null) {
			cachedConnection.release();
			cachedConnection = null;
		}
		RAS.exit(RASLevel.DEBUG_MID);
	}

	/**
	 * Connects, then logs in, changes directory and sets ASCII type. If any step after connect
	 * fails, the socket is disconnected before the IOException is rethrown; a failure in connect
	 * itself propagates without release.
	 */
	protected FtpUtils(FtpCredentials ftpCredentials) throws IOException {
		RAS.entry(RASLevel.DEBUG_MID);
		RAS.traceText(RASLevel.LOG_INFO, "Connecting to FTP: " + ftpCredentials); //$NON-NLS-1$
		ftpClient = new FTPClient();
		// Port setting (system property ftptems.port, 21 by default), so a server on another port can be used
		ftpClient.setDefaultPort(Integer.getInteger("ftptems.port", FTP.DEFAULT_PORT).intValue()); //$NON-NLS-1$
		ftpClient.connect(ftpCredentials.getHostName());
		logFTPResponse();
		RAS.traceText(RASLevel.LOG_INFO, "Connected to FTP: " + ftpCredentials); //$NON-NLS-1$
		// Assigned before the try block because release traces it when a later step fails.
		this.ftpCredentials = ftpCredentials;
		try {
			if (!ftpClient.login(ftpCredentials.getUserId(), ftpCredentials.getPassword()))
				throw new IOException("FTP login refused: " + ftpClient.getReplyString()); //$NON-NLS-1$
			logFTPResponse();
			changeDir(ftpCredentials.getDsn());
			logFTPResponse();
			RAS.traceText(RASLevel.LOG_INFO, "Changing FTP transfer mode do ASCII"); //$NON-NLS-1$
			// From here on, transfers use ASCII type, so the server converts text line endings to
			// its own format.
			ftpClient.setFileType(FTP.ASCII_FILE_TYPE);
			logFTPResponse();
			RAS.traceText(RASLevel.LOG_INFO, "Successfully connected/logged in/directory changed in FTP: " //$NON-NLS-1$
					+ ftpCredentials);
		} catch (IOException e) {
			release();
			RAS.exit(RASLevel.DEBUG_MID);
			throw e;
		}
		RAS.exit(RASLevel.DEBUG_MID);
	}

	private void changeDir(String dsn) throws IOException {
		RAS.entry(RASLevel.DEBUG_MID, new Object[] { dsn });
		int i = dsn.indexOf('.');
		if (i > 0) {
			// A dotted DSN is taken as a sign of a z/OS FTP server: quoted high-level qualifier first, then the rest
			RAS.traceText(RASLevel.LOG_INFO, "FTP server seems to be z/OS");
			// For example, 'HLQ.RKANPAR' sends cd 'HLQ' (quoted) and then cd RKANPAR; a leading
			// dot gives i == 0 and falls to the single-cd branch.
			String first = '\'' + dsn.substring(0, i) + '\''; //$NON-NLS-1$
			String next = dsn.substring(i + 1, dsn.length());
			sendCd(first);
			sendCd(next);
		} else {
			RAS.traceText(RASLevel.LOG_INFO, "FTP server seems NOT to be z/OS");
			sendCd(dsn);
		}
		RAS.exit(RASLevel.DEBUG_MID);
	}

	private void sendCd(String path) throws IOException {
		RAS.entry(RASLevel.DEBUG_MID, new Object[] { path });
		RAS.traceText(RASLevel.LOG_INFO, "sending FTP cd: [" + path + "]"); //$NON-NLS-1$
		// A refused cd aborts with the server reply text; inside the constructor that triggers
		// release.
		if (!ftpClient.changeWorkingDirectory(path))
			throw new IOException("FTP cd refused: " + ftpClient.getReplyString()); //$NON-NLS-1$
		logFTPResponse();
		RAS.exit(RASLevel.DEBUG_MID);
	}

	private void logFTPResponse() {
		RAS.entry(RASLevel.DEBUG_MID);
		RAS.traceText(RASLevel.LOG_INFO, "FTP response: " + ftpClient.getReplyCode() + " [" //$NON-NLS-1$
				+ ftpClient.getReplyString() + "]"); //$NON-NLS-1$
		RAS.exit(RASLevel.DEBUG_MID);
	}

	public void sendFile(SupportFile file) throws IOException {
		RAS.entry(RASLevel.DEBUG_MID);
		sendFile(file.getLocalFile(), file.getShortName());
		RAS.exit(RASLevel.DEBUG_MID);
	}

	private void sendFile(File file, String name) throws IOException {
		RAS.entry(RASLevel.DEBUG_MID);
		final InputStream is = new FileInputStream(file);
		try {
			ftpClient.setFileTransferMode(FTP.STREAM_TRANSFER_MODE);
			if (!ftpClient.storeFile(name, is))
				throw new IOException("FTP store refused: " + ftpClient.getReplyString()); //$NON-NLS-1$
		} finally {
			// A close failure is only traced, so it cannot hide an exception from storeFile.
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				RAS.exception(e);
			}
		}
		RAS.exit(RASLevel.DEBUG_MID);
	}

	public InputStream getRemoteInputStream(String filename) throws IOException {
		RAS.entry(RASLevel.DEBUG_MID);
		// Returns null if the data connection cannot be opened; otherwise the reply logged here is
		// the preliminary one for the transfer.
		final InputStream result = ftpClient.retrieveFileStream(filename);
		logFTPResponse();
		RAS.exit(RASLevel.DEBUG_MID);
		return result;
	}

	private void release() {
		RAS.entry(RASLevel.DEBUG_MID);
		try {
			RAS.traceText(RASLevel.LOG_INFO, "Closing connection to FTP: " + ftpCredentials); //$NON-NLS-1$
			// Disconnect errors are only traced, so release never throws and the constructor can
			// rethrow the original failure.
			ftpClient.disconnect();
		} catch (IOException e) {
			RAS.exception(e);
		}
		RAS.exit(RASLevel.DEBUG_MID);
	}

	public void completeOperation() throws IOException {
		RAS.entry(RASLevel.DEBUG_MID);
		ftpClient.completePendingCommand();
		logFTPResponse();
		RAS.exit(RASLevel.DEBUG_MID);

	}
}
