/*
 * Modifier node that tree traversal finds under one static key shared by every instance, and that
 * carries a public boolean dirty flag.
 */
package app.motion;

import keys.NodeKey;
import node.TraversableNode;
import ui.ModifierNode;

public final class ComposeStateRecord extends ModifierNode implements TraversableNode {
    public static final NodeKey key = new NodeKey(1);
    public boolean dirty;

    @Override
    public final Object traverseKey() {
        return key;
    }
}
