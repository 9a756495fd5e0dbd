/*
 * Logs invariant violations at error level under a fixed tag through android.util.Log and returns
 * without throwing.
 */
package app.runtime;

import android.util.Log;

/**
 * Reports a broken internal invariant of the list editors (an unbalanced call) without stopping
 * the caller: the message is logged as an error.
 */
public final class Diagnostics {
    private static final String TAG = "Diagnostics";

    private Diagnostics() {
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
