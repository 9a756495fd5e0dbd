/*
 * Single-method callback that receives a ScoreState through onAgentStats.
 */
package app.velretor.api;

import app.cards.ScoreState;

public interface StatsCallback {
    void onAgentStats(ScoreState scoreState);
}
