package com.ibm.tivoli.monitoring.install.applethtml;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Base for parsers of the applet.html params block. Subclasses register named regexes through the
 * constructors and implement parse and serialize over the same block.
 */
public abstract class AbstractAppletHtmlParser
{
    protected static final String DEFAULT_ARCHIVE_VERSION = "ffff.0.0.0";
    
    /**
     * Maps a pattern name to its compiled Pattern. It stays null when the constructor gets a null
     * array, so subclasses must not assume it is set.
     */
    protected Map patterns = null;
    
    /**
     * <p>Constructor that takes pairs of pattern name and regex and compiles
     * the regexes.</p>
     * 
     * @param compiledPatterns pairs of pattern name and regex to compile
     */
    public AbstractAppletHtmlParser(String[][] compiledPatterns)
    {
        final Object[] parms = { compiledPatterns };
        
        RAS.entry(RASLevel.DEBUG_MID, parms);
        
        if (compiledPatterns != null)
        {
            this.patterns = new HashMap(compiledPatterns.length);
            
            for (int i = 0; i < compiledPatterns.length; i++)
            {
                // Each row needs the name at [0] and the regex at [1]. A shorter row throws
                // ArrayIndexOutOfBoundsException, and a bad regex throws PatternSyntaxException.
                // If a name repeats, only its last pattern is kept.
                this.patterns.put(compiledPatterns[i][0], Pattern.compile(compiledPatterns[i][1]));
            }
        }
        
        RAS.exit(RASLevel.DEBUG_MID, this);
    }
    
    /**
     * <p>Like {@link AbstractAppletHtmlParser#AbstractAppletHtmlParser(String[][])} but it
     * is possible to pass flag to compile with {@link Pattern#DOTALL}.
     * 
     * @param compiledPatterns pairs of pattern name and regex to compile
     * @param dotAll if true it will add {@link Pattern#DOTALL} compilation flag
     */
    public AbstractAppletHtmlParser(String[][] compiledPatterns, boolean dotAll)
    {
        final Object[] parms = { compiledPatterns, new Boolean(dotAll) };
        int compilationFlags = 0;
        
        RAS.entry(RASLevel.DEBUG_MID, parms);
        
        // With DOTALL, '.' also matches line terminators, so one pattern can span several lines of
        // the block.
        if (dotAll)
            compilationFlags |= Pattern.DOTALL;
        
        if (compiledPatterns != null)
        {
            this.patterns = new HashMap(compiledPatterns.length);
            
            for (int i = 0; i < compiledPatterns.length; i++)
            {
                this.patterns.put(compiledPatterns[i][0], Pattern.compile(compiledPatterns[i][1],
                    compilationFlags));
            }
        }
        
        RAS.exit(RASLevel.DEBUG_MID, this);
    }

    /**
     * <p>This method is required to properly replace characters that are special
     * to {@link java.util.regex.Matcher}.</p> 
     * 
     * @param s string to create quoted replacement
     * @return quoted string or passed string if it doesn't have any special characters
     */
    public static String quoteReplacement(String s) {
        // Backslash and dollar are the only characters with meaning in a Matcher replacement
        // string, so any other input is returned unchanged. A null s throws NullPointerException.
        if ((s.indexOf('\\') == -1) && (s.indexOf('$') == -1))
            return s;
        StringBuffer sb = new StringBuffer(); 
        
        // Each backslash or dollar gets a backslash in front of it, e.g. a$1\b becomes a\$1\\b.
        for (int i=0; i<s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\') {
                sb.append('\\');
                sb.append('\\');            
            } else if (c == '$') {
                sb.append('\\');
                sb.append('$');
            } else {
                sb.append(c);
            }
        }     
        return sb.toString();
    }

    /**
     * <p>Splits string on tokens - it doesn't use {@link java.util.StringTokenizer} or regex,
     * since it has to track previous characters to validate escaped quotes.</p>
     * 
     * <p>It is limited to simple quoting and escaping of quotes inside quoted
     * strings, to allow such parameters to be passed:</p>
     * 
     * <code>
     * -Dtitle="gaa\"dfasdgf\"asdgadsg"
     * </code>
     * 
     * <p>or</p>
     * 
     * <code>
     * -Dtitle='gaa\'dfasdgf\'asdgadsg'
     * </code>
     * 
     * @param source string of parameters for processing
     * @param delim delimiter to be used, usually it will be ' '
     * @return array of split strings
     * @throws ParseException if parse problem occurred
     */
    protected String[] split(String source, char delim) throws ParseException
    {
        final Object[] params = { source, new Character(delim) };
        
        RAS.entry(RASLevel.DEBUG_MID, params);
        
        // Despite its name, found_closing_quote is true while inside a quoted section, from the
        // opening quote up to its matching close. matched_quote is only read in that state, so its
        // 'x' start value is never compared.
        int i = 0;
        StringBuffer buffer = new StringBuffer(source.length());
        List result = new ArrayList(source.length() / 2 + 1);
        char[] chars = source.toCharArray();
        char matched_quote = 'x'; // start with dumb value
        boolean found_closing_quote = false;
        
        // processing chars...
        for (i=0; i < chars.length; i++)
        {
            // A delimiter outside quotes ends a token. An empty buffer is never added, so "a  b"
            // gives [a, b] with no empty token, and an empty source gives an empty array.
            if (chars[i] == delim)
            {
                if (found_closing_quote == false) 
                {
                    // add buffer as token now and spill buffer
                    if (buffer.length() > 0)
                    {
                        result.add(buffer.toString());
                        buffer.setLength(0);
                    }
                }
                else
                {
                    // quoted separation char...append and continue
                    buffer.append(chars[i]);
                }
            }
            else if ( (chars[i] == '\'') || (chars[i] == '"') )
            {
                // The ParseException offset is the index of the quote in source.
                if (found_closing_quote == false)
                {
                    // check if it was non escaped quote
                    if ( (i > 0) && (chars[i-1] == '\\') )
                    {
                        // it is escaped character... it shouldn't happened
                        throw new ParseException("escaped character \\" + chars[i] + " found outside the string", i);
                    }
                    
                    found_closing_quote = true;
                    matched_quote = chars[i];
                }
                else
                {
                    // it could be closing quote, if it was not escaped...
                    if ( (chars[i] == matched_quote) && (chars[i-1] != '\\') )
                    {
                        // it was not escaped and matches so quote is closed now
                        found_closing_quote = false;
                    }
                }
                
                // in any case - append quote to our data
                buffer.append(chars[i]);
            }
            else
            {
                // every other char just appends...
                buffer.append(chars[i]);
            }
        }
        
        // at the and of looping we should be out of string
        if (found_closing_quote == true)
        {
            // it means something wasn't closed -> parsing should be aborted
            throw new ParseException("not closed string found", chars.length);
        }
        else
        {
            // it is the last token so if something remained we need to add it
            if (buffer.length() > 0)
                result.add(buffer.toString());
        }
        
        // at the end convert our result back to array
        String[] returnedResult = (String[]) result.toArray(new String[result.size()]);
        
        RAS.exit(RASLevel.DEBUG_MID);
        
        return returnedResult;
    }
    
    /**
     * <p>Main abstract method for derived parsers. Every parser class must
     * implement it. It shall get passed just the params block from applet.html
     * file.</p>
     * 
     * @param paramBlock applet.html parameter block
     * @return data object ready to be used or serialized later
     * @throws ParseException any parse problem
     */
    public abstract AppletHtmlData parse(StringBuffer paramBlock) throws ParseException;
    
    /**
     * <p>Main abstract method for derived parsers. Every parser class
     * must implement it. Interface should be the same as {@link #parse(StringBuffer)}.
     * It gets applet.html parameters block as first parameter, this as usual is
     * the same one as passed to {@link #parse(StringBuffer)} - it is treated as
     * source of formatting which will be used when creating output parameters.
     * Applet.html parameters data object ({@link AppletHtmlData}) is used to 
     * obtain data to be serialized into paramsBlock.</p>
     * 
     * @param paramsBlock source formatting block
     * @param data data to be serialized
     * @return stringBuffer which can be saved back into applet.html
     */
    public abstract StringBuffer serialize(StringBuffer paramsBlock, AppletHtmlData data);
}
