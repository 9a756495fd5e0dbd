/*
 * Routes a view click to SearchFilterController, and the kind fixed at construction decides the
 * call: kinds 0 and 1 call toggleSection, and every other kind, negative ones included, calls
 * syncExpansion.
 */
package app.search;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final SearchFilterController owner;
    public final int kind;

    public ButtonClickListener(SearchFilterController ownerParam, int kindParam) {
        this.kind = kindParam;
        this.owner = ownerParam;
    }

    @Override
    public final void onClick(View view) {
        switch(kind) {
            case 0:
                owner.toggleSection();
                break;
            case 1:
                owner.toggleSection();
                break;
            case 2:
                owner.syncExpansion();
                break;
            default:
                owner.syncExpansion();
        }
    }
}
