package OblaLia;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.File;
import java.io.FilenameFilter;

/**
 * This class is utilized to filter the list of ldif files
 * according to the products to be installed
 */
class LDIFFilter implements FilenameFilter {
	// --------------------------------------------------------------------
	// LDIFFilter Class Variables

	// Array to hold the products that are to be installed
	public String[] m_prodfilter = null;

	/**
	 * This is the constructor of the LDIFFilter Class.
	 * @param fs Array of the products to be installed
	 */
	public LDIFFilter(String[] fs) {
		this();
		m_prodfilter = fs;
	}

	/**
	 * This is the constructor of the LDIFFilter Class with no products to be installed
	 */
	public LDIFFilter() {
	}

	/**
	 * This method determines if the file will be accepted or not
	 * @param file  The directory
	 * @param filename the filename
	 */
	@Override
	public boolean accept(File file, String filename) {
		// Any file whose upper-cased name contains ".LDF" passes, unless it is on the exclusion
		// list below; matching ignores case.
		Object parms[] = {
			file,
			filename
		};
		RAS.entry(RASLevel.DEBUG_MID, parms);
		boolean bolAnswer = false;
		// --------------------------------------------------------------------
		filename = filename.toUpperCase();
		// lastIndexOf only checks that ".LDF" appears somewhere in the name, not that the name
		// ends with it.
		if (filename.lastIndexOf(".LDF") == -1) {
			bolAnswer = false;
			RAS.exit(RASLevel.DEBUG_MID, new Boolean(bolAnswer));
			return false;
		}
		// If this is one of the mainline base ldifs, indicate that we do not want it here
		if (filename.equals("REPLICA.LDF")) {
			bolAnswer = false;
			RAS.exit(RASLevel.DEBUG_MID, new Boolean(bolAnswer));
			return false;
		}
		// If this is one of the mainline base ldifs, indicate that we do not want it here
		if (filename.equals("MASTER.LDF")) {
			bolAnswer = false;
			RAS.exit(RASLevel.DEBUG_MID, new Boolean(bolAnswer));
			return false;
		}
		// If this is one of the mainline base ldifs, indicate that we do not want it here
		if (filename.equals("REPLBOOT.LDF")) {
			bolAnswer = false;
			RAS.exit(RASLevel.DEBUG_MID, new Boolean(bolAnswer));
			return false;
		}
		// If this  is the formatter ldif, indicate that we do not want it here
		if (filename.equals("KXSFMTMS.LDF")) {
			bolAnswer = false;
			RAS.exit(RASLevel.DEBUG_MID, new Boolean(bolAnswer));
			return false;
		}
		if (filename.equals("KXSFMTMQ.LDF")) {
			bolAnswer = false;
			RAS.exit(RASLevel.DEBUG_MID, new Boolean(bolAnswer));
			return false;
		}
		if (filename.equals("KXSFMTBQ.LDF")) {
			bolAnswer = false;
			RAS.exit(RASLevel.DEBUG_MID, new Boolean(bolAnswer));
			return false;
		}
		if (filename.equals("KXSFMTTB.LDF")) {
			bolAnswer = false;
			RAS.exit(RASLevel.DEBUG_MID, new Boolean(bolAnswer));
			return false;
		}
		if (filename.equals("KXSFMT.LDF")) {
			bolAnswer = false;
			RAS.exit(RASLevel.DEBUG_MID, new Boolean(bolAnswer));
			return false;
		}
		// If this  is one of the replication ldifs, indicate that we do not want it here
		if (filename.equals("KXSFRBMS.LDF")) {
			bolAnswer = false;
			RAS.exit(RASLevel.DEBUG_MID, new Boolean(bolAnswer));
			return false;
		}
		if (filename.equals("KXSFRBMQ.LDF")) {
			bolAnswer = false;
			RAS.exit(RASLevel.DEBUG_MID, new Boolean(bolAnswer));
			return false;
		}
		if (filename.equals("KXSFRBBQ.LDF")) {
			bolAnswer = false;
			RAS.exit(RASLevel.DEBUG_MID, new Boolean(bolAnswer));
			return false;
		}
		if (filename.equals("KXSFRBTB.LDF")) {
			bolAnswer = false;
			RAS.exit(RASLevel.DEBUG_MID, new Boolean(bolAnswer));
			return false;
		}
		if (filename.equals("KXSFRB.LDF")) {
			bolAnswer = false;
			RAS.exit(RASLevel.DEBUG_MID, new Boolean(bolAnswer));
			return false;
		}
		// If this  is one of the replication ldifs, indicate that we do not want it here
		if (filename.equals("KXSFRLMS.LDF")) {
			bolAnswer = false;
			RAS.exit(RASLevel.DEBUG_MID, new Boolean(bolAnswer));
			return false;
		}
		if (filename.equals("KXSFRLMQ.LDF")) {
			bolAnswer = false;
			RAS.exit(RASLevel.DEBUG_MID, new Boolean(bolAnswer));
			return false;
		}
		if (filename.equals("KXSFRLBQ.LDF")) {
			bolAnswer = false;
			RAS.exit(RASLevel.DEBUG_MID, new Boolean(bolAnswer));
			return false;
		}
		if (filename.equals("KXSFRLTB.LDF")) {
			bolAnswer = false;
			RAS.exit(RASLevel.DEBUG_MID, new Boolean(bolAnswer));
			return false;
		}
		if (filename.equals("KXSFRL.LDF")) {
			bolAnswer = false;
			RAS.exit(RASLevel.DEBUG_MID, new Boolean(bolAnswer));
			return false;
		}
		// Excluded ldif, indicate that we do not want it here
		if (filename.equals("KXCLSDFA.LDF")) {
			bolAnswer = false;
			RAS.exit(RASLevel.DEBUG_MID, new Boolean(bolAnswer));
			return false;
		}
		//If this  is the node ldif, indicate that we do not want it here
		if (filename.equals("NODE.LDF")) {
			bolAnswer = false;
			RAS.exit(RASLevel.DEBUG_MID, new Boolean(bolAnswer));
			return false;
		}
		//If this  is the bridge ldif, indicate that we do not want it here
		if (filename.equals("BRIDGE.LDF")) {
			bolAnswer = false;
			RAS.exit(RASLevel.DEBUG_MID, new Boolean(bolAnswer));
			return false;
		}
		//Determine if this is due to a product installation
		if (m_prodfilter != null) {
			RAS.exit(RASLevel.DEBUG_MID, FilterByProduct(filename));
			// FilterByProduct is called twice, once for the trace and once for the result.
			return FilterByProduct(filename);
		}
		bolAnswer = true;
		RAS.exit(RASLevel.DEBUG_MID, new Boolean(bolAnswer));
		return bolAnswer;
	}

	/**
	 * This method will filter the list of ldif files by product
	 * @param filename This is the name of the file
	 */
	public boolean FilterByProduct(String filename) {
		// The filename must already be upper case, and m_prodfilter must not be null; the product
		// codes are compared in lower case and must match exactly.
		RAS.entry(RASLevel.DEBUG_MID, filename);

		int fslen = m_prodfilter.length;
		// The first product whose file list contains the name makes the result true; unknown
		// product codes match nothing.
		for (int i = 0; i < fslen; i++) {
			String filterstr = m_prodfilter[i];
			if (filterstr.equals("bx")) {
				if (filename.equals("KBXHRT.LDF")) {
					RAS.exit(RASLevel.DEBUG_MID, new Boolean(true));
					return true;
				}
				if (filename.equals("KBXLOC.LDF")) {
					RAS.exit(RASLevel.DEBUG_MID, new Boolean(true));
					return true;
				}
				if (filename.equals("KBXSEED.LDF")) {
					RAS.exit(RASLevel.DEBUG_MID, new Boolean(true));
					return true;
				}
			} else if (filterstr.equals("xc")) {
				if (filename.equals("KXCSPBSB.LDF")) {
					RAS.exit(RASLevel.DEBUG_MID, new Boolean(true));
					return true;
				}
			} else if (filterstr.equals("xm")) {
				if (filename.equals("KXMIV.LDF")) {
					RAS.exit(RASLevel.DEBUG_MID, new Boolean(true));
					return true;
				}
			} else if (filterstr.equals("bo")) {
				if (filename.equals("KBOSEED.LDF")) {
					RAS.exit(RASLevel.DEBUG_MID, new Boolean(true));
					return true;
				}
			} else if (filterstr.equals("fi")) {
				if (filename.equals("KFIS1.LDF")) {
					RAS.exit(RASLevel.DEBUG_MID, new Boolean(true));
					return true;
				}
			} else if (filterstr.equals("fx")) {
				if (filename.equals("KFX.LDF")) {
					RAS.exit(RASLevel.DEBUG_MID, new Boolean(true));
					return true;
				}
			} else if (filterstr.equals("sw")) {
				if (filename.equals("KSWSD.LDF")) {
					RAS.exit(RASLevel.DEBUG_MID, new Boolean(true));
					return true;
				}
				if (filename.equals("SMPKSWMP.LDF")) {
					RAS.exit(RASLevel.DEBUG_MID, new Boolean(true));
					return true;
				}
			} else if (filterstr.equals("wf")) {
				if (filename.equals("KWFSWCS.LDF")
					|| filename.equals("KWFSMCS.LDF")
					|| filename.equals("KWFMQCS.LDF")) {
					RAS.exit(RASLevel.DEBUG_MID, new Boolean(true));
					return true;
				}
			}
		}
		RAS.exit(RASLevel.DEBUG_MID, new Boolean(false));
		return false;
	}

}
// end of class LDIFFilter
