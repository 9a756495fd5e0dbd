/*
 * Thin static wrappers around DelegateLastClassLoader and Activity.setShowWhenLocked.
 */
package app.autofill;

import android.app.Activity;

import dalvik.system.DelegateLastClassLoader;

public abstract class LegacyCompat {
    public static void ensureNoop() {}

    public static DelegateLastClassLoader createDelegateLoader(String dexPath, ClassLoader parent) {
        // The loader checks dexPath before its parent for classes that are not part of the
        // platform.
        return new DelegateLastClassLoader(dexPath, parent);
    }

    public static void showOverLockScreen(Activity activity) {
        activity.setShowWhenLocked(true);
    }
}
