/*
 * Unchecked, so code that throws it needs no throws clause; both constructors only pass the
 * message and the cause to RuntimeException.
 */
package sdk;

/** An error reported by the Facebook SDK (FacebookException). */
public class SdkException extends RuntimeException {
    public SdkException(String message) {
        super(message);
    }

    public SdkException(String message, Throwable cause) {
        super(message, cause);
    }
}
