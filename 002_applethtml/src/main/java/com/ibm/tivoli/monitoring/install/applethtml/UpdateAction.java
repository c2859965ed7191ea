package com.ibm.tivoli.monitoring.install.applethtml;

/**
 * One update step that AppletHtmlUpdater runs on the shared applet.html data.
 */
public interface UpdateAction
{
    public void execute(AppletHtmlData data) throws UpdateActionException;
}
