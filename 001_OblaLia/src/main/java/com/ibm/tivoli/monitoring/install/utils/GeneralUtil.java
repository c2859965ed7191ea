package com.ibm.tivoli.monitoring.install.utils;

import OblaLia.Utilities;

import java.util.Vector;

/**
 * General helpers of the install tools.
 */
public class GeneralUtil
{
  /**
   * Splits the text at each separator, keeping empty parts: Utilities.splitVector under this name.
   */
  public static Vector splitVector(char separator, String text)
  {
    return Utilities.splitVector(separator, text);
  }
}
