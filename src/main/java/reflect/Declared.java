/*
 * Marker interface that adds nothing to Kotlin's KAnnotatedElement.
 */
package reflect;

public interface Declared extends kotlin.reflect.KAnnotatedElement {
}
