/*
 * ITMException subtype with no fields of its own; its message comes from the inherited catalogue
 * lookup of the message id.
 */
package Exceptions;

public class NoMQSIConfigFile extends ITMException {

    private static final long serialVersionUID = 1L;

    public NoMQSIConfigFile() {
        super();
    }

    public NoMQSIConfigFile(Throwable cause, String messageId, Object[] messageParams, int code) {
        super(cause, messageId, messageParams, code);
    }
}
