/*
 * Static checks on addresses; the private constructor keeps the class from being instantiated.
 */
package app.delegate;

import android.net.Uri;

/**
 * Helpers for web addresses.
 */
public final class WebUtils {
    private WebUtils() {
    }

    /** Whether the address is an http or https one, which a web dialog can load. */
    public static boolean isWebUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        // The comparison ignores case, so HTTPS counts. A relative address has a null scheme and
        // gives false.
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
