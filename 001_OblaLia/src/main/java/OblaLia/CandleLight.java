/*
 * Launches a product-specific start script from the candle home's bin/<arch> directory in the
 * background, passing it the <arch>/pl path, then waits five seconds before returning.
 */
package OblaLia;

import com.ibm.tivoli.monitoring.install.utils.process.ProcessRunner;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

public class CandleLight implements Constants
{
    public void StartCandleLight(String candleHome,String arch,String prodCode)
                         throws Exception
    {
        Object[] args = {candleHome, arch, prodCode};
        RAS.entry(RASLevel.DEBUG_MID,args);
        String lcCandle = candleHome + "/" + arch + "/pl";
        // The script name joins StartCandlelight_k with the product code; for example, code "ux"
        // runs bin/<arch>/StartCandlelight_kux.
        ProcessRunner.runProcessInBackground(candleHome + "/bin/"+ arch + "/StartCandlelight_k" + prodCode + " " + lcCandle);
    /*
     * Wait 5 seconds after starting the process
     */
        Thread.sleep(5000L);
        RAS.exit(RASLevel.DEBUG_MID);
    }
}
