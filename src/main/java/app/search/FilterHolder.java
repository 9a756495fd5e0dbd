/*
 * Shares a SearchMapController reference with the filter buttons and keeps one static list of
 * flags that they mark.
 */
package app.search;

import java.util.ArrayList;

import app.mapui.SearchMapController;

public final class FilterHolder {
    public SearchMapController state;
    public static final ArrayList flags = new ArrayList();
}
