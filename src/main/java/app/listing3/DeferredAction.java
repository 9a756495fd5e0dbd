package app.listing3;

import android.view.View;

import app.map.ActionCallback;

/**
 * Callback that, when run later, either removes an item or undoes a removal on app.listing2.ListingAdapter.
 * The constructor used picks the action: (controller, position, view) removes and (controller,
 * view, position) undoes.
 */
public final class DeferredAction implements ActionCallback {

    public final int mode;
    public final app.listing2.ListingAdapter controller;
    public final View view;
    public final int position;

    public DeferredAction(app.listing2.ListingAdapter controller, int position, View view) {
	    this.mode = 0;
	    this.controller = controller;
	    this.position = position;
	    this.view = view;
    }

    public DeferredAction(app.listing2.ListingAdapter controller, View view, int position) {
	    this.mode = 1;
	    this.controller = controller;
	    this.view = view;
	    this.position = position;
    }

    @Override
    public final void notifyListener() {
	    switch (this.mode) {
		    case 0:
			    this.controller.removeItem(this.position);
			    break;
		    default:
			    app.listing2.ListingAdapter controller = this.controller;
			    View view = this.view;
			    controller.undoRemove(this.position, view);
			    break;
	    }
    }
}
