/*
 * Annotation with no members and default class retention, so reflection cannot see it.
 */
package runtime.types;

public @interface TypeMarker {
}
