/*
 * A Function subtype with no members of its own.
 */
package reflect;

public interface FunctionRef extends Function {
}
