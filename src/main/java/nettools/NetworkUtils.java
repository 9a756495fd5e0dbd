/*
 * Static helpers used while a request is performed: building the 304 response from the request's
 * cache entry, and reading a body through pooled buffers.
 */
package nettools;

import com.android.volley.Header;
import com.android.volley.toolbox.ByteArrayPool;
import com.android.volley.toolbox.PoolingByteArrayOutputStream;

import http.CacheEntry;
import net.NetworkResponse;
import network.Logger;
import network.Request;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Helpers of the network step (Volley's NetworkUtility): the response for a 304 answer and the
 * reading of a response body.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /**
     * The response for "not modified": the cached body with the new headers, plus the cached
     * headers the server did not send again; without a cache entry, no body.
     */
    public static NetworkResponse notModifiedResponse(Request request, List<Header> responseHeaders) {
        CacheEntry entry = request.cacheEntry;
        // With no cache entry there is nothing to merge, so the response carries only the server's
        // headers and a null body.
        if (entry == null) {
            return new NetworkResponse(304, null, true, responseHeaders);
        }
        return new NetworkResponse(304, entry.data, true, combineHeaders(responseHeaders, entry));
    }

    private static List<Header> combineHeaders(List<Header> responseHeaders, CacheEntry entry) {
        // Names are compared case-insensitively, so a fresh "etag" hides a cached "ETag". Fresh
        // headers always win over cached ones.
        Set<String> names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (Header header : responseHeaders) {
            names.add(header.getName());
        }
        List<Header> combined = new ArrayList<>(responseHeaders);
        // The full cached list is preferred because it keeps repeated headers, and the cached name
        // map is the fallback. When the entry has neither, only the fresh headers are returned.
        if (entry.allResponseHeaders != null) {
            for (Header header : entry.allResponseHeaders) {
                if (!names.contains(header.getName())) {
                    combined.add(header);
                }
            }
        } else if (entry.responseHeaders != null) {
            for (Map.Entry<String, String> header : entry.responseHeaders.entrySet()) {
                if (!names.contains(header.getKey())) {
                    combined.add(new Header(header.getKey(), header.getValue()));
                }
            }
        }
        return combined;
    }

    /** Reads the whole body through buffers of the pool; the stream is closed afterwards. */
    public static byte[] inputStreamToBytes(InputStream in, int contentLength, ByteArrayPool pool) throws IOException {
        // contentLength only sizes the output stream's first buffer. Reading goes on until read
        // returns -1, whatever the length says.
        PoolingByteArrayOutputStream bytes = new PoolingByteArrayOutputStream(pool, contentLength);
        byte[] buffer = null;
        try {
            buffer = pool.getBuf(1024);
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toByteArray();
        } finally {
            // The stream is closed in finally, on success and after a failed read alike. A close
            // failure is only logged, so it cannot replace the result or the original exception.
            try {
                in.close();
            } catch (IOException e) {
                Logger.log("Error occurred when closing InputStream");
            }
            // The read buffer goes back to the pool for reuse, and bytes.close returns the output
            // stream's own buffer as well.
            pool.returnBuf(buffer);
            bytes.close();
        }
    }
}
