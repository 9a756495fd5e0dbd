package app.velretor.api;

import app.search.YearRangeController;

/**
 * Receives the year-range search model.
 */
public interface SearchModelCallback {
    void onSearchModel(YearRangeController yearRangeController);
}
