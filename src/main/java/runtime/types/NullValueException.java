/*
 * NullPointerException subtype that adds no fields or constructors of its own.
 */
package runtime.types;

public final class NullValueException extends NullPointerException {
}
