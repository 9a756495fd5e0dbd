/*
 * Handles taps on the action buttons of a listing row in ListingViewHolder, and the action code
 * fixed at construction picks the behaviour. Each branch reads the holder's MainActivity. It logs
 * a named Firebase Analytics event when both the activity's analytics tracker and its Firebase
 * instance are set, and then opens something. Codes 0 to 3 open a web address in an outside
 * viewer, and any other code opens the RangeFilter dialog for the holder's listing. Only code 1
 * falls back to the in-app WebViewActivity; the other link branches stop silently when no viewer
 * can be started.
 */
package app.velretor.poi;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import analytics.AnalyticsHolder;
import app.images.ImageLoader;
import app.property.RangeFilter;
import text.StringUtils;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.WebViewActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 opens the holder's energyUrl, 1 a fixed search address, 2
     * an address built from the listing's flowId, 3 an address built from the listing's agent and
     * estate ids, and any other value the RangeFilter dialog.
     */
    public final int action;
    public final ListingViewHolder holder;

    public ActionClickListener(ListingViewHolder listingViewHolder, int i) {
        this.action = i;
        this.holder = listingViewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ListingViewHolder listingViewHolder = this.holder;
                MainActivity mainActivity = listingViewHolder.activity;
                AnalyticsHolder analyticsHolder = mainActivity.analyticsTracker;
                // The event is sent through analyticsTracker.analytics cast to FirebaseAnalytics,
                // while firebaseAnalytics is only tested for null. Both must be set for the tap to
                // be logged, but the link opens either way.
                if (analyticsHolder != null && mainActivity.firebaseAnalytics != null) {
                    FirebaseAnalytics firebaseAnalytics = (FirebaseAnalytics) analyticsHolder.analytics;
                    firebaseAnalytics.logEvent("BVS_energimærke_energiberegning", null);
                }
                try {
                    // Uri.parse throws on a null energyUrl, and startActivity throws
                    // ActivityNotFoundException when no app handles VIEW. Both are caught below,
                    // so the tap then does nothing more.
                    mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(listingViewHolder.energyUrl)));
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 1:
                MainActivity mainActivity2 = this.holder.activity;
                AnalyticsHolder analyticsHolder2 = mainActivity2.analyticsTracker;
                if (analyticsHolder2 != null && mainActivity2.firebaseAnalytics != null) {
                    FirebaseAnalytics firebaseAnalytics2 = (FirebaseAnalytics) analyticsHolder2.analytics;
                    firebaseAnalytics2.logEvent("BVS_grunde_byghus", null);
                }
                try {
                    mainActivity2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.homefinder.example/byg-hus/find?propertytype=1,4&sort=sizeMin-d&page=1/?utm_medium=app-bvs_grunde&utm_source=app&utm_campaign=app-henvisning")));
                    return;
                } catch (ActivityNotFoundException unused2) {
                    Intent intent = new Intent(mainActivity2, WebViewActivity.class);
                    intent.putExtra("url", "https://www.homefinder.example/byg-hus/find?propertytype=1,4&sort=sizeMin-d&page=1/?utm_medium=app-bvs_grunde&utm_source=app&utm_campaign=app-henvisning");
                    mainActivity2.startActivity(intent);
                    return;
                }
            case 2:
                ListingViewHolder listingViewHolder2 = this.holder;
                MainActivity mainActivity3 = listingViewHolder2.activity;
                AnalyticsHolder analyticsHolder3 = mainActivity3.analyticsTracker;
                if (analyticsHolder3 != null && mainActivity3.firebaseAnalytics != null) {
                    FirebaseAnalytics firebaseAnalytics3 = (FirebaseAnalytics) analyticsHolder3.analytics;
                    firebaseAnalytics3.logEvent("BVS_skuffesag_rapport_CTA", null);
                }
                StringBuilder sb = new StringBuilder("https://www.homefinder.example/boligrapporter?FlowAction=");
                PropertyView propertyView = listingViewHolder2.listing;
                // The address is the report base with FlowAction set to the listing's flowId
                // through StringUtils.appendUrl, followed by the fixed tracking parameters.
                String str = StringUtils.appendUrl(sb, propertyView.listing.flowId, "&utm_source=app&utm_medium=BVSskuffesag&utm_campaign=app-henvisning");
                try {
                    mainActivity3.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                    return;
                } catch (Exception unused3) {
                    return;
                }
            case 3:
                ListingViewHolder listingViewHolder3 = this.holder;
                MainActivity mainActivity4 = listingViewHolder3.activity;
                AnalyticsHolder analyticsHolder4 = mainActivity4.analyticsTracker;
                if (analyticsHolder4 != null && mainActivity4.firebaseAnalytics != null) {
                    FirebaseAnalytics firebaseAnalytics4 = (FirebaseAnalytics) analyticsHolder4.analytics;
                    firebaseAnalytics4.logEvent("BVS_skuffesag_salgsopstilling_CTA", null);
                }
                StringBuilder sb2 = new StringBuilder("https://api.homefinder.example/api/v2/premium/getsalesagreement?agentId=");
                PropertyView propertyView2 = listingViewHolder3.listing;
                // The agentId is appended directly to the base, then ImageLoader.concat combines
                // that builder with the listing's estateId and the fixed tracking suffix.
                String str2 = ImageLoader.concat(sb2.append(propertyView2.listing.agentId).append("&discreteEstateId="), propertyView2.listing.estateId, "&utm_source=app&utm_medium=BVSskuffesag&utm_campaign=app-henvisning");
                try {
                    mainActivity4.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str2)));
                    return;
                } catch (Exception unused4) {
                    return;
                }
            default:
                ListingViewHolder listingViewHolder4 = this.holder;
                MainActivity mainActivity5 = listingViewHolder4.activity;
                AnalyticsHolder analyticsHolder5 = mainActivity5.analyticsTracker;
                PropertyView propertyView3 = listingViewHolder4.listing;
                // Unlike the link branches, this event carries data: the listing's estateId under
                // the key building_id.
                if (analyticsHolder5 != null && mainActivity5.firebaseAnalytics != null) {
                    int buildingId = propertyView3.listing.estateId;
                    Bundle bundle = new Bundle();
                    bundle.putInt("building_id", buildingId);
                    FirebaseAnalytics firebaseAnalytics5 = (FirebaseAnalytics) analyticsHolder5.analytics;
                    firebaseAnalytics5.logEvent("broker_clicked", bundle);
                }
                // The constructor sets the fields and then binds the views, prefills the e-mail,
                // sets the listeners, sets up the BVS address search and shows the dialog.
                new RangeFilter(mainActivity5, propertyView3, true);
                return;
        }
    }
}
