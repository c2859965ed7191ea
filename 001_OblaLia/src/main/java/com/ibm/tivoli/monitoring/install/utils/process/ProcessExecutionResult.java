package com.ibm.tivoli.monitoring.install.utils.process;

/**
 * Exit code and output of a finished command.
 */
public class ProcessExecutionResult
{
  protected int result;

  protected StringBuffer stdout = new StringBuffer();

  protected StringBuffer stderr = new StringBuffer();

  public int getResult()
  {
    return result;
  }

  public StringBuffer getStdout()
  {
    return stdout;
  }

  public StringBuffer getStderr()
  {
    return stderr;
  }
}
