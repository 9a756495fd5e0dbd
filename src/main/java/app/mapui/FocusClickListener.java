/*
 * Dialog click handler that brings a price field into focus: it scrolls the search map's scroll
 * view back to the top, hides the keyboard, then requests focus on the min price input in mode 0
 * or on the max price input in any other mode.
 */
package app.mapui;

import utils.NumberUtils;

import android.content.DialogInterface;

public final class FocusClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SearchActionHandler screen;

    public FocusClickListener(SearchActionHandler screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog's button index i is ignored; only the mode given at construction decides
        // which field gets the focus, so any mode other than 0, negative ones included, focuses
        // maxPriceInput.
        switch (this.mode){
            case 0: {
                SearchActionHandler searchScreen = this.screen;
                (searchScreen.searchMap).scrollView.smoothScrollTo(0, 0);
                searchScreen.activity.getCurrentFocus();
                NumberUtils.hideKeyboard(searchScreen.activity);
                searchScreen.searchMap.minPriceInput.requestFocus();

            } break;
            default: {
                SearchActionHandler searchScreen = this.screen;
                (searchScreen.searchMap).scrollView.smoothScrollTo(0, 0);
                searchScreen.activity.getCurrentFocus();
                NumberUtils.hideKeyboard(searchScreen.activity);
                searchScreen.searchMap.maxPriceInput.requestFocus();
            }break;
        }
    }
}
