/*
 * Process-wide holder that cannot be instantiated; its handler is tied to the main looper when the
 * class loads.
 */
package app.motion;

import android.os.Handler;
import android.os.Looper;

/**
 * Objects shared by the whole process.
 */
public final class Globals {
    /** Posts work to the main thread. */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Globals() {
    }
}
