/*
 * The array exists from construction and holds zeros until a measurement fills it.
 */
package app.dashboard;

/**
 * The measured size of the dashboard's listing cards, in pixels: dimensions[0] is the width and
 * dimensions[1] the height; the carousel under the dashboard is made tall enough for a card.
 */
public class DashboardLayout {
    public int[] dimensions = new int[2];
}
