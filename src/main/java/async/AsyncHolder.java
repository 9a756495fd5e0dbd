/*
 * Single-method callback; AsyncResult of kind 1 calls accept with the value it carries.
 */
package async;

/**
 * Receives the result of work that ran on another thread (androidx.core's Consumer), called on the
 * thread that the result was posted to.
 */
public interface AsyncHolder {
    void accept(Object value);
}
