package OblaLia;

import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.rules.TemporaryFolder;

/** A copy of the example install home (stubs/install-home) in a test's temporary folder, and a child-JVM runner. */
class HomeCopy
{
    final TemporaryFolder tmp;
    final File home;
    /** Standard output and error of the last run. */
    String output;

    HomeCopy(TemporaryFolder tmp) throws IOException
    {
        this.tmp = tmp;
        home = tmp.newFolder("home");
        final File src = new File("../stubs/install-home");
        for (File f : Files.walk(src.toPath()).map(p -> p.toFile()).toArray(File[]::new))
        {
            File to = new File(home, src.toPath().relativize(f.toPath()).toString());
            if (f.isDirectory())
                to.mkdirs();
            else
                Files.copy(f.toPath(), to.toPath());
        }
    }

    File file(String path)
    {
        return new File(home, path);
    }

    static String read(File f) throws IOException
    {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    static void write(File f, String text) throws IOException
    {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static String text(String key)
    {
        return com.ibm.tivoli.monitoring.install.nls.in.Messages.getString(key);
    }

    /** Runs a program's main in a child JVM (main ends with System.exit); answers the exit code. */
    int run(Class<?> main, String... args) throws Exception
    {
        List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), main.getName()));
        cmd.addAll(Arrays.asList(args));
        File out = tmp.newFile();
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(out).start();
        p.getOutputStream().close();
        if (!p.waitFor(60, TimeUnit.SECONDS))
        {
            p.destroyForcibly();
            fail("timed out: " + cmd);
        }
        output = read(out);
        return p.exitValue();
    }
}
