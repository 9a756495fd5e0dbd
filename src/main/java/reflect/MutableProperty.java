/*
 * A Property that also exposes its PropertySetter through getSetter.
 */
package reflect;

public interface MutableProperty extends Property, PropertyBase {
    PropertySetter getSetter();
}
