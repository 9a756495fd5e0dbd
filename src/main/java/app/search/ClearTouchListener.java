/*
 * Clears a price field when a touch lifts inside its right-hand icon area. Id 0 targets the
 * minimum field and also hides the loader, empties the filter list, resets the form's pending
 * value and saves the search state. Any other id only empties the maximum field.
 */
package app.search;

import android.view.MotionEvent;
import android.view.View;

import app.mapui.SearchMapController;

public final class ClearTouchListener
implements View.OnTouchListener {
    public final int id;
    public final FormHelper helper;

    public ClearTouchListener(FormHelper helper, int n) {
        this.id = n;
        this.helper = helper;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.id) {
            default: {
                if (motionEvent.getAction() != 1) return false;
                // Only ACTION_UP (1) counts, and the hit zone is the rightmost span of twice the
                // right drawable's width. With a 300 px field and a 24 px icon, touches at x >=
                // 252 clear it. The field must have a right compound drawable (index 2 of
                // getCompoundDrawables).
                if (motionEvent.getX() < ((SearchMapController)this.helper.listener).maxPriceInput.getWidth() - ((SearchMapController)this.helper.listener).maxPriceInput.getCompoundDrawables()[2].getBounds().width() * 2) return false;
                SearchMapController searchMapController = (SearchMapController)this.helper.listener;
                searchMapController.maxPriceInput.setText((CharSequence)"");
                return false;
            }
            case 0: 
        }
        if (motionEvent.getAction() != 1) return false;
        if (motionEvent.getX() < ((SearchMapController)this.helper.listener).minPriceInput.getWidth() - ((SearchMapController)this.helper.listener).minPriceInput.getCompoundDrawables()[2].getBounds().width() * 2) return false;
        FormHelper formHelper = this.helper;
        ((SearchMapController)formHelper.listener).getClass();
        ((SearchMapController)formHelper.listener).minPriceInput.setText((CharSequence)"");
        ((SearchMapController)formHelper.listener).loadingIndicator.smoothToHide();
        ((SearchMapController)formHelper.listener).filterLayout.removeAllViews();
        formHelper.pendingValue = "";
        formHelper.saveSearchState();
        // Returning false leaves the event unconsumed, so the text field still gets its normal
        // touch handling.
        return false;
    }
}
