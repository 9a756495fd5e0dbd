/*
 * Walks the app by touch from a first start, through the consent dialog, the filter panels, the
 * list and a home's details, the search, the log-in and sign-up, the services drawer, the
 * profile's tabs and a map pin's card, and runs checkScreen on each screen it reaches. check walks
 * a view tree depth first and asserts that each control or text has a size, lies inside the window
 * on every axis that no ancestor scrolls, has no ellipsized line and has nothing drawn over it
 * within its nearest scrolling panel. tapChecked puts the same demands on a view before tapping
 * it, then waits for layout and settles. The one test is a single ordered journey: each step needs
 * the state the step before left behind, such as the dialog accepted, a drawer closed or the user
 * logged in.
 */
package com.velretor.velretor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.stream.IntStream;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.tabs.TabLayout;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The screens within three touches of the start, on a phone of 360 by 740 dp, reached by touch:
 * each control and text that they show has a size, stands on the screen (across a list's or a
 * scroll view's scrolling direction), shows its whole word and is covered by nothing in its
 * panel, and the touch on it does what it stands for.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest extends AccountSteps {
    /** A first start: the consent dialog shows. */
    @Before
    @Override
    public void start() throws Exception {
        // Overrides the inherited setup so that the run starts fresh. The latest dialog is then
        // the consent dialog, which the test reads first; screen and activity are fields of
        // AccountSteps.
        screen = MainScreen.start();
        activity = screen.activity;
    }

    /**
     * The order is load-bearing. The consent dialog must be accepted before the content beneath it
     * can be checked, and each panel, drawer or dialog is closed, and its closing awaited, before
     * the next tap, so that no leftover overlay is counted as a cover.
     */
    @Test
    public void eachScreenWithinThreeTouchesShowsItsControlsSizedOnTheScreenAndUncovered() throws Exception {
        // The cast assumes that the latest dialog after a first start is the AlertDialog shown at
        // start.
        AlertDialog policy = (AlertDialog) ShadowDialog.getLatestDialog();
        checkScreen(policy.getWindow().getDecorView());
        tapChecked(policy.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(policy.isShowing());
        checkScreen(activity.findViewById(R.id.layout_contentView));

        // The filter sheet: a touch on its head leaves it where it stands, over the title and down to the tabs.
        tapChecked(activity.findViewById(R.id.filter_footer_button));
        // The sheet is looked up once and kept, so the lambdas below can poll its layout state.
        View sheet = activity.findViewById(R.id.view_02fb);
        checkScreen(sheet);
        tapChecked(sheet.findViewById(R.id.view_0300));
        // A tap on the sheet's head can start a relayout, so the edges are compared only after no
        // layout is pending.
        screen.awaitDrawn(() -> !sheet.isLayoutRequested());
        // The sheet's lower view must end exactly where the bottom navigation begins. Its bottom
        // edge equals the navigation's top edge, in window pixels.
        assertEquals(MainScreen.windowRect(activity.findViewById(R.id.bottom_navigation)).top,
                MainScreen.windowRect(sheet.findViewById(R.id.view_0601)).bottom);
        tapChecked(sheet.findViewById(R.id.view_034b));
        assertFalse(sheet.isShown());

        // More filters, and its rooms row's steppers.
        screen.tapChip(chip -> screen.chipPosition(c -> c == chip) == 2);
        // The panel the chip opens; its content is checked only once it is shown and fully laid
        // out.
        View more = activity.findViewById(R.id.selected);
        screen.awaitDrawn(() -> more.isShown() && !more.isLayoutRequested());
        checkScreen(more);
        tapChecked(more.findViewById(R.id.view_05fd));
        // The rooms row's steppers (view_03b6) appear only after view_05fd is tapped, so the wait
        // covers both the new view and the relayout.
        screen.awaitDrawn(() -> more.findViewById(R.id.view_03b6).isShown() && !more.isLayoutRequested());
        checkScreen(more);
        screen.pressBack();

        // The price and the property-type panels of the chip row.
        int[] panels = {R.id.price_filter_scroll_view, R.id.filter_scroll_view};
        // Index 0 opens the price panel and index 1 the property-type panel, matching the order of
        // the panels array and the chip positions.
        for (int at = 0; at < 2; at++) {
            // The loop variable is copied because a lambda may only capture an effectively final
            // local.
            int chipAt = at;
            screen.tapChip(chip -> screen.chipPosition(c -> c == chip) == chipAt);
            View panel = activity.findViewById(panels[at]);
            screen.awaitDrawn(() -> panel.isShown() && !panel.isLayoutRequested());
            checkScreen(panel);
            screen.pressBack();
            // The next chip tap must not land while this panel still covers the chip row.
            screen.awaitDrawn(() -> !panel.isShown());
        }

        // The results list, and a home's details from its first card.
        tapChecked(activity.findViewById(R.id.action_list));
        RecyclerView list = activity.findViewById(R.id.results_list);
        // More than three children shows that the list has filled past its first card before the
        // container is checked.
        screen.awaitDrawn(() -> list.getChildCount() > 3 && !list.isLayoutRequested());
        checkScreen(activity.findViewById(R.id.results_list_container));
        tapChecked(list.getChildAt(0).findViewById(R.id.holder));
        // A non-null presenter marks that the details controller has opened the home.
        screen.awaitDrawn(() -> activity.propertyMapController.presenter != null);
        // A tutorial tip may be laid over the details page; it would otherwise be reported as
        // covering every control beneath it.
        dismissTip();
        checkScreen(activity.findViewById(R.id.details_page));
        // The banks' sheet, from the loan button.
        tapChecked(activity.findViewById(R.id.details_content).findViewById(R.id.showBankRateLayout));
        checkDialog();
        screen.pressBack();
        // The dialog is already gone, so this back press closes the details drawer at the end
        // edge.
        screen.awaitDrawn(() -> !activity.drawerLayout.isDrawerVisible(Gravity.END));
        // Back to the map tab, where the search is opened from.
        tapChecked(activity.findViewById(R.id.action_map));

        // The search and its suggestions.
        screen.openSearch();
        ((TextView) activity.findViewById(R.id.search_field)).setText("Aarhus");
        // The suggestions list; it holds the rows that answer the text set just above.
        RecyclerView suggestions = activity.findViewById(R.id.view_0643);
        // Until the addresses (rows of type 2, with their icon) have come after the areas.
        screen.awaitDrawn(() -> !suggestions.isLayoutRequested() && IntStream.range(0, suggestions.getChildCount())
                .anyMatch(i -> suggestions.getChildViewHolder(suggestions.getChildAt(i)).getItemViewType() == 2));
        // The overlay holds the search screen, so checking it covers the field and every
        // suggestion row.
        checkScreen(activity.detailOverlay);
        screen.pressBack();
        // Back must both hide the overlay and bring the bottom navigation back before the next tap
        // on it.
        screen.await(() -> activity.detailOverlay.getVisibility() != View.VISIBLE && activity.bottomNav.isShown());

        // The log-in sheet and the sign-up form.
        tapChecked(activity.findViewById(R.id.action_profile));
        // The log-in sheet is a dialog owned by bottomSheetController; its decor view is the root
        // that gets checked.
        View login = activity.bottomSheetController.dialog.getWindow().getDecorView();
        checkScreen(login);
        // withText finds the button inside the sheet by its visible label.
        tapChecked(withText(login, "Opret konto"));
        screen.awaitDrawn(() -> activity.drawerLayout.isDrawerOpen(Gravity.END));
        checkScreen(activity.findViewById(R.id.end_drawer));
        screen.pressBack();
        screen.awaitDrawn(() -> !activity.drawerLayout.isDrawerVisible(Gravity.END));

        // The services drawer, from the left edge, past its tip.
        View decor = activity.getWindow().getDecorView();
        // The points, read in pairs, drag a finger from near the left edge across to the right at
        // one height, which opens the start drawer.
        MainScreen.finger(decor, 2, 300, 30, 300, 80, 300, 150, 300, 250, 300, 300, 300);
        screen.awaitDrawn(() -> activity.drawerLayout.isDrawerOpen(Gravity.START));
        dismissTip();
        checkScreen(activity.findViewById(R.id.services_scroll));
        // A partner's lead form (insurance), and the cookie settings.
        tapChecked(activity.findViewById(R.id.services_row_4));
        // The lead form opens as a dialog; checkDialog checks it and closes it with back before
        // the next row is tapped.
        checkDialog();
        tapChecked(activity.findViewById(R.id.services_row_13));
        // The cookie settings open as an AlertDialog, which is read back as the latest dialog.
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        checkScreen(settings.getWindow().getDecorView());
        tapChecked(settings.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(settings.isShowing());
        // This back press closes the services drawer; the test waits until the drawer is out of
        // view.
        screen.pressBack();
        screen.awaitDrawn(() -> !activity.drawerLayout.isDrawerVisible(Gravity.START));

        // Logged in, with a saved search: the profile's tabs, then its searches' page.
        register(EMAIL, PASSWORD);
        // The saved search is created through the backend under the new account's token, so the
        // profile has a searches' tab to open. Anything other than 200 stops the walk here.
        assertEquals(200, post("/api/FavoriteSearch/Add?favoriteName=Aarhus&sendMail=false&query=iPostnr=8000&comment=",
                token(EMAIL, PASSWORD), "application/json", "").getResponseCode());
        tapChecked(activity.findViewById(R.id.action_profile));
        // The credentials are set straight into the sheet's fields, not typed key by key.
        activity.bottomSheetController.emailField.setText(EMAIL);
        activity.bottomSheetController.passwordField.setText(PASSWORD);
        tapChecked(withText(activity.bottomSheetController.dialog.getWindow().getDecorView(), "Log ind"));
        screen.awaitDrawn(() -> activity.tabsController.isShowing());
        checkScreen(activity.findViewById(R.id.account_tabs));
        // A finger drags the tab strip to its start, where the searches' tab stands.
        TabLayout tabs = activity.findViewById(R.id.account_tab_strip);
        // The drag runs along the strip's vertical centre in window coordinates, so every point
        // lands on the strip.
        float y = MainScreen.windowRect(tabs).exactCenterY();
        // A rightward drag from x 100 to 350 scrolls the strip back towards its start.
        MainScreen.finger(activity.getWindow().getDecorView(), 100, y, 150, y, 200, y, 250, y, 300, y, 350, y);
        // A scrollX of 0 means the strip is at its start, with tab 0 in reach.
        screen.awaitDrawn(() -> tabs.getScrollX() == 0);
        tapChecked(tabs.getTabAt(0).view);
        // The share icon exists only once the searches' page has loaded.
        screen.awaitDrawn(() -> activity.findViewById(R.id.icon_share_logo) != null);
        checkScreen(activity.findViewById(R.id.account_tabs));
        screen.pressBack();
        screen.awaitDrawn(() -> !activity.drawerLayout.isDrawerVisible(Gravity.END));

        // A pin's card, from a finger on the pin of Kornblomstvej 16 (the map brought to it).
        LatLng home = new LatLng(55.686586, 12.519065);
        // The camera is moved straight to the home at zoom 16, so its pin is on the map before it
        // is touched.
        activity.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(home, 16f));
        // Waits until a pin stands exactly at the home's position.
        screen.awaitDrawn(() -> activity.googleMap.standInObjects(Marker.class).stream().anyMatch(pin -> pin.getPosition().equals(home)));
        // The projection gives the pin's point relative to the map view. Adding the map's window
        // left and top turns it into a window point for the finger.
        Point pin = activity.googleMap.getProjection().toScreenLocation(home);
        Rect map = MainScreen.windowRect(activity.findViewById(R.id.view_045e));
        MainScreen.finger(activity.getWindow().getDecorView(), map.left + pin.x, map.top + pin.y);
        RecyclerView cards = activity.findViewById(R.id.pin_cards);
        screen.awaitDrawn(() -> cards.getChildCount() > 0 && !cards.isLayoutRequested());
        checkScreen(cards);
    }

    /** The dialog that the last touch opened: checked, then closed with the back key. */
    private void checkDialog() throws InterruptedException {
        // The dialog is taken as the latest one shown, so it must be the one the last tap opened.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A bottom sheet's content, or the whole dialog.
        View sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        checkScreen(sheet != null ? sheet : dialog.getWindow().getDecorView());
        // Both the down and the up event are sent, because a dialog acts on back at the up that
        // follows a tracked down.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            dialog.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        }
        // The next step's taps must not reach a dialog that is still closing.
        screen.awaitDrawn(() -> !dialog.isShowing());
    }

    /** A touch on the tutorial's tip, where one shows over the screen, takes it away. */
    private void dismissTip() throws InterruptedException {
        // A tutorial tip is added as an extra child of the activity's decor view, so the decor's
        // children are searched for one.
        ViewGroup decor = (ViewGroup) screen.activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TapTargetView) {
                MainScreen.tap(decor.getChildAt(i));
                // After the tap, the test waits until the decor holds only its one content child
                // again, meaning the tip has been removed.
                screen.awaitDrawn(() -> decor.getChildCount() == 1);
            }
        }
    }

    /** Each shown control and text under root: sized, on the screen, its word whole, uncovered in its panel. */
    private void checkScreen(View root) throws InterruptedException {
        // Sizes and positions are read only after any pending layout has run.
        screen.awaitDrawn(() -> !root.isLayoutRequested());
        // Bounds are the window's size, taken from the root view, and both axes are checked from
        // the top.
        check(root, root, root.getRootView().getWidth(), root.getRootView().getHeight(), true, true);
    }

    /**
     * panel is the nearest scrolling ancestor, or the checked root, and scopes the cover search.
     * width and height are the window's size. acrossX and acrossY say whether that axis is still
     * held to the window: each turns false below a container that scrolls along it, since its
     * children may lie scrolled out of view.
     */
    private void check(View view, View panel, int width, int height, boolean acrossX, boolean acrossY) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!view.isShown()) {
            return;
        }
        // An empty TextView does not count as text.
        boolean text = view instanceof TextView && ((TextView) view).length() > 0;
        // A fold-out section (one that holds an ExpandableLayout) is as large as what it holds.
        boolean section = view instanceof ViewGroup && holdsFoldOut((ViewGroup) view);
        // && binds tighter than ||, so this reads: clickable and not a section, or non-empty text,
        // or an image with a drawable. A clickable section that shows text still counts through
        // its text.
        boolean control = view.hasOnClickListeners() && !section || text || view instanceof ImageView && ((ImageView) view).getDrawable() != null;
        if (control) {
            String name = describe(view);
            Rect box = MainScreen.windowRect(view);
            assertTrue(name + " is 0 px", box.width() > 0 && box.height() > 0);
            // Each axis test is skipped once acrossX or acrossY has been turned off by a scrolling
            // ancestor.
            assertTrue(name + " is off the screen", !acrossX || box.left >= 0 && box.right <= width);
            assertTrue(name + " is off the screen", !acrossY || box.top >= 0 && box.bottom <= height);
            // getLayout is null until the text has been laid out; such a view has no ellipsis to
            // count.
            if (text && ((TextView) view).getLayout() != null) {
                for (int line = 0; line < ((TextView) view).getLineCount(); line++) {
                    // Any ellipsized character on any line fails the check, so every word must
                    // show in full.
                    assertEquals(name + " is cut", 0, ((TextView) view).getLayout().getEllipsisCount(line));
                }
            }
            // Only leaf text and clickable leaves are looked up in coverOf, and only within their
            // panel. Groups and plain images pass as uncovered.
            View cover = view instanceof ViewGroup || !text && !view.hasOnClickListeners() ? null : MainScreen.coverOf(view, panel);
            // When cover is null, the message's suffix stays empty and the assertion passes.
            assertTrue(name + " is covered by " + (cover == null ? "" : describe(cover)), cover == null);
        }
        if (view instanceof ViewGroup) {
            // For a RecyclerView, its layout manager decides which way it scrolls; for other views
            // this stays null.
            RecyclerView.LayoutManager rows = view instanceof RecyclerView ? ((RecyclerView) view).getLayoutManager() : null;
            boolean scrollsX = view instanceof HorizontalScrollView || view instanceof ViewPager || rows != null && rows.canScrollHorizontally();
            boolean scrollsY = view instanceof ScrollView || rows != null && rows.canScrollVertically();
            // Descendants of a scrolling view take it as their panel, so a cover is sought only
            // within what scrolls with them.
            View inner = scrollsX || scrollsY ? view : panel;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // For example, inside a vertical RecyclerView, rows below the fold have acrossY
                // false and still pass, while acrossX stays true and their width is still held to
                // the window.
                check(((ViewGroup) view).getChildAt(i), inner, width, height, acrossX && !scrollsX, acrossY && !scrollsY);
            }
        }
    }

    /**
     * Searches every depth, not just direct children, and returns true at the first
     * ExpandableLayout found.
     */
    private static boolean holdsFoldOut(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ExpandableLayout || child instanceof ViewGroup && holdsFoldOut((ViewGroup) child)) {
                return true;
            }
        }
        return false;
    }

    /** Checks view as a control of its screen, then taps it through its window. */
    private void tapChecked(View view) throws InterruptedException {
        // The null test comes first, so a missing view fails here instead of throwing on isShown.
        assertTrue(view + " is not shown", view != null && view.isShown());
        // The view is its own panel here, so the view and its children are held to the window and
        // checked against each other. A separate cover search across the whole window follows.
        check(view, view, view.getRootView().getWidth(), view.getRootView().getHeight(), true, true);
        assertEquals(describe(view) + " is covered", null, MainScreen.coverOf(view));
        MainScreen.tap(view);
        // The tap's result is checked only after the window has laid out again.
        screen.awaitDrawn(() -> !view.getRootView().isLayoutRequested());
        // The extra settle lets short animations that start after the layout finish before the
        // next step.
        screen.settle(300);
    }

    /**
     * Builds labels like "TextView search_field 'text' [l,t][r,b]": class, id entry name when set,
     * text for TextViews, and the window rect in Rect's short form.
     */
    private static String describe(View view) {
        String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        String word = view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "";
        return view.getClass().getSimpleName() + id + word + " " + MainScreen.windowRect(view).toShortString();
    }
}
