package com.ibm.tivoli.monitoring.install.applethtml;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Holds the parsed params block: ordered name-to-value parameters, plus archive-name-to-version
 * entries. Both maps keep insertion order.
 */
public class AppletHtmlData
{
    private LinkedHashMap parameters = null;
    private LinkedHashMap archiveVersionMap = null;

    public AppletHtmlData()
    {
        RAS.entry(RASLevel.DEBUG_MID);
        
        this.parameters = new LinkedHashMap();
        this.archiveVersionMap = new LinkedHashMap();
        
        RAS.exit(RASLevel.DEBUG_MID);
    }
    
    /**
     * <p>Returns map of version archives which is map in form:</p>
     * 
     * <code>ibm-bla-bla.jar => 6.2.0.1 ...</code>
     * 
     * @return LinkedHashMap of (key=value) entries of archive versions
     */
    public LinkedHashMap getArchiveVersionMap()
    {
        RAS.entry(RASLevel.DEBUG_MID);
        
        RAS.exit(RASLevel.DEBUG_MID);
        
        // Returns the live map, not a copy, so callers' changes show up in this object.
        return this.archiveVersionMap;
    }

    /**
     * <p>Returns map (keeping elements in order) holding parameters
     * from applet.html.</p>

     * @return map containing parameters as (key, value)
     */
    public LinkedHashMap getParameters()
    {
        RAS.entry(RASLevel.DEBUG_MID);
        
        RAS.exit(RASLevel.DEBUG_MID);
        
        // Returns the live map, not a copy. mergeParameters writes into it.
        return this.parameters;
    }

    /**
     * <p>Retrieves name,value pair for name exclusively ignoring letter case.</p>
     * 
     * @param name parameter name to search
     * @return found entry in map or null if not found 
     */
    private Map.Entry getParamByNameIgnoreCase(String name)
    {
        final Object[] parms = { name };
        
        RAS.entry(RASLevel.DEBUG_MID, parms);
        
        Set s = this.parameters.entrySet();
        
        for (Iterator it = s.iterator(); it.hasNext();)
        {
            Map.Entry mapEntry = (Map.Entry) it.next();
            String localKey = (String) mapEntry.getKey();
            
            // Keys must be Strings, or a ClassCastException is thrown. The first case-insensitive
            // match in insertion order wins. A null name matches nothing, so null is returned.
            if (localKey.equalsIgnoreCase(name))
            {
                RAS.exit(RASLevel.DEBUG_MID);
                return mapEntry;
            }
        }
        
        RAS.exit(RASLevel.DEBUG_MID);
        
        return null;
    }

    /**
     * <p>Sets list of parameters in data object.</p>

     * @param parms linked hashmap with parameters - linked because it is 
     * easier to show ordered parameters and to keep their original order
     */
    public void setParameters(LinkedHashMap parms)
    {
        RAS.entry(RASLevel.DEBUG_MID);
        
        // Keeps the passed map itself, so later changes by the caller affect this object. A null
        // map makes the other methods throw NullPointerException.
        this.parameters = parms;
        
        RAS.exit(RASLevel.DEBUG_MID);
    }
    
    /**
     * <p>Merges parameters coming from applet.html differential file into applet.html -
     * parameters are matched by name ignoring letter case and the values of
     * matching members are overwritten under the existing key.</p>
     * 
     * <p>For ex.:</p>
     * 
     * <code>
     * -Dtitle="yeah!!" -Ddog=pack -Dmail=bol...
     * <br /><br />
     * -Dtitle="new title" -Dparam=50
     * <br /><br />
     * -Dtitle="new title" -Ddog=pack -Dmail=bol -Dparam=50  
     * </code>
     * 
     * @param data parameter data element to be merged into existing data
     * (parameter data doesn't really have to be differential, but it
     * normally would add only new values)
     */
    public void mergeParameters(AppletHtmlData data)
    {
        final Object[] parms = { data };
        
        RAS.entry(RASLevel.DEBUG_MID, parms);
        
        // Only parameters are merged. The archive version map of data is not touched.
        Set s = data.getParameters().entrySet();
        
        for (Iterator it = s.iterator(); it.hasNext();)
        {
            Map.Entry mapEntry = (Map.Entry) it.next();
            String key = (String) mapEntry.getKey();
            String val = (String) mapEntry.getValue();
            
            // look for an existing parameter ignoring case; if none, add it
            // under its original name
            Map.Entry existingInMap = this.getParamByNameIgnoreCase(key);
            
            if (existingInMap != null)
            {
                RAS.traceText(RASLevel.DEBUG_MAX, "applet.html already contains parameter: " + key + 
                    " under name " + existingInMap.getKey());
                RAS.traceText(RASLevel.DEBUG_MAX, "merging " + key + " = " + val + " into applet.html" + 
                    " under: " + existingInMap.getKey());
                // Putting under the existing key keeps that key's spelling and its place in the
                // order. New keys go to the end, as -Dparam=50 does in the example above.
                this.getParameters().put(existingInMap.getKey(), val);
            }
            else
            {
                RAS.traceText(RASLevel.DEBUG_MAX, "parameter: " + key + "=" + val + 
                    " not exist in applet.html data, adding with original name ");
                this.getParameters().put(key, val);
            }
        }
        
        RAS.exit(RASLevel.DEBUG_MID);
    }

    /**
     * <p>Returns printable data as string.</p>
     * 
     * @return string ready for printing 
     */
    public String toString()
    {
        RAS.entry(RASLevel.DEBUG_MID);
        
        StringBuffer sb = new StringBuffer();
        
        Iterator it = this.parameters.entrySet().iterator();
        
        sb.append("Parameters:");
        
        while (it.hasNext())
        {
            Map.Entry mapEntry = (Map.Entry)it.next();
            String key = (String) mapEntry.getKey();
            String val = (String) mapEntry.getValue();
            // Every entry, the last one too, is followed by a comma. One newline separates the
            // parameters from the archives.
            sb.append("name=[" + key + "] value=[" + val + "]");
            sb.append(',');
        }
        
        sb.append('\n');
        
        it = this.archiveVersionMap.entrySet().iterator();
        
        sb.append("Archives:");
        
        while (it.hasNext())
        {
            Map.Entry mapEntry = (Map.Entry)it.next();
            String key = (String) mapEntry.getKey();
            String val = (String) mapEntry.getValue();
            sb.append("name=[" + key + "] value=[" + val + "]");
            sb.append(',');
        }
        
        RAS.exit(RASLevel.DEBUG_MID);
        
        return sb.toString();
    }
}
