/*
 * A static helper that climbs ScrollNode parents and skips the detached ones.
 */
package nodes;

import scroll.ScrollNode;

/**
 * Walks up the nested-scroll chain.
 */
public final class NodeTraversal {
    private NodeTraversal() {
    }

    /** The nearest attached ancestor of node, or null when there is none. */
    public static Object findParent(Object node) {
        // Throws ClassCastException unless node is a ScrollNode; node itself is never returned,
        // even when it is attached.
        ScrollNode parent = ((ScrollNode) node).getParentNode();
        while (parent != null && !parent.isAttached()) {
            parent = parent.getParentNode();
        }
        return parent;
    }
}
