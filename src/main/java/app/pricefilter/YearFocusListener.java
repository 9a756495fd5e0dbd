/*
 * Commits or opens the typed entry for a YearRangeFilter year: mode 0 serves the lower-year input
 * and any other mode the upper-year input. Gaining focus hides the display row and fills the input
 * from the shown year, with the cursor at its end. Losing focus parses the text into the year
 * field, shows the row again, empties the input and hides the keyboard. It then calls
 * refreshYearDisplay, which redraws the views from the year fields and saves.
 */
package app.pricefilter;

import android.view.View;
import android.widget.EditText;

import utils.NumberUtils;

public final class YearFocusListener implements View.OnFocusChangeListener
{
  public final int mode;
  public final YearRangeFilter panel;

  public YearFocusListener(YearRangeFilter panel, int mode) {
    this.mode = mode;
    this.panel = panel;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    switch (mode) {
      case 0: {
        YearRangeFilter pricePanel = panel;
        String value = "";
        if (!hasFocus) {
          String text = pricePanel.minInput.getText().toString();
          if (NumberUtils.isNumeric(text)) {
            long minYear = Long.parseLong(text);
            long maxYear = pricePanel.maxYear;
            // Out-of-range text is clamped, not rejected: with max 2024, '2100' stores 2024 and
            // '1650' stores 1700. refreshYearDisplay then replaces the raw text set on minView
            // with the stored year.
            if (minYear > maxYear) {
              minYear = maxYear;
            }
            pricePanel.minYear = minYear < 1700L ? 1700L : minYear;
            pricePanel.minView.setText(text);
          } else {
            // Non-numeric text leaves minYear as it was, and the refresh below redraws that old
            // value over this '1700'.
            pricePanel.minView.setText("1700");
          }
          pricePanel.minRow.setVisibility(0);
          pricePanel.minInput.setText("");
          NumberUtils.hideKeyboard(pricePanel.minInput, pricePanel.activity);
          pricePanel.refreshYearDisplay();
        } else {
          // 8 is View.GONE, so the input takes the row's place.
          pricePanel.minRow.setVisibility(8);
          pricePanel.minInput.setVisibility(0);
          String minText = pricePanel.minView.getText().toString();
          // A shown '0' counts as empty and falls through to the '1700' default.
          if (!minText.equals("0")) {
            value = minText;
          }
          if (NumberUtils.isNumeric(value)) {
            pricePanel.minInput.setText(value);
          } else {
            pricePanel.minInput.setText("1700");
          }
          EditText minInput = pricePanel.minInput;
          minInput.setSelection(minInput.getText().length());
        }
        return;
      }
      default: {
        YearRangeFilter pricePanel = panel;
        long currentYear = pricePanel.currentYear;
        if (!hasFocus) {
          String text = pricePanel.maxInput.getText().toString();
          if (NumberUtils.isNumeric(text)) {
            long maxYear = Long.parseLong(text);
            // A typed year below the lower year is ignored and the old upper year kept, e.g. min
            // 1990 with '1980' leaves max unchanged; nothing caps a year above the current one.
            pricePanel.maxYear = maxYear < pricePanel.minYear ? pricePanel.maxYear : maxYear;
            pricePanel.maxView.setText(text);
          } else {
            // Unlike the lower input, non-numeric text here resets the upper year to the current
            // year.
            pricePanel.maxYear = currentYear;
            pricePanel.maxView.setText("" + currentYear);
          }
          pricePanel.maxRow.setVisibility(0);
          pricePanel.maxInput.setText("");
          NumberUtils.hideKeyboard(pricePanel.maxInput, pricePanel.activity);
          pricePanel.refreshYearDisplay();
        } else {
          pricePanel.maxRow.setVisibility(8);
          pricePanel.maxInput.setVisibility(0);
          String value = pricePanel.maxView.getText().toString().replace("+", "");
          if (value.equals("0")) {
            value = "";
          }
          if (NumberUtils.isNumeric(value)) {
            pricePanel.maxInput.setText(value);
          } else {
            pricePanel.maxInput.setText("" + currentYear);
          }
          EditText maxInput = pricePanel.maxInput;
          maxInput.setSelection(maxInput.getText().length());
        }
        return;
      }
    }
  }
}
