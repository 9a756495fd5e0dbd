package app.pricefilter;

import android.view.View;

import utils.NumberUtils;

/*
 * Focus listener for the two edit fields of the price range panel. Mode 0 handles the minimum
 * field, any other mode the maximum field.
 *
 * On focus gained it hides the display row, shows the edit field and pre-fills it with the
 * current number without its "+" prefix.
 *
 * On focus lost it reads the typed value and, if numeric, clamps it against the other bound.
 * For the maximum, values of 100 or more (and non-numeric entries) are stored as 100 and shown
 * as "+100". It then clears the edit field, restores the display row, hides the keyboard and
 * calls updateUi().
 */

public final class CounterFocusListener implements View.OnFocusChangeListener
{
    public final int mode;

    public final PriceRangeController controller;

    public CounterFocusListener(PriceRangeController controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (mode)
        {
            case 0:
                PriceRangeController panel = controller;
                if(!hasFocus)
                {
                    String sliderNum = panel.minEditText.getText().toString();

                    if(NumberUtils.isNumeric(sliderNum))
                    {
                        // Force the min to be lower than or equal to the max
                        long num = Long.parseLong(sliderNum);
                        // The label keeps the raw typed text even when the stored value was
                        // clamped; updateUi overwrites it right after.
                        if(num > panel.maxValue) num = panel.maxValue;
                        if(num < 0) num = 0;
                        panel.minValue = num;
                        panel.minValueText.setText(sliderNum);
                    }
                    else panel.minValueText.setText("0");

                    panel.minRow.setVisibility(View.VISIBLE);
                    panel.minEditText.setText("");
                    NumberUtils.hideKeyboard(panel.minEditText, panel.activity);
                    panel.updateUi();
                }
                else
                {
                    panel.minRow.setVisibility(View.GONE);
                    panel.minEditText.setVisibility(View.VISIBLE);
                    String currentTxt = panel.minValueText.getText().toString().replace("+", "");
                    // "0" opens as an empty field so the user can type straight away.
                    if(currentTxt.equals("0")) currentTxt = "";
                    if(NumberUtils.isNumeric(currentTxt)) panel.minEditText.setText(currentTxt);
                    else panel.minEditText.setText("");
                    panel.minEditText.setSelection(panel.minEditText.getText().length());
                }
                return;


            default:
                panel = controller;

                if(!hasFocus)
                {
                    String sliderNum = panel.maxEditText.getText().toString();

                    if(NumberUtils.isNumeric(sliderNum))
                    {
                        // Force the max to be higher than or equal to the min
                        long num = Long.parseLong(sliderNum);
                        if(num < panel.minValue)num = panel.minValue;

                        // Anything of 100 or more means no upper limit, e.g. 250 is stored as 100
                        // and shown as "+100".
                        if(num >= 100)
                        {
                            num = 100;
                            panel.maxValue = num;
                            panel.maxValueText.setText("+100");
                        }
                        else
                        {
                            panel.maxValue = num;
                            panel.maxValueText.setText(sliderNum);
                        }
                    }
                    else
                    {
                        // Empty or non-numeric input is treated as no upper limit.
                        panel.maxValue = 100;
                        panel.maxValueText.setText("+100");
                    }

                    panel.maxRow.setVisibility(View.VISIBLE);
                    panel.maxEditText.setText("");
                    NumberUtils.hideKeyboard(panel.maxEditText, panel.activity);
                    panel.updateUi();
                }
                else
                {

                    panel.maxRow.setVisibility(View.GONE);
                    panel.maxEditText.setVisibility(View.VISIBLE);

                    String currentTxt = panel.maxValueText.getText().toString().replace("+", "");

                    // Removing "+" turns "+100" into "100", so the field pre-fills with 100.
                    if(currentTxt.equals("0")) currentTxt = "";

                    if(NumberUtils.isNumeric(currentTxt)) panel.maxEditText.setText(currentTxt);
                    else panel.maxEditText.setText("100");

                    // Cursor goes to the end of the pre-filled text.
                    panel.maxEditText.setSelection(panel.maxEditText.getText().length());
                }

                return;
        }
    }
}
