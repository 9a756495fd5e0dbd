/*
 * Handles touches on a view whose holder's host is a MainActivity, with the mode fixed at
 * construction choosing the branch. Only a touch-up writes to the activity: its raw screen
 * coordinates go into one of two field pairs, and then either the consent, analytics and
 * saved-search calls run or the search panel's state is set. The listener keeps no state of its
 * own beyond the holder and the mode.
 */
package app.auth;

import android.view.MotionEvent;
import android.view.View;

import app.listing.PropertyListView;
import app.prefs.AppPreferences;
import com.velretor.velretor.MainActivity;

/**
 * Stores the touch-up position on the MainActivity. Mode 0 then grants all three consents
 * and refreshes the activity; any other mode opens the search panel.
 */
public final class MainActivityTouchListener implements View.OnTouchListener {
    /**
     * Its host is cast to MainActivity on every access, so a holder hosted by any other type
     * throws ClassCastException on the first touch-up.
     */
    public final PropertyListView holder;
    /**
     * 0 selects the consent branch; every other value, negative ones included, selects the
     * search-panel branch.
     */
    public final int mode;

    public MainActivityTouchListener(PropertyListView holder, int i) {
        this.mode = i;
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                // getAction() is compared whole with 1 (ACTION_UP), so down, move and pointer-up
                // events skip this block but are still consumed by the return below.
                if (motionEvent.getAction() == 1) {
                    ((MainActivity) this.holder.host).tabIndex = (int) motionEvent.getRawX();
                    ((MainActivity) this.holder.host).zoomLevel = (int) motionEvent.getRawY();
                    AppPreferences appPreferences = ((MainActivity) this.holder.host).preferences;
                    MainActivity mainActivity = (MainActivity) this.holder.host;
                    // getClass() on the preferences instance throws NullPointerException when
                    // preferences is null, before the static setter below runs; the setter itself
                    // is given the activity, not this instance.
                    appPreferences.getClass();
                    AppPreferences.setConsentAccount(mainActivity, 1);
                    AppPreferences appPreferences2 = ((MainActivity) this.holder.host).preferences;
                    MainActivity mainActivity2 = (MainActivity) this.holder.host;
                    appPreferences2.getClass();
                    AppPreferences.setConsentMarketing(mainActivity2, 1);
                    AppPreferences appPreferences3 = ((MainActivity) this.holder.host).preferences;
                    MainActivity mainActivity3 = (MainActivity) this.holder.host;
                    appPreferences3.getClass();
                    AppPreferences.setConsentStatistics(mainActivity3, 1);
                    ((MainActivity) this.holder.host).initAnalytics();
                    ((MainActivity) this.holder.host).clearSavedSearch();
                }
                // Returning true consumes every event in this mode, so the view gets the whole
                // gesture here and its own touch handling never sees it.
                return true;
            default:
                if (motionEvent.getAction() == 1) {
                    ((MainActivity) this.holder.host).pendingRequestCode = (int) motionEvent.getRawX();
                    ((MainActivity) this.holder.host).touchY = (int) motionEvent.getRawY();
                    ((MainActivity) this.holder.host).searchPanel.setState(1, true);
                }
                return true;
        }
    }
}
