/*
 * A Callable2 that is also Invokable; it declares nothing further.
 */
package reflect;

import functions.Invokable;

public interface Function extends Callable2, Invokable {
}
