/*
 * Gets an encryption key from the console and hands it to the CRYPTO library along with the
 * location of its key files. getKey prompts again until the input is empty, exactly 32 characters
 * without '$', '=' or '|', or the end of input is reached, and falls back to
 * DEFAULT_ENCRYPTION_KEY for empty or missing input. setKey applies the same fallback, points the
 * kjr.crypto.keyfilesURL system property at CandleHome's keyfiles folder, and then passes the key
 * bytes under the name "default".
 */
package OblaLia;

import candle.kjr.util.CRYPTO;
import candle.kjr.util.CryptoFailedException;

import com.ibm.icu.text.MessageFormat;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Properties;

public class gskSetkey
{

  /**
   * Fallback key used by both getKey and setKey when no key is given.
   */
  protected static final String DEFAULT_ENCRYPTION_KEY =
    "IBMTivoliMonitoringEncryptionKey";

  /**
   * Prompts on the console for an encryption key until an acceptable
   * one (32 characters without '$', '=' or '|', or empty) is entered.
   *
   * @return the entered key, or the default key if none was given.
   */

  public static String getKey ()
  { 
    String encryptionKey = null;
    boolean encryptionKeyIsGood = false;
    String message;
    try
    {
      BufferedReader keyReader =
        new BufferedReader (new InputStreamReader (System.in));
      while (!encryptionKeyIsGood)
      {
        System.out.println ("");
        System.out.println (Messages.getString ("KCIIN1410I"));
        System.out.println (MessageFormat.format (Messages.getString ("KCIIN1411I"),
          new Object [] {DEFAULT_ENCRYPTION_KEY }));
        Object [] parmsa = {
          new Integer (1), new Integer (2), new Integer (3) };
        // Prints a 32-column ruler, ....+....1....+....2....+....3.., so the user can line up a
        // 32-character key under it.
        System.out.println (MessageFormat.format ("....+....{0,number,integer}....+....{1,number,integer}....+....{2,number,integer}..", parmsa ));
        encryptionKey = keyReader.readLine ();
        encryptionKeyIsGood = true;
        // The length rule rejects any non-empty input that is not exactly 32 characters, for
        // example a 31-character key, which prints the warning and prompts again.
        if (encryptionKey != null && encryptionKey.length ()!=32 && encryptionKey.length() != 0)
          encryptionKeyIsGood = false;
        if (encryptionKeyIsGood && encryptionKey != null)
          if ((encryptionKey.indexOf ('$') >= 0) ||
              (encryptionKey.indexOf ('=') >= 0) ||
              (encryptionKey.indexOf ('|') >= 0))
            encryptionKeyIsGood = false;
        if (encryptionKeyIsGood==false)
        {
          message = Messages.getString ("KCIIN1412W");
          System.out.println (message);
        }
        // A null read means standard input has ended, so the loop stops instead of prompting
        // forever, and the default key is used below.
        if (encryptionKey == null)
          encryptionKeyIsGood = true;
      }
    }
    catch (Exception exc)
    {
      message = Messages.getString ("KCIIN1413E");
      System.err.println (message);
      RAS.exception (exc, message);
    }
    // This also covers a read that threw before any key was entered, so the method returns a
    // usable key in every case.
    if (encryptionKey == null || encryptionKey.length () == 0)
    {
      encryptionKey = DEFAULT_ENCRYPTION_KEY;
      RAS.traceText (RASLevel.LOG_INFO, "Setting encryption key to default one");
    }
    return encryptionKey;
  }

  public static void setKey (String a_candleHome, String a_encryptionKey)
    throws CryptoFailedException
  {
    RAS.entry (RASLevel.DEBUG_MID, a_candleHome);
    String message;
    String encryptionKey = a_encryptionKey;
    if (encryptionKey == null || encryptionKey.length () == 0)
    {
      encryptionKey = DEFAULT_ENCRYPTION_KEY;
      RAS.traceText (RASLevel.LOG_INFO, "Setting encryption key to default one");
    }
    else
      RAS.traceText (RASLevel.LOG_INFO, "Generating key file using provided encryption key");
    StringBuffer keyFilesDir = new StringBuffer (a_candleHome);
    keyFilesDir.append ("/keyfiles");

    Properties props = System.getProperties ();
    props.put ("kjr.crypto.keyfilesURL", "file://" + keyFilesDir.toString ());
    System.setProperties (props);

    // getBytes uses the platform default charset. The property above is already set by the time
    // this call is made.
    CRYPTO.setKey ("default", encryptionKey.getBytes ());
    System.out.println (Messages.getString ("KCIIN1414I"));
    message = MessageFormat.format (Messages.getString ("KCIIN1415I"),
      new Object [] { keyFilesDir.toString () });
    System.out.println (message);
    RAS.exit (RASLevel.DEBUG_MID);
  }

}
