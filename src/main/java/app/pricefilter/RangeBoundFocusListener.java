package app.pricefilter;

import android.view.View;

import utils.NumberUtils;

/*
 * Focus listener for the two edit fields of a RangeFilterView. Mode 0 handles the minimum
 * field, any other mode the maximum field.
 *
 * When focus is lost, a numeric entry is clamped against the other bound and stored, and the
 * typed text is shown in the display label. For the maximum, 5000 or a non-numeric entry is
 * shown as "-". The edit field is then cleared, the keyboard hidden and applyRange5000() called.
 *
 * When focus is gained, the display row is hidden, the edit field is shown and pre-filled with
 * the current value without its "+" prefix.
 */

public final class RangeBoundFocusListener implements View.OnFocusChangeListener
{
    public final int mode;

    public final RangeFilterView range;

    public RangeBoundFocusListener(RangeFilterView range, int isMin) {
        this.mode = isMin;
        this.range = range;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (mode)
        {
            case 0:
                RangeFilterView filter = range;

                if(!hasFocus)
                {
                    String sliderNum = filter.minEdit.getText().toString();

                    if(NumberUtils.isNumeric(sliderNum))
                    {
                        // Force the min to be lower than or equal to the max
                        long num = Long.parseLong(sliderNum);
                        // Clamps only against the stored maximum; a value below it is kept as
                        // typed, and the label shows the raw text even when the stored value was
                        // clamped.
                        if(num > filter.maxValue) num = filter.maxValue;
                        // Cannot trigger for text that parseLong accepted without a sign, but
                        // keeps the minimum non-negative if isNumeric ever allows "-".
                        if(num < 0) num = 0;

                        // A non-numeric entry resets both minValue and the label to 0.
                        filter.minValue = num;
                        filter.minText.setText(sliderNum);
                    }
                    else
                    {
                        filter.minValue = 0;
                        filter.minText.setText("0");
                    }

                    filter.minContainer.setVisibility(View.VISIBLE);
                    filter.minEdit.setText("");
                    NumberUtils.hideKeyboard(filter.minEdit, filter.activity);
                    // Runs after the label and stored value are set, so the refresh sees the new
                    // bound.
                    filter.applyRange5000();
                }
                else
                {
                    filter.minContainer.setVisibility(View.GONE);
                    filter.minEdit.setVisibility(View.VISIBLE);

                    String currentTxt = filter.minText.getText().toString().replace("+", "");
                    // A minimum of "0" opens as an empty field rather than pre-filling a zero.
                    if(currentTxt.equals("0")) currentTxt = "";
                    if(NumberUtils.isNumeric(currentTxt)) filter.minEdit.setText(currentTxt);
                    else filter.minEdit.setText("");

                    // Places the cursor after the pre-filled text so typing appends.
                    filter.minEdit.setSelection(filter.minEdit.getText().length());
                }

                return;


            default:

                filter = range;

                if(!hasFocus)
                {
                    String sliderNum = filter.maxEdit.getText().toString();

                    if(NumberUtils.isNumeric(sliderNum))
                    {
                        // Force the max to be higher than or equal to the min
                        long num = Long.parseLong(sliderNum);
                        // Raising to the minimum keeps minValue <= maxValue; there is no upper cap
                        // here, unlike the price panel.
                        if(num < filter.minValue) num = filter.minValue;

                        filter.maxValue = num;

                        // 5000 is the open-ended maximum and is shown as "-"; e.g. typing 5000
                        // stores 5000 and displays "-".
                        if(num == 5000) filter.maxText.setText("-");
                        else filter.maxText.setText(sliderNum);
                    }
                    else
                    {
                        // Non-numeric or empty input falls back to the open-ended maximum.
                        filter.maxValue = 5000;
                        filter.maxText.setText("-");
                    }

                    filter.maxContainer.setVisibility(View.VISIBLE);
                    filter.maxEdit.setText("");
                    NumberUtils.hideKeyboard(filter.maxEdit, filter.activity);
                    filter.applyRange5000();
                }
                else
                {
                    filter.maxContainer.setVisibility(View.GONE);
                    filter.maxEdit.setVisibility(View.VISIBLE);

                    String currentTxt = filter.maxText.getText().toString().replace("+", "");
                    if(currentTxt.equals("0")) currentTxt = "";

                    if(NumberUtils.isNumeric(currentTxt)) filter.maxEdit.setText(currentTxt);
                    else filter.maxEdit.setText("5000");

                    filter.maxEdit.setSelection(filter.maxEdit.getText().length());
                }

                return;
        }
    }
}
