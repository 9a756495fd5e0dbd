/*
 * Runs a two-bound range picker whose bounds are strings, the lower in rightSpeedValue_t and the
 * upper in frontSpeedValue_t, with "-1" and "+10" as the open ends. setRange stores new bounds and
 * calls refreshDisplay. refreshDisplay labels both ends, switches the slider between the unlimited
 * bar and an "a til b" summary, passes the bounds to SearchNavigator.updateRange and rebuilds the
 * chip list. The constructor looks up views under the SearchPanels root and attaches click
 * listeners. Because the value fields are untyped, bindPriceRange reuses the same class to fill
 * SpeedView gauges instead, and its casts expect that other content.
 */
package app.pricefilter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cards.PlayerRecord;
import app.images.ImageLoader;
import app.velretor.poi.LinkClickListener;
import app.settings.SearchNavigator;
import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;
import com.github.anastr.speedviewlib.SpeedView;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class PriceRangePanel {

    public MainActivity activity;
    public Object screen;

    public View savedPriceButton;
    public View rightSpeedDownBtn;
    public View rightSpeedUpBtn;
    public View leftSpeedDownBtn;

    public TextView bothSpeedText;
    public TextView leftSpeedText;
    public TextView rightSpeedText;
    public RelativeLayout slider;
    public Object expandableLayout;
    /** In the flood-risk role (RiskPanel), the details screen's PropertyView (ClickDispatcher 17 reads it). */
    public Object propertyView;
    public View unlimited;
    public View reset;

    /**
     * setRange also fills leftSpeedValue_t, but refreshDisplay and adjustBounds only read the
     * other two.
     */
    public Object leftSpeedValue_t;
    public Object rightSpeedValue_t;
    public Object frontSpeedValue_t;

    // Resolves a min above max by moving one bound onto the other.
    public void adjustBounds(int direction) {
        // Both bounds must parse as integers, and a leading "+" on the upper bound is removed
        // before comparing. Example with direction 0, lower "7" and upper "+5": 7 > 5 and the
        // lower is not 10, so the upper becomes "7". If the lower is 10, the lower is pulled down
        // to the upper instead. For other directions the lower follows the upper unless the upper
        // is -1.
        int currentRight = Integer.parseInt((String) this.rightSpeedValue_t);
        int currentFront = Integer.parseInt(((String) this.frontSpeedValue_t).replace("+", ""));
        if (direction == 0) {
            if (currentRight > currentFront) {
                if (currentRight != 10) {
                    this.frontSpeedValue_t = (String) this.rightSpeedValue_t;
                } else {
                    this.rightSpeedValue_t = (String) this.frontSpeedValue_t;
                }
            }
        } else if (currentRight > currentFront) {
            if (currentFront != -1) {
                this.rightSpeedValue_t = (String) this.frontSpeedValue_t;
            } else {
                this.frontSpeedValue_t = (String) this.rightSpeedValue_t;
            }
        }
    }

    public PriceRangePanel(SearchPanels searchPanels, MainActivity mainActivity) {
        this.leftSpeedValue_t = "";
        this.rightSpeedValue_t = "";
        this.frontSpeedValue_t = "";
        this.screen = searchPanels;
        this.activity = mainActivity;
        this.slider = (RelativeLayout) searchPanels.root.findViewById(R.id.slider);
        this.bothSpeedText = (TextView) searchPanels.root.findViewById(R.id.bothSpeedText);
        this.leftSpeedText = (TextView) searchPanels.root.findViewById(R.id.leftSpeedText);
        this.rightSpeedText = (TextView) searchPanels.root.findViewById(R.id.rightSpeedText);
        this.savedPriceButton = (ImageView) searchPanels.root.findViewById(R.id.savedPriceButton);
        this.rightSpeedDownBtn = (ImageView) searchPanels.root.findViewById(R.id.rightSpeedDownBtn);
        this.rightSpeedUpBtn = (ImageView) searchPanels.root.findViewById(R.id.rightSpeedUpBtn);
        this.leftSpeedDownBtn = (ImageView) searchPanels.root.findViewById(R.id.leftSpeedDownBtn);
        this.expandableLayout = (ExpandableLayout) searchPanels.root.findViewById(2131362389);
        this.slider = (RelativeLayout) searchPanels.root.findViewById(R.id.slider);
        this.unlimited = (ImageView) searchPanels.root.findViewById(R.id.unlimited);
        this.reset = (ImageView) searchPanels.root.findViewById(R.id.reset);
        // Six CounterClickListener2 instances share this panel and differ only in the index
        // passed, 0 to 5; the unlimited view gets no listener here.
        this.savedPriceButton.setOnClickListener(new CounterClickListener2(this, 0));
        this.rightSpeedDownBtn.setOnClickListener(new CounterClickListener2(this, 1));
        this.rightSpeedUpBtn.setOnClickListener(new CounterClickListener2(this, 2));
        this.leftSpeedDownBtn.setOnClickListener(new CounterClickListener2(this, 3));
        this.slider.setOnClickListener(new CounterClickListener2(this, 4));
        this.reset.setOnClickListener(new CounterClickListener2(this, 5));
    }

    public static void showLevel(SpeedView speedView, TextView label, int value) {
        double percent;
        // Values sit on a 0 to 10 scale mapped to percent: 4 gives 40, labelled "Mellem". Up to 33
        // is "Lav" and above 66 is "Høj", so 3 is "Lav" and 7 is "Høj".
        if (value == 0) {
            percent = 0.0;
        } else {
            percent = value * 100.0 / 10.0;
        }
        speedView.speedPercentTo((int) percent);
        if (percent <= 33.0) {
            label.setText("Lav");
            return;
        }
        if (percent > 33.0 && percent <= 66.0) {
            label.setText("Mellem");
            return;
        }
        label.setText("Høj");
    }

    // In this form the value and button fields hold gauge and label views.
    public void bindPriceRange(PlayerRecord playerRecord) {
        // A fourthIndex of -1 hides the unlimited view (8 is View.GONE), shows reset (0 is
        // View.VISIBLE) and returns before any gauge is bound.
        if (playerRecord.fourthIndex == -1) {
            this.unlimited.setVisibility(8);
            this.reset.setVisibility(0);
            return;
        }
        this.unlimited.setVisibility(0);
        this.reset.setVisibility(8);

        showLevel((SpeedView) this.leftSpeedValue_t, this.bothSpeedText, playerRecord.firstIndex);
        showLevel((SpeedView) this.rightSpeedValue_t, this.leftSpeedText, playerRecord.secondIndex);
        showLevel((SpeedView) this.frontSpeedValue_t, this.rightSpeedText, playerRecord.thirdIndex);
        showLevel((SpeedView) this.savedPriceButton, (TextView) this.rightSpeedDownBtn, playerRecord.fourthIndex);

        TextView textView = (TextView) this.rightSpeedUpBtn;
        LinkClickListener clickListener = new LinkClickListener(5, this, playerRecord.label);
        textView.setOnClickListener(clickListener);
    }


    public void collapsePanel() {
        ((ExpandableLayout) this.expandableLayout).collapse();
        ImageLoader.load(this.activity, R.drawable.pu_locked_pro, (ImageView) this.unlimited);
    }





    public void setRange(String speedValue_t, String maxValue) {
        // Empty bounds become the open markers: setRange("", "") stores "-1" and "+10", which
        // refreshDisplay shows as the unlimited state.
        if (speedValue_t.equals("")) {
            speedValue_t = "-1";
        }
        if (maxValue.equals("")) {
            maxValue = "+10";
        }
        leftSpeedValue_t = speedValue_t;
        this.rightSpeedValue_t = speedValue_t;
        this.frontSpeedValue_t = maxValue;
        refreshDisplay();
    }

    public void refreshDisplay() {
        MainActivity mainActivity = this.activity;
        // savedSpeedPriceChanged, fetchNewData, statsEnabled and settingsEnabled are all set to
        // true on every refresh, whether or not the values changed.
        mainActivity.savedSpeedPriceChanged = true;
        String str1 = (String) this.rightSpeedValue_t;

        // Both bounds are labelled the same way: "0" shows the rightnow string, "-1" shows the
        // infinit string, and anything else shows the raw value, such as "+10".
        if (str1.equals("0")) {
            this.leftSpeedText.setText(R.string.rightnow);
        } else if (str1.equals("-1")) {
            this.leftSpeedText.setText(R.string.infinit);
        } else {
            this.leftSpeedText.setText((String) this.rightSpeedValue_t);
        }

        String str2 = (String) this.frontSpeedValue_t;
        if (str2.equals("0")) {
            this.rightSpeedText.setText(R.string.rightnow);
        } else if (str2.equals("-1")) {
            this.rightSpeedText.setText(R.string.infinit);
        } else {
            this.rightSpeedText.setText((String) this.frontSpeedValue_t);
        }

        String leftStr = (String) this.frontSpeedValue_t;
        leftStr = leftStr.replace("+", "");
        String rightStr = (String) this.rightSpeedValue_t;

        // The unlimited state needs no lower bound and an upper bound above 9. For example, "-1"
        // with "+10" shows the unlimited bar and makes reset invisible (4 is View.INVISIBLE). Any
        // other pair shows "a til b" built from the two labels.
        if (rightStr.equals("-1") && Integer.parseInt(leftStr) > 9) {
            ImageLoader.loadBackground(mainActivity, R.drawable.unlimited_bar, this.slider);
            this.bothSpeedText.setTextColor(Color.parseColor("#141516"));
            this.bothSpeedText.setText(2131951951);
            this.reset.setVisibility(4);
        } else {
            this.slider.setBackground(mainActivity.getResources().getDrawable(R.drawable.price_selected));

            String str3 = ((Object) this.leftSpeedText.getText()) + " til " + ((Object) this.rightSpeedText.getText());
            this.bothSpeedText.setText(str3);
            this.reset.setVisibility(0);
        }

        mainActivity.fetchNewData = true;
        MainActivity.statsEnabled = true;
        mainActivity.settingsEnabled = true;

        String rs = (String) this.rightSpeedValue_t;
        String bs = (String) this.frontSpeedValue_t;

        // Open markers are turned back into empty strings before updateRange, reversing setRange:
        // "-1", "+10" and "10" are each sent as "", while "3" stays "3".
        String minVal = rs.equals("-1") ? "" : rs;
        String maxVal = (bs.equals("+10") || bs.equals("10")) ? "" : bs;

        SearchNavigator.updateRange(mainActivity, minVal, maxVal);

        SearchPanels pw = (SearchPanels) this.screen;
        // The chip groups are built in this order after updateRange has received the range, and
        // refreshChipList runs last.
        pw.inputController.buildAddressChips();
        pw.inputController.buildPriceChips();
        pw.inputController.buildSavedChips();
        pw.inputController.buildFilterChips();
        pw.inputController.refreshChipList();
    }

    /**
     * This constructor binds no views and leaves every field null, so methods that touch views or
     * the activity fail until those fields are assigned.
     */
    public PriceRangePanel() {}

}
