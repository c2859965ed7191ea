/*
 * Pairs a transferability flag with an optional explanation text; the flag is fixed at
 * construction, while the reason can be supplied later through setReason.
 */
package OblaLia.ftptems;

public class CheckResult {
	private boolean transferable;

	/**
	 * Stays null unless given to the two-argument constructor or to setReason.
	 */
	private String reason;

	public CheckResult(boolean transferable) {
		this.transferable = transferable;
	}

	public CheckResult(boolean transferable, String reason) {
		this.transferable = transferable;
		this.reason = reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public boolean isTransferable() {
		return transferable;
	}

	public String getReason() {
		return reason;
	}

	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("CheckResult [transferable="); //$NON-NLS-1$
		result.append(transferable);
		result.append(", reason="); //$NON-NLS-1$
		result.append(reason);
		result.append("]"); //$NON-NLS-1$
		return result.toString();
	}

}
