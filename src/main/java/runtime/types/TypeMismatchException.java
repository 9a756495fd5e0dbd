/*
 * ClassCastException subtype that carries only the message passed to its superclass.
 */
package runtime.types;

public final class TypeMismatchException extends ClassCastException {
    public TypeMismatchException(String message) {
        super(message);
    }
}
