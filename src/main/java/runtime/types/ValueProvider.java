/*
 * Single-method interface for anything that supplies an Object value on request.
 */
package runtime.types;

public interface ValueProvider {
    Object getValue();
}
