/*
 * Each value is stored twice under two names so that two readers can each use their own. The pairs
 * are separate fields, so they can drift apart after construction.
 */
package app.cards;

/**
 * One chip of the search-filter bars: its text, the filter it stands for and whether it is set.
 *
 * The chip type picks the panel and the reset a tap opens (0 price, 1 days for sale, 2 the other
 * filters, 3 property types, 4 save, 5 clear all, 6 location, 7 map section); the value tells
 * the filters of one type apart. The adapter reads the same three values under other names
 * (title, category, option, selected), so the constructor fills both names with the same value.
 * itemType picks the chip layout: 0 the text chip, 1 the property-type icons, whose title holds
 * the '&'-separated type keys.
 */
public final class FilterChip {
    public String label;

    public String title;

    public int value;

    public int option;

    public int type;

    public int category;

    // Whether the filter is set; unset chips are placeholders that offer to add one.
    public boolean active;

    public boolean selected;

    /**
     * Not set by the constructor, so every chip starts as the text chip (0).
     */
    public int itemType;

    /**
     * The constructor fills each pair once. Later writes to label, value, type or active do not
     * reach title, option, category or selected, so both fields of a pair must be updated
     * together.
     */
    public FilterChip(String label, int value, int type, boolean active) {
        this.label = label;
        this.title = label;
        this.value = value;
        this.option = value;
        this.type = type;
        this.category = type;
        this.active = active;
        this.selected = active;
    }
}
