/*
 * Callback taking the RequestBatch whose requests have all been answered.
 */
package facebook;

/** Told when every request of a batch has its response. */
public interface BatchCallback {
    void onBatchCompleted(RequestBatch batch);
}
