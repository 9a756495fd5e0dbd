/*
 * One mutable class holds both kinds of suggestion, and the fields that do not apply to a kind
 * stay at 0 or an empty string. Readers must branch on isProperty first and then on type for
 * areas, because a home and an area share id, street and zipCode with different meanings.
 */
package app.cards;

/**
 * One entry of a location suggestion reply (api/v2/location/suggestions): either a home
 * ({@link #isProperty} true, from "boligSuggestions") or an area such as a municipality, area,
 * town or street name (from "areaSuggestions", told apart by {@link #type}: 20 municipality,
 * 30 and 60 area, 40 and 42 town, 50 street name).
 */
public class AreaSuggestion {
    /** The home's id, or the area entry's own id. */
    public int id;

    /** True for a home suggestion, false for an area suggestion. */
    public boolean isProperty;

    /** Area kind code; 0 for homes. */
    public int type;

    /** The area id an area entry searches by (the municipality code for type 20). */
    public int areaId;

    /** The home's property type code; 0 for areas. */
    public int propertyType;

    /** Street of a home, or the street of a street-name entry. */
    public String street = "";

    /** Zip code of a home or of an area entry (0 when the reply gives none). */
    public int zipCode;

    /** City of a home. */
    public String city = "";

    /** Display name of an area entry. */
    public String name = "";

    /** For street names (type 50), the name before the first comma. */
    public String shortName = "";

    /** Place name of an area entry. */
    public String place = "";

    /** Municipality name of an area entry. */
    public String municipality = "";

    /** Id of the home a home suggestion opens directly, when known. */
    public String guid;

    /**
     * Leaves every string empty except guid, which stays null until it is set, so readers must
     * check guid for null.
     */
    public AreaSuggestion() {
    }
}
