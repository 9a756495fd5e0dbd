/*
 * Iterates nodes from start up to and including end. Removals are reported to it, so it moves its
 * own cursor and bound past a node before that node's links are cleared.
 */
package app.mapcache;

import java.util.Iterator;

/**
 * Walks a LinkedMap from start to end; a node removed meanwhile is stepped past, so removal
 * during iteration is safe.
 */
public final class LinkedMapIterator implements Iterator, RemovalListener {
    private Node next;
    private Node end;

    public LinkedMapIterator(Node start, Node end, int kind) {
        this.next = start;
        this.end = end;
    }

    @Override
    public boolean hasNext() {
        return next != null;
    }

    @Override
    public Object next() {
        Node result = next;
        next = following(next);
        return result;
    }

    @Override
    public void onRemoved(Node node) {
        // Removing the only node left to visit ends the walk.
        if (end == node && node == next) {
            next = null;
            end = null;
        }
        // Removing the bound pulls it back to its predecessor: with A, B, C and the cursor at A,
        // removing C ends the walk after B.
        if (end == node) {
            end = end.prev;
        }
        if (next == node) {
            next = following(next);
        }
    }

    private Node following(Node node) {
        // Null once the bound is reached, which makes end inclusive.
        return node == end || end == null ? null : node.next;
    }
}
