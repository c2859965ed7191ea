/*
 * ITMException subtype that adds nothing beyond the inherited message id, parameters, cause and
 * return code.
 */
package Exceptions;

public class UnabletoStopCMS extends ITMException {

    private static final long serialVersionUID = 1L;

    public UnabletoStopCMS() {
        super();
    }

    public UnabletoStopCMS(Throwable cause, String messageId, Object[] messageParams, int code) {
        super(cause, messageId, messageParams, code);
    }
}
