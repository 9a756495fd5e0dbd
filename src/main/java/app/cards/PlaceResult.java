/*
 * Stores the three values exactly as passed to the constructor; nothing is checked, so a null
 * position, id or name stays null.
 */
package app.cards;

import com.google.android.gms.maps.model.LatLng;

/**
 * A point of interest returned by the nearest-places lookup: its id, display name and position
 * (built from the "lat"/"lon" of the reply).
 */
public class PlaceResult {
    public LatLng position;
    public String id;
    public String name;

    public PlaceResult(LatLng position, String id, String name) {
        this.position = position;
        this.id = id;
        this.name = name;
    }
}
