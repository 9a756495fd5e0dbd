/*
 * Single-method callback that builds one component instance from the given container; the result
 * is an untyped Object.
 */
package component;

import app.search.filter.BankSettings;

/**
 * Creates one component of a registrar from the container that holds the other components
 * (Firebase's ComponentFactory; the container is the BankSettings object the app passes).
 */
public interface ComponentFactory {
    Object create(BankSettings container);
}
