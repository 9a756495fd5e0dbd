/*
 * Holds one two-bound numeric filter and offers four refresh routines that read the same minValue
 * and maxValue, each under its own limits. Living area runs 0 to 10000 in steps of 50, days 0 to
 * 100, rooms 0 to 15, and lot size 0 to 500 in steps of 10. Each routine first snaps invalid
 * bounds to the limits and moves the slider unless the slider caused the change. It then sets the
 * labels, plus the matching active flag and row highlight on the shared dashboard controller.
 * Finally, when not driven by the slider, it saves the bounds through SearchNavigator.
 */
package app.search.filter;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velretor.velretor.MainActivity;
import com.google.android.material.slider.RangeSlider;

import app.common.CommonUtils;
import app.graphics.GraphicsUtils;
import app.settings.SearchNavigator;
import app.drawable.DrawableLoader;

public final class RangeFilterView {
   public ConstraintLayout container;
   public MainActivity activity;
   /**
    * Interpreted by whichever update method is called; a full range means the filter is inactive.
    */
   public long minValue;
   public long maxValue;
   public RangeSlider slider;
   public TextView minLabel;
   public TextView maxLabel;

   public RangeFilterView() {
   }

   /**
    * A bound outside 0..10000, or not a multiple of 50, is reset: the minimum falls back to 0 and
    * the maximum to 10000. For example, a minimum of 120 becomes 0.
    */
   public void updateLivingAreaRange(final boolean fromSlider) {
      if (this.minValue < 0L || this.minValue > 10000L || this.minValue % 50L != 0L) {
         this.minValue = 0L;
      }

      if (this.maxValue < 0L || this.maxValue > 10000L || this.maxValue % 50L != 0L) {
         this.maxValue = 10000L;
      }

      if (!fromSlider) {
         // If the slider rejects the pair, the slider is set to the full range instead. minValue
         // and maxValue keep their values, so the labels and the saved range still use them.
         try {
            this.slider.setValues((float)this.minValue, (float)this.maxValue);
         } catch (Exception e) {
            this.slider.setValues(0.0F, 10000.0F);
         }
      }

      final String minVal = "" + this.minValue;
      final String maxVal = "" + this.maxValue;
      // The full range clears livingAreaActive and the backgrounds of the container and of the
      // dashboard's ownerRow layout.
      if (this.minValue == 0L && this.maxValue == 10000L) {
         this.activity.dashboardController.livingAreaActive = false;
         this.minLabel.setText("0 m²");
         this.maxLabel.setText("+10000 m²");
         this.container.setBackgroundColor(0);
         ((ConstraintLayout) this.activity.dashboardController.ownerRow.layout).setBackgroundColor(0);
      } else {
         this.activity.dashboardController.livingAreaActive = true;
         GraphicsUtils.setBackgroundResource(this.activity, 2131230897, this.container);
         GraphicsUtils.setBackgroundResource(this.activity, 2131230897, (ConstraintLayout) this.activity.dashboardController.ownerRow.layout);
         // With the upper end open, only the minimum label carries a number: min 300 gets 300
         // joined with " m²", and the maximum label stays "+10000 m²".
         if (this.maxValue == 10000L) {
            this.activity.getResources().getString(2131952234);
            DrawableLoader.setJoinedText(minVal, " m²", this.minLabel);
            this.maxLabel.setText("+10000 m²");
         } else if (this.minValue == 0L) {
            this.activity.getResources().getString(2131952410);
            this.minLabel.setText("0 m²");
            DrawableLoader.setJoinedText(maxVal, " m²", this.maxLabel);
         } else {
            // Both bounds lie inside the range here, so each label gets its own number.
            if (this.minValue != this.maxValue) {
               this.activity.getResources().getString(2131952655);
            }

            DrawableLoader.setJoinedText(minVal, " m²", this.minLabel);
            DrawableLoader.setJoinedText(maxVal, " m²", this.maxLabel);
         }
      }

      // Only non-slider calls save; the activity flags are set before the range goes to
      // SearchNavigator.
      if (!fromSlider) {
         this.activity.pendingResume = true;
         MainActivity.sideMenuEnabled = true;
         this.activity.uiEnabled = true;
         final String minString = "" + this.minValue;
         final String maxString = "" + this.maxValue;
         String minStr;
         // Open ends are saved as empty strings: min 0 with max 2500 gives
         // setLivingAreaRange(activity, "", "2500").
         if (this.minValue <= 0L) {
            minStr = "";
         } else {
            minStr = minString;
         }

         String maxStr;
         if (this.maxValue >= 10000L) {
            maxStr = "";
         } else {
            maxStr = maxString;
         }

         SearchNavigator.setLivingAreaRange(this.activity, minStr, maxStr);
      }

   }

   /**
    * Days take any whole number from 0 to 100. A value outside that range falls back to 0 for the
    * minimum and to 100 for the maximum.
    */
   public void updateDayRange(final boolean fromSlider) {
      if (this.minValue < 0L || this.minValue > 100L) {
         this.minValue = 0L;
      }

      if (this.maxValue < 0L || this.maxValue > 100L) {
         this.maxValue = 100L;
      }

      // Unlike updateLivingAreaRange, setValues is not wrapped here, so an exception from the
      // slider propagates.
      if (!fromSlider) {
         this.slider.setValues((float)this.minValue, (float)this.maxValue);
      }

      final String min = "" + this.minValue;
      final String max = "" + this.maxValue;
      // The full range clears dayActive and the highlight on the container and on the dashboard's
      // yearRow layout.
      if (this.minValue == 0L && this.maxValue == 100L) {
         this.activity.dashboardController.dayActive = false;
         this.container.setBackgroundColor(0);
         ((ConstraintLayout) this.activity.dashboardController.yearRow.layout).setBackgroundColor(0);
         this.minLabel.setText("0 dage");
         this.maxLabel.setText("+100 dage");
      } else {
         this.activity.dashboardController.dayActive = true;
         GraphicsUtils.setBackgroundResource(this.activity, 2131230897, this.container);
         GraphicsUtils.setBackgroundResource(this.activity, 2131230897, (ConstraintLayout) this.activity.dashboardController.yearRow.layout);
         String text;
         if (this.maxValue == 100L) {
            // The singular suffix is used only for a count of exactly 1: min 1 gives "1 dag",
            // while min 3 gives "3 dage".
            text = this.minValue == 1L ? CommonUtils.concat(min, " dag") : CommonUtils.concat(min, " dage");
            this.minLabel.setText(text);
            this.maxLabel.setText("+100 dage");
         } else if (this.minValue == 0L) {
            text = this.maxValue == 1L ? CommonUtils.concat(max, " dag") : CommonUtils.concat(max, " dage");
            this.minLabel.setText("0 dage");
            this.maxLabel.setText(text);
         } else if (this.minValue == this.maxValue) {
            if (this.maxValue == 1L) {
               text = CommonUtils.concat(max, " dag");
            } else {
               text = CommonUtils.concat(max, " dage");
            }

            this.minLabel.setText(text);
            this.maxLabel.setText(text);
         } else {
            this.activity.getResources().getString(2131952655);
            DrawableLoader.setJoinedText(min, " dage", this.minLabel);
            DrawableLoader.setJoinedText(max, " dage", this.maxLabel);
         }
      }

      if (!fromSlider) {
         this.activity.pendingResume = true;
         MainActivity.sideMenuEnabled = true;
         this.activity.uiEnabled = true;
         final String minStr = "" + this.minValue;
         final String maxStr = "" + this.maxValue;
         String minParam;
         // Open ends become empty strings, so 0..30 is saved as ("", "30") and 10..100 as ("10",
         // "").
         if (this.minValue <= 0L) {
            minParam = "";
         } else {
            minParam = minStr;
         }

         String maxParam;
         if (this.maxValue >= 100L) {
            maxParam = "";
         } else {
            maxParam = maxStr;
         }

         SearchNavigator.setDayRange(this.activity, minParam, maxParam);
      }

   }

   /**
    * Rooms run from 0 to 15 with no step rule; an out-of-range minimum becomes 0 and an
    * out-of-range maximum becomes 15.
    */
   public void updateRoomRange(final boolean fromSlider) {
      if (this.minValue < 0L || this.minValue > 15L) {
         this.minValue = 0L;
      }

      if (this.maxValue < 0L || this.maxValue > 15L) {
         this.maxValue = 15L;
      }

      if (!fromSlider) {
         this.slider.setValues((float)this.minValue, (float)this.maxValue);
      }

      final String min = "" + this.minValue;
      final String max = "" + this.maxValue;
      // The full range 0..15 clears roomActive and the highlight on the container and on the
      // dashboard's roomRow layout.
      if (this.minValue == 0L && this.maxValue == 15L) {
         this.activity.dashboardController.roomActive = false;
         this.container.setBackgroundColor(0);
         ((ConstraintLayout) this.activity.dashboardController.roomRow.layout).setBackgroundColor(0);
         this.minLabel.setText("0 værelser");
         this.maxLabel.setText("+15 værelser");
      } else {
         this.activity.dashboardController.roomActive = true;
         GraphicsUtils.setBackgroundResource(this.activity, 2131230897, this.container);
         GraphicsUtils.setBackgroundResource(this.activity, 2131230897, (ConstraintLayout) this.activity.dashboardController.roomRow.layout);
         String text;
         if (this.maxValue == 15L) {
            // A count of exactly 1 takes the singular suffix; for example, min 1 with max 15 shows
            // "1 værelse" and "+15 værelser".
            text = this.minValue == 1L ? CommonUtils.concat(min, " værelse") : CommonUtils.concat(min, " værelser");
            this.minLabel.setText(text);
            this.maxLabel.setText("+15 værelser");
         } else if (this.minValue == 0L) {
            text = this.maxValue == 1L ? CommonUtils.concat(max, " værelse") : CommonUtils.concat(max, " værelser");
            this.minLabel.setText("0 værelser");
            this.maxLabel.setText(text);
         } else if (this.minValue == this.maxValue) {
            if (this.maxValue == 1L) {
               text = CommonUtils.concat(max, " værelse");
            } else {
               text = CommonUtils.concat(max, " værelser");
            }

            this.minLabel.setText(text);
            this.maxLabel.setText(text);
         } else {
            DrawableLoader.setJoinedText(min, " værelser", this.minLabel);
            DrawableLoader.setJoinedText(max, " værelser", this.maxLabel);
         }
      }

      if (!fromSlider) {
         this.activity.pendingResume = true;
         MainActivity.sideMenuEnabled = true;
         this.activity.uiEnabled = true;
         final String minStr = "" + this.minValue;
         final String maxStr = "" + this.maxValue;
         String minParam;
         if (this.minValue <= 0L) {
            minParam = "";
         } else {
            minParam = minStr;
         }

         String maxParam;
         // A maximum of 15 means there is no upper limit, and it is saved as an empty string, like
         // a minimum of 0.
         if (this.maxValue >= 15L) {
            maxParam = "";
         } else {
            maxParam = maxStr;
         }

         SearchNavigator.setRoomRange(this.activity, minParam, maxParam);
      }

   }

   /**
    * Lot size runs from 0 to 500 in steps of 10. A minimum of 255 therefore resets to 0, and any
    * maximum that breaks these rules becomes 500.
    */
   public void updateLotSizeRange(final boolean fromSlider) {
      if (this.minValue < 0L || this.minValue > 500L || this.minValue % 10L != 0L) {
         this.minValue = 0L;
      }

      if (this.maxValue < 0L || this.maxValue > 500L || this.maxValue % 10L != 0L) {
         this.maxValue = 500L;
      }

      if (!fromSlider) {
         this.slider.setValues((float)this.minValue, (float)this.maxValue);
      }

      final String minVal = "" + this.minValue;
      final String maxVal = "" + this.maxValue;
      // The full range 0..500 clears lotSizeActive and the highlight on the container and on the
      // dashboard's plotRow layout.
      if (this.minValue == 0L && this.maxValue == 500L) {
         this.activity.dashboardController.lotSizeActive = false;
         this.container.setBackgroundColor(0);
         ((ConstraintLayout) this.activity.dashboardController.plotRow.layout).setBackgroundColor(0);
         this.minLabel.setText("0 m²");
         this.maxLabel.setText("+500 m²");
      } else {
         this.activity.dashboardController.lotSizeActive = true;
         GraphicsUtils.setBackgroundResource(this.activity, 2131230897, this.container);
         GraphicsUtils.setBackgroundResource(this.activity, 2131230897, (ConstraintLayout) this.activity.dashboardController.plotRow.layout);
         // With the upper end open, the minimum label shows its number joined with " m²" and the
         // maximum label stays "+500 m²". The lower-end case below mirrors this.
         if (this.maxValue == 500L) {
            this.activity.getResources().getString(2131952234);
            DrawableLoader.setJoinedText(minVal, " m²", this.minLabel);
            this.maxLabel.setText("+500 m²");
         } else if (this.minValue == 0L) {
            this.activity.getResources().getString(2131952410);
            this.minLabel.setText("0 m²");
            DrawableLoader.setJoinedText(maxVal, " m²", this.maxLabel);
         } else {
            if (this.minValue != this.maxValue) {
               this.activity.getResources().getString(2131952655);
            }

            DrawableLoader.setJoinedText(minVal, " m²", this.minLabel);
            DrawableLoader.setJoinedText(maxVal, " m²", this.maxLabel);
         }
      }

      if (!fromSlider) {
         this.activity.pendingResume = true;
         MainActivity.sideMenuEnabled = true;
         this.activity.uiEnabled = true;
         final String minString = "" + this.minValue;
         final String maxString = "" + this.maxValue;
         String minStr;
         if (this.minValue <= 0L) {
            minStr = "";
         } else {
            minStr = minString;
         }

         String maxStr;
         // Open ends are saved empty, so 50..500 is stored through setLotSizeRange as ("50", "").
         if (this.maxValue >= 500L) {
            maxStr = "";
         } else {
            maxStr = maxString;
         }

         SearchNavigator.setLotSizeRange(this.activity, minStr, maxStr);
      }

   }
}
