/*
 * Callback run when a node leaves its map, while the node's prev and next links are still set.
 */
package app.mapcache;

/**
 * Told that a node is about to leave its LinkedMap, before its links are cleared.
 */
public interface RemovalListener {
    void onRemoved(Node node);
}
