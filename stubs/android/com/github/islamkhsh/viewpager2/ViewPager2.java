// Stand-in for an outside library that no registry serves: a card slider library
// (its own copy of a ViewPager2-style horizontal pager, which the card slider extends).
package com.github.islamkhsh.viewpager2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal pager of RecyclerView pages. The work is handed on to androidx ViewPager2 (which is
 * final, so it is held as the only child); page-change callbacks registered here hear its events.
 */
public class ViewPager2 extends FrameLayout {

    /** Hears page scrolls and selections; every method is an optional hook. */
    public abstract static class OnPageChangeCallback {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }

    private final androidx.viewpager2.widget.ViewPager2 pager;
    private final List<OnPageChangeCallback> callbacks = new ArrayList<>();

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The paging is done by a nested androidx ViewPager2 held as the only child, which
        // CardSliderViewPager reaches through getChildAt(0); the library's own pager holds a
        // RecyclerView as its child.
        pager = new androidx.viewpager2.widget.ViewPager2(context);
        pager.setId(generateViewId());
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.registerOnPageChangeCallback(new androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
                    callback.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
                    callback.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
                    callback.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /** Sets the pages. */
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        pager.setAdapter(adapter);
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    /** Scrolls smoothly to the page. */
    public void setCurrentItem(int item) {
        pager.setCurrentItem(item);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        pager.setCurrentItem(item, smoothScroll);
    }
}
