/*
 * Orders SupportPair objects with transferable pairs first, then by the natural string order of
 * their check-result reasons.
 */
package OblaLia.ftptems;

import java.util.Comparator;

class CmpTransferableReason implements Comparator {
	public int compare(Object arg0, Object arg1) {
		final SupportPair p0 = (SupportPair) arg0;
		final SupportPair p1 = (SupportPair) arg1;
		if (p0.isTransferable() != p1.isTransferable()) {
			return p0.isTransferable() ? -1 : 1;
		}
		final String reason0 = p0.getCheckResult().getReason();
		final String reason1 = p1.getCheckResult().getReason();
		// Both reasons must be non-null when the flags match.
		return reason0.compareTo(reason1);
	}
}
