/*
 * Holds one parsed recent sale and derives the values the list rows show. The price and the date
 * pass straight through, and the price per m² is computed on each call from salesPrice and size.
 */
package app.cards;

/**
 * One home sold near the one shown, from the estate's recent-sales answer: address, size in m²,
 * rooms, date of sale (yyyy-MM-dd), asking price and sales price. The list rows read the shown
 * price, date and price per m² through the getters.
 */
public final class SoldProperty {
    public String address = "";

    /** Living area in m². */
    public int size;

    public int rooms;

    /** The date of sale, the date part only (yyyy-MM-dd). */
    public String dateOfSale = "";

    /** The last asking price before the sale. */
    public int askingPrice;

    /** The price the home was sold for. */
    public int salesPrice;

    /** The public property valuation (cadastre value); 0 when not known. */
    public int cadastreValue;

    /** The price shown for the sale: the sales price. */
    public int getPrice() {
        return salesPrice;
    }

    /** The date shown for the sale: the date of sale (yyyy-MM-dd). */
    public String getDate() {
        return dateOfSale;
    }

    /** The sales price per m², rounded; 0 when the size or the price is not known. */
    public int getSqmPrice() {
        // Guards the division: with a size of 0 there is no meaningful quotient, and negative
        // values count as unknown as well.
        if (size <= 0 || salesPrice <= 0) {
            return 0;
        }
        // Divides as doubles and rounds to the nearest whole number; for example, 2,500,000 kr
        // over 120 m² is 20833.33, returned as 20833.
        return (int) Math.round((double) salesPrice / size);
    }
}
