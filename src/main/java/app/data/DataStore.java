package app.data;

import android.content.Context;

import app.settings.SearchNavigator;

/**
 * The saved search location of the old search screen: it keeps the search controller (target)
 * and the activity (host) through which MainScreenSetup restores the saved location into the
 * filter form, and clear() forgets that location once the form has been turned into a
 * favourite search.
 */
public final class DataStore {
    public final int kind;
    /** The search controller (app.mapui.SearchMapController). */
    public Object target;
    /** The activity whose preferences hold the location. */
    public Object host;

    public DataStore(int kind, boolean unused) {
        this.kind = kind;
    }

    /** Empties the saved search location (area query, label and street). */
    public void clear() {
        if (host instanceof Context) {
            SearchNavigator.setSearch((Context) host, "", "", "");
        }
    }
}
