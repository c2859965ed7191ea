package utilities;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.io.FileInputStream;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

/**
 * Extracts the product version files (.ver entries) of a product archive.
 */
public class Unzip
{
  /** True when file lies inside dir, both taken by their canonical paths. */
  public static boolean isBelow(File dir, File file) throws IOException
  {
    String dirPath = dir.getCanonicalPath();
    if (!dirPath.endsWith(File.separator))
      dirPath = dirPath + File.separator;
    return file.getCanonicalPath().startsWith(dirPath);
  }

  /**
   * Extracts each entry of archive whose name ends in .ver below destDir, keeping its path.
   * Answers false when the archive can't be read or written out.
   */
  public static boolean unzipVer(String archive, String destDir)
  {
    RAS.entry(RASLevel.DEBUG_MID, archive, destDir);
    try
    {
      ZipInputStream zin = new ZipInputStream(new FileInputStream(archive));
      try
      {
        ZipEntry entry;
        while ((entry = zin.getNextEntry()) != null)
        {
          if (entry.isDirectory() || !entry.getName().endsWith(".ver"))
            continue;
          File target = new File(destDir, entry.getName());
          if (!isBelow(new File(destDir), target))
            throw new IOException("Entry outside target directory: " + entry.getName());
          RobUtil.copyStream(zin, target);
        }
      }
      finally
      {
        zin.close();
      }
    }
    catch (IOException e)
    {
      RAS.exception(e);
      RAS.exit(RASLevel.DEBUG_MID, false);
      return false;
    }
    RAS.exit(RASLevel.DEBUG_MID, true);
    return true;
  }
}
