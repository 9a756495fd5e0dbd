/*
 * Declares the reads a header parser makes on image bytes: two-byte values, one-byte values, a run
 * into a caller's buffer, and skipping ahead, each able to throw IOException.
 */
package imageheader;

import java.io.IOException;

/**
 * Reads the start of an image's data to find its type and orientation (Glide's image header
 * reader): big-endian 16-bit values, single bytes, byte runs and skips.
 */
public interface ByteReader {
    int readUInt16() throws IOException;

    short readUInt8() throws IOException;

    int readBytes(int length, byte[] buffer) throws IOException;

    long skip(long total) throws IOException;
}
