/*
 * Forwards the section number unchanged to AnalyticsTracker.setOpenFilter; the class has no state
 * and cannot be instantiated.
 */
package app.background;

import android.content.Context;

import analytics.AnalyticsTracker;

/** The background search's copy of the open filter section. */
public final class BackgroundSearchSettings {
    private BackgroundSearchSettings() {
    }

    public static void setOpenSection(Context context, int section) {
        AnalyticsTracker.setOpenFilter(context, section);
    }
}
