/*
 * A plain data holder whose strings start empty, so toString prints no "null" unless a field is
 * set to null.
 */
package app.cards;

/**
 * One address suggestion from the address lookup: the address id, street, postal code, city and
 * position. The lead forms keep the id of the picked suggestion, the points-of-interest panel its
 * position, and the suggestion rows show it as "street, postalCode city".
 */
public final class Address {
    // Address id of the suggestion; the forms store it to mark the address as chosen.
    public String id = "";

    public String street = "";

    public int postalCode;

    public String city = "";

    public double latitude;

    public double longitude;

    /** The suggestion as shown in the lists and fields: "Street 1, 2100 City". */
    @Override
    public String toString() {
        // postalCode is an int, so a code with a leading zero prints without it: 800 rather than
        // 0800.
        return street + ", " + postalCode + " " + city;
    }
}
