// Stand-in for a Firebase Remote Config instance of one namespace as the app's copies of the
// Firebase internals use it. There is no config server here: the work is handed to the
// FirebaseRemoteConfig stand-in (defaults only; a fetch activates nothing new).
package remoteconfig;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import config.ConfigSettings;
import sync.SyncResult;

/** The remote config of one namespace: settings, defaults, fetch and activate. */
public final class RemoteConfigClient {
    public final Context context;
    public final String namespace;
    /** Runs the client's background work (settings, reads). */
    public final Executor executor = Executors.newSingleThreadExecutor();
    /** Where default values go (the defaults container). */
    public final ConfigService configService = new ConfigService();
    public ConfigSettings settings = new ConfigSettings();

    RemoteConfigClient(Context context, String namespace) {
        this.context = context;
        this.namespace = namespace;
    }

    public void setConfigSettings(ConfigSettings settings) {
        // The settings are only stored and never reach a fetch, whereas Firebase applies the
        // timeout and interval to its fetches.
        this.settings = settings;
    }

    public Task<Boolean> fetchAndActivate() {
        // Every namespace uses the default instance, so the namespace plays no part in the fetch.
        return FirebaseRemoteConfig.getInstance().fetchAndActivate();
    }

    /** Takes a set of values as the namespace's defaults. */
    public static final class ConfigService {
        public Task<Void> applyConfig(SyncResult result) {
            Map<String, Object> values = new HashMap<>();
            JSONObject json = result.values;
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, json.opt(key));
            }
            return FirebaseRemoteConfig.getInstance().setDefaultsAsync(values);
        }
    }
}
