/*
 * One shared empty load result; StateSameCheck matches it by reference.
 */
package app.coroutines;

public final class EmptyState extends LoadResult {
    public static final EmptyState EMPTY = new EmptyState();
}
