/*
 * Single-method callback that reports a chosen integer index.
 */
package app.velretor.api;

public interface IndexCallback {
    void onIndexSelected(int index);
}
