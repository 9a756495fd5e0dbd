/*
 * Image-load callback for a listing row. When a load fails, it switches the row's photo view to
 * center-crop scaling; when a load succeeds, it only casts the resource to a Drawable. Both
 * branches run the same code for every mode value.
 */
package app.listing3;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.image.request.ImageCallback;
import app.search.ui.LoadException;

public final class CropImageCallback implements ImageCallback {
    /**
     * Picks a switch branch, but mode 0 and any other value currently run identical code.
     */
    public final int mode;

    public final ListingHolder holder;

    public CropImageCallback(ListingHolder holder, int mode) {
	    this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onResourceReady(Object resource) {
	   switch (this.mode) {
	    	case 0: {
                // A resource that is not a Drawable throws ClassCastException here.
                Drawable drawable = (Drawable)resource;
			    return;
		    }
		    default: {
                Drawable drawable = (Drawable)resource;
		    }
	    }
    }

    @Override
    public final void onLoadFailed(LoadException exception) {
	    ListingHolder holder;
	    switch (this.mode) {
    		case 0: {
			    holder = this.holder;
			    // A null holder or a missing photo view makes the failure a no-op.
			    if(holder != null) {
				    ImageView photoView = holder.photoView;
				    if(photoView != null) {
					    photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				    }
			    }
			    return;
		    }
		    default: {
			    holder = this.holder;
			    if(holder != null) {
				    ImageView photoView = holder.photoView;
				    if (photoView != null) {
					    photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				    }
			    }
		    }
	    }
    }
}
