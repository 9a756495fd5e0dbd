/*
 * Changes the given options in place and returns nothing, so the caller must launch with that same
 * object.
 */
package app.browser;

import android.app.ActivityOptions;

/** Whether the launching app's identity is shared with the started activity (API 34+). */
public final class ShareIdentity {
    private ShareIdentity() {
    }

    public static void setEnabled(ActivityOptions options, boolean enabled) {
        options.setShareIdentityEnabled(enabled);
    }
}
