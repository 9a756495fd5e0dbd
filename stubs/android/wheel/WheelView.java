// Stand-in for a spinner-wheel widget library (android-spinnerwheel, antistatic.spinnerwheel),
// which no registry serves: a small working wheel with the members the app calls.
package wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.Scroller;

import app.map.ActionCallback;
import listener.WheelListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items taken from a {@link WheelListener} item source: the current item sits
 * in the middle between two dividers, a drag or fling turns the wheel, and when it comes to rest
 * on an item the scroll listeners run. Not cyclic unless {@link #setCyclic} says so; then the
 * first item follows the last.
 */
public class WheelView extends View {

    /** Items shown at once; odd, so the current item has a row of its own in the middle. */
    private static final int VISIBLE_ITEMS = 5;

    /** How long the dividers stay highlighted after the wheel stops, in ms. */
    private static final long DIM_DELAY_MS = 750L;

    /** Duration of the snap onto the nearest item, in ms. */
    private static final int JUSTIFY_DURATION_MS = 400;

    /** Index of the item in the middle of the wheel. */
    public int currentItemIdx;

    /** Pixels the wheel is turned away from the current item; positive shows earlier items. */
    public int scrollingOffset;

    /** The item source, or null before {@link #setViewAdapter}. */
    public WheelListener viewAdapter;

    /** Whether the wheel wraps around. */
    public boolean cyclic;

    /** Drives flings and the snap onto an item, along the wheel's axis (its y values). */
    public Scroller scroller;

    /** True while the wheel is touched or turning: the dividers are drawn highlighted. */
    public boolean animating;

    private final List<ActionCallback> scrollListeners = new ArrayList<>();
    private final SparseArray<View> itemViews = new SparseArray<>();
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GestureDetector gestureDetector;
    private FrameLayout itemParent;
    private int itemDimension;
    private int lastScrollPosition;
    private float dragRemainder;
    private boolean scrollingPerformed;
    private boolean justifying;

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            stepScroller();
        }
    };

    private final Runnable dimDividers = new Runnable() {
        @Override
        public void run() {
            setAnimating(false);
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        itemParent = new FrameLayout(context);
        dividerPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f,
                getResources().getDisplayMetrics()));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollingPerformed = true;
                dragRemainder -= isHorizontal() ? distanceX : distanceY;
                int delta = (int) dragRemainder;
                dragRemainder -= delta;
                if (delta != 0) {
                    doScroll(delta);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scrollingPerformed = true;
                justifying = false;
                lastScrollPosition = 0;
                int velocity = (int) (isHorizontal() ? velocityX : velocityY);
                scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                postOnAnimation(scrollStep);
                return true;
            }
        });
    }

    /** Whether the wheel turns sideways; the vertical wheel says no. */
    protected boolean isHorizontal() {
        return false;
    }

    /** Sets the item source and redraws; the current item and the turn are kept. */
    public void setViewAdapter(WheelListener adapter) {
        viewAdapter = adapter;
        itemViews.clear();
        itemDimension = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItemIdx;
    }

    /**
     * Moves the wheel straight to index (no animation). Out-of-range indexes wrap on a cyclic
     * wheel and are ignored otherwise, as is any index while the wheel has no items. The scroll
     * listeners are not run: they report turns made by the user.
     */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (index != currentItemIdx) {
            scrollingOffset = 0;
            currentItemIdx = index;
            invalidate();
        }
    }

    /** Makes the wheel wrap around (true) or stop at its first and last items. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** Adds an action run each time the wheel comes to rest after the user turned it. */
    public void addScrollListener(ActionCallback listener) {
        scrollListeners.add(listener);
    }

    /** Same as {@link #addScrollListener}. */
    public void addListener(ActionCallback listener) {
        addScrollListener(listener);
    }

    /** Highlights the dividers (true, while touched or turning) or dims them again. */
    public void setAnimating(boolean animating) {
        this.animating = animating;
        invalidate();
    }

    /** Size of one item along the wheel's axis, in pixels. */
    public int getItemDimension() {
        if (itemDimension > 0) {
            return itemDimension;
        }
        int axis = isHorizontal() ? getWidth() : getHeight();
        if (axis > 0) {
            itemDimension = Math.max(1, axis / VISIBLE_ITEMS);
            return itemDimension;
        }
        return naturalItemDimension();
    }

    /** Length of the wheel along its axis, in pixels (at least one item). */
    public int getBaseDimension() {
        int axis = isHorizontal() ? getWidth() : getHeight();
        return axis > 0 ? axis : getItemDimension() * VISIBLE_ITEMS;
    }

    /**
     * Turns the wheel by delta pixels: whole items move the current index, the rest stays as the
     * turn offset (at most half an item once settled). A non-cyclic wheel stops at its ends, and
     * the offset never goes past one wheel length; reaching that stops a fling.
     */
    public void doScroll(int delta) {
        scrollingOffset += delta;
        int dimension = getItemDimension();
        int itemShift = scrollingOffset / dimension;
        int newIndex = currentItemIdx - itemShift;
        int count = itemsCount();
        int remainder = scrollingOffset % dimension;
        if (Math.abs(remainder) <= dimension / 2) {
            remainder = 0;
        }
        if (cyclic && count > 0) {
            if (remainder > 0) {
                newIndex--;
                itemShift++;
            } else if (remainder < 0) {
                newIndex++;
                itemShift--;
            }
            while (newIndex < 0) {
                newIndex += count;
            }
            newIndex %= count;
        } else if (newIndex < 0) {
            itemShift = currentItemIdx;
            newIndex = 0;
        } else if (newIndex >= count) {
            itemShift = currentItemIdx - count + 1;
            newIndex = Math.max(0, count - 1);
        } else if (newIndex > 0 && remainder > 0) {
            newIndex--;
            itemShift++;
        } else if (newIndex < count - 1 && remainder < 0) {
            newIndex++;
            itemShift--;
        }
        int offset = scrollingOffset;
        if (newIndex != currentItemIdx) {
            setCurrentItem(newIndex);
        } else {
            invalidate();
        }
        int base = getBaseDimension();
        scrollingOffset = offset - itemShift * dimension;
        if (scrollingOffset > base) {
            scrollingOffset = scrollingOffset % base + base;
        }
        if (scrollingOffset > base) {
            scrollingOffset = base;
            scroller.forceFinished(true);
        } else if (scrollingOffset < -base) {
            scrollingOffset = -base;
            scroller.forceFinished(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            removeCallbacks(dimDividers);
            removeCallbacks(scrollStep);
            scroller.forceFinished(true);
            justifying = false;
            dragRemainder = 0f;
            setAnimating(true);
        }
        gestureDetector.onTouchEvent(event);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int along = naturalItemDimension() * VISIBLE_ITEMS;
        int across = naturalCrossDimension();
        int width = resolveSize(isHorizontal() ? along : across, widthMeasureSpec);
        int height = resolveSize(isHorizontal() ? across : along, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int axis = isHorizontal() ? w : h;
        itemDimension = axis > 0 ? Math.max(1, axis / VISIBLE_ITEMS) : 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollStep);
        removeCallbacks(dimDividers);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemsCount();
        int width = getWidth();
        int height = getHeight();
        if (count == 0 || width == 0 || height == 0) {
            return;
        }
        int dimension = getItemDimension();
        boolean horizontal = isHorizontal();
        int axis = horizontal ? width : height;
        int cross = horizontal ? height : width;
        int center = axis / 2;
        int reach = axis / (2 * dimension) + 2;
        int alongSpec = MeasureSpec.makeMeasureSpec(dimension, MeasureSpec.EXACTLY);
        int crossSpec = MeasureSpec.makeMeasureSpec(cross, MeasureSpec.EXACTLY);
        for (int step = -reach; step <= reach; step++) {
            int index = currentItemIdx + step;
            if (index < 0 || index >= count) {
                if (!cyclic) {
                    continue;
                }
                index = ((index % count) + count) % count;
            }
            View item = itemView(index);
            if (item == null) {
                continue;
            }
            if (horizontal) {
                item.measure(alongSpec, crossSpec);
            } else {
                item.measure(crossSpec, alongSpec);
            }
            item.layout(0, 0, item.getMeasuredWidth(), item.getMeasuredHeight());
            int start = center - dimension / 2 + step * dimension + scrollingOffset;
            if (start + dimension < 0 || start > axis) {
                continue;
            }
            canvas.save();
            if (horizontal) {
                canvas.translate(start, 0);
            } else {
                canvas.translate(0, start);
            }
            item.draw(canvas);
            canvas.restore();
        }
        dividerPaint.setColor(animating ? 0xAA363636 : 0x44363636);
        float first = center - dimension / 2f;
        float second = center + dimension / 2f;
        if (horizontal) {
            canvas.drawLine(first, 0, first, height, dividerPaint);
            canvas.drawLine(second, 0, second, height, dividerPaint);
        } else {
            canvas.drawLine(0, first, width, first, dividerPaint);
            canvas.drawLine(0, second, width, second, dividerPaint);
        }
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /** The view for index, reusing the one it had before. */
    private View itemView(int index) {
        View previous = itemViews.get(index);
        View view = viewAdapter.getItem(index, previous, itemParent);
        if (view != null) {
            // Item views are never attached to a parent; a text view reused without layout
            // parameters fails on its next setText.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }
            itemViews.put(index, view);
        }
        return view;
    }

    /** An item's own size along the axis (the current item, measured freely); 40dp without items. */
    private int naturalItemDimension() {
        View sample = sampleItem();
        int size = 0;
        if (sample != null) {
            size = isHorizontal() ? sample.getMeasuredWidth() : sample.getMeasuredHeight();
        }
        if (size <= 0) {
            size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f,
                    getResources().getDisplayMetrics());
        }
        return size;
    }

    private int naturalCrossDimension() {
        View sample = sampleItem();
        if (sample == null) {
            return 0;
        }
        return isHorizontal() ? sample.getMeasuredHeight() : sample.getMeasuredWidth();
    }

    private View sampleItem() {
        int count = itemsCount();
        if (count == 0) {
            return null;
        }
        int index = currentItemIdx >= 0 && currentItemIdx < count ? currentItemIdx : 0;
        View sample = itemView(index);
        if (sample != null) {
            int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            sample.measure(free, free);
        }
        return sample;
    }

    /** Runs one frame of a fling or snap; when it ends, snaps onto the nearest item or finishes. */
    private void stepScroller() {
        boolean more = scroller.computeScrollOffset();
        int position = scroller.getCurrY();
        int delta = position - lastScrollPosition;
        lastScrollPosition = position;
        if (delta != 0) {
            doScroll(delta);
        }
        if (more && !scroller.isFinished()) {
            postOnAnimation(scrollStep);
        } else if (scrollingOffset != 0 && !justifying) {
            justify();
        } else {
            finishScrolling();
        }
    }

    /** Turns the leftover offset back to zero so an item sits exactly in the middle. */
    private void justify() {
        removeCallbacks(scrollStep);
        if (scrollingOffset == 0) {
            finishScrolling();
            return;
        }
        justifying = true;
        lastScrollPosition = 0;
        scroller.startScroll(0, 0, 0, -scrollingOffset, JUSTIFY_DURATION_MS);
        postOnAnimation(scrollStep);
    }

    /** The wheel is at rest: runs the scroll listeners if the user turned it, then dims. */
    private void finishScrolling() {
        justifying = false;
        scrollingOffset = 0;
        invalidate();
        if (scrollingPerformed) {
            scrollingPerformed = false;
            for (ActionCallback listener : new ArrayList<>(scrollListeners)) {
                listener.notifyListener();
            }
        }
        removeCallbacks(dimDividers);
        postDelayed(dimDividers, DIM_DELAY_MS);
    }
}
