/*
 * Opens an HTML help page from the CandleHome HTML directory in the browser whose path is stored
 * in JFrame1's static fields. When no browser path is set, it shows a JBrowserPath dialog instead
 * and opens nothing.
 */
package OblaLia;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.IOException;

public class HelpWindow {

    /** 
     * Opens the given help page in the configured browser.
     */
    public void change(String separator) {
    	RAS.entry(RASLevel.DEBUG_MID);
        String	cmd;
		Process child;
        // The page is not opened in this call; the caller has to call change again after a browser
        // path is chosen.
        if(JFrame1.BrowserPath == null)	    {
			new JBrowserPath().setVisible(true);
            RAS.exit(RASLevel.DEBUG_MID);
            return;
		}
		// On Windows the browser is started without waiting for it.
		if(JFrame1.OSName.startsWith("Windows")){
			
			String str = JFrame1.CandleHome +
						 "\\" +	
						 "HTML" + 
						 "\\" +
						 separator;
			try			{
				// The browser path and the page are passed to exec as separate arguments, so a
				// browser or CandleHome path containing spaces stays whole.
				cmd = JFrame1.BrowserPath + " " + str;	
				System.out.println ("COMMAND = "+cmd);
				child = Runtime.getRuntime().exec(new String[] {JFrame1.BrowserPath, str});
				System.out.println ("Child1 = "+child);
          	} catch (IOException e) {
				RAS.exception(e);
                System.out.println ("IOEXCEPTION");
          	}
      	} else  		    {
			String	str = JFrame1.CandleHome + "/HTML/" + separator;
          	try			{
				// On other systems it first asks a running browser to open the page through
				// "-remote openURL(...)" and waits for that command to finish; the cmd string is
				// only printed.
				cmd = JFrame1.BrowserPath + " -remote"+" "+ "openURL("+str+")";
				System.out.println ("COMMAND = "+cmd);
				child = Runtime.getRuntime().exec(new String[] {JFrame1.BrowserPath, "-remote", "openURL("+str+")"});
				System.out.println ("Child1 = "+child);
          		try			{
					child.waitFor();
				} catch (InterruptedException e) {
					RAS.exception(e);
                    System.out.println ("INTERRUPTED EXCEPTION");
				}
           		try			{
					// Exit code 1 means the remote request failed, so a new browser is started
					// with the page. If waitFor was interrupted, exitValue can throw
					// IllegalThreadStateException, which is caught below.
					if(child.exitValue() == 1 )				{
                      	try 		  				    {
							cmd = JFrame1.BrowserPath+" "+str;
							child = Runtime.getRuntime().exec(new String[] {JFrame1.BrowserPath, str});
                      	} catch (IOException e) {
							RAS.exception(e);
							System.out.println ("IOEXCEPTION");
                      	}
					}
                } catch	(IllegalThreadStateException e) {
					RAS.exception(e);
                    System.out.println ("ILLEGALTHREADSTATE");
              	}
          	} catch (IOException e) {
				RAS.exception(e);
                System.out.println ("IOEXCEPTION");
        	}
		}
		RAS.exit(RASLevel.DEBUG_MID);		
    }
}
