package com.ibm.tivoli.itm.install.bundle;

/**
 * Version of an agent bundle or of a prerequisite, written "VV.RR.MM.LLL" in a descriptor
 * (four dot-separated numbers, kept as written so that leading zeros stay in the depot folder name).
 */
public class BundleVersion
{
  private final String version;
  private final String release;
  private final String mod;
  private final String level;

  BundleVersion(String text)
  {
    String[] parts = text == null ? new String[0] : text.trim().split("\\.", -1);
    if (parts.length != 4)
    {
      throw new IllegalArgumentException("version \"" + text + "\" is not VV.RR.MM.LLL");
    }
    for (int i = 0; i < parts.length; i++)
    {
      if (!parts[i].matches("[0-9]+"))
      {
        throw new IllegalArgumentException("version \"" + text + "\" is not VV.RR.MM.LLL");
      }
    }
    version = parts[0];
    release = parts[1];
    mod = parts[2];
    level = parts[3];
  }

  public String getVersion()
  {
    return version;
  }

  public String getRelease()
  {
    return release;
  }

  public String getMod()
  {
    return mod;
  }

  public String getLevel()
  {
    return level;
  }

  public String toString()
  {
    return version + "." + release + "." + mod + "." + level;
  }
}
