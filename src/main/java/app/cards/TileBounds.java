/*
 * A plain holder of a tile's four edges; nothing here checks that each min lies below its max.
 */
package app.cards;

/**
 * The bounds of one map tile in Web Mercator (EPSG:3857) metres, in the order a WMS bounding box
 * takes them: minX (west), minY (south), maxX (east), maxY (north).
 */
public final class TileBounds {
    public double minX;

    public double minY;

    public double maxX;

    public double maxY;
}
