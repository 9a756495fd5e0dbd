/*
 * Wraps one of Glide's built-in disk cache strategies, so the app can pass its own type while
 * Glide's rules decide what is cached. The private constructor limits the class to the instances
 * declared below, and every override forwards to the wrapped strategy.
 */
package app.search.ui;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Disk cache strategy for the app's image requests: each constant hands every decision on to
 * one of Glide's own strategies (ALL keeps both the source data and the decoded image; DEFAULT
 * and STANDARD are Glide's automatic choice).
 */
public final class CacheStrategy extends DiskCacheStrategy {

    public static final CacheStrategy ALL = new CacheStrategy(DiskCacheStrategy.ALL);
    public static final CacheStrategy DEFAULT = new CacheStrategy(DiskCacheStrategy.AUTOMATIC);
    /**
     * This is the same object as DEFAULT, so either name matches under == as well as equals.
     */
    public static final CacheStrategy STANDARD = DEFAULT;

    /**
     * Never null: only the two constants create instances, and each passes a Glide strategy.
     */
    private final DiskCacheStrategy strategy;

    private CacheStrategy(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public boolean isDataCacheable(DataSource dataSource) {
        return strategy.isDataCacheable(dataSource);
    }

    @Override
    public boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
        return strategy.isResourceCacheable(isFromAlternateCacheKey, dataSource, encodeStrategy);
    }

    @Override
    public boolean decodeCachedResource() {
        return strategy.decodeCachedResource();
    }

    @Override
    public boolean decodeCachedData() {
        return strategy.decodeCachedData();
    }
}
