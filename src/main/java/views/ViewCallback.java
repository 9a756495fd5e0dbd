/*
 * Declares one method that tells when an implementer's value was taken.
 */
package views;

/**
 * Tells the time at which its value was taken.
 */
public interface ViewCallback {
    long getTimestamp();
}
