/*
 * Handles taps on the buttons of a property card (PropertyCardHolder), and the action code given
 * at construction fixes the branch. Every branch logs a Firebase Analytics event when both the
 * activity's tracker and its Firebase instance are set. Code 0 opens a fixed search address with
 * an in-app WebViewActivity fallback. Code 1 reports the broker click to the server and opens the
 * listing's own address, code 2 opens the system share sheet, and any other code opens the card's
 * energy link.
 */
package app.velretor.poi;

import analytics.AnalyticsHolder;
import app.velretor.api.FacebookAuthRequest;
import app.compose.host.RequestCallbacks;
import network.Request;
import retry.RetryPolicy;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.WebViewActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import model.GlobalVariables;

import org.json.JSONException;
import org.json.JSONObject;

public final class LinkClickListener2 implements View.OnClickListener {
    /**
     * 0 opens the fixed search link, 1 is the broker link, 2 is share, and every other value goes
     * to the energy-link branch, since nothing checks the range.
     */
    public final int action;
    public final PropertyCardHolder holder;

    public LinkClickListener2(PropertyCardHolder propertyCardHolder, int i) {
        this.action = i;
        this.holder = propertyCardHolder;
    }
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MainActivity mainActivity = this.holder.activity;
                AnalyticsHolder analyticsHolder = mainActivity.analyticsTracker;
                if (analyticsHolder != null && mainActivity.firebaseAnalytics != null) {
                    FirebaseAnalytics firebaseAnalytics = (FirebaseAnalytics) analyticsHolder.analytics;
                    firebaseAnalytics.logEvent("BVS_grunde_byghus", null);
                }
                try {
                    mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.homefinder.example/byg-hus/find?propertytype=1,4&sort=sizeMin-d&page=1/?utm_medium=app-bvs_grunde&utm_source=app&utm_campaign=app-henvisning")));
                    return;
                } catch (ActivityNotFoundException unused) {
                    Intent intent = new Intent(mainActivity, WebViewActivity.class);
                    intent.putExtra("url", "https://www.homefinder.example/byg-hus/find?propertytype=1,4&sort=sizeMin-d&page=1/?utm_medium=app-bvs_grunde&utm_source=app&utm_campaign=app-henvisning");
                    mainActivity.startActivity(intent);
                    return;
                }
            case 1:
                PropertyCardHolder propertyCardHolder = this.holder;
                MainActivity mainActivity2 = propertyCardHolder.activity;
                AnalyticsHolder analyticsHolder2 = mainActivity2.analyticsTracker;
                PropertyView propertyView = propertyCardHolder.listing;
                if (analyticsHolder2 != null && mainActivity2.firebaseAnalytics != null) {
                    int buildingId = propertyView.listing.estateId;
                    Bundle bundle = new Bundle();
                    bundle.putInt("building_id", buildingId);
                    FirebaseAnalytics firebaseAnalytics2 = (FirebaseAnalytics) analyticsHolder2.analytics;
                    firebaseAnalytics2.logEvent("broker_clicked", bundle);
                }
                int requestId = propertyView.listing.estateId;
                // The request body holds the listing's estateId as id and the constant type 31,
                // for example {"id":345,"type":31} for estate 345. A JSONException is only
                // printed, and the body is still sent.
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("id", requestId);
                    jSONObject.put("type", 31);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject headers = new JSONObject();
                try {
                    headers.put("Content-Type", "application/json");
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                // The request gets two RequestCallbacks (codes 10 and 11) and a RetryPolicy built
                // from 99999, and goes into the shared queue from GlobalVariables. It is not
                // awaited, so the listing opens at once whatever the server answers.
                Request bbRequest = new FacebookAuthRequest(new RequestCallbacks(10), new RequestCallbacks(11), jSONObject, mainActivity2);
                bbRequest.retryPolicy = new RetryPolicy(99999);
                GlobalVariables.getInstance().addToRequestQueue(bbRequest);
                String str = propertyView.listing.url;
                try {
                    // A null listing url or a missing viewer app is swallowed by the catch,
                    // leaving only the logged event and the queued request.
                    mainActivity2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                    return;
                } catch (Exception unused2) {
                    return;
                }
            case 2:
                PropertyCardHolder propertyCardHolder2 = this.holder;
                MainActivity mainActivity3 = propertyCardHolder2.activity;
                AnalyticsHolder analyticsHolder3 = mainActivity3.analyticsTracker;
                if (analyticsHolder3 != null && mainActivity3.firebaseAnalytics != null) {
                    FirebaseAnalytics firebaseAnalytics3 = (FirebaseAnalytics) analyticsHolder3.analytics;
                    firebaseAnalytics3.logEvent("BVS_share", null);
                }
                Intent intent2 = new Intent("android.intent.action.SEND");
                intent2.setType("text/plain");
                intent2.addFlags(524288);
                PropertyView propertyView2 = propertyCardHolder2.listing;
                String title = propertyView2.listing.title;
                intent2.putExtra("android.intent.extra.SUBJECT", title);
                // The shared text is a fixed listing base address followed by estateId, and the
                // listing title goes in as the subject.
                String str2 = "http://www.homefinder.example/bolig/" + propertyView2.listing.estateId;
                intent2.putExtra("android.intent.extra.TEXT", str2);
                // The chooser lists the apps that accept a plain-text SEND, titled with a string
                // resource from the activity.
                mainActivity3.startActivity(Intent.createChooser(intent2, mainActivity3.getString(2131952606)));
                return;
            default:
                PropertyCardHolder propertyCardHolder3 = this.holder;
                MainActivity mainActivity4 = propertyCardHolder3.activity;
                AnalyticsHolder analyticsHolder4 = mainActivity4.analyticsTracker;
                if (analyticsHolder4 != null && mainActivity4.firebaseAnalytics != null) {
                    FirebaseAnalytics firebaseAnalytics4 = (FirebaseAnalytics) analyticsHolder4.analytics;
                    firebaseAnalytics4.logEvent("BVS_energimærke_energiberegning", null);
                }
                try {
                    // As in the other link branches, a null energyLinkUrl or a missing viewer app
                    // ends the tap silently.
                    mainActivity4.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(propertyCardHolder3.energyLinkUrl)));
                    return;
                } catch (Exception unused3) {
                    return;
                }
        }
    }
}
