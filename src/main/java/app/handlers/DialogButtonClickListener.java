/*
 * Handles a dialog button press in one of three ways picked by mode. Modes 0 and 1 grant the
 * account, marketing and statistics consents on a MainActivityOld by storing 1 for each, then call
 * initAnalytics and refreshDrawer. The two modes differ only in the order of those last two calls.
 * Any other mode rebuilds the content of a DialogFragmentBase.
 */
package app.handlers;

import android.content.DialogInterface;
import android.view.View;

import dialogs.DialogFragmentBase;
import app.prefs.AppPreferences;
import com.velretor.velretor.MainActivityOld;

public final class DialogButtonClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public DialogButtonClickListener(final Object obj, final int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        switch (this.mode) {
            default: {
                // The fragment's dialog receives a newly created content view, and only after that
                // is the style held in its dialogStyle field applied again.
                final DialogFragmentBase fragment = (DialogFragmentBase) this.target;
                final View view = fragment.createContentView(false);
                fragment.getDialog().setContentView(view);
                fragment.applyStyle(fragment.dialogStyle);
                return;

            }
            case 1: {
                final MainActivityOld mainActivity = (MainActivityOld) this.target;
                AppPreferences.setConsentAccount(mainActivity, 1);
                AppPreferences.setConsentMarketing(mainActivity, 1);
                AppPreferences.setConsentStatistics(mainActivity, 1);
                mainActivity.initAnalytics();
                mainActivity.refreshDrawer();
                return;
            } case 0: {
                final MainActivityOld mainActivity = (MainActivityOld) this.target;
                AppPreferences.setConsentAccount(mainActivity, 1);
                AppPreferences.setConsentMarketing(mainActivity, 1);
                AppPreferences.setConsentStatistics(mainActivity, 1);
                mainActivity.refreshDrawer();
                mainActivity.initAnalytics();
                return;
            }
        }
    }
}
