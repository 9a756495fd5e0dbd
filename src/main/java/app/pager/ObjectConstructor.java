/*
 * Zero-argument factory; p returns a new object on every call.
 */
package app.pager;

/**
 * Makes a new, empty object each time it is called (Gson's ObjectConstructor).
 */
public interface ObjectConstructor {
    Object p();
}
