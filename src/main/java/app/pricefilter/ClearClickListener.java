package app.pricefilter;

import android.view.View;

/*
 * Click listener for the search screen: mode 0 clears the search field, any other mode
 * calls onKeyboardHidden().
 */

public final class ClearClickListener implements View.OnClickListener
{
    public final int mode;

    public final SearchScreen owner;

    public ClearClickListener(SearchScreen owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (mode)
        {
            case 0:

                // Mode 0 only empties the text; focus and keyboard are left as they are.
                this.owner.searchField.setText("");
                return;


            default:

                // Any mode other than 0 leaves the text untouched.
                this.owner.onKeyboardHidden();
        }
    }
}
