package app.coroutines;

/**
 * A message to a data store's actor (WrappedState: a read from the last state).
 */
public abstract class Chunk {
}
