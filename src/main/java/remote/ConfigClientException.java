/*
 * Subtype of ConfigException with a message and a cause, so callers can catch client-side failures
 * separately.
 */
package remote;

/** A Remote Config failure on this side (no installation token or id, no connection). */
public class ConfigClientException extends ConfigException {
    public ConfigClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
