/*
 * ITMException thrown by CandleAgent.StartAgent when LogStarter returns no PID or "fail";
 * CandleAgent.main prints KCIIN2957E and exits 5.
 */
package Exceptions;

public class UnabletoStartAgent extends ITMException {

    private static final long serialVersionUID = 1L;

    public UnabletoStartAgent() {
        super();
    }

    public UnabletoStartAgent(Throwable cause, String messageId, Object[] messageParams, int code) {
        super(cause, messageId, messageParams, code);
    }
}
