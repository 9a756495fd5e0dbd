/*
 * Drives a letter-range filter on a range slider, using letters that letterToIndex maps to
 * positions 0 to 6. updateView keeps startLetter and endLetter inside the options list and mirrors
 * them onto the slider as indexes. It highlights one icon for each letter inside the range and
 * sets floorActive on the shared dashboard controller. Unless the slider itself caused the change,
 * it also saves the bounds through SearchNavigator.
 */
package app.search.filter;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velretor.velretor.MainActivity;
import com.google.android.material.slider.RangeSlider;

import java.util.ArrayList;

import app.common.CommonUtils;
import app.graphics.GraphicsUtils;
import app.settings.SearchNavigator;

public final class FloorFilter {
   public String startLetter;
   public String endLetter;
   public MainActivity activity;
   public ImageView iconA;
   public ImageView iconB;
   public ImageView iconC;
   public ImageView iconD;
   public ImageView iconE;
   public ImageView iconF;
   public ImageView iconG;
   /**
    * The ordered choices; the first and last entries count as the open ends of the range.
    */
   public ArrayList options;
   public RangeSlider slider;
   public boolean updating;
   public ConstraintLayout container;
   public String label;

   public FloorFilter() {
   }

   // Maps a letter from A to G to its slider position; any other letter maps to 0.
   public static int letterToIndex(final String letter) {
      // Matching is exact and case-sensitive, so "a" or any unknown string shares position 0 with
      // A.
      return letter.equals("G") ? 6
            : (
               letter.equals("F")
                  ? 5
                  : (
                     letter.equals("E")
                        ? 4
                        : (letter.equals("D") ? 3 : (letter.equals("C") ? 2 : (letter.equals("B") ? 1 : 0)))
                  )
            );
   }

   /**
    * Call this after changing startLetter or endLetter, passing true only when the slider itself
    * reported the change.
    */
   public void updateView(final boolean fromSlider) {
      // A start letter that is no longer among the options snaps to the first option; an end
      // letter snaps to the value elementFromEnd returns.
      if (!this.options.contains(this.startLetter)) {
         this.startLetter = (String)this.options.get(0);
      }

      if (!this.options.contains(this.endLetter)) {
         this.endLetter = (String) CommonUtils.elementFromEnd(1, this.options);
      }

      // When the slider reported the change, its thumbs already sit at these positions, so they
      // are set only when the change came from elsewhere.
      if (!fromSlider) {
         this.slider.setValues((float) letterToIndex(this.startLetter), (float) letterToIndex(this.endLetter));
      }

      // Both ends sitting on the outermost options means there is no restriction: the flag is
      // cleared, and the container and ownerTwoRow backgrounds become transparent.
      if (this.startLetter.equals(this.options.get(0)) && this.endLetter.equals(this.options.get(this.options.size() - 1))) {
         this.activity.dashboardController.floorActive = false;
         this.container.setBackgroundColor(0);
         ((ConstraintLayout) this.activity.dashboardController.ownerTwoRow.layout).setBackgroundColor(0);
      } else {
         this.activity.dashboardController.floorActive = true;
         GraphicsUtils.setBackgroundResource(this.activity, 2131230897, this.container);
         GraphicsUtils.setBackgroundResource(this.activity, 2131230897, (ConstraintLayout) this.activity.dashboardController.ownerTwoRow.layout);
      }

      if (!fromSlider) {
         this.activity.pendingResume = true;
         MainActivity.sideMenuEnabled = true;
         this.activity.uiEnabled = true;
         // An end sitting on an outer option is saved as an empty string. For options A to G with
         // the range C..G, the call is setFloorRange(activity, "C", "").
         final String start = this.startLetter.equals(this.options.get(0)) ? "" : this.startLetter;
         final String end = this.endLetter.equals(this.options.get(this.options.size() - 1)) ? "" : this.endLetter;
         SearchNavigator.setFloorRange(this.activity, start, end);
      }

      // Each icon is highlighted when its position lies between the start and end indexes,
      // inclusive. For C..E (positions 2 to 4), icons C, D and E light up and the rest are
      // cleared.
      if (letterToIndex(this.startLetter) <= 0 && letterToIndex(this.endLetter) >= 0) {
         this.iconA.setBackground(this.activity.getDrawable(2131231166));
      } else {
         this.iconA.setBackgroundColor(0);
      }

      if (1 >= letterToIndex(this.startLetter) && 1 <= letterToIndex(this.endLetter)) {
         this.iconB.setBackground(this.activity.getDrawable(2131231166));
      } else {
         this.iconB.setBackgroundColor(0);
      }

      if (2 >= letterToIndex(this.startLetter) && 2 <= letterToIndex(this.endLetter)) {
         this.iconC.setBackground(this.activity.getDrawable(2131231166));
      } else {
         this.iconC.setBackgroundColor(0);
      }

      if (3 >= letterToIndex(this.startLetter) && 3 <= letterToIndex(this.endLetter)) {
         this.iconD.setBackground(this.activity.getDrawable(2131231166));
      } else {
         this.iconD.setBackgroundColor(0);
      }

      if (4 >= letterToIndex(this.startLetter) && 4 <= letterToIndex(this.endLetter)) {
         this.iconE.setBackground(this.activity.getDrawable(2131231166));
      } else {
         this.iconE.setBackgroundColor(0);
      }

      if (5 >= letterToIndex(this.startLetter) && 5 <= letterToIndex(this.endLetter)) {
         this.iconF.setBackground(this.activity.getDrawable(2131231166));
      } else {
         this.iconF.setBackgroundColor(0);
      }

      if (6 >= letterToIndex(this.startLetter) && 6 <= letterToIndex(this.endLetter)) {
         this.iconG.setBackground(this.activity.getDrawable(2131231166));
      } else {
         this.iconG.setBackgroundColor(0);
      }

   }
}
