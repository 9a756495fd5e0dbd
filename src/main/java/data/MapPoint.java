/*
 * Mutable latitude and longitude pair with no range checks or normalization.
 */
package data;

/** A position on the map in degrees; 0, 0 until set. */
public final class MapPoint {
    public double latitude;
    public double longitude;
}
