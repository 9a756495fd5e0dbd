/*
 * Handles a tap on an article slot. It logs an analytics event when the activity has both an
 * analytics holder and a Firebase instance. It then opens the article by appending the record's
 * link to a fixed site base and passing the result to ArticleCardHolder.openUrl.
 */
package app.velretor.poi;

import android.view.View;

import com.velretor.velretor.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsHolder;
import app.prefs.SecurePrefs;

public final class ArticleLinkListener implements View.OnClickListener {
    public final int mode;
    public final ArticleCardHolder card;
    public final SecurePrefs item;

    public ArticleLinkListener(ArticleCardHolder card, SecurePrefs item, int mode) {
        this.mode = mode;
        this.card = card;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Both branches do the same thing, so the mode passed by bindArticles (1 for slot A, 0 for
        // slot B) does not change the behavior here.
        switch (mode) {
            case 0: {
                ArticleCardHolder holder = this.card;
                MainActivity activity = holder.activity;
                AnalyticsHolder tracker = activity.analyticsTracker;
                // When either object is null, logging is skipped rather than failing, and the link
                // still opens.
                if (tracker != null && activity.firebaseAnalytics != null) {
                    ((FirebaseAnalytics) tracker.analytics).logEvent("BVS_bolignyt_artikel", null);
                }

                holder.openUrl("https://www.listings.example/" + (String) this.item.link);
                return;
            }

            default: {
                ArticleCardHolder holder = this.card;
                MainActivity activity = holder.activity;
                AnalyticsHolder analyticsTracker = activity.analyticsTracker;
                if (analyticsTracker != null && activity.firebaseAnalytics != null) {
                    ((FirebaseAnalytics) analyticsTracker.analytics).logEvent("BVS_bolignyt_artikel", null);
                }

                holder.openUrl("https://www.listings.example/" + (String) this.item.link);
                return;
            }
        }
    }
}
