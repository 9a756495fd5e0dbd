package app.filter;

/**
 * The owner of a filter row: the controller whose views and selection a property-type filter is
 * built on.
 */
public interface FilterHost {
}
