package com.ibm.tivoli.monitoring.install.applethtml;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.File;
import java.util.Iterator;

/**
 * Drops from the archive version map every archive that is not in the classes directory, unless
 * its name holds "@P" (declared to exist on the client side).
 */
public class RemoveInvalidJarsAction implements UpdateAction
{
    private String classesDir;
    
    public RemoveInvalidJarsAction(String classesDir)
    {
        final Object[] parms = { classesDir };
        
        RAS.entry(RASLevel.DEBUG_MID, parms);
        
        this.classesDir = classesDir;
        
        RAS.exit(RASLevel.DEBUG_MID);
    }
    
    public void execute(AppletHtmlData data)
    {
        final Object[] parms = { data };
        
        RAS.entry(RASLevel.DEBUG_MID, parms);
        
        for (Iterator it = data.getArchiveVersionMap().keySet().iterator(); it.hasNext();)
        {
            String jar = (String) it.next();
            File jarFile = new File(classesDir, jar);
            
            if (jar.indexOf("@P") == -1 && !jarFile.exists())
            {
                RAS.traceText(RASLevel.DEBUG_MAX, jarFile.getAbsolutePath() + " does not exist. "
                    + "It has been removed from jar list.");
                it.remove();
            }
        }
        
        RAS.exit(RASLevel.DEBUG_MID);
    }
}
