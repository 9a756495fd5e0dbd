// Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.TileOverlayOptions (no Play services here).
package com.google.android.gms.maps.model;

/** What GoogleMap.addTileOverlay makes: the overlay's tile provider. */
public final class TileOverlayOptions {
    TileProvider tileProvider;

    public TileOverlayOptions tileProvider(TileProvider tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }
}
