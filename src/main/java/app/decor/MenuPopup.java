/*
 * Holds one immutable reference to the view that the animation redraws.
 */
package app.decor;

import android.view.View;

/** The action bar whose container (contentView) is redrawn while the bar animates. */
public final class MenuPopup {
    public final View contentView;

    public MenuPopup(View contentView) {
        this.contentView = contentView;
    }
}
