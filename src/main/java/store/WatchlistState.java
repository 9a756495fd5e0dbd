package store;

import java.util.ArrayList;

/**
 * The listing ids on the user's watchlist as the app knows them locally. Adding or removing a
 * listing updates {@link #items} before the server request goes out, so the marker icons and
 * favourite buttons show the new state at once.
 */
public final class WatchlistState {
    /** Watched listing ids, each at most once. */
    public ArrayList<Integer> items = new ArrayList<>();
}
