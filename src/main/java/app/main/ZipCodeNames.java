/*
 * Maps integer codes to city names in a HashMap and answers with an empty string for unknown
 * codes, so callers never get null; lookup, getCityName and lookupCity are the same query.
 */
package app.main;

import java.util.HashMap;

/**
 * City names by Danish zip code (or municipality number), as NumberUtils.createEventBus fills it
 * from the shipped postcode list; put adds a name, and a code without one looks up as "".
 */
public class ZipCodeNames {
    private final HashMap<Integer, String> names = new HashMap<>();

    public void put(int zipCode, String city) {
        // A null city is dropped and cannot overwrite a stored name; a non-null one replaces any
        // earlier name for that code.
        if (city != null) {
            names.put(zipCode, city);
        }
    }

    /** The city of zipCode, or "" when it is not known. */
    public String lookup(int zipCode) {
        String city = names.get(zipCode);
        return city != null ? city : "";
    }

    public String getCityName(int zipCode) {
        return lookup(zipCode);
    }

    public String lookupCity(int zipCode) {
        return lookup(zipCode);
    }
}
