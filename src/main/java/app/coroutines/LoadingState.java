package app.coroutines;

/**
 * The state after the data store has been closed for good.
 */
public final class LoadingState extends LoadResult {
}
