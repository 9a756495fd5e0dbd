/*
 * Immutable view of one HTTP response. The raw header list is copied and wrapped as unmodifiable,
 * and a case-insensitive name map is derived from it once. from and toVolley convert between this
 * class and the library's response type.
 */
package net;

import com.android.volley.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A server's answer as read off the wire: status code, body bytes and headers. headers is keyed
 * case-insensitively and keeps the last value of a repeated header; allHeaders keeps every one.
 */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    /** True for a 304 answered from the cache entry being revalidated. */
    public final boolean notModified;
    public final Map<String, String> headers;
    public final List<Header> allHeaders;

    public NetworkResponse(int statusCode, byte[] data, boolean notModified, List<Header> allHeaders) {
        this.statusCode = statusCode;
        this.data = data;
        this.notModified = notModified;
        // A null header list gives a null allHeaders but an empty headers map, so callers can read
        // headers without a null check on the map.
        if (allHeaders == null) {
            this.allHeaders = null;
            this.headers = Collections.emptyMap();
        } else {
            this.allHeaders = Collections.unmodifiableList(new ArrayList<>(allHeaders));
            Map<String, String> byName = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Header header : allHeaders) {
                // Later duplicates overwrite earlier ones. For example, Set-Cookie a followed by
                // Set-Cookie b leaves only b in headers, while allHeaders keeps both.
                byName.put(header.getName(), header.getValue());
            }
            this.headers = Collections.unmodifiableMap(byName);
        }
    }

    /** Copies a response of the served Volley library. */
    public static NetworkResponse from(com.android.volley.NetworkResponse response) {
        List<Header> all = response.allHeaders;
        // When the library response has only its name map, the full list is rebuilt from it with
        // one Header per entry. Repeats that map already merged cannot be recovered.
        if (all == null && response.headers != null) {
            all = new ArrayList<>();
            for (Map.Entry<String, String> header : response.headers.entrySet()) {
                all.add(new Header(header.getKey(), header.getValue()));
            }
        }
        return new NetworkResponse(response.statusCode, response.data, response.notModified, all);
    }

    /** The same response as the served Volley library's type, for its header parser. */
    public com.android.volley.NetworkResponse toVolley() {
        // 0L is passed as the network time, since this class does not keep one.
        return new com.android.volley.NetworkResponse(statusCode, data, notModified, 0L, allHeaders);
    }
}
