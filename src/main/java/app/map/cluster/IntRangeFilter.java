package app.map.cluster;

/**
 * The marker source of the legacy map screen. The screen only keeps one and checks that it is
 * there; the markers themselves come from the map's cluster manager.
 */
public final class IntRangeFilter {
    public IntRangeFilter() {
    }
}
