/*
 * One method, createEnumSet, whose implementations return a fresh object to be filled while
 * reading.
 */
package jsoninternal;

/** Creates an empty instance of a collection type while JSON is read into it (an ObjectConstructor). */
public interface ObjectFactory {
    Object createEnumSet();
}
