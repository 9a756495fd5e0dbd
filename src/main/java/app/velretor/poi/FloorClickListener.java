/*
 * Receives the answers of the VelretorApi loads for one PropertyView and chains them. Each
 * callback stores its result on the view and in the activity's GlobalVariables, next to the
 * listing's estateId, then starts the next request or a PropertyView loading step. Each follow-up
 * request gets a new FloorClickListener, but they all share the same PropertyView. onUserLoaded
 * also counts openings in shared preferences and shows a rating dialog when the count reaches 5;
 * the dialog's feedback text comes back through onRatingFeedback.
 */
package app.velretor.poi;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.velretor.velretor.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsHolder;
import app.velretor.api.VelretorApi;
import app.velretor.api.FeedbackCallback;
import app.velretor.api.IndexCallback;
import app.velretor.api.SearchCallback;
import app.velretor.api.AreaStatsCallback;
import app.velretor.api.SearchModelCallback;
import app.velretor.api.StatsCallback;
import app.velretor.api.UserCallback;
import app.cards.AreaStats;
import app.cards.FeedbackModel;
import app.cards.ListingDetails;
import app.cards.ScoreState;
import app.rating.RatingCallback;
import app.rating.RatingDialog;
import app.rating.RatingDialogBuilder;
import app.search.YearRangeController;
import app.share.FormController;
import model.GlobalVariables;

public final class FloorClickListener implements UserCallback, FeedbackCallback, RatingCallback, SearchCallback, StatsCallback, SearchModelCallback, IndexCallback, AreaStatsCallback {
    public final PropertyView item;

    public FloorClickListener(PropertyView item) {
        this.item = item;
    }

    @Override
    public void onSearchModel(YearRangeController controller) {
        // Records the estateId and controller in app state and as the view's priceDeviation before
        // startLoading runs.
        GlobalVariables gl = item.activity.appState;
        gl.stageIndex = item.listing.estateId;
        gl.yearRange = controller;
        item.priceDeviation = controller;
        item.startLoading();
    }

    @Override
    public void onUserLoaded(ListingDetails details) {
        PropertyView item = this.item;
        MainActivity act = item.activity;
        // Returns without touching the view when it has no activity.
        if (act == null) {
            return;
        }
        // The thumbnail and main image are both looked up by the listing's propertyType.
        item.thumbnail = MainActivity.sessionStore.thumbnailFor(details.propertyType);
        item.mainImage = MainActivity.networkClient.imageFor(details.propertyType);
        int count = act.preferences.getBvsOpenRating(act);
        // The counter only moves while it reads below 5. For example, a read of 4 writes 5, and if
        // the getter then returns 5 the dialog is shown; after that, reads of 5 skip this whole
        // block.
        if (count < 5) {
            count = act.preferences.getBvsOpenRating(act) + 1;
            SharedPreferences prefs = act.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("bvsOpenRating", count);
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            editor.apply();
            int finalCount = act.preferences.getBvsOpenRating(act);
            if (finalCount == 5) {
                AnalyticsHolder tracker = act.analyticsTracker;
                if (tracker != null && act.firebaseAnalytics != null) {
                    ((FirebaseAnalytics) tracker.analytics).logEvent("googleplay_show", null);
                }
                RatingDialogBuilder builder = new RatingDialogBuilder(act);
                Drawable icon = act.getResources().getDrawable(2131755008);
                builder.icon = icon;
                builder.rating = 3.0f;
                builder.title = act.getString(2131951994);
                builder.titleColor = 2131099692;
                builder.message = act.getString(2131951783);
                builder.positiveColor = 2131099692;
                builder.negativeColor = 2131099692;
                builder.headline = act.getString(2131951994);
                builder.positiveText = act.getString(2131952732);
                builder.negativeText = act.getString(2131952570);
                builder.neutralText = act.getString(2131952707);
                builder.accentColor = 2131100505;
                builder.footerText = act.getString(2131951683);
                // Positive clicks go to a FormController for this item. The FloorClickListener set
                // as callback provides onRatingFeedback as the RatingCallback.
                FormController controller = new FormController(item, 10);
                builder.positiveListener = controller;
                FloorClickListener listener = new FloorClickListener(item);
                builder.callback = listener;
                RatingDialog dialog = new RatingDialog(act, 0);
                dialog.tag = "RatingDialog";
                dialog.context = act;
                dialog.builder = builder;
                dialog.style = 1;
                dialog.rating = builder.rating;
                dialog.show();
            }
        }
        // The listing and app-state settings are replaced whether or not the dialog was shown.
        // Then the saved search for the new estateId is requested, with a fresh listener for the
        // answer.
        PropertyView item2 = this.item;
        item2.listing = details;
        act.appState.settings = details;
        FloorClickListener listener2 = new FloorClickListener(item2);
        VelretorApi.loadSavedSearch(act, details.estateId, listener2);
    }

    @Override
    public void onFeedbackSent(FeedbackModel model) {
        // Stores the feedback against this estateId. It reuses cached area stats when gl.lifeCount
        // already matches the id and gl.eventBus is set; otherwise it requests days-for-sale,
        // whose answer reaches loadProperty through onSearchResults.
        MainActivity act = item.activity;
        GlobalVariables gl = act.appState;
        int id = item.listing.estateId;
        gl.scoreCount = id;
        gl.storageService = model;
        item.feedback = model;
        // Example: if an earlier onSearchResults for estate 42 set lifeCount to 42 and eventBus is
        // non-null, estate 42 goes straight to loadProperty with no new request.
        if (gl.lifeCount == id) {
            AreaStats stats = gl.eventBus;
            if (stats != null) {
                item.areaStats = stats;
                item.loadProperty();
                return;
            }
        }
        FloorClickListener listener = new FloorClickListener(item);
        VelretorApi.loadDaysForSale(act, id, listener);
    }

    @Override
    public void onAgentStats(ScoreState stats) {
        GlobalVariables gl = item.activity.appState;
        ListingDetails details = item.listing;
        // coinCount records which estateId these stats belong to.
        gl.coinCount = details.estateId;
        gl.syncService = stats;
        item.scoreState = stats;
        int cat = details.propertyType;
        // Type 5 loads by seller; types 2, 4 and 6 load by type; any other type, such as 3, goes
        // straight to startLoading.
        if (cat == 5) {
            item.loadBySeller();
        } else if (cat != 2 && cat != 4 && cat != 6) {
            item.startLoading();
        } else {
            item.loadByType();
        }
    }

    @Override
    public void onRatingFeedback(String feedback) {
        // Sends the text from the rating dialog through VelretorApi.submitFeedback, with fixed
        // sender, receiver and subject.
        MainActivity act = item.activity;
        VelretorApi.submitFeedback(act, "kontakt@homesite.example", "kontakt@homesite.example", "Feedback low rating - Android", feedback);
    }

    @Override
    public void onSearchResults(AreaStats results) {
        GlobalVariables gl = item.activity.appState;
        int id = item.listing.estateId;
        // lifeCount and eventBus form the cache that onFeedbackSent checks, so a later feedback
        // answer for the same estate reuses these stats.
        gl.lifeCount = id;
        gl.eventBus = results;
        item.areaStats = results;
        item.loadProperty();
    }

    /** The days-for-sale answer as VelretorApi delivers it (ResponseHandler kind 26): same as onSearchResults. */
    @Override
    public void onAreaStatsLoaded(AreaStats stats) {
        onSearchResults(stats);
    }

    @Override
    public void onIndexSelected(int index) {
        GlobalVariables gl = item.activity.appState;
        int id = item.listing.estateId;
        // The index is stored both as the app-state retryLimit and as the view's retries before
        // loading starts.
        gl.retryLimit = index;
        item.retries = index;
        item.startLoading();
    }
}
