/*
 * Implementers supply only traverseKey, and the default method forwards the Compose property to
 * it.
 */
package node;

/** A node that traversals find by its key; Compose reads the key through getTraverseKey. */
public interface TraversableNode extends androidx.compose.ui.node.TraversableNode {
    Object traverseKey();

    @Override
    default Object getTraverseKey() {
        return traverseKey();
    }
}
