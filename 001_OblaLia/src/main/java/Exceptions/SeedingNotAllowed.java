/*
 * ITMException subtype; it keeps the return code given to the four-argument constructor in the
 * inherited state.
 */
package Exceptions;

public class SeedingNotAllowed extends ITMException {

    private static final long serialVersionUID = 1L;

    public SeedingNotAllowed() {
        super();
    }

    public SeedingNotAllowed(Throwable cause, String messageId, Object[] messageParams, int code) {
        super(cause, messageId, messageParams, code);
    }
}
