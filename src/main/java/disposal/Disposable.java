/*
 * The default dispose is empty, so an implementer that holds nothing need not override it.
 */
package disposal;

/**
 * Something that holds on to a registration or resource until it is disposed of. Disposing of it
 * again, or of one that holds nothing, does nothing.
 */
public interface Disposable {
    default void dispose() {
    }
}
