// Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.TileOverlay (no Play services here).
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Tiles drawn over the map. Whenever the map comes to rest, it asks its provider, on a background
 * thread as the renderer does, for the tiles in view at the whole zoom level below the camera's that
 * it does not hold yet; clearTileCache forgets them and asks again.
 */
public final class TileOverlay {
    /** One background thread for all overlays: a fetch starts once the one before it is done. */
    private static final ExecutorService FETCHER = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "tile-overlay-fetch");
        thread.setDaemon(true);
        return thread;
    });

    private final GoogleMap map;
    private final TileProvider provider;
    private boolean visible = true;
    /** Tiles given by the provider, by "zoom/x/y"; guarded by itself. */
    private final Map<String, Tile> cache = new HashMap<>();
    private List<int[]> inView = new ArrayList<>();
    private Future<?> fetch;

    /** Made by GoogleMap.addTileOverlay (stand-in constructor). */
    public TileOverlay(GoogleMap map, TileOverlayOptions options) {
        this.map = map;
        this.provider = options.tileProvider;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        standInFetch();
    }

    public void clearTileCache() {
        synchronized (cache) {
            cache.clear();
        }
        standInFetch();
    }

    public void remove() {
        map.standInRemove(this);
    }

    /**
     * Stand-in only (the map calls it at rest): works out the tiles in view from the camera and the
     * visible region and asks the provider, on a background thread, for those not held yet.
     */
    public void standInFetch() {
        VisibleRegion region = map.getProjection().getVisibleRegion();
        if (!visible || region.farLeft.equals(region.nearRight)) {
            return; // hidden, or the map view has no size yet
        }
        int zoom = (int) Math.floor(map.getCameraPosition().zoom);
        int n = 1 << zoom;
        LatLngBounds bounds = region.latLngBounds;
        int west = (int) Math.min(n - 1, Math.floor((bounds.southwest.longitude + 180.0) / 360.0 * n));
        int east = (int) Math.min(n - 1, Math.floor((bounds.northeast.longitude + 180.0) / 360.0 * n));
        int north = tileY(bounds.northeast.latitude, n);
        int south = tileY(bounds.southwest.latitude, n);
        List<int[]> tiles = new ArrayList<>();
        for (int x = west; x <= (east < west ? east + n : east); x++) {
            for (int y = north; y <= south; y++) {
                tiles.add(new int[] {x % n, y, zoom});
            }
        }
        inView = tiles;
        fetch = FETCHER.submit(() -> {
            for (int[] t : tiles) {
                synchronized (cache) {
                    if (cache.containsKey(key(t))) {
                        continue;
                    }
                }
                // The provider is only ever called on this one shared thread, one tile at a time;
                // the real SDK may call getTile from several threads at once, so a provider must
                // still be thread-safe.
                Tile tile = provider.getTile(t[0], t[1], t[2]);
                // A null tile is left out of the cache, so it is asked for again only at the next
                // standInFetch (setVisible, clearTileCache or the map's next rest); the real SDK
                // re-requests it on its own.
                if (tile != null) {
                    synchronized (cache) {
                        cache.put(key(t), tile);
                    }
                }
            }
        });
    }

    /**
     * Stand-in only, for tests: the tiles in view at the last rest that the provider gave, by
     * "zoom/x/y" (TileProvider.NO_TILE where it had none), once the fetch in progress is done.
     */
    public Map<String, Tile> standInTiles() {
        Future<?> pending = fetch;
        if (pending != null) {
            try {
                pending.get(60, TimeUnit.SECONDS);
            } catch (Exception e) {
                throw new IllegalStateException("Fetching the tiles failed", e);
            }
        }
        Map<String, Tile> tiles = new LinkedHashMap<>();
        synchronized (cache) {
            for (int[] t : inView) {
                if (cache.containsKey(key(t))) {
                    tiles.put(key(t), cache.get(key(t)));
                }
            }
        }
        return tiles;
    }

    private static int tileY(double latitude, int n) {
        double sin = Math.sin(Math.toRadians(latitude));
        double y = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
        return (int) Math.max(0, Math.min(n - 1, Math.floor(y * n)));
    }

    private static String key(int[] tile) {
        return tile[2] + "/" + tile[0] + "/" + tile[1];
    }
}
