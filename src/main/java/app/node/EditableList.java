/*
 * Callers group their edits and call commit once to apply the pending batch.
 */
package app.node;

/**
 * A node list that batches its edits: commit applies the edits made since the last commit.
 */
public interface EditableList {

    void commit();
}
