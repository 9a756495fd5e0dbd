/*
 * Holds values in a plain array with a separate count of used slots; nothing here grows the array
 * or moves values.
 */
package app.collection;

/**
 * Values kept in index order (androidx.collection's SparseArrayCompat): the first size slots of
 * values are in use.
 */
public final class IndexedMap {
    public Object[] values;
    public int size;

    public IndexedMap(int capacity) {
        this.values = new Object[capacity];
    }

    public Object valueAt(int index) {
        // There is no check against size: an index past size but within the capacity returns
        // whatever that slot holds, possibly null.
        return values[index];
    }
}
