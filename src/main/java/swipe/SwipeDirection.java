/*
 * Lists the four directions a card can be dragged or swiped in.
 */
package swipe;

/**
 * The direction a card of the swipe card stack is dragged or swiped in.
 */
public enum SwipeDirection {
    Left, Right, Top, Bottom
}
