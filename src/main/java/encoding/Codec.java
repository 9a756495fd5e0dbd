/*
 * Implementations serialise one value, in the wire form they define, onto the given stream.
 */
package encoding;

import java.io.IOException;
import java.io.OutputStream;

/** Writes a value in its wire form to a stream. */
public interface Codec {
    void write(Object value, OutputStream output) throws IOException;
}
