/*
 * Single-method callback that receives a message string through onSuccess.
 */
package app.velretor.api;

public interface StringResultCallback {
    void onSuccess(String message);
}
