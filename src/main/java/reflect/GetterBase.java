/*
 * The Function subtype that PropertyGetter builds on; it adds no members.
 */
package reflect;

public interface GetterBase extends Function {
}
