/*
 * Builds ResultHandler instances, each with a new RetryPolicy from the spacing, the caller's
 * supplier and the one shared static defaultCache.
 */
package app.factory;

import app.pager.PagerTransformerD;
import result.ResultHandler;
import retry.RetryPolicy;

public abstract class CacheFactory {
    /**
     * Created once when the class loads and shared by every handler that create returns.
     */
    public static final PagerTransformerD defaultCache = new PagerTransformerD(9);

    public static ResultHandler create(int spacing, ValueSupplier supplier) {
        return new ResultHandler(new RetryPolicy(spacing), supplier, defaultCache);
    }
}
