package app.stats;

import android.widget.TextView;

import app.cards.ViewStats;

/**
 * Binds the view statistics of a listing (views, clicks, watchlist entries) to the stats card of
 * its details. activity is the MainActivity and view the PropertyView the card belongs to; the
 * text views are those of the card that the builder found.
 */
public class StatsCardBinder {
    public Object activity;
    public Object view;
    public TextView viewsText;
    public TextView clicksText;
    public TextView watchlistText;
    public ViewStats stats;

    public StatsCardBinder() {
    }

    public void bindViewStats(ViewStats stats) {
        this.stats = stats;
        if (viewsText != null) {
            viewsText.setText(String.valueOf(stats.views));
        }
        if (clicksText != null) {
            clicksText.setText(String.valueOf(stats.clicks));
        }
        if (watchlistText != null) {
            watchlistText.setText(String.valueOf(stats.watchlists));
        }
    }
}
