package app.listing3;

import com.velretor.velretor.MainActivity;

import java.util.ArrayList;

import pager.PagerBase;

/**
 * Pager adapter whose page count is the size of items, so items must be set before the pager asks
 * for the count.
 */
public final class ListingAdapterBase extends PagerBase {
    public MainActivity activity;
    public ArrayList items;

    @Override
    public final int getCount() {
        return this.items.size();
    }
}
