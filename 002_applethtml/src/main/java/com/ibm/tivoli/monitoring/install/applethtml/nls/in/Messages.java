/*
 * Returns text from the kci_c_in_lab bundle, loaded once for the default locale when the class
 * initializes; a missing key comes back wrapped in exclamation marks, so key X yields "!X!".
 */
package com.ibm.tivoli.monitoring.install.applethtml.nls.in;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages
{
  private static final String BUNDLE_NAME = "com.ibm.tivoli.monitoring.install.applethtml.nls.kci_c_in_lab"; //$NON-NLS-1$

  private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
      .getBundle(BUNDLE_NAME);

  private Messages() {
  }

  public static String getString(String key)
  {
      try
      {
          return RESOURCE_BUNDLE.getString(key);
      }
      catch (MissingResourceException e)
      {
          return '!' + key + '!';
    }
  }
}
