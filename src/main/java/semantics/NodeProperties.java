/*
 * Holds one shared PropertyKey; lookups must pass this exact instance.
 */
package semantics;

/** The semantics properties the app reads. TEXT holds a node's list of StyledText. */
public final class NodeProperties {
    public static final PropertyKey TEXT = new PropertyKey("Text");

    private NodeProperties() {
    }
}
