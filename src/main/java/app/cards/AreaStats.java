package app.cards;

/**
 * Area statistics for one listing. The days-for-sale response fills index, residenceDays and
 * areaDays.
 */
public final class AreaStats {
    // Days-for-sale index of the listing against its area.
    public double index;

    // Days this home has been for sale.
    public int residenceDays;

    // Average days for sale in the area.
    public int areaDays;
}
