/*
 * Reads applet.html content in an older layout, where each applet parameter is written by a script
 * call such as write('<PARAM NAME="X" VALUE="Y">');. parse walks the buffer line by line and fills
 * the data's parameter map from matching lines. It then turns the comma-separated CACHE_ARCHIVE
 * and CACHE_VERSION values into the archive-to-version map and removes those two keys from the
 * parameters. Writing this layout is not supported.
 */
package com.ibm.tivoli.monitoring.install.applethtml;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OldAppletHtmlParser extends AbstractAppletHtmlParser {

    private static final String PARAM_LINE = "param_line";
    /**
     * Group 1 is the NAME part and group 2 the VALUE part. Because ".*" is greedy, group 2 begins
     * at the last "VALUE". Example: write('<PARAM NAME="CACHE_VERSION" VALUE="1.0">'); gives the
     * key CACHE_VERSION and the value 1.0 without its quotes.
     */
    private static final String PARAM_LINE_REGEX = "^\\s*.*\\(\\s*'\\s*<\\s*PARAM\\s*(NAME\\s*=.*)(VALUE\\s*=\\s*.*)\\s*>\\s*'\\s*\\)\\s*;\\s*$";
    private static final String CACHE_ARCHIVE_PARAM_NAME = "CACHE_ARCHIVE";
    private static final String CACHE_VERSION_PARAM_NAME = "CACHE_VERSION";

    /**
     * Passed to the superclass; parse later takes its pattern from the inherited patterns map by
     * the PARAM_LINE key.
     */
    private static final String[][] REGEX_MAP = new String[][] {
            new String[] { PARAM_LINE, PARAM_LINE_REGEX }
    };

    public OldAppletHtmlParser() {
        super(REGEX_MAP);
    }

    public AppletHtmlData parse(StringBuffer buf) {
        RAS.entry(RASLevel.DEBUG_MID, buf);
        AppletHtmlData appletHtmlData = new AppletHtmlData();
        // A null buffer yields empty data.
        if (buf == null) {
            return appletHtmlData;
        }

        String line = null;

        Pattern patRegexp = (Pattern) patterns.get(PARAM_LINE);
        LinkedHashMap params = appletHtmlData.getParameters();
        int pos = 0;
        int findFrom = 0;

        // Appending a final newline makes the loop below also handle the last line; it changes the
        // caller's buffer.
        if (buf.charAt(buf.length() - 1) != '\n') {
            buf.append('\n');
        }

        // Lines are cut at "\n" only, so a CRLF line keeps its "\r", which the pattern's trailing
        // whitespace match absorbs.
        while ((pos = buf.indexOf("\n", findFrom)) != -1) {
            line = buf.substring(findFrom, pos);
            RAS.traceText(RASLevel.DEBUG_MAX, "Old syntax line:" + line);
            getKeyValueFromParamLine(line, patRegexp, params);

            findFrom = pos + 1;
        }

        // for the old syntax splits the comma separated values
        // and generates data for versions and archive map
        String[] archives = (params.get(CACHE_ARCHIVE_PARAM_NAME) == null ? "" : (String) params.get(CACHE_ARCHIVE_PARAM_NAME)).split(",");
        String[] versions = (params.get(CACHE_VERSION_PARAM_NAME) == null ? "" : (String) params.get(CACHE_VERSION_PARAM_NAME)).split(",");

        if (archives.length != versions.length) {
            RAS.traceText(RASLevel.LOG_INFO, "WARNING - mismatch between archive and its version number");

            // Too few versions are padded with "ffff.0.0.0", e.g. archives a.jar,b.jar with
            // version 1.0 give versions 1.0 and ffff.0.0.0; versions beyond the number of archives
            // are simply never read.
            if (archives.length > versions.length) {
                String[] newversions = new String[archives.length];
                System.arraycopy(versions, 0, newversions, 0, versions.length);

                for (int count = versions.length; count < newversions.length; count++) {
                    newversions[count] = "ffff.0.0.0";
                }
                versions = newversions;
            }

        }

        for (int count = 0; count < archives.length; count++) {
            String archive = archives[count].trim();
            String version = versions[count].trim();

            // Empty archive entries, as in a.jar,,b.jar, are skipped, and an empty version gets
            // the same fallback string.
            if (archive.length() >= 1) {
                if (version.length() < 1) {
                    version = "ffff.0.0.0";
                }
                appletHtmlData.getArchiveVersionMap().put(archive, version);
            }
        }
        // remove the CACHE_ARCHIVE and CACHE_VERSION keys from the params
        appletHtmlData.getParameters().remove(CACHE_ARCHIVE_PARAM_NAME);
        appletHtmlData.getParameters().remove(CACHE_VERSION_PARAM_NAME);

        RAS.exit(RASLevel.DEBUG_MID, appletHtmlData);
        return appletHtmlData;
    }

    /**
     * Adds at most one entry per line; a later line with the same key replaces the earlier value
     * in params.
     */
    private void getKeyValueFromParamLine(String line, Pattern patRegexp, Map params) {
        RAS.entry(RASLevel.DEBUG_MID, new Object[] { line, patRegexp, params });
        Matcher matcher = null;
        String key, value;
        // Skip embedded comments
        int iSlash = 0;
        String data = null;

        // Only a "//" after the last ");" is cut, so a "//" inside a value such as a URL stays; a
        // line starting with "//" is a comment and is cut whole.
        if ((iSlash = line.indexOf("//", line.trim().startsWith("//") ? 0 : line.lastIndexOf(");") + 1)) >= 0) {
            data = line.substring(0, iSlash);
        } else {
            data = line;
        }

        matcher = patRegexp.matcher(data);

        if (matcher.find() && matcher.groupCount() > 0) {
            // The NAME= and VALUE= prefixes are stripped, then one pair of enclosing single or
            // double quotes, e.g. NAME = "CACHE_VERSION" gives CACHE_VERSION.
            key = Utilities.withoutQuotes(matcher.group(1).replaceFirst("NAME\\s*=\\s*", "").trim());
            value = Utilities.withoutQuotes(matcher.group(2).replaceFirst("VALUE\\s*=\\s*", "").trim());

            if (key.length() > 0) {
                params.put(key, value);
            }
        }
        RAS.exit(RASLevel.DEBUG_MID);
    }

    /**
     * Always throws, so this parser can only read the old layout.
     */
    public StringBuffer serialize(StringBuffer buf, AppletHtmlData data) {
        throw new UnsupportedOperationException("serialize is not supported by OldAppletHtmlParser");
    }
}
