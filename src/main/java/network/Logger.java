/*
 * Static wrappers that pass a format and its arguments, unchanged, to VolleyLog.
 */
package network;

import com.android.volley.VolleyLog;

/**
 * The HTTP stack's log (Volley's VolleyLog under the app's name). log writes a debug line and
 * error an error line, each built from a format and its arguments; VERBOSE says whether debug
 * lines are written, as VolleyLog.DEBUG does.
 */
public final class Logger {
    /**
     * Copied once when the class loads, so later changes to VolleyLog.DEBUG are not seen; log
     * never checks it.
     */
    public static boolean VERBOSE = VolleyLog.DEBUG;

    private Logger() {
    }

    public static void log(String format, Object... args) {
        VolleyLog.d(format, args);
    }

    public static void error(String format, Object... args) {
        VolleyLog.e(format, args);
    }
}
