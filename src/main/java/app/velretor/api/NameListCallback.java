/*
 * Single-method callback for the result of a name lookup.
 */
package app.velretor.api;

import java.util.ArrayList;

/** Receives the name suggestions (NameSuggestion) of a lookup; after an error an empty list. */
public interface NameListCallback {
    void onNamesLoaded(ArrayList names);
}
