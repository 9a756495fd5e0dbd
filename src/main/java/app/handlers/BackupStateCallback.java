package app.handlers;

import tracking.AnalyticsTracker;
import backup.BackupResultSink;
import app.prefs.AppPreferences;
import com.velretor.velretor.MainActivityOld;

/**
 * Every dialog callback does the same thing: completes the sink with true, then shows tutorial
 * hints while no consent is stored.
 */
public final class BackupStateCallback extends AnalyticsTracker {
    public final MainScreenSetup mainScreenSetup;
    public final MainActivityOld mainActivity;

    public BackupStateCallback(final MainScreenSetup mainScreenSetup, final MainActivityOld mainActivity) {
        // The 5 goes to the tracker base class unchanged.
        super(5);
        this.mainScreenSetup = mainScreenSetup;
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onDialogDismissed(final BackupResultSink backupResultSink) {
        // The sink is completed before the hints are shown, so the hints never hold up the result.
        backupResultSink.complete(true);
        if (!AppPreferences.isConsentSet(mainActivity)) {
            mainScreenSetup.showTutorialHints(mainActivity);
        }
    }

    @Override
    public final void onDialogHidden(final BackupResultSink backupResultSink) {
        backupResultSink.complete(true);
        if (!AppPreferences.isConsentSet(mainActivity)) {
            mainScreenSetup.showTutorialHints(mainActivity);
        }
    }

    @Override
    public final void onDialogResumed(final BackupResultSink backupResultSink) {
        backupResultSink.complete(true);
        if (!AppPreferences.isConsentSet(mainActivity)) {
            mainScreenSetup.showTutorialHints(mainActivity);
        }
    }

    @Override
    public final void onDialogShown(final BackupResultSink backupResultSink) {
        backupResultSink.complete(true);
        if (!AppPreferences.isConsentSet(mainActivity)) {
            mainScreenSetup.showTutorialHints(mainActivity);
        }
    }
}
