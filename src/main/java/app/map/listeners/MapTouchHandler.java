/*
 * Reacts to camera-idle and touch events on the map for one of two screens chosen by kind: 0
 * drives a MainActivity and any other value a MainActivityOld. A press stores the camera position
 * in a static field, and the following release compares the current camera target with it exactly,
 * so movement is reported only after a press has stored a position. On the main screen that result
 * sets userMovedMap. On the old screen it sets the static drawerReady, which the end of the touch
 * uses to show the loading indicator.
 */
package app.map.listeners;

import app.map.cluster.CameraStateHelper;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.MainActivityOld;
import com.velretor.velretor.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.firebase.analytics.FirebaseAnalytics;

import customMapFragment.TouchableMapFragment;

import base.BaseActivity;

import app.touch.MapTouchController;

import analytics.AnalyticsHolder;

import app.listing5.MarkerUpdater;

public  final  class MapTouchHandler extends MapTouchController {
    /**
     * Cast to MainActivity when kind is 0 and to MainActivityOld otherwise; it is kept apart from
     * the baseActivity handed to the superclass.
     */
    public final  BaseActivity activity;

    public final  int kind;

    public   MapTouchHandler(BaseActivity activity, GoogleMap map, TouchableMapFragment fragment, BaseActivity baseActivity, int kind) {
        super(map, fragment, baseActivity);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final  void onCameraIdle() {
        switch (this.kind) {
            // Idle unlocks the bottom chips; the loading bar is made invisible (4 is
            // View.INVISIBLE) only while details are open.
            case 0:
                ((MainActivity) this.activity).bottomChips.locked = false;
                if (((MainActivity) this.activity).detailsOpen && ((MainActivity) this.activity).loadingBar != null) {
                    ((MainActivity) this.activity).loadingBar.setVisibility(4);
                }
                // Until the user has been located, idle camera positions are forwarded to the
                // place helper when one exists.
                if (!MainActivity.userLocated && ((MainActivity) this.activity).placeHelper != null) {
                    ((MainActivity) this.activity).placeHelper.onCameraIdle((MainActivity) this.activity);
                    return;
                }
                return;
            default:
                // The old screen hides its loading indicator whenever the info icon exists and is
                // not gone, then restores camera state unless the camera is still moving.
                if (((MainActivityOld) this.activity).infoIcon != null && ((MainActivityOld) this.activity).infoIcon.getVisibility() != 8) {
                    ((MainActivityOld) this.activity).loadingIndicator.setVisibility(8);
                }
                if (!MainActivityOld.cameraMoving) {
                    ((MainActivityOld) this.activity).markerSource.getClass();
                    CameraStateHelper.restoreCameraState(((MainActivityOld) this.activity).map.getCameraPosition(), (MainActivityOld) this.activity);
                    return;
                }
                return;
        }
    }

    @Override
    public final  void onTouchFinished() {
        switch (this.kind) {
            case 0:
                ((MainActivity) this.activity).keyboardVisible = false;
                int unused = MainActivity.smallMarginPx;
                return;
            default:
                ((MainActivityOld) this.activity).isTouching = false;
                // The info icon is looked up lazily on the first finished touch where it is still
                // null.
                if (((MainActivityOld) this.activity).infoIcon == null) {
                    ((MainActivityOld) this.activity).infoIcon = (ImageView) ((MainActivityOld) this.activity).findViewById(R.id.import_preview_button_icon);
                }
                // drawerReady is set by onTouchReleased when the camera target changed; with it
                // set and the info icon gone, the loading indicator is shown (0 is View.VISIBLE).
                if (MainActivityOld.drawerReady && ((MainActivityOld) this.activity).infoIcon.getVisibility() == 8 && ((MainActivityOld) this.activity).loadingIndicator != null) {
                    ((MainActivityOld) this.activity).loadingIndicator.setVisibility(0);
                    return;
                }
                return;
        }
    }

    @Override
    public final  void onTouchPressed() {
        switch (this.kind) {
            case 0:
                if (((MainActivity) this.activity).filterPanel.draggingPanel.isExpanded && ((MainActivity) this.activity).filterPanel.showAll) {
                    ((MainActivity) this.activity).filterPanel.draggingPanel.collapse();
                }
                // The press is recorded only when a permission helper exists; without one,
                // lastCameraPosition keeps its previous value, so the next release compares
                // against that.
                if (((MainActivity) this.activity).permissionHelper != null) {
                    MarkerUpdater.hideListings((MainActivity) this.activity);
                    MainActivity.lastCameraPosition = ((MainActivity) this.activity).googleMap.getCameraPosition();
                    ((MainActivity) this.activity).userMovedMap = false;
                    return;
                }
                return;
            default:
                AnalyticsHolder analyticsHolder = ((MainActivityOld) this.activity).analyticsHolder;
                if (analyticsHolder != null) {
                    ((FirebaseAnalytics) analyticsHolder.analytics).logEvent("map_touched", null);
                }
                // On the old screen the press is recorded only when a tracker exists; the
                // secondary list is detached and hidden first, and mapInteractive is cleared.
                if (((MainActivityOld) this.activity).tracker != null) {
                    MainActivityOld mainActivityOld = (MainActivityOld) this.activity;
                    if (mainActivityOld.secondaryList != null) {
                        RecyclerView recyclerView = mainActivityOld.secondaryList;
                        recyclerView.setAdapter(null);
                        mainActivityOld.secondaryList.setVisibility(8);
                    }
                    MainActivityOld.touchStartCamera = ((MainActivityOld) this.activity).map.getCameraPosition();
                    MainActivityOld mainActivityOld2 = (MainActivityOld) this.activity;
                    mainActivityOld2.mapInteractive = false;
                    return;
                }
                return;
        }
    }

    @Override
    public final  void onTouchReleased() {
        switch (this.kind) {
            case 0:
                // LatLng.equals compares coordinates exactly, so a press at 55.0, 12.0 and a
                // release at 55.0, 12.0001 count as moved.
                if (MainActivity.lastCameraPosition != null) {
                    ((MainActivity) this.activity).userMovedMap = !((MainActivity) this.activity).googleMap.getCameraPosition().target.equals(MainActivity.lastCameraPosition.target);
                    return;
                }
                return;
            default:
                if (MainActivityOld.touchStartCamera != null) {
                    // true ^ equals negates the comparison, so drawerReady is true when the target
                    // changed; mapInteractive is cleared either way once a start position exists.
                    MainActivityOld.drawerReady = true ^ ((MainActivityOld) this.activity).map.getCameraPosition().target.equals(MainActivityOld.touchStartCamera.target);
                    ((MainActivityOld) this.activity).mapInteractive = false;
                    return;
                }
                return;
        }
    }

}
