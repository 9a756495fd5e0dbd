/*
 * Looks up a local by following parent links upward from the given node.
 */
package app.compose.node;

import app.material.TintNode;

/** Reads a composition local as a node sees it: from the nearest node up the tree that provides it. */
public final class LocalReader {
    private LocalReader() {
    }

    public static Object read(TintNode node, Object key) {
        for (TintNode n = node; n != null; n = n.parent) {
            // It tests containsKey rather than checking for null, so a node that provides null
            // ends the walk and returns null.
            if (n.locals.containsKey(key)) {
                return n.locals.get(key);
            }
        }
        return null;
    }
}
