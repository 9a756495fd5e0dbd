package app.pricefilter;

import android.view.View;

/*
 * A click listener that does nothing when tapped.
 */

public final class NoOpClickListener implements View.OnClickListener
{

    /**
     * Attaching this lets a view take taps without any action.
     */
    @Override
    public final void onClick(View v) {}
}
