/*
 * A mutable pair of fields. The empty constructor leaves id at 0 and config null until they are
 * set afterwards.
 */
package node;

/**
 * A node of the semantics tree as the sorting comparators see it: its id and the layout key
 * (a {@link layout.SortKey}) that orders it among nodes at the same position.
 */
public class Entry {
    public int id;
    public Object config;

    public Entry() {
    }

    public Entry(int id, Object config) {
        this.id = id;
        this.config = config;
    }
}
