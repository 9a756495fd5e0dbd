/*
 * Handles taps on two kinds of list entries owned by a ListingAdapter, and the mode given at
 * construction picks which one. Mode 0 logs a banner analytics event, then opens a VIEW intent for
 * a results page whose query string comes from the activity's current search. Any other mode logs
 * a different event and asks the activity's match controller to restore its cards. Both paths
 * reach the activity only through the owning adapter.
 */
package app.listing3;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import analytics.AnalyticsHolder;
import com.velretor.velretor.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import app.velretor.util.SearchUtils;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final ListingAdapter owner;

    public ActionClickListener(ListingAdapter listingAdapter, int mode) {
        this.mode = mode;
        this.owner = listingAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every mode other than 0 takes the default branch, so mode 1 and mode 7 both restore
        // cards.
        switch (this.mode) {
            case 0:
                ListingAdapter listingAdapter = this.owner;
                MainActivity mainActivity = listingAdapter.activity;
                AnalyticsHolder analyticsHolder = mainActivity.analyticsTracker;
                // The event is logged only when both the tracker holder and the activity's
                // Firebase instance exist. When either is null, the tap still opens the page.
                if (analyticsHolder != null && mainActivity.firebaseAnalytics != null) {
                    ((FirebaseAnalytics) analyticsHolder.analytics).logEvent("List_Projektsalg_banner", null);
                }
                String str = "https://www.listings.example/projektsalg/resultat?" + SearchUtils.buildSearchUrl(listingAdapter.activity, null, false);
                // If startActivity throws, for example because no app can handle the VIEW intent,
                // the exception is swallowed and the tap has no effect.
                try {
                    listingAdapter.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                    return;
                } catch (Exception unused) {
                    return;
                }
            default:
                ListingAdapter listingAdapter2 = this.owner;
                MainActivity mainActivity2 = listingAdapter2.activity;
                if (mainActivity2.firebaseAnalytics != null) {
                    AnalyticsHolder analyticsHolder2 = mainActivity2.analyticsTracker;
                    if (analyticsHolder2 != null) {
                        ((FirebaseAnalytics) analyticsHolder2.analytics).logEvent("Boligmatch_entry_list", null);
                    }
                }
                mainActivity2.matchController.restoreCards();
                return;
        }
    }
}
