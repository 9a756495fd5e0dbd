/*
 * Single-method strategy that expands one registrar into the raw list of components it yields.
 */
package app.pager;

import component.ComponentRegistrar;

import java.util.List;

/**
 * Turns a registrar into the list of components that the component runtime registers (Firebase's
 * ComponentRegistrarProcessor).
 */
public interface ComponentRegistrarProcessor {
    List e(ComponentRegistrar componentRegistrar);
}
