package app.cards;

/**
 * View statistics of a listing: its popularity index and the numbers of views, clicks and
 * watchlist entries.
 */
public class ViewStats {
    public double index;
    public int views;
    public int clicks;
    public int watchlists;

    public ViewStats() {
    }
}
