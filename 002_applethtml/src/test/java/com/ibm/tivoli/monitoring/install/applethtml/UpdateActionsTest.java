/*
 * Runs SynchWithInfFilesAction, RemoveInvalidJarsAction and ProcessUpdateParamAction directly on
 * data built by data(), and checks that AppletHtmlUpdater stops at the first failing action.
 * data() puts each pair into both the parameters and the archive map, so one helper serves every
 * action. Each file-reading action also runs against a missing path, and the expected results show
 * that run changes nothing and throws nothing.
 */
package com.ibm.tivoli.monitoring.install.applethtml;

import static com.ibm.tivoli.monitoring.install.applethtml.MainTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Rules of the three update actions and of the updater that runs them.
 */
public class UpdateActionsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static AppletHtmlData data(String... pairs) {
        AppletHtmlData data = new AppletHtmlData();
        for (int i = 0; i < pairs.length; i += 2) {
            data.getParameters().put(pairs[i], pairs[i + 1]);
            data.getArchiveVersionMap().put(pairs[i], pairs[i + 1]);
        }
        return data;
    }

    @Test
    public void infFilesAddAndReplaceVersions() throws Exception {
        File dir = tmp.newFolder();
        // Leading and trailing spaces are trimmed. The first run of spaces splits the name from
        // the version, and the rest of the line, inner spaces included (3.0 build 7), becomes the
        // version. Lines with no space and blank lines add nothing.
        write(new File(dir, "one.inf"), "a.jar 2.0\n  b.jar   06.30.00.01  \nnospace\n\n");
        // The upper-case .INF extension still counts. other.txt and the folder dir.inf are passed
        // over.
        write(new File(dir, "TWO.INF"), "c.jar 3.0 build 7\n");
        write(new File(dir, "other.txt"), "d.jar 1.0\n");
        new File(dir, "dir.inf").mkdir();
        AppletHtmlData data = data("a.jar", "1.0", "z.jar", "1.0");

        new SynchWithInfFilesAction(dir.getPath()).execute(data);
        new SynchWithInfFilesAction(new File(dir, "missing").getPath()).execute(data);

        LinkedHashMap expected = new LinkedHashMap();
        expected.put("a.jar", "2.0");
        expected.put("z.jar", "1.0");
        expected.put("b.jar", "06.30.00.01");
        expected.put("c.jar", "3.0 build 7");
        // Keys are compared separately because map equality ignores order. Existing jars keep
        // their place and new ones follow them.
        assertEquals(expected.keySet(), data.getArchiveVersionMap().keySet());
        assertEquals(expected, data.getArchiveVersionMap());
    }

    @Test
    public void jarsMissingFromClassesAreDroppedUnlessMarkedAtP() throws Exception {
        File classes = tmp.newFolder("classes");
        write(new File(classes, "here.jar"), "");
        AppletHtmlData data = data("here.jar", "1", "gone.jar", "1", "client@P.jar", "1");

        new RemoveInvalidJarsAction(classes.getPath()).execute(data);

        assertEquals("[here.jar, client@P.jar]", data.getArchiveVersionMap().keySet().toString());
    }

    @Test
    public void updateParamsAddOverrideRemove() throws Exception {
        // A line starting with # is skipped, so #x keeps 1. A line without a pipe is skipped. add
        // trims the value but keeps its quotes, and does nothing for an existing key. override
        // strips the single quotes around both name and value. remove tolerates trailing spaces
        // and an absent key. The unknown action frob changes nothing.
        File file = write(new File(tmp.getRoot(), "applet.html.updateparams"), "#x|override|1\n"
                + "no pipe here\n" + "new|add|  \"quoted value\"\n" + "keep|add|2\n" + "'over'|override|'3'\n"
                + "drop|remove  \n" + "absent|remove\n" + "bad|frob|1\n");
        AppletHtmlData data = data("keep", "1", "over", "1", "drop", "1", "#x", "1");

        new ProcessUpdateParamAction(file.getPath()).execute(data);
        new ProcessUpdateParamAction(new File(tmp.getRoot(), "missing").getPath()).execute(data);

        assertEquals("{keep=1, over=3, #x=1, new=\"quoted value\"}", data.getParameters().toString());
    }

    @Test
    public void firstFailingActionStopsTheRest() throws Exception {
        final AppletHtmlData data = new AppletHtmlData();
        final List<String> ran = new ArrayList<String>();
        final UpdateActionException failure = new UpdateActionException("x", null);
        AppletHtmlUpdater updater = new AppletHtmlUpdater(data);
        updater.addUpdateAction(d -> ran.add("first"));
        // A null action is tolerated: the run still reaches the throwing action.
        updater.addUpdateAction(null);
        updater.addUpdateAction(d -> {
            throw failure;
        });
        updater.addUpdateAction(d -> ran.add("last"));
        try {
            updater.runAllUpdates();
            fail();
        } catch (UpdateActionException e) {
            assertSame(failure, e);
        }
        // Only the first action ran; the failure is rethrown as the same object, and the last
        // action never runs.
        assertEquals("[first]", ran.toString());
    }
}
