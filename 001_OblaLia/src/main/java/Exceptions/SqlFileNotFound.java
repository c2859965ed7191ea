/*
 * ITMException subtype that adds no members; the no-argument form leaves the message id,
 * parameters and cause unset.
 */
package Exceptions;

public class SqlFileNotFound extends ITMException {

    private static final long serialVersionUID = 1L;

    public SqlFileNotFound() {
        super();
    }

    public SqlFileNotFound(Throwable cause, String messageId, Object[] messageParams, int code) {
        super(cause, messageId, messageParams, code);
    }
}
