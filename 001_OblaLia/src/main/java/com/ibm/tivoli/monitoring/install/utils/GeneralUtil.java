package com.ibm.tivoli.monitoring.install.utils;

import java.util.Vector;

/**
 * General helpers of the install tools.
 */
public class GeneralUtil
{
  /**
   * Splits the text at each separator into a Vector of Strings, keeping empty parts; for
   * example ',' and "a,,b" give [a, , b].
   */
  public static Vector splitVector(char separator, String text)
  {
    Vector rv = new Vector();
    int start = 0;
    int pos;
    while ((pos = text.indexOf(separator, start)) >= 0)
    {
      rv.addElement(text.substring(start, pos));
      start = pos + 1;
    }
    rv.addElement(text.substring(start));
    return rv;
  }
}
