/*
 * Moves each price bound between a read-only display and an edit field as focus changes. The
 * minimum case (index 0) edits through the field named maxEdit, and the maximum case edits through
 * minEdit. When focus leaves, the typed text is parsed, clamped against the other bound, stored,
 * and shown in the display, and the view scrolls back to the range. When focus arrives, the
 * display is hidden and the edit field is prefilled with the current value.
 */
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

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Update text when focus changes
        switch (index) {
            case 0:
                // minimum field
                PriceRangeFilter slider = this.slider;
                if (!hasFocus) {
                    // Strips the '.' thousands separators before parsing, so "1.500.000" becomes
                    // 1500000.
                    String minInputText = slider.maxEdit.getText().toString().replaceAll("\\.", "");
                    if (NumberUtils.isNumeric(minInputText)) {
                        long parsedValue = Long.parseLong(minInputText);
                        long maxValue = slider.maxPrice;
                        // Clamped to at most maxPrice and then to at least 0; with maxPrice
                        // 2000000, a typed 3000000 stores 2000000.
                        if (parsedValue > maxValue) {
                            parsedValue = maxValue;
                        }
                        slider.minPrice = parsedValue < 0L ? 0L : parsedValue;
                        String formattedValue = slider.formatter.format(Long.parseLong(minInputText));
                        slider.minText.setText(formattedValue);
                    } else {
                        // Non-numeric or empty input resets the minimum and shows "0".
                        slider.minPrice = 0L;
                        slider.minText.setText("0");
                    }
                    // Shows the display again and empties the edit field, then scrolls the host's
                    // ScrollView (field c) to the range container.
                    slider.minContainer.setVisibility(View.VISIBLE);
                    slider.maxEdit.setText("");
                    ScrollView scrollView = (ScrollView) slider.host.c;
                    NumberUtils.scrollTo(scrollView, slider.rangeContainer);
                    slider.refreshLabels();
                    return;
                }
                slider.minContainer.setVisibility(View.GONE);
                slider.maxEdit.setVisibility(View.VISIBLE);
                // Drops '.' and '+' from the displayed text; a minimum of "0" leaves the edit
                // field empty so the user can start fresh.
                String minDisplayText = slider.minText.getText().toString().replace(".", "").replace("+", "");
                if (minDisplayText.equals("0")) {
                    minDisplayText = "";
                }
                if (NumberUtils.isNumeric(minDisplayText)) {
                    slider.maxEdit.setText(minDisplayText);
                    return;
                } else {
                    slider.maxEdit.setText("");
                    return;
                }
            default:
                // maximum field
                PriceRangeFilter slider2 = this.slider;
                if (!hasFocus) {
                    String maxInputText = slider2.minEdit.getText().toString().replaceAll("\\.", "");
                    if (NumberUtils.isNumeric(maxInputText)) {
                        long parsedValue = Long.parseLong(maxInputText);
                        long minValue = slider2.minPrice;
                        // The maximum is only raised to minPrice and has no upper clamp here.
                        if (parsedValue < minValue) {
                            parsedValue = minValue;
                        }
                        slider2.maxPrice = parsedValue;
                        String formattedValue = slider2.formatter.format(Long.parseLong(maxInputText));
                        // 25,000,000 means no upper limit and is shown as "-"; for example, typing
                        // 25.000.000 displays "-".
                        if (parsedValue == 25000000) {
                            slider2.maxText.setText("-");
                        } else {
                            slider2.maxText.setText(formattedValue);
                        }
                    } else {
                        // Non-numeric input sets the maximum back to no limit.
                        slider2.maxPrice = 25000000L;
                        slider2.maxText.setText("-");
                    }
                    slider2.maxContainer.setVisibility(View.VISIBLE);
                    slider2.minEdit.setText("");
                    ScrollView scrollView = (ScrollView) slider2.host.c;
                    NumberUtils.scrollTo(scrollView, slider2.rangeContainer);
                    slider2.refreshLabels();
                    return;
                }
                slider2.maxContainer.setVisibility(View.GONE);
                slider2.minEdit.setVisibility(View.VISIBLE);
                String maxDisplayText = slider2.maxText.getText().toString().replace(".", "").replace("+", "");
                // "0" and "-" count as no value. Where isNumeric then rejects the text, the edit
                // field is prefilled with 25000000.
                if (maxDisplayText.equals("0") || maxDisplayText.equals("-")) {
                    maxDisplayText = "";
                }
                if (NumberUtils.isNumeric(maxDisplayText)) {
                    slider2.minEdit.setText(maxDisplayText);
                    return;
                } else {
                    slider2.minEdit.setText("25000000");
                    return;
                }
        }
    }
}
