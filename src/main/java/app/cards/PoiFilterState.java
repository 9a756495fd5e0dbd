package app.cards;

/**
 * Selection state of a filter: the value that is applied (current), the value being edited
 * (value) and the saved search the user picked (selectedSearch), each a MetaRecord or null.
 * The details screen gives its points-of-interest panel a fresh, empty state.
 */
public class PoiFilterState {
    public Object value;
    public Object current;
    public Object selectedSearch;

    public PoiFilterState() {
    }
}
