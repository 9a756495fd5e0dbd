package nettools;

/**
 * Why a network attempt failed, for the retry decision (Volley's BasicNetwork RetryInfo): the
 * marker name logged with the retry ("socket", "auth", "network") and the error to throw when no
 * retry is left.
 */
public final class ErrorResult {
    public final int kind;
    public final Object name;
    public final Object error;

    public ErrorResult(int kind, Object name, Object error) {
        this.kind = kind;
        this.name = name;
        this.error = error;
    }
}
