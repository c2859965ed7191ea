package com.ibm.tivoli.itm.install.bundle;

/**
 * One prerequisite of an agent bundle: another bundle's product code and version, written
 * "<code>:<VV.RR.MM.LLL>" in the descriptor's Prerequisites list.
 */
public class AgentPrereq
{
  private final String productCode;
  private final BundleVersion version;

  AgentPrereq(String productCode, BundleVersion version)
  {
    this.productCode = productCode;
    this.version = version;
  }

  public String getProductCode()
  {
    return productCode;
  }

  public BundleVersion getVersion()
  {
    return version;
  }
}
