/*
 * Handles a tap on the map background for whichever of two host screens the constructor received;
 * exactly one of activity and oldActivity is non-null, and that decides the path. On either screen
 * a tap below zoom 14.5 animates the camera two levels closer, toward the tap, clamped just past
 * 14.5, and starts a delayed UI task. The tap also hides the listing views and resets the selected
 * marker's icon to the one its state calls for, drawing a cluster's count onto a fresh copy of the
 * cluster image. The old screen also replays its camera-state handling while its overlay is shown.
 */
package app.map.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsHolder;
import app.map.cluster.CameraStateHelper;
import app.cards.MapItem;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.MainActivityOld;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import app.handlers.DelayedUiTask;

import app.messaging.ConfigHolder;

import app.prefs.AppPreferences;

import app.listing5.MarkerUpdater;

/**
 * Handles taps on the map background of either host: the main screen ({@link #activity}) or the
 * old main screen ({@link #oldActivity}, the members of the former MapClickListener.2.java). When
 * zoomed out a tap zooms toward it; the selected marker gets its plain icon back.
 */
public  final  class MapClickListener implements GoogleMap.OnMapClickListener {

    /**
     * Main-screen host; null when the listener serves the old screen.
     */
    public final  MainActivity activity;

    /** The old main screen, when this listener was made for it; null otherwise. */
    public final MainActivityOld oldActivity;

    public   MapClickListener(MainActivity activity) {
        this.activity = activity;
        this.oldActivity = null;
    }

    public MapClickListener(MainActivityOld activity) {
        this.activity = null;
        this.oldActivity = activity;
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnMapClickListener
    public final  void onMapClick(LatLng latLng) {
        // The old screen takes its own path, and none of the main-screen steps below run.
        if (this.oldActivity != null) {
            onOldMapClick(latLng);
            return;
        }
        // Logged only while analytics consent is given (the tracker is null otherwise).
        if (this.activity.analyticsTracker != null) {
            ((FirebaseAnalytics) this.activity.analyticsTracker.analytics).logEvent("map_clicked", null);
        }
        // The filter panel is collapsed only when it is both expanded and showing all.
        if (this.activity.filterPanel.draggingPanel.isExpanded && this.activity.filterPanel.showAll) {
            this.activity.filterPanel.draggingPanel.collapse();
        }
        // Example: at zoom 11.0 the camera goes to 13.0; at 13.0 the sum 15.0 reaches 14.5, so it
        // is clamped to 14.9 on a phone layout or 14.6 otherwise. At 14.5 or above the camera
        // stays put and no delayed task starts.
        if (this.activity.googleMap.getCameraPosition().zoom < 14.5f) {
            this.activity.keyboardVisible = true;
            float f = this.activity.googleMap.getCameraPosition().zoom + 2.0f;
            if (f >= 14.5f) {
                if (MainActivity.isPhoneLayout) {
                    f = 14.9f;
                } else {
                    f = 14.6f;
                }
            }
            this.activity.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, f), 500, null);
            // Kind 13 of app.handlers.DelayedUiTask is the one that takes a MapClickListener.
            new DelayedUiTask(this, 13).start();
        }
        // Listings are hidden only when a permission helper exists.
        if (this.activity.permissionHelper != null) {
            MarkerUpdater.hideListings(this.activity);
        }
        if (this.activity.locationData != null) {
            // Any exception while finding the marker or building the icon is swallowed, leaving
            // the marker as it was.
            try {
                Bitmap bitmap;
                // The lookup may return null; the icon is still chosen but is applied only when
                // both marker and bitmap exist.
                Marker markerForItem = this.activity.markerController.markerCache.markerFor(this.activity.locationData);
                if (this.activity.locationData.cluster != null) {
                    // A cluster's icon is a mutable ARGB_8888 copy of the type's text icon, so
                    // drawing the count leaves the source bitmap untouched. The count is bold and
                    // opaque black (-16777216 is 0xFF000000), sized by smallMarginPx, and centered
                    // at 70% of the width with its baseline at 70% of the height, e.g. x 70 and y
                    // 70 on a 100 by 100 icon.
                    bitmap = MainActivity.sessionStore.getTextIcon(this.activity.locationData.type).copy(Bitmap.Config.ARGB_8888, true);
                    Canvas canvas = new Canvas(bitmap);
                    Paint paint = new Paint();
                    paint.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
                    paint.setColor(-16777216);
                    paint.setTextSize(MainActivity.smallMarginPx);
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText("" + this.activity.locationData.cluster.count, bitmap.getWidth() * 0.7f, (int) (bitmap.getHeight() * 0.7d), paint);
                } else if (this.activity.locationData.kind == 1) {
                    // Kind 1 items take the match-check icon whatever their trend or highlight.
                    bitmap = MainActivity.sessionStore.matchCheckIcon;
                } else {
                    ConfigHolder configHolder = (ConfigHolder) this.activity.tabsController.configHolder;
                    // inList becomes true only when a config holder and a login session exist and
                    // the item's id appears in itemIds; with no session it stays false, so neither
                    // the approved nor the denied icon is chosen.
                    boolean inList = false;
                    if (configHolder != null) {
                        this.activity.preferences.getClass();
                        if (AppPreferences.getLoginSession(this.activity) != null) {
                            for (int i = 0; i < ((ArrayList) ((ConfigHolder) this.activity.tabsController.configHolder).itemIds).size(); i++) {
                                if (((Integer) ((ArrayList) ((ConfigHolder) this.activity.tabsController.configHolder).itemIds).get(i)).intValue() == this.activity.locationData.id) {
                                    inList = true;
                                }
                            }
                        }
                    }
                    // Highlighted markers and plain markers each pick an icon in this order:
                    // listed, trend above 0, trend below 0, then trend 0.
                    if (this.activity.locationData.highlighted) {
                        if (inList) {
                            bitmap = MainActivity.sessionStore.getApprovedIcon(this.activity.locationData.type);
                        } else if (this.activity.locationData.trend > 0) {
                            bitmap = MainActivity.sessionStore.getRisingIcon(this.activity.locationData.type);
                        } else if (this.activity.locationData.trend < 0) {
                            bitmap = MainActivity.sessionStore.getFallingIcon(this.activity.locationData.type);
                        } else {
                            bitmap = MainActivity.sessionStore.getFlatIcon(this.activity.locationData.type);
                        }
                    } else if (inList) {
                        bitmap = MainActivity.sessionStore.getDeniedIcon(this.activity.locationData.type);
                    } else if (this.activity.locationData.trend > 0) {
                        bitmap = MainActivity.sessionStore.getRisingPlainIcon(this.activity.locationData.type);
                    } else if (this.activity.locationData.trend < 0) {
                        bitmap = MainActivity.sessionStore.getFallingPlainIcon(this.activity.locationData.type);
                    } else {
                        bitmap = MainActivity.sessionStore.getFlatPlainIcon(this.activity.locationData.type);
                    }
                }
                if (markerForItem != null && bitmap != null) {
                    markerForItem.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                }
            } catch (Exception unused) {
            }
        }
    }

    /** The tap on the old main screen's map. */
    private void onOldMapClick(LatLng latLng) {
        // Analytics are logged only when the old screen holds an analytics holder.
        AnalyticsHolder helper = this.oldActivity.analyticsHelper;
        if (helper != null) {
            ((FirebaseAnalytics) helper.analytics).logEvent("map_clicked", null);
        }
        MainActivityOld activity = this.oldActivity;
        float f = activity.map.getCameraPosition().zoom;
        // The old screen zooms by the same two levels but always clamps to 14.6; before animating
        // it sets isTablet and shows the loading indicator (0 is View.VISIBLE). Example: 12.8
        // becomes 14.6 rather than 14.8.
        if (f < 14.5f) {
            activity.isTablet = true;
            activity.loadingIndicator.setVisibility(0);
            float f2 = f + ((float) 2);
            if (f2 >= 14.5f) {
                f2 = 14.6f;
            }
            CameraUpdate newLatLngZoom = CameraUpdateFactory.newLatLngZoom(latLng, f2);
            activity.map.animateCamera(newLatLngZoom, 500, null);
            new DelayedUiTask(this, 13).start();
        }
        // The secondary list is detached from its adapter and hidden (8 is View.GONE) only when a
        // tracker exists and the list is present.
        if (this.oldActivity.tracker != null) {
            RecyclerView recyclerView = this.oldActivity.secondaryList;
            if (recyclerView != null) {
                recyclerView.setAdapter(null);
                this.oldActivity.secondaryList.setVisibility(8);
            }
        }
        if (this.oldActivity.selectedBuilding != null) {
            Marker marker;
            try {
                // The selected building's cluster icon is a mutable copy of imageP0 with the count
                // drawn in white in the screen's bold font, centered horizontally with its
                // baseline at 60% of the height, e.g. x 40 and y 48 on an 80 by 80 image. A
                // non-cluster takes the cached bitmap for its type, and failures are swallowed.
                marker = this.oldActivity.markerManager.markerFactory.getMarker(this.oldActivity.selectedBuilding);
                Bitmap bitmapCache;
                MapItem mapItem = this.oldActivity.selectedBuilding;
                if (mapItem.cluster != null) {
                    bitmapCache = MainActivityOld.bitmapCache.imageP0.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas canvas = new Canvas(bitmapCache);
                    Paint paint = new Paint();
                    paint.setColor(-1);
                    paint.setTextSize(MainActivityOld.labelTextSize);
                    paint.setTypeface(this.oldActivity.boldFont);
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText("" + this.oldActivity.selectedBuilding.cluster.count, bitmapCache.getWidth() / 2, (int) (((double) bitmapCache.getHeight()) * 0.6d), paint);
                } else {
                    bitmapCache = MainActivityOld.bitmapCache.getBitmap(mapItem.type);
                }
                if (marker != null) {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmapCache));
                }
            } catch (Exception e) {
            }
        }
        // With the overlay shown and either no info icon or an info icon that is not visible, the
        // layout is marked ready and, unless the camera is moving, the current camera position
        // goes to handleCameraMove; both branches below make the same calls.
        MainActivityOld activity2 = this.oldActivity;
        View view = activity2.infoIcon;
        if (view != null) {
            if (MainActivityOld.overlayVisible && view.getVisibility() != 0) {
                activity2.layoutReady = true;
                if (!MainActivityOld.cameraMoving) {
                    CameraStateHelper cameraStateHelper = activity2.trackingHelper;
                    CameraPosition cameraPosition = activity2.map.getCameraPosition();
                    cameraStateHelper.getClass();
                    CameraStateHelper.handleCameraMove(cameraPosition, activity2);
                }
            }
        } else if (MainActivityOld.overlayVisible) {
            activity2.layoutReady = true;
            if (!MainActivityOld.cameraMoving) {
                CameraStateHelper cameraStateHelper2 = activity2.trackingHelper;
                CameraPosition cameraPosition2 = activity2.map.getCameraPosition();
                cameraStateHelper2.getClass();
                CameraStateHelper.handleCameraMove(cameraPosition2, activity2);
            }
        }
    }
}
