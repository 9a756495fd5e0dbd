/*
 * Drives a horizontal list of listings on a property's detail view. The list has two sources,
 * saved ids and result ids, both kept on the listing of the shared PropertyView. Construction
 * starts a chain: a VelretorApi.loadSimilarListings request is answered by NeighborhoodCallback
 * mode 0, which fills savedIds and calls loadNeighborhood. That request's response, handled by
 * mode 1, fills resultIds and calls updateEmptyState. showSavedList and showRecentList move a
 * toggle bar between two positions and swap the list adapter.
 */
package app.velretor.poi;

import adapter.RecyclerViewModified;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.transition.TransitionManager;

import app.velretor.api.VelretorApi;
import app.velretor.api.WatchlistRequest2;
import app.listing3.ListingAdapter2;
import app.pricefilter.ResponseHandler;
import app.prefs.AppPreferences;
import app.search.filter.ClickDispatcher;
import app.search.filter.TouchHandler;
import app.share.FormController;

import com.velretor.velretor.MainActivity;

import java.util.ArrayList;

import app.cards.ListingDetails;
import model.GlobalVariables;
import retry.RetryPolicy;
import utils.NumberUtils;

public final class NeighborhoodPanel {
    public final View rootView;
    public final PropertyView estateState;
    public final MainActivity activity;

    public final ConstraintLayout listContainer;
    public final ConstraintLayout toggleBar;
    public final TextView emptyLabel;
    public final TextView toggleLabel;
    public RecyclerViewModified recyclerView;
    public ListingAdapter2 adapter;
    public boolean isShowingAll = false;

    public NeighborhoodPanel(View root, PropertyView propertyView, MainActivity activity) {
        rootView = root;
        estateState = propertyView;

        listContainer = root.findViewById(2131362175);
        toggleBar = root.findViewById(2131362097);
        emptyLabel = root.findViewById(2131364025);
        toggleLabel = root.findViewById(2131364137);
        ImageView unused = root.findViewById(2131362615);

        // The field is set before the request starts because NeighborhoodCallback reads
        // panel.activity when the response arrives.
        this.activity = activity;

        VelretorApi.loadSimilarListings(
            activity,
            estateState.listing.estateId,
            new NeighborhoodCallback(this, 0)
        );


        // With a null activity the recycler view is never looked up, which turns showSavedList and
        // showRecentList into no-ops for this panel.
        if (activity != null) {
            recyclerView = root.findViewById(2131363397);
            recyclerView.modifiedMode = true;

            ImageView touchIcon = root.findViewById(2131362799);

            TouchHandler touchListener = new TouchHandler(this, 5);
            touchIcon.setOnTouchListener(touchListener);

            showSavedList();
            ConstraintLayout container = listContainer;
            ClickDispatcher clickListener = new ClickDispatcher(this, 8);
            container.setOnClickListener(clickListener);
        }
    }

    /**
     * Keeps only the result ids that are non-negative and absent from the app state's
     * cacheEntries, then replaces the list with the new one. Example: [3, -2, 9] with 9 cached
     * becomes [3]. resultIds must be non-null.
     */
    public final void filterRecentIds() {
        ArrayList<Integer> filtered = new ArrayList<>();
        PropertyView state = this.estateState;
        ArrayList recent = state.listing.resultIds;
        int i = 0;

        for (int size = recent.size(); i < size; ++i) {
            Integer item = (Integer) recent.get(i);
            if (!this.activity.appState.cacheEntries.contains((long) item.intValue())) {
                if (item.intValue() >= 0) {
                    filtered.add(item);
                }
            }
        }
        state.listing.resultIds = filtered;

    }

    /**
     * Appends each id to the activity's to-check list unless it is already in the to-check,
     * approved or denied list. A duplicate inside ids is added only once, because the first copy
     * is then found in the to-check list. The list is saved only when at least one id was added.
     * Example: ids [4, 4, 8] with 8 approved add 4 once and save.
     */
    public final void addSelectedIds(ArrayList ids) {
        boolean dirty = false;
        for (int i = 0; i < ids.size(); ++i) {
            MainActivity activity = this.activity;
            ArrayList toCheck = activity.boligMatchToCheck;
            if (!toCheck.contains(ids.get(i))) {
                ArrayList approved = activity.boligMatchApproved;
                if (!approved.contains(ids.get(i))) {
                    ArrayList denied = activity.boligMatchDenied;
                    if (!denied.contains(ids.get(i))) {
                        dirty = true;
                        activity.boligMatchToCheck.add((Integer) ids.get(i));
                    }
                }
            }
        }

        if (dirty) {
            MainActivity activity = this.activity;
            AppPreferences prefs = activity.preferences;
            ArrayList toCheck = activity.boligMatchToCheck;
            prefs.getClass();
            AppPreferences.saveBoligMatchToCheck(activity, toCheck);
        }

    }

    /**
     * When the listing id is 0 and the app state holds queued ids, those ids stand in for the
     * network result. When the id is 0 and the queue is empty, the request below is still sent,
     * using id 0.
     */
    public final void loadNeighborhood() {
        MainActivity activity = this.activity;
        GlobalVariables state = activity.appState;
        state.getClass();
        PropertyView estate = this.estateState;

        // Without a listing id, reuse the ids already kept in the app state
        if (estate.listing.estateId == 0) {
            GlobalVariables globals = this.activity.appState;
            if (!globals.queuedJobs.isEmpty()) {
                // resultIds briefly points at the same list as queuedJobs, but filterRecentIds
                // replaces it with a new list, so the queue itself is left unfiltered.
                estate.listing.resultIds = this.activity.appState.queuedJobs;
                filterRecentIds();
                updateEmptyState();
                return;
            }
        }
        int listingId = estate.listing.estateId;
        NeighborhoodCallback callback = new NeighborhoodCallback(this, 1);

        "api/v2/estate/id/neighborhood".replace("id", String.valueOf(listingId));

        // The path template's "id" is replaced by the listing id, so 42 gives
        // api/v2/estate/42/neighborhood after the API base. The response goes to the callback with
        // mode 1.
        WatchlistRequest2 request = new WatchlistRequest2(
                "https://api.listings.example/" + "api/v2/estate/id/neighborhood".replace("id", String.valueOf(listingId)),
                new ResponseHandler(callback, 15),
                new FormController(callback, 6),
                this.activity,
                2
        );
        request.retryPolicy = new RetryPolicy(99999);
        GlobalVariables.getInstance().addToRequestQueue(request);

    }

    /**
     * Moves the toggle bar right with a 167dp start margin, rotates it 180 degrees, recolours it
     * and swaps the label margins. beginDelayedTransition is called before the layout changes so
     * that they animate. A new adapter on resultIds is set only when that list is non-empty;
     * otherwise the previous adapter stays.
     */
    public final void showRecentList() {
        if (recyclerView != null) {
            ConstraintLayout bar = toggleBar;
            Drawable drawable = bar.getBackground();
            drawable.setColorFilter(Color.parseColor("#3C6B97"), PorterDuff.Mode.SRC_ATOP);
            TransitionManager.beginDelayedTransition(bar, null);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) bar.getLayoutParams();
            MainActivity activity = this.activity;
            params.setMarginStart(NumberUtils.dpToPx(activity, 167));
            params.setMarginEnd(NumberUtils.dpToPx(activity, 0));
            bar.setLayoutParams(params);
            bar.setRotation(180.0F);
            TextView label = toggleLabel;
            label.setText(2131952612);
            ConstraintLayout.LayoutParams labelParams = (ConstraintLayout.LayoutParams) label.getLayoutParams();
            labelParams.leftMargin = NumberUtils.dpToPx(activity, 0);
            labelParams.rightMargin = NumberUtils.dpToPx(activity, 33);
            label.setLayoutParams(labelParams);
            PropertyView estate = this.estateState;
            if (estate.listing.resultIds.size() > 0) {
                ListingAdapter2 adapter = new ListingAdapter2(activity, estate, estate.listing.resultIds, false);
                this.adapter = adapter;
                LinearLayoutManager layout = new LinearLayoutManager(activity);
                // 0 is LinearLayoutManager.HORIZONTAL.
                layout.setOrientation(0);
                recyclerView.setLayoutManager(layout);
                if (NumberUtils.isTablet(activity)) {
                    recyclerView.setWidth(NumberUtils.dpToPx(activity, 400));
                }

                ViewGroup.LayoutParams listParams = recyclerView.getLayoutParams();
                // The height is 76dp converted to pixels plus offsets[1] added as is. With a
                // density of 2 and offsets[1] = 20, that gives 172.
                int height = estate.offsets[1];
                listParams.height = NumberUtils.dpToPx(activity, 76) + height;
                recyclerView.setAdapter(adapter);
            }
        }
    }

    /**
     * Mirrors showRecentList. The bar is placed at the left, unrotated and in a darker colour, the
     * label text is chosen by hasAlternateLabel, and the adapter is built on savedIds with true as
     * its last argument.
     */
    public final void showSavedList() {
        if (recyclerView != null) {
            PropertyView estate = this.estateState;
            ListingDetails details = estate.listing;
            if (NumberUtils.hasAlternateLabel(details.listingType, details.regionCode)) {
                toggleLabel.setText(2131952706);
            } else {
                toggleLabel.setText(2131952705);
            }

            ConstraintLayout bar = toggleBar;
            bar.getBackground().setColorFilter(Color.parseColor("#223E59"), PorterDuff.Mode.SRC_ATOP);
            TransitionManager.beginDelayedTransition(bar, null);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) bar.getLayoutParams();
            MainActivity activity = this.activity;
            params.setMarginStart(NumberUtils.dpToPx(activity, 0));
            params.setMarginEnd(NumberUtils.dpToPx(activity, 167));
            bar.setLayoutParams(params);
            bar.setRotation(0.0F);

            TextView label = toggleLabel;
            ConstraintLayout.LayoutParams labelParams = (ConstraintLayout.LayoutParams) label.getLayoutParams();
            labelParams.leftMargin = NumberUtils.dpToPx(activity, 33);
            labelParams.rightMargin = NumberUtils.dpToPx(activity, 0);
            label.setLayoutParams(labelParams);

            if (estate.listing.savedIds.size() > 0) {
                ListingAdapter2 adapter = new ListingAdapter2(activity, estate, estate.listing.savedIds, true);
                this.adapter = adapter;
                LinearLayoutManager layout = new LinearLayoutManager(activity);
                layout.setOrientation(0);
                recyclerView.setLayoutManager(layout);
                if (NumberUtils.isTablet(activity)) {
                    recyclerView.setWidth(NumberUtils.dpToPx(activity, 400));
                }

                ViewGroup.LayoutParams listParams = recyclerView.getLayoutParams();
                int height = estate.offsets[1];
                listParams.height = NumberUtils.dpToPx(activity, 76) + height;
                recyclerView.setAdapter(adapter);
            }

        }
    }

    /**
     * Decides on savedIds alone. A non-empty list shows the list container and hides the empty
     * label (8 is View.GONE). An empty list hides the container, shows the label with the same
     * text choice as showSavedList and switches the bar to the result list.
     */
    public final void updateEmptyState() {
        PropertyView estate = this.estateState;
        if (estate.listing.savedIds.size() > 0) {
            listContainer.setVisibility(0);
            emptyLabel.setVisibility(8);
        } else {
            listContainer.setVisibility(8);
            emptyLabel.setVisibility(0);
            showRecentList();
            isShowingAll = false;
            ListingDetails details = estate.listing;
            if (NumberUtils.hasAlternateLabel(details.listingType, details.regionCode)) {
                emptyLabel.setText(2131952706);
            } else {
                emptyLabel.setText(2131952705);
            }

        }
    }
}
