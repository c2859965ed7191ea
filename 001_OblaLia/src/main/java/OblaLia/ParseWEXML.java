/*
 * Reads a configuration file line by line and pulls quoted values for a server root, trace
 * directory, profiling port and agent ID into static fields, which the static getters then return.
 * The getters give only empty strings until the constructor has run. Each new instance clears the
 * four fields first, so all callers see the values from the most recently parsed file. A value is
 * the text between the first and last double quote on a line containing its keyword, and a later
 * matching line overwrites an earlier one.
 */
package OblaLia;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ParseWEXML implements Constants
{
	static private String fs = File.separator;
	static private String ls = System.getProperty("line.separator");
	
	// Variables that we'll glean from the file whilst parsing it.
	static String AgentID = ""; 
	/**
	 * Static, so every instance and every getter share one value; empty means not found or not yet
	 * parsed.
	 */
	static String ServerRoot = "";
	static String ProfilingPort = "";
	static String TraceDirectory = "";
	
	public ParseWEXML(String wasConfig) 
	{
		RAS.entry(RASLevel.DEBUG_MID, wasConfig);
		
		// Open file, read in lines and start parsing.
		RandomAccessFile rFile = null;
		String line = "";
		File wFile = new File(wasConfig);
		// A missing file leaves all four values empty instead of throwing.
		if (wFile.exists() == false)
		{
			AgentID = "";
			ServerRoot = "";
			ProfilingPort = "";
			TraceDirectory = "";			
			RAS.exit(RASLevel.DEBUG_MIN, "exit because file does not exist");
			return;
		}
		
		try
		{
			// The fields are cleared again so values from an earlier file cannot survive into this
			// parse.
			AgentID = "";
			ServerRoot = "";
			ProfilingPort = "";
			TraceDirectory = "";
			rFile = new RandomAccessFile(wasConfig, "r");
			while ((line = rFile.readLine()) != null)
			{
				// ParseWEXML line, looking for AppServerRoot 
				int strPos1, strPos2;
				strPos1 = strPos2 = 0;
				// The test is greater than 0, so the keyword must appear after the first
				// character; a line starting with it is not matched. Example: in <x
				// WASAppServerRoot="/opt/was"/> the first and last quotes enclose /opt/was, which
				// becomes the value.
				if (line.indexOf("WASAppServerRoot") > 0)
				{
					strPos1 = line.indexOf("\"");
					strPos2 = line.lastIndexOf("\"");
					// With no quote both positions are -1, and with one quote they are equal, so
					// the line is reported and the value cleared. With three or more quotes,
					// everything between the outer pair is kept.
					if ((strPos1 >= 0) && 
					    (strPos2 >= 0) && 
					    (strPos1 != strPos2))
					{
						ServerRoot = line.substring(strPos1 + 1, strPos2);
					}
					
					else 
					{
						System.out.println(Messages.getString("LKCIIN1222")); //$NON-NLS-1$
						ServerRoot = "";						
					}
				}
				
				// ParseWEXML line, looking for the Trace directory
				strPos1 = strPos2 = 0;
				if (line.indexOf("AppTraceDirectory") > 0)
				{
					strPos1 = line.indexOf("\"");
					strPos2 = line.lastIndexOf("\"");
					if ((strPos1 >= 0) && 
					    (strPos2 >= 0) && 
					    (strPos1 != strPos2))
					{
						TraceDirectory = line.substring(strPos1 + 1, strPos2);
					}
					
					else 
					{
						System.out.println(Messages.getString("LKCIIN1223")); //$NON-NLS-1$
						TraceDirectory = "";						
					}
				}
					
				// ParseWEXML line, looking for the Profiling port
				strPos1 = strPos2 = 0;
				if (line.indexOf("CollectorSessionPort") > 0)
				{
					strPos1 = line.indexOf("\"");
					strPos2 = line.lastIndexOf("\"");
					if ((strPos1 >= 0) && 
					    (strPos2 >= 0) && 
					    (strPos1 != strPos2))
					{
						ProfilingPort = line.substring(strPos1 + 1, strPos2);
					}
					
					else 
					{
						System.out.println(Messages.getString("LKCIIN1224")); //$NON-NLS-1$
						ProfilingPort = "";						
					}
				}
					
				// ParseWEXML line, looking for the NamingServerPort
				strPos1 = strPos2 = 0;
				// The quoted value is checked but not stored; only the message for a malformed
				// line has any effect.
				if (line.indexOf("NamingServerPort") > 0)
				{
					strPos1 = line.indexOf("\"");
					strPos2 = line.lastIndexOf("\"");
					if ((strPos1 >= 0) && 
					    (strPos2 >= 0) && 
					    (strPos1 != strPos2))
					{
						;
					}
					
					// Not currently used.
					else 
					{
						System.out.println(Messages.getString("LKCIIN1225")); //$NON-NLS-1$
					}
				}
				
				// ParseWEXML line, looking for the AgentID
				strPos1 = strPos2 = 0;
				if (line.indexOf("AgentId") > 0)
				{
					strPos1 = line.indexOf("\"");
					strPos2 = line.lastIndexOf("\"");
					if ((strPos1 >= 0) && 
					    (strPos2 >= 0) && 
					    (strPos1 != strPos2))
					{
						AgentID = line.substring(strPos1 + 1, strPos2);
					}
					
					else 
					{
						// Unlike the other keys, a malformed AgentId line clears the value without
						// printing a message.
						AgentID = "";						
					}
				}					
			}
		}
		
		// Handle the failure
		catch (IOException e)
		{
			// A read error keeps whatever values were found before it; the file is closed in
			// finally either way.
			RAS.exception(e);
			System.out.println("IOException : " + e.toString()); //$NON-NLS-1$
		}
		finally
		{
			Utilities.closeQuietly(rFile);
		}
			
		RAS.exit(RASLevel.DEBUG_MID);
	}
	
	/**
	 * Returns the value from the last constructor run, or empty if none ran or the key was absent.
	 */
	static String GetAgentID() 
	{
		RAS.entry(RASLevel.DEBUG_MAX);
		RAS.exit(RASLevel.DEBUG_MAX, AgentID);
		
		return AgentID;
	}

	static String GetServerRoot() 
	{
		RAS.entry(RASLevel.DEBUG_MAX);	
		RAS.exit(RASLevel.DEBUG_MAX, ServerRoot);
		
		return ServerRoot;
	}

	static String GetProfilingPort() 
	{
		RAS.entry(RASLevel.DEBUG_MAX);
		RAS.exit(RASLevel.DEBUG_MAX, ProfilingPort);		
		return ProfilingPort;
	}

	static String GetTraceDirectory() 
	{
		RAS.entry(RASLevel.DEBUG_MAX);
		RAS.exit(RASLevel.DEBUG_MAX, TraceDirectory);		
		return TraceDirectory;
	}



}
