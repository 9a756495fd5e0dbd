/*
 * Untyped view and state slots shared by several screens, plus three binders that read the slots
 * of the role a caller filled. Every slot is an Object, so each binder casts it back; a slot
 * filled for another role fails at that cast, and an empty one fails at the first call on it.
 * bindPopularity writes one PopularityStats into the tile's labels and gauge. refreshListAndMap
 * stores the map search text as the query and asks the main activity to reload. initLists seeds
 * the static favorite ids that ListingAdapter3 reads, then creates the adapter and picks which of
 * the list and its two empty views shows.
 */
package app.messaging;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cards.PopularityStats;
import app.listing3.ListingAdapter3;
import com.github.anastr.speedviewlib.Gauge;
import com.velretor.velretor.MainActivity;

import java.util.ArrayList;

/**
 * One holder class serving several screens' views and state; the caller that builds it picks the
 * role and fills only that role's fields, which its listeners and callbacks cast back to their
 * view or list types.
 *
 * <ul>
 * <li>Built with no arguments: the watchlist tab of the account pager (views, the loaded items
 * and their ids, which the map markers and the result rows check for the saved state), the
 * other account tab (its lists and views), and the popularity tile of a home's details.</li>
 * <li>Built with kind 0: the agent card of a listing.</li>
 * <li>Built with kind 3: the forgotten-password screen (title, description, input field, submit
 * icon, loading indicator and the prefilled text).</li>
 * </ul>
 * The same fields also carry the free-text section of the filter sheet (query, input field,
 * expandable section, arrow icon) and the fold-out description text of a home's details.
 */
public final class ConfigHolder {

    /**
     * Set when the submit icon of the forgotten-password screen is pressed; the animation end
     * consumes it once, so one press submits once.
     */
    public static boolean submitPending;

    // The activity the holder works in (a MainActivity or MainActivityOld) and its owner.
    public Object activity;
    public Object owner;

    // Texts.
    public String query;
    public String searchText;
    public String mapSearchText;
    public String text;

    // Lists: the loaded items and their ids, and the lists the panels keep.
    public Object entries;
    public Object items;
    public Object itemIds;
    public Object listings;

    // Views of the account tabs and of the lists they show.
    public Object root;
    public Object rootView;
    public Object container;
    public Object contentView;
    public Object contentLayout;
    public Object titleView;
    public Object headerView;
    public Object footerView;
    public Object divider;
    public Object recyclerView;
    public Object emptyText;
    public Object emptyView;
    public Object emptyViewA;
    public Object emptyViewB;
    public Object progressView;
    public Object loadingView;
    public Object loadingIndicator;
    public Object actionLayout;

    // Input views.
    public Object input;
    public Object inputField;
    public Object editText;
    public Object searchField;
    public Object icon;
    public Object iconView;
    public Object underline;
    public Object descriptionView;

    // Sections of a home's details.
    public Object panels;
    public Object propertyView;
    public Object listing;
    public Object expandableLayout;
    public Object arrowIcon;
    public Object detailView;
    public Object overlay;
    public Object infoButton;
    public Object infoLayout;
    public Object actionView;
    public Object nameText;
    public Object titleText;
    public Object avatarImage;
    public Object viewsTitle;
    public Object viewsText;
    public Object watchlistTitle;
    public Object watchlistText;
    public Object speedView;

    /** A holder for the account tabs and the popularity tile. */
    public ConfigHolder() {
    }

    /**
     * A holder for the role that kind names (0 the agent card, 3 the forgotten-password screen).
     * The fields are the same for every kind, so the number is not kept.
     */
    public ConfigHolder(int kind) {
    }

    /**
     * Popularity tile of a home's details: shows the numbers of views and of watchlist additions
     * and turns the gauge to the popularity index (0 to 100).
     */
    public void bindPopularity(PopularityStats stats) {
        // Null stats leave every view as it was.
        if (stats == null) {
            return;
        }
        ((TextView) viewsText).setText(String.valueOf(stats.views));
        ((TextView) watchlistText).setText(String.valueOf(stats.watchlists));
        // Only the gauge is optional. The index is rounded and clamped before the cast: 57.5
        // becomes 58, 130.2 becomes 100 and -4 becomes 0.
        if (speedView != null) {
            ((Gauge) speedView).speedPercentTo((int) Math.max(0, Math.min(100, Math.round(stats.index))));
        }
    }

    /**
     * Free-text field of the search (text watcher kind 3): the typed text, kept in
     * mapSearchText, becomes the stored free-text query, and the map with its result list loads
     * again for it (a search started by the user).
     */
    public void refreshListAndMap() {
        // The query slot takes the typed text before the text is saved and the reload runs.
        query = mapSearchText;
        // The text is saved for any activity; the reload below runs only for a MainActivity that
        // has a placeHelper, so any other host only stores the text.
        app.settings.SearchNavigator.saveFreeText((android.content.Context) activity, mapSearchText);
        if (activity instanceof com.velretor.velretor.MainActivity) {
            com.velretor.velretor.MainActivity main = (com.velretor.velretor.MainActivity) activity;
            if (main.placeHelper != null) {
                main.placeHelper.refresh(main, true);
            }
        }
    }

    /**
     * The BoligMatch page of the profile tabs: its list shows the homes liked in the swipe cards
     * (ListingAdapter3 over their ids); without any, emptyViewA shows while homes wait to be
     * swiped and emptyViewB otherwise.
     */
    public void initLists() {
        // activity must hold a MainActivity here; any other host throws ClassCastException.
        MainActivity main = (MainActivity) activity;
        // The static list is replaced by a copy before the adapter is built, so the adapter sees
        // the current approved ids and later changes to boligMatchApproved do not reach it.
        ListingAdapter3.favoriteIds = new ArrayList(main.boligMatchApproved);
        ListingAdapter3 adapter = new ListingAdapter3();
        adapter.activity = main;
        RecyclerView list = (RecyclerView) recyclerView;
        list.setLayoutManager(new LinearLayoutManager(main));
        list.setAdapter(adapter);
        // Both flags are read once. With no approved ids and two homes still to check, emptyViewA
        // shows; with no approved ids and nothing to check, emptyViewB shows; any approved id
        // hides both empty views.
        boolean none = ListingAdapter3.favoriteIds.isEmpty();
        boolean waiting = !main.boligMatchToCheck.isEmpty();
        // INVISIBLE rather than GONE keeps the list's space in the layout while an empty view
        // shows.
        list.setVisibility(none ? View.INVISIBLE : View.VISIBLE);
        ((View) emptyViewA).setVisibility(none && waiting ? View.VISIBLE : View.GONE);
        ((View) emptyViewB).setVisibility(none && !waiting ? View.VISIBLE : View.GONE);
    }
}
