/*
 * Mirrors Volley's Cache.Entry with named expiry fields. fromResponse parses caching headers into
 * an entry, from and toVolley copy field by field between the two types, and the expiry checks
 * compare an epoch-millisecond now against the stored times.
 */
package http;

import com.android.volley.Cache;
import com.android.volley.Header;
import com.android.volley.toolbox.HttpHeaderParser;

import net.NetworkResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A cached response: body, validators for revalidation (etag, lastModified) and the two expiry
 * times in epoch milliseconds. Past softExpiresAt the entry is still served but refreshed; past
 * expiresAt it is not served.
 */
public class CacheEntry {
    public byte[] data;
    public String etag;
    public long serverDate;
    public long lastModified;
    public long expiresAt;
    public long softExpiresAt;
    public Map<String, String> responseHeaders;
    public List<Header> allResponseHeaders;

    public boolean isExpired(long now) {
        // Strictly less: with expiresAt 1000, now 1000 is not expired and 1001 is, and an entry
        // left at 0 is expired for any positive now.
        return expiresAt < now;
    }

    public boolean refreshNeeded(long now) {
        return softExpiresAt < now;
    }

    /** The entry the response's Cache-Control, Expires, ETag and Last-Modified headers allow. */
    public static CacheEntry fromResponse(NetworkResponse response) {
        Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response.toVolley());
        // parseCacheHeaders returns null when the headers forbid caching with no-cache or
        // no-store, and that null is passed on to the caller.
        return entry == null ? null : from(entry);
    }

    /** Copies an entry of the served Volley library. */
    public static CacheEntry from(Cache.Entry entry) {
        CacheEntry copy = new CacheEntry();
        // References are shared, not duplicated: the data array and header collections are the
        // same objects as in entry.
        copy.data = entry.data;
        copy.etag = entry.etag;
        copy.serverDate = entry.serverDate;
        copy.lastModified = entry.lastModified;
        copy.expiresAt = entry.ttl;
        copy.softExpiresAt = entry.softTtl;
        copy.responseHeaders = entry.responseHeaders;
        copy.allResponseHeaders = entry.allResponseHeaders;
        // Builds the header list from the map when only the map was set, in the map's iteration
        // order; when both are null it stays null.
        if (copy.allResponseHeaders == null && entry.responseHeaders != null) {
            copy.allResponseHeaders = new ArrayList<>();
            for (Map.Entry<String, String> header : entry.responseHeaders.entrySet()) {
                copy.allResponseHeaders.add(new Header(header.getKey(), header.getValue()));
            }
        }
        return copy;
    }

    /** The same entry as the served Volley library's type, for its disk cache and network. */
    public Cache.Entry toVolley() {
        // Maps expiresAt back to ttl and softExpiresAt to softTtl, handing the references over
        // without copying.
        Cache.Entry entry = new Cache.Entry();
        entry.data = data;
        entry.etag = etag;
        entry.serverDate = serverDate;
        entry.lastModified = lastModified;
        entry.ttl = expiresAt;
        entry.softTtl = softExpiresAt;
        entry.responseHeaders = responseHeaders;
        entry.allResponseHeaders = allResponseHeaders;
        return entry;
    }
}
