/*
 * Wraps one container view of the main screen and keeps its UI state in public fields that callers
 * set and read back. Every visibility, touch, enabled, expanded and active change goes through
 * root(), which prefers container and falls back to view. A part built with the no-argument
 * constructor therefore only stores state until a caller assigns one of them. Open implies shown,
 * and shown is read from the live view when there is one. The loading views, pager and list are
 * optional views that callers attach after construction, and each method skips any of them that is
 * still null.
 */
package app.main;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

/**
 * One part of the main screen around a container view: a panel, a bar, a sheet or a list. The
 * release build merged these parts into one class; the screen keeps each part's own content in
 * the Object slots below, which callers cast to what they stored there. Showing and hiding set
 * the container's visibility; opening, expanding and activating are kept as state the callers
 * read back.
 */
public class PanelController {
    /** The part's root view. {@link #view} is the same view under the name some callers use. */
    public View container;
    public View view;
    public View loadingIndicator;
    public View loadingView;
    public View watchButton;
    public View cardContainer;
    public View progressBar;
    public RecyclerView recyclerView;
    public ViewPager2 scrollPanelController;

    // Content slots: what each part holds (its list state, settings screens, pages ...).
    public Object configHolder;
    public Object favoritesHolder;
    public Object config;
    public Object currentTab;
    public Object content;
    public Object bankSettings;
    public Object primarySettings;
    public Object settings;
    public Object searchSettings;
    public Object activePanel;
    public Object notificationSwitch;
    public Object watchlistState;
    public Object views;
    public ViewPager2 pager;
    public Object mapScreen;
    public Object messageBanner;
    public ArrayList viewHolders = new ArrayList();

    public boolean loginFromListing;
    public boolean visible;
    public boolean open;
    public boolean expanded;
    public boolean active;
    public boolean loading;
    public boolean enabled = true;
    public boolean loggedIn;
    public int selectedPage;

    public PanelController() {
    }

    public PanelController(View container) {
        this.container = container;
        this.view = container;
        // visible starts from the view's current visibility, so a part inflated as INVISIBLE or
        // GONE reads as hidden; a null container gives false.
        this.visible = container != null && container.getVisibility() == View.VISIBLE;
    }

    /**
     * container wins when both are set; the result is null only when neither was assigned, and
     * every caller then skips the view work and keeps just the field.
     */
    private View root() {
        return container != null ? container : view;
    }

    /** Shows (VISIBLE) or hides (GONE) the part. */
    public void setVisible(boolean visible) {
        this.visible = visible;
        View root = root();
        if (root != null) {
            // Hiding uses GONE rather than INVISIBLE, so the part also gives up its layout space
            // and the views around it move into that space.
            root.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Same as setVisible. */
    public void setShown(boolean shown) {
        setVisible(shown);
    }

    /** While blocked, the part takes every touch so that nothing under it can be tapped. */
    public void setTouchBlocked(boolean blocked) {
        View root = root();
        if (root != null) {
            // Clickable and focusable make the root consume touches and take focus; unblocking
            // sets both to false, whatever the layout first declared.
            root.setClickable(blocked);
            root.setFocusable(blocked);
        }
    }

    public void show() {
        setVisible(true);
    }

    public void show(boolean animate) {
        // The flag does not change the result: the part is shown at once, the same as show().
        setVisible(true);
    }

    public void hide() {
        setVisible(false);
    }

    public void hide(boolean animate) {
        setVisible(false);
    }

    public boolean isShowing() {
        View root = root();
        // The live view's visibility wins over the visible field, so a change made on the view
        // directly is still seen; the field answers only when no view is attached.
        return root != null ? root.getVisibility() == View.VISIBLE : visible;
    }

    public boolean isShown() {
        return isShowing();
    }

    /** An open part is shown; closing it hides it. */
    public void setOpen(boolean open) {
        this.open = open;
        setVisible(open);
    }

    public void open() {
        setOpen(true);
    }

    public boolean isOpen() {
        // Both must hold: a part set open but later hidden with setVisible(false) reads as not
        // open, while open itself stays true.
        return open && isShowing();
    }

    public void close() {
        setOpen(false);
    }

    public void dismiss() {
        setOpen(false);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        View root = root();
        if (root != null) {
            // Expansion is mirrored only into the root's activated state, for drawables that react
            // to it; no size or layout change is made here.
            root.setActivated(expanded);
        }
    }

    public void collapse() {
        setExpanded(false);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
        View root = root();
        if (root != null) {
            // Active is mirrored into the root's selected state in the same way as expansion into
            // activated.
            root.setSelected(active);
        }
    }

    /** Enables or disables the part's views for touch. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        setEnabled(root(), enabled);
    }

    /**
     * Walks the view tree depth first; for example, a bar holding a layout with two buttons sets
     * four views: the bar, the layout and both buttons.
     */
    private static void setEnabled(View v, boolean enabled) {
        if (v == null) {
            return;
        }
        v.setEnabled(enabled);
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabled(group.getChildAt(i), enabled);
            }
        }
    }

    /** Shows the loading indicator while loading, the list otherwise. */
    public void setLoading(boolean loading) {
        this.loading = loading;
        // Either loading view may be null; each one that is present is shown or hidden on its own.
        if (loadingIndicator != null) {
            loadingIndicator.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    /** Redraws the part: its list is told that the data changed. */
    public void refresh() {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            // notifyDataSetChanged rebinds every visible row; without an adapter the list part is
            // skipped and only the redraw below runs.
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        View root = root();
        if (root != null) {
            root.invalidate();
        }
    }

    public void refresh(boolean scrollToTop) {
        refresh();
        // The scroll comes after the notify, so it jumps to row 0 of the refreshed data.
        if (scrollToTop && recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    public void reload() {
        refresh(true);
    }

    /** Puts the part back to its first state: collapsed, its list at the top. */
    public void reset() {
        // Collapses first, so the refresh and invalidate that follow draw the collapsed root.
        setExpanded(false);
        refresh(true);
    }

    public void notifyChanged() {
        refresh();
    }

    /** The list is visible when the part is shown. */
    public boolean isListVisible() {
        return isShowing();
    }

    /** Selects the page (tab) with that index. */
    public void selectPage(int index) {
        // selectedPage is kept even without a pager; only scrollPanelController is moved, never
        // pager, and the false argument jumps there without a smooth scroll.
        selectedPage = index;
        if (scrollPanelController != null) {
            scrollPanelController.setCurrentItem(index, false);
        }
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
        // The refresh rebinds the rows so they can show the new login state.
        refresh();
    }

    // A list part (the result cards): undoing a removal puts the row back.

    /** The row at position was removed from the list. */
    public void removeResult(int position) {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            // Only the adapter is told; the row must already be gone from the adapter's data, or
            // positions no longer match what the list shows.
            recyclerView.getAdapter().notifyItemRemoved(position);
        }
    }

    /** The row at position is back in the list; done, when given, runs afterwards. */
    public void restoreAt(int position, Runnable done) {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            // The row must already be back in the adapter's data; the scroll then brings the
            // restored row into view.
            recyclerView.getAdapter().notifyItemInserted(position);
            recyclerView.scrollToPosition(position);
        }
        // done runs even without a list or adapter, so the caller's follow-up never depends on
        // them.
        if (done != null) {
            done.run();
        }
    }
}
