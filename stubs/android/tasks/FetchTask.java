// Stand-in for the callables Firebase Remote Config runs on its executor; kind 2 applies new
// settings to a client (setConfigSettingsAsync).
package tasks;

import java.util.concurrent.Callable;

import config.ConfigSettings;
import remoteconfig.RemoteConfigClient;

/** A remote-config step run on the client's executor. */
public final class FetchTask implements Callable<Void> {
    public final int kind;
    public final RemoteConfigClient client;
    public final ConfigSettings settings;

    public FetchTask(int kind, RemoteConfigClient client, ConfigSettings settings) {
        this.kind = kind;
        this.client = client;
        this.settings = settings;
    }

    @Override
    public Void call() {
        if (kind == 2) {
            client.setConfigSettings(settings);
        }
        return null;
    }
}
