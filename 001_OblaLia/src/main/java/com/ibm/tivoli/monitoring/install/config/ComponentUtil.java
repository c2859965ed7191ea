package com.ibm.tivoli.monitoring.install.config;

import OblaLia.Utilities;

/**
 * Questions about a product component asked by the install tools.
 */
public class ComponentUtil {

    private ComponentUtil() {
    }

    /** True for an agent that runs as several named instances (the same rule as the config step). */
    public static boolean isMultiInstance(String pc) {
        return Utilities.isMultiInstanceAgent(pc);
    }
}
