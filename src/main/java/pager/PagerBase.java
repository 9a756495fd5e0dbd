/*
 * The pager's key object for each page is the page view itself, so isViewFromObject is an identity
 * check and destroyItem removes that same view; a subclass's instantiateItem must therefore return
 * the view it added.
 */
package pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Base of the photo pagers (the listing photo slider): each page is the view that the subclass's
 * instantiateItem adds to the pager; the subclass also decides the page count.
 */
public abstract class PagerBase extends PagerAdapter {
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
