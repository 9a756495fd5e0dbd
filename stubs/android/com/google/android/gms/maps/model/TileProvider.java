// Stand-in for the Google Maps SDK interface com.google.android.gms.maps.model.TileProvider (no Play services here).
package com.google.android.gms.maps.model;

/** Gives a tile overlay its images, by Google's tile numbering (x east, y south from 0, 2^zoom per side). */
public interface TileProvider {
    /** No tile there: nothing is drawn. (null instead means "not now, ask again later".) */
    Tile NO_TILE = new Tile(-1, -1, null);

    Tile getTile(int x, int y, int zoom);
}
