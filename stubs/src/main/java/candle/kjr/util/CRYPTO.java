package candle.kjr.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Hashtable;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * STAND-IN for outside code: the product's crypto library class candle.kjr.util.CRYPTO, which is
 * not on Maven Central. This small replacement keeps only the members the install tools call and
 * does real AES with the JDK's javax.crypto:
 * <ul>
 * <li>{@link #setKey(String, byte[])} turns the given key text into a 256-bit AES key (SHA-256 of
 * the bytes) and writes it as the key file {@code <label>.key} into the key-file directory;</li>
 * <li>{@link #encrypt(byte[], String, String)} encrypts with the key of a label (AES/CBC/PKCS5,
 * random IV) and answers {@code {AES256:keyfile:<label>}<base64 of IV and cipher text>} (the
 * {@code :keyfile:} marker is what CandleResponse looks for in an encrypted value).</li>
 * </ul>
 * The key-file directory is named, as the callers expect, by the system property
 * {@code kjr.crypto.keyfilesURL} (a {@code file://} URL or a plain path).
 */
public class CRYPTO
{
  public static final String KEYFILES_PROPERTY = "kjr.crypto.keyfilesURL";

  private static final Hashtable keys = new Hashtable();

  private static File keyFile(String label) throws CryptoFailedException
  {
    String url = System.getProperty(KEYFILES_PROPERTY);
    if (url == null || url.length() == 0)
      throw new CryptoFailedException("system property " + KEYFILES_PROPERTY + " is not set");
    String dir = url;
    if (dir.startsWith("file://"))
      dir = dir.substring("file://".length());
    else if (dir.startsWith("file:"))
      dir = dir.substring("file:".length());
    return new File(dir, label + ".key");
  }

  /** Makes the AES-256 key of a label from the key text and writes its key file. */
  public static void setKey(String label, byte[] key) throws CryptoFailedException
  {
    if (label == null || key == null || key.length == 0)
      throw new CryptoFailedException("no key label or key given");
    File f = keyFile(label);
    try
    {
      byte[] aes = MessageDigest.getInstance("SHA-256").digest(key);
      File dir = f.getParentFile();
      if (dir != null && !dir.isDirectory() && !dir.mkdirs())
        throw new CryptoFailedException("cannot create the key-file directory " + dir);
      FileOutputStream out = new FileOutputStream(f);
      try
      {
        out.write(Base64.getEncoder().encode(aes));
      }
      finally
      {
        out.close();
      }
      keys.put(f.getAbsolutePath(), aes);
    }
    catch (GeneralSecurityException e)
    {
      throw new CryptoFailedException("cannot make the key", e);
    }
    catch (IOException e)
    {
      throw new CryptoFailedException("cannot write the key file " + f, e);
    }
  }

  /** Encrypts data with the key of a label; only "AES256" is known. */
  public static String encrypt(byte[] data, String algorithm, String label) throws CryptoFailedException
  {
    if (!"AES256".equals(algorithm))
      throw new CryptoFailedException("unknown algorithm " + algorithm);
    File f = keyFile(label);
    byte[] aes = (byte[]) keys.get(f.getAbsolutePath());
    try
    {
      if (aes == null)
      {
        if (!f.isFile())
          throw new CryptoFailedException("no key file " + f);
        aes = Base64.getDecoder().decode(new String(Files.readAllBytes(f.toPath()), "US-ASCII").trim());
      }
      byte[] iv = new byte[16];
      new SecureRandom().nextBytes(iv);
      Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
      c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aes, "AES"), new IvParameterSpec(iv));
      byte[] enc = c.doFinal(data);
      byte[] all = new byte[iv.length + enc.length];
      System.arraycopy(iv, 0, all, 0, iv.length);
      System.arraycopy(enc, 0, all, iv.length, enc.length);
      return "{AES256:keyfile:" + label + "}" + Base64.getEncoder().encodeToString(all);
    }
    catch (GeneralSecurityException e)
    {
      throw new CryptoFailedException("encryption failed", e);
    }
    catch (IOException e)
    {
      throw new CryptoFailedException("cannot read the key file " + f, e);
    }
    catch (IllegalArgumentException e)
    {
      throw new CryptoFailedException("bad key file " + f, e);
    }
  }
}
