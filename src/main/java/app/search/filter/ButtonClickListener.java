/*
 * Routes clicks from many list rows, chips and buttons through one View.OnClickListener. The
 * constructor stores a kind code, a target object and a position, and onClick switches on kind to
 * decide what to cast target to and what to do. Kinds 0 and 1 toggle a selected flag in a filter
 * list and restyle the row. Kinds 2 and 3 remove an entry from a static adapter list, persist
 * that, show an info card with a callback and start a DelayedUiTask. Kinds 4, 6 and 7 log an
 * analytics event and open a URL, kind 5 resets the search filter named by a chip, and any other
 * kind opens the details drawer for a listing.
 */
package app.search.filter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.panels.N1_2;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsHolder;
import base.BaseActivity;
import app.velretor.api.VelretorApi;
import app.cards.FilterChip;
import app.cards.CarouselItem;
import app.cards.ListingItem;
import app.handlers.DelayedUiTask;
import app.listing2.ListingAdapter;
import app.listing3.ActionCallback;
import app.listing3.CarouselAdapter;
import app.listing3.ItemActionCallback;
import app.listing3.ListingAdapter3;
import app.listing3.ListingsAdapter;
import app.map2.MapActions;
import app.messaging.ConfigHolder;
import app.prefs.AppPreferences;
import app.pricefilter.FilterPanel;
import app.pricefilter.FilterPanel2;
import app.pricefilter.FilterPanelController;
import app.pricefilter.PriceRangeController;
import app.pricefilter.PriceRangeFilter;
import app.pricefilter.PriceRangePanel;
import app.pricefilter.RangeFilterHolder;
import app.pricefilter.RangeFilterView;
import app.pricefilter.SearchPanels;
import app.pricefilter.SearchScreen;
import app.pricefilter.YearRangeFilter;
import app.settings.SearchNavigator;
import app.images.ImageLoader;
import text.StringUtils;
import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;
import com.velretor.velretor.WebViewActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.ArrayList;
import model.GlobalVariables;

/**
 * Each instance serves one clickable element. The kind and target must agree, because onClick
 * casts target to the type that kind expects, and a mismatch throws ClassCastException.
 */
public final class ButtonClickListener implements View.OnClickListener
{
    /**
     * Selects the branch in onClick. Values 0 to 7 have their own branches, and every other value
     * falls to the default branch, which opens the drawer.
     */
    public final int kind;
    /**
     * Owns the lists and views the chosen branch works on. Its runtime class must match kind: for
     * example, kind 0 expects a ListSerializer and kind 4 a CarouselAdapter.
     */
    public final Object target;
    /**
     * Index passed to get, set and remove on the target's lists. It is fixed at construction, so
     * it must still match the row when the click arrives.
     */
    public final int position;

    /**
     * Parameters come in the order position, kind, target, which differs from the order of the
     * fields.
     */
    public ButtonClickListener(int position, int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view)
    {
        switch (kind)
        {
            // Kind 0 flips the Boolean at position in the serializer's states list, swaps the row
            // background between the plain and selected chip drawables, and saves.
            case 0:
            {
                ListSerializer listSerializer = (ListSerializer) target;
                MainActivity activity = (MainActivity) listSerializer.activity;
                // The dashboard update is called before the flag changes.
                activity.dashboardController.update();

                // The stored Boolean is unboxed here, so a null entry throws NullPointerException.
                // True becomes false with the plain background, and false becomes true with the
                // selected background.
                if ((Boolean) ((ArrayList) listSerializer.states).get(position))
                {
                    ((ArrayList) listSerializer.states).set(position, false);
                    ((RelativeLayout) ((ArrayList) listSerializer.rows).get(position)).setBackground(activity.getResources().getDrawable(R.drawable.custom_chip_course_bg));
                    // In both branches save(true) runs only after the flag and the background have
                    // both been updated.
                    listSerializer.save(true);
                }
                else
                {
                    ((ArrayList) listSerializer.states).set(position, true);
                    ((RelativeLayout) ((ArrayList) listSerializer.rows).get(position)).setBackground(activity.getResources().getDrawable(R.drawable.custom_chip_course_bg_selected));
                    listSerializer.save(true);
                }

                break;
            }

            // Kind 1 does the same toggle for a FilterPanel2 type row. It also swaps the row icon
            // between entries of the selected and unselected drawable lists, so selectedFlags,
            // typeImageViews, typeRowLayouts and both drawable lists all need an entry at
            // position.
            case 1:
            {
                FilterPanel2 panel = (FilterPanel2) target;
                ArrayList selectedFlags = panel.selectedFlags;
                int index = position;
                BaseActivity host = panel.activity;

                if ((Boolean) selectedFlags.get(index))
                {
                    selectedFlags.set(index, false);
                    ((ImageView) panel.typeImageViews.get(index)).setImageDrawable((Drawable) panel.unselectedDrawables.get(index));
                    ((RelativeLayout) panel.typeRowLayouts.get(index)).setBackground(host.getResources().getDrawable(R.drawable.custom_chip_course_bg));
                    // applyFilter(true) is called in both branches, after the icon and background
                    // have changed.
                    panel.applyFilter(true);
                }
                else
                {
                    selectedFlags.set(index, true);
                    ((ImageView) panel.typeImageViews.get(index)).setImageDrawable((Drawable) panel.selectedDrawables.get(index));
                    ((RelativeLayout) panel.typeRowLayouts.get(index)).setBackground(host.getResources().getDrawable(R.drawable.custom_chip_course_bg_selected));
                    panel.applyFilter(true);
                }
                break;
            }

            // Kind 2 removes the listing at position from the static ListingsAdapter.items list,
            // after recording it in app state, the cache and the ignore list.
            case 2:
            {
                ListingsAdapter adapter = (ListingsAdapter) target;
                MainActivity activity = adapter.activity;
                GlobalVariables state = activity.appState;
                int idx = position;
                ArrayList items = ListingsAdapter.items;

                // The item and its index go into app state first. Every read below also uses idx,
                // so they must all happen before items.remove(idx) shifts later entries down one
                // place.
                state.cookieStore = (ListingItem) items.get(idx);
                state.startIndex = idx;

                // Long.valueOf boxes the id, so the object overload of remove is called rather
                // than an int index overload.
                activity.appState.cacheEntries.remove(Long.valueOf(((ListingItem) ListingsAdapter.items.get(idx)).id));

                // The clicked listing's id is passed to addToIgnoreList along with the activity.
                VelretorApi.addToIgnoreList(activity, ((ListingItem) ListingsAdapter.items.get(idx)).id);
                // pending keeps the removed item, which is the same object stored in
                // state.cookieStore above.
                adapter.pending = (ListingItem) ListingsAdapter.items.get(idx);
                ListingsAdapter.items.remove(idx);

                // isPhoneLayout chooses which info card to show. Both cards get the R.string.today
                // label and an ActionCallback for the same adapter, index and view. The only
                // difference is the last argument: 0 for the secondary card and 1 for the primary
                // card.
                if (MainActivity.isPhoneLayout)
                {
                    String label = activity.getResources().getString(R.string.today);
                    activity.secondaryInfoCard.show(label, "ic_view", new ActionCallback(adapter, idx, view, 0));
                }
                else
                {
                    String label = activity.getResources().getString(R.string.today);
                    activity.primaryInfoCard.show(label, "ic_view", new ActionCallback(adapter, idx, view, 1));
                }

                // DelayedUiTask starts with code 15 for this adapter. The adapter is then notified
                // that its data changed, so the removed row leaves the list.
                DelayedUiTask task = new DelayedUiTask(adapter, 15);
                task.start();
                adapter.notifyDataSetChanged();
                break;
            }

            // Kind 3 moves the id at position in the static favoriteIds list from
            // boligMatchApproved to boligMatchDenied, saves both collections, removes the id from
            // favoriteIds and updates the empty-state views.
            case 3:
            {
                ListingAdapter3 adapter = (ListingAdapter3) target;
                MainActivity activity = adapter.activity;

                activity.appState.startIndex = position;
                // The same favoriteIds entry is read here, on the next line and again when pending
                // is set. All of these reads happen before the remove, so each one sees the
                // clicked row's id.
                activity.boligMatchApproved.remove(ListingAdapter3.favoriteIds.get(position));
                activity.boligMatchDenied.add((Integer) ListingAdapter3.favoriteIds.get(position));

                // Calling getClass() on activity.preferences throws NullPointerException when that
                // field is null, so each static save is reached only with the field set.
                activity.preferences.getClass();
                AppPreferences.saveBoligMatchApproved(activity, activity.boligMatchApproved);
                activity.preferences.getClass();
                AppPreferences.saveBoligMatchDenied(activity, activity.boligMatchDenied);

                Integer pending = (Integer) ListingAdapter3.favoriteIds.get(position);
                // pendingId holds the id that is about to be removed.
                adapter.pendingId = pending;
                ListingAdapter3.favoriteIds.remove(position);

                // Once the list is empty, the action view is set to GONE (8) and the recycler to
                // INVISIBLE (4), and then one of the two empty views is shown.
                if (ListingAdapter3.favoriteIds.size() == 0)
                {
                    ((View) ((ConfigHolder) activity.tabsController.config).actionView).setVisibility(8);
                    ((RecyclerView) ((ConfigHolder) activity.tabsController.config).recyclerView).setVisibility(4);

                    // emptyViewA becomes VISIBLE (0) while boligMatchToCheck still has entries,
                    // and emptyViewB otherwise. Exactly one of the two ends up visible.
                    if (activity.boligMatchToCheck.size() > 0)
                    {
                        ((View) ((ConfigHolder) activity.tabsController.config).emptyViewA).setVisibility(0);
                        ((View) ((ConfigHolder) activity.tabsController.config).emptyViewB).setVisibility(8);
                    }
                    else
                    {
                        ((View) ((ConfigHolder) activity.tabsController.config).emptyViewA).setVisibility(8);
                        ((View) ((ConfigHolder) activity.tabsController.config).emptyViewB).setVisibility(0);
                    }
                }

                // Chooses the card the same way kind 2 does, but with ItemActionCallback. The
                // position passed is the index the id had before its removal.
                if (MainActivity.isPhoneLayout)
                {
                    String btnLabel = activity.getResources().getString(R.string.today);
                    activity.secondaryInfoCard.show(btnLabel, "ic_view", new ItemActionCallback(adapter, position, view, 0));
                }
                else
                {
                    String btnLabel = activity.getResources().getString(R.string.today);
                    activity.primaryInfoCard.show(btnLabel, "ic_view", new ItemActionCallback(adapter, position, view, 1));
                }

                // Kind 3 starts DelayedUiTask with code 16 instead of the 15 used by kind 2.
                new DelayedUiTask(adapter, 16).start();
                adapter.notifyDataSetChanged();
                break;
            }

            case 4:
            {
                // Kind 4 handles a carousel item: it logs an event named after the item and opens
                // the item's url.
                CarouselAdapter adapter = (CarouselAdapter) target;
                MainActivity activity = adapter.activity;

                AnalyticsHolder analytics = activity.analyticsTracker;

                // The event is logged only when both analyticsTracker and firebaseAnalytics are
                // non-null, but it is sent through analyticsTracker.firebase.
                if (analytics != null && activity.firebaseAnalytics != null)
                {
                    String name = ((CarouselItem) adapter.listings.get(position)).name;
                    ((FirebaseAnalytics) analytics.firebase).logEvent(name, null);
                }

                // Any exception from Uri parsing or startActivity is swallowed, including a
                // missing handler for the VIEW intent, so a failing url does nothing visible.
                try
                {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(((CarouselItem) adapter.listings.get(position)).url)));
                }
                catch (Exception ignored)
                {
                }
                break;
            }

            case 5:
            {
                // Kind 5 handles a FilterChip and resets the filter named by the chip's type and
                // value. Types 1 and 4, and any type not listed below, change nothing.
                ListingAdapter adapter = (ListingAdapter) target;
                ArrayList items = adapter.items;
                MainActivity activity = adapter.activity;

                // Type 0: a value of 0 also restores the price range to 0 to 25000000. Every type
                // 0 chip then has the left panel controller's resetFilters called.
                if (((FilterChip) items.get(position)).type == 0)
                {
                    N1_2 leftPanel = activity.leftPanelController;

                    if (((FilterChip) adapter.items.get(position)).value == 0)
                    {
                        PriceRangeFilter range = (PriceRangeFilter) leftPanel.d;
                        range.minPrice = 0L;
                        range.maxPrice = 25000000L;
                        // refreshLabels runs after both bounds are set, so the labels show the new
                        // pair.
                        range.refreshLabels();
                    }

                    ((FilterPanelController) leftPanel.h).resetFilters();
                }
                else if (((FilterChip) adapter.items.get(position)).type == 1)
                {
                    // type 1 chips have no reset action
                }
                else if (((FilterChip) adapter.items.get(position)).type == 2)
                {
                    // Type 2: the chip value picks one control in the loan controller's search
                    // panels to return to its starting values. Value 0 and unknown values skip
                    // that step.
                    SearchPanels panels = activity.loanController;
                    int chipValue = ((FilterChip) adapter.items.get(position)).value;
                    FilterPanel filterPanel = panels.filterPanel;

                    switch (chipValue)
                    {
                        case 0:
                        default:
                            break;

                        // Values 1, 9, 10, 11, 12 and 13 each set a min of 0 and a
                        // control-specific max (100, 5000, 10000, 10000, 15 and 500), then refresh
                        // that control.
                        case 1:
                        {
                            PriceRangeController range = panels.distanceSlider;
                            range.minValue = 0L;
                            range.maxValue = 100L;
                            range.updateUi();
                            break;
                        }

                        case 2:
                        {
                            PriceRangePanel ageRange = panels.ageRange;
                            // The age panel is reset through its two string fields, to "-1" and
                            // "+10", before refreshDisplay runs.
                            ageRange.rightSpeedValue_t = "-1";
                            ageRange.frontSpeedValue_t = "+10";
                            ageRange.refreshDisplay();
                            break;
                        }

                        case 3:
                        {
                            panels.sortPanel.resetSelection();
                            break;
                        }

                        case 4:
                        {
                            YearRangeFilter slider = panels.timeSlider;
                            // maxYear is set to 1700 and minYear to the slider's currentYear, and
                            // then the year display refreshes.
                            slider.maxYear = 1700L;
                            slider.minYear = slider.currentYear;
                            slider.refreshYearDisplay();
                            break;
                        }

                        case 5:
                        {
                            // The text search is cleared in three steps: the query field, the
                            // EditText text, and then clearInput.
                            textsearch.TextSearchPanel input = panels.searchInput;
                            input.query = "";
                            ((EditText) input.input).setText("");
                            input.clearInput();
                            break;
                        }

                        case 6:
                        {
                            // Values 6, 7 and 8 each clear one flag on the shared filterPanel
                            // (distance, price and age) and refresh it.
                            filterPanel.distanceChecked = false;
                            filterPanel.refresh();
                            break;
                        }

                        case 7:
                        {
                            filterPanel.priceChecked = false;
                            filterPanel.refresh();
                            break;
                        }

                        case 8:
                        {
                            filterPanel.ageChecked = false;
                            filterPanel.refresh();
                            break;
                        }

                        case 9:
                        {
                            RangeFilterView range = panels.priceSlider;
                            range.minValue = 0L;
                            range.maxValue = 5000L;
                            range.applyRange5000();
                            break;
                        }

                        case 10:
                        {
                            RangeFilterHolder timer = panels.durationTimer;
                            timer.minValue = 0L;
                            timer.maxValue = 10000L;
                            timer.refreshAndSave();
                            break;
                        }

                        case 11:
                        {
                            RangeFilterHolder timer = panels.delayTimer;
                            timer.minValue = 0L;
                            timer.maxValue = 10000L;
                            timer.refreshAndSave();
                            break;
                        }

                        case 12:
                        {
                            RangeFilterView range = panels.pulseTimer;
                            range.minValue = 0L;
                            range.maxValue = 15L;
                            range.applyRange15();
                            break;
                        }

                        case 13:
                        {
                            RangeFilterView range = panels.fadeTimer;
                            range.minValue = 0L;
                            range.maxValue = 500L;
                            range.applyRange500();
                            break;
                        }
                    }

                    // After every type 2 value, including 0 and unknown values, the input
                    // controller's filters are reset.
                    panels.inputController.resetFilters();
                }
                else if (((FilterChip) adapter.items.get(position)).type == 3)
                {
                    // Type 3 only updates the right panel.
                    activity.rightPanelController.update();
                }
                else if (((FilterChip) adapter.items.get(position)).type == 5)
                {
                    // Type 5 resets the whole search. It clears three activity flags, resets the
                    // map panel and the search, restores the left price range to 0 to 25000000 as
                    // type 0 does, and resets the loan controller. Finally it runs the bottom
                    // panels through hide, collapse, clear, reset and update, in that order.
                    activity.sheetOpen = false;
                    activity.searchActive = false;
                    activity.detailsPending = false;
                    activity.resetMapPanel(false, false);
                    activity.searchController.resetSearch();
                    activity.rightPanelController.update();

                    N1_2 leftPanel = activity.leftPanelController;
                    PriceRangeFilter range = (PriceRangeFilter) leftPanel.d;
                    range.minPrice = 0L;
                    range.maxPrice = 25000000L;
                    range.refreshLabels();
                    ((FilterPanelController) leftPanel.h).resetFilters();

                    activity.loanController.resetState();
                    activity.bottomPanels.hide();
                    activity.bottomPanels.collapse();
                    activity.bottomPanels.getClass();
                    activity.bottomPanels.clear();
                    activity.bottomPanels.reset();
                    activity.bottomPanels.update();
                }
                else if (((FilterChip) adapter.items.get(position)).type == 6)
                {
                    // Type 6 drops one zipcode, the chip label, from the saved area search. If a
                    // filter value is saved, or the area has no iPostnr part, the whole search is
                    // reset instead.
                    activity.pendingResume = true;
                    SearchScreen searchScreen = activity.searchController.textSearch;
                    String chipLabel = ((FilterChip) adapter.items.get(position)).label;

                    MainActivity host = searchScreen.activity;
                    host.settingsHelper.getClass();
                    String currentQuery = SearchNavigator.getArea(host);
                    host.settingsHelper.getClass();
                    String currentFilter = SearchNavigator.getFilterValue(host);

                    if (currentFilter.equals(""))
                    {
                        if (currentQuery.contains("iPostnr"))
                        {
                            // zipValue is the text after the first '=' of the first '&' segment:
                            // for example, iPostnr=1000,2000&x=y gives 1000,2000.
                            String[] parts = currentQuery.split("&");
                            String zipValue = parts.length == 0 ? currentQuery.split("=")[1] : parts[0].split("=")[1];

                            host.settingsHelper.getClass();
                            // The separate comma-separated zipcode list is read from
                            // SearchNavigator and split.
                            String[] zipcodes = SearchNavigator.getZipcodes(host).split(",");

                            if (zipcodes.length == 0)
                            {
                                searchScreen.resetSearch();
                            }
                            else
                            {
                                // matchIndex ends as the position of the chip label in zipcodes,
                                // or -1 if it is absent. If the label appears more than once,
                                // every copy is dropped and the last position wins.
                                int matchIndex = -1;
                                String remainingZipcodes = "";

                                // drop the chip's zipcode and remember where it was
                                for (int i = 0; i < zipcodes.length; ++i)
                                {
                                    if (!zipcodes[i].equals(chipLabel))
                                    {
                                        if (remainingZipcodes.length() > 0)
                                            remainingZipcodes = StringUtils.startParam(remainingZipcodes, ",").append(zipcodes[i]).toString();
                                        else
                                            remainingZipcodes = zipcodes[i];
                                    }
                                    else
                                    {
                                        matchIndex = i;
                                    }
                                }

                                String remaining = "";

                                // The query's zip list is rebuilt without the entry at matchIndex,
                                // which assumes both lists share one order. For example, zipcodes
                                // 1000,2000,3000, chip 2000 and zipValue 1000,2000,3000 give
                                // matchIndex 1 and remaining 1000,3000.
                                for (int i = 0; i < zipValue.split(",").length; ++i)
                                {
                                    if (i != matchIndex)
                                    {
                                        if (remaining.length() > 0)
                                            remaining = StringUtils.startParam(remaining, ",").append(zipValue.split(",")[i]).toString();
                                        else
                                            remaining = zipValue.split(",")[i];
                                    }
                                }

                                String updatedQuery;

                                // If anything remains, buildUrl is given the keys iPostnr=,
                                // &inZips= and &zipcodes=, each followed by remaining. If nothing
                                // remains, the search is reset and an empty query is used.
                                if (remaining.length() > 0)
                                {
                                    updatedQuery = ImageLoader.buildUrl("iPostnr=", remaining, "&inZips=", remaining, "&zipcodes=")
                                        .append(remaining).toString();
                                }
                                else
                                {
                                    searchScreen.resetSearch();
                                    updatedQuery = "";
                                }

                                host.settingsHelper.getClass();
                                // applySearch saves the new query and the reduced zipcode list
                                // with an empty filter value. It also runs when updatedQuery is
                                // empty.
                                SearchNavigator.applySearch(host, updatedQuery, remainingZipcodes, "");
                            }
                        }
                        else
                        {
                            searchScreen.resetSearch();
                        }
                    }
                    else
                    {
                        searchScreen.resetSearch();
                    }

                    // Runs the same bottom-panel sequence as type 5, followed by show.
                    activity.bottomPanels.hide();
                    activity.bottomPanels.collapse();
                    activity.bottomPanels.getClass();
                    activity.bottomPanels.clear();
                    activity.bottomPanels.reset();
                    activity.bottomPanels.update();
                    activity.bottomPanels.show();
                }
                else if (((FilterChip) adapter.items.get(position)).type == 7)
                {
                    // Type 7 marks the bottom chips visible, then updates the bottom panels and
                    // refreshes the chips controller.
                    activity.bottomChips.visible = true;
                    activity.bottomPanels.update();
                    activity.chipsController.refresh();
                }
                break;
            }

            case 6:
            {
                // Written fully qualified because the imported ListingAdapter is the app.listing2
                // class used by kinds 5 and 7 and the default branch.
                app.listing3.ListingAdapter adapter = (app.listing3.ListingAdapter) target;
                MainActivity activity = adapter.activity;
                AnalyticsHolder analytics = activity.analyticsTracker;

                // Logs a fixed event name under the same two null checks as kind 4.
                if (analytics != null && activity.firebaseAnalytics != null)
                {
                    ((FirebaseAnalytics) analytics.firebase).logEvent("List_miniBVS_projektsalg_CTA", null);
                }

                String url = ((ListingItem) adapter.items.get(position)).projectSaleUrl;

                // Unlike kind 4, only ActivityNotFoundException is caught. In that case the url
                // opens in WebViewActivity under the "url" extra, and other exceptions propagate.
                try
                {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                }
                catch (ActivityNotFoundException ignored)
                {
                    Intent webIntent = new Intent(activity, WebViewActivity.class);
                    webIntent.putExtra("url", url);
                    activity.startActivity(webIntent);
                }
                break;
            }

            case 7:
            {
                // Kind 7 opens the listing's url with a different fixed event name, using the
                // app.listing2 adapter, with the same WebViewActivity fallback.
                int idx = position;
                ListingAdapter adapter = (ListingAdapter) target;
                ArrayList items = adapter.items;
                MainActivity activity = adapter.activity;
                AnalyticsHolder analytics = activity.analyticsTracker;

                if (analytics != null && activity.firebaseAnalytics != null)
                {
                    ((FirebaseAnalytics) analytics.firebase).logEvent("Map_miniBVS_projektsalg_CTA", null);
                }

                try
                {
                    String url = ((ListingItem) items.get(idx)).url;
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                }
                catch (ActivityNotFoundException ignored)
                {
                    Intent webIntent = new Intent(activity, WebViewActivity.class);
                    webIntent.putExtra("url", ((ListingItem) items.get(idx)).url);
                    activity.startActivity(webIntent);
                }
                break;
            }

            default:
            {
                // Any other kind opens the details drawer for the listing at position, but only
                // while autoCenter is set.
                ListingAdapter adapter = (ListingAdapter) target;
                MainActivity activity = adapter.activity;

                if (activity.autoCenter)
                {
                    if (activity.tabsController.isShown())
                    {
                        // The tabs are hidden first, and only if they are currently shown.
                        activity.tabsController.hide(true);
                    }

                    // Unlocks the end-side drawer (lock mode 0 at Gravity.END) so that openDrawer
                    // below at the same gravity can show it.
                    activity.drawerLayout.setDrawerLockMode(0, 8388613);
                    activity.mapHelper.getClass();
                    MapActions.resetState(activity);

                    // The selected listing's id is stored in pendingCount, which the details read.
                    activity.appState.pendingCount =
                        ((ListingItem) adapter.items.get(position)).id;

                    // Shows the flipper's first child, makes the flipper VISIBLE and sets the
                    // loading bar to GONE, all before the drawer opens.
                    activity.viewFlipper.setDisplayedChild(0);
                    activity.viewFlipper.setVisibility(0);
                    activity.loadingBar.setVisibility(8);
                    activity.drawerLayout.openDrawer(8388613);

                    GlobalVariables v = activity.appState;
                    // lastResult and lastIndex are set to -1 after the drawer has been opened.
                    v.lastResult = -1;
                    v.lastIndex = -1;
                }
                break;
            }
        }
    }

}
