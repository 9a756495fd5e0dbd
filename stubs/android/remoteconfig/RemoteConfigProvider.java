// Stand-in for Firebase Remote Config's component (RemoteConfigComponent), which hands out one
// remote-config client per namespace for the default Firebase app.
package remoteconfig;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** One {@link RemoteConfigClient} per namespace ("firebase" is the app's own). */
public final class RemoteConfigProvider {
    private final Context context;
    private final Map<String, RemoteConfigClient> clients = new HashMap<>();

    public RemoteConfigProvider(Context context) {
        this.context = context;
    }

    public synchronized RemoteConfigClient getClient(String namespace) {
        RemoteConfigClient client = clients.get(namespace);
        if (client == null) {
            client = new RemoteConfigClient(context, namespace);
            clients.put(namespace, client);
        }
        return client;
    }
}
