package control;

import android.view.View;
import android.widget.TextView;

import app.main.PanelController;

/**
 * The main screen's merged controller: the tabs panel with its pages (bank, watchlist, seller
 * and settings pages built by TabPagerAdapter), the map's camera target and marker lookup, and
 * the area statistics card. Besides the panel behaviour it inherits, it keeps the owning
 * activity and each role's content in slots that callers cast.
 */
public class MapController extends PanelController {
    /** The owning MainActivity. */
    public Object activity;
    /** The CameraUpdate that frames the saved results. */
    public Object cameraUpdate;
    public Object bounds;
    /** The marker lookup (cluster renderer) of the map. */
    public markers.MarkerCache markerCache;
    public Object bankPanel;
    public Object watchlistPanel;
    public Object sellerPanel;
    public Object settingsPanel;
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
        return isShowing();
    }

    /** Hides the panel (R8's name for {@link #hide(boolean)}). */
    public void a(boolean animate) {
        hide(animate);
    }
}
