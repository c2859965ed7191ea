package com.ibm.tivoli.monitoring.install.applethtml;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>Wrapper class for applet.html file. It allows basic opening stream and
 * text-based operations on it. It works using patterns and basic stream
 * operations (it doesn't use RandomAccessFile, it uses a copy of the file
 * and just changes the output based on patterns).</p> 
 */
public class AppletHtmlFile
{
    /**
     * Line separator for current platform. Used to replace '\n' in the
     * text content when writing it back.
     */
    private final static String PLATFORM_EOL =  System.getProperty("line.separator");
    /**
     * Regex for start pattern. Includes also version.
     */
    private final static String START_MARKER_REGEX = "<!--\\s*CONVERTER VERSION\\s*(\\d+(?:\\.\\d+)+)\\s*-->";
    /**
     * Constant for closing parameters block.
     */
    private final static String END_MARKER_REGEX = "<!--\\s*END OF PARAMS\\s*-->";
    /**
     * Compiled pattern used to recognize start marker of params block.
     */
    private final Pattern startPattern = Pattern.compile(START_MARKER_REGEX);
    /**
     * Compiled pattern used to recognize end marker.
     */
    private final Pattern endPattern = Pattern.compile(END_MARKER_REGEX);
    /**
     * Reference to actual file this class represents.
     */
    private File file;
    /**
     * Parameter block this object holds. It is references that may be replaced
     * with new object. By default it is null and it has
     * to be loaded manually via {@link AppletHtmlFile#loadParamBlock(boolean)}.
     */
    private ParamsBlock block = null;
    /**
     * Stores reference to object that handles parsing of this file.
     */
    private AbstractAppletHtmlParser parser = null;
    /**
     * Flag used by {@link AppletHtmlFile#loadParamBlock(boolean)}.
     */
    private boolean loaded = false;
    
    /**
     * <p>This presents parameters block within applet.html, it just holds
     * content text and allows to operate on it as on single string.</p>
     * 
     * <p>It is inner class to allow access only from reliable users of enclosing
     * class.</p>
     */
    public class ParamsBlock
    {
        /**
         * Stores converter version.
         */
        private String version = null;
        /**
         * Stores whether blocks are including EOLs.
         */
        private boolean includeEOL = false;
        /**
         * Every line is appended to buffer including some EOLs. It is more
         * convenient to treat the text as one big string and this approach
         * seems to be good to share it.
         */
        private StringBuffer content;
        
        /**
         * Starts with null version and empty content. loadParamBlock fills the fields directly.
         */
        public ParamsBlock()
        {
            RAS.entry(RASLevel.DEBUG_MID);
            
            this.content = new StringBuffer(4096);
            
            RAS.exit(RASLevel.DEBUG_MID);
        }
        
        /**
         * Copies the text into a new buffer, so edits to the copy do not reach the source block.
         */
        public ParamsBlock(ParamsBlock paramsBlockToClone)
        {
            final Object[] parms = { paramsBlockToClone };
            
            RAS.entry(RASLevel.DEBUG_MID, parms);
            
            this.version = paramsBlockToClone.version;
            this.includeEOL = paramsBlockToClone.includeEOL;
            this.content = new StringBuffer(paramsBlockToClone.content.toString());
            
            RAS.exit(RASLevel.DEBUG_MID);
        }
        
        /**
         * <p>Method used to store string parameters into this object.</p>
         * 
         * @param paramsBlockText new params block to be stored
         */
        public void replaceContent(StringBuffer paramsBlockText)
        {
            final Object[] parms = { paramsBlockText };
            
            RAS.entry(RASLevel.DEBUG_MID, parms);
            
            this.content = null;
            // Keeps a snapshot of the text, so later changes to paramsBlockText do not affect this
            // block. A buffer got earlier from getContent() is no longer this block's content.
            this.content = new StringBuffer(paramsBlockText.toString());
            
            RAS.exit(RASLevel.DEBUG_MID);
        }
        
        /**
         * <p>Returns whether EOL are included in content. Method just
         * returns value of flag which is set by parent file using
         * {@link AppletHtmlFile#loadParamBlock(boolean)}.
         * 
         * @return value of {@link AppletHtmlFile.ParamsBlock#includeEOL}
         * (if true - every line is separated with EOL, if false - there
         * is no EOL characters between them)  
         */
        public boolean areEolsIncluded()
        {
            RAS.entry(RASLevel.DEBUG_MID);
            
            RAS.exit(RASLevel.DEBUG_MID);
            
            return this.includeEOL;
        }
        
        /**
         * <p>Suitable just to access converter version. It throws no exceptions,
         * so value can be null (for example in the case block was not yet loaded
         * or there is none).</p>
         * 
         * @return applet.html parameters block converter version
         */
        public String getVersion()
        {
            RAS.entry(RASLevel.DEBUG_MID);
            
            RAS.exit(RASLevel.DEBUG_MID);
            
            return this.version;
        }
        
        /**
         * <p>Returns reference to inner buffer. Returned object can be modified
         * directly.</p>
         *  
         * @return reference to inner string buffer 
         */
        public StringBuffer getContent()
        {
            RAS.entry(RASLevel.DEBUG_MID);
            
            RAS.exit(RASLevel.DEBUG_MID);
            
            // Returns the live buffer. store() rewrites its '\n' characters to platform EOLs in
            // this same buffer.
            return this.content;
        }
        
        /**
         * <p>Same as {@link #getContent()} just it returns string representation
         * instead of buffer.</p>
         * 
         * @return applet.html params block content as string 
         */
        public String toString()
        {
            RAS.entry(RASLevel.DEBUG_MID);
            
            RAS.exit(RASLevel.DEBUG_MID);
            
            return this.content.toString();
        }
    }

    /**
     * <p>This class represents file operations. It allows basic file operations
     * but uses patterns rather than data offsets.</p>
     * 
     * @param file file representing applet.html
     */
    public AppletHtmlFile(File file) throws AppletHtmlException
    {
        // The file must exist and be readable now. A null file throws IllegalArgumentException,
        // not AppletHtmlException. The params block is not read here.
        final Object[] parms = { file };
        
        RAS.entry(RASLevel.DEBUG_MID, parms);
        
        if (file == null)
        {
            RAS.exit(RASLevel.DEBUG_MID);
            throw new IllegalArgumentException("passed file object is null");
        }
        
        if (file.exists() == false || file.canRead() == false)
        {
            RAS.traceText(RASLevel.LOG_ERR, "cannot find or read file: " + file.getAbsolutePath());
            RAS.exit(RASLevel.DEBUG_MID);
            throw new AppletHtmlException("cannot find or read applet.html");
        }
        
        this.file = file;
    }
    
    /**
     * <p>Deletes the file this object represents.</p> 
     * 
     * @return true if file was deleted, false otherwise.
     */
    public boolean delete()
    {
        RAS.entry(RASLevel.DEBUG_MID);
        
        boolean result = this.file.delete();
        
        RAS.exit(RASLevel.DEBUG_MID);
        
        return result;
    }
    
    /**
     * <p>Returns parsing flag. If block is loaded by {@link AppletHtmlFile#loadParamBlock(boolean)}
     * then returns true.</p>
     * 
     * @return flag which determines that block is already loaded from file
     */
    public boolean isParamBlockLoaded()
    {
        RAS.entry(RASLevel.DEBUG_MID);
        
        RAS.exit(RASLevel.DEBUG_MID);
        
        return this.loaded;
    }
    
    /**
     * <p>Returns reference to inner params block. It must be loaded before
     * executing this method.</p>
     * 
     * @return reference to internal params block object
     */
    public ParamsBlock getParamBlock()
    {
        RAS.entry(RASLevel.DEBUG_MID);
        
        RAS.exit(RASLevel.DEBUG_MID);
        
        return this.block;
    }

    /**
     * <p>Loads params block which is then accessible after {@link #getParamBlock()}.</p>
     * 
     * @param includeEOL if includeEol is set to true then it will use EOL to append each line
     */
    public void loadParamBlock(boolean includeEOL) throws AppletHtmlException
    {
        final Object[] parms = { new Boolean(includeEOL) };
        
        RAS.entry(RASLevel.DEBUG_MID, parms);
        
        // Loading happens once. A second call keeps the block and the includeEOL flag from the
        // first call, whatever flag is passed now.
        if (this.loaded == true)
            return;

        BufferedReader reader = null;
        
        try
        {
            reader = new BufferedReader(new FileReader(this.file));
        }
        catch (FileNotFoundException fe)
        {
            RAS.exit(RASLevel.DEBUG_MID);
            throw new AppletHtmlException("applet.html file cannot be found or read, it shouldn't happend", fe);
        }
        
        this.block = new ParamsBlock();
        block.includeEOL = includeEOL;
        
        // helper variable to tell if we are in middle of katta (what a term... :) )
        boolean insideKatta = false;
        boolean afterEndMarker = false;
        
        try
        {
            String line = null;
            
            while ( (line = reader.readLine()) != null)
            {
                // The start marker is checked first, so a line holding both markers counts only as
                // start. Marker lines never go into the content.
                Matcher m = this.startPattern.matcher(line);
                
                if (m.find())
                {
                    insideKatta = true;
                    
                    // the start pattern has one group holding the converter version
                    if (m.groupCount() == 1)
                    {
                        // With no start marker in the file, version stays null and content stays
                        // empty, yet loading still counts as done.
                        block.version = m.group(1);
                    }
                    
                    // skip to next itr now
                    continue;
                }
                
                // now look for end pattern
                m = this.endPattern.matcher(line);
                
                if (m.find())
                {
                    afterEndMarker = true;
                    
                    // done at this point
                    continue;
                }
                
                // if after end marker just break, even if start marker would be present again
                if (afterEndMarker)
                {
                    // iteration is finished for params block
                    break;
                }
                
                // now in the middle of params block, append the line to the block
                if (insideKatta == true)
                {
                    // include eol in between lines or append without spaces
                    block.content.append(line);
                    
                    // With includeEOL, every line, the last one too, ends with '\n'. Without it,
                    // lines are joined directly, e.g. "a" and "b" give "ab".
                    if (includeEOL == true)
                    {
                        block.content.append('\n');
                    }
                }
            }
        }
        catch (IOException ie)
        {
            RAS.exit(RASLevel.DEBUG_MID);
            throw new AppletHtmlException("failed to read param block applet.html", ie);
        }
        finally
        {
            try
            {
                if (reader != null)
                    reader.close();
            }
            catch (IOException ie)
            {
                RAS.traceText(RASLevel.LOG_INFO, "cannot close stream to applet.html");
            }
        }
        
        // Set only after a complete read. After an IOException it stays false, so the next call
        // reads again.
        this.loaded = true;
        
        RAS.exit(RASLevel.DEBUG_MID);
    }
    
    /**
     * <p>Returns parser object based on params block version.</p>
     * 
     * @return parser suitable for parsing params block
     */
    public AbstractAppletHtmlParser getFileParser()
    {
        RAS.entry(RASLevel.DEBUG_MID);
        
        // The parser is chosen once, from the version, and cached. The block must be loaded first,
        // or the factory throws NullPointerException.
        if (this.parser != null)
        {
            return this.parser;
        }
        
        this.parser = new AppletHtmlParserFactory().getParser(this);
        
        RAS.exit(RASLevel.DEBUG_MID, parser);
        
        return this.parser;
    }

    /**
     * <p>Returns parsed data object from parametrs block. It uses {@link AppletHtmlParserFactory}
     * to obtain parser and throws exception when parsing fails.</p>
     * 
     * @return parsed data object
     */
    public AppletHtmlData getData() throws AppletHtmlException
    {
        RAS.entry(RASLevel.DEBUG_MID);
        
        // An unloaded block gives a NullPointerException here, while store() reports the same case
        // as AppletHtmlException.
        if (this.block == null)
        {
            RAS.traceText(RASLevel.LOG_ERR, "Null parameter block, probably not loaded");
            RAS.exit(RASLevel.DEBUG_MID);
            throw new NullPointerException("inner param block");
        }
        
        AppletHtmlData data = null;
        
        try
        {
            data = getFileParser().parse(this.getParamBlock().getContent());
        }
        catch (ParseException pe)
        {
            throw new AppletHtmlException("failed to parse param block within applet.html", pe);
        }
        
        RAS.exit(RASLevel.DEBUG_MID, data);
        
        return data;
    }
    
    /**
     * <p>Sores data to the file.</p>
     * 
     * @param data data element to be saved.
     */
    public void store(AppletHtmlData data) throws AppletHtmlException
    {
        final Object[] parms = { data };
        
        RAS.entry(RASLevel.DEBUG_MID, parms);
        
        if (this.block == null)
        {
            RAS.traceText(RASLevel.LOG_ERR, "Null paramter block, probably not loaded");
            RAS.exit(RASLevel.DEBUG_MID);
            throw new AppletHtmlException("inner param block, probably not loaded", new NullPointerException("param block"));
        }
        
        // serialize new parameters data into string buffer
        // and replace existing buffer of applet.html holder
        StringBuffer sb = null;

        // serialize uses the current content as a formatting template, and its result replaces the
        // content before the file is rewritten.
        sb = getFileParser().serialize(this.block.getContent(), data);
        this.block.replaceContent(sb);
        
        // now just call store() to do work
        this.store();
        
        RAS.exit(RASLevel.DEBUG_MID);
    }
    
    /**
     * <p>It will store applet.html file with platform EOLs in the params block,
     * also it will store applet.html backup to applet.html-[current time].</p>
     */
    public void store() throws AppletHtmlException
    {
        RAS.entry(RASLevel.DEBUG_MID);
        
        if (this.block == null)
        {
            RAS.traceText(RASLevel.LOG_ERR, "Null parameter block, probably not loaded");
            RAS.exit(RASLevel.DEBUG_MID);
            throw new AppletHtmlException("null param block");
        }
        
        // store current file as backup, the backup is then read to write the original file
        final String backupFilePath = file.getAbsolutePath() + "-" + System.currentTimeMillis();  
        final File tmpFile = new File(backupFilePath);
        
        try
        {
            Utilities.copyFile(file, tmpFile);
            RAS.traceText(RASLevel.DEBUG_MAX, "Previous applet.html backed up to: " + backupFilePath);
        }
        catch (IOException io)
        {
            RAS.exit(RASLevel.DEBUG_MID);
            throw new AppletHtmlException("could not make copy of applet.html file to " + backupFilePath, io);
        }
        
        // open backup file for reading
        BufferedReader br = null;
        
        try
        {
            br = new BufferedReader(new FileReader(tmpFile));
        }
        catch (FileNotFoundException fnfe)
        {
            RAS.exit(RASLevel.DEBUG_MID);
            throw new AppletHtmlException("temporary file not found " + tmpFile.getAbsolutePath(), fnfe);
        }
        
        // open original file for writting
        BufferedWriter bw = null;
        
        try
        {
            // FileWriter truncates the original here. From now on every line comes from the
            // backup.
            bw = new BufferedWriter(new FileWriter(file));
        }
        catch (IOException ie)
        {
            try
            {
                br.close();
            }
            catch (IOException ce)
            {
                RAS.traceText(RASLevel.LOG_INFO, "cannot close read stream of applet.html backup");
            }
            RAS.exit(RASLevel.DEBUG_MID);
            throw new AppletHtmlException("cannot initialize writting to new applet.html", ie);
        }
        
        // now substitute '\n' in content to be ready for writting to file
        int startIdx = 0;
        int idx = 0;
        
        // Converts the block content itself, not a copy. The search resumes after the inserted
        // separator, e.g. with "\r\n" as separator, "a\nb\n" becomes "a\r\nb\r\n".
        while ( (idx = block.content.indexOf("\n", startIdx)) != -1)
        {
            // a '\n' that already ends a platform separator is left as it is
            int pre = idx + 1 - PLATFORM_EOL.length();
            if (pre >= 0 && block.content.substring(pre, idx + 1).equals(PLATFORM_EOL))
            {
                startIdx = idx + 1;
                continue;
            }
            block.content.replace(idx, idx + "\n".length(), PLATFORM_EOL);
            startIdx = idx + PLATFORM_EOL.length();
        }
        
        boolean insideKatta = false;
        
        try
        {
            String line = null;
            
            while ( (line = br.readLine()) != null)
            {
                Matcher startMarkerMatcher = startPattern.matcher(line);
                Matcher stopMarkerMatcher = endPattern.matcher(line);
                
                // The block text follows each start marker line. Old lines up to the end marker
                // are dropped, and a file with two start markers gets the block twice. A newline
                // is added after non-empty content without a trailing EOL, so the end marker
                // stays on its own line.
                if (startMarkerMatcher.find())
                {
                    insideKatta = true;
                    bw.write(line);
                    bw.newLine();
                    // write parameters block directly to file
                    bw.write(this.block.toString());
                    if (this.block.content.length() > 0 && !this.block.toString().endsWith(PLATFORM_EOL))
                    {
                        bw.newLine();
                    }
                    continue;
                }
                if (stopMarkerMatcher.find())
                {
                    insideKatta = false;
                    // do not forget to write end marker back
                    bw.write(line);
                    bw.newLine();
                    continue;
                }
                if (insideKatta)
                {
                    // skip writting line
                    continue;
                }
                
                bw.write(line);
                bw.newLine();
            }
            
            bw.flush();
        }
        catch (IOException ie)
        {
            RAS.traceText(RASLevel.LOG_ERR, "cannot read lines from " + tmpFile.getAbsolutePath());
            RAS.exit(RASLevel.DEBUG_MID);
            throw new AppletHtmlException("cannot read lines from temporary file", ie);
        }
        finally
        {
            try
            {
                if (br != null)
                    br.close();
                if (bw != null)
                    bw.close();
            }
            catch (IOException ie)
            {
                RAS.traceText(RASLevel.LOG_INFO, "cannot close read/write stream when processing applet.html");
            }
        }
        
        RAS.exit(RASLevel.DEBUG_MID);
    }
}
