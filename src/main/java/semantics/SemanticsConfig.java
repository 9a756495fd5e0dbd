/*
 * Holds a node's semantics properties in one PropertyMap that is created with the config and never
 * replaced.
 */
package semantics;

/** The semantics properties of a node, by PropertyKey. */
public final class SemanticsConfig {
    public final PropertyMap properties = new PropertyMap();
}
