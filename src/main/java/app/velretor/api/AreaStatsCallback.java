/*
 * Single-method callback for an area's days-for-sale statistics.
 */
package app.velretor.api;

import app.cards.AreaStats;

/** Receives the days-for-sale statistics of a home's area. */
public interface AreaStatsCallback {
    void onAreaStatsLoaded(AreaStats stats);
}
