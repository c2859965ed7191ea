package com.ibm.tivoli.monitoring.install;

import OblaLia.Utilities;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Products left out of one install rule, read from <home>/config/ProductExclusion.tbl: rows
 * "rule|pc|maxVersion|", e.g. "RemoteTEMSSeed|ud|622|". A product is excluded when its installed
 * version (the "ver" of its .ver file) is at most maxVersion; "*" excludes every version.
 */
public class ProductExclusion
{
    private static final String TABLE = "/config/ProductExclusion.tbl";

    /** Product code to its highest excluded version ("*" for all). */
    private Hashtable<String, String> products = new Hashtable<String, String>();

    private ProductExclusion()
    {
    }

    /**
     * @param context { candleHome, platformCode }
     * @param rule rule name, e.g. "RemoteTEMSSeed"
     * @return the exclusion of that rule, or null when the table names no product for it
     */
    public static ProductExclusion getExclusionFor(Object[] context, String rule)
    {
        RAS.entry(RASLevel.DEBUG_MID, context, rule);
        ProductExclusion exclusion = new ProductExclusion();
        String table = context[0] + TABLE;
        if (new File(table).exists())
        {
            try
            {
                BufferedReader in = new BufferedReader(new FileReader(table));
                String line;
                while ((line = in.readLine()) != null)
                {
                    String[] f = line.trim().split("\\|");
                    if (f.length >= 3 && f[0].equals(rule))
                        exclusion.products.put(f[1], f[2]);
                }
                in.close();
            }
            catch (IOException e)
            {
                RAS.exception(e);
            }
        }
        if (exclusion.products.isEmpty())
            exclusion = null;
        RAS.exit(RASLevel.DEBUG_MID, exclusion);
        return exclusion;
    }

    /** True when the product is named for the rule and its version from verFile is in the excluded range. */
    public boolean isProductExcluded(String productCode, String verFile)
    {
        RAS.entry(RASLevel.DEBUG_MID, productCode, verFile);
        boolean excluded = false;
        String max = products.get(productCode);
        if (max != null)
        {
            if (max.equals("*"))
                excluded = true;
            else
            {
                int version = new File(verFile).exists() ? Utilities.GetVersionFromVerFile(verFile, "ver") : 0;
                try
                {
                    excluded = version <= Integer.parseInt(max);
                }
                catch (NumberFormatException e)
                {
                    RAS.traceText(RASLevel.DEBUG_MID, "Bad version in exclusion table: " + max);
                }
            }
        }
        RAS.exit(RASLevel.DEBUG_MID, excluded);
        return excluded;
    }
}
