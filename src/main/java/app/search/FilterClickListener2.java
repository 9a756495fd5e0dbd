/*
 * Routes a view click to the owning filter controller: indices 0 and 1 both fall out of the switch
 * to toggleSection, while any other index calls syncExpansion instead. The clicked view itself is
 * ignored.
 */
package app.search;

import android.view.View;

public final class FilterClickListener2
implements View.OnClickListener {
    public final SearchFilterController owner;
    public final int index;

    public FilterClickListener2(SearchFilterController searchFilterController, int n) {
        this.index = n;
        this.owner = searchFilterController;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            default: {
                this.owner.syncExpansion();
                return;
            }
            case 0: 
            case 1: 
        }
        this.owner.toggleSection();
    }
}
