/*
 * Combines PropertyBase with Mutable and adds no members.
 */
package reflect;

import accessors.Mutable;

public interface DelegatedProperty extends PropertyBase, Mutable {
}
