/*
 * Wraps ResourcesCompat.getFont so that any RuntimeException, such as a missing resource, becomes
 * a null return; callers check for null instead of catching.
 */
package res;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/**
 * Resource look-ups of the screens: fonts come from the app's font resources through AndroidX
 * (which caches them), so asking early warms the cache.
 */
public final class ResourceHelper {
    /**
     * No instances; only the static method is used.
     */
    private ResourceHelper() {
    }

    /** The font with that resource id, or null when it cannot be loaded. */
    public static Typeface getFont(Context context, int fontId) {
        try {
            return ResourcesCompat.getFont(context, fontId);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
