package app.cards;

/**
 * Area statistics for one listing. The days-for-sale response fills index, residenceDays and
 * areaDays; the detail texts read the municipality name, population and the two taxes.
 */
public final class AreaStats {
    // Days-for-sale index of the listing against its area.
    public double index;

    // Days this home has been for sale.
    public int residenceDays;

    // Average days for sale in the area.
    public int areaDays;

    // Municipality name and population used in the generated description.
    public String name = "";

    public int population;

    // Yearly property tax and land tax; the detail text adds the two.
    public float propertyTax;

    public float landTax;
}
