/*
 * A Parcelable creator that rebuilds a ViewSavedState and its list of BudgetPanel points. Reads
 * must follow the writer's order exactly, because a parcel carries no field names.
 */
package savedstate;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import feedback.ui.BudgetPanel;
import feedback.ui.ViewSavedState;

/**
 * Reads back the drawing's saved state (ViewSavedState): the count, then for each point the two
 * inverted flags and its position, as writeToParcel wrote them.
 */
public final class SavedStateCreator implements Parcelable.Creator<ViewSavedState> {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public ViewSavedState createFromParcel(Parcel parcel) {
        ViewSavedState state = new ViewSavedState(parcel);
        int size = parcel.readInt();
        state.points = new ArrayList();
        for (int i = 0; i < size; i++) {
            // A written 0 reads back as true, and any other int as false.
            boolean enabled = parcel.readInt() == 0;
            boolean expanded = parcel.readInt() == 0;
            // Java evaluates arguments left to right, so the first float read becomes the third
            // constructor argument and the second becomes the fourth.
            state.points.add(new BudgetPanel(enabled, expanded, parcel.readFloat(), parcel.readFloat()));
        }
        return state;
    }

    @Override
    public ViewSavedState[] newArray(int size) {
        return new ViewSavedState[size];
    }
}
