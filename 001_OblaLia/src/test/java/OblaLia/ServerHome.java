package OblaLia;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.rules.TemporaryFolder;

/**
 * Test fixture: a copy of the example install home (stubs/install-home) in a temporary folder, with
 * helpers to read and extend its files and to stop what the programs started in it.
 */
class ServerHome extends HomeCopy
{
    ServerHome(TemporaryFolder tmp) throws IOException
    {
        super(tmp);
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
        return new File(path(rel)).exists() ? read(new File(path(rel))) : "";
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

    static void kill(String pid) throws Exception
    {
        new ProcessBuilder("kill", pid).start().waitFor(60, TimeUnit.SECONDS);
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
                kill(f[2]);
        }
        String pid = read("li6263/ms/bin/kdsmain.pid").trim();
        if (pid.matches("\\d+"))
            kill(pid);
    }
}
