/*
 * Receives a loaded list of searches as an untyped ArrayList.
 */
package app.velretor.api;

import java.util.ArrayList;

public interface SearchesCallback {
    void onSearchesLoaded(ArrayList searches);
}
