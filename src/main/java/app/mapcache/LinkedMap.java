/*
 * A doubly linked list of key/value nodes that keeps head, tail and size. Every iterator it hands
 * out is tracked as a weak key, so removals can notify live iterators. findNode scans from head
 * using equals, and removeNode unlinks a node after telling each tracked iterator. equals,
 * hashCode and toString all walk entries through iterator(), so each call also registers one more
 * iterator.
 */
package app.mapcache;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class LinkedMap implements Iterable {
    public final WeakHashMap iterators = new WeakHashMap();
    public Node head;
    public Node tail;
    public int size = 0;

    public Node findNode(Object key) {
        Node target;
        // The scan compares with the node key's equals and returns null when it reaches the end
        // without a match.
        for (target = this.head; target != null && !target.key.equals(key); target = target.next) {
        }
        return target;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof LinkedMap)) {
            return false;
        } else {
            LinkedMap _this = (LinkedMap) o;
            if (this.size != _this.size) {
                return false;
            } else {
                Iterator iterator1 = this.iterator();
                Iterator iterator2 = _this.iterator();

                // The comparison is order-sensitive: the same entries in a different order are not
                // equal. Each element is cast to Map.Entry.
                while (iterator1.hasNext() && iterator2.hasNext()) {
                    Map.Entry entry1 = (Map.Entry) iterator1.next();
                    Object o2 = iterator2.next();
                    if (entry1 == null && o2 != null || entry1 != null && !entry1.equals(o2)) {
                        return false;
                    }
                }

                // Equal only when both walks end together.
                return !iterator1.hasNext() && !iterator2.hasNext();
            }
        }
    }

    @Override
    public final int hashCode() {
        // The sum of entry hashes ignores order, so maps that are equal always produce the same
        // value.
        int hashCode = 0;
        Iterator iterator = this.iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            hashCode += entry.hashCode();
        }

        return hashCode;
    }

    public Object removeNode(Object key) {
        Node node = this.findNode(key);
        if (node == null) {
            return null;
        } else {
            // Size drops before unlinking, and the iterators are told while the node still holds
            // its links.
            --this.size;
            // Let live iterators step past the node being removed
            Iterator iterator = this.iterators.isEmpty() ? null : this.iterators.keySet().iterator();

            while (iterator != null && iterator.hasNext()) {
                // Every tracked key must be a RemovalListener, since each is cast here.
                RemovalListener listener = (RemovalListener) iterator.next();
                listener.onRemoved(node);
            }

            Node prev = node.prev;
            if (prev != null) {
                prev.next = node.next;
            } else {
                // With no previous node, the removed node was the head; likewise, with no next
                // node, the tail moves back.
                this.head = node.next;
            }

            Node next = node.next;
            if (next != null) {
                next.prev = prev;
            } else {
                this.tail = prev;
            }

            // Clearing both links stops the removed node from pointing back into the list.
            node.next = null;
            node.prev = null;
            return node.value;
        }
    }

    @Override
    public final Iterator iterator() {
        Iterator result = new LinkedMapIterator(this.head, this.tail, 0);
        // The WeakHashMap serves as a weak set, so the FALSE value is never read. An iterator
        // stays registered only until the caller drops it and it is collected.
        this.iterators.put(result, Boolean.FALSE);
        return result;
    }

    @Override
    public final String toString() {
        // Entries are joined by ", ", and an empty map prints "[]".
        StringBuilder builder = new StringBuilder("[");
        Iterator iterator = this.iterator();

        while (iterator.hasNext()) {
            builder.append(((Map.Entry) iterator.next()).toString());
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }

        return builder.append("]").toString();
    }
}
