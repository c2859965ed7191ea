/*
 * Holds the FTP host, user, password and data set name used to open a connection. FtpUtils
 * compares it with equals to decide whether its cached connection can be reused.
 */
package OblaLia.ftptems;

public class FtpCredentials {
	private String hostName, userId, password, dsn;

	/**
	 * No field is checked for null here.
	 */
	public FtpCredentials(String hostName, String userId, String password, String dsn) {
		super();
		this.hostName = hostName;
		this.userId = userId;
		this.password = password;
		this.dsn = dsn;
	}

	public String getHostName() {
		return hostName;
	}

	public String getUserId() {
		return userId;
	}

	public String getPassword() {
		return password;
	}

	public String getDsn() {
		return dsn;
	}

	/**
	 * Masks the password so the string can go into trace output, as FtpUtils does when connecting
	 * and disconnecting.
	 */
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("FtpCredentials [hostName="); //$NON-NLS-1$
		result.append(hostName);
		result.append(", userId="); //$NON-NLS-1$
		result.append(userId);
		result.append(", password="); //$NON-NLS-1$
		result.append("***"); //$NON-NLS-1$
		result.append(", dsn="); //$NON-NLS-1$
		result.append(dsn);
		result.append("]"); //$NON-NLS-1$
		return result.toString();
	}

	/**
	 * Covers all four fields, password included, so credentials that differ only in the password
	 * are unequal and force a new connection in FtpUtils.
	 */
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + ((dsn == null) ? 0 : dsn.hashCode());
		result = PRIME * result + ((hostName == null) ? 0 : hostName.hashCode());
		result = PRIME * result + ((password == null) ? 0 : password.hashCode());
		result = PRIME * result + ((userId == null) ? 0 : userId.hashCode());
		return result;
	}

	/**
	 * Field-by-field comparison in which two nulls count as equal.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final FtpCredentials other = (FtpCredentials) obj;
		if (dsn == null) {
			if (other.dsn != null)
				return false;
		} else if (!dsn.equals(other.dsn))
			return false;
		if (hostName == null) {
			if (other.hostName != null)
				return false;
		} else if (!hostName.equals(other.hostName))
			return false;
		if (password == null) {
			if (other.password != null)
				return false;
		} else if (!password.equals(other.password))
			return false;
		if (userId == null) {
			if (other.userId != null)
				return false;
		} else if (!userId.equals(other.userId))
			return false;
		return true;
	}

}
