package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for card-stack-view's CardStackView (com.yuyakaido.android:card-stack-view, not served
 * by any registry): a RecyclerView whose CardStackLayoutManager stacks the cards; a horizontal
 * drag on the view moves the top card, and letting go swipes it away or puts it back.
 */
public class CardStackView extends RecyclerView {

    private float downX;
    private boolean dragging;

    public CardStackView(Context context) {
        super(context);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardStackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Any layout manager other than CardStackLayoutManager gets plain RecyclerView touch
        // handling here; the library's CardStackView rejects such a manager in setLayoutManager
        // with an IllegalArgumentException.
        if (!(getLayoutManager() instanceof CardStackLayoutManager)) {
            return super.onInterceptTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > 8f) {
            // A fixed 8-pixel move starts a drag at any screen density, while RecyclerView's own
            // threshold is the density-scaled touch slop.
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!(getLayoutManager() instanceof CardStackLayoutManager)) {
            return super.onTouchEvent(event);
        }
        CardStackLayoutManager manager = (CardStackLayoutManager) getLayoutManager();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                manager.drag(event.getX() - downX);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    manager.release();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
