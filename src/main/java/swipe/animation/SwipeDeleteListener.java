/*
 * Completes a swipe deletion once the row's collapse animation ends. It reads the listing id at
 * the row's adapter index and queues a watchlist delete request through the shared request queue.
 * It then hides the row and shows a Snackbar whose action is handled by ActionClickListener3.
 * Finally it restores the row's alpha, translation and height, so the view looks as it did before
 * the swipe if it is shown again.
 */
package swipe.animation;

import app.velretor.api.HeaderRequest;
import app.velretor.api.TaskDispatcher;
import app.cards.ListingItem;
import app.handlers.DelayedUiTask;
import app.listing.ui.ListingAdapter;
import app.listing3.ActionClickListener3;
import app.pricefilter.SearchScreen2;
import app.util2.AppUtils;

import app.style.IconStyle;

import network.Request;

import retry.RetryPolicy;

import app.images.ImageLoader;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velretor.velretor.MainActivityOld;
import com.velretor.velretor.R;
import com.google.android.material.snackbar.Snackbar;

import model.GlobalVariables;

import java.util.ArrayList;

public final class SwipeDeleteListener extends AnimatorListenerAdapter {
    public final SwipeToDeleteTouchListener owner;
    public final ViewGroup.LayoutParams layoutParams;
    /**
     * Despite its name, this holds the row height from before the collapse, as passed in by
     * MultiAnimatorListener.
     */
    public final int position;

    public SwipeDeleteListener(SwipeToDeleteTouchListener swipeListener,
                               ViewGroup.LayoutParams positionHeightPair, int originalHeight) {
        this.owner = swipeListener;
        this.layoutParams = positionHeightPair;
        this.position = originalHeight;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        SwipeToDeleteTouchListener swipe = this.owner;
        IconStyle rowView = swipe.item;
        AppUtils utils = new AppUtils(9);
        // The id is read now, at animation end, from the current items list at rowView.index.
        int listingID = ((ListingItem) ((ArrayList) ((ListingAdapter) rowView.adapter).items).get(rowView.index)).id;
        SearchScreen2 listingScreen = (SearchScreen2) ((ListingAdapter) rowView.adapter).host;
        SearchScreen2 hostScreen = (SearchScreen2) ((ListingAdapter) rowView.adapter).host;
        MainActivityOld activity = (MainActivityOld) hostScreen.activity;
        AppUtils appUtils = utils;
        ImageView centerIcon = activity.centerIcon;

        // The delete URL is built from the listing id by ImageLoader.withNumber; TaskDispatcher
        // receives the activity and its centerIcon.
        Request request = new HeaderRequest(ImageLoader.withNumber(listingID, "https://api.listings.example/api/Watchlist/Delete?listingId="), appUtils,
                new TaskDispatcher(0, (MainActivityOld) listingScreen.activity, centerIcon), (MainActivityOld) hostScreen.activity, 6, (byte) 0);

        request.retryPolicy = new RetryPolicy(99999);
        GlobalVariables.getInstance().addToRequestQueue(request);

        View view = (RelativeLayout) rowView.view;
        // The row is hidden rather than removed, which lets the Snackbar action bring back the
        // same view.
        view.setVisibility(View.GONE);
        MainActivityOld snackbarHost = activity;
        // The duration argument of 7000 is read as milliseconds, so the bar stays for seven
        // seconds unless dismissed.
        Snackbar snackbar = Snackbar.make(activity.drawerLayout, activity.getResources().getString(R.string.string_listing_removed_from_watchlist), 7000).setAction(snackbarHost.getResources().getString(R.string.string_undo),
                new ActionClickListener3(rowView, view, rowView.index, 2));
        snackbar.getView().setBackgroundColor(Color.parseColor("#2CBBFF"));
        snackbar.show();
        new DelayedUiTask(rowView, 20).start();
        // The slide and collapse changed alpha, translation and height. Resetting all three undoes
        // them on the hidden view.
        this.owner.view.setAlpha(1.0f);
        this.owner.view.setTranslationX(0.0f);
        ViewGroup.LayoutParams params = this.layoutParams;
        params.height = this.position;
        this.owner.view.setLayoutParams(params);
    }
}
