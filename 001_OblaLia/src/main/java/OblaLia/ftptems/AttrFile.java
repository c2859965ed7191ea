package OblaLia.ftptems;

import com.ibm.icu.text.MessageFormat;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Support file found under the attribute library directory; its version is read from a "//"
 * comment line in one of two layouts.
 */
public class AttrFile extends SupportFile {
	private static final Pattern VERSION_PATTERN = Pattern.compile("^\\s*/{2,}\\s*" + // Beginning of the line, any whitespace
																						// and comment char (2 or more)
			"(\\d*)" + // timestamp; 1-st group
			"\\s+" + // whitespace
			"\\w+/([\\d\\.]+)" + // product shortname/version number (e.g. 'KLZ/06.10.00'); 2-nd group
			"\\s*=\\s*" + // whitespace, equal sign and again whitespace
			"\\w+/([\\d\\.]+)"); // main product version (e.g. 'TIV/6.1.0'); 3-rd group

	private static final Pattern VERSION_PATTERN_SHORT = Pattern.compile("^\\s*/{2,}\\s*" + // Beginning of the line, any whitespace
																										// and comment char (2 or more)
			"(\\d*)" + // timestamp; 1-st group
			"\\s+" + // whitespace
			"\\w+/([\\d\\.]+)"); // product shortname/version number (e.g. 'KLZ/06.10.00'); 2-nd group

	private static final String ITM_ATTR_DIR = "/tables/cicatrsq/ATTRLIB/";

	public AttrFile(String localFileName, String productName) {
		super(localFileName, productName, ITM_ATTR_DIR);
	}

	/**
	 * The full layout is tried first, because the short pattern also matches the start of a full
	 * line and would lose the backlevel. Returns null when neither matches.
	 */
	protected FileVersion parseVersionLine(String versionLine) {
		Matcher m;
		m = VERSION_PATTERN.matcher(versionLine);
		if (m.find()) {
			String version = m.group(2);
			String backlevel = m.group(3);
			String timestamp = m.group(1);
			return new FileVersion(version, backlevel, timestamp);
		}
		m = VERSION_PATTERN_SHORT.matcher(versionLine);
		if (m.find()) {
			String version = m.group(2);
			// The short layout has no backlevel, so this version is only comparable with other
			// versions that also lack one.
			String backlevel = null;
			String timestamp = m.group(1);
			return new FileVersion(version, backlevel, timestamp);
		}
		return null;
	}

	public String getDescription() {
		return MessageFormat.format(Messages.getString("LKCIIN0620"), new String[] { getProductName() }); //$NON-NLS-1$
	}
}
