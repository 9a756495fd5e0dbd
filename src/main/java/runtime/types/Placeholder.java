/*
 * Stateless type used only through its single shared instance.
 */
package runtime.types;

public final class Placeholder {
    public static final Placeholder instance = new Placeholder();
}
