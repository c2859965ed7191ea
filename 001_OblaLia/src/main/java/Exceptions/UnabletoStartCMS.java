/*
 * ITMException subtype; getMessage looks up the message id in the Messages catalogue on each call.
 */
package Exceptions;

public class UnabletoStartCMS extends ITMException {

    private static final long serialVersionUID = 1L;

    public UnabletoStartCMS() {
        super();
    }

    public UnabletoStartCMS(Throwable cause, String messageId, Object[] messageParams, int code) {
        super(cause, messageId, messageParams, code);
    }
}
