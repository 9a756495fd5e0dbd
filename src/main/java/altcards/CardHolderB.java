/*
 * For every action, the listener reads the activity through the form controller's target and hides
 * the keyboard before branching on the action number fixed at construction. Action 0 changes
 * static drawer state and flips the view flipper, 1 starts the web view activity, and every other
 * number only moves focus. Each instance serves exactly one action, so the form creates one
 * listener per clickable view.
 */
package altcards;

import android.content.Intent;
import android.view.View;

import app.share.FormController;
import app.signup.SettingsHelper;
import com.velretor.velretor.MainActivityOld;
import com.velretor.velretor.WebViewActivity;
import utils.NumberUtils;

/**
 * The click listener of the drawer's sign-up form, made on the form's controller (whose target is
 * the form, an app.signup.SettingsHelper): action 0 is the back icon, which returns to the login
 * page; 1 the legal text, which opens the conditions page; 2 and 3 the terms and marketing boxes,
 * which hide the keyboard so that the boxes' new state is in view.
 */
public final class CardHolderB implements View.OnClickListener {
    /** The conditions page that the legal text points at. */
    public static final String TERMS_URL = "https://www.property-portal.example/vilkaar-og-betingelser?site=selvsalg";

    public final FormController form;
    public final int action;

    public CardHolderB(FormController form, int action) {
        this.form = form;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // form.target must be a SettingsHelper; any other target makes this cast throw before the
        // keyboard is touched.
        SettingsHelper settings = (SettingsHelper) form.target;
        MainActivityOld activity = settings.activity;
        NumberUtils.hideKeyboard(view, activity);
        switch (action) {
            // drawerMode is static, so setting it changes it for every MainActivityOld instance,
            // not only this form's activity.
            case 0:
                // drawerMode 1 and flipper child 0 are the login page of the drawer.
                MainActivityOld.drawerMode = 1;
                activity.viewFlipper.setDisplayedChild(0);
                break;
            case 1: {
                Intent intent = new Intent(activity, WebViewActivity.class);
                // The page address travels under the key url in the intent's extras.
                intent.putExtra("url", TERMS_URL);
                activity.startActivity(intent);
                break;
            }
            // Actions 2, 3 and any unknown number all end here, so they differ only in which view
            // takes focus.
            default:
                view.requestFocus();
                break;
        }
    }
}
