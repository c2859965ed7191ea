/*
 * ITMException subtype; the four-argument constructor passes the cause, message id, parameters and
 * code straight to ITMException.
 */
package Exceptions;

public class NoMQConfigFile extends ITMException {

    private static final long serialVersionUID = 1L;

    public NoMQConfigFile() {
        super();
    }

    public NoMQConfigFile(Throwable cause, String messageId, Object[] messageParams, int code) {
        super(cause, messageId, messageParams, code);
    }
}
