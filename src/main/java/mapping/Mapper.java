/*
 * Function interface with a single method, from one untyped value to another.
 */
package mapping;

/** Maps one value to another (for example an event to the bytes that are sent). */
public interface Mapper {
    Object apply(Object value);
}
