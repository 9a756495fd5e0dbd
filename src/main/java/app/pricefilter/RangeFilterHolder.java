/*
 * Keeps a minimum and maximum amount for one of two filter panels, and keeps the screen and the
 * stored search settings in step with them. The constructor binds one of two sets of views and
 * listeners, and each listener gets this holder and an action code. Every stepper moves one bound
 * by 250 or 500, calls clampMinToMax and then refreshAndSave. refreshAndSave redraws the labels
 * and title, writes both bounds as strings to the search preference file and rebuilds the search
 * chips. restoreRange reads those strings back and ends in the same refresh, so 0 and 10000 act as
 * the open ends of the range throughout.
 */
package app.pricefilter;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velretor.velretor.MainActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import app.images.ImageLoader;
import utils.NumberUtils;
import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Amount range filter panel with min/max steppers and text inputs.
 * The mode selects which views are bound and which preference keys are written.
 */
public final class RangeFilterHolder
{
  /**
   * Picks the panel. The constructor treats 1 as one panel and every other value as the second,
   * while refreshAndSave treats 0 as one set of title and preference keys and every other value as
   * the other.
   */
  public final int mode;

  public final MainActivity activity;
  public final SearchPanels screen;
  public final DecimalFormat formatter;
  public final TextView titleView;
  public final TextView minValueView;
  public final TextView maxValueView;
  public final ImageView minDecrementButton;
  public final ImageView minIncrementButton;
  public final ImageView maxDecrementButton;
  public final ImageView maxIncrementButton;
  /**
   * Range bounds: 0 and 10000 are the defaults, and a maximum of exactly 10000 is drawn as '-' and
   * stored as an empty string.
   */
  public long minValue;
  public long maxValue;
  public final ExpandableLayout expandableLayout;
  public final RelativeLayout rangeRow;
  public final ImageView arrowIcon;
  public EditText minInput;
  public EditText maxInput;
  public final RelativeLayout minRow;
  public final RelativeLayout maxRow;
  public final ImageView clearButton;
  public int minTouchCount;
  public long minTouchTime;
  public int maxTouchCount;
  public long maxTouchTime;
  public int minStep;
  public long maxStep;
  public int minPending;
  public long maxPending;
  /** Press counters and window starts of the four steppers, read by RepeatTouchListener for the ten-press hint. */
  public int increaseMinTapCount;
  public long increaseMinTapTime;
  public int increaseMaxTapCount;
  public long increaseMaxTapTime;
  public int decreaseMinTapCount;
  public long decreaseMinTapTime;
  public int decreaseMaxTapCount;
  public long decreaseMaxTapTime;

  public RangeFilterHolder(SearchPanels panel, MainActivity activity, int mode)
  {
    this.mode = mode;
    minValue  = 0L;
    maxValue  = 10000L;
    minTouchCount = 0;
    minTouchTime  = 0L;
    maxTouchCount = 0;
    maxTouchTime  = 0L;
    minStep   = 0;
    maxStep   = 0L;
    minPending = 0;
    maxPending = 0L;
    this.activity = activity;
    screen        = panel;

    // German grouping puts a dot every three digits, so 10000 is drawn as '10.000'; restoreRange
    // strips those dots again before parsing.
    DecimalFormat numberFormat = (DecimalFormat)NumberFormat.getNumberInstance(Locale.GERMAN);
    formatter = numberFormat;
    numberFormat.setGroupingUsed(true);
    numberFormat.setGroupingSize(3);

    // Mode 1 binds its own view ids and listener classes, and its stepper listeners get codes 4 to
    // 7 with a false flag, while the other branch uses codes 0 to 3 without the flag.
    if (mode == 1) {
      titleView         = (TextView)panel.root.findViewById(2131363899);
      minValueView      = (TextView)panel.root.findViewById(2131364002);
      maxValueView      = (TextView)panel.root.findViewById(2131363969);
      minDecrementButton = (ImageView)panel.root.findViewById(2131362734);
      minIncrementButton = (ImageView)panel.root.findViewById(2131362735);
      maxDecrementButton = (ImageView)panel.root.findViewById(2131362709);
      maxIncrementButton = (ImageView)panel.root.findViewById(2131362710);
      expandableLayout  = (ExpandableLayout)panel.root.findViewById(2131362390);
      rangeRow          = (RelativeLayout)panel.root.findViewById(2131363259);
      arrowIcon         = (ImageView)panel.root.findViewById(2131362473);
      maxInput          = (EditText)panel.root.findViewById(2131362318);
      minInput          = (EditText)panel.root.findViewById(2131362317);
      minRow            = (RelativeLayout)panel.root.findViewById(2131363258);
      maxRow            = (RelativeLayout)panel.root.findViewById(2131363256);
      clearButton       = (ImageView)panel.root.findViewById(2131362203);
      minInput.addTextChangedListener(new AmountTextWatcher(this, 0));
      maxInput.addTextChangedListener(new AmountTextWatcher(this, 1));
      minDecrementButton.setOnTouchListener(new RepeatTouchListener(this, 4, false));
      minIncrementButton.setOnTouchListener(new RepeatTouchListener(this, 5, false));
      maxDecrementButton.setOnTouchListener(new RepeatTouchListener(this, 6, false));
      maxIncrementButton.setOnTouchListener(new RepeatTouchListener(this, 7, false));
      rangeRow.setOnClickListener(new PanelClickHandler(this, 0));
      // Focus handlers number the maximum input 0 and the minimum input 1, the reverse of the text
      // watchers above.
      maxInput.setOnFocusChangeListener(new FocusChangeHandler(this, 0));
      minInput.setOnFocusChangeListener(new FocusChangeHandler(this, 1));
      clearButton.setOnClickListener(new PanelClickHandler(this, 1));
    } else {
      titleView         = (TextView)panel.root.findViewById(2131363841);
      minValueView      = (TextView)panel.root.findViewById(2131363991);
      maxValueView      = (TextView)panel.root.findViewById(2131363958);
      minDecrementButton = (ImageView)panel.root.findViewById(2131362723);
      minIncrementButton = (ImageView)panel.root.findViewById(2131362724);
      maxDecrementButton = (ImageView)panel.root.findViewById(2131362698);
      maxIncrementButton = (ImageView)panel.root.findViewById(2131362703);
      expandableLayout  = (ExpandableLayout)panel.root.findViewById(2131362385);
      rangeRow          = (RelativeLayout)panel.root.findViewById(2131363203);
      arrowIcon         = (ImageView)panel.root.findViewById(2131362467);
      maxInput          = (EditText)panel.root.findViewById(2131362315);
      minInput          = (EditText)panel.root.findViewById(2131362314);
      minRow            = (RelativeLayout)panel.root.findViewById(2131363202);
      maxRow            = (RelativeLayout)panel.root.findViewById(2131363200);
      clearButton       = (ImageView)panel.root.findViewById(2131362198);
      minInput.addTextChangedListener(new FieldTextWatcher(this, 0));
      maxInput.addTextChangedListener(new FieldTextWatcher(this, 1));
      minDecrementButton.setOnTouchListener(new RepeatTouchListener(this, 0));
      minIncrementButton.setOnTouchListener(new RepeatTouchListener(this, 1));
      maxDecrementButton.setOnTouchListener(new RepeatTouchListener(this, 2));
      maxIncrementButton.setOnTouchListener(new RepeatTouchListener(this, 3));
      rangeRow.setOnClickListener(new FilterClickListener2(this, 0));
      maxInput.setOnFocusChangeListener(new PriceFocusListener(this, 0));
      minInput.setOnFocusChangeListener(new PriceFocusListener(this, 1));
      clearButton.setOnClickListener(new FilterClickListener2(this, 1));
    }
  }

  // Steps are 250 below 1000 and 500 from 1000 on.
  public static void increaseMax(RangeFilterHolder holder)
  {
    holder.maxInput.clearFocus();
    holder.minInput.clearFocus();
    long max = holder.maxValue;
    // The step size follows the value before the step: 750 goes to 1000, then 1000 goes to 1500.
    // Nothing caps the maximum, so 10000 steps to 10500, which is then shown and saved as a number
    // instead of as '-'.
    if (max > 999L) {
      holder.maxValue = max + 500L;
    } else {
      holder.maxValue = max + 250L;
    }
    // clampMinToMax only pulls the minimum down, so after raising the maximum it leaves both
    // values unchanged.
    holder.clampMinToMax();
    holder.refreshAndSave();
  }

  public static void raiseMax(RangeFilterHolder holder)
  {
    holder.maxInput.clearFocus();
    holder.minInput.clearFocus();
    long max = holder.maxValue;
    if (max > 999L) {
      holder.maxValue = max + 500L;
    } else {
      holder.maxValue = max + 250L;
    }
    holder.clampMinToMax();
    holder.refreshAndSave();
  }

  // Only steps up while the minimum is at most 9000.
  public static void raiseMinLimited(RangeFilterHolder holder)
  {
    holder.maxInput.clearFocus();
    holder.minInput.clearFocus();
    long min = holder.minValue;
    // The guard tests the old value: 9000 still steps to 9500, after which further presses do
    // nothing, and 8750 steps to 9250 and stops there.
    if (min <= 9000L) {
      if (min > 999L) {
        holder.minValue = min + 500L;
      } else {
        holder.minValue = min + 250L;
      }
      // A minimum pushed past the maximum is cut back to it: with min 4750 and max 5000, the step
      // gives 5250 and the clamp leaves 5000.
      holder.clampMinToMax();
      holder.refreshAndSave();
    }
  }

  public static void increaseMin(RangeFilterHolder holder)
  {
    holder.maxInput.clearFocus();
    holder.minInput.clearFocus();
    long min = holder.minValue;
    // Unlike raiseMinLimited there is no ceiling here; the clamp below is what keeps the minimum
    // at or under maxValue.
    if (min > 999L) {
      holder.minValue = min + 500L;
    } else {
      holder.minValue = min + 250L;
    }
    holder.clampMinToMax();
    holder.refreshAndSave();
  }

  // Does nothing once the maximum is below 500.
  public static void decreaseMax(RangeFilterHolder holder)
  {
    holder.maxInput.clearFocus();
    holder.minInput.clearFocus();
    long max = holder.maxValue;
    // A maximum under 500 is left alone: 1000 goes to 500, then 500 goes to 250, then further
    // presses change nothing.
    if (max >= 500L) {
      if (max > 999L) {
        holder.maxValue = max - 500L;
      } else {
        holder.maxValue = max - 250L;
      }
      // Lowering the maximum can pass the minimum, and the clamp then drags the minimum down with
      // it, e.g. min 2000 and max 2000 become 1500 and 1500.
      holder.clampMinToMax();
      holder.refreshAndSave();
    }
  }

  public static void lowerMax(RangeFilterHolder holder)
  {
    holder.maxInput.clearFocus();
    holder.minInput.clearFocus();
    long max = holder.maxValue;
    if (max >= 500L) {
      if (max > 999L) {
        holder.maxValue = max - 500L;
      } else {
        holder.maxValue = max - 250L;
      }
      holder.clampMinToMax();
      holder.refreshAndSave();
    }
  }

  // Drops to 0 when the minimum is below 500.
  public static void decreaseMin(RangeFilterHolder holder)
  {
    holder.maxInput.clearFocus();
    holder.minInput.clearFocus();
    long min = holder.minValue;
    // The step size again follows the old value: 1000 goes to 500, 750 goes to 500, and any value
    // under 500, such as 499, goes straight to 0, so stepping down ends at 0 rather than below it.
    if (min >= 500L) {
      if (min > 999L) {
        holder.minValue = min - 500L;
      } else {
        holder.minValue = min - 250L;
      }
    } else {
      holder.minValue = 0L;
    }
    holder.clampMinToMax();
    holder.refreshAndSave();
  }

  public static void lowerMin(RangeFilterHolder holder)
  {
    holder.maxInput.clearFocus();
    holder.minInput.clearFocus();
    long min = holder.minValue;
    if (min >= 500L) {
      if (min > 999L) {
        holder.minValue = min - 500L;
      } else {
        holder.minValue = min - 250L;
      }
    } else {
      holder.minValue = 0L;
    }
    holder.clampMinToMax();
    holder.refreshAndSave();
  }

  public final void refreshAndSave()
  {
    // Labels are formatted once here, e.g. 2500 becomes '2.500', and maxLabel may be swapped for
    // '-' below before it goes into the title.
    String minLabel = this.formatter.format(this.minValue);
    String maxLabel = this.formatter.format(this.maxValue);
    this.minValueView.setText(minLabel);
    this.maxValueView.setText(maxLabel);
    MainActivity activity = this.activity;
    // The untouched range 0 to 10000 gets the plain background, a dark title and a mode-specific
    // title resource, and hides the clear button. setVisibility(4) is View.INVISIBLE, which keeps
    // the button's space in the layout.
    if (this.minValue == 0L && this.maxValue == 10000L) {
      ImageLoader.setBackground(activity, 2131230897, this.rangeRow);
      this.titleView.setTextColor(Color.parseColor("#141516"));
      if (this.maxValue == 10000L) {
        this.maxValueView.setText("-");
      }

      this.clearButton.setVisibility(4);
      int titleRes;
      if (this.mode == 0) {
        titleRes = 2131951739;
      } else {
        titleRes = 2131951926;
      }
      this.titleView.setText(titleRes);
    } else {
      ImageLoader.setBackground(activity, 2131230898, this.rangeRow);
      // Any other range shows the clear button (0 is View.VISIBLE) and a title built from both
      // labels; for modes other than 0, min 2500 with max 10000 gives '2.500 til - kr'.
      if (this.maxValue == 10000L) {
        this.maxValueView.setText("-");
        maxLabel = "-";
      }
      String title;
      if (this.mode == 0) {
        title = ImageLoader.concat(minLabel, " til ", maxLabel, " kr");
      } else {
        title = minLabel + " til " + maxLabel + " kr";
      }
      this.clearButton.setVisibility(0);
      this.titleView.setText(title);
    }

    activity.pendingSearch = true;
    activity.pendingResume = true;
    MainActivity.sideMenuEnabled = true;
    activity.uiEnabled       = true;
    String minSaveVal     = "" + this.minValue;
    String maxSaveVal     = "" + this.maxValue;
    // Defaults are stored as empty strings: a minimum of 0 or less and a maximum of exactly 10000
    // both save as ''. Other values save as plain digits without grouping dots, e.g. '2500'.
    String minSave        = this.minValue <= 0L ? "" : minSaveVal;
    String maxSave        = this.maxValue != 10000L ? maxSaveVal : "";
    // Mode 0 writes the boligydelse keys and every other mode writes the expenses keys, in the
    // same preference file; apply() writes to disk in the background.
    if (this.mode == 0) {
      SharedPreferences.Editor editor =
          activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH", 0).edit();
      editor.putString("boligydelseMin", minSave);
      editor.putString("boligydelseMax", maxSave);
      editor.apply();
    } else {
      SharedPreferences.Editor editor =
          activity.getSharedPreferences("com.velretor.android.PREFERENCE_FILE_SEARCH", 0).edit();
      editor.putString("expensesMin", minSave);
      editor.putString("expensesMax", maxSave);
      editor.apply();
    }
    SearchPanels panel = this.screen;
    // Chips are rebuilt on every refresh, including the one restoreRange triggers, in this fixed
    // order ending with refreshChipList.
    panel.inputController.buildAddressChips();
    panel.inputController.buildPriceChips();
    panel.inputController.buildSavedChips();
    panel.inputController.buildFilterChips();
    panel.inputController.refreshChipList();
  }

  public final void collapseAndSetIcon()
  {
    // Both branches do the same thing, so mode has no effect on collapsing.
    switch (this.mode) {
      case 0:
        this.expandableLayout.collapse();
        ImageLoader.setIcon(this.activity, 2131231826, this.arrowIcon);
        return;
      default:
        this.expandableLayout.collapse();
        ImageLoader.setIcon(this.activity, 2131231826, this.arrowIcon);
        return;
    }
  }

  public final void restoreRange(String minString, String maxString)
  {
    String minText = minString;
    // Empty strings stand for the open ends: '' becomes 0 for the minimum and '+10.000' for the
    // maximum, which the stripping below turns into 10000. A null argument throws
    // NullPointerException at equals.
    if (minString.equals("")) {
      minText = "0";
    }

    String maxText = maxString;
    if (maxString.equals("")) {
      maxText = "+10.000";
    }

    // Removing '+' and '.' undoes the German grouping, so '2.500' parses as 2500; text that is
    // still not numeric leaves the defaults set just below.
    String minDigits = minText.replace("+", "").replace(".", "");
    String maxDigits = maxText.replace("+", "").replace(".", "");
    this.minValue = 0L;
    this.maxValue = 10000L;
    if (NumberUtils.isNumeric(minDigits)) {
      this.minValue = Long.parseLong(minDigits);
    }

    if (NumberUtils.isNumeric(maxDigits)) {
      this.maxValue = Long.parseLong(maxDigits);
    }

    // No clamp runs here, so a stored minimum above the stored maximum is kept and saved back
    // unchanged.
    this.refreshAndSave();
  }

  public final void clampMinToMax()
  {
    switch (this.mode) {
      case 0:
        // Only the minimum moves: min 3000 with max 2500 becomes 2500 and 2500, and the maximum is
        // never raised.
        if (this.minValue > this.maxValue) {
          this.minValue = this.maxValue;
          return;
        }
        break;
      default:
        if (this.minValue > this.maxValue) {
          this.minValue = this.maxValue;
          return;
        }
        break;
    }
  }

  // The steppers under the names RepeatTouchListener calls them by.

  /** Same as increaseMax. */
  public static void incrementMaxValue(RangeFilterHolder holder)
  {
    increaseMax(holder);
  }

  /** Same as raiseMax. */
  public static void incrementMaxValueCopy(RangeFilterHolder holder)
  {
    raiseMax(holder);
  }

  /** Same as raiseMinLimited. */
  public static void incrementMinValueCopy(RangeFilterHolder holder)
  {
    raiseMinLimited(holder);
  }

  /** Same as increaseMin. */
  public static void incrementMinValue(RangeFilterHolder holder)
  {
    increaseMin(holder);
  }

  /** Same as decreaseMax. */
  public static void decrementMaxValue(RangeFilterHolder holder)
  {
    decreaseMax(holder);
  }

  /** Same as lowerMax. */
  public static void decrementMaxValueCopy(RangeFilterHolder holder)
  {
    lowerMax(holder);
  }

  /** Same as decreaseMin. */
  public static void decrementMinValue(RangeFilterHolder holder)
  {
    decreaseMin(holder);
  }

  /** Same as lowerMin. */
  public static void decrementMinValueCopy(RangeFilterHolder holder)
  {
    lowerMin(holder);
  }
}
