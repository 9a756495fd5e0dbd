/*
 * A Volley retry policy whose state is the next timeout and the number of retries made; Volley
 * reads both through the getters and calls retry after each failure. The same class also carries a
 * property valuation pair and a width and height pair, each with its own constructor. The retry
 * fields stay 0 when either of those constructors is used.
 */
package retry;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;

/**
 * A request's timeout and retry count, e.g. new RetryPolicy(99999) for the slow endpoints. After
 * each failed attempt the timeout grows by Volley's default backoff multiplier (1.0, so 2500 ms
 * becomes 5000 ms) and the attempt is retried until Volley's default retry count (1) is used up.
 */
public class RetryPolicy implements com.android.volley.RetryPolicy {
    /** The socket timeout of the next attempt. */
    public int timeoutMs;
    /** Retries made so far. */
    public int attempts;

    private final int maxRetries = DefaultRetryPolicy.DEFAULT_MAX_RETRIES;
    private final float backoffMultiplier = DefaultRetryPolicy.DEFAULT_BACKOFF_MULT;

    public RetryPolicy(int initialTimeoutMs) {
        this.timeoutMs = initialTimeoutMs;
    }

    /** The public valuation of a home (property and land value, kr.), read by the valuation row. */
    public int propertyValue;
    public int landValue;

    /** A valuation holder; both values stay 0 until the valuation reply sets them. */
    public RetryPolicy() {
    }

    /** Width of a size pair made with {@link #RetryPolicy(int, int)}. */
    public int width;
    /** Height of a size pair made with {@link #RetryPolicy(int, int)}. */
    public int height;

    /**
     * A width and height pair (the image boxes that NumberUtils.scaleToFit works on); this class
     * also serves as that pair.
     */
    public RetryPolicy(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int getCurrentTimeout() {
        return timeoutMs;
    }

    @Override
    public int getCurrentRetryCount() {
        return attempts;
    }

    /** Counts a failed attempt and grows the timeout; rethrows error once no retry is left. */
    @Override
    public void retry(VolleyError error) throws VolleyError {
        attempts++;
        // Trace for new RetryPolicy(2500): the first failure gives attempts 1 and 5000 ms, which
        // is not over the limit of 1, so the request is retried; the second failure gives attempts
        // 2, grows the timeout to 10000 and rethrows.
        timeoutMs += (int) (timeoutMs * backoffMultiplier);
        if (attempts > maxRetries) {
            throw error;
        }
    }
}
