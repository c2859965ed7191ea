/*
 * ITMException subtype; when built with a message id, its message is that catalogue entry
 * formatted with the given parameters.
 */
package Exceptions;

public class CouldNotReadFile extends ITMException {

    private static final long serialVersionUID = 1L;

    public CouldNotReadFile() {
        super();
    }

    public CouldNotReadFile(Throwable cause, String messageId, Object[] messageParams, int code) {
        super(cause, messageId, messageParams, code);
    }
}
