/*
 * A single-method factory; callers receive the result as Object and must cast it.
 */
package paging;

/**
 * Makes a new, empty collection each time it is called (Gson's ObjectConstructor).
 */
public interface CollectionFactory {
    Object createCollection();
}
