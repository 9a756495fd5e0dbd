/*
 * Keeps the root node of a semantics tree and hands it out unchanged as the unmerged root.
 */
package semantics;

/** Owns a view's semantics tree. */
public final class SemanticsOwner {
    private final SemanticsNode root;

    public SemanticsOwner(SemanticsNode root) {
        this.root = root;
    }

    /** The root of the tree with every node kept separate (nothing merged into its parent). */
    public SemanticsNode unmergedRoot() {
        return root;
    }
}
