/*
 * Collects batch-completion callbacks in the order they were first added, holding each at most
 * once.
 */
package facebook;

import java.util.ArrayList;
import java.util.List;

/** Graph API requests sent together, and the callbacks told when all have answered. */
public final class RequestBatch {
    public final List<BatchCallback> callbacks = new ArrayList<>();

    /**
     * Duplicates are found by equals through List.contains, which is a linear scan.
     */
    public void addCallback(BatchCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }
}
