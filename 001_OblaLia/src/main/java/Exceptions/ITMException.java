package Exceptions;

import java.text.MessageFormat;

import com.ibm.tivoli.monitoring.install.nls.in.Messages;

/**
 * Checked exception of the install tools: a catalogue message id with its parameters, the cause
 * and a return code. The message is the catalogue text of the id, formatted with the parameters.
 */
public class ITMException extends Exception {

    private static final long serialVersionUID = 1L;

    private String messageId;

    private Object[] messageParams;

    private int code;

    public ITMException() {
        super();
    }

    public ITMException(Throwable cause, String messageId, Object[] messageParams, int code) {
        super(messageId, cause);
        this.messageId = messageId;
        this.messageParams = messageParams;
        this.code = code;
    }

    public String getMessageId() {
        return messageId;
    }

    public Object[] getMessageParams() {
        return messageParams;
    }

    public String getMessage() {
        if (messageId == null) {
            return getCause() == null ? null : getCause().toString();
        }
        String text = Messages.getString(messageId);
        return messageParams == null ? text : MessageFormat.format(text, messageParams);
    }

    public String getLocalizedMessage() {
        return getMessage();
    }
}
