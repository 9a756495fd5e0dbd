/*
 * Load result carrying the throwable that made a load fail.
 */
package app.coroutines;

public final class FailureState extends LoadResult {
    public final Throwable error;

    public FailureState(Throwable th) {
        this.error = th;
    }
}
