/*
 * Single method returning the components this contributor adds.
 */
package component;

import java.util.List;

/**
 * Something that contributes components to the app's component runtime (Firebase's
 * ComponentRegistrar).
 */
public interface ComponentRegistrar {
    List<Component> getComponents();
}
