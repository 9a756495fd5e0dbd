/*
 * Builds a semantics tree node by node: each node has a fixed id, its own config, and a child list
 * that callers fill in.
 */
package semantics;

import java.util.ArrayList;
import java.util.List;

/** One node of a view's semantics tree: its id, properties and children. */
public final class SemanticsNode {
    public final int id;
    public final SemanticsConfig config = new SemanticsConfig();
    public final List<SemanticsNode> children = new ArrayList<>();

    public SemanticsNode(int id) {
        this.id = id;
    }
}
