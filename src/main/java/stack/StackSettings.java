/*
 * Holds the mutable settings of the swipe card stack, with defaults of three visible cards and an
 * 8 dp step between them.
 */
package stack;

/**
 * Settings of the swipe card stack: how many cards are drawn, the vertical offset between stacked
 * cards in dp, and the animation a programmatic
 * swipe uses (an app.style.IconStyle of kind 8: direction, duration in ms and interpolator; a
 * plain left swipe when null).
 */
public final class StackSettings {
    public int visibleCount = 3;
    public float translationInterval = 8f;
    public Object swipeAnimation;
}
