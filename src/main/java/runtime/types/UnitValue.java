/*
 * Stateless singleton whose toString returns the text kotlin.Unit.
 */
package runtime.types;

public final class UnitValue {
    public static final UnitValue instance = new UnitValue();

    public final String toString() {
        return "kotlin.Unit";
    }
}
