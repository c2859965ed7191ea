/*
 * ITMException thrown by CandleAgent.StartAgent when a confirmed process of the instance is
 * already recorded; CandleAgent.main then exits with code 1.
 */
package Exceptions;

public class AlreadyStarted extends ITMException {

    private static final long serialVersionUID = 1L;

    public AlreadyStarted() {
        super();
    }

    public AlreadyStarted(Throwable cause, String messageId, Object[] messageParams, int code) {
        super(cause, messageId, messageParams, code);
    }
}
