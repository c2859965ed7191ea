package com.ibm.tivoli.monitoring.install.utils;

import OblaLia.Utilities;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Small file helpers of the install tools.
 */
public class FileOperations
{
  /**
   * Writes the line and a line end to the file, appending or replacing; a failure is traced only.
   */
  public static void writeLineToFile(String line, String fileName, boolean append)
  {
    RAS.entry(RASLevel.DEBUG_MAX, fileName, Boolean.valueOf(append));
    FileWriter out = null;
    try
    {
      out = new FileWriter(fileName, append);
      out.write(line);
      out.write(System.getProperty("line.separator"));
    }
    catch (IOException e)
    {
      RAS.exception(e, "Unable to write to " + fileName);
    }
    finally
    {
      try
      {
        if (out != null)
          out.close();
      }
      catch (IOException e)
      {
        RAS.exception(e);
      }
    }
    RAS.exit(RASLevel.DEBUG_MAX);
  }

  /**
   * Makes the directory and any missing parents; true when it exists afterwards.
   */
  public static boolean mkDir(String dirName)
  {
    RAS.entry(RASLevel.DEBUG_MAX, dirName);
    File dir = new File(dirName);
    boolean rv = dir.isDirectory() || dir.mkdirs();
    RAS.exit(RASLevel.DEBUG_MAX, Boolean.valueOf(rv));
    return rv;
  }

  /**
   * The path of the named folder under the system temporary directory (java.io.tmpdir), or "" when
   * there is no usable temporary directory. The folder itself is not made here.
   */
  public static String getTempDir(String subDir)
  {
    RAS.entry(RASLevel.DEBUG_MAX, subDir);
    String rv = "";
    String tmp = System.getProperty("java.io.tmpdir");
    if (tmp != null && new File(tmp).isDirectory())
    {
      rv = new File(tmp, subDir).getAbsolutePath();
    }
    RAS.exit(RASLevel.DEBUG_MAX, rv);
    return rv;
  }

  /**
   * The whole file as text, or "" when it cannot be read: Utilities.readFileToString under this
   * name.
   */
  public static String readFileToString(String fileName)
  {
    return Utilities.readFileToString(fileName);
  }
}
