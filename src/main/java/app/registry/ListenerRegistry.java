/*
 * Keeps the app-wide listener list as static state next to the lock that guards its replacement;
 * the private constructor prevents instances.
 */
package app.registry;

import java.util.ArrayList;

/**
 * The registered listeners, shared by the whole app. The list is replaced, never changed in
 * place, while lock is held, so code that iterates an old list without the lock sees a
 * consistent snapshot.
 */
public final class ListenerRegistry {
    public static final Object lock = new Object();
    public static ArrayList<Object> listeners = new ArrayList<>();

    private ListenerRegistry() {
    }
}
