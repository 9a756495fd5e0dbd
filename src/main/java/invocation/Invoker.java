/*
 * One method that takes a call and its value and returns the value the call should yield instead.
 */
package invocation;

/**
 * Turns the value of a call into the value it returns.
 */
public interface Invoker {
    Object transform(Invocation invocation, Object value);
}
