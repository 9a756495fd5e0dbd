/*
 * Marker interface that lets a Java type stand as a kotlin.Function.
 */
package functions;

public interface Invokable extends kotlin.Function {
}
