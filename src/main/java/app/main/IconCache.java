/*
 * Holds decoded bitmaps in plain fields plus an in-memory photo cache keyed by URL. getLogo,
 * getBitmap and forType map an index onto a fixed run of fields through pick, and a miss returns
 * null. loadBitmap and put read and fill the LruCache, which drops the least recently used photos
 * once its byte budget is full.
 */
package app.main;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps the result list shows again and again: partner logos and banners decoded once from
 * the resources (MainActivityHelper fills the fields), and photos kept by their URL once
 * loaded, so a list row can show a photo it has seen before at once.
 */
public class IconCache {
    /**
     * networkIcon0-10 are read by getLogo, with logoId used directly as the index: 0 gives
     * networkIcon0.
     */
    public Bitmap networkIcon0;
    public Bitmap networkIcon1;
    public Bitmap networkIcon2;
    public Bitmap networkIcon3;
    public Bitmap networkIcon4;
    public Bitmap networkIcon5;
    public Bitmap networkIcon6;
    public Bitmap networkIcon7;
    public Bitmap networkIcon8;
    public Bitmap networkIcon9;
    public Bitmap networkIcon10;
    /**
     * networkIcon11-21 are what getBitmap reads: banner 0 gives networkIcon11 and banner 10 gives
     * networkIcon21.
     */
    public Bitmap networkIcon11;
    public Bitmap networkIcon12;
    public Bitmap networkIcon13;
    public Bitmap networkIcon14;
    public Bitmap networkIcon15;
    public Bitmap networkIcon16;
    public Bitmap networkIcon17;
    public Bitmap networkIcon18;
    public Bitmap networkIcon19;
    public Bitmap networkIcon20;
    public Bitmap networkIcon21;
    /**
     * cacheIcon0-11 answer forType and imageFor, one per type from 1 to 12.
     */
    public Bitmap cacheIcon0;
    public Bitmap cacheIcon1;
    public Bitmap cacheIcon2;
    public Bitmap cacheIcon3;
    public Bitmap cacheIcon4;
    public Bitmap cacheIcon5;
    public Bitmap cacheIcon6;
    public Bitmap cacheIcon7;
    public Bitmap cacheIcon8;
    public Bitmap cacheIcon9;
    public Bitmap cacheIcon10;
    public Bitmap cacheIcon11;

    /** Photos by URL, up to an eighth of the memory the app may use. */
    private final LruCache<String, Bitmap> photos =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // Weighing entries by bytes ties eviction to memory use; a 1000x800 ARGB_8888
                    // bitmap weighs 3,200,000 bytes.
                    return value.getByteCount();
                }
            };

    /** The logo of partner logoId (0-10); an unknown id gets none. */
    public Bitmap getLogo(int logoId) {
        return pick(logoId, networkIcon0, networkIcon1, networkIcon2, networkIcon3, networkIcon4, networkIcon5, networkIcon6, networkIcon7, networkIcon8, networkIcon9, networkIcon10);
    }

    /** The banner with that index (0-10); an unknown index gets none. */
    public Bitmap getBitmap(int banner) {
        return pick(banner, networkIcon11, networkIcon12, networkIcon13, networkIcon14, networkIcon15, networkIcon16, networkIcon17, networkIcon18, networkIcon19, networkIcon20, networkIcon21);
    }

    /** The photo loaded earlier from url, or null when it has not been loaded yet. */
    public Bitmap loadBitmap(String url) {
        // LruCache rejects a null key, hence the check before get.
        return url == null ? null : photos.get(url);
    }

    public Bitmap fetchBitmap(String url) {
        return loadBitmap(url);
    }

    /** Keeps a photo loaded from url. */
    public void put(String url, Bitmap bitmap) {
        if (url != null && bitmap != null) {
            // LruCache.put throws on a null key or value, so those are skipped. Putting a URL
            // again replaces its bitmap.
            photos.put(url, bitmap);
        }
    }

    /**
     * The picture of property type 1-12 (cacheIcon0-11, which MainActivityHelper decodes); other
     * types get none.
     */
    public Bitmap forType(int type) {
        // Type 1 gives cacheIcon0 and type 12 gives cacheIcon11; types 0 and 13 give null.
        return pick(type - 1, cacheIcon0, cacheIcon1, cacheIcon2, cacheIcon3, cacheIcon4, cacheIcon5, cacheIcon6, cacheIcon7, cacheIcon8, cacheIcon9, cacheIcon10, cacheIcon11);
    }

    /** Same as forType, for a listing's category. */
    public Bitmap imageFor(int category) {
        return forType(category);
    }

    private static Bitmap pick(int index, Bitmap... set) {
        // An index outside the set, or an unset field, gives null; unlike the marker icons,
        // nothing falls back to another entry.
        return index >= 0 && index < set.length ? set[index] : null;
    }
}
