/*
 * Wraps one semantics node in an immutable holder for the current-node table.
 */
package app.compose.host;

import semantics.SemanticsNode;

/** A semantics node as it is now, in the table of current nodes. */
public final class NodeInfo {
    public final SemanticsNode node;

    public NodeInfo(SemanticsNode node) {
        this.node = node;
    }
}
