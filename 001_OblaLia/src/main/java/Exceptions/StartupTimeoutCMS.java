/*
 * ITMException subtype; the message id given to the constructor also becomes the Throwable's
 * detail message, passed to Exception.
 */
package Exceptions;

public class StartupTimeoutCMS extends ITMException {

    private static final long serialVersionUID = 1L;

    public StartupTimeoutCMS() {
        super();
    }

    public StartupTimeoutCMS(Throwable cause, String messageId, Object[] messageParams, int code) {
        super(cause, messageId, messageParams, code);
    }
}
