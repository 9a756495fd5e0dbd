/*
 * Holds the widgets and state of the size filter panel; most of them are filled in after
 * construction by the code that builds it. The constructor takes the shared views from the drawer
 * controller. The panel's open state is stored on that controller, so both read one value.
 */
package app.mapui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.search.filter.FloorSliderState;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.velretor.velretor.MainActivityOld;

import java.util.ArrayList;

import wheel.WheelView;

/**
 * The size filter of the search bar: two wheels for the smallest and largest living area (minPicker
 * over markerList "0 m²", "100 m²" …; maxPicker over iconList "100 m²" … "+5000 m²"; drawableList
 * holds the numbers saved for each), the labels showing the choice, and the expandable panel they
 * sit in. AnalyticsHolder (as kind of this panel) builds and drives it.
 */
public final class SizeRangePanel {
    /** Whether the bottom sheet follows the panel when it expands. */
    public static boolean syncBottomSheet;

    public final SearchMapController controller;
    public final MainActivityOld activity;
    public boolean autoSearchEnabled = true;
    public boolean isShowingList;
    public boolean isExpanded;
    public int minRooms;
    public int maxRooms = 49;

    /**
     * Null until the builder assigns them, like every view field not set in the constructor.
     */
    public WheelView minPicker;
    public WheelView maxPicker;
    public FloorSliderState roomSpinner;
    public FloorSliderState bathSpinner;
    /**
     * The three lists start empty and are filled by the builder.
     */
    public ArrayList<String> markerList = new ArrayList<>();
    public ArrayList<String> iconList = new ArrayList<>();
    public ArrayList<String> drawableList = new ArrayList<>();

    public ExpandableRelativeLayout expandPanel;
    public RelativeLayout sizePanel;
    public ViewGroup rootLayout;
    public View overlayView;
    public TextView titleLabel;
    public TextView resultCountText;
    public TextView statusText;
    public TextView tagText;
    public TextView extraText;
    public TextView sizeButton;
    public ImageView flagIcon;
    public ImageView menuIcon;
    public BottomSheetBehavior<?> bottomSheet;

    /** The panel of the drawer controller's size section: its menu entry, the legend panel and the overlay are the controller's. */
    public SizeRangePanel(SearchMapController controller) {
        // activity is read from the controller once.
        this.controller = controller;
        this.activity = controller.activity;
        // These are the controller's view objects as they are at construction; if the controller
        // later replaces one, this panel keeps the old view.
        sizeButton = controller.ownerText;
        rootLayout = controller.rootLayout;
        overlayView = controller.overlayView;
    }

    /** Whether the size section is open: the controller's flag, which the drawer's set-up and restore set. */
    public boolean getSizeSelected() {
        // The flag lives in controller.isSearchRunning, so anything else reading that field sees
        // the size section's state, and a write here changes it.
        return controller.isSearchRunning;
    }

    public void setSizeSelected(boolean selected) {
        controller.isSearchRunning = selected;
    }

    /** Puts the bottom sheet into state (BottomSheetBehavior's STATE_*), when there is one. */
    public void updateBottomSheet(int state) {
        // Without a bottom sheet the call does nothing.
        if (bottomSheet != null) {
            bottomSheet.setState(state);
        }
    }
}
