/*
 * Click listener for the property text section, with behaviour chosen by action. Action 0 and any
 * unlisted action toggle the section's fold state. Action 1 opens a report page built from the
 * listing's flowAction, and action 2 opens a fixed partner page. Both link actions log an
 * analytics event first and drop any exception from starting the browser.
 */
package app.velretor.poi;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velretor.velretor.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsHolder;
import app.images.ImageLoader;

public final class PropertyClickListener implements View.OnClickListener {
    public final int action;
    public final PropertyInfoSection owner;

    public PropertyClickListener(PropertyInfoSection owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                PropertyInfoSection section = owner;
                // fold sets headerVisible to true and unfold clears it, so repeated taps
                // alternate: a folded section is unfolded with animation, anything else is folded.
                if (((PropertyView) section.state).headerVisible) {
                    section.unfold(false);
                } else {
                    section.fold();
                }
                return;
            }
            case 1: {
                PropertyInfoSection section = owner;
                PropertyView item = (PropertyView) section.state;
                String flowAction = item.listing.flowAction;
                // flowAction becomes the FlowAction query value only when it is neither empty nor
                // the text "null"; otherwise the plain report address is used. flowAction must not
                // be null, since equals is called on it.
                String url = !flowAction.equals("") && !flowAction.equals("null")
                        ? ImageLoader.concat("https://www.homesite.example/boligrapporter?FlowAction=", flowAction,
                        "&utm_source=app&utm_medium=BVStekst&utm_campaign=app-henvisning")
                        : "https://www.homesite.example/boligrapporter?utm_source=app&utm_medium=BVStekst&utm_campaign=app-henvisning";
                MainActivity act = (MainActivity) section.activity;
                AnalyticsHolder tracker = act.analyticsTracker;
                // The event is skipped when the tracker is missing or the PropertyView has no
                // activity.
                if (tracker != null && item.activity != null) {
                    ((FirebaseAnalytics) tracker.analytics).logEvent("BVS_autotext_rapport_CTA", null);
                }
                // Any failure to start the VIEW intent, such as no app to open it, is swallowed.
                try {
                    act.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (Exception ignored) {
                }
                return;
            }
            case 2: {
                PropertyInfoSection section = owner;
                MainActivity act = (MainActivity) section.activity;
                AnalyticsHolder tracker = act.analyticsTracker;
                if (tracker != null && ((PropertyView) section.state).activity != null) {
                    ((FirebaseAnalytics) tracker.analytics).logEvent("bvs_forsia_text_in_property_info", null);
                }
                try {
                    act.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://partner.example/boligliv/?utm_medium=referral&utm_source=homesite&utm_campaign=homesite-web&utm_content=bolig-tekst")));
                } catch (Exception ignored) {
                }
                return;
            }
            default: {
                PropertyInfoSection section = owner;
                if (((PropertyView) section.state).headerVisible) {
                    section.unfold(false);
                } else {
                    section.fold();
                }
                return;
            }
        }
    }
}
