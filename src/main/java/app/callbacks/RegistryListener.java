package app.callbacks;

/**
 * A listener kept in app.registry.ListenerRegistry; ResultHandler(RegistryListener) wraps one so
 * that it can later remove it from the registry again.
 */
public interface RegistryListener {
}
