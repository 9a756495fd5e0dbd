/*
 * An open-addressing map with linear probing. A key's hash picks a start slot from its upper bits
 * and a 7-bit tag from its lower bits, and lookups compare the tag before calling equals. Removal
 * leaves a tombstone. Put grows the capacity to twice plus one once the table would pass seven
 * eighths full, reinserting only the live entries.
 */
package semantics;

import java.util.Arrays;

/**
 * A hash map laid out as androidx.collection's ScatterMap, because callers walk its slots
 * directly: keys and values by slot, and metadata with one byte per slot, eight to a long. A byte
 * below 0x80 marks a used slot (it holds 7 bits of the key's hash), 0x80 an empty one, 0xFE a
 * removed one and 0xFF the sentinel after the last slot. There are 8 * (metadata.length - 1) - 1
 * slots.
 */
public class PropertyMap {
    private static final long EMPTY = 0x80L;
    private static final long DELETED = 0xFEL;
    private static final long SENTINEL = 0xFFL;

    public Object[] keys;
    public Object[] values;
    public long[] metadata;
    private int size;

    public PropertyMap() {
        allocate(7);
    }

    private void allocate(int capacity) {
        keys = new Object[capacity];
        values = new Object[capacity];
        metadata = new long[(capacity + 1) / 8 + 1];
        Arrays.fill(metadata, 0x8080808080808080L);
        writeByte(capacity, SENTINEL);
        size = 0;
    }

    private long readByte(int slot) {
        return (metadata[slot >> 3] >>> ((slot & 7) << 3)) & 0xFFL;
    }

    private void writeByte(int slot, long value) {
        int shift = (slot & 7) << 3;
        metadata[slot >> 3] = (metadata[slot >> 3] & ~(0xFFL << shift)) | (value << shift);
    }

    protected int hashOf(Object key) {
        int h = key == null ? 0 : key.hashCode() * 0xCC9E2D51;
        return h ^ (h << 16);
    }

    protected boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    protected int findSlot(Object key) {
        int capacity = keys.length;
        int hash = hashOf(key);
        // Example: a hash of 0x1234 starts at slot (0x1234 >>> 7) % 7 = 36 % 7 = 1 and carries the
        // tag 0x1234 & 0x7F = 0x34.
        int slot = (hash >>> 7) % capacity;
        if (slot < 0) {
            slot += capacity;
        }
        for (int probes = 0; probes < capacity; probes++) {
            long meta = readByte(slot);
            // An empty byte ends the probe chain, because insert never steps past an empty slot.
            if (meta == EMPTY) {
                return -1;
            }
            if (meta < 0x80L && meta == (hash & 0x7F) && same(keys[slot], key)) {
                return slot;
            }
            slot = (slot + 1) % capacity;
        }
        return -1;
    }

    public Object get(Object key) {
        int slot = findSlot(key);
        return slot < 0 ? null : values[slot];
    }

    public boolean containsKey(Object key) {
        return findSlot(key) >= 0;
    }

    public void put(Object key, Object value) {
        int slot = findSlot(key);
        if (slot >= 0) {
            values[slot] = value;
            return;
        }
        // With capacity 7, six entries fit; adding a seventh gives 7 * 8 = 56 > 49, so the table
        // first grows to 15 slots.
        if ((size + 1) * 8 > keys.length * 7) {
            Object[] oldKeys = keys;
            Object[] oldValues = values;
            long[] oldMetadata = metadata;
            allocate(keys.length * 2 + 1);
            for (int i = 0; i < oldKeys.length; i++) {
                // Tombstones are not copied, so growing also clears them; allocate reset size to
                // 0, and insert counts the live entries back up.
                if (((oldMetadata[i >> 3] >>> ((i & 7) << 3)) & 0xFFL) < 0x80L) {
                    insert(oldKeys[i], oldValues[i]);
                }
            }
        }
        insert(key, value);
    }

    private void insert(Object key, Object value) {
        int capacity = keys.length;
        int hash = hashOf(key);
        int slot = (hash >>> 7) % capacity;
        if (slot < 0) {
            slot += capacity;
        }
        // Stops at the first empty or removed slot, so a tombstone gets reused.
        while (readByte(slot) < 0x80L) {
            slot = (slot + 1) % capacity;
        }
        keys[slot] = key;
        values[slot] = value;
        writeByte(slot, hash & 0x7F);
        size++;
    }

    public Object remove(Object key) {
        int slot = findSlot(key);
        if (slot < 0) {
            return null;
        }
        Object old = values[slot];
        keys[slot] = null;
        values[slot] = null;
        // Writes a tombstone, not an empty byte, so that findSlot steps over it and keys placed
        // past this slot stay reachable.
        writeByte(slot, DELETED);
        size--;
        return old;
    }

    public void clear() {
        // Keeps the capacity but empties every slot and resets size.
        allocate(keys.length);
    }

    public int size() {
        return size;
    }
}
