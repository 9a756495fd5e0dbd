// Stand-in for the Google Maps SDK class com.google.android.gms.maps.CameraUpdateFactory (no Play services here).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** Makes camera moves. */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /**
     * Only these three moves exist here. The SDK's factory also has newLatLng, zoomIn, zoomOut,
     * zoomTo, zoomBy and scrollBy.
     */
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(map -> position);
    }

    /** Looks at the target from the given zoom, keeping tilt and bearing. */
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(map -> new CameraPosition(target, zoom,
                map.getCameraPosition().tilt, map.getCameraPosition().bearing));
    }

    /**
     * Centres the bounds (in Web Mercator) with the greatest zoom at which they fit into the map view
     * less the padding on each side, looking straight down and north up.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> {
            int width = map.view.getWidth();
            int height = map.view.getHeight();
            if (width == 0 || height == 0) {
                throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occured for the map view.");
            }
            double west = Projection.x(bounds.southwest.longitude);
            double east = Projection.x(bounds.northeast.longitude);
            if (east < west) {
                east += 1; // across the 180th meridian
            }
            double north = Projection.y(bounds.northeast.latitude);
            double south = Projection.y(bounds.southwest.latitude);
            double world = Math.min(Math.max(1, width - 2 * padding) / (east - west),
                    Math.max(1, height - 2 * padding) / (south - north));
            double zoom = Math.log(world / Projection.worldSize(map.view, 0)) / Math.log(2);
            return new CameraPosition(Projection.latLng((west + east) / 2, (north + south) / 2), (float) zoom, 0, 0);
        });
    }
}
