package app.pricefilter;

import android.view.View;
import android.widget.ScrollView;

import utils.NumberUtils;

// Focus listener for the price range input fields

public final class SliderFocusListener implements View.OnFocusChangeListener {
    public final int index;
    public final PriceRangeFilter slider;

    public SliderFocusListener(PriceRangeFilter slider, int i) {
        this.index = i;
        this.slider = slider;
    }

    /**
     * Index 0 handles the minimum field, any other index the maximum field. Losing focus commits
     * the typed value; gaining focus copies the shown value into the input.
     */
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Update text when focus changes
        switch (index) {
            case 0:
                // minimum field
                PriceRangeFilter slider = this.slider;
                if (!hasFocus) {
                    // Thousand-separator dots are removed before parsing.
                    String minInputText = slider.minInput.getText().toString().replaceAll("\\.", "");
                    if (NumberUtils.isNumeric(minInputText)) {
                        long parsedValue = Long.parseLong(minInputText);
                        long maxValue = slider.maxValue;
                        if (parsedValue > maxValue) {
                            parsedValue = maxValue;
                        }
                        // The stored minimum is clamped to 0..maxValue, but the display shows the
                        // typed number unclamped. For example, 900000 with a max of 500000 stores
                        // 500000 and shows 900.000.
                        slider.minValue = parsedValue < 0L ? 0L : parsedValue;
                        String formattedValue = slider.formatter.format(Long.parseLong(minInputText));
                        slider.minDisplay.setText(formattedValue);
                    } else {
                        // Non-numeric or empty input leaves minValue unchanged and only shows "0".
                        slider.minDisplay.setText("0");
                    }
                    slider.minLabel.setVisibility(View.VISIBLE);
                    slider.minInput.setText("");
                    ScrollView scrollView = (ScrollView) slider.scrollHost.scrollView;
                    NumberUtils.scrollTo(scrollView, slider.scrollTarget);
                    slider.refreshDisplay();
                    return;
                }
                slider.minLabel.setVisibility(View.GONE);
                slider.minInput.setVisibility(View.VISIBLE);
                String minDisplayText = slider.minDisplay.getText().toString().replace(".", "").replace("+", "");
                // "0" becomes an empty field so the user types over nothing.
                if (minDisplayText.equals("0")) {
                    minDisplayText = "";
                }
                if (NumberUtils.isNumeric(minDisplayText)) {
                    slider.minInput.setText(minDisplayText);
                    return;
                } else {
                    slider.minInput.setText("");
                    return;
                }
            default:
                // maximum field
                PriceRangeFilter slider2 = this.slider;
                if (!hasFocus) {
                    String maxInputText = slider2.maxInput.getText().toString().replaceAll("\\.", "");
                    if (NumberUtils.isNumeric(maxInputText)) {
                        long parsedValue = Long.parseLong(maxInputText);
                        long minValue = slider2.minValue;
                        // The maximum is raised to the current minimum if it is lower, and it has
                        // no upper clamp.
                        if (parsedValue < minValue) {
                            parsedValue = minValue;
                        }
                        slider2.maxValue = parsedValue;
                        String formattedValue = slider2.formatter.format(Long.parseLong(maxInputText));
                        if (parsedValue == 25000000) {
                            slider2.maxDisplay.setText("-");
                        } else {
                            slider2.maxDisplay.setText(formattedValue);
                        }
                    } else {
                        // Non-numeric or empty input resets to the open upper bound.
                        slider2.maxValue = 25000000L;
                        slider2.maxDisplay.setText("-");
                    }
                    slider2.maxLabel.setVisibility(View.VISIBLE);
                    slider2.maxInput.setText("");
                    ScrollView scrollView = (ScrollView) slider2.scrollHost.scrollView;
                    NumberUtils.scrollTo(scrollView, slider2.scrollTarget);
                    slider2.refreshDisplay();
                    return;
                }
                slider2.maxLabel.setVisibility(View.GONE);
                slider2.maxInput.setVisibility(View.VISIBLE);
                String maxDisplayText = slider2.maxDisplay.getText().toString().replace(".", "").replace("+", "");
                if (maxDisplayText.equals("0") || maxDisplayText.equals("-")) {
                    maxDisplayText = "";
                }
                if (NumberUtils.isNumeric(maxDisplayText)) {
                    slider2.maxInput.setText(maxDisplayText);
                    return;
                } else {
                    // An empty or "-" display starts editing at the 25000000 bound.
                    slider2.maxInput.setText("25000000");
                    return;
                }
        }
    }
}
