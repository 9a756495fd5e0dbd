package app.model;

/**
 * An entry kept in an array of entries, handed out by position by an IndexedSource.
 */
public class ArrayEntry implements Entry {
}
