/*
 * Stores one property search in a private SharedPreferences file and reads it back through static
 * getters and setters, many of them aliases that share one key. String getters go through read,
 * which turns a missing entry into an empty string. Every write uses apply, so a value is visible
 * in memory at once and reaches the disk later. The three sale toggles combine a boolean flag with
 * the older single-choice string: readToggle reads both and writeToggle clears both together.
 * Instances serve only as request listeners, and their kind picks the log line.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import network.ErrorEvent;
import network.ErrorListener;
import network.ResourceFactory;

/**
 * The saved search, kept in the private preference file "com.velretor.android.PREFERENCE_FILE_SEARCH",
 * and the small request listeners that were merged into the same class.
 *
 * <p>The static members read and write the search: the location (area query "PostNrOrKom", its
 * label "VisibleText" and street "StreetName"), the drawn area, the property types, the ranges
 * (price, rooms, living area, lot size, floor, energy label, build year, days for sale, owner
 * expenses, housing payment), the free text, the open-house, chain and forced-sale toggles and the
 * expanded cell of the filter form. Range bounds are strings; an empty string means no bound. The
 * keys are the ones the filter forms also write directly (and mirror into the
 * "..._SEARCH_BACKGROUND" file). Several callers reach one value under different names; each name
 * below says which value it stands for.
 *
 * <p>An instance is selected by {@code kind}: 2 is the helper the activities hold as their
 * settings handle (only the static members are used through it); 7 and 12 are the response
 * listeners of the search-agent "last seen" update and of the feedback post; 8, 9, 10 and 11 are
 * the error listeners of the user-settings (watchlist) load, the search-agent "seen" mark, the
 * search-results load and the visible-area search. Those requests are fire-and-forget, so the
 * listeners only log.
 */
public final class SearchNavigator implements ResourceFactory, ErrorListener {
    /**
     * This tag marks every Log line written by the listener callbacks.
     */
    private static final String TAG = "SearchNavigator";
    /**
     * Every method opens this one file; Android caches the SharedPreferences object per name, so
     * all of them share one in-memory copy.
     */
    private static final String FILE = "com.velretor.android.PREFERENCE_FILE_SEARCH";

    // Location
    private static final String AREA = "PostNrOrKom";
    /**
     * The setters here save the label and street together with the area query in one edit through
     * writeLocation, so the three keys change together.
     */
    private static final String LABEL = "VisibleText";
    private static final String STREET = "StreetName";
    /**
     * This key holds the encoded drawn polygon; it is not in FILTER_KEYS, so a drawn area alone
     * still counts as a location search.
     */
    private static final String POLYGON = "Polygon";
    // Property types: "type=3&type=7" (query form) and "3,7" (list form)
    private static final String TYPES = "BoligType";
    /**
     * applyPropertyTypes writes both forms together, for example query "type=3&type=7" with list
     * "3,7".
     */
    private static final String TYPE_LIST = "BoligType2";
    // Ranges
    private static final String PRICE_MIN = "priceMin";
    /**
     * Keys are case-sensitive and mix styles: priceMin and expensesMin start lower-case while
     * RoomsMin and the rest start upper-case, so code that writes the file directly must match
     * them exactly.
     */
    private static final String PRICE_MAX = "priceMax";
    private static final String ROOMS_MIN = "RoomsMin";
    private static final String ROOMS_MAX = "RoomsMax";
    private static final String SIZE_MIN = "SizeMin";
    private static final String SIZE_MAX = "SizeMax";
    /**
     * The G prefix marks lot size; the living area uses SizeMin and SizeMax.
     */
    private static final String LOT_MIN = "GSizeMin";
    private static final String LOT_MAX = "GSizeMax";
    private static final String FLOOR_MIN = "FloorMin";
    private static final String FLOOR_MAX = "FloorMax";
    private static final String ENERGY_MIN = "EnergyMin";
    private static final String ENERGY_MAX = "EnergyMax";
    private static final String YEAR_MIN = "YearMin";
    private static final String YEAR_MAX = "YearMax";
    private static final String DAYS_MIN = "LaytimeMin";
    private static final String DAYS_MAX = "LaytimeMax";
    private static final String EXPENSES_MIN = "expensesMin";
    private static final String EXPENSES_MAX = "expensesMax";
    /**
     * This is the housing payment range, which this class only reads.
     */
    private static final String NET_MIN = "boligydelseMin";
    private static final String NET_MAX = "boligydelseMax";
    private static final String FREE_TEXT = "Freetext";
    // Toggles. The old search form keeps one choice in "Only1" ("openhouse=1", "chain=25" or
    // "tvang=1"); the new filters keep each toggle as its own flag.
    private static final String ONLY = "Only1";
    /**
     * These flags of the new filters are stored as booleans, while the old form's choice under
     * Only1 is a string, so readToggle checks both.
     */
    private static final String OPEN_HOUSE = "OpenHouse";
    private static final String CHAIN = "ChainOnly";
    private static final String FORCED_SALE = "ForcedSale";
    /**
     * Each value is compared with equals against the whole Only1 string, so the old choice matches
     * only when the stored text is exactly one of these.
     */
    private static final String ONLY_OPEN_HOUSE = "openhouse=1";
    private static final String ONLY_CHAIN = "chain=25";
    private static final String ONLY_FORCED_SALE = "tvang=1";
    // The filter cell that is open: 0 location, 1 rooms, 2 size, 3 energy, 4 lot size,
    // 5 days for sale, 6 build year, 7 floor.
    private static final String EXPANDED_CELL = "ExpandedCell";

    /** The filters that narrow a search beyond its location (see isLocationSearch). */
    private static final String[] FILTER_KEYS = {
            TYPES, TYPE_LIST, PRICE_MIN, PRICE_MAX, ROOMS_MIN, ROOMS_MAX, SIZE_MIN, SIZE_MAX,
            LOT_MIN, LOT_MAX, FLOOR_MIN, FLOOR_MAX, ENERGY_MIN, ENERGY_MAX, YEAR_MIN, YEAR_MAX,
            DAYS_MIN, DAYS_MAX, EXPENSES_MIN, EXPENSES_MAX, NET_MIN, NET_MAX, FREE_TEXT, ONLY
    };

    /**
     * The kind is fixed at construction and read on every callback to choose the log text.
     */
    public final int kind;

    /**
     * Any int is accepted; a kind without its own case gets the generic message in both callbacks.
     */
    public SearchNavigator(int kind) {
        this.kind = kind;
    }

    // ----- request listener roles -----

    @Override
    public void onResponse(Object response) {
        // Only kinds 7 and 12 have their own text; an error kind such as 8 that reaches this
        // method logs "Response (kind 8): " followed by the response.
        switch (kind) {
            case 7:
                Log.d(TAG, "Search agent last-seen date updated: " + response);
                break;
            case 12:
                Log.d(TAG, "Feedback sent: " + response);
                break;
            default:
                Log.d(TAG, "Response (kind " + kind + "): " + response);
                break;
        }
    }

    /**
     * Picks the message by kind, then logs at warning level; the error is also passed as the
     * throwable, so its stack trace is printed.
     */
    @Override
    public void onErrorResponse(ErrorEvent error) {
        String what;
        switch (kind) {
            case 8:
                what = "Loading the user settings failed";
                break;
            case 9:
                what = "Marking the search agent as seen failed";
                break;
            case 10:
                what = "Loading the search results failed";
                break;
            case 11:
                what = "Searching the visible area failed";
                break;
            default:
                what = "Request failed (kind " + kind + ")";
                break;
        }
        Log.w(TAG, what + ": " + error, error);
    }

    // ----- storage -----

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file readable by this app alone.
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static String read(Context context, String key) {
        // The empty-string default is what callers treat as no value, for a missing key just as
        // for an empty bound; the null check below ensures callers never get null.
        String value = prefs(context).getString(key, "");
        return value == null ? "" : value;
    }

    private static void write(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // this call sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    private static void writeRange(Context context, String minKey, String min, String maxKey, String max) {
        // Both bounds go in one edit, so a reader never sees the new min with the old max;
        // savePriceRange(ctx, "1000000", "") stores the max as "", meaning no upper bound.
        prefs(context).edit().putString(minKey, min).putString(maxKey, max).apply();
    }

    private static void writeLocation(Context context, String query, String label, String street) {
        // One edit covers all three keys, so passing "" as the street clears a street left over
        // from the previous location.
        prefs(context).edit()
                .putString(AREA, query)
                .putString(LABEL, label)
                .putString(STREET, street)
                .apply();
    }

    private static boolean readToggle(Context context, String flagKey, String onlyValue) {
        SharedPreferences prefs = prefs(context);
        // Either source turns the toggle on: with Only1 = "chain=25" and ChainOnly unset,
        // isChainOnly gives true while isOpenHouse and isForcedSale give false.
        return prefs.getBoolean(flagKey, false) || onlyValue.equals(prefs.getString(ONLY, ""));
    }

    /**
     * Stores a toggle of the new filters. Switching it off also drops the old form's single
     * choice when that choice is the same toggle, so the two forms never disagree.
     */
    private static void writeToggle(Context context, String flagKey, String onlyValue, boolean on) {
        SharedPreferences prefs = prefs(context);
        // The flag is written either way; the Only1 reset below joins the same edit, so both land
        // in one apply.
        SharedPreferences.Editor edit = prefs.edit().putBoolean(flagKey, on);
        // Only1 is read before the edit, and turning a toggle on leaves the old choice alone. For
        // example, with Only1 = "tvang=1", setPriceFilter(false) sets ForcedSale to false and
        // Only1 to "", since otherwise readToggle would still report forced sales.
        if (!on && onlyValue.equals(prefs.getString(ONLY, ""))) {
            edit.putString(ONLY, "");
        }
        edit.apply();
    }

    // ----- location: area query ("iPostnr=2100&inZips=2100&zipcodes=2100", "kom=101", ...) -----

    public static String getArea(Context context) {
        // Area getters return the raw query string, such as "kom=101", with no parsing, or "" when
        // no location is saved.
        return read(context, AREA);
    }

    /**
     * This reads the same key as getArea, so a location saved by any of the setSearch variants
     * shows here too.
     */
    public static String getStoreQuery(Context context) {
        return read(context, AREA);
    }

    /**
     * The drawn area, as the search bar checks it (activity.hasSavedSearches: it is the radius circle):
     * empty when none is drawn, and only then does a tap on the bar open the text search.
     */
    public static String getSavedSearch(Context context) {
        return read(context, POLYGON);
    }

    /** The area query; empty when no search location is saved. */
    public static String getSavedSearchId(Context context) {
        return read(context, AREA);
    }

    // ----- location: label shown for it ("2100 København Ø", comma-joined when several) -----

    public static String getCityName(Context context) {
        // The label getters all read VisibleText and differ only in name, so a change made through
        // one shows in every other.
        return read(context, LABEL);
    }

    public static String getStoreLabel(Context context) {
        return read(context, LABEL);
    }

    public static String loadLocationName(Context context) {
        return read(context, LABEL);
    }

    public static String getAddressFilter(Context context) {
        return read(context, LABEL);
    }

    public static String getSearchLocations(Context context) {
        return read(context, LABEL);
    }

    /** The label, which lists the chosen postal codes with their names, comma-separated. */
    public static String getZipcodes(Context context) {
        // This reads the same VisibleText entry as getCityName; the comma-separated list is
        // whatever the setter was given, not built here.
        return read(context, LABEL);
    }

    // ----- location: street (empty unless a street or address was chosen) -----

    public static String getLocation(Context context) {
        // The street getters read StreetName, which writeLocation replaces with each new location.
        return read(context, STREET);
    }

    public static String getStoreExtra(Context context) {
        return read(context, STREET);
    }

    public static String getSecondaryAddressFilter(Context context) {
        return read(context, STREET);
    }

    /**
     * These street getters serve different callers but share StreetName, and they return "" after
     * a location is saved with an empty street.
     */
    public static String getLocationCodes(Context context) {
        return read(context, STREET);
    }

    public static String getZips(Context context) {
        return read(context, STREET);
    }

    public static String getFilterValue(Context context) {
        return read(context, STREET);
    }

    /** Saves the search location: its area query, its label and its street. */
    public static void setSearch(Context context, String query, String label, String street) {
        // Delegates to writeLocation; the three location setters share it, so they store
        // identically.
        writeLocation(context, query, label, street);
    }

    /** Same as setSearch. */
    public static void applySearch(Context context, String query, String label, String street) {
        writeLocation(context, query, label, street);
    }

    /** Same as setSearch. */
    public static void saveSearchLocation(Context context, String query, String label, String street) {
        writeLocation(context, query, label, street);
    }

    // ----- drawn search area (encoded polygon; empty when none is drawn) -----

    public static String getPolygon(Context context) {
        // Returns "" when no area is drawn; getSearchQuery and getSearchText read the same key.
        return read(context, POLYGON);
    }

    /** The drawn area. */
    public static String getSearchQuery(Context context) {
        return read(context, POLYGON);
    }

    /** The drawn area. */
    public static String getSearchText(Context context) {
        return read(context, POLYGON);
    }

    public static void savePolygon(Context context, String polygon) {
        // This is a single-key write, so passing "" clears the drawn area without touching the
        // location keys.
        write(context, POLYGON, polygon);
    }

    public static void saveSearchArea(Context context, String polygon) {
        write(context, POLYGON, polygon);
    }

    /** Saves the drawn area. */
    public static void setSearchQuery(Context context, String polygon) {
        // savePolygon, saveSearchArea and setSearchQuery are one operation under three names.
        write(context, POLYGON, polygon);
    }

    // ----- property types -----

    /** Query form, "type=3&type=7". */
    public static String getPropertyTypes(Context context) {
        // Returned as stored; "" means no type filter, and any non-empty value makes
        // isLocationSearch false.
        return read(context, TYPES);
    }

    /** Query form, "type=3&type=7". */
    public static String getPropertyTypeQuery(Context context) {
        return read(context, TYPES);
    }

    /** Query form, "type=3&type=7". */
    public static String getUrl(Context context) {
        return read(context, TYPES);
    }

    /** Query form, "type=3&type=7". */
    public static String getStateValue(Context context) {
        return read(context, TYPES);
    }

    /** List form, "3,7". */
    public static String getPropertyType(Context context) {
        // In this class, the list form is written only together with the query form, through
        // applyPropertyTypes or openSearch.
        return read(context, TYPE_LIST);
    }

    /** Saves the types in query form ("type=3&type=7") and list form ("3,7"). */
    public static void applyPropertyTypes(Context context, String query, String list) {
        // writeRange only pairs two keys in one edit, so it serves the type pair as well as the
        // min and max bounds.
        writeRange(context, TYPES, query, TYPE_LIST, list);
    }

    /** Same as applyPropertyTypes. */
    public static void openSearch(Context context, String query, String list) {
        writeRange(context, TYPES, query, TYPE_LIST, list);
    }

    // ----- price -----

    public static String getPriceMin(Context context) {
        // The range getters hand back the stored text unparsed; converting it to a number, and
        // handling "", is left to the caller.
        return read(context, PRICE_MIN);
    }

    public static String getPriceMax(Context context) {
        return read(context, PRICE_MAX);
    }

    public static String getPriceFrom(Context context) {
        return read(context, PRICE_MIN);
    }

    public static String getPriceTo(Context context) {
        return read(context, PRICE_MAX);
    }

    /** Price lower bound. */
    public static String getMapFrom(Context context) {
        // getMapFrom and getMapTo read the price keys, just like getPriceMin and getPriceMax.
        return read(context, PRICE_MIN);
    }

    /** Price upper bound. */
    public static String getMapTo(Context context) {
        return read(context, PRICE_MAX);
    }

    /**
     * Writes both price keys in one edit through writeRange; navigateWithRange stores them the
     * same way.
     */
    public static void savePriceRange(Context context, String min, String max) {
        writeRange(context, PRICE_MIN, min, PRICE_MAX, max);
    }

    /** Saves the price range. */
    public static void navigateWithRange(Context context, String min, String max) {
        writeRange(context, PRICE_MIN, min, PRICE_MAX, max);
    }

    // ----- rooms -----

    public static String getRoomsMin(Context context) {
        // The rooms bounds come back as stored text; getRoomsFrom and getListFrom return the same
        // values.
        return read(context, ROOMS_MIN);
    }

    public static String getRoomsMax(Context context) {
        return read(context, ROOMS_MAX);
    }

    public static String getRoomsFrom(Context context) {
        return read(context, ROOMS_MIN);
    }

    public static String getRoomsTo(Context context) {
        return read(context, ROOMS_MAX);
    }

    /** Rooms lower bound. */
    public static String getListFrom(Context context) {
        return read(context, ROOMS_MIN);
    }

    /** Rooms upper bound. */
    public static String getListTo(Context context) {
        return read(context, ROOMS_MAX);
    }

    /**
     * The three rooms setters are interchangeable: each writes RoomsMin and RoomsMax in one edit.
     */
    public static void saveRoomRange(Context context, String min, String max) {
        writeRange(context, ROOMS_MIN, min, ROOMS_MAX, max);
    }

    public static void saveRoomsRange(Context context, String min, String max) {
        writeRange(context, ROOMS_MIN, min, ROOMS_MAX, max);
    }

    public static void setRoomRange(Context context, String min, String max) {
        writeRange(context, ROOMS_MIN, min, ROOMS_MAX, max);
    }

    // ----- living area (m², 0 to 500) -----

    public static String getSizeMin(Context context) {
        // The living area bounds come from SizeMin and SizeMax; getSizeFrom, getAreaMin and
        // getSortFrom read them as well.
        return read(context, SIZE_MIN);
    }

    public static String getSizeMax(Context context) {
        return read(context, SIZE_MAX);
    }

    public static String getSizeFrom(Context context) {
        return read(context, SIZE_MIN);
    }

    public static String getSizeTo(Context context) {
        return read(context, SIZE_MAX);
    }

    public static String getAreaMin(Context context) {
        return read(context, SIZE_MIN);
    }

    public static String getAreaMax(Context context) {
        return read(context, SIZE_MAX);
    }

    /** Living area lower bound. */
    public static String getSortFrom(Context context) {
        return read(context, SIZE_MIN);
    }

    /** Living area upper bound. */
    public static String getSortTo(Context context) {
        return read(context, SIZE_MAX);
    }

    /**
     * saveSizeRange, setSizeRange and setLotSizeRange all write the living-area keys.
     */
    public static void saveSizeRange(Context context, String min, String max) {
        writeRange(context, SIZE_MIN, min, SIZE_MAX, max);
    }

    public static void setSizeRange(Context context, String min, String max) {
        writeRange(context, SIZE_MIN, min, SIZE_MAX, max);
    }

    /** Saves the living area range (the 0 to 500 m² slider). */
    public static void setLotSizeRange(Context context, String min, String max) {
        // This writes SizeMin and SizeMax, so values saved here are read by getSizeMin and its
        // aliases, not by the lot-size getters.
        writeRange(context, SIZE_MIN, min, SIZE_MAX, max);
    }

    // ----- lot size (m², "G" for grund) -----

    public static String getLotSizeMin(Context context) {
        // The lot size bounds come from GSizeMin and GSizeMax; saveLotSizeRange and
        // setLivingAreaRange are the setters that write them.
        return read(context, LOT_MIN);
    }

    public static String getLotSizeMax(Context context) {
        return read(context, LOT_MAX);
    }

    public static String getSecondaryAreaMin(Context context) {
        return read(context, LOT_MIN);
    }

    public static String getSecondaryAreaMax(Context context) {
        return read(context, LOT_MAX);
    }

    /** Lot size lower bound. */
    public static String getOwnerFrom(Context context) {
        return read(context, LOT_MIN);
    }

    /** Lot size upper bound. */
    public static String getOwnerTo(Context context) {
        return read(context, LOT_MAX);
    }

    /** Lot size lower bound. */
    public static String getPageFrom(Context context) {
        return read(context, LOT_MIN);
    }

    /** Lot size upper bound. */
    public static String getPageTo(Context context) {
        return read(context, LOT_MAX);
    }

    public static void saveLotSizeRange(Context context, String min, String max) {
        writeRange(context, LOT_MIN, min, LOT_MAX, max);
    }

    /** Saves the lot size range (the 0 to 10000 m² slider). */
    public static void setLivingAreaRange(Context context, String min, String max) {
        // This writes GSizeMin and GSizeMax, the same keys as saveLotSizeRange.
        writeRange(context, LOT_MIN, min, LOT_MAX, max);
    }

    // ----- floor (-1 basement to 10) -----

    public static String getFloorMin(Context context) {
        // An empty string, not a number, marks a missing bound, so a stored "0" or "-1" is a real
        // floor bound.
        return read(context, FLOOR_MIN);
    }

    public static String getFloorMax(Context context) {
        return read(context, FLOOR_MAX);
    }

    public static String getLevelFrom(Context context) {
        return read(context, FLOOR_MIN);
    }

    public static String getLevelTo(Context context) {
        return read(context, FLOOR_MAX);
    }

    /** Floor lower bound. */
    public static String getDetailFrom(Context context) {
        return read(context, FLOOR_MIN);
    }

    /** Floor upper bound. */
    public static String getDetailTo(Context context) {
        return read(context, FLOOR_MAX);
    }

    /** Saves the floor range. */
    public static void updateRange(Context context, String min, String max) {
        // This is the only floor setter here; both bounds change in one edit.
        writeRange(context, FLOOR_MIN, min, FLOOR_MAX, max);
    }

    // ----- energy label (A to G) -----

    public static String getEnergyMin(Context context) {
        // The energy bounds come back as stored, for example "A" and "G"; this class neither
        // checks nor orders the letters.
        return read(context, ENERGY_MIN);
    }

    public static String getEnergyMax(Context context) {
        return read(context, ENERGY_MAX);
    }

    public static String getEnergyFrom(Context context) {
        return read(context, ENERGY_MIN);
    }

    public static String getEnergyTo(Context context) {
        return read(context, ENERGY_MAX);
    }

    public static String getEnergyLabelMin(Context context) {
        return read(context, ENERGY_MIN);
    }

    public static String getEnergyLabelMax(Context context) {
        return read(context, ENERGY_MAX);
    }

    /** Energy label lower bound. */
    public static String getPanelFrom(Context context) {
        return read(context, ENERGY_MIN);
    }

    /** Energy label upper bound. */
    public static String getPanelTo(Context context) {
        return read(context, ENERGY_MAX);
    }

    /**
     * The three energy setters all write EnergyMin and EnergyMax in one edit.
     */
    public static void saveEnergyRange(Context context, String min, String max) {
        writeRange(context, ENERGY_MIN, min, ENERGY_MAX, max);
    }

    /** Saves the energy label range. */
    public static void applyFilters(Context context, String min, String max) {
        writeRange(context, ENERGY_MIN, min, ENERGY_MAX, max);
    }

    /** Saves the energy label range (the letter slider). */
    public static void setFloorRange(Context context, String min, String max) {
        // This writes EnergyMin and EnergyMax, so the values show through getEnergyMin and its
        // aliases, not through the floor getters.
        writeRange(context, ENERGY_MIN, min, ENERGY_MAX, max);
    }

    // ----- build year -----

    public static String getBuildYearMin(Context context) {
        // The build year bounds come back as text, with "" for an open end.
        return read(context, YEAR_MIN);
    }

    public static String getBuildYearMax(Context context) {
        return read(context, YEAR_MAX);
    }

    public static String getYearFrom(Context context) {
        return read(context, YEAR_MIN);
    }

    public static String getYearTo(Context context) {
        return read(context, YEAR_MAX);
    }

    /** Build year lower bound. */
    public static String getRefreshFrom(Context context) {
        return read(context, YEAR_MIN);
    }

    /** Build year upper bound. */
    public static String getRefreshTo(Context context) {
        return read(context, YEAR_MAX);
    }

    /**
     * Both build year setters write YearMin and YearMax together.
     */
    public static void saveYearRange(Context context, String min, String max) {
        writeRange(context, YEAR_MIN, min, YEAR_MAX, max);
    }

    /** Saves the build year range. */
    public static void openYearSearch(Context context, String min, String max) {
        writeRange(context, YEAR_MIN, min, YEAR_MAX, max);
    }

    // ----- days for sale (0 to 100) -----

    public static String getDaysForSaleMin(Context context) {
        // These are the days-for-sale bounds; getCountMin, getFloorFrom and getAdapterFrom read
        // the same LaytimeMin value.
        return read(context, DAYS_MIN);
    }

    public static String getDaysForSaleMax(Context context) {
        return read(context, DAYS_MAX);
    }

    public static String getCountMin(Context context) {
        return read(context, DAYS_MIN);
    }

    public static String getCountMax(Context context) {
        return read(context, DAYS_MAX);
    }

    /** Days-for-sale lower bound (the 0 to 100 day slider). */
    public static String getFloorFrom(Context context) {
        return read(context, DAYS_MIN);
    }

    /** Days-for-sale upper bound (the 0 to 100 day slider). */
    public static String getFloorTo(Context context) {
        return read(context, DAYS_MAX);
    }

    /** Days-for-sale lower bound. */
    public static String getAdapterFrom(Context context) {
        return read(context, DAYS_MIN);
    }

    /** Days-for-sale upper bound. */
    public static String getAdapterTo(Context context) {
        return read(context, DAYS_MAX);
    }

    /**
     * setLaytimeRange and setDayRange write the same two keys in one edit.
     */
    public static void setLaytimeRange(Context context, String min, String max) {
        writeRange(context, DAYS_MIN, min, DAYS_MAX, max);
    }

    public static void setDayRange(Context context, String min, String max) {
        writeRange(context, DAYS_MIN, min, DAYS_MAX, max);
    }

    // ----- owner expenses per month ("ejerudgift") -----

    public static String getExpMin(Context context) {
        // No method of this class writes expensesMin or expensesMax; the getters return whatever
        // other code stored under those keys, or "" when nothing was.
        return read(context, EXPENSES_MIN);
    }

    public static String getExpMax(Context context) {
        return read(context, EXPENSES_MAX);
    }

    public static String getExpensesFrom(Context context) {
        return read(context, EXPENSES_MIN);
    }

    public static String getExpensesTo(Context context) {
        return read(context, EXPENSES_MAX);
    }

    public static String getOwnerExpenseMin(Context context) {
        return read(context, EXPENSES_MIN);
    }

    public static String getOwnerExpenseMax(Context context) {
        return read(context, EXPENSES_MAX);
    }

    // ----- housing payment per month ("boligydelse", sent as net) -----

    public static String getNetMin(Context context) {
        // Like the expenses keys, boligydelseMin and boligydelseMax have no setter in this class.
        return read(context, NET_MIN);
    }

    public static String getNetMax(Context context) {
        return read(context, NET_MAX);
    }

    /**
     * These read the same boligydelse keys as getNetMin and getNetMax.
     */
    public static String getHousingPaymentMin(Context context) {
        return read(context, NET_MIN);
    }

    public static String getHousingPaymentMax(Context context) {
        return read(context, NET_MAX);
    }

    /** Housing payment lower bound. */
    public static String getLotFrom(Context context) {
        return read(context, NET_MIN);
    }

    /** Housing payment upper bound. */
    public static String getLotTo(Context context) {
        return read(context, NET_MAX);
    }

    // ----- free text -----

    public static String getQuery(Context context) {
        // getQuery, getTextFilter and getListValue all return the Freetext entry unchanged.
        return read(context, FREE_TEXT);
    }

    public static String getTextFilter(Context context) {
        return read(context, FREE_TEXT);
    }

    /** The free text. */
    public static String getListValue(Context context) {
        return read(context, FREE_TEXT);
    }

    /** Saves the free text of the search; an empty text means no free-text filter. */
    public static void saveFreeText(Context context, String text) {
        // The text is stored untrimmed, so even a single space counts as set in isLocationSearch,
        // which skips only empty values.
        write(context, FREE_TEXT, text);
    }

    // ----- toggles: open house, chain sales only, forced sales -----

    public static boolean isOpenHouse(Context context) {
        // Each toggle reads its boolean flag and the old Only1 choice through readToggle.
        return readToggle(context, OPEN_HOUSE, ONLY_OPEN_HOUSE);
    }

    public static boolean isChainOnly(Context context) {
        return readToggle(context, CHAIN, ONLY_CHAIN);
    }

    /**
     * Forced sales count as on when ForcedSale is true or Only1 is exactly "tvang=1".
     */
    public static boolean isForcedSale(Context context) {
        return readToggle(context, FORCED_SALE, ONLY_FORCED_SALE);
    }

    /** Open house. */
    public static boolean getFirstToggle(Context context) {
        // The first, second and third toggles match SwitchSectionController sections 0, 1 and 2
        // and toggleRoomFilterOne, Two and Three: open house, forced sales and chain sales.
        return isOpenHouse(context);
    }

    /** Forced sales. */
    public static boolean getSecondToggle(Context context) {
        return isForcedSale(context);
    }

    /** Chain sales only. */
    public static boolean getThirdToggle(Context context) {
        return isChainOnly(context);
    }

    /** Saves the open-house toggle. */
    public static void setAgeFilter(Context context, boolean on) {
        // setAgeFilter and toggleRoomFilterOne both store the open-house flag through writeToggle.
        writeToggle(context, OPEN_HOUSE, ONLY_OPEN_HOUSE, on);
    }

    /** Saves the chain-sales toggle. */
    public static void setDistanceFilter(Context context, boolean on) {
        // This stores the same value as toggleRoomFilterThree.
        writeToggle(context, CHAIN, ONLY_CHAIN, on);
    }

    /** Saves the forced-sales toggle. */
    public static void setPriceFilter(Context context, boolean on) {
        writeToggle(context, FORCED_SALE, ONLY_FORCED_SALE, on);
    }

    /** Saves the open-house toggle (first switch). */
    public static void toggleRoomFilterOne(Context context, boolean on) {
        writeToggle(context, OPEN_HOUSE, ONLY_OPEN_HOUSE, on);
    }

    /** Saves the forced-sales toggle (second switch). */
    public static void toggleRoomFilterTwo(Context context, boolean on) {
        writeToggle(context, FORCED_SALE, ONLY_FORCED_SALE, on);
    }

    /** Saves the chain-sales toggle (third switch). */
    public static void toggleRoomFilterThree(Context context, boolean on) {
        // Turning it off also clears Only1 when that holds "chain=25".
        writeToggle(context, CHAIN, ONLY_CHAIN, on);
    }

    // ----- expanded filter cell -----

    public static int getSearchType(Context context) {
        // The cell is stored as an int and read with a default of 0, so with nothing saved the
        // location cell counts as open.
        return prefs(context).getInt(EXPANDED_CELL, 0);
    }

    public static int getOpenFilter(Context context) {
        return prefs(context).getInt(EXPANDED_CELL, 0);
    }

    /**
     * All three setters write the same ExpandedCell key, so setOpenFilter(ctx, 3) makes
     * getPanelState and getSheetState return 3 too.
     */
    public static void setOpenFilter(Context context, int cell) {
        prefs(context).edit().putInt(EXPANDED_CELL, cell).apply();
    }

    /**
     * getSearchType, getOpenFilter, getPanelState and getSheetState are all the same read of
     * ExpandedCell.
     */
    public static int getPanelState(Context context) {
        return prefs(context).getInt(EXPANDED_CELL, 0);
    }

    public static void setPanelState(Context context, int cell) {
        prefs(context).edit().putInt(EXPANDED_CELL, cell).apply();
    }

    public static int getSheetState(Context context) {
        return prefs(context).getInt(EXPANDED_CELL, 0);
    }

    public static void setSheetState(Context context, int cell) {
        prefs(context).edit().putInt(EXPANDED_CELL, cell).apply();
    }

    // ----- whole search -----

    /**
     * True when nothing but the location narrows the search: no property type, range, free text
     * or toggle is set. The map then shows the unfiltered tiles, and with no area and no drawn
     * area either the search counts as having no filters.
     */
    public static boolean isLocationSearch(Context context) {
        // Reads the keys straight from the file instead of through read, and checks for null
        // inline.
        SharedPreferences prefs = prefs(context);
        for (String key : FILTER_KEYS) {
            String value = prefs.getString(key, "");
            // Only a non-empty string counts as a filter: with just PostNrOrKom = "kom=101" and a
            // Polygon saved, the loop finds nothing, since neither key is in FILTER_KEYS.
            if (value != null && !value.isEmpty()) {
                return false;
            }
        }
        // The three boolean flags are checked after the strings; the old Only1 choice is already
        // covered by the loop, because ONLY is in FILTER_KEYS.
        return !prefs.getBoolean(OPEN_HOUSE, false)
                && !prefs.getBoolean(CHAIN, false)
                && !prefs.getBoolean(FORCED_SALE, false);
    }
}
