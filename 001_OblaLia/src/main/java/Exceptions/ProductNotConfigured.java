/*
 * ITMException subtype; the message parameters fill the placeholders of the catalogue text, and
 * with null parameters the text is used unformatted.
 */
package Exceptions;

public class ProductNotConfigured extends ITMException {

    private static final long serialVersionUID = 1L;

    public ProductNotConfigured() {
        super();
    }

    public ProductNotConfigured(Throwable cause, String messageId, Object[] messageParams, int code) {
        super(cause, messageId, messageParams, code);
    }
}
