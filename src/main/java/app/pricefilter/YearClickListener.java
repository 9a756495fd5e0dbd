/*
 * Runs one of six actions on a YearRangeFilter, chosen by the mode fixed at construction. Modes 0
 * and 1 step the lower year down and up, 2 and 3 do the same for the upper year, 4 opens or closes
 * the panel, and any other mode resets the range. Each step clears focus from both inputs, changes
 * one year, calls clampYearRange with the bound it touched and ends in refreshYearDisplay, which
 * saves and redraws.
 */
package app.pricefilter;

import android.view.View;
import android.widget.ImageView;

import app.images.ImageLoader;

public final class YearClickListener implements View.OnClickListener
{
  public final int mode;
  public final YearRangeFilter panel;

  public YearClickListener(YearRangeFilter panel, int mode) {
    this.mode = mode;
    this.panel = panel;
  }

  @Override
  public final void onClick(View view) {
    switch (mode) {
      case 0: {
        YearRangeFilter pricePanel = panel;
        pricePanel.maxInput.clearFocus();
        pricePanel.minInput.clearFocus();
        long minYear = pricePanel.minYear;
        // Floors at 1700: 1725 goes to 1715, while anything up to 1710 lands on 1700.
        if (minYear > 1710L) {
          pricePanel.minYear = minYear - 10L;
        } else {
          pricePanel.minYear = 1700L;
        }
        pricePanel.clampYearRange(0);
        pricePanel.refreshYearDisplay();
        return;
      }
      case 1: {
        YearRangeFilter pricePanel = panel;
        pricePanel.maxInput.clearFocus();
        pricePanel.minInput.clearFocus();
        long minYear = pricePanel.minYear;
        long currentYear = pricePanel.currentYear;
        long tenYearsBack = currentYear - 10L;
        long decadeStart = pricePanel.decadeStart;
        // Steps by ten years until the current decade, then jumps to the current year
        if (minYear >= tenYearsBack && minYear < decadeStart) {
          pricePanel.minYear = currentYear;
        } else if (minYear >= decadeStart && minYear < currentYear) {
          pricePanel.minYear = currentYear;
        } else if (minYear < tenYearsBack) {
          pricePanel.minYear = minYear + 10L;
        } else if (minYear >= currentYear) {
          pricePanel.minYear = minYear + 1L;
        }
        // Passing 0 means a lower year pushed above the upper year pushes the upper year up to
        // match.
        pricePanel.clampYearRange(0);
        pricePanel.refreshYearDisplay();
        return;
      }
      case 2: {
        YearRangeFilter pricePanel = panel;
        pricePanel.maxInput.clearFocus();
        pricePanel.minInput.clearFocus();
        long maxYear = pricePanel.maxYear;
        // The upper year is only lowered while above 1710, so 1715 gives 1705 and 1708 stays put;
        // this path cannot take it below 1700.
        if (maxYear > 1710L) {
          pricePanel.maxYear = maxYear - 10L;
        }
        // Passing 1 pulls the lower year down to the new upper year when it ends up above it,
        // unless the upper year is exactly 1700.
        pricePanel.clampYearRange(1);
        pricePanel.refreshYearDisplay();
        return;
      }
      case 3: {
        YearRangeFilter pricePanel = panel;
        pricePanel.maxInput.clearFocus();
        pricePanel.minInput.clearFocus();
        long maxYear = pricePanel.maxYear;
        long currentYear = pricePanel.currentYear;
        long tenYearsBack = currentYear - 10L;
        long decadeStart = pricePanel.decadeStart;
        if (maxYear >= tenYearsBack && maxYear < decadeStart) {
          pricePanel.maxYear = currentYear;
        } else if (maxYear >= decadeStart && maxYear < currentYear) {
          pricePanel.maxYear = currentYear;
        } else if (maxYear < tenYearsBack) {
          pricePanel.maxYear = maxYear + 10L;
        } else if (maxYear >= currentYear) {
          pricePanel.maxYear = maxYear + 1L;
        }
        pricePanel.clampYearRange(1);
        pricePanel.refreshYearDisplay();
        return;
      }
      case 4: {
        YearRangeFilter pricePanel = panel;
        // An open panel is simply closed. A closed one, once the other panels are collapsed, gets
        // a new icon on clearButton and expands with animation.
        if (pricePanel.expandableLayout.isExpanded()) {
          pricePanel.collapseAndSetIcon();
        } else {
          // Collapse every other panel before expanding this one
          SearchPanels search = pricePanel.screen;
          search.delayTimer.collapseAndSetIcon();
          search.durationTimer.collapseAndSetIcon();
          search.distanceSlider.collapse();
          search.ageRange.collapsePanel();
          search.sortPanel.collapsePanel();
          search.searchInput.cancel();
          search.priceSlider.collapseAndSetIconB();
          search.fadeTimer.collapseAndSetIconA();
          search.pulseTimer.collapseAndSetIconC();
          ImageView clearButton = pricePanel.clearButton;
          ImageLoader.setIcon(pricePanel.activity, 2131231830, clearButton);
          pricePanel.expandableLayout.setExpanded(true, true);
        }
        return;
      }
      default: {
        YearRangeFilter pricePanel = panel;
        // Resetting needs no clamp, since 1700 to currentYear is in order, and the refresh stores
        // both bounds as empty strings.
        pricePanel.minYear = 1700L;
        pricePanel.maxYear = pricePanel.currentYear;
        pricePanel.refreshYearDisplay();
        return;
      }
    }
  }
}
