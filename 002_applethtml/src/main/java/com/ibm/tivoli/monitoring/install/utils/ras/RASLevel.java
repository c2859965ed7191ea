package com.ibm.tivoli.monitoring.install.utils.ras;

/**
 * Levels of the install tools' trace and log calls. Trace levels are written only when trace is
 * switched on (system property or environment variable ITM_INSTALL_TRACE); log levels always, to standard error.
 */
public final class RASLevel {

    public static final RASLevel DEBUG_MIN = new RASLevel("DEBUG_MIN", 1, false);
    public static final RASLevel DEBUG_MID = new RASLevel("DEBUG_MID", 2, false);
    public static final RASLevel DEBUG_MAX = new RASLevel("DEBUG_MAX", 3, false);
    public static final RASLevel LOG_INFO = new RASLevel("LOG_INFO", 0, true);
    public static final RASLevel LOG_ERR = new RASLevel("LOG_ERR", 0, true);

    private final String name;
    final int detail;
    final boolean log;

    private RASLevel(String name, int detail, boolean log) {
        this.name = name;
        this.detail = detail;
        this.log = log;
    }

    public String toString() {
        return name;
    }
}
