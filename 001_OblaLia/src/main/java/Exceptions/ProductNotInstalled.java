/*
 * ITMException subtype that only adds its type; the inherited getLocalizedMessage returns the same
 * text as getMessage.
 */
package Exceptions;

public class ProductNotInstalled extends ITMException {

    private static final long serialVersionUID = 1L;

    public ProductNotInstalled() {
        super();
    }

    public ProductNotInstalled(Throwable cause, String messageId, Object[] messageParams, int code) {
        super(cause, messageId, messageParams, code);
    }
}
