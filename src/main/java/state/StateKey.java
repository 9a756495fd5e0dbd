package state;

/**
 * A key under which state is recorded.
 */
public interface StateKey {
}
