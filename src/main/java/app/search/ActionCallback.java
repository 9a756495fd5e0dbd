/*
 * Relays a map action notification to SearchFilterController.stepSizeWheel, and the kind fixed at
 * construction picks the step.
 */
package app.search;

public final class ActionCallback implements app.map.ActionCallback {
    public final SearchFilterController owner;
    public final int kind;

    public ActionCallback(SearchFilterController ownerParam, int kindParam) {
        this.kind = kindParam;
        this.owner = ownerParam;
    }

    @Override
    public final void notifyListener() {
        // Kind 0 steps by 1, and every other kind, negative ones included, steps by 2.
        switch(this.kind) {
            case 0: {
                this.owner.stepSizeWheel(1);
                break;
            }
            default: {
                this.owner.stepSizeWheel(2);
            }
        }
    }
}
