/*
 * Checked exception for applet.html failures, which AppletHtmlFile throws when the file cannot be
 * read, parsed, backed up or rewritten, often wrapping the cause.
 */
package com.ibm.tivoli.monitoring.install.applethtml;

public class AppletHtmlException extends Exception
{
    private static final long serialVersionUID = -263142300164369067L;

    public AppletHtmlException() {
        super();
    }

    public AppletHtmlException(String message) {
        super(message);
    }

    public AppletHtmlException(Throwable cause) {
        super(cause);
    }

    public AppletHtmlException(String message, Throwable cause) {
        super(message, cause);
    }
}
