/*
 * Immutable apart from intermediate. The two factories fix whether a result is a success and which
 * cache entry goes with it, and the dispatchers read the public fields directly.
 */
package response;

import http.CacheEntry;
import network.ErrorEvent;

/**
 * A request's parsed response as the dispatchers hand it to the delivery: either the result with
 * the cache entry to store (null to store nothing), or the error. intermediate marks a cached
 * result delivered while a fresh copy is still being fetched.
 */
public class RequestResult {
    public final Object result;
    public final CacheEntry cacheEntry;
    public final ErrorEvent error;
    /**
     * Not final, so it can be set after the factory call.
     */
    public boolean intermediate;

    private RequestResult(Object result, CacheEntry cacheEntry, ErrorEvent error) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }

    public static RequestResult success(Object result, CacheEntry cacheEntry) {
        return new RequestResult(result, cacheEntry, null);
    }

    public static RequestResult error(ErrorEvent error) {
        return new RequestResult(null, null, error);
    }

    public boolean isSuccess() {
        // Success depends only on error, so success(null, null) still counts as a success.
        return error == null;
    }
}
