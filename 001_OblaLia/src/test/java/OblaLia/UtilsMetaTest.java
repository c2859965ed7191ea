/*
 * Checks that UtilsMeta finds the meta file through CONFIG_METAFILE in config/ea.config. It turns
 * each kinprompt, kinprefix and kinsuffix comment group into entries of static arrays for prompts,
 * required flags and answers. saveMeta then writes each answer back between the prefix and suffix
 * of its value line. The state lives in static fields, so initPrompts runs before Answers is
 * filled and saveMeta is called.
 */
package OblaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static OblaLia.HomeCopy.write;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** UtilsMeta reads the prompts of the meta file named in config/ea.config and writes the answers back. */
public class UtilsMetaTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void answersThePromptsOfTheMetaFile() throws Exception
  {
    File home = tmp.getRoot();
    File meta = new File(home, "meta/ea.mdl");
    write(new File(home, "config/ea.config"), "# agent\nCONFIG_METAFILE=\"" + meta.getPath() + "\"\n");
    // A (Required File) marker on a prompt sets Required for that question and is stripped from
    // the prompt text.
    write(meta, "// header\n"
        + "* kinprompt (Required File)Log file to watch\n"
        + "* kinprefix LOGFILE\n"
        + "* kinsuffix ;\n"
        + "LOGFILE \"\" ;\n"
        + "* kinprompt Poll seconds\n"
        + "* kinprefix POLL =\n"
        + "* kinsuffix END\n"
        + "POLL = \"60\" END\n");
    new File(home, "tmp").mkdirs();

    assertEquals(0, UtilsMeta.initPrompts(home.getPath()));
    assertEquals(2, UtilsMeta.num_questions);
    assertEquals("Log file to watch", UtilsMeta.Prompts[0]);
    assertTrue(UtilsMeta.Required[0]);
    UtilsMeta.Answers[0] = "/var/log/app.log";
    UtilsMeta.Answers[1] = "30";
    UtilsMeta.saveMeta();

    // Only the quoted values change: "" becomes the log path and "60" becomes "30", while header,
    // comment groups and suffixes stay byte for byte.
    assertEquals("// header\n* kinprompt (Required File)Log file to watch\n* kinprefix LOGFILE\n* kinsuffix ;\n"
        + "LOGFILE \"/var/log/app.log\" ;\n* kinprompt Poll seconds\n* kinprefix POLL =\n* kinsuffix END\n"
        + "POLL = \"30\" END\n", Utilities.readFileToString(meta.getPath()));
    // A home without config/ea.config gives -1.
    assertEquals(-1, UtilsMeta.initPrompts(new File(home, "none").getPath()));
  }
}
