package app.runtime;

/**
 * Edits a tree of nodes through a cursor on the current node (the node-applier contract):
 * {@link #add} descends into a child, {@link #up} returns to the parent, and the index-based
 * operations act on the children of the current node.
 */
public interface ListEditor {
    /** Returns the node the cursor is on. */
    Object get();

    /** Inserts {@code node} at {@code index} among the current node's children, top-down. */
    void insert(int index, Object node);

    /** Moves the cursor down into {@code node}, which becomes the current node. */
    void add(Object node);

    /** Moves {@code count} children starting at {@code from} so they start at {@code to}. */
    void move(int from, int to, int count);

    /** Removes {@code count} children starting at {@code index}. */
    void remove(int index, int count);

    /** Moves the cursor back up to the parent of the current node. */
    void up();

    /** Inserts {@code node} at {@code index} among the current node's children, bottom-up. */
    void insertShifted(int index, Object node);

    /** Ends the edits on the current node, letting it commit its pending changes. */
    void finishEditing();
}
