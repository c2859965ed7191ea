/*
 * ITMException subtype with no state of its own; the cause given to the constructor is kept as the
 * Throwable cause.
 */
package Exceptions;

public class UnabletoStartLDAP extends ITMException {

    private static final long serialVersionUID = 1L;

    public UnabletoStartLDAP() {
        super();
    }

    public UnabletoStartLDAP(Throwable cause, String messageId, Object[] messageParams, int code) {
        super(cause, messageId, messageParams, code);
    }
}
