/*
 * Receives one string result on success; it has no failure method.
 */
package app.velretor.api;

public interface StringCallback {
    void onSuccess(String string);
}
