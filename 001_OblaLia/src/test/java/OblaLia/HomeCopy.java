package OblaLia;

import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.rules.TemporaryFolder;

/**
 * A copy of the example install home (stubs/install-home) in a test's temporary folder, the file helpers of the
 * tests and a child-JVM runner.
 */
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
        List<String> cmd = new ArrayList<String>(Arrays.asList(main.getName()));
        cmd.addAll(Arrays.asList(args));
        Run r = java(null, "", cmd.toArray(new String[0]));
        output = r.output;
        return r.code;
    }

    /** Exit code and output (standard output and error) of a child JVM. */
    static class Run
    {
        int code;
        String output;
    }

    /**
     * Runs "java -cp <test classpath> args" in a child JVM, in dir (null: the current directory), with input
     * on its standard input; fails when it has not ended after 180 seconds.
     */
    static Run java(File dir, String input, String... args) throws Exception
    {
        List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path")));
        cmd.addAll(Arrays.asList(args));
        File out = File.createTempFile("child", ".out");
        try
        {
            Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).redirectOutput(out).start();
            OutputStream in = p.getOutputStream();
            in.write(input.getBytes(StandardCharsets.UTF_8));
            in.close();
            if (!p.waitFor(180, TimeUnit.SECONDS))
            {
                p.destroyForcibly();
                fail("timed out: " + cmd);
            }
            Run r = new Run();
            r.code = p.exitValue();
            r.output = read(out);
            return r;
        }
        finally
        {
            out.delete();
        }
    }
}
