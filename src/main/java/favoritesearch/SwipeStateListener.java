/*
 * Keeps the adapter's swipeOpen flag in step with the swipe state of a search row; the row touch
 * listeners read that flag to decide whether a down should lock the end drawer. Open, close and
 * finger release all unlock that drawer.
 */
package favoritesearch;

import android.view.Gravity;

import com.velretor.velretor.MainActivityOld;
import com.daimajia.swipe.SwipeLayout;

public final class SwipeStateListener implements SwipeLayout.SwipeListener {

    public final SearchListAdapter holder;

    public SwipeStateListener(SearchListAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onStartOpen(SwipeLayout arg0) {

    }

    @Override
    public void onStartClose(SwipeLayout arg0) {

    }

    @Override
    public void onOpen(SwipeLayout swipeLayout) {
        ((MainActivityOld) holder.host.activity).drawerLayout.setDrawerLockMode(
                0, Gravity.END);
        // One flag is shared by all rows, so it reflects whichever row opened or closed last.
        holder.swipeOpen = true;
    }

    @Override
    public void onUpdate(SwipeLayout arg0, int arg1, int arg2) {

    }

    @Override
    public void onHandRelease(SwipeLayout swipeLayout, float xVelocity, float yVelocity) {
        ((MainActivityOld) holder.host.activity).drawerLayout.setDrawerLockMode(0, Gravity.END);
    }

    @Override
    public void onClose(SwipeLayout swipeLayout) {
        ((MainActivityOld) holder.host.activity).drawerLayout.setDrawerLockMode(
                0, Gravity.END);
        holder.swipeOpen = false;
    }

}
