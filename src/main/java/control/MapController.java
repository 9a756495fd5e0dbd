/*
 * Extends the panel controller so that, once the flipper, drawer and pager fields are set,
 * showing, hiding and checking the panel act on a page of the END-side drawer. The tabs count as
 * visible only when the drawer is visible and the flipper shows pageIndex. selectPage and logging
 * in both end in setVisible(true), which flips to that page and opens the drawer. The remaining
 * fields are slots that other code fills and reads: the activity, the map's camera update and
 * bounds, the marker cache, and the text views of the statistics card.
 */
package control;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import app.auth.TabPagerAdapter;
import app.main.PanelController;

/**
 * The main screen's merged controller: the profile tabs with their pages (built by
 * TabPagerAdapter into the slots content: saved searches, configHolder: watchlist, config:
 * BoligMatch, bankSettings: hidden homes), the map's camera target and marker lookup, and the
 * area statistics card. Besides the panel behaviour it inherits, it keeps the owning activity and
 * each role's content in slots that callers cast.
 */
public class MapController extends PanelController {
    /** The owning MainActivity. */
    public Object activity;
    /** The CameraUpdate that frames the saved results. */
    public Object cameraUpdate;
    public Object bounds;
    /** The marker lookup (cluster renderer) of the map. */
    public markers.MarkerCache markerCache;
    public Object propertyView;
    public View root;
    public TextView titleText;
    public TextView ratingText;
    public TextView salesProgressText;
    public TextView salesLabel;
    public TextView populationLabel;
    public TextView populationText;
    public TextView growthText;

    public MapController() {
    }

    public MapController(Object activity, View container) {
        super(container);
        this.activity = activity;
    }

    /** Whether the panel shows (R8's name for {@link #isShowing()}). */
    public boolean g() {
        // Goes through the override below, so once a flipper is set it reports the drawer page
        // rather than the inherited state.
        return isShowing();
    }

    /** Hides the panel (R8's name for {@link #hide(boolean)}). */
    public void a(boolean animate) {
        hide(animate);
    }

    // ---- the profile tabs: a page of the END drawer's flipper ----

    /** The pager of the tabs' pages. */
    public ViewPager viewPager;
    public DrawerLayout drawer;
    public ViewFlipper flipper;
    /** The flipper's page of the tabs (logged in) and of the logged-out account page. */
    public int pageIndex;
    public int loggedOutIndex;

    /** Showing the tabs flips the drawer to their page and opens it; hiding closes it. */
    @Override
    public void setVisible(boolean visible) {
        // The superclass runs first, so the inherited panel state updates even while no flipper is
        // set yet.
        super.setVisible(visible);
        if (flipper == null) {
            return;
        }
        if (visible) {
            flipper.setDisplayedChild(pageIndex);
            drawer.openDrawer(Gravity.END);
        } else if (flipper.getDisplayedChild() == pageIndex) {
            drawer.closeDrawer(Gravity.END);
        }
    }

    @Override
    public boolean isShowing() {
        if (flipper == null) {
            return super.isShowing();
        }
        // Both conditions must hold; a drawer open on the logged-out page counts as not showing,
        // while a drawer that is still sliding counts as visible.
        return drawer.isDrawerVisible(Gravity.END) && flipper.getDisplayedChild() == pageIndex;
    }

    /** The tabs show on the given page. */
    @Override
    public void selectPage(int index) {
        // Stored before the pager moves.
        selectedPage = index;
        // false jumps straight to the page without the swipe animation.
        viewPager.setCurrentItem(index, false);
        // Flips to the tabs' page and opens the drawer as well.
        setVisible(true);
    }

    /** Logged in, the tabs show; logged out, the drawer keeps the logged-out account page. */
    @Override
    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
        if (loggedIn) {
            setVisible(true);
        } else if (flipper != null) {
            // Logged out, the drawer is neither opened nor closed; only its displayed page
            // changes.
            flipper.setDisplayedChild(loggedOutIndex);
        }
    }

    /** The pages are built again, so that each loads its list anew for the stored session. */
    @Override
    public void refresh() {
        // Until a pager is set, the inherited refresh applies.
        if (viewPager == null) {
            super.refresh();
            return;
        }
        // The index is read before the new adapter resets the pager and is restored afterwards;
        // e.g. a pager on page 2 lands on page 2 again.
        int page = viewPager.getCurrentItem();
        viewPager.setAdapter(new TabPagerAdapter(this));
        viewPager.setCurrentItem(page, false);
    }
}
