/*
 * equals and hashCode are Object's, so two keys with the same name are still different keys.
 */
package semantics;

/** The key of one semantics property, such as the node's text. */
public final class PropertyKey {
    public final String name;

    public PropertyKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "AccessibilityKey: " + name;
    }
}
