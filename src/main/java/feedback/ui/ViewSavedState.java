/*
 * Saved view state that writes a list of BudgetPanel stroke points into a Parcel after the base
 * state.
 */
package feedback.ui;

import savedstate.SavedStateCreator;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public final class ViewSavedState extends View.BaseSavedState {
  public static final Parcelable.Creator<ViewSavedState> CREATOR = new SavedStateCreator(2);
  /**
   * Must be non-null before writeToParcel, which reads its size without a check.
   */
  public ArrayList points;

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    boolean z;
    boolean z2;
    super.writeToParcel(parcel, i);
    // The layout is the point count, then for each point two int flags followed by the x and y
    // floats.
    parcel.writeInt(this.points.size());
    Iterator it = this.points.iterator();
    while (it.hasNext()) {
      BudgetPanel budgetPanel = (BudgetPanel) it.next();
      // Both flags are written inverted: a point with enabled true and expanded false writes 0 and
      // then 1.
      if (!budgetPanel.enabled) {
        z = true;
      } else {
        z = false;
      }
      parcel.writeInt(z ? 1 : 0);
      if (!budgetPanel.expanded) {
        z2 = true;
      } else {
        z2 = false;
      }
      parcel.writeInt(z2 ? 1 : 0);
      parcel.writeFloat(budgetPanel.offsetX);
      parcel.writeFloat(budgetPanel.offsetY);
    }
  }

  public ViewSavedState(Parcelable parcelable) {
    super(parcelable);
  }

  public ViewSavedState(Parcel parcel) {
    super(parcel);
  }
}
