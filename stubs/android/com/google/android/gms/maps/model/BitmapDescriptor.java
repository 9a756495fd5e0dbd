// Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.BitmapDescriptor (no Play services here).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** An image for a marker: the bitmap it was made from. */
public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
