/*
 * IOException subtype with one fixed message, so callers can catch running out of data apart from
 * other read failures.
 */
package imageheader;

import java.io.IOException;

/** The image data ended before its header could be read. */
public final class EndOfStreamException extends IOException {
    public EndOfStreamException() {
        super("Unexpectedly reached end of a file");
    }
}
