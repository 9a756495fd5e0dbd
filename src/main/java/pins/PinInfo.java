/*
 * A plain mutable holder; the constructor stores both ints without any range check.
 */
package pins;

/**
 * What a map pin tells about its home: the estate id (to load the details) and the property type
 * (1-10, 21-30 for the sold variants), which picks the marker drawable.
 */
public class PinInfo {
    public int estateId;
    public int propertyType;

    public PinInfo(int estateId, int propertyType) {
        this.estateId = estateId;
        this.propertyType = propertyType;
    }
}
