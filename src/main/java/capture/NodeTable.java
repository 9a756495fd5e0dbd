/*
 * Wraps one PropertyMap and mirrors its slots into public arrays after every write, so callers can
 * scan keys, values and metadata directly. Reads go straight to the map without a resync.
 */
package capture;

import semantics.PropertyMap;

/**
 * The semantics nodes of a view by node id, in the same slot layout as PropertyMap: keys holds
 * the ids, values the entries (NodeInfo or NodeSnapshot).
 */
public final class NodeTable {
    private final PropertyMap map = new PropertyMap();
    public int[] keys = new int[0];
    public Object[] values = new Object[0];
    public long[] metadata = new long[0];

    public NodeTable() {
        // Replaces the empty placeholder arrays with the new map's slots right away.
        sync();
    }

    private void sync() {
        Object[] slotKeys = map.keys;
        keys = new int[slotKeys.length];
        for (int i = 0; i < slotKeys.length; i++) {
            // A slot with no key reads as 0 in keys.
            keys[i] = slotKeys[i] == null ? 0 : (Integer) slotKeys[i];
        }
        // values and metadata point at the map's own arrays rather than copies, while keys is
        // rebuilt as ints on each sync.
        values = map.values;
        metadata = map.metadata;
    }

    public Object get(int id) {
        return map.get(id);
    }

    public boolean containsKey(int id) {
        return map.containsKey(id);
    }

    public void put(int id, Object value) {
        map.put(id, value);
        sync();
    }

    public void clear() {
        map.clear();
        sync();
    }
}
