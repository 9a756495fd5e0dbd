// Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.UrlTileProvider (no Play services here).
package com.google.android.gms.maps.model;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/** A tile provider that reads each tile from the URL its subclass gives. */
public abstract class UrlTileProvider implements TileProvider {
    private final int width;
    private final int height;

    public UrlTileProvider(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract URL getTileUrl(int x, int y, int zoom);

    /** The bytes at the tile's URL; NO_TILE when there is no URL, null (ask again later) when reading fails. */
    @Override
    public final Tile getTile(int x, int y, int zoom) {
        URL url = getTileUrl(x, y, zoom);
        if (url == null) {
            return NO_TILE;
        }
        try {
            URLConnection connection = url.openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                return new Tile(width, height, in.readAllBytes());
            }
        } catch (IOException e) {
            return null;
        }
    }
}
