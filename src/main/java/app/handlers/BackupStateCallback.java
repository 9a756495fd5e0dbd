/*
 * Reacts the same way to every way a user can leave a TapTargetView highlight: tap, long press,
 * cancel and tap on the outer circle. Each one dismisses the highlight. The hints from
 * MainScreenSetup then follow, unless AppPreferences already records the tutorial as shown.
 */
package app.handlers;

import com.getkeepsafe.taptargetview.TapTargetView;
import app.prefs.AppPreferences;
import com.velretor.velretor.MainActivityOld;

public final class BackupStateCallback extends TapTargetView.Listener {
    /**
     * Both fields are set once in the constructor. mainScreenSetup shows the hints, and
     * mainActivity is the context for both the preference check and the hints.
     */
    public final MainScreenSetup mainScreenSetup;
    public final MainActivityOld mainActivity;

    public BackupStateCallback(final MainScreenSetup mainScreenSetup, final MainActivityOld mainActivity) {
        super();
        this.mainScreenSetup = mainScreenSetup;
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onTargetClick(final TapTargetView backupResultSink) {
        // The dismiss call comes before the check, and the other three callbacks repeat the same
        // two steps in the same order.
        backupResultSink.dismiss(true);
        if (!AppPreferences.isTutorialShown(mainActivity)) {
            mainScreenSetup.showTutorialHints(mainActivity);
        }
    }

    @Override
    public final void onTargetLongClick(final TapTargetView backupResultSink) {
        backupResultSink.dismiss(true);
        if (!AppPreferences.isTutorialShown(mainActivity)) {
            mainScreenSetup.showTutorialHints(mainActivity);
        }
    }

    @Override
    public final void onTargetCancel(final TapTargetView backupResultSink) {
        backupResultSink.dismiss(true);
        if (!AppPreferences.isTutorialShown(mainActivity)) {
            mainScreenSetup.showTutorialHints(mainActivity);
        }
    }

    @Override
    public final void onOuterCircleClick(final TapTargetView backupResultSink) {
        backupResultSink.dismiss(true);
        if (!AppPreferences.isTutorialShown(mainActivity)) {
            mainScreenSetup.showTutorialHints(mainActivity);
        }
    }
}
