// Stand-in for Firebase Remote Config's fetch handler (ConfigFetchHandler); only its default is
// used: fetches at most every 12 hours.
package sync;

/** The remote-config fetcher's defaults. */
public final class ConfigFetcher {
    /** The default minimum interval between fetches: 12 hours, in seconds. */
    public static final long defaultValue = 12 * 60 * 60;

    private ConfigFetcher() {
    }
}
