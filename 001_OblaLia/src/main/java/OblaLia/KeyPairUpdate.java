package OblaLia;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Class that updates a configuration file containing simple key/value pairs.
 * 
 */
class KeyPairUpdate {
	String fileName;
	
	/**
	 * Constructor.
	 * 
	 * @param name The name of the file to update.
	 */
	KeyPairUpdate(String name) {
		fileName = name;
	}
	
	String getFileName() {
		return fileName;
	}
	
	/**
	 * Perform the update.
	 * 
	 * @param content The content to update/add to the file.
	 * @throws Exception Exception thrown by component.
	 */
	void update(Hashtable content) throws Exception {
		// This rewrites the file in place, keeping comment lines and line order, and backs up the
		// previous file as name.old.
		RAS.entry(RASLevel.DEBUG_MID,content);
		
		String tline;
		// A clone is taken so that removing matched keys does not change the caller's table.
		Hashtable fcontent = (Hashtable) content.clone();
		String ntemp = fileName + ".new";

		BufferedReader reader = new BufferedReader(new FileReader(fileName));
		PrintStream filewriter = new PrintStream(new FileOutputStream(ntemp));

		String nbaktemp = fileName + ".old";

		while ((tline = reader.readLine()) != null) {
			if (!tline.startsWith("#")) {
				int e = tline.indexOf('=');
				// When e is 0 or more, the line starts with '=' or has no key, and the line is
				// copied unchanged; the key is taken exactly as written, with no trimming.
				if (e > 0) {
					String key = tline.substring(0, e);
					String val = (String) fcontent.get(key);
					if (val != null) {
						// Only the first matching line for a key is replaced, because the key is
						// then removed; later duplicates keep their old values.
						tline = key + "=" + val;
						fcontent.remove(key);
					}
				}
			}
			filewriter.println(tline);
		}

		reader.close();

		// Run thru all left-overs

		Enumeration leftover = fcontent.keys();
		while (leftover.hasMoreElements()) {
			String key = (String) leftover.nextElement();
			filewriter.println(key + "=" + (String) fcontent.get(key));
		}
		filewriter.close();

		File backfl = new File(nbaktemp);
		File file_csv = new File(fileName);
		File newfl = new File(ntemp);

		// The original is copied to .old before it is overwritten, so the previous contents can be
		// restored.
		Utilities.copyFile(file_csv, backfl);

		Utilities.copyFile(newfl, file_csv);
		newfl.delete();
		
		RAS.exit(RASLevel.DEBUG_MID);
	}

}
