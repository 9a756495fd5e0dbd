/*
 * Immutable value of two booleans and two floats, all set once in the constructor; it has no
 * behaviour, so callers interpret the fields themselves.
 */
package feedback.ui;

/**
 * One point of a stroke drawn on the feedback screenshot (shaky.Paper): the path it is in
 * (enabled: the primary path), whether it begins a stroke (expanded) and where it is.
 */
public final class BudgetPanel {
    public final boolean enabled;
    public final boolean expanded;
    public final float offsetX;
    public final float offsetY;

    public BudgetPanel(boolean enabled, boolean expanded, float offsetX, float offsetY) {
        this.enabled = enabled;
        this.expanded = expanded;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
