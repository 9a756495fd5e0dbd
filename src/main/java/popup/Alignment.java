/*
 * The declared order fixes the ordinals: Left 0, Top 1, Right 2, Bottom 3.
 */
package popup;

/** Where a popup is placed against its anchor. */
public enum Alignment {
    Left,
    Top,
    Right,
    Bottom
}
