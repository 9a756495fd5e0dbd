/*
 * Resolves a hidden View method once, when the class loads, and exposes either the handle or null.
 */
package app.decor;

import android.graphics.Rect;
import android.view.View;

import java.lang.reflect.Method;

/**
 * The hidden View.computeFitSystemWindows(Rect, Rect) method, looked up once (appcompat's
 * ViewUtils keeps the same handle). a is null when the platform has no such method; callers then
 * keep the raw system window insets.
 */
public final class FitSystemWindows {
    public static final Method a = find();

    private FitSystemWindows() {
    }

    private static Method find() {
        try {
            Method method = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            return method;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
