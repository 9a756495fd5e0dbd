/*
 * Finds nodes through a HashMap index instead of the list scan. removeNode clears the index entry
 * only after super.removeNode, because that call's findNode still needs it.
 */
package app.mapcache;

import java.util.HashMap;

public final class IndexedLinkedMap extends LinkedMap {
    public final HashMap index = new HashMap();

    @Override
    public final Node findNode(Object key) {
        return (Node) index.get(key);
    }

    @Override
    public final Object removeNode(Object key) {
        Object value = super.removeNode(key);
        index.remove(key);
        return value;
    }
}
