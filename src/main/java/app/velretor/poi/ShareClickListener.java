/*
 * Click listener for a BankSettings panel. Action 0 logs an event and opens a fixed web page,
 * ignoring any failure. Any other action logs a share event and opens the system chooser with a
 * plain-text SEND intent carrying the listing title and a link built from its estateId.
 */
package app.velretor.poi;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velretor.velretor.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsHolder;
import app.search.filter.BankSettings;

public final class ShareClickListener implements View.OnClickListener {
    public final int action;
    public final BankSettings owner;

    public ShareClickListener(BankSettings owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                MainActivity act = (MainActivity) owner.activity;
                AnalyticsHolder tracker = act.analyticsTracker;
                if (tracker != null && act.firebaseAnalytics != null) {
                    ((FirebaseAnalytics) tracker.analytics).logEvent("BVS_facebook", null);
                }
                try {
                    act.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.homesite.example/facebook-annoncering/?utm_medium=app-bvs&utm_source=app&utm_campaign=app-henvisning")));
                } catch (Exception ignored) {
                }
                break;
            }
            default: {
                BankSettings panel = owner;
                MainActivity act = (MainActivity) panel.activity;
                AnalyticsHolder tracker = act.analyticsTracker;
                if (tracker != null && act.firebaseAnalytics != null) {
                    ((FirebaseAnalytics) tracker.analytics).logEvent("BVS_share", null);
                }
                // Unlike action 0, nothing here is caught. createChooser makes the user pick a
                // target each time, with a string resource as its title.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.addFlags(524288);
                // The panel's propertyView must be a PropertyView with a listing. The shared text
                // is a fixed prefix followed by estateId, so an id of 1234 ends it in
                // "bolig/1234".
                PropertyView item = (PropertyView) panel.propertyView;
                intent.putExtra("android.intent.extra.SUBJECT", item.listing.title);
                intent.putExtra("android.intent.extra.TEXT", "http://www.homesite.example/bolig/" + item.listing.estateId);
                act.startActivity(Intent.createChooser(intent, act.getString(2131952606)));
                break;
            }
        }
    }
}
