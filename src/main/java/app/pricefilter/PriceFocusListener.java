/*
 * Keeps a range filter's typed inputs and its displayed bounds in step as fields gain and lose
 * focus; action 0 edits the lower bound and any other action edits the upper bound. Gaining focus
 * hides the shown value and prefills the edit field from it. Losing focus parses the field, clamps
 * it against the opposite bound, stores and displays it, restores the row, hides the keyboard and
 * saves through refreshAndSave.
 */
package app.pricefilter;

import android.view.View;
import android.widget.EditText;

import utils.NumberUtils;

public final class PriceFocusListener implements View.OnFocusChangeListener {
    public final int action;

    public final RangeFilterHolder holder;

    public PriceFocusListener(RangeFilterHolder rangeFilterHolder, int i) {
        this.action = i;
        this.holder = rangeFilterHolder;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        int i2 = this.action;
        RangeFilterHolder rangeFilterHolder = this.holder;
        String str = "";
        switch (i2) {
            case 0:
                // z is the new focus state, so this branch runs when maxInput loses focus and its
                // text becomes minValue.
                if (!z) {
                    // Dots are stripped before parsing, so "1.500" becomes 1500. With maxValue at
                    // 1000, the value is then clamped to 1000, and any negative result becomes 0.
                    String replaceAll = rangeFilterHolder.maxInput.getText().toString().replaceAll("\\.", "");
                    if (NumberUtils.isNumeric(replaceAll)) {
                        long parseLong = Long.parseLong(replaceAll);
                        long j = rangeFilterHolder.maxValue;
                        if (parseLong > j) {
                            parseLong = j;
                        }
                        rangeFilterHolder.minValue = parseLong < 0 ? 0 : parseLong;
                        String format = rangeFilterHolder.formatter.format(Long.parseLong(replaceAll));
                        rangeFilterHolder.minValueView.setText(format);
                    } else {
                        // Text that fails NumberUtils.isNumeric resets the lower bound to 0 and
                        // shows "0".
                        rangeFilterHolder.minValue = 0L;
                        rangeFilterHolder.minValueView.setText("0");
                    }
                    // 0 is View.VISIBLE and 8 is View.GONE: the shown row comes back and the edit
                    // field is emptied for the next edit.
                    rangeFilterHolder.minRow.setVisibility(0);
                    rangeFilterHolder.maxInput.setText(str);
                    NumberUtils.hideKeyboard(rangeFilterHolder.screen.root, rangeFilterHolder.activity);
                    rangeFilterHolder.refreshAndSave();
                } else {
                    rangeFilterHolder.minRow.setVisibility(8);
                    rangeFilterHolder.maxInput.setVisibility(0);
                    // The prefill drops dots and plus signs from the shown text, and "0" or "-"
                    // becomes an empty field rather than carrying a placeholder into the input.
                    String replace = rangeFilterHolder.minValueView.getText().toString().replace(".", "").replace("+", "");
                    if (replace.equals("0") || replace.equals("-")) {
                        replace = str;
                    }
                    if (NumberUtils.isNumeric(replace)) {
                        rangeFilterHolder.maxInput.setText(replace);
                    } else {
                        rangeFilterHolder.maxInput.setText(str);
                    }
                    EditText editText = rangeFilterHolder.maxInput;
                    // Moves the cursor to the end of the prefilled text.
                    editText.setSelection(editText.getText().length());
                }
                break;
            default:
                if (!z) {
                    // This mirrors the case above for the upper bound: minInput is parsed, kept no
                    // lower than minValue and stored in maxValue. For example, typing 300 while
                    // minValue is 500 stores 500.
                    String replaceAll2 = rangeFilterHolder.minInput.getText().toString().replaceAll("\\.", "");
                    if (NumberUtils.isNumeric(replaceAll2)) {
                        long parseLong2 = Long.parseLong(replaceAll2);
                        long j3 = rangeFilterHolder.minValue;
                        if (parseLong2 < j3) {
                            parseLong2 = j3;
                        }
                        rangeFilterHolder.maxValue = parseLong2;
                        String format2 = rangeFilterHolder.formatter.format(Long.parseLong(replaceAll2));
                        // 10000 stands for "no upper limit".
                        if (parseLong2 == 10000) {
                            rangeFilterHolder.maxValueView.setText("-");
                        } else {
                            rangeFilterHolder.maxValueView.setText(format2);
                        }
                    } else {
                        // Unparseable text opens the upper end again, storing 10000 and showing
                        // "-".
                        rangeFilterHolder.maxValue = 10000;
                        rangeFilterHolder.maxValueView.setText("-");
                    }
                    rangeFilterHolder.maxRow.setVisibility(0);
                    rangeFilterHolder.minInput.setText(str);
                    NumberUtils.hideKeyboard(rangeFilterHolder.screen.root, rangeFilterHolder.activity);
                    rangeFilterHolder.refreshAndSave();
                } else {
                    rangeFilterHolder.maxRow.setVisibility(8);
                    rangeFilterHolder.minInput.setVisibility(0);
                    String replace2 = rangeFilterHolder.maxValueView.getText().toString().replace(".", "").replace("+", "");
                    if (replace2.equals("0")) {
                        replace2 = str;
                    }
                    // Text that fails NumberUtils.isNumeric prefills the field with 10000, the
                    // same value stored for an open upper end.
                    if (NumberUtils.isNumeric(replace2)) {
                        rangeFilterHolder.minInput.setText(replace2);
                    } else {
                        rangeFilterHolder.minInput.setText("10000");
                    }
                    EditText editText2 = rangeFilterHolder.minInput;
                    editText2.setSelection(editText2.getText().length());
                }
                break;
        }
    }
}
