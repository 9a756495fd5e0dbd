/*
 * Abstract base whose node field points to the instance itself. isDisabled starts false.
 */
package app.compose.modifier;

/** A modifier node; node is the node itself, as in Compose. */
public abstract class ModifierNode {
    public final ModifierNode node = this;
    /** True when the node cannot take focus. */
    public boolean isDisabled;
}
