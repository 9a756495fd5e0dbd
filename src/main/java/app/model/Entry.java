package app.model;

/**
 * One entry that an IndexedSource hands out by position.
 */
public interface Entry {
}
