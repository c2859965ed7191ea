package OblaLia;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Test fixture: a copy of the example install home (stubs/install-home) in a temporary folder,
 * and runs of the programs in a child JVM with the test classpath, as a user runs them.
 */
class ServerHome
{
    final File home;
    String output = "";

    ServerHome(File tmp) throws Exception
    {
        home = new File(tmp, "home");
        exec(new String[] { "cp", "-rp", new File("../stubs/install-home").getAbsolutePath(), home.getPath() });
    }

    String path(String rel)
    {
        return home.getPath() + "/" + rel;
    }

    void append(String rel, String text) throws IOException
    {
        FileWriter w = new FileWriter(path(rel), true);
        w.write(text);
        w.close();
    }

    String read(String rel) throws IOException
    {
        if (!new File(path(rel)).exists())
            return "";
        StringBuilder sb = new StringBuilder();
        BufferedReader r = new BufferedReader(new FileReader(path(rel)));
        for (String l; (l = r.readLine()) != null;)
            sb.append(l).append('\n');
        r.close();
        return sb.toString();
    }

    /** RunInfo records of product pc: "pid|instance". */
    List<String> runRecords(String pc) throws IOException
    {
        List<String> recs = new ArrayList<String>();
        for (String l : read("config/.ConfigData/RunInfo").split("\n"))
        {
            String[] f = l.split("\\|");
            if (f.length >= 4 && f[1].equals(pc))
                recs.add(f[2] + "|" + f[3]);
        }
        return recs;
    }

    /** Runs main of cls in a child JVM; the exit code, output kept in {@link #output}. */
    int run(Class<?> cls, String... args) throws Exception
    {
        List<String> cmd = new ArrayList<String>();
        cmd.add(System.getProperty("java.home") + "/bin/java");
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add(cls.getName());
        for (String a : args)
            cmd.add(a);
        return exec(cmd.toArray(new String[0]));
    }

    int exec(String[] cmd) throws Exception
    {
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
        Process p = pb.start();
        StringBuilder sb = new StringBuilder();
        BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
        for (String l; (l = r.readLine()) != null;)
            sb.append(l).append('\n');
        if (!p.waitFor(180, TimeUnit.SECONDS))
        {
            p.destroyForcibly();
            throw new AssertionError("timed out: " + String.join(" ", cmd));
        }
        output = sb.toString();
        return p.exitValue();
    }

    /** Starts "sh -c script" after printing its PID; the PID. */
    static String spawn(String script, List<Process> into) throws Exception
    {
        Process p = new ProcessBuilder("sh", "-c", "echo $$; exec " + script).start();
        into.add(p);
        return new BufferedReader(new InputStreamReader(p.getInputStream())).readLine().trim();
    }

    /** Stops the server and agents the test left running in this home, by the PIDs it recorded. */
    void stopAll() throws Exception
    {
        String host = Utilities.GetHostName();
        for (String l : read("config/.ConfigData/RunInfo").split("\n"))
        {
            String[] f = l.split("\\|");
            if (f.length >= 4 && f[0].equals(host) && f[1].matches("ms|mc|mq|qi|um") && f[2].matches("\\d+"))
                exec(new String[] { "kill", f[2] });
        }
        String pid = read("li6263/ms/bin/kdsmain.pid").trim();
        if (pid.matches("\\d+"))
            exec(new String[] { "kill", pid });
    }
}
