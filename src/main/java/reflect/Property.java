/*
 * A readable property: its current value, its delegate and its PropertyGetter.
 */
package reflect;

import accessors.Getter;

public interface Property extends PropertyBase, Getter {
    Object get();

    Object getDelegate();

    PropertyGetter getGetter();
}
