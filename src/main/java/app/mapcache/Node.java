/*
 * A key-value entry with prev and next links; key and value are fixed at construction, and only
 * the links change.
 */
package app.mapcache;

import java.util.Map;

/**
 * One entry of a LinkedMap, linked to its neighbours in insertion order.
 */
public class Node implements Map.Entry {
    public final Object key;
    public final Object value;
    public Node next;
    public Node prev;

    public Node(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Object setValue(Object value) {
        // Entries never change in place; a new value needs a new node.
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Node)) {
            return false;
        }
        Node other = (Node) o;
        // Only another Node can be equal. The hash XORs the key and value hashes, as the Map.Entry
        // rule does, so equal nodes hash alike.
        return key.equals(other.key) && value.equals(other.value);
    }

    @Override
    public int hashCode() {
        return key.hashCode() ^ value.hashCode();
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
