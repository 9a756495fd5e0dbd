/*
 * Stores the three constructor arguments unchanged in public fields; nothing is validated or
 * normalised.
 */
package app.cards;

/**
 * A neighbouring address of a home (street, municipality code and the estate or ESR number),
 * as listed by the neighbour lookups.
 */
public class StreetAddress {
    public String street;
    public int municipalityCode;
    public int estateNumber;

    public StreetAddress(String street, int municipalityCode, int estateNumber) {
        this.street = street;
        this.municipalityCode = municipalityCode;
        this.estateNumber = estateNumber;
    }
}
