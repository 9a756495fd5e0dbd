/*
 * A Callable2 with the const and lateinit flags shared by the property interfaces.
 */
package reflect;

public interface PropertyBase extends Callable2 {
    boolean isConst();

    boolean isLateinit();
}
