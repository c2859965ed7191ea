/*
 * ITMException subtype; formatting uses java.text.MessageFormat with the stored parameters
 * whenever they are not null.
 */
package Exceptions;

public class UnknownInput extends ITMException {

    private static final long serialVersionUID = 1L;

    public UnknownInput() {
        super();
    }

    public UnknownInput(Throwable cause, String messageId, Object[] messageParams, int code) {
        super(cause, messageId, messageParams, code);
    }
}
