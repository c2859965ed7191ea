/*
 * Applies UpdateAction steps to one AppletHtmlData object, which each action changes in place.
 * Actions queued with addUpdateAction run in insertion order in runAllUpdates, which returns that
 * same data object; runUpdate applies a single action at once without queuing it.
 */
package com.ibm.tivoli.monitoring.install.applethtml;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.util.ArrayList;
import java.util.Iterator;

public class AppletHtmlUpdater
{
    private ArrayList updateActions;
    private AppletHtmlData appletHtmlData;
    
    public AppletHtmlUpdater(AppletHtmlData appletHtmlData)
    {
        final Object[] parms = { appletHtmlData };
        
        RAS.entry(RASLevel.DEBUG_MID, parms);
        
        this.updateActions = new ArrayList();
        // The data is kept by reference, so the caller's own object is what the actions modify.
        this.appletHtmlData = appletHtmlData;
        
        RAS.exit(RASLevel.DEBUG_MID);
    }
    
    public void addUpdateAction(UpdateAction update)
    {
        final Object[] parms = { update };
        
        RAS.entry(RASLevel.DEBUG_MID, parms);
        
        updateActions.add(update);
        
        RAS.exit(RASLevel.DEBUG_MID);
    }
    
    /**
     * Run one update
     */
    public void runUpdate(UpdateAction update) throws UpdateActionException
    {
        final Object[] parms = { update };
        
        RAS.entry(RASLevel.DEBUG_MID, parms);
        
        if (update != null)
            update.execute(appletHtmlData);
        
        RAS.exit(RASLevel.DEBUG_MID);
    }
    
    public AppletHtmlData runAllUpdates() throws UpdateActionException
    {
        RAS.entry(RASLevel.DEBUG_MID);
        
        Iterator i = updateActions.iterator();
        
        while (i.hasNext())
        {
            UpdateAction update = (UpdateAction) i.next();
            
            // addUpdateAction queues null without checking, so nulls are skipped here; an action
            // that throws stops the loop, and changes made by earlier actions stay in the data.
            if (update != null)
                update.execute(appletHtmlData);
        }
        
        RAS.exit(RASLevel.DEBUG_MID);
        
        return appletHtmlData;
    }
}
