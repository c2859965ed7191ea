/*
 * ITMException subtype that carries only the inherited message id, parameters, cause and return
 * code.
 */
package Exceptions;

public class NoMCConfigFile extends ITMException {

    private static final long serialVersionUID = 1L;

    public NoMCConfigFile() {
        super();
    }

    public NoMCConfigFile(Throwable cause, String messageId, Object[] messageParams, int code) {
        super(cause, messageId, messageParams, code);
    }
}
