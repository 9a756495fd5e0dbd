/*
 * Binds a card with two article slots, A and B, each a sub-card holding an image, two text views
 * and a badge. The constructor binds at once when the activity's app state already holds both
 * article records; otherwise it queues a request whose result handler receives this holder.
 * bindArticles fills both slots, attaches one ArticleLinkListener per slot and starts one
 * ThumbnailLoader thread per slot, whose bitmaps come back through ThumbnailUpdater. openUrl is
 * where the slots' links are opened.
 */
package app.velretor.poi;

import app.compose.host.ErrorListener;
import app.velretor.api.ResultHandler;
import app.velretor.api.WatchlistRequest;
import app.pricefilter.ResponseHandler;
import app.prefs.SecurePrefs;
import app.search.filter.ClickDispatcher;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velretor.velretor.MainActivity;

import model.GlobalVariables;

import retry.RetryPolicy;

public final class ArticleCardHolder {
    public final View itemView;
    public final MainActivity activity;

    public final View cardA;
    public final View cardB;
    public final TextView headerTitle;
    public final ImageView imageA;
    public final ImageView imageB;
    public final TextView titleA;
    public final TextView titleB;
    public final TextView dateA;
    public final TextView dateB;
    public final View badgeB;

    public ArticleCardHolder(MainActivity activity, View v) {
        this.itemView = v;
        this.activity = activity;

        // The card roots are looked up first because every child below is searched inside one of
        // them. Both cards reuse the same child ids, so searching from v instead would return the
        // same first match for both slots.
        this.cardA = v.findViewById(2131364181);
        this.cardB = v.findViewById(2131364182);
        this.headerTitle = (TextView) v.findViewById(2131363772);
        this.imageA = (ImageView) cardA.findViewById(2131362579);
        this.imageB = (ImageView) cardB.findViewById(2131362579);
        this.titleA = (TextView) cardA.findViewById(2131363749);
        this.titleB = (TextView) cardB.findViewById(2131363749);
        this.dateA = (TextView) cardA.findViewById(2131363809);
        this.dateB = (TextView) cardB.findViewById(2131363809);
        this.badgeA = cardA.findViewById(2131364183);
        this.badgeB = cardB.findViewById(2131364183);
        // Clipping to the outline keeps the cards and their images inside the outline shape, such
        // as rounded corners, instead of drawing past it.
        cardA.setClipToOutline(true);
        cardB.setClipToOutline(true);
        this.imageA.setClipToOutline(true);
        this.imageB.setClipToOutline(true);

        GlobalVariables globalVars = activity.appState;
        // Binding needs both records. If either is null, nothing is bound now and the request
        // below is queued instead.
        if (globalVars.primaryTracker != null && globalVars.secondaryTracker != null) {
            this.bindArticles(globalVars.primaryTracker, globalVars.secondaryTracker);
        } else {
            ResultHandler resultHandler = new ResultHandler(this, 4);
            WatchlistRequest request = new WatchlistRequest(
                new ResponseHandler(resultHandler, 27),
                new ErrorListener(13),
                activity
            );

            RetryPolicy policy = new RetryPolicy(99999);
            request.retryPolicy = policy;
            GlobalVariables.getInstance().addToRequestQueue(request);
        }
    }

    public final View badgeA;

    // Turns "yyyy-MM-dd" into "dd. Mon. yyyy"; other input is returned unchanged
    public static String formatArticleDate(String raw) {
        // raw must be non-null, since split is called on it directly. Only a value with exactly
        // two dashes is reformatted. Within such a value, a month part outside "01" to "12" falls
        // back to "Jan". Example: parts year, "05", day come out as day + ". Maj. " + year.
        String[] parts = raw.split("-");
        if (parts.length != 3) return raw;

        String day = parts[2];
        String month = parts[1];
        String year = parts[0];

        String monthStr;
        switch (month) {
            case "01": monthStr = "Jan"; break;
            case "02": monthStr = "Feb"; break;
            case "03": monthStr = "Mar"; break;
            case "04": monthStr = "Apr"; break;
            case "05": monthStr = "Maj"; break;
            case "06": monthStr = "Jun"; break;
            case "07": monthStr = "Jul"; break;
            case "08": monthStr = "Aug"; break;
            case "09": monthStr = "Sep"; break;
            case "10": monthStr = "Okt"; break;
            case "11": monthStr = "Nov"; break;
            case "12": monthStr = "Dec"; break;
            default:   monthStr = "Jan"; break;
        }

        String formatted = day + ". " + monthStr + ". " + year;
        return formatted;
    }

    /**
     * Both records must be non-null. Slot A uses the first record with listener and loader mode 1,
     * and slot B uses the second with mode 0. ThumbnailLoader maps these modes so that each bitmap
     * lands in its own slot's image.
     */
    public final void bindArticles(SecurePrefs primaryTracker, SecurePrefs secondaryTracker) {
        if (primaryTracker.sponsored) {
            this.badgeA.setVisibility(View.VISIBLE);
        } else {
            this.badgeA.setVisibility(View.GONE);
        }

        this.dateA.setText((String) primaryTracker.headline);
        String dateStrA = formatArticleDate((String) primaryTracker.date).toUpperCase();
        this.titleA.setText(dateStrA);

        this.cardA.setOnClickListener(new ArticleLinkListener(this, primaryTracker, 1));

        (new Thread(new ThumbnailLoader(this, primaryTracker, 1))).start();

        if (secondaryTracker.sponsored) {
            this.badgeB.setVisibility(View.VISIBLE);
        } else {
            this.badgeB.setVisibility(View.GONE);
        }

        this.dateB.setText((String) secondaryTracker.headline);
        String dateStrB = formatArticleDate((String) secondaryTracker.date).toUpperCase();
        this.titleB.setText(dateStrB);

        this.cardB.setOnClickListener(new ArticleLinkListener(this, secondaryTracker, 0));

        (new Thread(new ThumbnailLoader(this, secondaryTracker, 0))).start();
        this.headerTitle.setOnClickListener(
            new ClickDispatcher(this, 4)
        );
    }

    /**
     * Opens url with an ACTION_VIEW intent. Any exception, such as ActivityNotFoundException when
     * no installed app can open the link, is swallowed, so the tap simply does nothing.
     */
    public final void openUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(uri);
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

}
