/*
 * Builds list adapters on MainActivityOld from loaded listings. sortAndShowResults rejects large
 * result sets. Otherwise it orders the items by the saved sort criterion and shows them in
 * gridList as a staggered grid. displayAllResults fills primaryList from one of two lists, after
 * appending an extra trailing entry to it.
 */
package app.handlers;

import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.cards.ListingItem;
import app.listing3.ListingAdapter5;
import app.prefs.AppPreferences;

import utils.NumberUtils;

import com.velretor.velretor.MainActivityOld;
import com.velretor.velretor.R;

import java.util.ArrayList;

public final class SearchResultsBinder {
	
	public SeekBar seekBar;

	public SearchResultsBinder() {}

	public static void sortAndShowResults(final MainActivityOld ctx, ArrayList<ListingItem> itemsTemp) {

		// Example: 999 items are sorted and shown, while 1000 give the too-wide message.
		if (itemsTemp.size() >= 1000) {
			ctx.actionHelper.dismiss();
			ctx.showSnackbar(null, ctx.getResources().getString(R.string.search_too_wide), 0, 5);
		} else {

			ArrayList<ListingItem> displayItems = new ArrayList<>();

			ctx.prefsHelper.getClass();
			int sortOption = AppPreferences.getSortCriteria(ctx);
			int[] ids, indices;

			// A sort option outside 1 to 5 matches no case, so displayItems stays empty and the
			// grid is shown with no items.
			switch (sortOption) {
				case 1:
					ids = new int[itemsTemp.size()];
					indices = new int[ids.length];
					for (int i = 0; i < itemsTemp.size(); i++) {
						indices[i] = i; ids[i] = itemsTemp.get(i).defaultOrder;
					}
					// indices starts as 0 to n-1 and is read afterwards as the display order.
					// Example: defaultOrder values 30, 10, 20 put items 1, 2, 0 first to last.
					NumberUtils.sortWithIndices(ids, indices);
					for (int i = 0; i < indices.length; i++) {
						displayItems.add(itemsTemp.get(indices[i]));
					}
					break;
				case 2:
					ids = new int[itemsTemp.size()];
					indices = new int[ids.length];
					for (int i = 0; i < itemsTemp.size(); i++) {
						indices[i] = i; ids[i] = itemsTemp.get(i).sortValue;
					}
					NumberUtils.sortWithIndices(ids, indices);
					// Reading indices backwards shows sortValue from highest to lowest, where case
					// 3 shows the same key from lowest to highest.
					for (int i = indices.length -1; i >= 0; i--) {
						displayItems.add(itemsTemp.get(indices[i]));
					}
					break;
				case 3:
					ids = new int[itemsTemp.size()];
					indices = new int[ids.length];
					for (int i = 0; i < itemsTemp.size(); i++) {
						indices[i] = i; ids[i] = itemsTemp.get(i).sortValue;
					}
					NumberUtils.sortWithIndices(ids, indices);
					for (int i = 0; i < indices.length; i++) {
						displayItems.add(itemsTemp.get(indices[i]));
					}
					break;
				case 4:
					ids = new int[itemsTemp.size()];
					indices = new int[ids.length];
					for (int i = 0; i < itemsTemp.size(); i++) {
						indices[i] = i; ids[i] = itemsTemp.get(i).secondarySortValue;
					}
					NumberUtils.sortWithIndices(ids, indices);
					for (int i = 0; i < indices.length; i++) {
						displayItems.add(itemsTemp.get(indices[i]));
					}
					break;
				case 5:
					ids = new int[itemsTemp.size()];
					indices = new int[ids.length];
					for (int i = 0; i < itemsTemp.size(); i++) {
						indices[i] = i; ids[i] = itemsTemp.get(i).tertiarySortValue;
					}
					NumberUtils.sortWithIndices(ids, indices);
					for (int i = 0; i < indices.length; i++) {
						displayItems.add(itemsTemp.get(indices[i]));
					}
					break;
			}

			ctx.gridList.setVisibility(View.VISIBLE);
			ctx.secondaryLoader.setVisibility(View.GONE);

			// Mode 3 is used for this grid; displayAllResults uses modes 1 and 2.
			ListingAdapter5 adapter = new ListingAdapter5(3);
			adapter.items = displayItems;
			adapter.activity = ctx;
			ctx.gridList.setAdapter(adapter);
			// Four columns with useGridLayout, otherwise two; item prefetch is turned off.
			RecyclerView.LayoutManager lm = MainActivityOld.useGridLayout ? new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL) : new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
			lm.setItemPrefetchEnabled(false);
			ctx.gridList.setLayoutManager(lm);
		}

	}

	public final void displayAllResults(final MainActivityOld ctx, ArrayList itemsTemp, ArrayList resultsTemp) {

		// A blank ListingItem or the Integer 24 is appended as an extra trailing entry for the
		// adapter.
		if (itemsTemp != null) {
			// The caller's list itself receives the extra entry, since it becomes the adapter's
			// item list.
			itemsTemp.add(new ListingItem());
			ListingAdapter5 adapter = new ListingAdapter5(1);
			adapter.items = itemsTemp;
			adapter.activity = ctx;
			ctx.primaryList.setAdapter(adapter);
		} else {
			// Reached only when itemsTemp is null, so resultsTemp must then be non-null.
			resultsTemp.add(Integer.valueOf(24));
			ListingAdapter5 adapter = new ListingAdapter5(2);
			adapter.items = resultsTemp;
			adapter.activity = ctx;
			ctx.primaryList.setAdapter(adapter);
		}

	}

}
