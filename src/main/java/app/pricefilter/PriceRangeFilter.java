/*
 * Keeps the price filter's bounds as whole kroner in minPrice and maxPrice and binds them to the
 * panel views found inside the host's view. The four static steppers and setRangeFromStrings
 * change the bounds, and clampMinToMax keeps the minimum at or below the maximum. Each of them
 * then calls refreshLabels, which formats the bounds with German grouping, restyles the header and
 * flags the activity. refreshLabels also saves the range through SearchNavigator and rebuilds the
 * host's chips. formatInput is a separate helper that regroups the digits typed into an edit
 * field.
 */
package app.pricefilter;

import android.graphics.Color;
import android.text.Editable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.panels.N1_2;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;

import java.text.DecimalFormat;
import java.util.Locale;

import net.cachapa.expandablelayout.ExpandableLayout;

import app.search.filter.ClickDispatcher;
import app.settings.SearchNavigator;
import app.images.ImageLoader;
import utils.NumberUtils;

// Price filter panel: +/- steppers and edit fields for the minimum and the
// maximum price. A maximum of 25.000.000 means "no upper limit".
public final class PriceRangeFilter {

    /**
     * Header button: refreshLabels switches its background between the plain and green drawables,
     * and its clicks go to ClickDispatcher kind 2.
     */
    public final RelativeLayout rangeContainer;
    /**
     * German number format grouped every three digits, so 1500000 prints as 1.500.000 in the
     * labels.
     */
    public final DecimalFormat formatter;
    public long minPrice = 0;
    /**
     * 25000000 is the default upper bound; refreshLabels shows it as "-" and saves it as an empty
     * string.
     */
    public long maxPrice = 25000000;
    public int minLevel = 0;
    public long minLast = 0;
    public int maxLevel = 0;
    public long maxLast = 0;
    public int minStep = 0;
    public long maxStep = 0;
    public int stepCount = 0;
    public long lastStamp = 0;
    /** Press counters and window starts of the four steppers, read by RepeatTouchListener for the ten-press hint. */
    public int increaseMinTapCount;
    public long increaseMinTapTime;
    public int increaseMaxTapCount;
    public long increaseMaxTapTime;
    public int decreaseMinTapCount;
    public long decreaseMinTapTime;
    public int decreaseMaxTapCount;
    public long decreaseMaxTapTime;

    public final MainActivity activity;
    public final N1_2 host;
    public final RelativeLayout maxContainer;
    public final TextView minText;
    public final TextView maxText;
    public final ExpandableLayout expandableLayout;
    public final ImageView iconView;
    public final TextView rangeLabel;
    public final RelativeLayout minContainer;
    public final ImageView minDownButton;
    public final ImageView maxDownButton;
    public final ImageView minUpButton;
    public final ImageView maxUpButton;
    public EditText minEdit;
    public EditText maxEdit;
    /** The same as expandableLayout and activity, under the names ClickDispatcher (kind 2) reads. */
    public final ExpandableLayout panel;
    public final MainActivity context;

    /**
     * Every view is looked up inside host.c, cast to ScrollView, so that layout must already hold
     * these ids. The text watchers get kind 0 for the minimum field and kind 1 for the maximum,
     * while the focus listeners are the other way round: kind 0 on maxEdit and kind 1 on minEdit.
     */
    public PriceRangeFilter(N1_2 filter, MainActivity mainActivity) {
        this.activity = mainActivity;
        this.host = filter;
        DecimalFormat stock = (DecimalFormat) java.text.NumberFormat.getNumberInstance(Locale.GERMAN);
        this.formatter = stock;
        stock.setGroupingUsed(true);
        this.formatter.setGroupingSize(3);
        this.rangeLabel = ((ScrollView) this.host.c).findViewById(R.id.Textview_priceFilterButton);
        this.minText = ((ScrollView) this.host.c).findViewById(R.id.TextView_minPriceFilter);
        this.maxText = ((ScrollView) this.host.c).findViewById(R.id.TextView_maxPriceFilter);
        this.minUpButton = ((ScrollView) this.host.c).findViewById(R.id.ImageButton_priceFilter_plus1);
        this.minDownButton = ((ScrollView) this.host.c).findViewById(R.id.ImageButton_priceFilter_minus1);
        this.maxUpButton = ((ScrollView) this.host.c).findViewById(R.id.ImageButton_priceFilter_plus2);
        this.maxDownButton = ((ScrollView) this.host.c).findViewById(R.id.ImageButton_priceFilter_minus2);
        this.expandableLayout = ((ScrollView) this.host.c).findViewById(R.id.price_filter_menu);
        this.panel = this.expandableLayout;
        this.context = mainActivity;
        this.rangeContainer = ((ScrollView) this.host.c).findViewById(R.id.RelativeLayout_priceFilter_button);
        this.iconView = ((ScrollView) this.host.c).findViewById(R.id.price_filter_close);
        this.maxEdit = ((ScrollView) this.host.c).findViewById(R.id.priceFilter_maxEdittext);
        this.minEdit = ((ScrollView) this.host.c).findViewById(R.id.priceFilter_minEdittext);
        this.minContainer = ((ScrollView) this.host.c).findViewById(R.id.RelativeLayout_minPriceFilter);
        this.maxContainer = ((ScrollView) this.host.c).findViewById(R.id.RelativeLayout_maxPriceFilter);
        this.minEdit.addTextChangedListener(new SliderTextWatcher(this, 0));
        this.maxEdit.addTextChangedListener(new SliderTextWatcher(this, 1));
        this.minUpButton.setOnTouchListener(new RepeatTouchListener(this, 8));
        this.minDownButton.setOnTouchListener(new RepeatTouchListener(this, 9));
        this.maxUpButton.setOnTouchListener(new RepeatTouchListener(this, 10));
        this.maxDownButton.setOnTouchListener(new RepeatTouchListener(this, 11));
        this.rangeContainer.setOnClickListener(new ClickDispatcher(this, 2));
        this.maxEdit.setOnFocusChangeListener(new SliderFocusListener(this, 0));
        this.minEdit.setOnFocusChangeListener(new SliderFocusListener(this, 1));
    }

    public static void incrementMax(PriceRangeFilter filter) {
        // clearFocus fires the fields' focus-change listeners with focus lost before the bound is
        // stepped.
        filter.maxEdit.clearFocus();
        filter.minEdit.clearFocus();
        // Above 999.999 the step is 500.000, otherwise 250.000, so 750.000 becomes 1.000.000 and
        // then 1.500.000.
        if (filter.maxPrice > 999999) {
            filter.maxPrice += 500000;
        } else {
            filter.maxPrice += 250000;
        }
        filter.clampMinToMax();
        filter.refreshLabels();
    }

    public static void incrementMin(PriceRangeFilter filter) {
        filter.maxEdit.clearFocus();
        filter.minEdit.clearFocus();
        if (filter.minPrice > 999999) {
            filter.minPrice += 500000;
        } else {
            filter.minPrice += 250000;
        }
        // If the step carries the minimum past the maximum, it is pulled back: with a maximum of
        // 1.200.000, a minimum of 1.000.000 steps to 1.500.000 and is then set to 1.200.000.
        filter.clampMinToMax();
        filter.refreshLabels();
    }

    public static void decrementMax(PriceRangeFilter filter) {
        filter.maxEdit.clearFocus();
        filter.minEdit.clearFocus();
        // Below 500.000 nothing changes and no refresh happens: 1.000.000 steps to 500.000, then
        // to 250.000, and then stays there.
        if (filter.maxPrice >= 500000) {
            if (filter.maxPrice > 999999) {
                filter.maxPrice -= 500000;
            } else {
                filter.maxPrice -= 250000;
            }
            filter.clampMinToMax();
            filter.refreshLabels();
        }
    }

    public static void decrementMin(PriceRangeFilter filter) {
        filter.maxEdit.clearFocus();
        filter.minEdit.clearFocus();
        // A minimum under 500.000 drops straight to 0, so 250.000 becomes 0, and the labels
        // refresh even when the minimum was already 0.
        if (filter.minPrice >= 500000) {
            if (filter.minPrice > 999999) {
                filter.minPrice -= 500000;
            } else {
                filter.minPrice -= 250000;
            }
        } else {
            filter.minPrice = 0;
        }
        filter.clampMinToMax();
        filter.refreshLabels();
    }

    // Re-formats the typed amount with German thousands separators and moves
    // the cursor along with the dots that were added or removed.
    public static void formatInput(EditText editText, Editable editable) {
        // The cursor is read before the text is replaced, and the dots in the old text are counted
        // so that a change in the number of dots can shift it.
        int cursorPosition = editText.getSelectionStart();
        String string = editable.toString();
        int len1 = string.length();
        int i = 0;
        int pointCount1 = 0;
        while (i < len1) {
            if (string.charAt(i) == '.') {
                pointCount1++;
            }
            i++;
        }
        try {
            String replace = editable.toString();
            if (replace.contains(".")) {
                replace = replace.replace(".", "");
            }
            // With the dots stripped, "1.234" parses as 1234. Empty or non-digit text throws
            // NumberFormatException, which leaves the field as typed.
            Long valueOf = Long.parseLong(replace);
            DecimalFormat decimalFormat = (DecimalFormat) java.text.NumberFormat.getInstance(Locale.GERMAN);
            // With German symbols the grouping separator is '.', so 1234567 formats as 1.234.567.
            decimalFormat.applyPattern("#,###,###,###");
            String format = decimalFormat.format(valueOf);
            int length = format.length();
            int pointCount2 = 0;
            int j = 0;
            while (j < length) {
                if (format.charAt(j) == '.') {
                    pointCount2++;
                }
                j++;
            }
            // Only the direction of the change in dots counts, not its size. Typing "1234" with
            // the cursor at 4 gives "1.234": the dots go from 0 to 1, so the cursor moves to 5.
            int i2 = pointCount1 < pointCount2 ? cursorPosition + 1 : pointCount1 > pointCount2 ? cursorPosition - 1 : cursorPosition;
            // Kept within 0 and the new length, because setSelection throws for a position outside
            // the text.
            if (i2 > format.length()) {
                i2 = format.length();
            }
            if (i2 < 0) {
                i2 = 0;
            }
            editText.setText(format);
            editText.setSelection(i2);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the minimum moves; the maximum is never lowered to meet it.
     */
    public final void clampMinToMax() {
        if (this.minPrice > this.maxPrice) {
            this.minPrice = this.maxPrice;
        }
    }

    /**
     * Empty strings stand for the open bounds, and '+' and '.' are stripped, so "1.500.000" and ""
     * give 1500000 and 25000000. Both bounds are reset before parsing, so a string
     * NumberUtils.isNumber rejects leaves its bound at the default rather than the previous value.
     */
    public final void setRangeFromStrings(String str, String str2) {
        String stringBuilder = str.equals("") ? "0" : str;
        String stringBuilder2 = str2.equals("") ? "+25.000.000" : str2;
        String replace = stringBuilder.replace("+", "").replace(".", "");
        String replace2 = stringBuilder2.replace("+", "").replace(".", "");
        this.minPrice = 0;
        this.maxPrice = 25000000;
        if (NumberUtils.isNumber(replace)) {
            this.minPrice = Long.parseLong(replace);
        }
        if (NumberUtils.isNumber(replace2)) {
            this.maxPrice = Long.parseLong(replace2);
        }
        refreshLabels();
    }

    public final void refreshLabels() {
        this.activity.pendingSearch = true;
        String format = this.formatter.format(this.minPrice);
        String format2 = this.formatter.format(this.maxPrice);
        this.minText.setText(format);
        this.maxText.setText(format2);
        // Only the default range of 0 to 25.000.000 gets the plain background and the resource
        // label. Any other range turns green and is labelled "min til max kr", for example
        // "500.000 til - kr" when only the minimum is set.
        if (this.minPrice == 0 && this.maxPrice == 25000000) {
            ImageLoader.setBackground(this.activity, R.drawable.filter_price, this.rangeContainer);
            this.rangeLabel.setTextColor(Color.parseColor("#141516"));
            if (this.maxPrice == 25000000) {
                this.maxText.setText("-");
            }
            this.rangeLabel.setText(2131951704);
        } else {
            ImageLoader.setBackground(this.activity, R.drawable.filter_price_green, this.rangeContainer);
            if (this.maxPrice == 25000000) {
                this.maxText.setText("-");
                format2 = "-";
            }
            this.rangeLabel.setText(ImageLoader.concat(format, " til ", format2, " kr"));
        }
        this.activity.pendingResume = true;
        MainActivity.sideMenuEnabled = true;
        this.activity.uiEnabled = true;
        // Bounds at their defaults are saved as empty strings, so a range of 0 to 3.000.000 saves
        // "" and "3000000" without dots; the chip groups of host.h are rebuilt afterwards.
        SearchNavigator.savePriceRange(this.activity, this.minPrice > 0 ? this.minPrice + "" : "", this.maxPrice != 25000000 ? this.maxPrice + "" : "");
        ((FilterPanelController) this.host.h).buildAddressChips();
        ((FilterPanelController) this.host.h).buildPriceChips();
        ((FilterPanelController) this.host.h).buildSavedChips();
        ((FilterPanelController) this.host.h).buildFilterChips();
        ((FilterPanelController) this.host.h).refreshChipList();
    }
}
