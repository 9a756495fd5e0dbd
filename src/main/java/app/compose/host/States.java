/*
 * A single-constant enum, so IDLE is the only state it can hold.
 */
package app.compose.host;

/** The state of the host's recomposer. */
public enum States {
    IDLE
}
