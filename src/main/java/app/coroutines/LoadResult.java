package app.coroutines;

/**
 * A data store's read state: EmptyState, ValueState, FailureState or LoadingState.
 */
public abstract class LoadResult {
}
