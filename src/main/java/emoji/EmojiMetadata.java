/*
 * Gives one emoji's view into the metadata list held as the repo's primary. getItem picks the item
 * at index, and getCodepointAt reads the emoji's codepoint sequence from that item, so callers
 * such as MetadataNode.put can walk it one codepoint at a time.
 */
package emoji;

import flatbuffer.MetadataList;

/**
 * One emoji of the metadata repository (an app.listing4.FilterRow whose primary is the metadata
 * list): the item at index of the list's items vector.
 */
public class EmojiMetadata {
    public final app.listing4.FilterRow repo;
    public final int index;

    public EmojiMetadata(app.listing4.FilterRow repo, int index) {
        this.repo = repo;
        this.index = index;
    }

    /** The emoji's metadata item (field 6 of the list holds the items). */
    public MetadataList getItem() {
        return ((MetadataList) repo.primary).tableAt(6, index);
    }

    /** The codepoint at position i of the emoji's sequence (field 16 of the item). */
    public int getCodepointAt(int i) {
        MetadataList item = getItem();
        // An offset of 0 means the item has no codepoint vector, so every position reads as 0.
        if (item.fieldOffset(16) == 0) {
            return 0;
        }
        // Codepoints are 4-byte ints, so position i lies i*4 bytes past the vector start; e.g. i =
        // 2 reads 8 bytes in. The caller must keep i below the vector's length, since nothing here
        // checks it.
        return item.buffer.getInt(item.vectorStart(16) + i * 4);
    }
}
