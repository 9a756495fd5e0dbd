/*
 * A plain holder the popularity answer is parsed into; every value starts at 0.
 */
package app.cards;

/**
 * How popular a listing is (the estate popularity answer): the popularity index and how many
 * times the listing was viewed, clicked and added to a watchlist.
 */
public final class PopularityStats {
    public double index;

    public int views;

    public int clicks;

    public int watchlists;
}
