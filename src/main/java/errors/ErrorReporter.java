/*
 * Keeps a process-wide set of objects whose guarded code has thrown. handle adds the object and
 * logs the throwable, and isCrashing then reports true for it, which callers use to skip that
 * code. enabled gates only the recording, not the checking: while it is off, new failures are not
 * remembered, but objects already in the set stay skipped. The alias methods just forward to these
 * two.
 */
package errors;

import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The Facebook SDK's crash shield (CrashShieldHandler): SDK code wraps its work in
 * "if (isCrashing(this)) return; try { ... } catch (Throwable t) { handle(this, t); }". An object
 * (or class) whose code threw once is remembered, and from then on its guarded code is skipped, so
 * one faulty SDK feature cannot crash the app again. The names isObjectCrashing, isDisabled and
 * shouldSkip, and handleThrowable, report and reportError, are the same two checks under the
 * names their callers use.
 */
public final class ErrorReporter {
    private static final String TAG = "CrashShieldHandler";
    /**
     * Weak keys let a failed object be garbage-collected, and its entry goes with it. The
     * synchronized wrapper serialises contains and add across threads. Membership uses equals and
     * hashCode, so an object equal to a recorded one is skipped too.
     */
    private static final Set<Object> crashingObjects = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
    /**
     * volatile, so a change made on one thread is seen by the next handle call on another.
     */
    private static volatile boolean enabled = true;

    private ErrorReporter() {
    }

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }

    /** Whether o's guarded code threw before and is now skipped. */
    public static boolean isCrashing(Object o) {
        return crashingObjects.contains(o);
    }

    public static boolean isObjectCrashing(Object o) {
        return isCrashing(o);
    }

    public static boolean isDisabled(Object o) {
        return isCrashing(o);
    }

    public static boolean shouldSkip(Object o) {
        return isCrashing(o);
    }

    /** Records that o's guarded code threw t: o is skipped from now on and t is logged. */
    public static void handle(Object o, Throwable t) {
        if (!enabled) {
            // While disabled, a throwable is neither recorded nor logged, so the failing code runs
            // again on its next call.
            return;
        }
        crashingObjects.add(o);
        Log.w(TAG, "Disabled " + o + " after an exception", t);
    }

    public static void handleThrowable(Object o, Throwable t) {
        handle(o, t);
    }

    public static void report(Object o, Throwable t) {
        handle(o, t);
    }

    public static void reportError(Object o, Throwable t) {
        handle(o, t);
    }
}
