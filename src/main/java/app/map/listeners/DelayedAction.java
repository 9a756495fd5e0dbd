/*
 * Runs one deferred action on the activity it was built with, chosen by kind: clearing the
 * back-press exit flag, alternating the shared map type, re-clustering markers, or geocoding a
 * place name. Both geocoding kinds post a coordinate back through runOnUiThread as an AsyncResult
 * only when it falls inside latitude 54.23–58.05 and longitude 6.9–15.3, and drop anything else.
 */
package app.map.listeners;

import com.velretor.velretor.MainActivity;
import com.google.android.gms.maps.model.LatLng;

import app.indexing.AutofillNodeLookup;

import app.settings.SearchNavigator;

import async.AsyncResult;

public  final  class DelayedAction implements Runnable {
    /**
     * Selects the action: 0 to 3 are fixed cases, 4 geocodes the toolbar title, and any other
     * value geocodes the city name.
     */
    public final  int kind;

    public final  MainActivity activity;

    public   DelayedAction(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final  void run() {
        switch (this.kind) {
            case 0:
                this.activity.backPressExit = false;
                return;
            case 1:
                // Alternates the static map type: 1 becomes 2 and leaves the loading bar alone;
                // any other value becomes 1 and hides the bar (8 is View.GONE) if it exists.
                if (MainActivity.mapType == 1) {
                    MainActivity.mapType = 2;
                    return;
                } else {
                    if (this.activity.loadingBar != null) {
                        this.activity.loadingBar.setVisibility(8);
                    }
                    MainActivity.mapType = 1;
                    return;
                }
            case 2:
                this.activity.clusterManager.cluster();
                return;
            case 3:
                this.activity.clusterManager.cluster();
                return;
            case 4:
                final MainActivity mainActivity = this.activity;
                LatLng latLng = null;
                // A geocoding exception is printed and leaves latLng null, so nothing is posted.
                try {
                    latLng = AutofillNodeLookup.geocode(mainActivity, mainActivity.toolbarTitle.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // only accept coordinates inside Denmark
                if (latLng != null && latLng.latitude > 54.23d && latLng.latitude < 58.05d && latLng.longitude > 6.9d && latLng.longitude < 15.3d) {
                    // Example: 55.7, 12.6 passes the box and is posted as result kind 4 with this
                    // action; 59.0, 10.0 fails the latitude bound and is dropped.
                    mainActivity.runOnUiThread(new AsyncResult(4, this, latLng, false));
                    return;
                }
                return;
            default:
                final MainActivity mainActivity2 = this.activity;
                LatLng latLng2 = null;
                try {
                    mainActivity2.zipcodeM.getClass();
                    // Appends ", Denmark" to the city name before geocoding; a passing result is
                    // posted as kind 5.
                    latLng2 = AutofillNodeLookup.geocode(mainActivity2, SearchNavigator.getCityName(mainActivity2) + ", Denmark");
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // only accept coordinates inside Denmark
                if (latLng2 != null && latLng2.latitude > 54.23d && latLng2.latitude < 58.05d && latLng2.longitude > 6.9d && latLng2.longitude < 15.3d) {
                    mainActivity2.runOnUiThread(new AsyncResult(5, this, latLng2, false));
                    return;
                }
                return;
        }
    }

}
