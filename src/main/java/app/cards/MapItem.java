/*
 * Wraps one listing as a cluster item for the map. The constructors fix position, id and property
 * type, and optionally the item type and price change. The maps-utils clustering reads the
 * position through getPosition. Equality by id makes repeated items for one listing count as one
 * in sets and in the clustering.
 */
package app.cards;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import app.style.IconStyle;

/**
 * One listing pin on the map: its position and listing id, the property type that picks the
 * marker icon, the item type and the price trend that pick the icon variant.
 *
 * The marker code reads each value under one name: the property type as type, the item type
 * as kind, the price change as trend.
 */
public final class MapItem implements ClusterItem {
    public LatLng position;

    public long id;

    // Property type ("PT" / "propertyType"): the key of the marker bitmaps.
    public int type;

    // Item type; 1 draws the special marker.
    public int kind;

    // Total price change in percent: above 0 up, below 0 down, 0 neutral.
    public int trend;

    /**
     * The group of pins at this item's position (their ids and how many), set on the first item of
     * a shared position; null for a single pin. The marker code draws the count on the icon.
     */
    public IconStyle cluster;

    // The listing's agent is a premium agent ("isPremiumAgent"): its pins use the highlighted icons.
    public boolean highlighted;

    public boolean enabled;

    // Count and value shown for the item; no caller sets them.
    public int count;

    public double value;

    // Label shown for a saved listing's marker.
    public String label;

    /**
     * Leaves kind and trend at 0, so a pin built this way draws the plain icon with the neutral
     * trend.
     */
    public MapItem(double latitude, double longitude, long id, int propertyType) {
        this.position = new LatLng(latitude, longitude);
        this.id = id;
        this.type = propertyType;
    }

    public MapItem(double latitude, double longitude, long id, int propertyType, int itemType, int priceChange) {
        // Delegates so that position, id and type are set in one place for both constructors.
        this(latitude, longitude, id, propertyType);
        this.kind = itemType;
        this.trend = priceChange;
    }

    /** The pin's position, for the cluster manager (android-maps-utils). */
    @Override
    public LatLng getPosition() {
        return position;
    }

    /** Pins carry no info-window text; the app shows its own card on a tap. */
    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Null for the same reason as the title.
     */
    @Override
    public String getSnippet() {
        return null;
    }

    /** Default stacking order. */
    @Override
    public Float getZIndex() {
        return null;
    }

    /**
     * A pin is its listing: each answer's item for a home stands for the one already on the map
     * (the selection set, the index and the clustering's set hold it once).
     */
    @Override
    public boolean equals(Object other) {
        // Only the id counts: two items with different positions or types but one id are equal,
        // and null or any other type is never equal.
        return other instanceof MapItem && ((MapItem) other).id == id;
    }

    @Override
    public int hashCode() {
        // Hashes the same id that equals compares, so hash sets find the item; the id must not
        // change while the item sits in one.
        return Long.hashCode(id);
    }
}
