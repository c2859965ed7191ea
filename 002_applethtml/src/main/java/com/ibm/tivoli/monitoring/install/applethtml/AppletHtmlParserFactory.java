package com.ibm.tivoli.monitoring.install.applethtml;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

/**
 * This factory class is used to obtain suitable parser for processing applet.html file.
 */
public class AppletHtmlParserFactory
{
    /**
     * Version strings that getParser compares with the block's converter version.
     */
    public static final String oldVersion = "1.3.1";
    
    public static final String ngpVersion = "6.3.0";
    
    /**
     * @return proper parser object which should be used to process old parameters file.
     */
    public static AbstractAppletHtmlParser getOldParser()
    {
        RAS.entry(RASLevel.DEBUG_MID);
        
        // Gives the old parser without needing a loaded file.
        OldAppletHtmlParser parser = null; 
        
        parser = new OldAppletHtmlParser();
        
        RAS.exit(RASLevel.DEBUG_MID, parser);
        
        return parser;
    }
    
    /**
     * 
     * @param file applet.html file with loaded params block
     * @return suitably created parser for this version of file
     */
    public AbstractAppletHtmlParser getParser(AppletHtmlFile file)
    {
        final Object[] parms = { file };
        RAS.entry(RASLevel.DEBUG_MID, parms);
        
        if (file == null || file.getParamBlock() == null)
            throw new NullPointerException("passed null file or param block");
        
        AbstractAppletHtmlParser parser = null;
        
        // Versions are compared part by part as numbers, e.g. "6.3.0" and "10.0.0" select the NGP
        // parser and "6.2.0" the old one. A null version throws NullPointerException.
        if (compareVersions(file.getParamBlock().getVersion(), ngpVersion) >= 0)
        {
            // Version is at or above ngp version, so parse it as NGP
            parser = new NGPAppletHtmlParser(file.getParamBlock().areEolsIncluded());
        }
        else
        {
            // below, so parse it as OLD
            parser = new OldAppletHtmlParser();
        }
        
        RAS.exit(RASLevel.DEBUG_MID, parser);
        
        return parser;
    }
    
    private static int compareVersions(String v1, String v2)
    {
        String[] p1 = v1.split("\\.");
        String[] p2 = v2.split("\\.");
        
        for (int i = 0; i < Math.max(p1.length, p2.length); i++)
        {
            int diff = (i < p1.length ? Integer.parseInt(p1[i]) : 0) - (i < p2.length ? Integer.parseInt(p2[i]) : 0);
            
            if (diff != 0)
                return diff;
        }
        
        return 0;
    }
}
