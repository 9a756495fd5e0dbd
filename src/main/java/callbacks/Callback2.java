/*
 * Takes and returns Object, so each caller casts the arguments and the result.
 */
package callbacks;

/**
 * A function of two arguments.
 */
public interface Callback2 {
    Object invoke(Object first, Object second);
}
