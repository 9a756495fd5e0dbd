/*
 * The getter function of a property: a GetterBase that is also a Getter.
 */
package reflect;

import accessors.Getter;

public interface PropertyGetter extends GetterBase, Getter {
}
