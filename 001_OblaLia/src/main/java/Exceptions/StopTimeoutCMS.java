/*
 * ITMException subtype; it is caught wherever ITMException is caught, since it adds only its type.
 */
package Exceptions;

public class StopTimeoutCMS extends ITMException {

    private static final long serialVersionUID = 1L;

    public StopTimeoutCMS() {
        super();
    }

    public StopTimeoutCMS(Throwable cause, String messageId, Object[] messageParams, int code) {
        super(cause, messageId, messageParams, code);
    }
}
