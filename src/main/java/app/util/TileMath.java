package app.util;

import app.cards.TileBounds;

public abstract class TileMath {

    /**
     * Tiles are counted from the top-left corner, so y grows southward while the northing falls.
     */
    public static TileBounds tileBounds(final int x, final int y, final int zoom) {
        // Convert the tile x/y at the given zoom level to EPSG:3857 bounds
        final double size = (2 * origin) / Math.pow(2, zoom); // Length of a tile at the current zoom level
        final TileBounds bounds = new TileBounds();

        bounds.minX = (origin * -1) + (x * size);
        bounds.maxX = (origin * -1) + ((x + 1) * size);
        bounds.minY = origin - ((y + 1) * size);
        bounds.maxY = origin - (y * size);

        return bounds;
    }

    public static final int DEFAULT_OFFSET;

    /**
     * Half the width of the EPSG:3857 square in meters; the map spans from -origin to +origin on
     * both axes.
     */
    private static final double origin = 2.003750834789244E07;

    private static final double firstEccentricitySquared = 0.00669438;

    static {
        DEFAULT_OFFSET = 0;
        Math.pow(firstEccentricitySquared, 2);
        Math.pow(firstEccentricitySquared, 3);
    }
}
