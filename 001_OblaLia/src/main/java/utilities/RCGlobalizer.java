package utilities;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;

/**
 * Tells whether a description is a key of the message catalogue, and gives its text.
 */
public class RCGlobalizer
{
  public static boolean isGlobalized(String text)
  {
    return text != null && !Messages.getString(text).equals('!' + text + '!');
  }

  public static String getString(String key)
  {
    return Messages.getString(key);
  }
}
