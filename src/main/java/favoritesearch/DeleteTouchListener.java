/*
 * Handles touches on a search row's toggle icon as a timed delete. A down stamps the adapter's
 * deleteDownTime and locks the end drawer. An up within 999 ms closes the swipe row, queues a
 * delete request for that search, hides the row and shows an undo snackbar. The undo action is a
 * ShareSearchClickListener, which shows the row again and adds the search back. The drawer is
 * unlocked on every up and cancel, whether or not the press counted as a tap.
 */
package favoritesearch;

import app.api.ApiRequest;
import app.pricefilter.ResponseHandler;

import network.Request;

import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.velretor.velretor.MainActivityOld;
import com.velretor.velretor.R;
import com.daimajia.swipe.SwipeLayout;
import com.google.android.material.snackbar.Snackbar;

import model.GlobalVariables;

import app.cards.MetaRecord;

import errors.ErrorHandler;

import retry.RetryPolicy;

import textutil.Strings;

public final class DeleteTouchListener implements View.OnTouchListener {

    public final SearchListAdapter holder;
    public final SwipeLayout swipeLayout;
    /**
     * Index into holder.searches; it is read when the finger lifts, so it must still match the
     * list that setItems built.
     */
    public final int position;

    public DeleteTouchListener(SearchListAdapter holder, SwipeLayout swipeLayout, int position) {
        this.holder = holder;
        this.position = position;
        this.swipeLayout = swipeLayout;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
            // deleteDownTime is shared with ItemTouchListener's fallback mode, so a down there and
            // a down here overwrite each other's stamp.
            holder.deleteDownTime = System.currentTimeMillis();
            // lock the drawer while touching
            ((MainActivityOld) holder.host.activity).drawerLayout.setDrawerLockMode(2,
                    Gravity.END);
            return true;
        } else if (arg1.getAction() == MotionEvent.ACTION_UP) {
            // Only a press shorter than 999 ms counts as a tap: down at 1000 ms and up at 1400 ms
            // gives 400 and deletes; an up at 2100 ms gives 1100 and only unlocks the drawer.
            if ((System.currentTimeMillis()-holder.deleteDownTime)<999) {
                swipeLayout.close();
                // The record is captured before the row is hidden so the undo listener can add
                // back exactly this search.
                MetaRecord search = holder.searches.get(position);
                MainActivityOld activity = (MainActivityOld) holder.host.activity;
                // The request URL is built by Strings.concat from the search's code and the delete
                // endpoint; the request is only queued through GlobalVariables here, not run.
                Request request = new ApiRequest(
                        Strings.concat(holder.searches.get(position).code,
                                "https://api.listings.example/api/FavoriteSearch/Delete?favoriteId="),
                        new ResponseHandler(activity, 0), new ErrorHandler(9), activity);
                request.retryPolicy = new RetryPolicy(99999);
                GlobalVariables.getInstance().addToQueue(request);
                // GONE takes the row out of layout but leaves it in the container, so undo only
                // has to make it visible again.
                swipeLayout.setVisibility(View.GONE);
                Snackbar snackbar = Snackbar
                        .make(((MainActivityOld) holder.host.activity).drawerLayout,
                                ((MainActivityOld) holder.host.activity).getResources()
                                        .getString(R.string.shared_search_deleted), 7000)
                        .setAction(((MainActivityOld) holder.host.activity).getResources()
                                .getString(R.string.shared_search_undo),
                                new ShareSearchClickListener(holder, swipeLayout, search));
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(Color.parseColor("#2CBBFF"));
                snackbar.show();
            }
            ((MainActivityOld) holder.host.activity).drawerLayout.setDrawerLockMode(0,Gravity.END);
            return true;
        } else if (arg1.getAction() == MotionEvent.ACTION_CANCEL) {
            ((MainActivityOld) holder.host.activity).drawerLayout.setDrawerLockMode(0,Gravity.END);
        }
        return false;
    }
}
