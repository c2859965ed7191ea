package com.ibm.tivoli.monitoring.install.seed;

import OblaLia.CandleSeed;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.File;

/**
 * Checks run before a product is seeded into a local monitoring server.
 */
public class SeedingUtils
{
    /**
     * False when the server holds the product's seeding switch as deactivated (the TAPPLPROPS row
     * that CandleSeed.isSeedingAllowed queries).
     */
    public static boolean isSeedingAllowed(String productCode, String candleHome, String cmsName) throws Exception
    {
        Object args[] = { productCode, candleHome, cmsName };
        RAS.entry(RASLevel.DEBUG_MID, args);
        boolean allowed = new CandleSeed(cmsName, candleHome, productCode).isSeedingAllowed();
        RAS.exit(RASLevel.DEBUG_MID, allowed);
        return allowed;
    }

    /**
     * Removes what an earlier, broken-off seeding of the product left in SQLLIB (the filtered
     * k<pc>_temp.sql / k<pc>_upg_temp.sql copies and the query file), so they are not taken for
     * this run's files.
     */
    public static void checkAndRemoveIfNeeded(String productCode, String candleHome, String cmsName)
    {
        Object args[] = { productCode, candleHome, cmsName };
        RAS.entry(RASLevel.DEBUG_MID, args);
        String dir = candleHome + "/tables/cicatrsq/SQLLIB/";
        String names[] = { "k" + productCode + "_temp.sql", "k" + productCode + "_upg_temp.sql", "tmpquery.sql" };
        for (int i = 0; i < names.length; i++)
        {
            File f = new File(dir + names[i]);
            if (f.exists())
            {
                RAS.traceText(RASLevel.DEBUG_MID, "Removing leftover " + f.getPath());
                f.delete();
            }
        }
        RAS.exit(RASLevel.DEBUG_MID);
    }
}
