/*
 * ITMException subtype that adds nothing; CandleAgent.main reports any ITMException reaching it
 * with KCIIN2959E and exit code 11.
 */
package Exceptions;

public class LocalGSKitException extends ITMException {

    private static final long serialVersionUID = 1L;

    public LocalGSKitException() {
        super();
    }

    public LocalGSKitException(Throwable cause, String messageId, Object[] messageParams, int code) {
        super(cause, messageId, messageParams, code);
    }
}
