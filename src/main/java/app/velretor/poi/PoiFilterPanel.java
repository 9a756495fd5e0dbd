/*
 * Holds the views and state of a point-of-interest filter panel: the selected place category and
 * tab, plus an icon, label and row for each choice. selectCategory and selectTab each highlight
 * the entries whose id matches with the selected drawable, color and typeface, and store that id.
 * They then reset every non-matching entry to its normal look, so only matching entries appear
 * selected after a call. getCategoryIconRes and getCategoryName turn the stored categoryIndex into
 * the marker drawable and place-type name that the click listener uses to draw and query points of
 * interest. metroMode switches the ninth category between metro stations and chargers in all three
 * category methods.
 */
package app.velretor.poi;

import app.cards.PoiFilterState;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;

import app.cards.Address;
import app.images.ImageLoader;

/**
 * All fields are public and set from outside. The selection methods assume the activity, typefaces
 * and views are already assigned; a null label throws when its typeface is set.
 */
public final class PoiFilterPanel {
    public MainActivity activity;
    /**
     * Each *Id field is the number that stands for one category. selectCategory compares its
     * argument against every one of them independently.
     */
    public int busStopId;
    public ImageView busStopIcon;
    public View busStopRow;
    public TextView busStopLabel;
    /**
     * Selected category. The click listener reads -1 as none selected and 10 as a searched
     * address. selectCategory stores the matching id field here, while both getters compare it
     * with the literal numbers 1 to 10.
     */
    public int categoryIndex;
    public int daycareId;
    public ImageView daycareIcon;
    public View daycareRow;
    public TextView daycareLabel;
    /**
     * Read only when the category is 10: its latitude and longitude place the single marker and
     * the route target.
     */
    public Address location;
    /**
     * Its listing's latitude and longitude are sent as the center of a place query.
     */
    public PropertyView mapState;
    public int leisureId;
    public ImageView leisureIcon;
    public View leisureRow;
    public TextView leisureLabel;
    public int metroId;
    public ImageView metroIcon;
    public View metroRow;
    public TextView metroLabel;
    /**
     * True selects metro stations for the ninth category, false selects chargers. It changes that
     * row's selected and normal drawables, the marker icon and the query name.
     */
    public boolean metroMode;
    public int natureId;
    public ImageView natureIcon;
    public View natureRow;
    public TextView natureLabel;
    /**
     * Used for every entry that is not selected, while selectedTypeface marks the chosen one.
     */
    public Typeface normalTypeface;
    /**
     * Root view of the panel, set to GONE when the filter is applied.
     */
    public View panelView;
    public int placeId;
    public ImageView placeIcon;
    public View placeRow;
    public TextView placeLabel;
    public int schoolId;
    public ImageView schoolIcon;
    public View schoolRow;
    public TextView schoolLabel;
    /**
     * Matching this id only records it in categoryIndex, because the search entry has no icon or
     * label to highlight. Selecting any other id empties and unfocuses searchField.
     */
    public int searchId;
    public AutoCompleteTextView searchField;
    public Typeface selectedTypeface;
    public int shoppingId;
    public ImageView shoppingIcon;
    public View shoppingRow;
    public TextView shoppingLabel;
    public ImageView tabIconOne;
    public ImageView tabIconThree;
    public ImageView tabIconTwo;
    /**
     * Selected tab. Tab one is matched against 0 directly, while tabs two and three are matched
     * against tabTwoId and tabThreeId.
     */
    public int tabIndex;
    public TextView tabLabelOne;
    public TextView tabLabelThree;
    public TextView tabLabelTwo;
    public int tabThreeId;
    public int tabTwoId;
    public View tabRowOne;
    public View tabRowThree;
    public View tabRowTwo;
    public int trainId;
    public ImageView trainIcon;
    public View trainRow;
    public TextView trainLabel;
    public View sheetView;

    /**
     * Maps categoryIndex to the marker drawable. Values 1-8 each have their own icon, 9 picks
     * metro or charger by metroMode, and 10 gives the address icon. Any other value, including -1,
     * gives the shopping icon. Example: categoryIndex 7 yields the bus stop drawable.
     */
    public final int getCategoryIconRes() {
        int category = this.categoryIndex;
        if (category == 1) {
            return R.drawable.mapav3_shopping;
        }
        if (category == 2) {
            return R.drawable.mapav3_place;
        }
        if (category == 3) {
            return R.drawable.mapav3_nature;
        }
        if (category == 4) {
            return R.drawable.mapav3_daycare;
        }
        if (category == 5) {
            return R.drawable.mapav3_school;
        }
        if (category == 6) {
            return R.drawable.mapav3_leisure;
        }
        if (category == 7) {
            return R.drawable.mapav3_busstop;
        }
        if (category == 8) {
            return R.drawable.mapav3_trainstation;
        }
        if (category == 9) {
            return this.metroMode ? R.drawable.mapav3_metrostation : R.drawable.mapav3_charger;
        }
        if (category != 10) {
            return R.drawable.mapav3_shopping;
        }
        return R.drawable.mapav3_address;
    }

    /**
     * Returns the place-type name sent as placeType in the place query, following the same
     * numbering as getCategoryIconRes. Example: categoryIndex 5 returns "Skole". Values outside
     * 1-10, including -1, give an empty string.
     */
    public final String getCategoryName() {
        int category = this.categoryIndex;
        if (category == 1) {
            return "Indkøb";
        }
        if (category == 2) {
            return "Spisested";
        }
        if (category == 3) {
            return "Natur";
        }
        if (category == 4) {
            return "Daginstitution";
        }
        if (category == 5) {
            return "Skole";
        }
        if (category == 6) {
            return "Fritidsaktivitet";
        }
        if (category == 7) {
            return "Busstoppested";
        }
        if (category == 8) {
            return "Togstation";
        }
        if (category == 9) {
            return this.metroMode ? "Metrostation" : "Opladere";
        }
        return category == 10 ? "Address" : "";
    }

    /**
     * Works in two passes. First, every id equal to category gets the selected drawable, text
     * color and typeface and is written to categoryIndex. Then every id not equal gets its _normal
     * drawable, normal color and normalTypeface. Because each test stands alone, a category that
     * matches no id leaves categoryIndex unchanged, resets all rows and clears the search field.
     */
    public final void selectCategory(int category) {
        Typeface typeface = this.selectedTypeface;
        MainActivity mainActivity = this.activity;
        int shoppingCategory = this.shoppingId;
        // Example: the click listener's action 0 passes 3. If natureId is 3, only the nature row
        // is highlighted, categoryIndex becomes 3, and the other eight rows are reset.
        if (category == shoppingCategory) {
            int iconRes = R.drawable.mapav3_shopping;
            this.categoryIndex = shoppingCategory;
            ImageLoader.load(mainActivity, iconRes, this.shoppingIcon);
            ImageLoader.setTextColorRes(mainActivity, R.color.filter_text_selected, this.shoppingLabel);
            this.shoppingLabel.setTypeface(typeface);
        }
        int placeCategory = this.placeId;
        if (category == placeCategory) {
            int iconRes = R.drawable.mapav3_place;
            this.categoryIndex = placeCategory;
            ImageLoader.load(mainActivity, iconRes, this.placeIcon);
            ImageLoader.setTextColorRes(mainActivity, R.color.filter_text_selected, this.placeLabel);
            this.placeLabel.setTypeface(typeface);
        }
        int natureCategory = this.natureId;
        if (category == natureCategory) {
            int iconRes = R.drawable.mapav3_nature;
            this.categoryIndex = natureCategory;
            ImageLoader.load(mainActivity, iconRes, this.natureIcon);
            ImageLoader.setTextColorRes(mainActivity, R.color.filter_text_selected, this.natureLabel);
            this.natureLabel.setTypeface(typeface);
        }
        int daycareCategory = this.daycareId;
        if (category == daycareCategory) {
            int iconRes = R.drawable.mapav3_daycare;
            this.categoryIndex = daycareCategory;
            ImageLoader.load(mainActivity, iconRes, this.daycareIcon);
            ImageLoader.setTextColorRes(mainActivity, R.color.filter_text_selected, this.daycareLabel);
            this.daycareLabel.setTypeface(typeface);
        }
        int schoolCategory = this.schoolId;
        if (category == schoolCategory) {
            int iconRes = R.drawable.mapav3_school;
            this.categoryIndex = schoolCategory;
            ImageLoader.load(mainActivity, iconRes, this.schoolIcon);
            ImageLoader.setTextColorRes(mainActivity, R.color.filter_text_selected, this.schoolLabel);
            this.schoolLabel.setTypeface(typeface);
        }
        int leisureCategory = this.leisureId;
        if (category == leisureCategory) {
            int iconRes = R.drawable.mapav3_leisure;
            this.categoryIndex = leisureCategory;
            ImageLoader.load(mainActivity, iconRes, this.leisureIcon);
            ImageLoader.setTextColorRes(mainActivity, R.color.filter_text_selected, this.leisureLabel);
            this.leisureLabel.setTypeface(typeface);
        }
        int busStopCategory = this.busStopId;
        if (category == busStopCategory) {
            int iconRes = R.drawable.mapav3_busstop;
            this.categoryIndex = busStopCategory;
            ImageLoader.load(mainActivity, iconRes, this.busStopIcon);
            ImageLoader.setTextColorRes(mainActivity, R.color.filter_text_selected, this.busStopLabel);
            this.busStopLabel.setTypeface(typeface);
        }
        int trainCategory = this.trainId;
        if (category == trainCategory) {
            int iconRes = R.drawable.mapav3_trainstation;
            this.categoryIndex = trainCategory;
            ImageLoader.load(mainActivity, iconRes, this.trainIcon);
            ImageLoader.setTextColorRes(mainActivity, R.color.filter_text_selected, this.trainLabel);
            this.trainLabel.setTypeface(typeface);
        }
        // metroMode is read once so the selected pass and the reset pass pick from the same
        // metro-or-charger pair of drawables.
        boolean metro = this.metroMode;
        int metroIconRes = R.drawable.mapav3_metrostation;
        int chargerIconRes = R.drawable.mapav3_charger;
        int metroCategory = this.metroId;
        if (category == metroCategory) {
            int iconRes = metro ? metroIconRes : chargerIconRes;
            this.categoryIndex = metroCategory;
            ImageLoader.load(mainActivity, iconRes, this.metroIcon);
            ImageLoader.setTextColorRes(mainActivity, R.color.filter_text_selected, this.metroLabel);
            this.metroLabel.setTypeface(typeface);
        }
        int searchCategory = this.searchId;
        if (category == searchCategory) {
            this.categoryIndex = searchCategory;
        }
        // Reset pass: each row whose id differs from category goes back to its _normal drawable,
        // even if it was not selected before.
        Typeface typeface2 = this.normalTypeface;
        if (category != shoppingCategory) {
            ImageLoader.load(mainActivity, R.drawable.mapav3_shopping_normal, this.shoppingIcon);
            ImageLoader.setTextColorRes(mainActivity, R.color.filter_text_normal, this.shoppingLabel);
            this.shoppingLabel.setTypeface(typeface2);
        }
        if (category != placeCategory) {
            ImageLoader.load(mainActivity, R.drawable.mapav3_place_normal, this.placeIcon);
            ImageLoader.setTextColorRes(mainActivity, R.color.filter_text_normal, this.placeLabel);
            this.placeLabel.setTypeface(typeface2);
        }
        if (category != natureCategory) {
            ImageLoader.load(mainActivity, R.drawable.mapav3_nature_normal, this.natureIcon);
            ImageLoader.setTextColorRes(mainActivity, R.color.filter_text_normal, this.natureLabel);
            this.natureLabel.setTypeface(typeface2);
        }
        if (category != daycareCategory) {
            ImageLoader.load(mainActivity, R.drawable.mapav3_daycare_normal, this.daycareIcon);
            ImageLoader.setTextColorRes(mainActivity, R.color.filter_text_normal, this.daycareLabel);
            this.daycareLabel.setTypeface(typeface2);
        }
        if (category != schoolCategory) {
            ImageLoader.load(mainActivity, R.drawable.mapav3_school_normal, this.schoolIcon);
            ImageLoader.setTextColorRes(mainActivity, R.color.filter_text_normal, this.schoolLabel);
            this.schoolLabel.setTypeface(typeface2);
        }
        if (category != leisureCategory) {
            ImageLoader.load(mainActivity, R.drawable.mapav3_leisure_normal, this.leisureIcon);
            ImageLoader.setTextColorRes(mainActivity, R.color.filter_text_normal, this.leisureLabel);
            this.leisureLabel.setTypeface(typeface2);
        }
        if (category != busStopCategory) {
            ImageLoader.load(mainActivity, R.drawable.mapav3_busstop_normal, this.busStopIcon);
            ImageLoader.setTextColorRes(mainActivity, R.color.filter_text_normal, this.busStopLabel);
            this.busStopLabel.setTypeface(typeface2);
        }
        if (category != trainCategory) {
            ImageLoader.load(mainActivity, R.drawable.mapav3_trainstation_normal, this.trainIcon);
            ImageLoader.setTextColorRes(mainActivity, R.color.filter_text_normal, this.trainLabel);
            this.trainLabel.setTypeface(typeface2);
        }
        if (category != metroCategory) {
            ImageLoader.load(mainActivity, metro ? R.drawable.mapav3_metrostation_normal : R.drawable.mapav3_charger_normal, this.metroIcon);
            ImageLoader.setTextColorRes(mainActivity, R.color.filter_text_normal, this.metroLabel);
            this.metroLabel.setTypeface(typeface2);
        }
        // Leaving the search category empties the text field and removes its focus, so typed text
        // does not remain next to a chosen category.
        if (category != searchCategory) {
            this.searchField.setText("");
            this.searchField.clearFocus();
        }
    }

    /**
     * Uses the same two-pass scheme as selectCategory for the three tabs. Passing 0 always
     * highlights tab one, whatever the id fields hold. A value matching no tab resets all three
     * and leaves tabIndex unchanged.
     */
    public final void selectTab(int tab) {
        Typeface typeface = this.selectedTypeface;
        MainActivity mainActivity = this.activity;
        if (tab == 0) {
            int iconRes = R.drawable.mapav3_budget;
            this.tabIndex = 0;
            ImageLoader.load(mainActivity, iconRes, this.tabIconOne);
            ImageLoader.setTextColorRes(mainActivity, R.color.filter_text_selected, this.tabLabelOne);
            this.tabLabelOne.setTypeface(typeface);
        }
        // Read once and reused in the reset pass, so both passes compare against the same id.
        int tabTwo = this.tabTwoId;
        if (tab == tabTwo) {
            int iconRes = R.drawable.mapav3_logo;
            this.tabIndex = tabTwo;
            ImageLoader.load(mainActivity, iconRes, this.tabIconTwo);
            ImageLoader.setTextColorRes(mainActivity, R.color.filter_text_selected, this.tabLabelTwo);
            this.tabLabelTwo.setTypeface(typeface);
        }
        int tabThree = this.tabThreeId;
        if (tab == tabThree) {
            int iconRes = R.drawable.mapav3_watchlist;
            this.tabIndex = tabThree;
            ImageLoader.load(mainActivity, iconRes, this.tabIconThree);
            ImageLoader.setTextColorRes(mainActivity, R.color.filter_text_selected, this.tabLabelThree);
            this.tabLabelThree.setTypeface(typeface);
        }
        Typeface typeface2 = this.normalTypeface;
        if (tab != 0) {
            ImageLoader.load(mainActivity, R.drawable.mapav3_budget_normal, this.tabIconOne);
            ImageLoader.setTextColorRes(mainActivity, R.color.filter_text_normal, this.tabLabelOne);
            this.tabLabelOne.setTypeface(typeface2);
        }
        if (tab != tabTwo) {
            ImageLoader.load(mainActivity, R.drawable.mapav3_logo_normal, this.tabIconTwo);
            ImageLoader.setTextColorRes(mainActivity, R.color.filter_text_normal, this.tabLabelTwo);
            this.tabLabelTwo.setTypeface(typeface2);
        }
        if (tab != tabThree) {
            ImageLoader.load(mainActivity, R.drawable.mapav3_watchlist_normal, this.tabIconThree);
            ImageLoader.setTextColorRes(mainActivity, R.color.filter_text_normal, this.tabLabelThree);
            this.tabLabelThree.setTypeface(typeface2);
        }
    }

    // Members the details screen (EstateDetailSections) sets when it builds this panel for a
    // home that have no counterpart above: its filter state and the apply button.
    public PoiFilterState filterState;
    public View garageTab;
}
