/*
 * Click handler that calls toggleExpand on its RangeFilterSection. Id 0 and every other id make
 * the same call, and the clicked view is not passed on.
 */
package app.search;

import android.view.View;

public final class PriceClickListener
implements View.OnClickListener {
    public final int id;
    public final RangeFilterSection section;

    public PriceClickListener(RangeFilterSection section, int n) {
        this.id = n;
        this.section = section;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            default: {
                RangeFilterSection rangeFilterSection = this.section;
                rangeFilterSection.toggleExpand();
                return;
            }
            case 0: 
        }
        RangeFilterSection rangeFilterSection = this.section;
        rangeFilterSection.toggleExpand();
    }
}
