/*
 * Holds static trace and log calls that write to standard error, with trace output switched by a
 * detail number read once when the class loads. Each write prefixes the level and the class and
 * method that called RAS, found from the stack. Trace calls write only when the level is a log
 * level or its detail is within the switched-on detail. The exception calls need a detail above 0,
 * and logText always writes.
 */
package com.ibm.tivoli.monitoring.install.utils.ras;

import java.io.PrintStream;
import java.util.Arrays;

/**
 * Static trace and log calls of the install tools. Log levels and logText go to standard error;
 * trace levels only when switched on: ITM_INSTALL_TRACE (system property or environment variable)
 * set to 1, 2 or 3 writes DEBUG_MIN, up to DEBUG_MID or up to DEBUG_MAX.
 */
public final class RAS {

    private static PrintStream out = System.err;

    /**
     * The system property takes precedence; the environment variable is used only when the
     * property is unset.
     */
    private static int traceDetail = detailFrom(System.getProperty("ITM_INSTALL_TRACE",
            System.getenv("ITM_INSTALL_TRACE")));

    private RAS() {
    }

    /**
     * Example: null gives 0 (trace off), "2" gives 2, and a non-numeric value such as "yes" gives
     * 3, the full detail.
     */
    static int detailFrom(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    private static boolean on(RASLevel level) {
        // A level with detail 2 passes when the switched-on detail is 2 or 3. Levels flagged as
        // log always pass.
        return level.log || level.detail <= traceDetail;
    }

    private static String caller() {
        // stack[0] is this method and stack[1] is the public RAS method, so stack[2] is the code
        // that called RAS. This holds only while each public method calls caller directly.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        StackTraceElement e = stack.length > 2 ? stack[2] : stack[stack.length - 1];
        return e.getClassName() + "." + e.getMethodName();
    }

    private static String text(Object o) {
        if (o instanceof Object[]) {
            // deepToString prints nested arrays element by element, so the parms arrays passed to
            // entry print their contents.
            return Arrays.deepToString((Object[]) o);
        }
        return String.valueOf(o);
    }

    private static void write(RASLevel level, String what) {
        out.println("[" + level + "] " + what);
    }

    public static void entry(RASLevel level) {
        if (on(level)) {
            write(level, "ENTRY " + caller());
        }
    }

    public static void entry(RASLevel level, Object arg) {
        if (on(level)) {
            write(level, "ENTRY " + caller() + " " + text(arg));
        }
    }

    public static void entry(RASLevel level, Object arg1, Object arg2) {
        if (on(level)) {
            write(level, "ENTRY " + caller() + " " + text(arg1) + ", " + text(arg2));
        }
    }

    public static void exit(RASLevel level) {
        if (on(level)) {
            write(level, "EXIT " + caller());
        }
    }

    public static void exit(RASLevel level, Object result) {
        if (on(level)) {
            write(level, "EXIT " + caller() + " " + text(result));
        }
    }

    public static void exit(RASLevel level, Object result, String note) {
        if (on(level)) {
            write(level, "EXIT " + caller() + " " + text(result) + " " + note);
        }
    }

    public static void traceText(RASLevel level, String msg) {
        if (on(level)) {
            write(level, caller() + " " + msg);
        }
    }

    public static void traceText(RASLevel level, String msg, Object arg) {
        if (on(level)) {
            write(level, caller() + " " + msg + " " + text(arg));
        }
    }

    public static void exception(Throwable t) {
        // Exceptions are printed at any trace detail above 0, regardless of level.
        if (traceDetail > 0) {
            out.println("[EXCEPTION] " + caller());
            t.printStackTrace(out);
        }
    }

    public static void exception(Throwable t, String note) {
        if (traceDetail > 0) {
            out.println("[EXCEPTION] " + caller() + " " + note);
            t.printStackTrace(out);
        }
    }

    public static void logText(String key) {
        // Log text is written even when trace is off.
        out.println("[LOG] " + key);
    }

    public static void logText(String key, Object args) {
        out.println("[LOG] " + key + " " + text(args));
    }
}
