/*
 * ITMException subtype; getMessageId returns the catalogue id given at construction, or null for
 * the no-argument form.
 */
package Exceptions;

public class UnabletoStartSeeding extends ITMException {

    private static final long serialVersionUID = 1L;

    public UnabletoStartSeeding() {
        super();
    }

    public UnabletoStartSeeding(Throwable cause, String messageId, Object[] messageParams, int code) {
        super(cause, messageId, messageParams, code);
    }
}
