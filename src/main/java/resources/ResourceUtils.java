/*
 * Static pass-throughs to androidx ContextCompat for colours, drawables and permission checks,
 * with no state and no handling of their own; behaviour on each API level is exactly
 * ContextCompat's.
 */
package resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Resource and permission look-ups that work on every API level (the app's copy of
 * ContextCompat): the work is handed on to androidx's ContextCompat.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /** The colour with the given resource id, in the context's theme. */
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /** The drawable with the given resource id, in the context's theme. */
    public static Drawable getDrawable(Context context, int drawableRes) {
        // ContextCompat.getDrawable is nullable, so a null result has to be allowed for.
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the given permission. */
    public static int checkSelfPermission(Context context, String permission) {
        // Compare the result with PackageManager.PERMISSION_GRANTED; this reports the current
        // grant and never asks the user.
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
