/*
 * A plain holder with no reading logic; a flatbuffer reader starts at position and uses the vtable
 * start and size to find field offsets.
 */
package app.collections;

import java.nio.ByteBuffer;

/**
 * The root table of a font's emoji metadata (a flatbuffer in the 'meta' table): the buffer it is
 * read from, the table's position in it, and where its vtable starts and how long it is.
 */
public final class FontMetadataTable {
    public ByteBuffer buffer;
    public int position;
    public int vtableStart;
    public int vtableSize;
}
