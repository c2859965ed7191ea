/*
 * ITMException subtype that adds no state; the no-argument form has a null message, because it
 * sets neither a message id nor a cause.
 */
package Exceptions;

public class CouldNotCreateRecord extends ITMException {

    private static final long serialVersionUID = 1L;

    public CouldNotCreateRecord() {
        super();
    }

    public CouldNotCreateRecord(Throwable cause, String messageId, Object[] messageParams, int code) {
        super(cause, messageId, messageParams, code);
    }
}
