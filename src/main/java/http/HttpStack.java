/*
 * Opens requests through Volley's HurlStack with this class's rewrite as the URL rewriter. rewrite
 * reads the system property named by BACKEND_PROPERTY on every call, so setting or clearing it
 * takes effect on the next request opened. When the property is set, rewrite swaps everything
 * before the URL's path for its value.
 */
package http;

import com.android.volley.toolbox.HurlStack;

/**
 * HTTP over HttpURLConnection; the served Volley HurlStack does the work. Where a request's URL is
 * opened, the Java system property velretor.backend (e.g. "http://127.0.0.1:8089"), when set,
 * replaces the URL's scheme, host and port, keeping path and query, so that every host the app
 * names reaches one stand-in server. Unset, the URLs stand as written.
 */
public class HttpStack extends HurlStack {
    public static final String BACKEND_PROPERTY = "velretor.backend";

    /**
     * kind is the number the first commit's merged class was built with (16 for this stack); the
     * stack has one behaviour and does not read it.
     */
    public HttpStack(int kind) {
        super(HttpStack::rewrite);
    }

    /** url as the setting velretor.backend points it (the map's tiles and the images are fetched through it too). */
    public static String rewrite(String url) {
        return rewrite(url, System.getProperty(BACKEND_PROPERTY));
    }

    /** url with everything before its path replaced by backend; url itself when backend is blank. */
    static String rewrite(String url, String backend) {
        if (backend == null || backend.trim().isEmpty() || url == null) {
            return url;
        }
        // Without '://' the url cannot be split into scheme and authority, so it is returned
        // unchanged.
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        int authorityStart = schemeEnd + 3;
        int authorityEnd = url.length();
        for (int i = authorityStart; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                authorityEnd = i;
                break;
            }
        }
        String base = backend.trim();
        // Every trailing slash is dropped, so joining the backend with a path that starts with '/'
        // never gives a doubled slash.
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + url.substring(authorityEnd);
    }
}
