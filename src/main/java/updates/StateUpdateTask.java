/*
 * Captures a listener and a state when built, so the hand-over can be queued and run later;
 * running it passes that stored state to the listener's onRolloutsStateChanged.
 */
package updates;

import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;

import state.ConfigState;

/** Hands a new rollouts state to Crashlytics' listener (kind 0). */
public class StateUpdateTask implements Runnable {
    public final CrashlyticsRemoteConfigListener listener;
    public final ConfigState state;
    public final int kind;

    public StateUpdateTask(CrashlyticsRemoteConfigListener listener, ConfigState state, int kind) {
        this.listener = listener;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.onRolloutsStateChanged(state);
    }
}
