/*
 * Checked base exception with two constructors: one taking only a message, one taking a message
 * and a cause.
 */
package remote;

/** A Remote Config failure. */
public class ConfigException extends Exception {
    public ConfigException(String message) {
        super(message);
    }

    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
