/*
 * Turns touches on parts of a search row into timed taps, with the behaviour chosen by mode. Modes
 * 0 and 1 open the search directly, as openSearch modes 1 and 2. Mode 2 plays a scale pulse and
 * opens the search once the animation callback runs. Any other mode (setItems passes 3 for the
 * delete icon) closes the search sidebar, opens the start drawer, closes every swipe row and opens
 * the search through the map controller's opener. Modes 0 to 2 each keep their own down-time field
 * on the adapter, while the fallback shares deleteDownTime with DeleteTouchListener; every up
 * unlocks the end drawer.
 */
package favoritesearch;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.velretor.velretor.MainActivityOld;
import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;

import com.facebook.rebound.Spring;

import app.mapui.SearchMapController;

public final class ItemTouchListener implements View.OnTouchListener {

    public final SearchListAdapter holder;
    /**
     * Row index into holder.searches and holder.zoomedByTap.
     */
    public final int position;

    public ItemTouchListener(SearchListAdapter holder, int position, int mode) {
        this.holder = holder;
        this.position = position;
        this.mode = mode;
    }

    /**
     * Selects the branch below: setItems passes 0 for the thumbnail, 1 for the share icon, 2 for
     * the price text and 3 for the delete icon.
     */
    public final int mode;

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        // A gesture that a scroll of the list cancels unlocks the drawer as a lift does.
        if (arg1.getAction() == MotionEvent.ACTION_CANCEL) {
            ((MainActivityOld) holder.host.activity).drawerLayout.setDrawerLockMode(0, Gravity.END);
            return false;
        }

        if (mode==0) {
            if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                // Modes 0 to 2 each stamp their own field, so a press on another part of the row
                // does not change this part's timing; the drawer is locked only while a row is
                // swiped open.
                holder.actionDownTime = System.currentTimeMillis();
                    // lock the drawer while touching
                if (holder.swipeOpen) {
                    ((MainActivityOld) holder.host.activity).drawerLayout.setDrawerLockMode(
                            2, Gravity.END);                }

                return true;
            } else if (arg1.getAction() == MotionEvent.ACTION_UP) {
                // Under 999 ms counts as a tap, and a longer hold only unlocks the drawer; mode 0
                // opens with openSearch mode 1, which applies the record's start date.
                if ((System.currentTimeMillis()-holder.actionDownTime)<999) {
                    holder.openSearch(position,1);
                }

                ((MainActivityOld) holder.host.activity).drawerLayout.setDrawerLockMode(
                        0, Gravity.END);
                return true;
            }
        } else if (mode==1) {
            if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                holder.secondActionDownTime = System.currentTimeMillis();
                // lock the drawer while touching
                if (holder.swipeOpen) {
                    ((MainActivityOld) holder.host.activity).drawerLayout.setDrawerLockMode(
                            2, Gravity.END);                }

                return true;
            } else if (arg1.getAction() == MotionEvent.ACTION_UP) {
                if ((System.currentTimeMillis()-holder.secondActionDownTime)<999) {
                    // Mode 1 opens with openSearch mode 2, which loads from a fixed timestamp
                    // instead of the start date and shows the top bar.
                    holder.openSearch(position,2);
                }

                ((MainActivityOld) holder.host.activity).drawerLayout.setDrawerLockMode(
                        0, Gravity.END);

                return true;
            }
        } else if (mode==2) {
            if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                holder.zoomDownTime = System.currentTimeMillis();
                // lock the drawer while touching
                if (holder.swipeOpen) {
                    ((MainActivityOld) holder.host.activity).drawerLayout.setDrawerLockMode(
                            2, Gravity.END);                }
                return true;
            } else if (arg1.getAction() == MotionEvent.ACTION_UP) {
                if ((System.currentTimeMillis()-holder.zoomDownTime)<999) {
                    // animate the tapped view, then open the search
                    Spring cameraUpdate = ((MainActivityOld) holder.host.activity).mapController.createSpring();
                    cameraUpdate.setSpringConfig(((MainActivityOld) holder.host.activity).mapCameraConfig);
                    cameraUpdate.setEndValue(1);
                    // ScaleAnimationCallback.run checks this flag and clears it when it opens the
                    // search, so one tap opens the search at most once.
                    holder.zoomedByTap.set(position, true);
                    cameraUpdate.setEndValue(1);
                    // The callback drives the tapped view's scale and, in run, opens the search
                    // with openSearch mode 1.
                    cameraUpdate.addListener(new ScaleAnimationCallback(holder, arg0, position));
                }

                ((MainActivityOld) holder.host.activity).drawerLayout.setDrawerLockMode(
                        0, Gravity.END);

                return true;
            }
        } else {
            if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                // This fallback always locks the drawer on down, without checking swipeOpen.
                holder.deleteDownTime = System.currentTimeMillis();
                // lock the drawer while touching
                ((MainActivityOld) holder.host.activity).drawerLayout.setDrawerLockMode(
                        2, Gravity.END);
                    return true;
            } else if (arg1.getAction() == MotionEvent.ACTION_UP) {
                ((MainActivityOld) holder.host.activity).drawerLayout.setDrawerLockMode(0,
                        Gravity.END);
                // Here the drawer is unlocked before the tap check, so it is released even when
                // the press was too long.
                if ((System.currentTimeMillis()-holder.deleteDownTime)<999) {
                    ((MainActivityOld) holder.host.activity).drawerLayout.closeDrawer(Gravity.END);
                    ((MainActivityOld) holder.host.activity).drawerLayout.openDrawer(Gravity.START);
                    // Every swipe row registered in host.maxBuildYear is closed before the search
                    // opens.
                    for (int i=0;i< ((ArrayList<SwipeLayout>) holder.host.maxBuildYear).size();i++) {
                        ((ArrayList<SwipeLayout>) holder.host.maxBuildYear).get(i).close();
                    }
                    MainActivityOld activity = (MainActivityOld) holder.host.activity;
                    SearchMapController searchState = activity.searchState;
                    // This path bypasses openSearch and hands the record to searchState.opener
                    // instead.
                    searchState.opener.open(searchState, activity, holder.searches.get(position), false);
                }
                return true;
            }
        }

        // Actions other than down, up and cancel are not consumed by this listener.
        return false;
    }
}
