package app.map.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.velretor.velretor.MainActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

import A7.DelayedUiTask;

import app.messaging.ConfigHolder;

import H7.AppPreferences;

import q7.MarkerUpdater;

public  final  class MapClickListener implements GoogleMap.OnMapClickListener {

    public final  MainActivity activity;

    public   MapClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnMapClickListener
    public final  void onMapClick(LatLng latLng) {
        if (this.activity.filterPanel.draggingPanel.isExpanded && this.activity.filterPanel.showAll) {
            this.activity.filterPanel.draggingPanel.collapse();
        }
        // Below zoom 14.5 a tap zooms in by 2 but is capped just above 14.5: a tap at 13.0 gives
        // 15.0, which is clamped to 14.9 on phones and 14.6 otherwise.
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
            new DelayedUiTask(this, 12).start();
        }
        if (this.activity.permissionHelper != null) {
            MarkerUpdater.refresh(this.activity);
        }
        if (this.activity.locationData != null) {
            try {
                Bitmap bitmap;
                Marker markerForItem = this.activity.markerController.iconFactory.createMarker(this.activity.locationData);
                if (this.activity.locationData.badge != null) {
                    // The cached icon is copied so the badge drawing does not change the shared
                    // bitmap.
                    bitmap = MainActivity.sessionStore.getTextIcon(this.activity.locationData.iconKey).copy(Bitmap.Config.ARGB_8888, true);
                    Canvas canvas = new Canvas(bitmap);
                    Paint paint = new Paint();
                    paint.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
                    paint.setColor(-16777216);
                    paint.setTextSize(MainActivity.smallMarginPx);
                    paint.setTextAlign(Paint.Align.CENTER);
                    // The badge is drawn at 70% width and 70% height, near the lower right of the
                    // icon.
                    canvas.drawText("" + this.activity.locationData.badge.text, bitmap.getWidth() * 0.7f, (int) (bitmap.getHeight() * 0.7d), paint);
                } else if (this.activity.locationData.markerType == 1) {
                    bitmap = MainActivity.sessionStore.matchCheckIcon;
                } else {
                    ConfigHolder configHolder = (ConfigHolder) this.activity.tabsController.config;
                    boolean inList = false;
                    // Membership in the config id list only counts for logged-in users.
                    if (configHolder != null) {
                        this.activity.preferences.getClass();
                        if (AppPreferences.getLoginSession(this.activity) != null) {
                            for (int i = 0; i < ((ArrayList) ((ConfigHolder) this.activity.tabsController.config).ids).size(); i++) {
                                if (((Integer) ((ArrayList) ((ConfigHolder) this.activity.tabsController.config).ids).get(i)).intValue() == this.activity.locationData.id) {
                                    inList = true;
                                }
                            }
                        }
                    }
                    // Highlighted markers and plain markers each pick an icon in this order:
                    // listed, rank above 0, rank below 0, then rank 0.
                    if (this.activity.locationData.highlighted) {
                        if (inList) {
                            bitmap = MainActivity.sessionStore.getApprovedIcon(this.activity.locationData.iconKey);
                        } else if (this.activity.locationData.rank > 0) {
                            bitmap = MainActivity.sessionStore.getRisingIcon(this.activity.locationData.iconKey);
                        } else if (this.activity.locationData.rank < 0) {
                            bitmap = MainActivity.sessionStore.getFallingIcon(this.activity.locationData.iconKey);
                        } else {
                            bitmap = MainActivity.sessionStore.getFlatIcon(this.activity.locationData.iconKey);
                        }
                    } else if (inList) {
                        bitmap = MainActivity.sessionStore.getDeniedIcon(this.activity.locationData.iconKey);
                    } else if (this.activity.locationData.rank > 0) {
                        bitmap = MainActivity.sessionStore.getRisingPlainIcon(this.activity.locationData.iconKey);
                    } else if (this.activity.locationData.rank < 0) {
                        bitmap = MainActivity.sessionStore.getFallingPlainIcon(this.activity.locationData.iconKey);
                    } else {
                        bitmap = MainActivity.sessionStore.getFlatPlainIcon(this.activity.locationData.iconKey);
                    }
                }
                // A missing marker or icon leaves the marker as it is, and any drawing error is
                // swallowed.
                if (markerForItem != null && bitmap != null) {
                    markerForItem.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                }
            } catch (Exception unused) {
            }
        }
    }

}
