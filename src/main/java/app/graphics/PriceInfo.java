/*
 * Plain data object for price-per-m² figures, where a missing figure stays 0. getComparisonPrice
 * and getPropertyPrice both return squareMeterPrice, so a gauge sets the home's own price against
 * getAreaPrice. Nothing is computed or checked here, and difference is never derived from the
 * other two fields.
 */
package app.graphics;

/**
 * A home's price per square metre next to the average of its area, as the price-statistics
 * endpoint returns them (squaremeterPrice, squaremeterPriceArea, difference). A field the
 * response lacks stays 0.
 */
public class PriceInfo {
    /** The home's own price per m². */
    public int squareMeterPrice;
    /** The average price per m² in the home's area. */
    public int squareMeterPriceArea;
    /** The difference between the two, as the server gives it. */
    public int difference;

    /** The area's price per m², the par of the gauge. */
    public int getAreaPrice() {
        return squareMeterPriceArea;
    }

    /** The home's price per m², compared with the area's. */
    public int getComparisonPrice() {
        return squareMeterPrice;
    }

    /** The home's price per m², from which the percentage over the area's is worked out. */
    public int getPropertyPrice() {
        return squareMeterPrice;
    }
}
