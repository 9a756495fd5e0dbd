/*
 * Captures a node's config and the ids of those children that are present in the current-node
 * table, in the children's order.
 */
package app.compose.host;

import capture.NodeTable;

import semantics.SemanticsConfig;
import semantics.SemanticsNode;

/**
 * A semantics node as content capture last saw it: its properties and the ids of its children
 * that were current nodes then.
 */
public final class NodeSnapshot {
    public final SemanticsConfig config;
    public final int[] childIds;

    public NodeSnapshot(SemanticsNode node, NodeTable currentNodes) {
        this.config = node.config;
        int count = 0;
        // The array is sized for all children and then trimmed: children 4, 5 and 6 with only 4
        // and 6 current give childIds [4, 6].
        int[] ids = new int[node.children.size()];
        for (SemanticsNode child : node.children) {
            if (currentNodes.containsKey(child.id)) {
                ids[count++] = child.id;
            }
        }
        this.childIds = java.util.Arrays.copyOf(ids, count);
    }
}
