/*
 * ITMException thrown by CandleAgent.StopAgent when it stopped no confirmed process of the
 * instance; CandleAgent.main prints KCIIN2956E and exits 2.
 */
package Exceptions;

public class NoRunningProcess extends ITMException {

    private static final long serialVersionUID = 1L;

    public NoRunningProcess() {
        super();
    }

    public NoRunningProcess(Throwable cause, String messageId, Object[] messageParams, int code) {
        super(cause, messageId, messageParams, code);
    }
}
