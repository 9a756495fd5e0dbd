/*
 * Drives a panel of ten property-type toggles whose state lives in parallel lists, one entry per
 * type position from 0 to 9. create allocates the lists, binds the scroll panel's views, fills the
 * lists in setupItems and then attaches click listeners. setListeners needs that order because it
 * walks the row layouts that setupItems adds. applyFilter turns the selected flags into a type
 * query, passes it to the activity's settings helper, rebuilds the controller's chips and then
 * syncs the badges, the message background and the select-all icon. resetFilter and applyQuery
 * clear every flag before applying, and applyQuery then re-selects the types that a query names.
 */
package app.pricefilter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;

import java.util.ArrayList;

import app.images.ImageLoader;
import app.search.filter.ButtonClickListener;
import net.cachapa.expandablelayout.ExpandableLayout;
import utils.NumberUtils;

public final class FilterPanel2 {
    public MainActivity activity;
    public FilterPanelController controller;
    public ImageView collapseIcon;
    public TextView emptyText;
    public ImageView expandIcon;
    public RelativeLayout messageLayout;
    public RelativeLayout primaryLayout;
    public RelativeLayout secondaryLayout;
    public ScrollView panel;

    /**
     * setupItems fills each list below in the same type order, so index i in one list refers to
     * the same type in all the others. Adding or reordering a type means changing every list
     * together, along with mapToTypeCode.
     */
    public ArrayList<Drawable> selectedDrawables;
    public ArrayList<Drawable> unselectedDrawables;
    public ArrayList<RelativeLayout> typeRowLayouts;
    public ArrayList<ImageView> typeImageViews;
    public ArrayList<ImageView> typeBadges;
    public ArrayList<Boolean> flags;
    public ArrayList<Boolean> selectedFlags;
    public ArrayList<String> typeParams;
    public ArrayList<String> typeParamsLower;

    /**
     * Becomes true only when applyFilter counts all ten flags as selected, and it decides which of
     * two icons expandIcon shows.
     */
    public boolean allSelected;

    /** The activity's type panel, bound to its views with every type selected. */
    public static FilterPanel2 create(MainActivity activity) {
        FilterPanel2 typePanel = new FilterPanel2();
        typePanel.typeRowLayouts = new ArrayList<>();
        typePanel.typeImageViews = new ArrayList<>();
        typePanel.typeBadges = new ArrayList<>();
        typePanel.typeParams = new ArrayList<>();
        typePanel.selectedFlags = new ArrayList<>();
        typePanel.flags = new ArrayList<>();
        typePanel.typeParamsLower = new ArrayList<>();
        typePanel.unselectedDrawables = new ArrayList<>();
        typePanel.selectedDrawables = new ArrayList<>();
        typePanel.allSelected = true;
        typePanel.activity = activity;
        typePanel.controller = activity.bottomPanels;
        typePanel.bindLayout();
        typePanel.setupItems();
        typePanel.setListeners();
        return typePanel;
    }

    /**
     * Rebuilds the search from the selected flags. A true user argument also marks a pending
     * search, while pendingResume is set on every call.
     */
    public final void applyFilter(boolean user) {
        if (user) {
            activity.pendingSearch = true;
        }
        activity.pendingResume = true;
        StringBuilder paramBuilder = new StringBuilder();
        StringBuilder typeBuilder = new StringBuilder();
        boolean isEmpty = true;
        // Both strings follow flag order. With flags 0 and 5 selected, mapToTypeCode gives 3 and
        // 4, so typeBuilder becomes "3,4" and paramBuilder becomes "type=3&type=4". With nothing
        // selected, both stay empty.
        for (int i = 0; i < selectedFlags.size(); i++) {
            if ((Boolean) selectedFlags.get(i)) {
                if (isEmpty) {
                    typeBuilder.append(mapToTypeCode(i));
                    isEmpty = false;
                } else {
                    typeBuilder.append(",");
                    typeBuilder.append(mapToTypeCode(i));
                }
                if (paramBuilder.length() == 0) {
                    paramBuilder.append("type=");
                    paramBuilder.append(mapToTypeCode(i));
                } else {
                    paramBuilder.append("&type=");
                    paramBuilder.append(mapToTypeCode(i));
                }
            }
        }
        activity.settingsHelper.openSearch(activity, paramBuilder.toString(), typeBuilder.toString());
        // The controller's chip lists are rebuilt right after the new search is opened and before
        // this panel's own views are synced below.
        controller.buildAddressChips();
        controller.buildPriceChips();
        controller.buildSavedChips();
        controller.buildFilterChips();
        controller.refreshChipList();
        boolean hasSelected = false;
        int count = 0;
        // This second pass counts the selection and shows a badge only on selected rows.
        for (int i = 0; i < selectedFlags.size(); i++) {
            if ((Boolean) selectedFlags.get(i)) {
                count++;
                typeBadges.get(i).setVisibility(View.VISIBLE);
                hasSelected = true;
            } else {
                typeBadges.get(i).setVisibility(View.GONE);
            }
        }
        if (hasSelected) {
            ImageLoader.setBackground(activity, 2131230898, messageLayout);
            emptyText.setVisibility(View.GONE);
        } else {
            ImageLoader.setBackground(activity, 2131230897, messageLayout);
            emptyText.setVisibility(View.VISIBLE);
            // This branch runs only when no flag is set, so the loop resets each row to its
            // unselected image and background.
            for (int i = 0; i < selectedFlags.size(); i++) {
                selectedFlags.set(i, false);
                typeImageViews.get(i).setImageDrawable((Drawable) unselectedDrawables.get(i));
                typeRowLayouts.get(i).setBackground(activity.getResources().getDrawable(2131230975));
            }
        }
        // setupItems creates exactly ten flags, so ten means every type is selected; any smaller
        // count, including zero, clears allSelected.
        if (count == 10) {
            allSelected = true;
            ImageLoader.loadIcon(activity, 2131231814, expandIcon);
        } else {
            allSelected = false;
            ImageLoader.loadIcon(activity, 2131231813, expandIcon);
        }
    }

    // Maps a position in the type list to the property type code used in queries.
    public static int mapToTypeCode(int index) {
        // Index 5 has no case and takes the default 4, as does any index outside 0 to 9. The
        // results match typeParams position by position; for example, index 9 gives 11, and
        // typeParams holds "type=11" at position 9.
        return switch (index) {
            case 0 -> 3;
            case 1 -> 7;
            case 2 -> 5;
            case 3 -> 6;
            case 4 -> 1;
            case 6 -> 2;
            case 7 -> 9;
            case 8 -> 8;
            case 9 -> 11;
            default -> 4;
        };
    }

    /**
     * The order of each block of adds fixes the positions: position 0 is the apartment badge,
     * image and button, code 3 in typeParams and the first name in typeParamsLower. Each call
     * appends ten more entries to every list, so it must run only once per panel.
     */
    public final void setupItems() {
        typeBadges.add(activity.findViewById(R.id.apartment_badge));
        typeBadges.add(activity.findViewById(R.id.house_badge));
        typeBadges.add(activity.findViewById(R.id.farm_badge));
        typeBadges.add(activity.findViewById(R.id.holiday_house_badge));
        typeBadges.add(activity.findViewById(R.id.row_house_badge));
        typeBadges.add(activity.findViewById(R.id.villa_badge));
        typeBadges.add(activity.findViewById(R.id.habitat_badge));
        typeBadges.add(activity.findViewById(R.id.cooperative_badge));
        typeBadges.add(activity.findViewById(R.id.building_plot_badge));
        typeBadges.add(activity.findViewById(R.id.other_badge));

        selectedDrawables.add(activity.getResources().getDrawable(2131231150));
        selectedDrawables.add(activity.getResources().getDrawable(2131231206));
        selectedDrawables.add(activity.getResources().getDrawable(2131230771));
        selectedDrawables.add(activity.getResources().getDrawable(2131231461));
        selectedDrawables.add(activity.getResources().getDrawable(2131231857));
        selectedDrawables.add(activity.getResources().getDrawable(2131231185));
        selectedDrawables.add(activity.getResources().getDrawable(2131231775));
        selectedDrawables.add(activity.getResources().getDrawable(2131231863));
        selectedDrawables.add(activity.getResources().getDrawable(2131231211));
        selectedDrawables.add(activity.getResources().getDrawable(2131231172));

        unselectedDrawables.add(activity.getResources().getDrawable(2131231154));
        unselectedDrawables.add(activity.getResources().getDrawable(2131231209));
        unselectedDrawables.add(activity.getResources().getDrawable(2131230775));
        unselectedDrawables.add(activity.getResources().getDrawable(2131231464));
        unselectedDrawables.add(activity.getResources().getDrawable(2131231860));
        unselectedDrawables.add(activity.getResources().getDrawable(2131231189));
        unselectedDrawables.add(activity.getResources().getDrawable(2131231778));
        unselectedDrawables.add(activity.getResources().getDrawable(2131231866));
        unselectedDrawables.add(activity.getResources().getDrawable(2131231214));
        unselectedDrawables.add(activity.getResources().getDrawable(2131230871));

        typeImageViews.add(activity.findViewById(R.id.apartment_image));
        typeImageViews.add(activity.findViewById(R.id.house_image));
        typeImageViews.add(activity.findViewById(R.id.farm_image));
        typeImageViews.add(activity.findViewById(R.id.holiday_house_image));
        typeImageViews.add(activity.findViewById(R.id.row_house_image));
        typeImageViews.add(activity.findViewById(R.id.villa_image));
        typeImageViews.add(activity.findViewById(R.id.habitat_image));
        typeImageViews.add(activity.findViewById(R.id.cooperative_image));
        typeImageViews.add(activity.findViewById(R.id.building_plot_image));
        typeImageViews.add(activity.findViewById(R.id.other_image));

        typeRowLayouts.add(activity.findViewById(R.id.apartment_button));
        typeRowLayouts.add(activity.findViewById(R.id.house_button));
        typeRowLayouts.add(activity.findViewById(R.id.farm_button));
        typeRowLayouts.add(activity.findViewById(R.id.holiday_house_button));
        typeRowLayouts.add(activity.findViewById(R.id.row_house_button));
        typeRowLayouts.add(activity.findViewById(R.id.villa_button));
        typeRowLayouts.add(activity.findViewById(R.id.habitat_button));
        typeRowLayouts.add(activity.findViewById(R.id.cooperative_button));
        typeRowLayouts.add(activity.findViewById(R.id.building_plot_button));
        typeRowLayouts.add(activity.findViewById(R.id.other_button));

        // These strings equal "type=" plus mapToTypeCode of the same position, and applyQuery
        // compares query parts against them exactly after lower-casing.
        typeParams.add("type=3");
        typeParams.add("type=7");
        typeParams.add("type=5");
        typeParams.add("type=6");
        typeParams.add("type=1");
        typeParams.add("type=4");
        typeParams.add("type=2");
        typeParams.add("type=9");
        typeParams.add("type=8");
        typeParams.add("type=11");

        // The names are lower-cased once here so that applyQuery can compare them directly with a
        // lower-cased query part.
        typeParamsLower.add("type=Ejerlejlighed".toLowerCase());
        typeParamsLower.add("type=rsgrund".toLowerCase());
        typeParamsLower.add("type=Andelsbolig".toLowerCase());
        typeParamsLower.add("type=Landejendom".toLowerCase());
        typeParamsLower.add("type=Villa".toLowerCase());
        typeParamsLower.add("type=Fritidshus".toLowerCase());
        typeParamsLower.add("type=kkehus".toLowerCase());
        typeParamsLower.add("type=Villalejlighed".toLowerCase());
        typeParamsLower.add("type=Fritidsgrund".toLowerCase());
        typeParamsLower.add("type=Andet".toLowerCase());

        // Every type starts unselected.
        for (int i = 0; i < 10; i++) {
            selectedFlags.add(false);
            flags.add(false);
        }
    }

    /**
     * Looks up the child views inside the scroll view rather than in the whole activity, so these
     * IDs must exist under filter_scroll_view.
     */
    public final void bindLayout() {
        panel = (ScrollView) activity.findViewById(R.id.filter_scroll_view);
        if (MainActivity.isPhoneLayout) {
            // On phone layouts the panel is fixed at 370 dp, converted to pixels. The cast
            // requires the scroll view's parent to be a ConstraintLayout; otherwise it throws
            // ClassCastException.
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) panel.getLayoutParams();
            layoutParams.width = NumberUtils.dpToPx(activity, 370);
            panel.setLayoutParams(layoutParams);
        }
        messageLayout = panel.findViewById(R.id.message_view);
        emptyText = panel.findViewById(R.id.empty_text);
        ExpandableLayout expandableLayout = panel.findViewById(R.id.expandable_layout);
        expandIcon = panel.findViewById(R.id.expand_icon);
        primaryLayout = panel.findViewById(R.id.top_layout);
        secondaryLayout = panel.findViewById(R.id.middle_layout);
        collapseIcon = panel.findViewById(R.id.collapse_icon);
    }

    /**
     * Each type row gets a ButtonClickListener carrying its position i, and the four selection
     * controls share SelectionToggleListener, told apart by actions 0 to 3.
     */
    public final void setListeners() {
        for (int i = 0; i < typeRowLayouts.size(); i++) {
            typeRowLayouts.get(i).setOnClickListener(new ButtonClickListener(i, 1, this));
        }
        collapseIcon.setOnClickListener(new SelectionToggleListener(this, 0));
        secondaryLayout.setOnClickListener(new SelectionToggleListener(this, 1));
        primaryLayout.setOnClickListener(new SelectionToggleListener(this, 2));
        expandIcon.setOnClickListener(new SelectionToggleListener(this, 3));
    }

    /**
     * Clears every type and then applies with user true, so a new search is marked pending; the
     * controller then resets its own filters afterwards.
     */
    public final void resetFilter() {
        for (int i = 0; i < selectedFlags.size(); i++) {
            selectedFlags.set(i, false);
            typeImageViews.get(i).setImageDrawable((Drawable) unselectedDrawables.get(i));
            typeRowLayouts.get(i).setBackground(activity.getResources().getDrawable(2131230975));
        }
        applyFilter(true);
        controller.resetFilters();
    }

    // Selects the types named in a query, given either as numeric codes or as lower-cased type names.
    public final void applyQuery(String query) {
        // For example, "type=3&type=Villa" splits into two parts. "type=3" is found in typeParams
        // at position 0 and "type=villa" in typeParamsLower at position 4, so those two rows end
        // up selected.
        String[] parts = query.split("&");
        for (int i = 0; i < selectedFlags.size(); i++) {
            selectedFlags.set(i, false);
            typeImageViews.get(i).setImageDrawable((Drawable) unselectedDrawables.get(i));
            typeRowLayouts.get(i).setBackground(activity.getResources().getDrawable(2131230975));
        }
        // Applying once after clearing means that a query naming no known type still leaves an
        // empty selection in effect.
        applyFilter(false);
        for (String part : parts) {
            String lower = part.toLowerCase();
            // Numeric codes are checked before names, and each match re-runs applyFilter, so a
            // query with n recognised parts triggers n further applies. A part found in neither
            // list changes nothing.
            if (typeParams.contains(lower)) {
                selectedFlags.set(typeParams.indexOf(lower), true);
                typeImageViews.get(typeParams.indexOf(lower)).setImageDrawable((Drawable) selectedDrawables.get(typeParams.indexOf(lower)));
                typeRowLayouts.get(typeParams.indexOf(lower)).setBackground(activity.getResources().getDrawable(2131230976));
                applyFilter(false);
            } else if (typeParamsLower.contains(lower)) {
                selectedFlags.set(typeParamsLower.indexOf(lower), true);
                typeImageViews.get(typeParamsLower.indexOf(lower)).setImageDrawable((Drawable) selectedDrawables.get(typeParamsLower.indexOf(lower)));
                typeRowLayouts.get(typeParamsLower.indexOf(lower)).setBackground(activity.getResources().getDrawable(2131230976));
                applyFilter(false);
            } else if (lower.equals("type=andet")) {
                selectedFlags.set(typeParamsLower.indexOf("type=andet"), true);
                typeImageViews.get(typeParamsLower.indexOf("type=andet")).setImageDrawable((Drawable) selectedDrawables.get(typeParamsLower.indexOf("type=erhverv")));
                typeRowLayouts.get(typeParamsLower.indexOf("type=andet")).setBackground(activity.getResources().getDrawable(2131230976));
                applyFilter(false);
            }
        }
    }

    /**
     * Showing the panel also shows the floating button and re-applies without marking a user
     * search. Hiding acts only while the panel is visible and uses INVISIBLE, so both views keep
     * their layout space.
     */
    public final void setPanelVisible(boolean visible) {
        if (visible) {
            panel.setVisibility(View.VISIBLE);
            activity.fabView.setVisibility(View.VISIBLE);
            applyFilter(false);
        } else if (panel.getVisibility() == View.VISIBLE) {
            activity.fabView.setVisibility(View.INVISIBLE);
            panel.setVisibility(View.INVISIBLE);
        }
    }

    /** Same as setPanelVisible (the name the chip bar uses). */
    public final void setVisible(boolean visible) {
        setPanelVisible(visible);
    }

    /** Clears the type selection (the chip bar's reset of the property-type chip); same as resetFilter. */
    public final void update() {
        resetFilter();
    }
}
