/*
 * Scans one directory for readable files ending in .inf (case-insensitive) and merges their
 * "archive version" lines into the archive version map of the data. Directory order comes from
 * File.list, which guarantees no order, so when two files list the same archive either value may
 * win. A missing directory is only traced, while a read error is rethrown as an
 * UpdateActionException.
 */
package com.ibm.tivoli.monitoring.install.applethtml;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Puts the archives and versions listed in the .inf files of one directory into the archive
 * version map. Each line is "archive version", split at the first space; lines without a space
 * are skipped. A listed archive replaces the version already in the map.
 */
public class SynchWithInfFilesAction implements UpdateAction
{
    private String infDir;
    
    public SynchWithInfFilesAction(String infDir)
    {
        final Object[] parms = { infDir };
        
        RAS.entry(RASLevel.DEBUG_MID, parms);
        
        this.infDir = infDir;
        
        RAS.exit(RASLevel.DEBUG_MID);
    }
    
    public void execute(AppletHtmlData data) throws UpdateActionException
    {
        final Object[] parms = { data };
        
        RAS.entry(RASLevel.DEBUG_MID, parms);
        
        File dir = new File(infDir);
        RAS.traceText(RASLevel.DEBUG_MAX, "Checking for .inf files in: " + infDir);
        
        // A missing directory is not an error: this step simply does nothing.
        if (!dir.exists())
        {
            RAS.traceText(RASLevel.DEBUG_MIN, "Specified .inf file dir doesn't exist: " + infDir);
            RAS.exit(RASLevel.DEBUG_MID);
            return;
        }
        
        // list returns null when the path is not a directory or cannot be read, and the loop
        // condition then skips all work.
        String[] names = dir.list();
        
        for (int i = 0; names != null && i < names.length; i++)
        {
            File infFile = new File(dir, names[i]);
            
            if (!names[i].toLowerCase().endsWith(".inf") || !infFile.isFile() || !infFile.canRead())
                continue;
            
            RAS.traceText(RASLevel.DEBUG_MAX, "Processing inf file:" + infFile.getAbsolutePath());
            BufferedReader br = null;
            
            try
            {
                br = new BufferedReader(new FileReader(infFile));
                String line = null;
                
                while ( (line = br.readLine()) != null)
                {
                    String content = line.trim();
                    int s = content.indexOf(" ");
                    
                    if (s == -1)
                    {
                        if (content.length() > 0)
                            RAS.traceText(RASLevel.DEBUG_MAX, "\tDiscarding line:" + content);
                        continue;
                    }
                    
                    String jar = content.substring(0, s);
                    String ver = content.substring(s).trim();
                    
                    RAS.traceText(RASLevel.DEBUG_MAX, "\tFound archive [" + jar + "] version [" + ver + "]");
                    // put replaces any version already in the map, including one loaded from
                    // applet.html or from an earlier .inf file.
                    data.getArchiveVersionMap().put(jar, ver);
                }
                
                br.close();
            }
            catch (IOException ie)
            {
                // The reader is closed on failure too. Entries put from earlier lines and files
                // stay in the map when the exception is thrown.
                if (br != null)
                {
                    try
                    {
                        br.close();
                    }
                    catch (IOException ce)
                    {
                    }
                }
                RAS.exit(RASLevel.DEBUG_MID);
                throw new UpdateActionException("unable to read " + infFile.getAbsolutePath(), ie);
            }
        }
        
        RAS.exit(RASLevel.DEBUG_MID);
    }
}
