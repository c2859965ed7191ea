/*
 * Holds values AgentBundleDescriptorFactory has already checked; the package-private constructor
 * limits creation to that factory and other classes of this package, and the getters return the
 * stored arrays themselves, not copies.
 */
package com.ibm.tivoli.itm.install.bundle;

/**
 * What a bundle descriptor file says about one agent bundle (see AgentBundleDescriptorFactory for
 * the file format).
 */
public class AgentBundleDescriptor
{
  private final String productCode;
  private final String productDescription;
  private final BundleVersion version;
  private final String archType;
  private final String[] archCodes;
  private final String[] files;
  private final AgentPrereq[] prerequisites;

  /**
   * The arrays are stored as passed, so the caller must not change them afterwards.
   */
  AgentBundleDescriptor(String productCode, String productDescription, BundleVersion version, String archType,
      String[] archCodes, String[] files, AgentPrereq[] prerequisites)
  {
    this.productCode = productCode;
    this.productDescription = productDescription;
    this.version = version;
    this.archType = archType;
    this.archCodes = archCodes;
    this.files = files;
    this.prerequisites = prerequisites;
  }

  public String getProductCode()
  {
    return productCode;
  }

  public String getProductDescription()
  {
    return productDescription;
  }

  public BundleVersion getVersion()
  {
    return version;
  }

  public String getArchType()
  {
    return archType;
  }

  public String[] getArchCodes()
  {
    return archCodes;
  }

  public String[] getFiles()
  {
    return files;
  }

  public AgentPrereq[] getPrerequisites()
  {
    return prerequisites;
  }

  public String toString()
  {
    return productCode + " " + version + " " + archType;
  }
}
