/*
 * Holds the state a popup and its banner share: the context and dialog given at construction, and
 * bannerView, which BannerThread clears after removing that view from the window.
 */
package banner;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog-backed popup that, once its request has been answered, is replaced by a banner slid in
 * at the bottom of the window; {@link #bannerView} is the banner last added to the window.
 */
public class BannerPopup {
    /** The context the popup and its banner are shown in. */
    public Context context;
    /** The popup's dialog, dismissed when the banner replaces it. */
    public Dialog dialog;
    /** The banner view added to the window manager; null until a banner is shown. */
    public View bannerView;

    public BannerPopup(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }
}
