package com.ibm.tivoli.itm.install.bundle;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Reads the agent bundle descriptors of a bundle folder.
 *
 * The list file names one descriptor file per line, relative to the list file's folder (blank
 * lines and lines starting with "#" are skipped). A descriptor is a properties file:
 *
 * <pre>
 * ProductCode=ux
 * Description=Monitoring Agent for UNIX OS
 * Version=06.30.00.000
 * ArchType=li6263
 * ArchCodes=li6263,li6243
 * Files=ux/uxli6263.tar,ux/xux.dsc,ux/dd.properties
 * Prerequisites=ax:06.30.00.000,gs:08.00.50.000
 * </pre>
 *
 * ArchType names the depot folder the bundle goes to and must have at least three characters
 * (prerequisites are matched on its first three); ArchCodes lists the architectures the bundle
 * runs on (at least one); Files are relative to the bundle folder; Description and Prerequisites
 * may be left out.
 */
public class AgentBundleDescriptorFactory
{
  public static AgentBundleDescriptor[] getDescriptors(String listFile) throws FileNotFoundException
  {
    RAS.entry(RASLevel.DEBUG_MID, listFile);
    File list = new File(listFile);
    File folder = list.getAbsoluteFile().getParentFile();
    List result = new ArrayList();
    BufferedReader in = new BufferedReader(new FileReader(list));
    try
    {
      String line;
      while ((line = in.readLine()) != null)
      {
        line = line.trim();
        if (line.length() == 0 || line.startsWith("#"))
        {
          continue;
        }
        result.add(read(new File(folder, line)));
      }
    }
    catch (FileNotFoundException e)
    {
      throw e;
    }
    catch (IOException e)
    {
      RAS.exception(e);
      throw new IllegalArgumentException(listFile + ": " + e.getMessage());
    }
    finally
    {
      try
      {
        in.close();
      }
      catch (IOException e)
      {
        RAS.exception(e);
      }
    }
    AgentBundleDescriptor[] descriptors = (AgentBundleDescriptor[]) result.toArray(new AgentBundleDescriptor[result.size()]);
    RAS.exit(RASLevel.DEBUG_MID, descriptors);
    return descriptors;
  }

  private static AgentBundleDescriptor read(File file) throws FileNotFoundException
  {
    Properties p = new Properties();
    InputStream is = new FileInputStream(file);
    try
    {
      p.load(is);
    }
    catch (IOException e)
    {
      throw new IllegalArgumentException(file + ": " + e.getMessage());
    }
    finally
    {
      try
      {
        is.close();
      }
      catch (IOException e)
      {
        RAS.exception(e);
      }
    }
    try
    {
      String code = required(p, "ProductCode");
      BundleVersion version = new BundleVersion(required(p, "Version"));
      String archType = required(p, "ArchType");
      if (archType.length() < 3)
      {
        throw new IllegalArgumentException("ArchType \"" + archType + "\" is shorter than three characters");
      }
      String[] archCodes = requiredList(p, "ArchCodes");
      String[] files = requiredList(p, "Files");
      String[] prereqText = list(p.getProperty("Prerequisites", ""));
      AgentPrereq[] prereqs = new AgentPrereq[prereqText.length];
      for (int i = 0; i < prereqText.length; i++)
      {
        int colon = prereqText[i].indexOf(':');
        if (colon <= 0)
        {
          throw new IllegalArgumentException("prerequisite \"" + prereqText[i] + "\" is not <code>:<version>");
        }
        prereqs[i] = new AgentPrereq(prereqText[i].substring(0, colon).trim(),
            new BundleVersion(prereqText[i].substring(colon + 1)));
      }
      return new AgentBundleDescriptor(code, p.getProperty("Description", "").trim(), version, archType, archCodes,
          files, prereqs);
    }
    catch (IllegalArgumentException e)
    {
      throw new IllegalArgumentException(file + ": " + e.getMessage());
    }
  }

  private static String required(Properties p, String key)
  {
    String value = p.getProperty(key, "").trim();
    if (value.length() == 0)
    {
      throw new IllegalArgumentException(key + " is missing");
    }
    return value;
  }

  private static String[] requiredList(Properties p, String key)
  {
    String[] items = list(p.getProperty(key, ""));
    if (items.length == 0)
    {
      throw new IllegalArgumentException(key + " is missing");
    }
    return items;
  }

  private static String[] list(String value)
  {
    List items = new ArrayList();
    String[] parts = value.split(",");
    for (int i = 0; i < parts.length; i++)
    {
      if (parts[i].trim().length() > 0)
      {
        items.add(parts[i].trim());
      }
    }
    return (String[]) items.toArray(new String[items.size()]);
  }
}
