/*
 * Single click listener whose behaviour depends on action, with source and payload cast to the
 * types that action needs. Actions 1, 2 and 6 append campaign query text to a URL and open it.
 * Actions 3, 4 and 5 also log an analytics event, cut off any existing "/?utm" tail and skip an
 * empty URL. Action 7 forwards the click and dismisses a Snackbar, while 0 and any other action
 * hide a MessageBanner and notify its callback. Every URL is tried as an external VIEW intent
 * first, falling back to WebViewActivity when no app handles it.
 */
package app.velretor.poi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.WebViewActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import analytics.AnalyticsHolder;
import app.election.ContextHolder;
import app.listing.ui.EnergyPanel;
import app.listing.ui.ListingAdapter;
import app.map.ActionCallback;
import app.pricefilter.PriceRangePanel;
import app.district.DistrictContextHolder;
import text.StringUtils;
import app.bvs.BvsDetailHolder;

public final class LinkClickListener implements View.OnClickListener {
    public final int action;
    public final Object source;
    public final Object payload;

    /**
     * source and payload must match the action. For example, action 0 needs a MessageBanner and an
     * ActionCallback, and action 1 needs a ContextHolder and a String URL; a mismatch throws
     * ClassCastException on click.
     */
    public LinkClickListener(int action, Object source, Object payload) {
        this.action = action;
        this.source = source;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                MessageBanner banner = (MessageBanner) source;
                // The banner is hidden and marked dismissed before the callback runs.
                banner.container.setVisibility(View.GONE);
                banner.dismissed = true;
                ((ActionCallback) payload).notifyListener();
                break;
            }
            case 1: {
                Context ctx = ((ContextHolder) source).context;
                String url = (String) payload;
                StringBuilder sb = new StringBuilder();
                // The tail passed here starts with "/?", while cases 2 and 6 pass one that starts
                // with "?".
                url = StringUtils.appendUrl(sb, url, "/?utm_source=app&utm_medium=BVSmenu&utm_campaign=app-henvisning&utm_content=valgdata");
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // VIEW intent. The fallback opens the same URL in WebViewActivity through the
                // "url" extra.
                try {
                    ctx.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (ActivityNotFoundException ignored) {
                    Intent intent = new Intent(ctx, WebViewActivity.class);
                    intent.putExtra("url", url);
                    ctx.startActivity(intent);
                }
                break;
            }
            case 2: {
                Context ctx = ((DistrictContextHolder) source).context;
                String url = (String) payload;
                StringBuilder sb = new StringBuilder();
                url = StringUtils.appendUrl(sb, url, "?utm_source=app&utm_medium=BVSmenu&utm_campaign=app-henvisning&utm_content=skoledistriktet");
                try {
                    ctx.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (ActivityNotFoundException ignored) {
                    Intent intent = new Intent(ctx, WebViewActivity.class);
                    intent.putExtra("url", url);
                    ctx.startActivity(intent);
                }
                break;
            }
            case 3: {
                MainActivity act = ((EnergyPanel) source).activity;
                // The event is logged only when both firebaseAnalytics and the tracker are set;
                // cases 4 and 5 log the same event name.
                if (act.firebaseAnalytics != null) {
                    AnalyticsHolder tracker = act.analyticsTracker;
                    if (tracker != null) {
                        ((FirebaseAnalytics) tracker.analytics).logEvent("BVS_menu_risici_dingeo", null);
                    }
                }
                String url = (String) payload;
                // An empty URL opens nothing, although the event above has already been logged.
                if (!"".equals(url)) {
                    // split takes a regex, and "/\\?utm" matches the literal "/?utm". For example,
                    // "page/?utm_x=1" leaves "page" in parts[0], so the old tracking query is
                    // replaced by this tail; a URL without "/?utm" stays whole.
                    String[] parts = url.split("/\\?utm");
                    StringBuilder sb = new StringBuilder();
                    url = StringUtils.appendUrl(sb, parts[0], "/?utm_source=app&utm_medium=BVSmenu&utm_campaign=app-henvisning&utm_content=boligens-sundhed");
                    try {
                        URLEncoder.encode(url, "UTF-8");
                        try {
                            act.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        } catch (ActivityNotFoundException ignored) {
                            Intent intent = new Intent(act, WebViewActivity.class);
                            intent.putExtra("url", url);
                            act.startActivity(intent);
                        }
                    } catch (UnsupportedEncodingException ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            }
            case 4: {
                // In this case the activity comes from the adapter's selectionFlags field, cast to
                // MainActivity.
                MainActivity act = (MainActivity) ((ListingAdapter) source).selectionFlags;
                if (act.firebaseAnalytics != null) {
                    AnalyticsHolder tracker = act.analyticsTracker;
                    if (tracker != null) {
                        ((FirebaseAnalytics) tracker.analytics).logEvent("BVS_menu_risici_dingeo", null);
                    }
                }
                String url = (String) payload;
                if (!"".equals(url)) {
                    String[] parts = url.split("/\\?utm");
                    StringBuilder sb = new StringBuilder();
                    url = StringUtils.appendUrl(sb, parts[0], "/?utm_source=app&utm_medium=BVSmenu&utm_campaign=app-henvisning&utm_content=risiko_indbrud");
                    try {
                        URLEncoder.encode(url, "UTF-8");
                        try {
                            act.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        } catch (ActivityNotFoundException ignored) {
                            Intent intent = new Intent(act, WebViewActivity.class);
                            intent.putExtra("url", url);
                            act.startActivity(intent);
                        }
                    } catch (UnsupportedEncodingException ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            }
            case 5: {
                // Same flow as case 3, using the price panel's activity and its own utm_content
                // value.
                MainActivity act = ((PriceRangePanel) source).activity;
                if (act.firebaseAnalytics != null) {
                    AnalyticsHolder tracker = act.analyticsTracker;
                    if (tracker != null) {
                        ((FirebaseAnalytics) tracker.analytics).logEvent("BVS_menu_risici_dingeo", null);
                    }
                }
                String url = (String) payload;
                if (!"".equals(url)) {
                    String[] parts = url.split("/\\?utm");
                    StringBuilder sb = new StringBuilder();
                    url = StringUtils.appendUrl(sb, parts[0], "/?utm_source=app&utm_medium=BVSmenu&utm_campaign=app-henvisning&utm_content=nedbør-oversvømmelsesrisiko");
                    try {
                        URLEncoder.encode(url, "UTF-8");
                        try {
                            act.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        } catch (ActivityNotFoundException ignored) {
                            Intent intent = new Intent(act, WebViewActivity.class);
                            intent.putExtra("url", url);
                            act.startActivity(intent);
                        }
                    } catch (UnsupportedEncodingException ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            }
            case 6: {
                // The BvsDetailHolder's activity is the Context used to start both the VIEW intent
                // and the fallback.
                Context ctx = ((BvsDetailHolder) source).activity;
                String url = (String) payload;
                StringBuilder sb = new StringBuilder();
                url = StringUtils.appendUrl(sb, url, "?utm_source=app&utm_medium=BVSmenu&utm_campaign=app-henvisning&utm_content=dingeo-vurdering");
                try {
                    ctx.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (ActivityNotFoundException ignored) {
                    Intent intent = new Intent(ctx, WebViewActivity.class);
                    intent.putExtra("url", url);
                    ctx.startActivity(intent);
                }
                break;
            }
            case 7: {
                // Does what the snackbar's own action handler does: the listener gets the click,
                // then the snackbar is dismissed.
                ((View.OnClickListener) payload).onClick(view);
                ((Snackbar) source).dismiss();
                break;
            }
            default: {
                // Also reached by the action 8 that MessageBanner.showActionMessage passes, so a
                // tap on the banner's action label hides the strip and runs its callback.
                MessageBanner banner = (MessageBanner) source;
                banner.container.setVisibility(View.GONE);
                banner.dismissed = true;
                ((ActionCallback) payload).notifyListener();
                break;
            }
        }
    }
}
