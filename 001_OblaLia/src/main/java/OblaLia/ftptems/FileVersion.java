/*
 * Represents a support file's version as a dotted version string, an optional dotted backlevel and
 * a timestamp; AttrFile and CatFile build it from header-line regex groups. Ordering compares the
 * version first, then the backlevel when both sides have one, then the timestamp. Each is treated
 * as dot-separated parts that are zero-padded on the left, so '9' sorts below '10'. Two values are
 * comparable only when both have a backlevel or neither has one. equals reuses compareTo and
 * returns false for incomparable pairs, and hashCode strips leading zeros and trailing empty parts
 * so that values equal under compareTo hash alike.
 */
package OblaLia.ftptems;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileVersion implements Comparable {
	private String version;

	private String backlevel;

	private String timestamp;

	/**
	 * version and timestamp are required; backlevel may be null, as it is for the short attribute
	 * header form.
	 */
	public FileVersion(String version, String backlevel, String timestamp) {
		if (version == null) {
			throw new IllegalArgumentException("Versions can't be null"); //$NON-NLS-1$
		}
		if (timestamp == null) {
			throw new IllegalArgumentException("Timestamp can't be null"); //$NON-NLS-1$
		}
		this.version = version;
		this.backlevel = backlevel;
		this.timestamp = timestamp;
	}

	/**
	 * Returns false for null, or when exactly one side has a backlevel; compareTo throws
	 * IllegalArgumentException in that case.
	 */
	public boolean areComparable(FileVersion e) {
		if (e == null) {
			return false;
		}
		if (backlevel == null && e.backlevel != null) {
			// Can't compare different kind of version
			return false;
		}
		if (backlevel != null && e.backlevel == null) {
			// Can't compare different kind of version
			return false;
		}

		return true;
	}

	public int compareTo(Object o) {
		FileVersion e = (FileVersion) o;
		if (!areComparable(e)) {
			throw new IllegalArgumentException("Version are incompatible"); //$NON-NLS-1$
		}

		int vs = compareDottedString(version, e.version);
		if (vs != 0) {
			return vs;
		}
		if (backlevel != null && e.backlevel != null) {
			vs = compareDottedString(backlevel, e.backlevel);
		}
		if (vs != 0) {
			return vs;
		}

		vs = compareDottedString(timestamp, e.timestamp);
		return vs;
	}

	/**
	 * The shorter list is padded with '0' parts, so '6.1' equals '6.1.0'. For example, '06.10.00'
	 * vs '6.9': 06 equals padded 06, then '10' beats padded '09', so the result is positive.
	 */
	private int compareDottedString(final String o1, final String o2) {
		List<String> v1 = new ArrayList<String>(Arrays.asList(o1.split("\\."))); //$NON-NLS-1$
		List<String> v2 = new ArrayList<String>(Arrays.asList(o2.split("\\."))); //$NON-NLS-1$
		if (v1.size() != v2.size()) {
			while (v1.size() > v2.size()) {
				v2.add("0"); //$NON-NLS-1$
			}
			while (v1.size() < v2.size()) {
				v1.add("0"); //$NON-NLS-1$
			}
		}

		for (int i = 0; i < v1.size(); i++) {
			final String s1 = (String) v1.get(i);
			final String s2 = (String) v2.get(i);
			final int cs = compareString(s1, s2);
			if (cs != 0) {
				return cs;
			}
		}
		return 0;
	}

	/**
	 * Left-padding with '0' to equal length makes lexicographic order match numeric order for
	 * digit-only parts; non-digit characters compare by char code.
	 */
	private int compareString(final String s1, final String s2) {
		if (s1.length() == s2.length()) {
			return s1.compareTo(s2);
		} else if (s1.length() < s2.length()) {
			return leftPadding(s1, s2.length()).compareTo(s2);
		} else {
			return s1.compareTo(leftPadding(s2, s1.length()));
		}
	}

	private String leftPadding(String str, int newSize) {
		if (str == null) {
			return str;
		}
		if (str.length() >= newSize) {
			return str;
		}
		StringBuffer sb = new StringBuffer(str);
		char[] pad = new char[newSize - str.length()];
		Arrays.fill(pad, '0');
		sb.insert(0, pad);
		return sb.toString();
	}

	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((backlevel == null) ? 0 : dottedHashCode(backlevel));
		result = prime * result + ((timestamp == null) ? 0 : dottedHashCode(timestamp));
		result = prime * result + ((version == null) ? 0 : dottedHashCode(version));
		return result;
	}

	/**
	 * Example: '06.10.00' becomes 6, 10 and an empty part that is dropped, the same parts as
	 * '6.10', which compareDottedString also treats as equal.
	 */
	private int dottedHashCode(String s) {
		String[] parts = s.split("\\."); //$NON-NLS-1$
		for (int i = 0; i < parts.length; i++) {
			int j = 0;
			while (j < parts[i].length() && parts[i].charAt(j) == '0') {
				j++;
			}
			parts[i] = parts[i].substring(j);
		}
		int end = parts.length;
		while (end > 0 && parts[end - 1].length() == 0) {
			end--;
		}
		int h = 1;
		for (int i = 0; i < end; i++) {
			h = 31 * h + parts[i].hashCode();
		}
		return h;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final FileVersion other = (FileVersion) obj;
		try {

			return compareTo(other) == 0;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("FileVersion [version="); //$NON-NLS-1$
		result.append(version);
		result.append(", backlevel="); //$NON-NLS-1$
		result.append(backlevel);
		result.append(", timestamp="); //$NON-NLS-1$
		result.append(timestamp);
		result.append("]"); //$NON-NLS-1$
		return result.toString();
	}

}
