/*
 * Commits or opens a typed value for one bound of a RangeFilterHolder as its input field loses or
 * gains focus. With id 0 the lower bound is edited through the holder's maxInput field and shown
 * in minValueView and minRow. Any other id edits the upper bound through minInput, maxValueView
 * and maxRow. On focus loss the typed text is parsed, clamped against the opposite bound and
 * stored; the summary row reappears, the field is cleared, the keyboard is hidden and
 * refreshAndSave runs. On focus gain the row is hidden and the field is prefilled from the
 * displayed value, with the cursor at its end.
 */
package app.pricefilter;

import android.view.View;
import android.widget.EditText;

import utils.NumberUtils;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int id;
    public final RangeFilterHolder target;

    public FocusChangeHandler(RangeFilterHolder target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        String priceText;
        String max;
        RangeFilterHolder holder;
        String text;
        switch (id) {
            case 0: {
                holder = target;
                if (!hasFocus) {
                    // Dots are stripped before parsing, so typed "4.500" is read as 4500.
                    max = holder.maxInput.getText().toString().replaceAll("\\.", "");
                    if (NumberUtils.isNumeric(max)) {
                        long val = Long.parseLong(max);
                        long maxV = holder.maxValue;
                        // The value is clamped into 0 to maxValue: with maxValue 3000, 4500 is
                        // stored as 3000, and a negative value is stored as 0.
                        if (val > maxV) {
                            val = maxV;
                        }
                        holder.minValue = val < 0L ? 0 : val;
                        holder.minValueView.setText(holder.formatter.format(Long.parseLong(max)));
                    } else {
                        holder.minValue = 0L;
                        holder.minValueView.setText("0");
                    }

                    holder.minRow.setVisibility(View.VISIBLE);
                    holder.maxInput.setText("");
                    NumberUtils.hideKeyboard(holder.screen.root, holder.activity);
                    holder.refreshAndSave();
                } else {
                    holder.minRow.setVisibility(View.GONE);
                    holder.maxInput.setVisibility(View.VISIBLE);
                    text = holder.minValueView.getText().toString().replace(".", "").replace("+", "");
                    // A displayed "0" or "-" means no chosen lower bound, so the field opens empty
                    // instead of showing it.
                    if (text.equals("0") || text.equals("-")) {
                        text = "";
                    }

                    if (NumberUtils.isNumeric(text)) {
                        holder.maxInput.setText(text);
                    } else {
                        holder.maxInput.setText("");
                    }

                    EditText input = holder.maxInput;
                    int minVal = input.getText().length();
                    // Placing the cursor after the last character lets typing continue the
                    // prefilled number.
                    input.setSelection(minVal);
                }
                break;
            }
            default: {
                holder = target;
                if (!hasFocus) {
                    // Max input lost focus
                    priceText = holder.minInput.getText().toString().replaceAll("\\.", "");
                    if (NumberUtils.isNumeric(priceText)) {
                        long val = Long.parseLong(priceText);
                        long minV = holder.minValue;
                        // The upper bound may not drop below the stored lower bound: with minValue
                        // 500, a typed 200 is stored as 500.
                        if (val < minV) {
                            val = minV;
                        }
                        holder.maxValue = val;
                        // 10000 acts as the open upper limit and is shown as "-" rather than as a
                        // number; text that does not parse falls back to the same state.
                        if (val == 10000L) {
                            holder.maxValueView.setText("-");
                        } else {
                            holder.maxValueView.setText(holder.formatter.format(Long.parseLong(priceText)));
                        }
                    } else {
                        holder.maxValue = 10000L;
                        holder.maxValueView.setText("-");
                    }

                    holder.maxRow.setVisibility(View.VISIBLE);
                    holder.minInput.setText("");
                    NumberUtils.hideKeyboard(holder.screen.root, holder.activity);
                    holder.refreshAndSave();
                } else {
                    // Max input got focus
                    holder.maxRow.setVisibility(View.GONE);
                    holder.minInput.setVisibility(View.VISIBLE);
                    text = holder.maxValueView.getText().toString().replace(".", "").replace("+", "");
                    // Only "0" is cleared here. A "-" from the open limit reaches isNumeric, and
                    // if it is rejected the field opens prefilled with 10000.
                    if (text.equals("0")) {
                        text = "";
                    }

                    if (NumberUtils.isNumeric(text)) {
                        holder.minInput.setText(text);
                    } else {
                        holder.minInput.setText("10000");
                    }

                    EditText input = holder.minInput;
                    int maxVal = input.getText().length();
                    input.setSelection(maxVal);
                }
            }
        }
    }
  }
