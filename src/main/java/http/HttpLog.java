/*
 * Forwards format strings and arguments to VolleyLog's verbose and debug calls; the public enabled
 * flag copies VolleyLog.DEBUG once when the class loads, and neither method reads it.
 */
package http;

import com.android.volley.VolleyLog;

/**
 * The request core's debug log: messages go to Volley's log, and are written only while its
 * debug logging is on.
 */
public final class HttpLog {
    /** Whether debug messages are written (Volley's DEBUG flag at start-up). */
    public static boolean enabled = VolleyLog.DEBUG;

    private HttpLog() {
    }

    public static void verbose(String format, Object... args) {
        VolleyLog.v(format, args);
    }

    public static void debug(String format, Object... args) {
        VolleyLog.d(format, args);
    }
}
