/*
 * ITMException thrown by CandleAgent.StopAgent when a process outlives every kill attempt;
 * CandleAgent.main prints KCIIN2958E and exits 6.
 */
package Exceptions;

public class UnabletoKillProcess extends ITMException {

    private static final long serialVersionUID = 1L;

    public UnabletoKillProcess() {
        super();
    }

    public UnabletoKillProcess(Throwable cause, String messageId, Object[] messageParams, int code) {
        super(cause, messageId, messageParams, code);
    }
}
