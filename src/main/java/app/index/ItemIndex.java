/*
 * Keeps one HashMap from listing id to map item behind the instance's own monitor. Each method is
 * a single locked call, so a sequence such as get followed by put is atomic only if the caller
 * holds the index's lock around it. The Long-keyed methods treat a null id as absent and change
 * nothing, while find and register take primitive ids that are boxed on the way in. An entry can
 * leave in two ways: remove drops the key, whereas putting a null item keeps the key until rebuild
 * sweeps it out.
 */
package app.index;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.cards.MapItem;

/**
 * The map's index of shown items by listing id. A grouped pin is stored once for each listing id
 * it stands for, so several keys can lead to the same item. The marker pass fills it on a
 * background thread while the UI thread reads and trims it, so every method is synchronized.
 */
public final class ItemIndex {

    private final HashMap<Long, MapItem> items = new HashMap<>();

    public ItemIndex() {
    }

    /**
     * The item stored under the listing id, or null when the id is not indexed.
     */
    public synchronized MapItem get(Long id) {
        return id == null ? null : items.get(id);
    }

    /**
     * The same lookup by a primitive id.
     */
    public synchronized MapItem find(long id) {
        // The long is boxed for the lookup, so this finds entries stored by put and by register
        // alike.
        return items.get(id);
    }

    /**
     * Stores the item under the id and returns the item it replaced, if any.
     */
    public synchronized MapItem put(Long id, MapItem item) {
        // A null id is dropped without storing anything and reports no previous item.
        if (id == null) {
            return null;
        }
        // Storing a null item keeps the key present: size counts it and get returns null for it
        // until rebuild removes it.
        return items.put(id, item);
    }

    /**
     * Stores the item under the id, as put does.
     */
    public synchronized void register(long id, MapItem item) {
        items.put(id, item);
    }

    /**
     * Removes the id and returns the item it held.
     */
    public synchronized MapItem remove(Long id) {
        return id == null ? null : items.remove(id);
    }

    /**
     * The key stored for the id, or null when the id is not indexed. It is what a later put
     * needs to restore an entry that was removed.
     */
    public synchronized Long getKey(Long id) {
        // containsKey answers unknown ids quickly; the scan then returns the stored Long instance,
        // which equals id but need not be the same object.
        if (id == null || !items.containsKey(id)) {
            return null;
        }
        for (Long key : items.keySet()) {
            if (key.equals(id)) {
                return key;
            }
        }
        return null;
    }

    public synchronized int size() {
        return items.size();
    }

    public synchronized void clear() {
        items.clear();
    }

    /**
     * Empties the index before a new result set is registered.
     */
    public synchronized void reset() {
        items.clear();
    }

    /**
     * Drops the entries whose item is gone (a put with a null item), so that size and lookups
     * after a pass of removals and additions count only live items.
     */
    public synchronized void rebuild() {
        // Removal goes through the entry iterator so the map can change while it is walked;
        // calling items.remove inside this loop would throw ConcurrentModificationException.
        Iterator<Map.Entry<Long, MapItem>> iterator = items.entrySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getValue() == null) {
                iterator.remove();
            }
        }
    }
}
