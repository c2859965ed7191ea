/*
 * Looks up how a legacy agent should be stopped by scanning a pipe-delimited table under the
 * install directory for the agent type's row, and derives a signal name and a timeout from that
 * row. When no row fits or the file cannot be read, it falls back to SIG15 and 20. All the work
 * happens in the constructor: the getters only expose the result, and getSignalCommand turns the
 * signal name into a kill command prefix.
 */
package OblaLia;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class LegacyAgentStopInfo {
	/**
	 * Concatenated straight onto installDir, so the table path is installDir followed by this
	 * string.
	 */
	private static String legacyAgentStopTableLocation = "/config/LegacyAgentStopTable.tbl";

	/**
	 * Signal used when no table row matches or the file cannot be read.
	 */
	private static String DEFAULT620SIG = "SIG15";
	public static String OTHERSIG = "OTHER";

	// Maps each supported signal value from LegacyAgentStopTable.tbl to its kill command
	private static String[][] COMMANDSIGNAL = 
	{
		{"SIG06", "kill -6 "},
		{"SIG09", "kill -9 "},
		{"SIG15", "kill -15 "}
	}; 

	/**
	 * Default timeout, and also the floor for any timeout read from the table.
	 */
	private static int DEFAULTTIMEOUT = 20;

	private String signal;
	private int timeout;
	/**
	 * Doubles as the read-loop variable, so it ends null unless the scan broke on a matching row.
	 */
	private String line = null;	

	public LegacyAgentStopInfo(String installDir, String agentType, int agentVersion) {		
		RAS.entry(RASLevel.DEBUG_MID, installDir, agentType);   
		String ltf = installDir + legacyAgentStopTableLocation;
		String versionS ="";
		String str = agentType + "|";
		try {
			BufferedReader in = new BufferedReader(new FileReader(ltf));
			try {
			int versionI = 0;
			// Rows are taken in file order, and the first row for this type whose version is at
			// least agentVersion wins; reaching end of file leaves line null.
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if(line.startsWith(str)) {
					versionS = line.substring(str.length());
					versionS = versionS.substring(0, versionS.indexOf("|"));
					try {
						versionI = Integer.parseInt(versionS);
					} catch (NumberFormatException nfe) {
						RAS.traceText(RASLevel.DEBUG_MID, "The Agent Version: " + versionS + " cannot be converted to int.");
						// An unreadable version counts as 0, so it can only satisfy an
						// agentVersion of 0 or less.
						versionI = 0;
					}
					if(versionI >= agentVersion) {							
						break;
					}
				}
			}	
			} finally {
				// The reader is closed even when parsing throws.
				in.close();
			}
		} catch (IOException ioe) {
			RAS.traceText(RASLevel.DEBUG_MIN, ioe.toString());
			// Clearing line here sends a read failure down the default path below.
			line = null;
		}
		if (line == null) {	
			RAS.traceText(RASLevel.DEBUG_MID, "Agnent: " + agentType + "Version: " + agentVersion + "not found in" + ltf);			
			signal = DEFAULT620SIG;
			timeout = DEFAULTTIMEOUT;
		} else {		
			// For row "KUX|620|SIG09|30|" and type KUX, str becomes "KUX|620|", t is "SIG09|30|"
			// and signal is "SIG09".
			str = str + versionS + "|";		
			String t = line.substring(str.length());
			int indexpoint = t.indexOf('|');
			signal = t.substring(0, indexpoint);
			// The value after the signal runs to the next '|' or the line's end; for example
			// "SIG09|30|" and "SIG09|30" both yield "30".
			String s = t.substring(indexpoint + 1);
			if (s.indexOf('|') >= 0) s = s.substring(0, s.indexOf('|'));
			try {
			    // timeout cannot be less than the default timeout.
				timeout = Integer.parseInt(s);
				if(timeout < DEFAULTTIMEOUT) {
					timeout = DEFAULTTIMEOUT;
				}
			} catch (NumberFormatException nfe) {
				RAS.traceText(RASLevel.DEBUG_MID, "The timeout: " + s + " cannot be converted to int.");
				timeout = DEFAULTTIMEOUT;
			}		
		}
		RAS.traceText(RASLevel.LOG_INFO, 
			"Agent: " + agentType + ", version: " + agentVersion + 
				", timeout: " + timeout + ", signal: " + signal);
	}

	public String getSignal() {		
		return signal;
	}

	// Returns the kill command for the signal, or null if the signal is unknown.
	public String getSignalCommand() {
		// Linear lookup in COMMANDSIGNAL; OTHERSIG or any signal not in the table gives null.
		for(int i = 0; i < COMMANDSIGNAL.length; i++) {
			if(COMMANDSIGNAL[i][0].equals(signal)) {
				return COMMANDSIGNAL[i][1];
			}
		}
		return null;
	}

	public int getTimeout() {		
		return timeout;
	}

	public String getLine() {
		return line;
	}

}
