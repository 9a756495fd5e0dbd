package swipe;

import android.view.View;

/**
 * Events of the swipe card stack (CardStackLayoutManager): the top card is being dragged, was
 * swiped away, or was let go and returned; a new card became the top card; a swiped card's view
 * is gone.
 */
public interface SwipeListener {

    /** The top card is being dragged towards direction; the layout manager's state holds dx. */
    void onCardDragging(SwipeDirection direction);

    /** The top card left the stack in direction. */
    void onCardSwiped(SwipeDirection direction);

    /** The top card was let go before the swipe threshold and went back to its place. */
    void onDragCanceled();

    /** The card at position is now the top card. */
    void onTopCardChanged(int position);

    /** The view of the card that left the stack (the screen hides it once it has flown out). */
    void onCardGone(View view);
}
