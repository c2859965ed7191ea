package OblaLia;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.File;
import java.io.FilenameFilter;

/**
 * This class is utilized to pick the table files of a config/.ConfigData directory for ConvertDB:
 * the product tables k<pc>env and the RunInfo and ConfigInfo tables. Their .def side files and
 * the .new/.save work files are left out.
 */
class DBFilter implements FilenameFilter {

	/**
	 * This is the constructor of the DBFilter Class
	 */
	public DBFilter() {
	}

	/**
	 * This method determines if the file will be accepted or not
	 * @param file  The directory
	 * @param filename the filename
	 */
	@Override
	public boolean accept(File file, String filename) {
		Object parms[] = {
			file,
			filename
		};
		RAS.entry(RASLevel.DEBUG_MID, parms);
		boolean bolAnswer = (filename.startsWith("k") && filename.endsWith("env"))
				|| filename.startsWith("RunInfo")
				|| filename.startsWith("ConfigInfo");
		if (filename.endsWith(".def") || filename.endsWith(".new") || filename.endsWith(".save")) {
			bolAnswer = false;
		}
		RAS.exit(RASLevel.DEBUG_MID, new Boolean(bolAnswer));
		return bolAnswer;
	}
}
