package app.overlay;

import android.view.View;

/**
 * The dimming overlay of a home's detail panel: the overlay view laid over the panel while one of
 * its info sheets (risk, area statistics, price) is open, and the sheet's content view.
 */
public final class OverlayState {
    /** The overlay laid over the detail panel; shown while a sheet is open. */
    public View overlayView;

    /** The content of the open sheet. */
    public View contentView;
}
