/*
 * Wraps ActivityOptions.makeBasic, so each call hands back a fresh options object with no special
 * animation.
 */
package app.browser;

import android.app.ActivityOptions;

/** Makes the plain activity options a Custom Tab is started with (API 23+). */
public final class BasicOptions {
    private BasicOptions() {
    }

    public static ActivityOptions create() {
        return ActivityOptions.makeBasic();
    }
}
