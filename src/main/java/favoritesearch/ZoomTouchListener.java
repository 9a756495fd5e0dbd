/*
 * Handles touches on a row's status text as a timed tap. A down stamps lastDownTime and locks the
 * end drawer, but only while a row is swiped open. An up within 999 ms starts a scale spring,
 * flags the row in zoomedByLongTap and attaches an ActionHandler for the tapped view. Every up
 * unlocks the drawer.
 */
package favoritesearch;

import app.search.ActionHandler;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.velretor.velretor.MainActivityOld;

import com.facebook.rebound.Spring;

public final class ZoomTouchListener implements View.OnTouchListener {

    public final SearchListAdapter holder;
    public final int position;

    public ZoomTouchListener(SearchListAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
            holder.lastDownTime = System.currentTimeMillis();
            // lock the drawer while touching
            if (holder.swipeOpen) {
                ((MainActivityOld) holder.host.activity).drawerLayout.setDrawerLockMode(2,
                        Gravity.END);
            }
            return true;
        } else if (arg1.getAction() == MotionEvent.ACTION_UP) {
            // The same 999 ms tap rule as the other row listeners, with its own stamp; a 1200 ms
            // hold only unlocks the drawer.
            if ((System.currentTimeMillis()-holder.lastDownTime)<999) {
                // animate the tapped view
                Spring cameraUpdate = ((MainActivityOld) holder.host.activity).mapController.createSpring();
                cameraUpdate.setSpringConfig(((MainActivityOld) holder.host.activity).mapCameraConfig);
                cameraUpdate.setEndValue(1);
                holder.zoomedByLongTap.set(position, true);
                cameraUpdate.setEndValue(1);
                cameraUpdate.addListener(new ActionHandler(this, arg0, 26));
            }

            ((MainActivityOld) holder.host.activity).drawerLayout.setDrawerLockMode(0,
                    Gravity.END);
            return true;
        }
        // Actions other than down and up are not consumed by this listener.
        return false;
    }
}
