/*
 * Two-role side-panel holder whose generic fields mean different things per kind, so the activity
 * is read from b for the price panel and from h for the drawer. A caller sets that field, then
 * calls e to look up the views and f to wire their listeners. g, d, c and refresh drive the
 * drawer's visibility, while setVisible and setOpen show and hide the price panel together with
 * the activity's floating button. Lookups that find nothing leave null fields, and every later
 * method checks them before use.
 */
package app.panels;

import android.app.Activity;
import android.view.View;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;

import app.map.SearchClickListener;
import app.pricefilter.SliderClickListener;

/**
 * Holder of a side panel of the main screen, in one of two roles chosen by its kind. The class was
 * imported as androidx.appcompat.widget.N1_2 but is an app class that R8 merged; the minified name
 * is kept because nine files use it.
 * <ul>
 * <li>{@link #KIND_DRAWER} (MainActivity.drawerPanel): the map drawer that lists the homes of the
 * visible map region. {@code h} is the activity, {@code c} the call-to-action button that opens it,
 * {@code b} and {@code e} the drawer and its container, {@code d} the result-count TextView and
 * {@code g} the RecyclerView that ListenerStub (kind 19) fills.</li>
 * <li>{@link #KIND_PRICE} (MainActivity.leftPanelController): the price filter panel. {@code b} is
 * the activity, {@code h} the FilterPanelController, {@code c} the panel's ScrollView and {@code d}
 * the PriceRangeFilter built on it.</li>
 * </ul>
 * The field names are the ones the callers read.
 */
public class N1_2 {
    public static final int KIND_DRAWER = 0;
    public static final int KIND_PRICE = 1;

    public final int kind;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object g;
    public Object h;

    /** Buttons bound by {@link #e()}: close (0), done (1) and reset (2) of the price panel; close of the drawer. */
    public View closeButton;
    public View doneButton;
    public View resetButton;

    public N1_2(int kind) {
        this.kind = kind;
    }

    private Activity activity() {
        // The activity field must be set before e runs; otherwise the null cast passes and
        // findViewById throws NullPointerException.
        return (Activity) (kind == KIND_PRICE ? b : h);
    }

    /** Looks the panel's views up in the activity's layout. */
    public void e() {
        Activity activity = activity();
        if (kind == KIND_PRICE) {
            // The buttons are looked up inside the scroll view, so a missing panel leaves all
            // three null and f then skips them.
            View panel = activity.findViewById(R.id.price_filter_scroll_view);
            c = panel;
            if (panel != null) {
                closeButton = panel.findViewById(R.id.price_filter_close);
                doneButton = panel.findViewById(R.id.price_filter_done);
                resetButton = panel.findViewById(R.id.price_filter_reset);
            }
        } else {
            // Each drawer view is looked up on its own in the whole activity layout.
            b = activity.findViewById(R.id.map_drawer);
            e = activity.findViewById(R.id.map_drawer_container);
            c = activity.findViewById(R.id.map_drawer_button);
            d = activity.findViewById(R.id.map_drawer_count);
            g = activity.findViewById(R.id.map_drawer_list);
            closeButton = activity.findViewById(R.id.map_drawer_close);
        }
    }

    /** Sets the click listeners of the panel's buttons. */
    public void f() {
        if (kind == KIND_PRICE) {
            // The index passed to SliderClickListener picks the action, matching the fields: 0
            // close, 1 done, 2 reset.
            if (closeButton != null) closeButton.setOnClickListener(new SliderClickListener(this, 0));
            if (doneButton != null) doneButton.setOnClickListener(new SliderClickListener(this, 1));
            if (resetButton != null) resetButton.setOnClickListener(new SliderClickListener(this, 2));
        } else {
            // SearchClickListener gets 0 for the close button and 1 for the opening button held in
            // c.
            if (closeButton != null) closeButton.setOnClickListener(new SearchClickListener(this, 0));
            if (c != null) ((View) c).setOnClickListener(new SearchClickListener(this, 1));
        }
    }

    /** True while the drawer is open (its view is shown). */
    public boolean g() {
        // instanceof also rejects null, so before e runs the drawer counts as closed.
        return b instanceof View && ((View) b).getVisibility() == View.VISIBLE;
    }

    /** Closes the drawer; {@code showButton} tells whether the button that opens it shows again (map tab). */
    public void d(boolean showButton) {
        if (b instanceof View) ((View) b).setVisibility(View.GONE);
        if (e instanceof View) ((View) e).setVisibility(View.GONE);
        // For example, d(true) on the map tab hides the drawer and its container but shows the
        // opening button again.
        if (c instanceof View) ((View) c).setVisibility(showButton ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the drawer's button: while the map's markers are reset, when the tile layer is added
     * or shown, and when search results arrive as markers (ActionRunnable kind 2, which shows the
     * button instead while the tile layer exists but is hidden).
     */
    public void c() {
        if (c instanceof View) ((View) c).setVisibility(View.GONE);
    }

    /**
     * Called by the tile provider on its worker thread each time it hands out a tile: the tiles
     * are showing, so the button is hidden as c() does, on the UI thread.
     */
    public void refresh() {
        // Nothing is posted until c holds a View; the post moves the hide onto the UI thread the
        // view belongs to.
        if (!(c instanceof View)) return;
        ((View) c).post(this::c);
    }

    /** Shows or hides the price panel together with the activity's floating button. */
    public void setVisible(boolean visible) {
        if (!(c instanceof View)) return;
        View panel = (View) c;
        // Only a MainActivity in b supplies the floating button; in the drawer role b is a view,
        // so no button is touched.
        View fab = b instanceof MainActivity ? ((MainActivity) b).fabView : null;
        if (visible) {
            panel.setVisibility(View.VISIBLE);
            if (fab != null) fab.setVisibility(View.VISIBLE);
        } else if (panel.getVisibility() == View.VISIBLE) {
            if (fab != null) fab.setVisibility(View.INVISIBLE);
            panel.setVisibility(View.INVISIBLE);
        }
    }

    /** Opens or closes the panel (the same as showing or hiding it). */
    public void setOpen(boolean open) {
        setVisible(open);
    }
}
