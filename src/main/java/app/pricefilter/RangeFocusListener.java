/*
 * Commits or prepares a RangeFilterView edit field as it loses or gains focus, with mode 0 serving
 * the minimum field and any other mode the maximum. When focus is lost, the typed text is parsed,
 * bounded and stored, and the label is shown again before applyRange15 runs. When focus is gained,
 * the label is hidden and its text is copied into the field for editing. The bounds run from 0 up
 * to 15, and a maximum of 15 is shown as "+15".
 */
package app.pricefilter;

import android.view.View;
import android.widget.EditText;

import utils.NumberUtils;

public final class RangeFocusListener implements View.OnFocusChangeListener {

    public final int mode;
    public final RangeFilterView range;

    public RangeFocusListener(RangeFilterView range, int mode) {
        super();
        this.mode = mode;
        this.range = range;
    }

    @Override
    public final void onFocusChange(View view, boolean focused) {
        switch (this.mode) {
            case 0:
                RangeFilterView range = this.range;
                if (!focused) {
                    String typed = range.minEdit.getText().toString();
                    if (NumberUtils.isNumeric(typed)) {
                        long value = Long.parseLong(typed);
                        // minValue is kept between 0 and maxValue, while the label keeps the typed
                        // text as entered: with maxValue 10, typing 12 stores 10.
                        if (value > range.maxValue) {
                            value = range.maxValue;
                        }
                        long clamped = value < 0L ? 0L : value;
                        range.minValue = clamped;
                        range.minText.setText(typed);
                    } else {
                        // Text that is not a number resets both the label and minValue to 0.
                        range.minValue = 0L;
                        range.minText.setText("0");
                    }
                    // The edit field is emptied and the keyboard hidden before applyRange15 acts
                    // on the stored bounds.
                    range.minContainer.setVisibility(View.VISIBLE);
                    range.minEdit.setText("");
                    NumberUtils.hideKeyboard(range.minEdit, range.activity);
                    range.applyRange15();
                } else {
                    range.minContainer.setVisibility(View.GONE);
                    range.minEdit.setVisibility(View.VISIBLE);
                    // The label text, with '+' removed, seeds the field; a label of "0" gives an
                    // empty field instead.
                    String existing = range.minText.getText().toString().replace("+", "");
                    if (existing.equals("0")) {
                        existing = "";
                    }
                    if (NumberUtils.isNumeric(existing)) {
                        range.minEdit.setText(existing);
                    } else {
                        range.minEdit.setText("");
                    }
                    EditText edit = range.minEdit;
                    // Puts the cursor after the prefilled text.
                    edit.setSelection(edit.getText().length());
                }
                break;
            default:
                RangeFilterView range2 = this.range;
                if (!focused) {
                    String typed = range2.maxEdit.getText().toString();
                    if (NumberUtils.isNumeric(typed)) {
                        long value = Long.parseLong(typed);
                        // The maximum is raised to at least minValue and capped at 15. Typing 20
                        // stores 15 and shows "+15"; typing 3 with minValue 5 stores 5 but shows
                        // "3".
                        if (value < range2.minValue) {
                            value = range2.minValue;
                        }
                        boolean clamped = value >= 15L;
                        long maxValue = clamped ? 15L : value;
                        range2.maxValue = maxValue;
                        if (clamped) {
                            range2.maxText.setText("+15");
                        } else {
                            range2.maxText.setText(typed);
                        }
                    } else {
                        // Empty or non-numeric text falls back to the open maximum of 15.
                        range2.maxValue = 15L;
                        range2.maxText.setText("+15");
                    }
                    range2.maxContainer.setVisibility(View.VISIBLE);
                    range2.maxEdit.setText("");
                    NumberUtils.hideKeyboard(range2.maxEdit, range2.activity);
                    range2.applyRange15();
                } else {
                    range2.maxContainer.setVisibility(View.GONE);
                    range2.maxEdit.setVisibility(View.VISIBLE);
                    // Here "+15" becomes "15", and a label that isn't numeric seeds the field with
                    // "15".
                    String existing = range2.maxText.getText().toString().replace("+", "");
                    if (existing.equals("0")) {
                        existing = "";
                    }
                    if (NumberUtils.isNumeric(existing)) {
                        range2.maxEdit.setText(existing);
                    } else {
                        range2.maxEdit.setText("15");
                    }
                    EditText edit = range2.maxEdit;
                    edit.setSelection(edit.getText().length());
                }
                break;
        }
    }
}
