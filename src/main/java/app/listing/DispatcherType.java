/*
 * Three constants whose ordinals follow declaration order: Main is 0, Default 1 and IO 2.
 */
package app.listing;

/**
 * The thread a piece of work is dispatched to: the main (UI) thread, the shared background pool,
 * or the pool for blocking input and output.
 */
public enum DispatcherType {
    Main,
    Default,
    IO
}
