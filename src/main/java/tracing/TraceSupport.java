/*
 * Reads the tracing flag once, when the class loads; the API 29 check comes first, so
 * Trace.isEnabled is never called on versions that lack it.
 */
package tracing;

import android.os.Build;
import android.os.Trace;

/** Whether system tracing is on for this process (androidx.core's TraceCompat). */
public final class TraceSupport {
    public static final boolean state = Build.VERSION.SDK_INT >= 29 && Trace.isEnabled();

    private TraceSupport() {
    }
}
