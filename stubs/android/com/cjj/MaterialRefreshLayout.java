// Stand-in for an outside library that no registry serves: a pull-to-refresh layout library
// (pulling the content down past a threshold shows a progress wheel and calls the listener).
package com.cjj;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A frame around one scrolling content view. When the content is scrolled to its top, pulling
 * down drags it (at half the finger's speed) and reveals a progress wheel; letting go past the
 * threshold keeps the wheel spinning and calls {@link MaterialRefreshListener#onRefresh}, letting
 * go earlier springs back. {@link #finishRefresh()} ends a refresh.
 */
public class MaterialRefreshLayout extends FrameLayout {

    private static final long SETTLE_MILLIS = 250;

    private final float refreshHeight;
    private final float maxPull;
    private final int touchSlop;
    private final ProgressBar progress;

    private MaterialRefreshListener listener;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private float pull;
    private ValueAnimator settleAnimator;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        // Only FrameLayout reads attrs; the library's layout also reads its own styleable
        // attributes, which have no effect here.
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        refreshHeight = 70 * density;
        maxPull = 140 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        int size = Math.round(36 * density);
        LayoutParams params = new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        params.topMargin = Math.round(17 * density);
        progress.setLayoutParams(params);
        progress.setVisibility(View.GONE);
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    /** Ends the refresh: the wheel goes and the content springs back to the top. */
    public void finishRefresh() {
        // There is no load-more pull from the bottom here, unlike the library's layout, which also
        // offers one and ends it with finishRefreshLoadMore.
        refreshing = false;
        settleTo(0f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attachProgress();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachProgress();
    }

    private void attachProgress() {
        if (progress.getParent() == null) {
            // Added last so it draws above the content.
            super.addView(progress, -1, progress.getLayoutParams());
        }
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != progress) {
                return child;
            }
        }
        return null;
    }

    private boolean contentCanScrollUp() {
        View content = getContent();
        return content != null && content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing || listener == null && getContent() == null) {
            return super.onInterceptTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !refreshing && event.getY() - downY > touchSlop && !contentCanScrollUp()) {
                    dragging = true;
                    downY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && event.getY() - downY > touchSlop && !contentCanScrollUp()) {
                    dragging = true;
                    downY = event.getY();
                }
                if (dragging) {
                    setPull(Math.max(0f, Math.min(maxPull, (event.getY() - downY) / 2f)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && pull >= refreshHeight) {
                        startRefresh();
                    } else {
                        settleTo(0f);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startRefresh() {
        refreshing = true;
        settleTo(refreshHeight);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void setPull(float value) {
        pull = value;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(value);
        }
        float shown = Math.min(1f, value / refreshHeight);
        progress.setVisibility(value > 0f || refreshing ? View.VISIBLE : View.GONE);
        progress.setAlpha(refreshing ? 1f : shown);
        progress.setScaleX(refreshing ? 1f : shown);
        progress.setScaleY(refreshing ? 1f : shown);
    }

    private void settleTo(float target) {
        if (settleAnimator != null) {
            settleAnimator.cancel();
            settleAnimator = null;
        }
        if (!isAttachedToWindow() || pull == target) {
            setPull(target);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(pull, target);
        animator.setDuration(SETTLE_MILLIS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> setPull((Float) a.getAnimatedValue()));
        settleAnimator = animator;
        animator.start();
    }
}
