/*
 * Handles taps on rows of several list adapters, and the kind fixed at construction says which
 * type target holds and what a tap at position does. Kind 0 toggles a filter icon's selection.
 * Kinds 1, 2, 3 and 5 open the end-side drawer for the listing at position by writing its id into
 * the activity's shared appState. Kind 4 hides the keyboard and then either opens an area search
 * or shows an address row's results. Any other kind animates the map camera and flags the row as
 * selected. Each branch casts target unchecked, so a kind paired with the wrong object throws
 * ClassCastException.
 */
package app.search;

import app.pricefilter.ResultCallbackReceiver;
import app.pricefilter.SearchScreen2;

import app.animation.AnimationFrame;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.MainActivityOld;

import java.util.ArrayList;

import model.GlobalVariables;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * The adapter or host that the chosen branch casts to and reads its lists and activity from.
     */
    public final Object target;
    /**
     * Adapter row index read at click time, so it must still index the matching entry in each list
     * the branch reads.
     */
    public final int position;
    public final int kind;

    public ItemClickListener(int position, int kind, RecyclerView.Adapter holder, RecyclerView.ViewHolder adapter) {
        this.kind = kind;
        this.target = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                app.motion.PropertyTypeFilter adapter0 = (app.motion.PropertyTypeFilter) this.target;
                // position must lie within selectedList, iconList, defaultIcons and drawableList.
                // A null entry fails here with NullPointerException on unboxing.
                boolean selected = (Boolean) ((app.mapui.SearchMapController) adapter0.holder).selectedList.get(this.position);
                int nIconWidthPx = this.position;
                // A selected row reverts to its defaultIcons image and an unselected one takes its
                // drawableList image. refreshIcons runs after the flag and icon change in both
                // cases.
                if (selected) {
                    ((app.mapui.SearchMapController) adapter0.holder).selectedList.set(nIconWidthPx, Boolean.valueOf(Boolean.FALSE));
                    ((ImageView) ((app.mapui.SearchMapController) adapter0.holder).iconList.get(nIconWidthPx)).setImageDrawable((Drawable) ((app.mapui.SearchMapController) adapter0.holder).defaultIcons.get(nIconWidthPx));
                    adapter0.refreshIcons();
                } else {
                    ((app.mapui.SearchMapController) adapter0.holder).selectedList.set(nIconWidthPx, Boolean.valueOf(Boolean.TRUE));
                    ((ImageView) ((app.mapui.SearchMapController) adapter0.holder).iconList.get(nIconWidthPx)).setImageDrawable((Drawable) ((app.mapui.SearchMapController) adapter0.holder).drawableList.get(nIconWidthPx));
                    adapter0.refreshIcons();
                }
                break;
            }
            case 1:
                app.listing3.ListingsAdapter adapter1 = (app.listing3.ListingsAdapter) this.target;
                MainActivity m3 = adapter1.activity;
                // The tap is ignored unless autoCenter is set on the activity.
                if (m3.autoCenter) {
                    // Any exception from this write is dropped, so the steps below still run.
                    try {
                        m3.appState.state = 3;
                    } catch (Exception e6) {
                    }
                    MainActivity mActv = adapter1.activity;
                    // On the phone layout the bottom navigation item at index 2 is checked.
                    if (MainActivity.isPhoneLayout) {
                        mActv.bottomNav.getMenu().getItem(2).setChecked(true);
                    }
                    // Lock mode 0 is DrawerLayout.LOCK_MODE_UNLOCKED and 8388613 is Gravity.END,
                    // so the end drawer is unlocked before openDrawer below.
                    mActv.drawerLayout.setDrawerLockMode(0, 8388613);
                    // getClass on a null mapHelper throws NullPointerException, so this fails
                    // before resetState runs.
                    adapter1.activity.mapHelper.getClass();
                    app.map2.MapActions.resetState(adapter1.activity);
                    // pendingCount receives the listing's id, not its position, taken from the
                    // static items list on ListingsAdapter.
                    m3.appState.pendingCount = ((app.cards.ListingItem) app.listing3.ListingsAdapter.items.get(this.position)).id;
                    // The flipper shows child 0 and becomes visible (0 is VISIBLE), and the
                    // loading bar goes away (8 is GONE), before the drawer opens.
                    m3.viewFlipper.setDisplayedChild(0);
                    m3.viewFlipper.setVisibility(0);
                    m3.loadingBar.setVisibility(8);
                    m3.drawerLayout.openDrawer(8388613);
                    GlobalVariables GlobVars1 = m3.appState;
                    // lastResult and lastIndex are both cleared to -1 after each drawer open.
                    GlobVars1.lastResult = -1;
                    GlobVars1.lastIndex = -1;
                }
                break;
            case 2:
                app.listing3.ListingAdapter3 adapter2 = (app.listing3.ListingAdapter3) this.target;
                MainActivity m2 = adapter2.activity;
                // Same flow as kind 1 but without writing appState.state.
                if (m2.autoCenter) {
                    MainActivity mActv = adapter2.activity;
                    if (MainActivity.isPhoneLayout) {
                        mActv.bottomNav.getMenu().getItem(2).setChecked(true);
                    }
                    mActv.drawerLayout.setDrawerLockMode(0, 8388613);
                    adapter2.activity.mapHelper.getClass();
                    app.map2.MapActions.resetState(adapter2.activity);
                    // The id comes from the static favoriteIds list, and a null entry fails here
                    // on unboxing.
                    m2.appState.pendingCount = (Integer) app.listing3.ListingAdapter3.favoriteIds.get(this.position);
                    m2.viewFlipper.setDisplayedChild(0);
                    m2.viewFlipper.setVisibility(0);
                    m2.loadingBar.setVisibility(8);
                    m2.drawerLayout.openDrawer(8388613);
                    GlobalVariables GlobVars2 = m2.appState;
                    GlobVars2.lastResult = -1;
                    GlobVars2.lastIndex = -1;
                }
                break;
            case 3:
                app.listing3.ListingAdapter adapter3 = (app.listing3.ListingAdapter) this.target;
                MainActivity m1 = adapter3.activity;
                // Unlike the other listing kinds, this branch hides the tab controller instead of
                // checking the bottom nav item, and sets no state.
                if (m1.autoCenter) {
                    if(adapter3.activity.tabsController.isShowing()) {
                        adapter3.activity.tabsController.hide(true);
                    }
                    m1.drawerLayout.setDrawerLockMode(0, 8388613);
                    adapter3.activity.mapHelper.getClass();
                    app.map2.MapActions.resetState(adapter3.activity);
                    m1.appState.pendingCount = ((app.cards.ListingItem) adapter3.items.get(this.position)).id;
                    m1.viewFlipper.setDisplayedChild(0);
                    m1.viewFlipper.setVisibility(0);
                    m1.loadingBar.setVisibility(8);
                    m1.drawerLayout.openDrawer(8388613);
                    GlobalVariables GlobVars3 = m1.appState;
                    GlobVars3.lastResult = -1;
                    GlobVars3.lastIndex = -1;
                }
                break;
            case 4:
                app.listing2.ListingAdapter adapter4 = (app.listing2.ListingAdapter) this.target;
                // Acts right away only when no keyboard had to be hidden first
                View focused = adapter4.activity.getCurrentFocus();
                // hideSoftInputFromWindow returns true when it hid the keyboard, and then this
                // click does nothing more, while the kind 2 receiver is handed the hide result.
                // With no focused view, the clicked view's window token is used.
                if (!((InputMethodManager) adapter4.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow((focused != null ? focused : v).getWindowToken(), 0, new ResultCallbackReceiver(this, 2))) {
                    // An area row (type 1) is applied as the search; an address row shows its
                    // home.
                    if (((app.cards.ConfigState) adapter4.items.get(this.position)).viewType == 1) {
                        MainActivity m4 = adapter4.activity;
                        // sheetOpen is set first, then searchController.open receives mode 2 and
                        // the row object itself.
                        m4.sheetOpen = true;
                        m4.searchController.open(2, adapter4.items.get(this.position));
                    } else {
                        adapter4.showResults(this.position);
                    }
                }
                break;
            case 5:
                app.listing3.ListingAdapter4 adapter5 = (app.listing3.ListingAdapter4) this.target;
                MainActivity m5 = adapter5.activity;
                // Same flow as kind 1, except state is set to 2 and the id comes from the static
                // listings list on ListingAdapter4.
                if (m5.autoCenter) {
                    try {
                        m5.appState.state = 2;
                    } catch (Exception e6) {
                    }
                    MainActivity m4 = adapter5.activity;
                    if (MainActivity.isPhoneLayout) {
                        m4.bottomNav.getMenu().getItem(2).setChecked(true);
                    }
                    m4.drawerLayout.setDrawerLockMode(0, 8388613);
                    adapter5.activity.mapHelper.getClass();
                    app.map2.MapActions.resetState(adapter5.activity);
                    m5.appState.pendingCount = ((app.cards.ListingItem) app.listing3.ListingAdapter4.listings.get(this.position)).id;
                    m5.viewFlipper.setDisplayedChild(0);
                    m5.viewFlipper.setVisibility(0);
                    m5.loadingBar.setVisibility(8);
                    m5.drawerLayout.openDrawer(8388613);
                    GlobalVariables GlobVars5 = m5.appState;
                    GlobVars5.lastResult = -1;
                    GlobVars5.lastIndex = -1;
                }
                break;
            default:
                app.listing.ui.ListingAdapter adapter6 = (app.listing.ui.ListingAdapter) this.target;

                // The animation is built from a new spring on the activity's map controller and
                // aimed at its camera config. host must be a SearchScreen2 whose activity is a
                // MainActivityOld.
                AnimationFrame anim0 = new AnimationFrame(((MainActivityOld)((SearchScreen2) adapter6.host).activity).mapController.createSpring());
                anim0.setTarget(((MainActivityOld)((SearchScreen2) adapter6.host).activity).mapCameraConfig);
                anim0.setSpeed(1d);
                ((ArrayList) adapter6.selectionFlags).set(this.position, Boolean.valueOf(true));
                anim0.setSpeed(1d);
                // start receives an ActionHandler of kind 27 that carries this listener and the
                // clicked view.
                anim0.start(new ActionHandler(this, v, 27));
        }
    }

    /**
     * Accepts any target object, and the branch chosen by kind decides which cast it must pass at
     * click time.
     */
    public ItemClickListener(int position, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }
}
