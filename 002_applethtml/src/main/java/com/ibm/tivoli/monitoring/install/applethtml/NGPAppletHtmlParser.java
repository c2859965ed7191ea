package com.ibm.tivoli.monitoring.install.applethtml;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.text.ParseException;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>Parser for the applet.html params block of converter version 6.3.0 and later. The block
 * holds three PARAM tags whose values are quoted with ':</p>
 * 
 * <code>
 * &lt;PARAM NAME="java_arguments" VALUE='-Dcnp.http.url.host=tepshost -Dtitle="TEP Browser"'&gt;
 * <br />
 * &lt;PARAM NAME="cache_archive" VALUE='a.jar, b.jar'&gt;
 * <br />
 * &lt;PARAM NAME="cache_version" VALUE='06.30.00.00, 06.30.00.01'&gt;
 * </code>
 * 
 * <p>java_arguments holds the parameters as space separated -Dname=value tokens; a value may be
 * quoted with ' or " and hold escaped quotes (\' and \"). cache_archive and cache_version hold
 * the archives and their versions in the same order. With EOLs included a value may span lines.
 * serialize replaces the three values in the template and appends a PARAM tag that is missing.</p>
 */
public class NGPAppletHtmlParser extends AbstractAppletHtmlParser
{
    private static final String JAVA_ARGUMENTS = "java_arguments";
    private static final String CACHE_ARCHIVE = "cache_archive";
    private static final String CACHE_VERSION = "cache_version";
    
    private static final String[][] REGEX_MAP = new String[][] {
        new String[] { JAVA_ARGUMENTS, paramRegex(JAVA_ARGUMENTS) },
        new String[] { CACHE_ARCHIVE, paramRegex(CACHE_ARCHIVE) },
        new String[] { CACHE_VERSION, paramRegex(CACHE_VERSION) }
    };
    
    private boolean eolsIncluded;
    
    public NGPAppletHtmlParser(boolean eolsIncluded)
    {
        super(REGEX_MAP, eolsIncluded);
        this.eolsIncluded = eolsIncluded;
    }
    
    /**
     * Group 1 is the tag up to the value's opening quote, group 2 the value, group 3 the rest of
     * the tag.
     */
    private static String paramRegex(String name)
    {
        return "(?i)(<\\s*PARAM\\s+NAME\\s*=\\s*[\"']?" + name + "[\"']?\\s+VALUE\\s*=\\s*')((?:\\\\.|[^'\\\\])*)('\\s*>)";
    }
    
    private String getValue(StringBuffer paramBlock, String name)
    {
        RAS.entry(RASLevel.DEBUG_MAX, name);
        
        Matcher m = ((Pattern) patterns.get(name)).matcher(paramBlock);
        String value = m.find() ? m.group(2) : "";
        
        RAS.exit(RASLevel.DEBUG_MAX, value);
        
        return value;
    }
    
    public AppletHtmlData parse(StringBuffer paramBlock) throws ParseException
    {
        RAS.entry(RASLevel.DEBUG_MID, paramBlock);
        
        AppletHtmlData data = new AppletHtmlData();
        String[] tokens = split(getValue(paramBlock, JAVA_ARGUMENTS).replaceAll("\\s", " "), ' ');
        
        for (int i = 0; i < tokens.length; i++)
        {
            if (!tokens[i].startsWith("-D"))
            {
                RAS.exit(RASLevel.DEBUG_MID);
                throw new ParseException("not a -Dname=value parameter: " + tokens[i], 0);
            }
            
            int eq = tokens[i].indexOf('=');
            String name = eq == -1 ? tokens[i].substring(2) : tokens[i].substring(2, eq);
            String value = eq == -1 ? "" : Utilities.withoutQuotes(tokens[i].substring(eq + 1));
            
            data.getParameters().put(name, value.replaceAll("\\\\(['\"])", "$1"));
        }
        
        String[] archives = getValue(paramBlock, CACHE_ARCHIVE).split(",");
        String[] versions = getValue(paramBlock, CACHE_VERSION).split(",");
        
        for (int i = 0; i < archives.length; i++)
        {
            String archive = archives[i].trim();
            String version = i < versions.length ? versions[i].trim() : "";
            
            if (archive.length() >= 1)
                data.getArchiveVersionMap().put(archive, version.length() >= 1 ? version : DEFAULT_ARCHIVE_VERSION);
        }
        
        RAS.exit(RASLevel.DEBUG_MID, data);
        
        return data;
    }
    
    private void setValue(StringBuffer paramBlock, String name, String value)
    {
        RAS.entry(RASLevel.DEBUG_MAX, name, value);
        
        Matcher m = ((Pattern) patterns.get(name)).matcher(paramBlock);
        
        if (m.find())
        {
            StringBuffer sb = new StringBuffer();
            m.appendReplacement(sb, "$1" + quoteReplacement(value) + "$3");
            m.appendTail(sb);
            paramBlock.replace(0, paramBlock.length(), sb.toString());
        }
        else
        {
            paramBlock.append("<PARAM NAME=\"" + name + "\" VALUE='" + value + "'>");
            
            if (eolsIncluded)
                paramBlock.append('\n');
        }
        
        RAS.exit(RASLevel.DEBUG_MAX);
    }
    
    public StringBuffer serialize(StringBuffer paramsBlock, AppletHtmlData data)
    {
        final Object[] parms = { paramsBlock, data };
        
        RAS.entry(RASLevel.DEBUG_MID, parms);
        
        StringBuffer result = new StringBuffer(paramsBlock.toString());
        StringBuffer arguments = new StringBuffer();
        StringBuffer archives = new StringBuffer();
        StringBuffer versions = new StringBuffer();
        
        for (Iterator it = data.getParameters().entrySet().iterator(); it.hasNext();)
        {
            Map.Entry entry = (Map.Entry) it.next();
            String value = (String) entry.getValue();
            
            // values with blanks or quotes are quoted with " and their quotes escaped
            if (value.matches(".*[\\s'\"].*"))
                value = '"' + value.replaceAll("(['\"])", "\\\\$1") + '"';
            
            arguments.append(arguments.length() > 0 ? " " : "").append("-D" + entry.getKey() + "=" + value);
        }
        
        for (Iterator it = data.getArchiveVersionMap().entrySet().iterator(); it.hasNext();)
        {
            Map.Entry entry = (Map.Entry) it.next();
            
            archives.append(archives.length() > 0 ? ", " : "").append(entry.getKey());
            versions.append(versions.length() > 0 ? ", " : "").append(entry.getValue());
        }
        
        setValue(result, JAVA_ARGUMENTS, arguments.toString());
        setValue(result, CACHE_ARCHIVE, archives.toString());
        setValue(result, CACHE_VERSION, versions.toString());
        
        RAS.exit(RASLevel.DEBUG_MID, result);
        
        return result;
    }
}
