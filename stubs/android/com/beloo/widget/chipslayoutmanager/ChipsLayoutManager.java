// Stand-in for an outside library that no registry serves: a chips (flow) layout manager library
// (RecyclerView items laid left to right, wrapping into rows).
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays items out left to right and starts a new row when the next item does not fit. Rows keep
 * their items at the start ({@link #STRATEGY_DEFAULT}), spread the spare width between them
 * ({@link #STRATEGY_FILL_VIEW}, {@link #STRATEGY_FILL_SPACE}) or centre them
 * ({@link #STRATEGY_CENTER}); the last row follows the strategy only when asked to. All items are
 * laid out, so with scrolling disabled the RecyclerView wraps its whole content.
 */
public class ChipsLayoutManager extends RecyclerView.LayoutManager {

    public static final int STRATEGY_DEFAULT = 1;
    public static final int STRATEGY_FILL_VIEW = 2;
    public static final int STRATEGY_FILL_SPACE = 4;
    public static final int STRATEGY_CENTER = 5;

    private boolean scrollingEnabled = true;
    private int rowStrategy = STRATEGY_DEFAULT;
    private boolean strategyOnLastRow;
    private int scrollOffset;
    private int contentHeight;

    ChipsLayoutManager() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Configures a {@link ChipsLayoutManager}. */
    public static final class Builder {
        private final ChipsLayoutManager manager = new ChipsLayoutManager();

        Builder() {
        }

        /** Whether the list scrolls vertically; when not, it is sized to its whole content. */
        public Builder setScrollingEnabled(boolean enabled) {
            manager.scrollingEnabled = enabled;
            return this;
        }

        /** How a row's spare width is used (one of the STRATEGY_ constants). */
        public Builder setRowStrategy(int strategy) {
            manager.rowStrategy = strategy;
            return this;
        }

        /** Whether the last row follows the row strategy too. */
        public Builder withLastRow(boolean withLastRow) {
            manager.strategyOnLastRow = withLastRow;
            return this;
        }

        public ChipsLayoutManager build() {
            return manager;
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollingEnabled;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = state.getItemCount();
        if (itemCount == 0) {
            contentHeight = 0;
            scrollOffset = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int available = right - left;
        int top = getPaddingTop();
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        for (int i = 0; i < itemCount; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = decoratedWidthWithMargins(view);
            if (!row.isEmpty() && rowWidth + width > available && available > 0) {
                top += layoutRow(row, rowWidth, left, available, top, false);
                row.clear();
                rowWidth = 0;
            }
            row.add(view);
            rowWidth += width;
        }
        top += layoutRow(row, rowWidth, left, available, top, true);
        contentHeight = top - getPaddingTop();
        int maxOffset = Math.max(0, contentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
        scrollOffset = scrollingEnabled ? Math.min(scrollOffset, maxOffset) : 0;
        if (scrollOffset != 0) {
            offsetChildrenVertical(-scrollOffset);
        }
    }

    /** Places one row and returns its height. */
    private int layoutRow(List<View> row, int rowWidth, int left, int available, int top, boolean lastRow) {
        int spare = Math.max(0, available - rowWidth);
        boolean applyStrategy = !lastRow || strategyOnLastRow;
        int start = left;
        float gap = 0f;
        if (applyStrategy && spare > 0) {
            if (rowStrategy == STRATEGY_CENTER) {
                start += spare / 2;
            } else if (rowStrategy == STRATEGY_FILL_VIEW || rowStrategy == STRATEGY_FILL_SPACE) {
                gap = row.size() > 1 ? spare / (float) (row.size() - 1) : 0f;
                if (row.size() == 1) {
                    start += spare / 2;
                }
            }
        }
        int rowHeight = 0;
        for (View view : row) {
            rowHeight = Math.max(rowHeight, decoratedHeightWithMargins(view));
        }
        float x = start;
        for (View view : row) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int childLeft = Math.round(x) + params.leftMargin;
            // Items are centred vertically within their row.
            int childTop = top + (rowHeight - decoratedHeightWithMargins(view)) / 2 + params.topMargin;
            layoutDecorated(view, childLeft, childTop, childLeft + width, childTop + height);
            x += decoratedWidthWithMargins(view) + gap;
        }
        return rowHeight;
    }

    private int decoratedWidthWithMargins(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
    }

    private int decoratedHeightWithMargins(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (!scrollingEnabled || getChildCount() == 0) {
            return 0;
        }
        int maxOffset = Math.max(0, contentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
        int target = Math.max(0, Math.min(maxOffset, scrollOffset + dy));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        // Scrolling only shifts children that are already laid out, whereas the library's manager
        // recycles views that leave the screen and lays out new ones as it scrolls.
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
