/*
 * Holds a year range from 1700 up to the current year for one search filter panel. The constructor
 * reads the year from the calendar, binds the panel views, and wires the steppers, row, reset
 * button and both inputs to YearClickListener and YearFocusListener with their action codes. Every
 * change ends in refreshYearDisplay, which redraws the panel, passes both bounds to
 * SearchNavigator.saveYearRange and rebuilds the search chips. restoreYears turns saved strings
 * back into the two fields and refreshes the same way.
 */
package app.pricefilter;

import android.graphics.Color;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velretor.velretor.MainActivity;

import java.util.Calendar;

import app.images.ImageLoader;
import utils.NumberUtils;
import app.settings.SearchNavigator;
import net.cachapa.expandablelayout.ExpandableLayout;

public final class YearRangeFilter
{
  public final MainActivity activity;
  public final SearchPanels screen;
  /**
   * The constructor overwrites these starting values from the calendar; 1700 is the fixed lowest
   * year and the default lower bound.
   */
  public long currentYear       = 2118L;
  public long decadeStart       = 2010L;
  public long minYear           = 1700L;
  public long maxYear           = 2118L;
  public final TextView titleView;
  public final TextView minView;
  public final TextView maxView;
  public final ImageView minDecrementButton;
  public final ImageView minIncrementButton;
  public final ImageView maxDecrementButton;
  public final ImageView maxIncrementButton;
  public final ExpandableLayout expandableLayout;
  public RelativeLayout rangeRow;
  public final EditText minInput;
  public final EditText maxInput;
  public final RelativeLayout minRow;
  public final RelativeLayout maxRow;
  public final ImageView resetButton;
  public final ImageView clearButton;

  public YearRangeFilter(SearchPanels panels, MainActivity mainActivity) {
    screen   = panels;
    activity = mainActivity;
    Calendar cal = Calendar.getInstance();
    long year = cal.get(Calendar.YEAR);
    currentYear   = year;
    // Rounds down to the decade, e.g. 2024 gives 2020; YearClickListener uses this with
    // currentYear - 10 to decide when a step jumps to currentYear.
    decadeStart   = year / 10L * 10L;
    rangeRow      = (RelativeLayout)panels.root.findViewById(2131363232);
    titleView     = (TextView)panels.root.findViewById(2131362232);
    minView       = (TextView)panels.root.findViewById(2131363997);
    maxView       = (TextView)panels.root.findViewById(2131363964);
    minDecrementButton = (ImageView)panels.root.findViewById(2131362727);
    minIncrementButton = (ImageView)panels.root.findViewById(2131362728);
    maxDecrementButton = (ImageView)panels.root.findViewById(2131362701);
    maxIncrementButton = (ImageView)panels.root.findViewById(2131362702);
    expandableLayout   = (ExpandableLayout)panels.root.findViewById(2131362387);
    rangeRow           = (RelativeLayout)panels.root.findViewById(2131363232);
    // clearButton receives the open and closed arrow icons, while resetButton is the one shown or
    // hidden by refreshYearDisplay and wired to the reset action.
    clearButton        = (ImageView)panels.root.findViewById(2131362470);
    minInput           = (EditText)panels.root.findViewById(2131362339);
    maxInput           = (EditText)panels.root.findViewById(2131362338);
    minRow             = (RelativeLayout)panels.root.findViewById(2131363364);
    maxRow             = (RelativeLayout)panels.root.findViewById(2131363363);
    resetButton        = (ImageView)panels.root.findViewById(2131362200);
    minDecrementButton.setOnClickListener(new YearClickListener(this, 0));
    minIncrementButton.setOnClickListener(new YearClickListener(this, 1));
    maxDecrementButton.setOnClickListener(new YearClickListener(this, 2));
    maxIncrementButton.setOnClickListener(new YearClickListener(this, 3));
    rangeRow.setOnClickListener(new YearClickListener(this, 4));
    minInput.setOnFocusChangeListener(new YearFocusListener(this, 0));
    maxInput.setOnFocusChangeListener(new YearFocusListener(this, 1));
    resetButton.setOnClickListener(new YearClickListener(this, 5));
  }

  public final void refreshYearDisplay() {
    String minText = "" + minYear;
    String maxText = "" + maxYear;
    minView.setText(minText);
    maxView.setText(maxText);
    long currentMin = minYear;
    long current = currentYear;
    MainActivity mainActivity = activity;
    // The full range 1700 to currentYear counts as unfiltered: plain background, a dark title from
    // a string resource and the reset button hidden (4 is View.INVISIBLE).
    if (currentMin == 1700L && maxYear == current) {
      ImageLoader.setBackground(mainActivity, 2131230897, rangeRow);
      titleView.setTextColor(Color.parseColor("#141516"));
      titleView.setText(2131951841);
      resetButton.setVisibility(4);
    } else {
      rangeRow.setBackground(mainActivity.getResources().getDrawable(2131230898));
      // Built from the view texts just set, e.g. '1990 til 2024'.
      String title = minView.getText() + " til " + maxView.getText();
      titleView.setText(title);
      resetButton.setVisibility(0);
    }

    mainActivity.pendingSearch = true;
    mainActivity.pendingResume = true;
    MainActivity.sideMenuEnabled = true;
    mainActivity.uiEnabled = true;
    String minSaveVal = "" + minYear;
    String maxSaveVal = "" + maxYear;
    // Defaults are saved as empty strings: a lower year of 1700 or less, and an upper year equal
    // to currentYear. An untouched upper bound thus follows the calendar, since restoreYears maps
    // '' back to currentYear.
    String minSave = minYear <= 1700L ? "" : minSaveVal;
    String maxSave = maxYear != current ? maxSaveVal : "";

    SearchNavigator.saveYearRange(mainActivity, minSave, maxSave);
    SearchPanels panels = screen;
    panels.inputController.buildAddressChips();
    panels.inputController.buildPriceChips();
    panels.inputController.buildSavedChips();
    panels.inputController.buildFilterChips();
    panels.inputController.refreshChipList();
  }

  public final void collapseAndSetIcon() {
    expandableLayout.collapse();
    ImageView icon = clearButton;
    ImageLoader.setIcon(activity, 2131231826, icon);
  }

  // 0 after the lower bound changed, otherwise after the upper bound changed
  public final void clampYearRange(int changedBound) {
    // When the lower bound moved, the upper year follows it up, e.g. min 2000 over max 1990 makes
    // max 2000.
    if (changedBound == 0) {
      long min = minYear;
      if (min > maxYear) {
        maxYear = min;
        return;
      }
    } else {
      long min = minYear;
      long max = maxYear;
      // When the upper bound moved, the lower year follows it down, e.g. max 1980 under min 1990
      // makes min 1980. Only when the upper year is 1700 is it raised to the lower year instead.
      if (min > max) {
        if (max != 1700L) {
          minYear = max;
          return;
        }
        maxYear = min;
      }
    }
  }

  public final void restoreYears(String minString, String maxString) {
    String minText = minString;
    // Empty strings mean the defaults 1700 and currentYear; a null argument throws
    // NullPointerException at equals.
    if (minString.equals("")) {
      minText = "1700";
    }

    long current = currentYear;
    String maxText = maxString;
    if (maxString.equals("")) {
      maxText = "" + current;
    }

    minYear = 1700L;
    maxYear = current;
    // Text that is not numeric leaves the defaults set just above. Nothing clamps here, so a
    // stored lower year above the upper one is kept and saved back as is.
    if (NumberUtils.isNumeric(minText)) {
      minYear = Long.parseLong(minText);
    }

    if (NumberUtils.isNumeric(maxText)) {
      maxYear = Long.parseLong(maxText);
    }

    refreshYearDisplay();
  }
}
