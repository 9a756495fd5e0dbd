/*
 * Holds one final int fixed at construction; without an equals override, instances compare by
 * identity.
 */
package keys;

/** A traversal key; nodes of one kind share one instance. */
public final class NodeKey {
    public final int kind;

    public NodeKey(int kind) {
        this.kind = kind;
    }
}
