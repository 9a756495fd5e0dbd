/*
 * Handles taps on header shortcuts owned by a BankSettings. kind selects one of four fixed pairs
 * of an analytics event name and an external link: 0, 1 and 2 are matched explicitly, and every
 * other value falls to the last pair. Each branch logs its event only when the activity has both
 * an analytics holder and a Firebase instance, then hands its link to owner.openLink. Each link
 * carries utm_ query parameters that name the app as the referral source.
 */
package app.velretor.poi;

import android.view.View;

import com.velretor.velretor.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsHolder;
import app.search.filter.BankSettings;

public final class HeaderLinkListener implements View.OnClickListener {
    public final BankSettings owner;
    public final int kind;

    /**
     * kind is fixed at construction, so one instance always opens the same link, and each shortcut
     * needs its own listener.
     */
    public HeaderLinkListener(final BankSettings owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0: {
                BankSettings owner = this.owner;
                // The owner's activity is cast to MainActivity, so this throws ClassCastException
                // if the owner holds another activity type. It throws NullPointerException if
                // owner is null.
                MainActivity activity = (MainActivity) owner.activity;

                AnalyticsHolder analyticsTracker = activity.analyticsTracker;
                if (analyticsTracker != null && activity.firebaseAnalytics != null) {
                    FirebaseAnalytics firebase = (FirebaseAnalytics) analyticsTracker.firebase;
                    firebase.logEvent("selvsalg", null);
                }

                owner.openLink("https://www.sale-portal.example/?utm_medium=BVSheader&utm_source=app&utm_campaign=app-henvisning");
                return;
            }
            case 1: {
                BankSettings owner = this.owner;
                MainActivity activity = (MainActivity) owner.activity;
                AnalyticsHolder analyticsTracker = activity.analyticsTracker;
                if (analyticsTracker != null && activity.firebaseAnalytics != null) {
                    FirebaseAnalytics firebase = (FirebaseAnalytics) analyticsTracker.firebase;
                    firebase.logEvent("tilstandsrapport", null);
                }

                owner.openLink("https://inspection-portal.example/?utm_medium=BVSheader&utm_source=app&utm_campaign=app-henvisning");
                return;
            }
            case 2: {
                BankSettings owner = this.owner;
                MainActivity activity = (MainActivity) owner.activity;
                AnalyticsHolder analyticsTracker = activity.analyticsTracker;
                if (analyticsTracker != null && activity.firebaseAnalytics != null) {
                    FirebaseAnalytics firebase = (FirebaseAnalytics) analyticsTracker.firebase;
                    firebase.logEvent("BVS_header_byghus", null);
                }

                owner.openLink("https://www.listings.example/byg-hus/?utm_medium=app-header&utm_source=app&utm_campaign=app-henvisning");
                return;
            }
            // Any kind other than 0 to 2, including negative values, lands here.
            default: {
                BankSettings owner = this.owner;
                MainActivity activity = (MainActivity) owner.activity;
                AnalyticsHolder analyticsTracker = activity.analyticsTracker;
                if (analyticsTracker != null && activity.firebaseAnalytics != null) {
                    FirebaseAnalytics firebase = (FirebaseAnalytics) analyticsTracker.firebase;
                    firebase.logEvent("BVS_header_skoede", null);
                }

                owner.openLink("https://www.listings.example/skoede/?utm_medium=app-BVS&utm_source=app&utm_campaign=app-henvisning");
                return;
            }
        }
    }
}
