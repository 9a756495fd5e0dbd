/*
 * Focus handler whose target type depends on id. Id 0 treats it as a FormHelper and styles the
 * minimum price field, while any other id treats it as the main activity and restores the action
 * menu once focus leaves.
 */
package app.search;

import android.graphics.Color;
import android.view.View;

import app.mapui.SearchMapController;
import utils.NumberUtils;

import com.velretor.velretor.MainActivityOld;

import java.util.Random;

public final class SearchFocusListener
implements View.OnFocusChangeListener {
    public final int id;
    public final Object target;

    public SearchFocusListener(Object object, int n) {
        this.id = n;
        this.target = object;
    }

    @Override
    public final void onFocusChange(View view, boolean bl) {
        switch (this.id) {
            default: {
                // This branch tests the view's current focus rather than the flag argument. When
                // focus is gone, it shows the action menu and sets the overlay shade to GONE (8).
                if (view.hasFocus()) return;
                MainActivityOld mainActivityOld = (MainActivityOld)this.target;
                mainActivityOld.actionMenu.showMenu(true);
                mainActivityOld.overlayShade.setVisibility(8);
                return;
            }
            case 0: 
        }
        FormHelper helper = (FormHelper)this.target;
        // On focus loss, the keyboard is hidden, the filter list is emptied and the loader is
        // hidden. The field gets its highlight color only when pendingValue is non-empty, which is
        // the value ClearTouchListener resets.
        if (!bl) {
            NumberUtils.hideKeyboard(view, ((SearchMapController)helper.listener).activity);
            ((SearchMapController)helper.listener).filterLayout.removeAllViews();
            ((SearchMapController)helper.listener).getClass();
            ((SearchMapController)helper.listener).loadingIndicator.smoothToHide();
            if (!helper.pendingValue.equals("")) {
                ((SearchMapController)helper.listener).minPriceInput.setTextColor(Color.parseColor("#6087B5"));
            }
        } else {
            // On focus gain, the field switches to its editing text color whether or not a value
            // is pending.
            SearchMapController searchMapController = (SearchMapController)helper.listener;
            searchMapController.getClass();
            searchMapController.minPriceInput.setTextColor(-16777216);
            SearchMapController searchMapController2 = (SearchMapController)helper.listener;
            new Random().nextInt();
            searchMapController2.getClass();
            ((SearchMapController)helper.listener).minPriceInput.getText().toString().equals("");
        }
    }
}
