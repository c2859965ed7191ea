/*
 * Records the outcome of sending one SupportFile: the file plus the IOException that stopped it,
 * if any. Success is defined solely by the absence of that exception.
 */
package OblaLia.ftptems;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.IOException;

public class TransferResult {
    private SupportFile file;
    private IOException exception;
    
    public TransferResult(SupportFile file) {
        this.file = file;
    }

    public TransferResult(SupportFile file, IOException exception) {
        this.file = file;
        this.exception = exception;
    }
    
    public boolean transferredSuccessfully() {
        return exception == null;
    }
    
    /**
     * Returns one of two fixed messages; on failure it also logs the stored exception, every time
     * it is called.
     */
    public String getLocalizedMessage() {
        RAS.entry(RASLevel.LOG_INFO);
        if (transferredSuccessfully()) {
            RAS.exit(RASLevel.LOG_INFO);
            return Const.TRANSFER_SUCCESSFUL;
        }
        RAS.traceText(RASLevel.LOG_INFO, Const.TRANSFER_COMPLETED_WITH_ERROR);
        RAS.exception(exception);
        RAS.exit(RASLevel.LOG_INFO);
        return Const.TRANSFER_COMPLETED_WITH_ERROR;
    }
    
    public SupportFile getFile() {
        return file;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("TransferResult [transferredSuccessfully()=").append(
                transferredSuccessfully()).append(", getLocalizedMesage()=")
                .append(getLocalizedMessage()).append("]");
        return sb.toString();
    }
}
