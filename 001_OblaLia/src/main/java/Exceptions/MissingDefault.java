/*
 * ITMException subtype; without a message id, getMessage falls back to the cause's text, or
 * returns null when there is no cause.
 */
package Exceptions;

public class MissingDefault extends ITMException {

    private static final long serialVersionUID = 1L;

    public MissingDefault() {
        super();
    }

    public MissingDefault(Throwable cause, String messageId, Object[] messageParams, int code) {
        super(cause, messageId, messageParams, code);
    }
}
