/*
 * Opens a Street View panorama at coordinates passed as the lat and lng extras. The panorama
 * fragment is fetched asynchronously with a StreetViewReadyCallback. On the first panorama change
 * the camera is turned once, by a bearing computed between the requested point and the panorama's
 * position, with level tilt. Any failure in that step closes the activity.
 */
package com.velretor.velretor;

import utils.NumberUtils;

import app.map.listeners.StreetViewReadyCallback;

import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;

import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

import base.BaseActivity;

public class StreetViewActivity extends BaseActivity implements StreetViewPanorama.OnStreetViewPanoramaChangeListener {
    public ActionMode actionMode;
    /**
     * 0.0 is the default when the extra is missing. Only both coordinates being zero counts as
     * absent.
     */
    public double latitude = 0.0d;
    /**
     * True until the first panorama change has been handled, so the camera is aimed only once.
     */
    public boolean needsCameraUpdate = true;
    public double longitude = 0.0d;
    public StreetViewPanorama svPanorama;

    @Override
    public final void onActionModeFinished(ActionMode actionMode) {
        super.onActionModeFinished(actionMode);
        this.actionMode = null;
    }

    @Override
    public final void onActionModeStarted(ActionMode actionMode) {
        super.onActionModeStarted(actionMode);
        this.actionMode = actionMode;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent extra = getIntent();
        this.latitude = extra.getDoubleExtra("lat", 0.0d);
        this.longitude = extra.getDoubleExtra("lng", 0.0d);
        if (this.latitude == 0.0d && this.longitude == 0.0d) {
            finish();
        }
        setContentView(R.layout.fragment_streetview);
        ((SupportStreetViewPanoramaFragment) getSupportFragmentManager().findFragmentById(R.id.streetviewpanorama)).getStreetViewPanoramaAsync(new StreetViewReadyCallback(this));
    }

    @Override
    public final void onPause() {
        super.onPause();
        ActionMode actionMode = this.actionMode;
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    @Override
    public final void onStreetViewPanoramaChange(StreetViewPanoramaLocation streetViewPanoramaLocation) {
        if (this.needsCameraUpdate) {
            try {
                LatLng latLng = new LatLng(this.latitude, this.longitude);
                // NumberUtils.computeBearing gives the bearing between the requested point and the
                // panorama's actual position.
                float bearing = (float) NumberUtils.computeBearing(latLng, streetViewPanoramaLocation.position);
                // Tilt must lie strictly between -90 and 90. Otherwise the thrown Exception takes
                // the same path as any other failure and closes the activity.
                if (!(this.svPanorama.getPanoramaCamera().tilt > -90.0f) || !(this.svPanorama.getPanoramaCamera().tilt < 90.0f)) {
                    throw new Exception();
                }
                // A duration of 0 applies the new bearing and zero tilt at once, keeping the other
                // camera values copied from the current one.
                this.svPanorama.animateTo(new StreetViewPanoramaCamera.Builder(this.svPanorama.getPanoramaCamera()).bearing(bearing).tilt(0.0f).build(), 0L);
            } catch (Exception unused) {
                // Any exception above, including a null svPanorama, ends the activity.
                finish();
            }
            // Cleared even after a failure, so later changes never re-aim the camera.
            this.needsCameraUpdate = false;
        }
    }
}
