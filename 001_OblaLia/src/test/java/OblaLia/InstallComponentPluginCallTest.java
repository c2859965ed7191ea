/*
 * Tests the component plugin call three ways and reads back the two files each call leaves in a
 * logs folder: an arguments properties file and a results file. These files are named after the
 * install type and call point. The first test runs the 7-argument main in a separate JVM, with the
 * work folder given as a -D option. The second calls the config entry in-process the way
 * AgentConfig does, with the override set as a system property. The third drives
 * PluginProcessing.process directly from a hand-written arguments file.
 */
package OblaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static OblaLia.HomeCopy.write;

import com.ibm.tivoli.monitoring.install.plugin.PluginProcessing;
import com.ibm.tivoli.monitoring.install.utils.FileOperations;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The component plugin call, by its 7-argument main and by the config path AgentConfig uses. */
public class InstallComponentPluginCallTest {

    /**
     * Each test gets fresh home, work and media folders, which are removed after it ends.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void clearOverride() {
        // configPathAsAgentConfigCallsIt sets this property in this JVM, so it is cleared after
        // every test to keep later tests from writing into a deleted folder.
        System.clearProperty("PLUGIN_TMP_OVERRIDE_DIR");
    }

    /**
     * Loads a properties file. Try-with-resources closes the stream even when load throws.
     */
    static Properties props(File f) throws Exception {
        Properties p = new Properties();
        try (InputStream is = new FileInputStream(f)) {
            p.load(is);
        }
        return p;
    }

    @Test
    public void mainWritesTheArgumentsRunsThePluginAndExitsWithItsCode() throws Exception {
        File home = tmp.newFolder("home");
        // The script echoes its second argument plus COMP_ARCH and ITM_HOME from its environment,
        // then greps VRMF_NEW from the file named by its first argument. It exits 50 so the exit
        // code can be traced through.
        write(new File(home, "InstallITM/plugins/lz/preconfig.sh"),
                "echo \"lz $2 on $COMP_ARCH in $ITM_HOME\"\ngrep VRMF_NEW \"$1\"\nexit 50\n");
        File work = tmp.newFolder("work");
        // The seven arguments after the class name map one-to-one onto the properties checked
        // below: config to INSTALL_TYPE, preconfig to CALLPOINT_LOCATION, li6263 to COMP_ARCH, lz
        // to SELECTED_PRODUCTS, li6243 to lz.BIN_ARCH and 06300200 to lz.VRMF_NEW.
        HomeCopy.Run r = HomeCopy.java(null, "", "-DPLUGIN_TMP_OVERRIDE_DIR=" + work, "OblaLia.InstallComponentPluginCall",
                "config", "preconfig", home.getPath(), "li6263", "lz", "li6243", "06300200");
        // The child JVM's exit code is the plugin's 50. Its output is the failure message, for
        // diagnosis.
        assertEquals(r.output, 50, r.code);

        File logs = new File(work, "plugin_tmp/logs");
        Properties a = props(new File(logs, "install_plugin_args_config-preconfig.properties"));
        assertEquals(home.getPath(), a.getProperty("ITM_HOME"));
        assertEquals(home.getPath() + "/InstallITM", a.getProperty("INSTALL_MEDIA_ROOT"));
        assertEquals("config", a.getProperty("INSTALL_TYPE"));
        assertEquals("preconfig", a.getProperty("CALLPOINT_LOCATION"));
        assertEquals("li6263", a.getProperty("COMP_ARCH"));
        assertEquals("lz", a.getProperty("SELECTED_PRODUCTS"));
        // At the preconfig call point the product goes into the selected list, so the uninstall
        // list stays empty, and the operation is NA.
        assertEquals("", a.getProperty("UNINSTALL_PRODUCTS"));
        assertEquals("NA", a.getProperty("lz.INSTALL_OPERATION"));
        assertEquals("06300200", a.getProperty("lz.VRMF_NEW"));
        assertEquals("li6243", a.getProperty("lz.BIN_ARCH"));
        String results = FileOperations.readFileToString(new File(logs, "plugin_results_config-preconfig.out").getPath());
        // $2 came through as "lz". The grep shows that the file given as $1 carried lz.VRMF_NEW.
        assertTrue(results, results.contains("lz lz on li6263 in " + home.getPath() + "\nlz.VRMF_NEW=06300200\n"));
        // The return code is zero-padded to three digits, so 50 becomes 050.
        assertTrue(results, results.endsWith("INST_COMP_PLUGIN_RETURN_CODE:050\n"));
    }

    @Test
    public void configPathAsAgentConfigCallsIt() throws Exception {
        File home = tmp.newFolder("home");
        // The ver file supplies the bin arch and VRMF through getKeyValueFromVerFile, as
        // AgentConfig reads them.
        write(new File(home, "registry/lzli6263.ver"), "VRMF = 06300200\nrunArch = li6263\n");
        write(new File(home, "InstallITM/plugins/lz/uninstall.sh"), "echo removing $2\n");
        // Set in-process this time, since no child JVM takes a -D option.
        System.setProperty("PLUGIN_TMP_OVERRIDE_DIR", tmp.newFolder("work").getPath());
        // AgentConfig.executeComponentPluginProcessing: values from the ver file, the call, then the results file
        String verFile = new File(home, "registry/lzli6263.ver").getPath();
        String binArch = InstallComponentPluginCall.getKeyValueFromVerFile(verFile, "runArch");
        String vrmf = InstallComponentPluginCall.getKeyValueFromVerFile(verFile, "VRMF");
        // At the uninstall call point the product lands in UNINSTALL_PRODUCTS and
        // SELECTED_PRODUCTS is empty.
        assertEquals(0, InstallComponentPluginCall.executeComponentPluginProcessingConfig("uninstall", home.getPath(),
                "lz", "li6263", binArch, vrmf));
        String logs = InstallComponentPluginCall.getPluginTempDir() + File.separator + "logs" + File.separator;
        Properties a = props(new File(logs + "install_plugin_args_config-uninstall.properties"));
        assertEquals("", a.getProperty("SELECTED_PRODUCTS"));
        assertEquals("lz", a.getProperty("UNINSTALL_PRODUCTS"));
        assertEquals("li6263", a.getProperty("lz.BIN_ARCH"));
        // Each plugin run writes a "[product] script" header, then the script's output, then the
        // final return code line.
        assertEquals("[lz] uninstall.sh\nremoving lz\nINST_COMP_PLUGIN_RETURN_CODE:000\n",
                FileOperations.readFileToString(logs + "plugin_results_config-uninstall.out"));

        // no plugin for this stage: nothing runs, code 000
        assertEquals(0, InstallComponentPluginCall.executeComponentPluginProcessingConfig("postconfig", home.getPath(),
                "lz", "li6263", binArch, vrmf));
        // With no postconfig.sh the results file holds only the return code line, 000.
        assertEquals("INST_COMP_PLUGIN_RETURN_CODE:000\n",
                FileOperations.readFileToString(logs + "plugin_results_config-postconfig.out"));
    }

    @Test
    public void everyProductPluginRunsAndTheHighestCodeIsReported() throws Exception {
        File media = tmp.newFolder("media");
        write(new File(media, "plugins/ux/cleanup.sh"), "echo ux\nexit 100\n");
        write(new File(media, "plugins/lz/cleanup.sh"), "echo lz\nexit 50\n");
        File args = new File(tmp.newFolder("logs"), "install_plugin_args_install-cleanup.properties");
        // List entries carry the architecture suffix. xx has no plugin folder, so it produces no
        // output.
        write(args, "INSTALL_TYPE=install\nCALLPOINT_LOCATION=cleanup\nINSTALL_MEDIA_ROOT=" + media
                + "\nSELECTED_PRODUCTS=lzli6263,xx\nUNINSTALL_PRODUCTS=uxli6263\n");
        // Both scripts run, and the higher exit code, 100 from ux, is returned.
        assertEquals(100, PluginProcessing.process(new String[] { args.getPath() }));
        // The headers use the full list entries, such as lzli6263. lz's output comes before ux's.
        assertEquals("[lzli6263] cleanup.sh\nlz\n[uxli6263] cleanup.sh\nux\nINST_COMP_PLUGIN_RETURN_CODE:100\n",
                FileOperations.readFileToString(new File(args.getParentFile(), "plugin_results_install-cleanup.out").getPath()));
        // A missing arguments file gives -1 rather than an exception.
        assertEquals(-1, PluginProcessing.process(new String[] { new File(media, "none.properties").getPath() }));
    }
}
