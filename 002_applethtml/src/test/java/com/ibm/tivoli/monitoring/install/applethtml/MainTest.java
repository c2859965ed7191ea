/*
 * Runs Main's Unix and Windows update paths against throwaway install homes under a temporary
 * folder, then checks the rewritten applet.html text, the backup and preserved files, and
 * kcbapp.ini. Every home comes from home(), which writes a known new-syntax applet.html plus
 * classes/a.jar and classes/new.jar, so jar pruning and version lists always start from the same
 * state. Main's result is only visible as a process exit status, so main itself runs in a child
 * JVM. The dialog test starts a second thread that finds the Swing dialog, fills it and presses
 * the button, while runOnWindows blocks until the dialog closes.
 */
package com.ibm.tivoli.monitoring.install.applethtml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.tivoli.monitoring.install.applethtml.nls.in.Messages;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The two jobs through Main: the Unix update (runOnUnix, and main's exit codes in a child JVM) and the
 * kcbapp.ini update (runOnWindows, silent and with the dialog confirmed).
 */
public class MainTest {

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards; every home, backup folder
     * and stray applet file lives under it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static final String NGP_APPLET = "<html><applet code=\"x.class\">\n<!-- CONVERTER VERSION 6.3.0 -->\n"
            + "<PARAM NAME=\"java_arguments\" VALUE='-Dcnp.http.url.host=oldhost -Dtitle=\"TEP Browser\" -Dkeep=1 -Ddrop=x'>\n"
            + "<PARAM NAME=\"cache_archive\" VALUE='a.jar, gone.jar, b@P.jar'>\n"
            + "<PARAM NAME=\"cache_version\" VALUE='1.0, 1.0, 1.0'>\n" + "<!-- END OF PARAMS -->\n</applet></html>\n";

    /**
     * Creates any missing parent folders first, so callers can name nested paths such as
     * classes/a.jar or CNB/applet.html. Returns the same File so it can be used directly in
     * assertions. The other test classes import it statically.
     */
    static File write(File f, String text) throws IOException {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /**
     * Decodes as UTF-8, matching write(), so comparisons against NGP_APPLET are exact.
     */
    static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Always uses the folder name cw, and newFolder throws if that folder already exists, so each
     * test may build only one home (windowsHome counts as one).
     */
    private File home() throws IOException {
        File home = tmp.newFolder("cw");
        write(new File(home, "applet.html"), NGP_APPLET);
        // The jars are empty files; only their presence under classes matters when listed jars are
        // checked.
        write(new File(home, "classes/a.jar"), "");
        write(new File(home, "classes/new.jar"), "");
        return home;
    }

    /**
     * Returns the text from the word java_arguments up to, but not including, the next line break.
     * If the applet has no such parameter, indexOf gives -1 and substring throws.
     */
    private static String javaArguments(File applet) throws IOException {
        String text = read(applet);
        int start = text.indexOf("java_arguments");
        return text.substring(start, text.indexOf('\n', start));
    }

    @Test
    public void j1UpdatesNewSyntaxWithPreservedInfJarsAndUpdateParams() throws Exception {
        File home = home();
        // The preserved file spells the host property CNP.HTTP.URL.HOST in upper case. The
        // expected line keeps the applet's lower-case spelling with the preserved value myhost, so
        // names are matched regardless of case and the applet's spelling wins.
        File preserved = write(new File(home, "applet.html.preserved"), "<!-- CONVERTER VERSION 6.3.0 -->\n"
                + "<PARAM NAME=\"java_arguments\" VALUE='-DCNP.HTTP.URL.HOST=myhost -Dextra=1'>\n<!-- END OF PARAMS -->\n");
        write(new File(home, "new.inf"), "new.jar 06.30.00.01\na.jar 2.0\nnoversion\n");
        // Rules take the form name|action|value, and the # line is skipped. newparam is added with
        // its quotes kept. add leaves keep at 1 because keep already exists. title is overridden
        // to New, and drop is removed.
        write(new File(home, "applet.html.updateparams"),
                "# comment\nnewparam|add|\"two words\"\nkeep|add|2\ntitle|override|New\ndrop|remove\n");

        Main.runOnUnix(home.getPath());

        File applet = new File(home, "applet.html");
        // The order shows the merge sequence: the applet's own properties stay in place, the
        // preserved-only extra is appended next, and the added newparam comes last.
        assertEquals("java_arguments\" VALUE='-Dcnp.http.url.host=myhost -Dtitle=New -Dkeep=1 -Dextra=1"
                + " -Dnewparam=\"two words\"'>", javaArguments(applet));
        String text = read(applet);
        assertTrue(text, text.contains("VALUE='a.jar, b@P.jar, new.jar'>"));
        assertTrue(text, text.contains("VALUE='2.0, 1.0, 06.30.00.01'>"));
        // Text outside the parameter block is left as it was.
        assertTrue(text.startsWith("<html><applet code=\"x.class\">") && text.endsWith("</applet></html>\n"));
        assertFalse(preserved.exists());
        // Exactly one backup, named applet.html- plus a suffix, holds the untouched original.
        File[] backups = home.listFiles((dir, name) -> name.startsWith("applet.html-"));
        assertEquals(1, backups.length);
        assertEquals(NGP_APPLET, read(backups[0]));
    }

    @Test
    public void j1MergesOldSyntaxPreservedFile() throws Exception {
        File home = home();
        // The old syntax writes each parameter through document.writeln. The two lines commented
        // out with //, whether indented or not, must be ignored.
        write(new File(home, "applet.html.preserved"), "<!-- CONVERTER VERSION 1.3.1 -->\n"
                + "document.writeln( '<PARAM NAME = CACHE_ARCHIVE VALUE=\"old.jar, a.jar\">' );\n"
                + "document.writeln( '<PARAM NAME = CACHE_VERSION VALUE=\"1.0.0.1, 2.0.0.0\">' );\n"
                + "document.writeln( '<PARAM NAME = \"cnp.http.url.host\" VALUE=\"myhost\">' );\n"
                + "document.writeln( '<PARAM NAME = cnp.url VALUE=\"http://h:1920/x\">' ); // old url\n"
                + "    // document.writeln( '<PARAM NAME = cnp.debug VALUE=\"true\">' );\n"
                + "//document.writeln( '<PARAM NAME = cnp.trace VALUE=\"1\">' );\n"
                + "<!--END OF PARAMS-->\n");

        Main.runOnUnix(home.getPath());

        // Only the host value changes and cnp.url is appended with its trailing // comment
        // stripped. The CACHE_ARCHIVE and CACHE_VERSION entries do not become -D properties, and
        // cnp.debug and cnp.trace do not appear.
        assertEquals("java_arguments\" VALUE='-Dcnp.http.url.host=myhost -Dtitle=\"TEP Browser\" -Dkeep=1 -Ddrop=x"
                + " -Dcnp.url=http://h:1920/x'>", javaArguments(new File(home, "applet.html")));
        assertFalse(new File(home, "applet.html.preserved").exists());
    }

    /**
     * Starts the same java executable with the test's classpath. stderr is merged into stdout and
     * discarded, so the child never stalls on an unread pipe. Returns the child's exit status.
     */
    private static int runMain(String... args) throws Exception {
        List<String> cmd = new ArrayList<String>();
        cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add(Main.class.getName());
        for (String arg : args) {
            cmd.add(arg);
        }
        return new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD)
                .start().waitFor();
    }

    @Test
    public void j1MainExitCodes() throws Exception {
        File home = home();
        assertEquals(0, runMain("-s", "-cwh", home.getPath() + File.separator));
        assertTrue(read(new File(home, "applet.html")).contains("VALUE='a.jar, b@P.jar'>"));
        // Both no arguments and a home that does not exist end with exit status 1.
        assertEquals(1, runMain());
        assertEquals(1, runMain("-cwh", new File(home, "missing").getPath()));
    }

    private File windowsHome(String htmlLocation) throws IOException {
        File home = home();
        // Writes a comment line, an [HTML File] section whose only entry is htmlLocation, and a
        // later [Other] section, so the tests can see exactly which lines of the file change.
        write(new File(home, "kcbapp.ini"), "; browser\n[HTML File]\n" + htmlLocation + "\n[Other]\nx=1\n");
        return home;
    }

    @Test
    public void j2SilentUsesHtmlFileSectionAndBdirCopy() throws Exception {
        // The applet named in [HTML File] lies outside the home. bdir/CNB/applet.html then
        // supplies the preserved host value.
        File elsewhere = write(new File(tmp.getRoot(), "web/applet.html"), NGP_APPLET);
        File home = windowsHome(elsewhere.getPath());
        File bdir = tmp.newFolder("backup");
        File cnb = write(new File(bdir, "CNB/applet.html"), "<!-- CONVERTER VERSION 6.3.0 -->\n"
                + "<PARAM NAME=\"java_arguments\" VALUE='-Dcnp.http.url.host=myhost'>\n<!-- END OF PARAMS -->\n");
        String kcbapp = read(new File(home, "kcbapp.ini"));

        Main.runOnWindows(home.getPath(), bdir.getPath(), true);

        // The silent run updates only the applet named in kcbapp.ini. The home's own applet.html,
        // the CNB copy and kcbapp.ini all stay as they were.
        assertTrue(javaArguments(elsewhere).contains("-Dcnp.http.url.host=myhost "));
        assertEquals(NGP_APPLET, read(new File(home, "applet.html")));
        assertTrue(cnb.exists());
        assertEquals(kcbapp, read(new File(home, "kcbapp.ini")));
    }

    /**
     * waitForDialog loops until the dialog appears, so the timeout is what ends the test if it
     * never shows.
     */
    @Test(timeout = 60000)
    public void j2DialogConfirmed() throws Exception {
        // The [HTML File] entry names a path that does not exist. The dialog is expected to offer
        // the home's applet.html and the host oldhost read from its java_arguments.
        final File home = windowsHome("/no/such/applet.html");
        // Values read on the Swing thread, kept for the asserts made after join.
        final String[] shown = new String[2];
        Thread user = new Thread() {
            public void run() {
                try {
                    final JDialog dialog = waitForDialog(Messages.getString("LKCIIN0013"));
                    // invokeAndWait runs the reads, edits and click on the event dispatch thread,
                    // as Swing components require, and waits for them to finish.
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            List<Component> found = new ArrayList<Component>();
                            collect(dialog, found);
                            List<JTextField> fields = new ArrayList<JTextField>();
                            for (Component c : found) {
                                if (c instanceof JTextField) {
                                    fields.add((JTextField) c);
                                }
                            }
                            // Relies on the text fields' order in the component tree: index 0 is
                            // the applet path, 1 the URL and 2 the host.
                            shown[0] = fields.get(0).getText();
                            shown[1] = fields.get(2).getText();
                            fields.get(1).setText("http://tep:15200/");
                            fields.get(2).setText("dialoghost");
                            // Clicks each button whose text is the message LKCIIN0017; that click
                            // closes the dialog and lets runOnWindows continue.
                            for (Component c : found) {
                                if (c instanceof AbstractButton
                                        && Messages.getString("LKCIIN0017").equals(((AbstractButton) c).getText())) {
                                    ((AbstractButton) c).doClick();
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // A failure here is only printed; it shows up as failed asserts or as the
                    // timeout.
                    e.printStackTrace();
                }
            }
        };
        user.start();

        // The null backup folder and silent set to false make runOnWindows show the dialog and
        // block until it closes.
        Main.runOnWindows(home.getPath(), null, false);
        user.join();

        assertEquals(new File(home, "applet.html").getPath(), shown[0]);
        assertEquals("oldhost", shown[1]);

        assertTrue(javaArguments(new File(home, "applet.html")).contains("-Dcnp.http.url.host=dialoghost"));
        // The home applet path is inserted as the first [HTML File] entry, ahead of the old one,
        // and a new [Launch] section holding the dialog's URL is appended at the end.
        assertEquals("; browser\n[HTML File]\n" + new File(home, "applet.html").getPath()
                + "\n/no/such/applet.html\n[Other]\nx=1\n[Launch]\nURL=http://tep:15200/\n",
                read(new File(home, "kcbapp.ini")));
    }

    /**
     * Checks all windows every 100 ms and returns only once a matching dialog is showing.
     */
    static JDialog waitForDialog(String title) throws InterruptedException {
        while (true) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
                    return (JDialog) w;
                }
            }
            Thread.sleep(100);
        }
    }

    /**
     * Walks the tree depth-first and adds each parent before its children, which gives the field
     * order relied on above.
     */
    static void collect(Container parent, List<Component> found) {
        for (Component c : parent.getComponents()) {
            found.add(c);
            if (c instanceof Container) {
                collect((Container) c, found);
            }
        }
    }
}
