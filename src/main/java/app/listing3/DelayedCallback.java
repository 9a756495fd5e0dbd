/*
 * When notified, opens the map for the row position captured at construction through the adapter's
 * openMap. The mode is stored, but both switch branches make the same call.
 */
package app.listing3;

import app.map.ActionCallback;

public final class DelayedCallback implements ActionCallback {
    public final SearchResultAdapter owner;
    public final int position;
    public final int mode;

    public DelayedCallback(SearchResultAdapter owner, int position, int mode) {

        this.mode = mode;
        this.owner = owner;
        this.position = position;

    }

    @Override
    public void notifyListener() {
        switch(mode) {
            case 0:
                this.owner.openMap(this.position);
                break;
            default:
                this.owner.openMap(this.position);
                break;
        }
    }
}
