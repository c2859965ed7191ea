package com.ibm.tivoli.monitoring.install.applethtml;

/**
 * Checked exception for an update step that could not read its input. It wraps the IOException
 * behind the failure as its cause.
 */
public class UpdateActionException extends Exception
{
    private static final long serialVersionUID = 4930311482240417265L;

    public UpdateActionException(String message, Throwable cause) {
        super(message, cause);
    }
}
