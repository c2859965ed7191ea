/*
 * Reads the update parameters file line by line and changes the parameter map of the data in
 * place. Each line is tried against the add pattern, then remove, then override; the first match
 * wins. A missing or unreadable file leaves the data unchanged, and a read failure is wrapped in
 * an UpdateActionException.
 */
package com.ibm.tivoli.monitoring.install.applethtml;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Applies the requests of the update parameters file, when there is one, to the parameters:
 * "name|add|value" sets a parameter that is not there yet, "name|override|value" sets it,
 * "name|remove" drops it. Lines starting with "#" and lines without "|" are skipped.
 */
public class ProcessUpdateParamAction implements UpdateAction
{
    /**
     * The (.*) groups are greedy. Example: "a|add|b" gives name "a" and value "b".
     */
    private static final Pattern ADD_MATCH = Pattern.compile("^(.*)\\|add\\|(.*)$");
    /**
     * Trailing whitespace after "remove" is allowed; any other trailing text makes the line fail
     * this pattern.
     */
    private static final Pattern REMOVE_MATCH = Pattern.compile("^(.*)\\|remove\\s*$");
    private static final Pattern OVERRIDE_MATCH = Pattern.compile("^(.*)\\|override\\|(.*)$");
    
    private String updateParamsPath;
    
    public ProcessUpdateParamAction(String updateParamsPath)
    {
        final Object[] parms = { updateParamsPath };
        
        RAS.entry(RASLevel.DEBUG_MID, parms);
        
        this.updateParamsPath = updateParamsPath;
        
        RAS.exit(RASLevel.DEBUG_MID);
    }
    
    public void execute(AppletHtmlData data) throws UpdateActionException
    {
        final Object[] parms = { data };
        
        RAS.entry(RASLevel.DEBUG_MID, parms);
        
        File updates = new File(updateParamsPath);
        
        // A missing file is not an error: this step simply does nothing.
        if (!updates.isFile() || !updates.canRead())
        {
            RAS.exit(RASLevel.DEBUG_MID);
            return;
        }
        
        RAS.traceText(RASLevel.DEBUG_MID, "Updates Detected - Need to process updates from: " + updateParamsPath);
        
        try
        {
            BufferedReader br = new BufferedReader(new FileReader(updates));
            try
            {
            String line = null;
            
            while ( (line = br.readLine()) != null)
            {
                // Comments and lines without a separator are skipped silently, without tracing.
                if (line.startsWith("#") || line.indexOf("|") < 0)
                    continue;
                
                Matcher m = ADD_MATCH.matcher(line);
                
                if (m.find())
                {
                    String name = Utilities.withoutQuotes(m.group(1));
                    
                    // add never replaces an existing parameter; override does.
                    if (!data.getParameters().containsKey(name))
                        data.getParameters().put(name, Utilities.withoutQuotes(m.group(2)).trim());
                    continue;
                }
                
                m = REMOVE_MATCH.matcher(line);
                
                if (m.find())
                {
                    data.getParameters().remove(Utilities.withoutQuotes(m.group(1)));
                    continue;
                }
                
                m = OVERRIDE_MATCH.matcher(line);
                
                if (m.find())
                {
                    data.getParameters().put(Utilities.withoutQuotes(m.group(1)),
                        Utilities.withoutQuotes(m.group(2)).trim());
                    continue;
                }
                
                // Example: "x|delete" contains "|" but matches none of the patterns, so it is only
                // traced and skipped.
                RAS.traceText(RASLevel.DEBUG_MIN, "Error - Update line badly formatted, ignored: " + line);
            }
            
            }
            finally
            {
                // The reader is closed even when reading fails partway, and changes made by
                // earlier lines stay in the data.
                br.close();
            }
        }
        catch (IOException ie)
        {
            RAS.exit(RASLevel.DEBUG_MID);
            throw new UpdateActionException("unable to read " + updateParamsPath, ie);
        }
        
        RAS.exit(RASLevel.DEBUG_MID);
    }
}
