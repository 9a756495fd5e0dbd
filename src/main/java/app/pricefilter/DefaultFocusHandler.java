/*
 * One instance per edit field: onFocusChange swaps the field's label container for the edit field
 * on focus and back on focus loss. The panel's minValue and maxValue are written only on focus
 * loss, and the edit field is cleared then, so the next focus pre-fills it from the label rather
 * than from stale input.
 */
package app.pricefilter;

import android.view.View;

import utils.NumberUtils;

/**
 * Focus handler of the size range panel (RangeFilterView in its default mode, 0 to 500 m²).
 * Mode 0 handles the minimum edit field, any other mode the maximum field. On focus the label is
 * swapped for the edit field pre-filled with the current bound; on focus loss the typed number is
 * clamped against the other bound, shown in the label, stored, and applyRange() is called.
 * A maximum of 500 or a non-numeric entry is the open top and is shown as "+500".
 */
public final class DefaultFocusHandler implements View.OnFocusChangeListener {
    public final int mode;
    public final RangeFilterView range;

    public DefaultFocusHandler(RangeFilterView range, int mode) {
        this.mode = mode;
        this.range = range;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        RangeFilterView filter = range;
        if (mode == 0) {
            if (!hasFocus) {
                String typed = filter.minEdit.getText().toString();
                if (NumberUtils.isNumeric(typed)) {
                    long num = Long.parseLong(typed);
                    // Clamped to the maximum first, then to 0: with maxValue 300, typing 450
                    // stores 300.
                    if (num > filter.maxValue) num = filter.maxValue;
                    if (num < 0) num = 0;
                    filter.minValue = num;
                    filter.minText.setText(typed);
                } else {
                    filter.minValue = 0;
                    filter.minText.setText("0");
                }
                filter.minContainer.setVisibility(View.VISIBLE);
                filter.minEdit.setText("");
                NumberUtils.hideKeyboard(filter.minEdit, filter.activity);
                filter.applyRange();
            } else {
                filter.minContainer.setVisibility(View.GONE);
                filter.minEdit.setVisibility(View.VISIBLE);
                // The plus sign is removed so "+500" reads as the number 500.
                String current = filter.minText.getText().toString().replace("+", "");
                // A zero bound opens an empty field, so the user need not delete the 0 first.
                if (current.equals("0")) current = "";
                filter.minEdit.setText(NumberUtils.isNumeric(current) ? current : "");
                filter.minEdit.setSelection(filter.minEdit.getText().length());
            }
            return;
        }
        if (!hasFocus) {
            String typed = filter.maxEdit.getText().toString();
            if (NumberUtils.isNumeric(typed)) {
                long num = Long.parseLong(typed);
                // Raised to the minimum, then capped at 500: with minValue 100, typing 50 stores
                // 100, and typing 800 stores 500 with the label "+500".
                if (num < filter.minValue) num = filter.minValue;
                if (num > 500) num = 500;
                filter.maxValue = num;
                filter.maxText.setText(num == 500 ? "+500" : typed);
            } else {
                // Anything non-numeric, including an empty field, means the open top.
                filter.maxValue = 500;
                filter.maxText.setText("+500");
            }
            filter.maxContainer.setVisibility(View.VISIBLE);
            filter.maxEdit.setText("");
            NumberUtils.hideKeyboard(filter.maxEdit, filter.activity);
            filter.applyRange();
        } else {
            filter.maxContainer.setVisibility(View.GONE);
            filter.maxEdit.setVisibility(View.VISIBLE);
            String current = filter.maxText.getText().toString().replace("+", "");
            if (current.equals("0")) current = "";
            // A label that is not a number pre-fills 500 here, whereas the minimum field opens
            // empty.
            filter.maxEdit.setText(NumberUtils.isNumeric(current) ? current : "500");
            filter.maxEdit.setSelection(filter.maxEdit.getText().length());
        }
    }
}
