/*
 * Tracks pending requests in a caller-supplied array plus a fill count.
 */
package app.requests;

import java.util.Arrays;

/**
 * A batch of pending requests kept in an array: the first size slots of items are in use.
 */
public final class RequestBatch {
    public Object[] items;
    public int size;

    public RequestBatch(Object[] items) {
        this.items = items;
        this.size = 0;
    }

    /** Empties the batch and drops the references it held. */
    public void clear() {
        // Only slots below size are nulled, so the array keeps its length and slots past size are
        // left untouched.
        Arrays.fill(this.items, 0, this.size, null);
        this.size = 0;
    }
}
