/*
 * This stub swipes only left or right, uses a fixed quarter-width threshold and a 0.02 scale step
 * per card, and does not override canScrollHorizontally, so RecyclerView never passes touch
 * scrolls to it. The library's manager drags the top card through its own scrolling and takes the
 * threshold, scale and directions from its settings.
 */
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import app.style.IconStyle;
import stack.StackSettings;
import swipe.SwipeDirection;
import swipe.SwipeListener;

/**
 * Stand-in for card-stack-view's CardStackLayoutManager (not served by any registry): lays out
 * the cards from state.topPosition as a stack (setting.visibleCount cards, each lower card
 * shifted down by setting.translationInterval dp and slightly smaller), moves
 * the top card while it is dragged, and swipes it away (a drag past a quarter of the width, or
 * smoothScrollToPosition(topPosition + 1) with setting.swipeAnimation), reporting each step to the
 * SwipeListener (the swiped card's view last).
 */
public class CardStackLayoutManager extends RecyclerView.LayoutManager {

    /** Where the stack stands: the adapter position of the top card and the current drag. */
    public static final class State {
        public int topPosition;
        public int dx;
    }

    public final StackSettings setting = new StackSettings();
    public final State state = new State();

    private final Context context;
    private final SwipeListener listener;
    private int notifiedTop = -1;
    private boolean swiping;

    public CardStackLayoutManager(Context context, SwipeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State rvState) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        if (state.topPosition > count) {
            state.topPosition = count;
        }
        int last = Math.min(count, state.topPosition + Math.max(1, setting.visibleCount)) - 1;
        // The lowest card is added first so that the top card is drawn last, over the others.
        for (int position = last; position >= state.topPosition; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            layoutDecoratedWithMargins(view, getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            int depth = position - state.topPosition;
            float scale = 1f - depth * 0.02f;
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTranslationY(depth * setting.translationInterval * context.getResources().getDisplayMetrics().density);
            if (depth == 0) {
                view.setTranslationX(state.dx);
                view.setRotation(rotationFor(state.dx));
            } else {
                view.setTranslationX(0f);
                view.setRotation(0f);
            }
        }
        if (state.topPosition != notifiedTop && state.topPosition < count) {
            notifiedTop = state.topPosition;
            final int top = state.topPosition;
            final View topView = findViewByPosition(top);
            if (topView != null) {
                topView.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onTopCardChanged(top);
                    }
                });
            }
        }
    }

    @Override
    public void scrollToPosition(int position) {
        state.topPosition = Math.max(0, position);
        state.dx = 0;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State rvState, int position) {
        // Any target other than the next card jumps through scrollToPosition without animation;
        // the library animates a move back as a rewind.
        if (position == state.topPosition + 1 && state.topPosition < getItemCount()) {
            SwipeDirection direction = SwipeDirection.Left;
            int duration = 200;
            Interpolator interpolator = null;
            if (setting.swipeAnimation instanceof IconStyle) {
                IconStyle animation = (IconStyle) setting.swipeAnimation;
                if (animation.direction instanceof SwipeDirection) {
                    direction = (SwipeDirection) animation.direction;
                }
                duration = animation.duration;
                interpolator = animation.interpolator;
            }
            swipe(direction, duration, interpolator);
        } else {
            scrollToPosition(position);
        }
    }

    /** Moves the top card to dx pixels from its place (negative is left). */
    void drag(float dx) {
        View top = findViewByPosition(state.topPosition);
        if (top == null || swiping) {
            return;
        }
        state.dx = (int) dx;
        top.setTranslationX(dx);
        top.setRotation(rotationFor(dx));
        if (dx != 0f) {
            listener.onCardDragging(dx < 0 ? SwipeDirection.Left : SwipeDirection.Right);
        }
    }

    /** The drag ended: past a quarter of the width the card is swiped away, else it goes back. */
    void release() {
        View top = findViewByPosition(state.topPosition);
        if (top == null || swiping) {
            return;
        }
        if (Math.abs(state.dx) > getWidth() / 4) {
            swipe(state.dx < 0 ? SwipeDirection.Left : SwipeDirection.Right, 200, null);
        } else {
            state.dx = 0;
            top.animate().translationX(0f).rotation(0f).setDuration(150).start();
            listener.onDragCanceled();
        }
    }

    private void swipe(final SwipeDirection direction, int duration, Interpolator interpolator) {
        final View top = findViewByPosition(state.topPosition);
        if (top == null || swiping) {
            return;
        }
        swiping = true;
        float distance = getWidth() * 1.5f;
        float target = direction == SwipeDirection.Left ? -distance : distance;
        top.animate().translationX(target).rotation(rotationFor(target)).setDuration(duration)
                .setInterpolator(interpolator).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        swiping = false;
                        top.setTranslationX(0f);
                        top.setRotation(0f);
                        state.dx = 0;
                        state.topPosition++;
                        listener.onCardSwiped(direction);
                        listener.onCardGone(top);
                        requestLayout();
                    }
                }).start();
    }

    private float rotationFor(float dx) {
        return getWidth() == 0 ? 0f : 20f * dx / getWidth();
    }
}
