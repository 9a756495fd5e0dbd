// Stand-in for Firebase Remote Config's settings (FirebaseRemoteConfigSettings and its builder):
// the fetch timeout and the minimum interval between fetches, in seconds.
package config;

/** The settings of a remote-config client. */
public final class ConfigSettings {
    /**
     * Public mutable fields replace the library's builder; a built FirebaseRemoteConfigSettings
     * cannot be changed.
     */
    public long fetchTimeout = 60L;
    public long minimumFetchInterval = sync.ConfigFetcher.defaultValue;
}
