package app.pricefilter;

import android.view.KeyEvent;
import android.widget.TextView;

/*
 * Editor action listener for the search field; handles the keyboard's search action.
 */

public final class DoneActionListener implements TextView.OnEditorActionListener {
    public final SearchScreen controller;

    public DoneActionListener(SearchScreen controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 3 is EditorInfo.IME_ACTION_SEARCH
        if(actionId == 3)
        {
            SearchScreen.hideKeyboard(controller);
            return true;
        }
        return false;
    }
}
