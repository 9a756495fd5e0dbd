package app.loader;

/**
 * Something whose contents can be cleared.
 */
public interface Clearable {
}
