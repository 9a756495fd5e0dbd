// Stand-in for an outside library that no registry serves: an image slider library
// (a pager of images that turns to the next page by itself every few seconds).
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A frame holding a ViewPager. Once an adapter with more than one page is set, it turns to the
 * next page (wrapping to the first) every {@link #scrollTimeInMillis} while attached; touching
 * the pager holds the turning until the finger lifts. The view itself is the turning task posted
 * on {@link #handler}.
 */
public class SliderView extends FrameLayout implements Runnable {

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    /** Runs the page turns. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Time between page turns. */
    public int scrollTimeInMillis = 2000;

    private final ViewPager pager;

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            int seconds = attrs.getAttributeIntValue(RES_AUTO, "sliderScrollTimeInSec", 2);
            scrollTimeInMillis = Math.max(1, seconds) * 1000;
        }
        // Only the pager is added here; the library's SliderView also shows a page indicator and
        // takes a SliderViewAdapter rather than a PagerAdapter.
        pager = new ViewPager(context);
        pager.setId(generateViewId());
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows the adapter's pages, starting at the first, and (re)starts the turning. */
    public void setSliderAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
        pager.setCurrentItem(0, false);
        restartCycle();
    }

    /** Turns to the next page and schedules the following turn. */
    @Override
    public void run() {
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null || adapter.getCount() < 2 || !isAttachedToWindow()) {
            return;
        }
        int next = pager.getCurrentItem() + 1;
        pager.setCurrentItem(next >= adapter.getCount() ? 0 : next, true);
        handler.postDelayed(this, scrollTimeInMillis);
    }

    private void restartCycle() {
        handler.removeCallbacks(this);
        if (isAttachedToWindow()) {
            handler.postDelayed(this, scrollTimeInMillis);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(this);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            restartCycle();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
