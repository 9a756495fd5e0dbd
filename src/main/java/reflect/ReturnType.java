/*
 * Describes a return type; it only inherits Declared and adds no members.
 */
package reflect;

public interface ReturnType extends Declared {
}
