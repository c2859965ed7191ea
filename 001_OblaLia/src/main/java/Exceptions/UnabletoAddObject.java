/*
 * ITMException subtype; getMessageParams returns the same array passed to the constructor, or null
 * for the no-argument form.
 */
package Exceptions;

public class UnabletoAddObject extends ITMException {

    private static final long serialVersionUID = 1L;

    public UnabletoAddObject() {
        super();
    }

    public UnabletoAddObject(Throwable cause, String messageId, Object[] messageParams, int code) {
        super(cause, messageId, messageParams, code);
    }
}
