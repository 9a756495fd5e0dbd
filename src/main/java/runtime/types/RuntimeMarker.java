/*
 * Annotation with no members, retained at runtime so that reflection can see it.
 */
package runtime.types;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeMarker {
}
