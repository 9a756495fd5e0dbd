package mapdata;

/**
 * One saved listing kept with the map configuration: the listing id, its position and the property
 * type that picks its marker icon. Showing the saved listings on the map turns each into a map
 * item.
 */
public final class SavedListing {
    public long id;

    public double lat;

    public double lng;

    // Property type, the key of the marker bitmaps.
    public int kind;

    // The marker's label, carried over to the map item.
    public String label;
}
