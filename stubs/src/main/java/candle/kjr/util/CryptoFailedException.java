package candle.kjr.util;

/**
 * STAND-IN for outside code: the checked exception of the product's crypto library
 * (candle.kjr.util), which can't be had here. Thrown by the stand-in {@link CRYPTO}.
 */
public class CryptoFailedException extends Exception
{
  private static final long serialVersionUID = 1L;

  public CryptoFailedException(String message)
  {
    super(message);
  }

  public CryptoFailedException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
