/*
 * Chunk that wraps a single load result in a final field.
 */
package app.coroutines;

public final class WrappedState extends Chunk {
    public final LoadResult inner;

    public WrappedState(LoadResult loadResult) {
        this.inner = loadResult;
    }
}
