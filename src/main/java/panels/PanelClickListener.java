/*
 * Each click posts a DispatchTask, which carries this listener and its kind, to the activity's UI
 * thread instead of running it inline. The listener keeps a strong reference to the activity for
 * as long as it lives.
 */
package panels;

import android.view.View;

import app.search.ui.DispatchTask;

import com.velretor.velretor.MainActivity;

/**
 * A click on a map panel of the main screen that re-centres the map on the UI thread: kind 9
 * starts locating the user and refreshes the places, kind 12 only refreshes the places
 * (DispatchTask kinds 9 and 12).
 */
public final class PanelClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public PanelClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.runOnUiThread(new DispatchTask(this, kind));
    }
}
