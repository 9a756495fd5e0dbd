/*
 * Loads a card's photo for one list position, and kind chooses the adapter type and how the result
 * is shown. adapter and holder are stored as Object and cast inside each branch, so the kind must
 * match the types passed in. The item is looked up by position only when run executes, so the
 * position must still be valid in the list at that time.
 */
package app.work;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.concurrent.ExecutionException;

import app.background2.RunnableTask;
import app.cards.ListingItem;
import app.listing3.ListingAdapter5;
import app.pricefilter.SearchScreen2;
import app.velretor.api.TaskDispatcher;
import app.velretor.api.VelretorApi;
import com.velretor.velretor.MainActivityOld;

/**
 * Photo load for one card of a list, chosen by kind:
 * <ul>
 * <li>2: run on the UI thread when the card's own photo could not be posted; asks for the
 * listing's aerial photo, which TaskDispatcher code 12 loads into the holder's photo view.</li>
 * <li>3: run on a background thread for a ListingAdapter5 card; fetches the listing image as a
 * bitmap and posts RunnableTask code 22, which shows it in the card's cover.</li>
 * <li>5: run on a background thread for a card of the old results list; fetches the listing
 * image, keeps it on the item and shows it as the background of the card layout in holder.</li>
 * </ul>
 * The item is read at position when the task runs.
 */
public final class RetryTask implements Runnable {
    public final Object adapter;
    public final int position;
    public final Object holder;
    public final int kind;

    public RetryTask(Object adapter, int position, Object holder, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 2: {
                app.listing2.ListingAdapter listAdapter = (app.listing2.ListingAdapter) this.adapter;
                // Without an activity there is nothing to load into, so the task ends without
                // doing anything.
                if (listAdapter.activity == null) {
                    return;
                }
                ListingItem item = (ListingItem) listAdapter.items.get(this.position);
                // This branch only starts the load and returns. TaskDispatcher code 12 gets this
                // task and the holder and does the display.
                VelretorApi.loadAerialPhoto(listAdapter.activity, item.dawaId, new TaskDispatcher(12, this, this.holder));
                return;
            }
            case 3: {
                ListingAdapter5 cardAdapter = (ListingAdapter5) this.adapter;
                MainActivityOld activity = cardAdapter.activity;
                if (activity == null) {
                    return;
                }
                ListingItem item = (ListingItem) cardAdapter.items.get(this.position);
                try {
                    // Blocks until Glide has the bitmap, so this kind must run off the main thread.
                    Bitmap bitmap = Glide.with(activity).asBitmap().load(item.imageUrl).submit().get();
                    // The bitmap is set on the item on the background thread before the UI post,
                    // so the item already carries it when RunnableTask 22 runs.
                    item.photo = bitmap;
                    // Views are touched only on the UI thread, so the bitmap is handed over
                    // through runOnUiThread.
                    activity.runOnUiThread(new RunnableTask(22, this, bitmap, false));
                } catch (InterruptedException | ExecutionException e) {
                    // The cover keeps its placeholder.
                }
                return;
            }
            // Every kind other than 2 and 3 lands here, not only 5, and the casts then expect the
            // old list adapter, a SearchScreen2 host and a View as holder.
            default: {
                app.listing.ui.ListingAdapter oldAdapter = (app.listing.ui.ListingAdapter) this.adapter;
                final MainActivityOld activity = (MainActivityOld) ((SearchScreen2) oldAdapter.host).activity;
                final ListingItem item = (ListingItem) ((List) oldAdapter.items).get(this.position);
                try {
                    // This get blocks just as in kind 3, so this branch must also run off the main
                    // thread.
                    final Bitmap bitmap = Glide.with(activity).asBitmap().load(item.imageUrl).submit().get();
                    item.photo = bitmap;
                    // For this kind, holder is the card layout itself and not a view holder.
                    final View layout = (View) this.holder;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The drawable is built from the activity's resources, so its density
                            // matches the screen.
                            layout.setBackground(new BitmapDrawable(activity.getResources(), bitmap));
                        }
                    });
                } catch (InterruptedException | ExecutionException e) {
                    // The card keeps its plain background.
                }
            }
        }
    }
}
