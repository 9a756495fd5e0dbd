// Stand-in for an outside library that no registry serves: a card slider library
// (a pager of cards where the neighbouring cards peek in at the sides, smaller).
package com.github.islamkhsh;

import android.content.Context;
import android.util.AttributeSet;

import com.github.islamkhsh.viewpager2.ViewPager2;

/**
 * A pager of cards: the current card is centred at full size and its neighbours show scaled down
 * at the sides. The paging itself is the pager's.
 */
public class CardSliderViewPager extends ViewPager2 {

    /** Scale of the neighbouring cards. */
    private static final float SMALL_SCALE = 0.85f;

    public CardSliderViewPager(Context context) {
        this(context, null);
    }

    public CardSliderViewPager(Context context, AttributeSet attrs) {
        // No layout attributes are read: the scale is fixed here, while the library takes its
        // scale factor, page margins and auto-slide time from attributes.
        super(context, attrs);
        androidx.viewpager2.widget.ViewPager2 inner = (androidx.viewpager2.widget.ViewPager2) getChildAt(0);
        inner.setOffscreenPageLimit(1);
        inner.setPageTransformer((page, position) -> {
            float distance = Math.min(1f, Math.abs(position));
            float scale = 1f - (1f - SMALL_SCALE) * distance;
            page.setScaleX(scale);
            page.setScaleY(scale);
            // Pull the neighbours towards the centre so their edges peek in.
            page.setTranslationX(-position * page.getWidth() * (1f - SMALL_SCALE) / 2f);
        });
    }
}
