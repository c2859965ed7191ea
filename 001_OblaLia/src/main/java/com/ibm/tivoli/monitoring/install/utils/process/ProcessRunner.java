package com.ibm.tivoli.monitoring.install.utils.process;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

/**
 * Runs a command line (split at blanks, as Runtime.exec does) and keeps its exit code and output.
 */
public class ProcessRunner extends ProcessExecutionResult
{
  private static Thread collect(final InputStream in, final StringBuffer into)
  {
    Thread t = new Thread() {
      public void run()
      {
        try
        {
          Reader r = new InputStreamReader(in);
          char[] buf = new char[4096];
          int n;
          while ((n = r.read(buf)) > 0)
            into.append(buf, 0, n);
        }
        catch (IOException e)
        {
          RAS.exception(e);
        }
      }
    };
    t.start();
    return t;
  }

  /** Runs cmd to its end; the result holds its exit code, standard output and standard error. */
  public static ProcessRunner runProcess(String cmd) throws IOException, InterruptedException
  {
    RAS.entry(RASLevel.DEBUG_MID, cmd);
    ProcessRunner runner = new ProcessRunner();
    Process p = Runtime.getRuntime().exec(cmd);
    p.getOutputStream().close();
    Thread out = collect(p.getInputStream(), runner.stdout);
    Thread err = collect(p.getErrorStream(), runner.stderr);
    runner.result = p.waitFor();
    out.join();
    err.join();
    RAS.exit(RASLevel.DEBUG_MID, runner.result);
    return runner;
  }

  /** Starts cmd and returns at once; its output is read and dropped. */
  public static void runProcessInBackground(String cmd) throws IOException, InterruptedException
  {
    RAS.entry(RASLevel.DEBUG_MID, cmd);
    Process p = Runtime.getRuntime().exec(cmd);
    p.getOutputStream().close();
    collect(p.getInputStream(), new StringBuffer());
    collect(p.getErrorStream(), new StringBuffer());
    RAS.exit(RASLevel.DEBUG_MID);
  }
}
