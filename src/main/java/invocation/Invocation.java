package invocation;

/**
 * One call being made, which an invoker may change the result of.
 */
public interface Invocation {
}
