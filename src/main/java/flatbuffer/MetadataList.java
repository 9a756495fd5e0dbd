/*
 * Reads FlatBuffers tables in place over a shared ByteBuffer: fieldOffset finds a field through
 * the table's vtable, vectorStart follows a field to its vector's first element, and tableAt
 * follows one element to a nested table view. Reads use the buffer's own byte order, so
 * FlatBuffers data needs the buffer set to little-endian.
 */
package flatbuffer;

import java.nio.ByteBuffer;

/**
 * A FlatBuffers table over a byte buffer, as the emoji metadata file stores its list and its
 * items: position is the table's start in buffer, and fieldOffset reads a field's offset from the
 * table's vtable.
 */
public class MetadataList {
    public ByteBuffer buffer;
    public int position;

    public MetadataList() {
    }

    public MetadataList(ByteBuffer buffer, int position) {
        this.buffer = buffer;
        this.position = position;
    }

    /** The offset of the field at vtableOffset relative to position, or 0 when it is absent. */
    public int fieldOffset(int vtableOffset) {
        int vtable = position - buffer.getInt(position);
        // The vtable's first short is its size in bytes, so a slot at or past that size means the
        // field was never written and 0 is returned.
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }

    /** The start of the vector that the field at vtableOffset points to (just after its length). */
    public int vectorStart(int vtableOffset) {
        int offset = fieldOffset(vtableOffset) + position;
        return offset + buffer.getInt(offset) + 4;
    }

    /** The table that element index of the table vector at vtableOffset points to, or null. */
    public MetadataList tableAt(int vtableOffset, int index) {
        if (fieldOffset(vtableOffset) == 0) {
            return null;
        }
        // Each element is a 4-byte offset relative to its own slot, so element 2 sits at
        // vectorStart + 8.
        int element = vectorStart(vtableOffset) + index * 4;
        return new MetadataList(buffer, element + buffer.getInt(element));
    }
}
