/*
 * Looks up the hidden activity and activity-thread members needed to recreate an activity, once
 * when the class loads, and makes each one accessible. Every lookup catches any Throwable and
 * yields null instead, so callers must null-check each handle rather than expect an exception. The
 * handles are shared public statics read by the recreation callbacks, and mainHandler is the
 * main-thread handler the stop is posted to.
 */
package compat;

import android.app.Activity;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection handles for recreating an activity on API levels before 28 (appcompat's
 * ActivityRecreator): the ActivityThread class, the activity's token and main-thread fields, the
 * two performStopActivity variants (three and two parameters) and, for API 26 and 27,
 * requestRelaunchActivity. A handle the platform does not have is null.
 */
public final class ActivityRecreateHelper {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Must stay declared above the method handles. Static fields initialize in textual order, and
     * findMethod and findRequestRelaunch read this field, so moving it below them would leave
     * every method handle null.
     */
    public static final Class<?> activityThreadClass = findClass("android.app.ActivityThread");
    public static final Field mainThreadField = findField(Activity.class, "mMainThread");
    public static final Field tokenField = findField(Activity.class, "mToken");
    public static final Method stopMethod = findMethod("performStopActivity", IBinder.class, boolean.class, String.class);
    public static final Method stopMethodLegacy = findMethod("performStopActivity", IBinder.class, boolean.class);
    public static final Method requestRelaunchMethod = findRequestRelaunch();

    private ActivityRecreateHelper() {
    }

    private static Class<?> findClass(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable t) {
            return null;
        }
    }

    private static Field findField(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Matches only a method declared directly on activityThreadClass with exactly these parameter
     * types, so an overload with other parameters is not found and gives null.
     */
    private static Method findMethod(String name, Class<?>... parameterTypes) {
        if (activityThreadClass == null) {
            return null;
        }
        try {
            Method method = activityThreadClass.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method findRequestRelaunch() {
        int sdk = android.os.Build.VERSION.SDK_INT;
        // On any SDK other than 26 or 27 this returns null without attempting the reflective
        // lookup at all.
        if ((sdk != 26 && sdk != 27) || activityThreadClass == null) {
            return null;
        }
        try {
            Method method = activityThreadClass.getDeclaredMethod("requestRelaunchActivity", IBinder.class, java.util.List.class,
                    java.util.List.class, int.class, boolean.class, android.content.res.Configuration.class,
                    android.content.res.Configuration.class, boolean.class, boolean.class);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }
}
