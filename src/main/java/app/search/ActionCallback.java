package app.search;

import app.search.callback.OnActionListener;

/**
 * Kind 0 forwards action 1 to the owner; every other kind forwards action 2.
 */
public final class ActionCallback implements OnActionListener {
    public final SearchFilterController owner;
    public final int kind;

    public ActionCallback(SearchFilterController ownerParam, int kindParam) {
        this.kind = kindParam;
        this.owner = ownerParam;
    }

    @Override
    public final void onAction() {
        switch(this.kind) {
            case 0: {
                this.owner.handleAction(1);
                break;
            }
            default: {
                this.owner.handleAction(2);
            }
        }
    }
}
