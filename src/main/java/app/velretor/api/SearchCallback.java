package app.velretor.api;

import app.cards.AreaStats;

/**
 * Receives area statistics for a search.
 */
public interface SearchCallback {
    void onSearchResults(AreaStats areaStats);
}
