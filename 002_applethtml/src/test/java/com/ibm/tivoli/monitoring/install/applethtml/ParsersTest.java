/*
 * Checks which parser Main.readAppletHtmlFile picks from the CONVERTER VERSION comment, and how
 * the new-syntax and old-syntax parsers read and write parameter blocks. parserFor writes a file
 * holding only the version comment and the END OF PARAMS marker. The parse tests hand a
 * StringBuffer straight to a parser. The last test shows a bad argument aborting runOnUnix with
 * AppletHtmlException.
 */
package com.ibm.tivoli.monitoring.install.applethtml;

import static com.ibm.tivoli.monitoring.install.applethtml.MainTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.text.ParseException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Choice of parser by converter version, and the quoting rules and errors of the parsers.
 */
public class ParsersTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private AbstractAppletHtmlParser parserFor(String version) throws Exception {
        File f = write(tmp.newFile(), "<!-- CONVERTER VERSION " + version + " -->\n<!-- END OF PARAMS -->\n");
        return Main.readAppletHtmlFile(f.getPath()).getFileParser();
    }

    @Test
    public void versionsAreComparedAsNumbers() throws Exception {
        // Versions are compared part by part as numbers. Here 6.3.10 and 10.0.0 count as new;
        // compared as text, 10 would sort below 6. A two-part 6.3 counts as new while 6.2.9 does
        // not.
        assertTrue(parserFor("6.3.10") instanceof NGPAppletHtmlParser);
        assertTrue(parserFor("10.0.0") instanceof NGPAppletHtmlParser);
        assertTrue(parserFor("6.3") instanceof NGPAppletHtmlParser);
        assertTrue(parserFor("6.2.9") instanceof OldAppletHtmlParser);
    }

    @Test
    public void ngpValuesKeepQuotesEscapesAndLinesThroughARoundTrip() throws Exception {
        // The value holds escaped double quotes, an escaped single quote, a backslash path, a
        // dollar sign, a line break between properties and a bare -De.
        StringBuffer block = new StringBuffer("<PARAM NAME=\"java_arguments\" VALUE='-Da=\"x \\\"y\\\" z\"\n"
                + " -Db=\"it\\'s\" -Dc=C:\\dir -Dd=$1 -De'>\n");
        NGPAppletHtmlParser parser = new NGPAppletHtmlParser(true);

        AppletHtmlData data = parser.parse(block);
        // Parsing removes the escapes from \" and \', keeps the backslash in C:\dir, and gives -De
        // an empty value. No cache parameters means an empty archive map.
        assertEquals("{a=x \"y\" z, b=it's, c=C:\\dir, d=$1, e=}", data.getParameters().toString());
        assertEquals("{}", data.getArchiveVersionMap().toString());

        data.getArchiveVersionMap().put("a.jar", "1.0");
        StringBuffer out = parser.serialize(block, data);
        // Serializing puts all properties on one line, escapes quotes again, writes -De as -De=,
        // and adds cache_archive and cache_version lines for the archive map.
        assertEquals("<PARAM NAME=\"java_arguments\" VALUE='-Da=\"x \\\"y\\\" z\" -Db=\"it\\'s\" -Dc=C:\\dir -Dd=$1 -De='>\n"
                + "<PARAM NAME=\"cache_archive\" VALUE='a.jar'>\n<PARAM NAME=\"cache_version\" VALUE='1.0'>\n",
                out.toString());
        assertEquals(data.getParameters(), parser.parse(out).getParameters());
    }

    @Test
    public void ngpArchivesWithoutVersionGetTheDefault() throws Exception {
        AppletHtmlData data = new NGPAppletHtmlParser(false).parse(new StringBuffer(
                "<param name=cache_archive value='a.jar, b.jar,,c.jar'><PARAM NAME='CACHE_VERSION' VALUE='1.0,'>"));
        assertEquals("{a.jar=1.0, b.jar=ffff.0.0.0, c.jar=ffff.0.0.0}", data.getArchiveVersionMap().toString());
    }

    @Test
    public void oldSyntaxWithoutCacheParamsParses() throws Exception {
        AppletHtmlData data = new OldAppletHtmlParser().parse(new StringBuffer(
                "document.writeln( '<PARAM NAME = cnp.url VALUE=\"http://h:1920/x\">' );\n"));
        assertEquals("{cnp.url=http://h:1920/x}", data.getParameters().toString());
        assertEquals("{}", data.getArchiveVersionMap().toString());
    }

    @Test
    public void badNgpArgumentsFailTheRun() throws Exception {
        // A non -D argument such as -Xmx256m, and an unclosed quote, must both throw
        // ParseException.
        String[] bad = { "-Da=1 -Xmx256m", "-Da=\"open" };
        for (String arguments : bad) {
            try {
                new NGPAppletHtmlParser(true).parse(new StringBuffer("<PARAM NAME=\"java_arguments\" VALUE='"
                        + arguments + "'>"));
                fail(arguments);
            } catch (ParseException expected) {
            }
        }
        File home = tmp.newFolder();
        write(new File(home, "applet.html"), "<!-- CONVERTER VERSION 6.3.0 -->\n"
                + "<PARAM NAME=\"java_arguments\" VALUE='-Xmx1g'>\n<!-- END OF PARAMS -->\n");
        try {
            Main.runOnUnix(home.getPath());
            fail();
        } catch (AppletHtmlException expected) {
        }
    }
}
