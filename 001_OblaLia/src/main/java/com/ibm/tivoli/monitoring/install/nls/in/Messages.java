package com.ibm.tivoli.monitoring.install.nls.in;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Message and label catalogue of the install tools (bundle nls/kci_c_in_msg).
 */
public class Messages
{
  private static final String BUNDLE_NAME = "com.ibm.tivoli.monitoring.install.nls.kci_c_in_msg"; //$NON-NLS-1$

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
          // An absent key returns, for example, "!KCIIN0099E!" instead of throwing.
          return '!' + key + '!';
    }
  }
}
