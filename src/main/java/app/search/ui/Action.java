package app.search.ui;

/**
 * A unit of work that is run directly or posted to a handler, and that can hand out the value it
 * holds.
 */
public interface Action extends Runnable {
    /** The value this action holds. */
    Object get();
}
