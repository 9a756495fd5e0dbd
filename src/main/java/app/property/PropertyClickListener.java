/*
 * Routes clicks from a SaleBanner by kind: 0 opens the phone dialer for the banner's stored
 * number, while 1 and every other kind log an analytics event and open a RangeFilter contact form
 * for the banner's listing. Kind 1 opens the form with isBvs false and the default branch with
 * isBvs true. SaleBanner wires kinds 0, 1 and 2 to its card, first row and second row.
 */
package app.property;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import analytics.AnalyticsHolder;

import com.velretor.velretor.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class PropertyClickListener implements View.OnClickListener {
    public final int kind;
    public final SaleBanner owner;

    public PropertyClickListener(SaleBanner saleBanner, int i) {
        this.kind = i;
        this.owner = saleBanner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                SaleBanner saleBanner = this.owner;
                // address holds the agent phone filled in by PropertyResultCallback; while it is
                // still empty the click does nothing. ACTION_DIAL only prefills the dialer, so no
                // call permission is needed.
                if (!saleBanner.address.equals("")) {
                    String uri = "tel:" + saleBanner.address;
                    Intent intent = new Intent("android.intent.action.DIAL");
                    intent.setData(Uri.parse(uri));
                    saleBanner.activity.startActivity(intent);
                }
                break;
            }
            case 1: {
                SaleBanner saleBanner = this.owner;
                MainActivity mainActivity = saleBanner.activity;
                AnalyticsHolder analyticsHolder = mainActivity.analyticsTracker;
                // The event is logged only when both the tracker and the activity's Firebase
                // instance exist; the form opens either way.
                if (analyticsHolder != null && mainActivity.firebaseAnalytics != null) {
                    ((FirebaseAnalytics) analyticsHolder.analytics).logEvent("BVS_PM_fremvisning", null);
                }
                // The RangeFilter constructor builds and shows its dialog itself, so the instance
                // is not kept here.
                new RangeFilter(mainActivity, saleBanner.listing, false);
                break;
            }
            default: {
                SaleBanner saleBanner = this.owner;
                MainActivity mainActivity = saleBanner.activity;
                AnalyticsHolder analyticsHolder = mainActivity.analyticsTracker;
                if (analyticsHolder != null && mainActivity.firebaseAnalytics != null) {
                    ((FirebaseAnalytics) analyticsHolder.analytics).logEvent("BVS_PM_vurdering", null);
                }
                new RangeFilter(mainActivity, saleBanner.listing, true);
                break;
            }
        }
    }
}
