/*
 * Handles taps on the filter panel's buttons, with the action code given at construction choosing
 * the behaviour. Code 0 applies the filters with false, and any code other than 0 or 1 applies
 * them with true. Code 1 scrolls the panel to the top and resets the filters held by the shared
 * SearchFilters to their default bounds or states. Each filter is redrawn so that its view shows
 * the new values.
 */
package app.search.filter;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.velretor.velretor.MainActivity;

import java.util.ArrayList;

import app.common.CommonUtils;
import app.listing.PropertyListView;
import app.settings.SearchNavigator;

public final class FilterClickListener implements View.OnClickListener {
   public final int switchingClass;
   public final SearchFilters switchingField;

   public FilterClickListener(final SearchFilters filters, final int action) {
      this.switchingClass = action;
      this.switchingField = filters;
   }

   @Override
   public final void onClick(final View view) {
      SearchFilters filters = this.switchingField;
      switch(this.switchingClass) {
      case 0:
         filters.applyFilters(false);
         break;
      case 1:
         // Reset every filter to its default values
         filters.scrollView.smoothScrollTo(0, 0);
         // Each range filter gets its default bounds and then its refresh with false, so the
         // slider follows. For the RangeFilterView methods these defaults are exactly the full
         // range, which also clears that filter's active flag and highlight.
         RangeFilterController rangeController = filters.priceFilter;
         rangeController.minValue = 0L;
         rangeController.maxValue = 25000000L;
         rangeController.refreshPriceRange(false);
         // sizeFilter is refreshed as a room range, so its defaults are 0 and 15. roomFilter below
         // uses the lot-size rules, with 0 and 500.
         RangeFilterView rangeView = filters.sizeFilter;
         rangeView.minValue = 0L;
         rangeView.maxValue = 15L;
         rangeView.updateRoomRange(false);
         rangeView = filters.roomFilter;
         rangeView.minValue = 0L;
         rangeView.maxValue = 500L;
         rangeView.updateLotSizeRange(false);
         rangeController = filters.plotFilter;
         rangeController.minValue = 0L;
         rangeController.maxValue = 10000L;
         rangeController.refreshExpensesRange(false);
         rangeController = filters.lotFilter;
         rangeController.minValue = 0L;
         rangeController.maxValue = 10000L;
         rangeController.refreshRentRange(false);
         rangeView = filters.floorFilter;
         rangeView.minValue = 0L;
         rangeView.maxValue = 100L;
         rangeView.updateDayRange(false);
         rangeView = filters.ownerFilter;
         rangeView.minValue = 0L;
         rangeView.maxValue = 10000L;
         rangeView.updateLivingAreaRange(false);
         // The upper year comes from the slider's own maxYear field rather than from a constant.
         BuildYearSlider yearFilter = filters.yearFilter;
         yearFilter.minValue = 1700L;
         yearFilter.maxValue = yearFilter.maxYear;
         yearFilter.updateRange(false);
         FloorSliderState floorSlider = filters.daySliderState;
         floorSlider.minFloor = -1;
         floorSlider.maxFloor = 10;
         floorSlider.updateLabels(false);
         // Each switch section is cleared in its view, and the new state is passed to the matching
         // SearchNavigator toggle.
         SwitchSectionController section = filters.roomCountOne;
         section.enabled = false;
         section.applyEnabled();
         SearchNavigator.toggleRoomFilterOne(section.activity, section.enabled);
         section = filters.roomCountTwo;
         section.expanded = false;
         section.applyExpanded();
         SearchNavigator.toggleRoomFilterTwo(section.activity, section.expanded);
         // The energy filter falls back to its first option and to the element that
         // CommonUtils.elementFromEnd(1, options) yields. It then redraws with false, so its
         // slider moves too.
         FloorFilter energyFilter = filters.energyFilter;
         energyFilter.startLetter = (String)energyFilter.options.get(0);
         energyFilter.endLetter = (String) CommonUtils.elementFromEnd(1, energyFilter.options);
         energyFilter.updateView(false);
         section = filters.roomCountThree;
         section.selected = false;
         section.switchView.setChecked(false);
         section.applySelected();
         SearchNavigator.toggleRoomFilterThree(section.activity, section.selected);
         PropertyListView textFilter = filters.textFilter;
         textFilter.data = "";
         ((EditText)textFilter.adapter).setText("");
         textFilter.applyBackgroundState();
         ListSerializer typeFilter = filters.typeFilter;

         // states and rows are walked by the same index, so rows needs at least as many entries as
         // states. Each row is deselected and gets the same background drawable.
         for(int index = 0; index < ((ArrayList)typeFilter.states).size(); ++index) {
            ((ArrayList)typeFilter.states).set(index, false);
            ((RelativeLayout)((ArrayList)typeFilter.rows).get(index)).setBackground(((MainActivity)typeFilter.activity).getResources().getDrawable(2131230975));
         }

         typeFilter.refresh(true);
         break;
      default:
         filters.applyFilters(true);
      }

   }
}
