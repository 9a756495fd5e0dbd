/*
 * A plain holder, filled while a saved query is split up and read back when the filter screen's
 * sections are restored. No field is set by a constructor, so the object fields stay null until
 * assigned. Every text field starts as "", so a part that is never set reads as empty.
 */
package app.mapui;

import com.velretor.velretor.MainActivityOld;

/**
 * The state of restoring a saved search into the filter screen: the activity and the filter
 * screen's controller, and the saved query taken apart into its parts (area, street, property
 * types and each range's bounds as the query's strings; "" or null where the query has none).
 */
public final class SearchScreen {
    public MainActivityOld activity;
    /** The activity, for its resources and drawables. */
    public MainActivityOld context;
    /** The filter screen whose sections the saved values are bound to. */
    public SearchMapController controller;
    /** The same filter screen, as the focus handling reaches it. */
    public SearchMapController searchMap;

    /** The whole saved query. */
    public String query = "";
    public String areaQuery = "";
    public String areaLabel = "";
    public String street = "";
    /** The property type tokens, each followed by "&". */
    public String types = "";
    public String extraOption = "";
    /**
     * Bounds are kept as text and are not parsed here, so any string is stored as it is.
     */
    public String minPrice = "";
    public String maxPrice = "";
    public String minRooms = "";
    public String maxRooms = "";
    public String minSize = "";
    public String maxSize = "";
    public String minGardenSize = "";
    public String maxGardenSize = "";
    public String minFloor = "";
    public String maxFloor = "";
    public String minEnergy = "";
    public String maxEnergy = "";
    public String minListingDays = "";
    public String maxListingDays = "";
    public String builtMin = "";
    public String builtMax = "";
}
