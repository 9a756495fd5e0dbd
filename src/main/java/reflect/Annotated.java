/*
 * Combines PanelClickListener and Declared; it adds no members of its own.
 */
package reflect;

public interface Annotated extends PanelClickListener, Declared {
}
