/*
 * A multi-purpose callback whose three Object fields are cast to different types depending on
 * which interface method runs, so a caller must fill them as the method it triggers expects.
 * execute persists a transport event, and onErrorResponse shows an error message. onSuccess
 * applies a Remote Config snapshot through a rollout subscription. then(Task) either activates
 * fetched config or opens a config-update HTTP connection, depending on variant. then(Object)
 * stores a new messaging token and broadcasts it when it changed. Only then(Task) reads variant.
 */
package app.velretor.api;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import app.velretor.util.FirebaseAppInstance;

import com.velretor.velretor.MainActivity;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

import config.ConfigSnapshot;
import config.StreamClient;
import app.velretor.poi.PropertyView;
import installations.TokenResult;
import network.ErrorEvent;
import network.ErrorListener;
import remote.ActivationContinuation;
import remote.ConfigActivator;
import remote.ConfigClientException;
import remote.ConfigException;
import requests.StateFactory;
import rollouts.RolloutSubscription;
import app.ui.SnackbarHelper;
import state.ConfigState;
import store.TokenStore;
import tokens.StoredToken;
import tokens.TokenBroadcaster;
import updates.StateUpdateTask;

public final class MultiTask implements ErrorListener, SuccessContinuation, SynchronizationGuard.CriticalSection, Continuation,
        OnSuccessListener {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The fields are positional. Each interface method decides what first, second and third mean,
     * and a mismatch shows up only as a ClassCastException when that method runs.
     */
    public MultiTask(Object first, Object second, Object third, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public Object execute() {
        TransportContext transportContext = (TransportContext) second;
        // Delegates to the static EventPersister.persist, using first as the persister, second as
        // the context and third as the event. The returned value is what the synchronization guard
        // passes back to its caller.
        return EventPersister.persist((EventPersister) first, transportContext, (EventInternal) third);
    }

    @Override
    public void onErrorResponse(ErrorEvent errorEvent) {
        errorEvent.toString();
        PropertyView detailsScreen = (PropertyView) first;
        MainActivity mainActivity = (MainActivity) second;
        View view = (View) third;
        // Exceptions raised while showing the message are swallowed. The three casts above sit
        // outside the try and can still throw.
        try {
            // Without a details screen the message goes through the activity's showMessage;
            // otherwise it goes through the screen's snackbar helper. Both use the same string
            // resource id.
            if (detailsScreen == null) {
                mainActivity.showMessage(view, mainActivity.getString(2131952339), 0, 2);
                return;
            }
            SnackbarHelper snackbarHelper = detailsScreen.snackbarHelper;
            String message = mainActivity.getString(2131952339);
            snackbarHelper.getClass();
            SnackbarHelper.show(view, message, 0);
        } catch (Exception e) {}
    }

    @Override
    public void onSuccess(Object o) {
        Task snapshotTask = (Task) second;
        CrashlyticsRemoteConfigListener listener = (CrashlyticsRemoteConfigListener) third;
        ConfigSnapshot update = (ConfigSnapshot) o;
        RolloutSubscription subscription = (RolloutSubscription) first;
        try {
            // The snapshot comes from the task in second, not from the argument o. A null result
            // skips the update entirely.
            ConfigSnapshot result = (ConfigSnapshot) snapshotTask.getResult();
            if (result != null) {
                // Only ConfigException is caught; other exceptions from getResult or createState
                // propagate. The state update itself runs later on the subscription's executor,
                // not on the calling thread.
                ConfigState state = ((StateFactory) subscription.stateFactory).createState(result);
                ((Executor) subscription.executor).execute(new StateUpdateTask(listener, state, 0));
            }
        } catch (ConfigException e) {}
    }

    @Override
    public Object then(Task task) {
        // Variant 3 activates fetched config. Every other variant opens the config-update
        // connection.
        switch (variant) {
            case 3:
                {
                    ConfigActivator activator = (ConfigActivator) first;
                    activator.getClass();
                    Task fetchedTask = (Task) second;
                    Task resultTask;
                    // Activation proceeds only when the fetch task succeeded with a non-null
                    // snapshot. Otherwise the result is FALSE, meaning nothing was activated.
                    if (fetchedTask.isSuccessful() && fetchedTask.getResult() != null) {
                        ConfigSnapshot result = (ConfigSnapshot) fetchedTask.getResult();
                        Task activeTask = (Task) third;
                        if (activeTask.isSuccessful()) {
                            ConfigSnapshot activeResult = (ConfigSnapshot) activeTask.getResult();
                            // If the fetched data equals the already active data, saving is
                            // skipped and FALSE is returned, so a repeated fetch of unchanged
                            // config does not re-activate it. A failed active task does not block
                            // activation.
                            if (activeResult != null && result.data.equals(activeResult.data)) {
                                return Tasks.forResult(Boolean.FALSE);
                            }
                        }
                        Task saveTask = activator.store.save(result);
                        ActivationContinuation continuation = new ActivationContinuation(activator);
                        // The returned task completes only after the save finishes and
                        // ActivationContinuation has run on the activator's executor.
                        resultTask = saveTask.continueWith(activator.executor, continuation);
                    } else {
                        resultTask = Tasks.forResult(Boolean.FALSE);
                    }
                    return resultTask;
                }
            default:
                {
                    StreamClient client = (StreamClient) first;
                    client.getClass();
                    Task tokenTask = (Task) second;
                    Task resultTask;
                    // The auth-token task is checked before the installation-ID task, so if both
                    // failed, the error reports the token failure.
                    if (!tokenTask.isSuccessful()) {
                        resultTask = Tasks.forException(new ConfigClientException("Firebase Installations failed to get installation auth token for config update listener connection.",
                                tokenTask.getException()));
                    } else {
                        Task idTask = (Task) third;
                        if (!idTask.isSuccessful()) {
                            resultTask = Tasks.forException(new ConfigClientException("Firebase Installations failed to get installation ID for config update listener connection.",
                                    idTask.getException()));
                        } else {
                            URL url = null;
                            HttpURLConnection connection;
                            // I/O failures while opening the connection or applying headers become
                            // a failed task instead of being thrown.
                            try {
                                try {
                                    url = new URL(client.buildUrl(client.namespace));
                                } catch (MalformedURLException e) {}
                                connection = (HttpURLConnection) url.openConnection();
                                String token = ((TokenResult) tokenTask.getResult()).token;
                                // applyHeaders gets the installation ID from the third task and
                                // the auth token from the second.
                                client.applyHeaders(connection, (String) idTask.getResult(), token);
                            } catch (IOException e) {
                                return Tasks.forException(new ConfigClientException("Failed to open HTTP stream connection", e));
                            }
                            resultTask = Tasks.forResult(connection);
                        }
                    }
                    return resultTask;
                }
        }
    }

    @Override
    public Task then(Object o) {
        FirebaseMessaging messaging = (FirebaseMessaging) first;
        String scope = (String) second;
        StoredToken storedToken = (StoredToken) third;
        String token = (String) o;
        // The token is saved under a key built from the messaging subtype and the scope.
        TokenStore tokenStore = TokenStore.getInstance(messaging.getApplicationContext());
        String subtype = messaging.getSubtype();
        String appVersion = messaging.getAppVersion();
        // The store's monitor is held while writing, so other code synchronized on the same store
        // cannot interleave with this write.
        synchronized (tokenStore) {
            long currentTimeMillis = System.currentTimeMillis();
            int period = StoredToken.refreshPeriod;
            String json;
            try {
                JSONObject object = new JSONObject();
                object.put("token", token);
                object.put("appVersion", appVersion);
                // The timestamp records when the token was saved, in epoch milliseconds.
                object.put("timestamp", currentTimeMillis);
                json = object.toString();
            } catch (JSONException e1) {
                e1.toString();
                json = null;
            }
            // If the JSON could not be built, nothing is written, but the token is still compared
            // and returned below.
            if (json != null) {
                SharedPreferences.Editor editor = ((SharedPreferences) tokenStore.preferences).edit();
                editor.putString(TokenStore.createKey(subtype, scope), json);
                // Unlike apply, commit writes synchronously and blocks until the preferences are
                // persisted.
                editor.commit();
            }
        }
        // A null stored token, or one with a different value, counts as a change. An identical
        // token skips the broadcast.
        if (storedToken == null || !token.equals(storedToken.token)) {
            FirebaseAppInstance app = messaging.firebaseApp;
            app.ensureNotDeleted();
            // Only the default Firebase app sends the NEW_TOKEN broadcast. Tokens for other named
            // apps are stored but not announced.
            if ("[DEFAULT]".equals(app.name)) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    app.ensureNotDeleted();
                }
                Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN");
                intent.putExtra("token", token);
                new TokenBroadcaster(messaging.getApplicationContext()).send(intent);
            }
        }
        // The task succeeds with the new token even when building the stored JSON failed.
        return Tasks.forResult(token);
    }
}
