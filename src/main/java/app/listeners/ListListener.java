/*
 * The callback receives a raw ArrayList, so element types are checked only where implementers cast
 * them.
 */
package app.listeners;

import java.util.ArrayList;

/**
 * Receives a list loaded from the server; after an error it gets an empty list, so the waiting UI
 * always finishes.
 */
public interface ListListener {
    void onListLoaded(ArrayList list);
}
