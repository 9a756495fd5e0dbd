/*
 * Value-change handler for a RangeFilterSection's number pickers. It calls adjustPicker with 1 for
 * id 0 and with 2 for any other id, and the old and new picker values are not passed on.
 */
package app.search;

import android.widget.NumberPicker;

public final class PickerChangeListener
implements NumberPicker.OnValueChangeListener {
    public final int id;
    public final RangeFilterSection section;

    public PickerChangeListener(RangeFilterSection section, int n) {
        this.id = n;
        this.section = section;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int n, int n2) {
        switch (this.id) {
            default: {
                RangeFilterSection rangeFilterSection = this.section;
                rangeFilterSection.adjustPicker(2);
                return;
            }
            case 0: 
        }
        RangeFilterSection rangeFilterSection = this.section;
        rangeFilterSection.adjustPicker(1);
    }
}
