package OblaLia.ftptems;

import com.ibm.icu.text.MessageFormat;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Support file found under the catalog directory; its version line starts with "@" and always
 * carries a backlevel.
 */
public class CatFile extends SupportFile {
	private static final Pattern VERSION_PATTERN = Pattern.compile("^\\s*" + // Beginning of the line and any whitespace
	        "@\\s*" + // @ symbol
	        "\\w+" + // product shortname (e.g. 'TMS', 'KLZ')
	        "\\s+" +	 // whitespace
	        "\\w+" +	 // second word
	        "\\s*" +	 // whitespace
	        "(\\d+)" +	 // timestamp; 1-st group
	        "\\s+" +	 // whitespace
	        "([\\d\\.]+)" + // version number; 2-nd group
	        "\\s+" +	 // whitespace
	        "([\\d\\.]+)"); // backlevel version number; 3-rd group

	private static final String ITM_CAT_DIR = "/tables/cicatrsq/RKDSCATL/";

	public CatFile(String localFileName, String productName) {
		super(localFileName, productName, ITM_CAT_DIR);
	}

	/**
	 * Group 1 is the timestamp, group 2 the version and group 3 the backlevel. A line that does
	 * not match yields null.
	 */
	protected FileVersion parseVersionLine(String versionLine) {
		Matcher m = VERSION_PATTERN.matcher(versionLine);
		if (m.find()) {
			String version = m.group(2);
			String backlevel = m.group(3);
			String timestamp = m.group(1);
			return new FileVersion(version, backlevel, timestamp);
		}
		return null;
	}

	public String getDescription() {
		return MessageFormat.format(Messages.getString("LKCIIN0621"), new String[] { getProductName() }); //$NON-NLS-1$
	}
}
