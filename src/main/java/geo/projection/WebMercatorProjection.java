/*
 * Converts between latitude/longitude and Web Mercator coordinates on a square world worldSize
 * units wide, with y growing southward.
 */
package geo.projection;

import com.google.android.gms.maps.model.LatLng;

public final class WebMercatorProjection {
  public final double worldSize;

  public WebMercatorProjection(double d) {
    this.worldSize = d;
  }

  public final LatLng toLatLng(PointDouble pointDouble) {
    double d = pointDouble.x;
    double d2 = pointDouble.y;
    double d3 = this.worldSize;
    // This is the inverse of toPoint: a y of half the world size gives exp(0) = 1 and atan of 45
    // degrees, so the latitude is 90 - 90 = 0.
    return new LatLng(90.0d - Math.toDegrees(Math.atan(Math.exp((-(0.5d - (d2 / d3))) * 2.0d * 3.141592653589793d)) * 2.0d), ((d / d3) - 0.5d) * 360.0d);
  }

  public final PointDouble toPoint(LatLng latLng) {
    double d = latLng.longitude;
    double d2 = (d / 360.0d) + 0.5d;
    double d3 = latLng.latitude;
    double sin = Math.sin(Math.toRadians(d3));
    // With worldSize 256, latitude 0 and longitude 0 map to (128, 128); at latitude ±90 the log is
    // infinite.
    double log = (((Math.log((sin + 1.0d) / (1.0d - sin)) * 0.5d) / (-6.283185307179586d)) + 0.5d) * this.worldSize;
    return new PointDouble(d2 * this.worldSize, log);
  }
}
