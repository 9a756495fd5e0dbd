/*
 * A plain ArrayList; capacity only presizes its storage, the list still grows past it, and a
 * negative value throws.
 */
package app.buffer;

import java.util.ArrayList;

/**
 * A growable list of entries for platforms before API 24, created with room for capacity
 * entries.
 */
public final class LegacyBuffer extends ArrayList<Object> {
    public LegacyBuffer(int capacity) {
        super(capacity);
    }
}
