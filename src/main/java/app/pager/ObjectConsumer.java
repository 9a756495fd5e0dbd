/*
 * Single-argument callback; a receives the object and returns nothing.
 */
package app.pager;

/**
 * Receives one object and acts on it.
 */
public interface ObjectConsumer {
    void a(Object o);
}
