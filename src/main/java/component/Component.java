/*
 * Immutable description of one component: its name, provided interfaces, dependencies, two int
 * modes and a factory. The constructor wraps each set as an unmodifiable view, so a null set
 * throws, and later changes made through the caller's own reference still show through.
 */
package component;

import java.util.Collections;
import java.util.Set;

/**
 * One component of a registrar (Firebase's Component): its name, the interfaces it provides, its
 * dependencies, how and when it is instantiated, the factory that creates it and the events it
 * publishes. The sets are kept unmodifiable.
 */
public final class Component {
    public final String name;
    public final Set providedInterfaces;
    public final Set dependencies;
    /**
     * Stored exactly as given; no range is checked here.
     */
    public final int instantiation;
    public final int type;
    public final ComponentFactory factory;
    public final Set publishedEvents;

    public Component(String name, Set providedInterfaces, Set dependencies, int instantiation, int type,
            ComponentFactory factory, Set publishedEvents) {
        this.name = name;
        this.providedInterfaces = Collections.unmodifiableSet(providedInterfaces);
        this.dependencies = Collections.unmodifiableSet(dependencies);
        this.instantiation = instantiation;
        this.type = type;
        this.factory = factory;
        this.publishedEvents = Collections.unmodifiableSet(publishedEvents);
    }

    @Override
    public String toString() {
        // The name, factory and publishedEvents are left out of this text.
        return "Component<" + providedInterfaces + ">{" + instantiation + ", type=" + type + ", deps=" + dependencies + "}";
    }
}
