package data;

/**
 * One small model with two uses, told apart by the caller that fills it:
 * <ul>
 * <li>the health risks of an address (radon, soil pollution, air pollution), each a level from 0
 * to 10 or -1 when unknown, with the link to the risk page; the health panel shows three gauges,
 * or its empty view when the values are unknown;</li>
 * <li>the building of the building-details screen, from the listing answer: its id, its
 * municipality number (for the municipality's listings) and its property type (which decides
 * which statistics stage comes next).</li>
 * </ul>
 */
public final class PrefFlags {

    /** Radon level, 0 to 10; -1 when unknown. */
    public int first = -1;

    /** Soil pollution level, 0 to 10; -1 when unknown (the panel then shows no data). */
    public int second = -1;

    /** Air pollution level, 0 to 10; -1 when unknown. */
    public int third = -1;

    /** The address's risk page, opened from the panel's link. */
    public String link = "";

    /** The listing id of the building. */
    public int id;

    /** The municipality number of the building. */
    public int regionId;

    /** The property type of the building. */
    public int stage;

    /** Where the building is on the map. */
    public MapPoint location;

    /** An empty model: values unknown (used when an answer fails). */
    public PrefFlags() {
    }

    /** A model for the use that kind names (0 when built from an answer); the number is not kept. */
    public PrefFlags(int kind) {
    }
}
