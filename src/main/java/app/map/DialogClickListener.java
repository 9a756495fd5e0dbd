/*
 * Records account, marketing and statistics consent as granted (value 1) through AppPreferences
 * when a dialog button is pressed, then starts analytics and clears the saved search on the main
 * activity. Mode 0 clears the saved search before starting analytics. Any other mode starts
 * analytics first, clears the saved search, and then refreshes the activity's navigation layout,
 * but only if its wasShown flag is set.
 */
package app.map;

import android.content.DialogInterface;

import app.prefs.AppPreferences;

import com.velretor.velretor.MainActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public DialogClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        MainActivity activity;
        switch (mode) {
            case 0:
                activity = this.activity;
                // Calling getClass on the preferences field throws a NullPointerException when
                // that field is null, so each static consent setter runs only after preferences is
                // set.
                activity.preferences.getClass();
                AppPreferences.setConsentAccount(activity, 1);
                activity.preferences.getClass();
                AppPreferences.setConsentMarketing(activity, 1);
                activity.preferences.getClass();
                AppPreferences.setConsentStatistics(activity, 1);
                activity.clearSavedSearch();
                activity.initAnalytics();
                return;
            default:
                activity = this.activity;
                activity.preferences.getClass();
                AppPreferences.setConsentAccount(activity, 1);
                activity.preferences.getClass();
                AppPreferences.setConsentMarketing(activity, 1);
                activity.preferences.getClass();
                AppPreferences.setConsentStatistics(activity, 1);
                activity.initAnalytics();
                activity.clearSavedSearch();
                ActivityStyler dialogHelper = activity.navigationState;
                // When wasShown is false, the handler ends after the consent and analytics steps
                // and the layout is left as it is.
                if (dialogHelper.wasShown) {
                    dialogHelper.refreshLayout(activity);
                    return;
                }
                return;
        }
    }
}
