/*
 * Combines PropertyBase with Accessor and adds no members.
 */
package reflect;

import accessors.Accessor;

public interface FieldProperty extends PropertyBase, Accessor {
}
