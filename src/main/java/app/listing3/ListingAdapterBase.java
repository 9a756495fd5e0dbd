/*
 * Pager adapter that shows one photo page per entry in items, inflating each page's view on demand
 * and starting a new background thread for it.
 */
package app.listing3;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;

import java.util.ArrayList;

import pager.PagerBase;

public final class ListingAdapterBase extends PagerBase {
    public MainActivity activity;
    public ArrayList items;

    @Override
    public final int getCount() {
        return this.items.size();
    }

    /** A page's photo view; DispatchTask 0 fetches items[position] off the main thread into it. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false, so the page is added to the container explicitly on
        // the next line.
        ImageHolder holder = new ImageHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_slider_photo, container, false));
        container.addView(holder.root);
        new Thread(new DispatchTask(this, position, holder, 0)).start();
        // The page's root view is returned as the object that stands for this page.
        return holder.root;
    }
}
