/*
 * The setter function of a property, combining FunctionRef with Accessor.
 */
package reflect;

import accessors.Accessor;

public interface PropertySetter extends FunctionRef, Accessor {
}
