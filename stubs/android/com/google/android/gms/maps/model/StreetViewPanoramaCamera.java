// Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.StreetViewPanoramaCamera (no Play services here).
package com.google.android.gms.maps.model;

/** Where a street view panorama looks: zoom, tilt (-90..90) and bearing (degrees clockwise from north). */
public class StreetViewPanoramaCamera {
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public StreetViewPanoramaCamera(float zoom, float tilt, float bearing) {
        if (tilt < -90 || tilt > 90) {
            throw new IllegalArgumentException("Tilt needs to be between -90 and 90 inclusive: " + tilt);
        }
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = (bearing % 360f + 360f) % 360f;
    }

    public static final class Builder {
        private float zoom;
        private float tilt;
        private float bearing;

        public Builder(StreetViewPanoramaCamera previous) {
            this.zoom = previous.zoom;
            this.tilt = previous.tilt;
            this.bearing = previous.bearing;
        }

        public Builder tilt(float tilt) {
            this.tilt = tilt;
            return this;
        }

        public Builder bearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public StreetViewPanoramaCamera build() {
            return new StreetViewPanoramaCamera(zoom, tilt, bearing);
        }
    }
}
