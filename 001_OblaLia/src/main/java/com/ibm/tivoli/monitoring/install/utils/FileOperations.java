package com.ibm.tivoli.monitoring.install.utils;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;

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
   * The whole file as text, or "" when it cannot be read.
   */
  public static String readFileToString(String fileName)
  {
    RAS.entry(RASLevel.DEBUG_MAX, fileName);
    String rv = "";
    try
    {
      rv = new String(Files.readAllBytes(Paths.get(fileName)), Charset.defaultCharset());
    }
    catch (IOException e)
    {
      RAS.exception(e, "Unable to read " + fileName);
    }
    RAS.exit(RASLevel.DEBUG_MAX);
    return rv;
  }
}
