/*
 * Marker interface that adds no members to Kotlin's KDeclarationContainer.
 */
package reflect;

public interface PanelClickListener extends kotlin.reflect.KDeclarationContainer {
}
