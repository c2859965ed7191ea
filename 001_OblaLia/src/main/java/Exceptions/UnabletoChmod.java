/*
 * ITMException subtype; like every ITMException it is checked, so callers must declare or catch
 * it.
 */
package Exceptions;

public class UnabletoChmod extends ITMException {

    private static final long serialVersionUID = 1L;

    public UnabletoChmod() {
        super();
    }

    public UnabletoChmod(Throwable cause, String messageId, Object[] messageParams, int code) {
        super(cause, messageId, messageParams, code);
    }
}
