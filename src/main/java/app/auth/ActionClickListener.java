/*
 * Handles the buttons of one page, with the type passed in choosing the action. Type 0 closes the
 * drawer, restores the main view styling, hides the tabs and logs an analytics event; every other
 * type reloads the watchlist search.
 */
package app.auth;

import android.view.View;

import analytics.AnalyticsHolder;
import app.map.ActivityStyler;
import app.messaging.ConfigHolder;
import app.velretor.api.VelretorApi;

import com.velretor.velretor.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final ConfigHolder holder;

    public ActionClickListener(ConfigHolder configHolder, int i) {
        this.type = i;
        this.holder = configHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.holder.activity;
                mainActivity.drawerLayout.closeDrawer(8388613);
                ActivityStyler.applyStatusBarColor(mainActivity);
                ActivityStyler.resetMainView(mainActivity);
                mainActivity.tabsController.setVisible(false);
                // The event is logged only when both the activity's Firebase instance and its
                // tracker exist.
                if (mainActivity.firebaseAnalytics != null) {
                    AnalyticsHolder analyticsHolder = mainActivity.analyticsTracker;
                    if (analyticsHolder != null) {
                        ((FirebaseAnalytics) analyticsHolder.analytics).logEvent("Boligmatch_profil_no_properties_action", null);
                    }
                }
                return;
            case 1:
                // Type 1 and the default branch make the same call: up to 500 results limited to
                // the watchlist, answered through a ListenerStub of type 2 on this holder.
                VelretorApi.loadSearchResults(new ListenerStub(this.holder, 2), (MainActivity) this.holder.activity, "pageSize=500&searchOnlyWatchlist=true", true);
                return;
            default:
                VelretorApi.loadSearchResults(new ListenerStub(this.holder, 2), (MainActivity) this.holder.activity, "pageSize=500&searchOnlyWatchlist=true", true);
                return;
        }
    }
}
