/*
 * Called with an option's key bytes, its value and the digest that accumulates the cache key.
 */
package collections;

import java.security.MessageDigest;

/**
 * Adds an option's value to the digest of a cache key (Glide's Option.CacheKeyUpdater).
 */
public interface CollectionFactory {
    void updateDigest(byte[] keyBytes, Object value, MessageDigest messageDigest);
}
