/*
 * Wraps another ClusterCache and forwards each of its seven overridden operations, from item
 * access and zoom clustering to add, remove, removeAll, clear and size, to it unchanged, adding no
 * state or logic of its own.
 */
package app.clusters;

import java.util.Collection;
import java.util.Set;

import app.cards.MapItem;

public final class DbTransaction extends ClusterCache {

    /**
     * Target of every forwarded call; fixed at construction.
     */
    public final ClusterCache receiver;

    public DbTransaction(ClusterCache algorithm) {
        super(0);
        this.receiver = algorithm;
    }

    @Override
    public Collection getItems() {
        return this.receiver.getItems();
    }

    @Override
    public Set getClusters(float zoom) {
        return this.receiver.getClusters(zoom);
    }

    @Override
    public boolean removeAll(Collection items) {
        return this.receiver.removeAll(items);
    }

    @Override
    public void clear() {
        this.receiver.clear();
    }

    @Override
    public boolean remove(MapItem item) {
        return this.receiver.remove(item);
    }

    @Override
    public boolean add(MapItem item) {
        return this.receiver.add(item);
    }

    @Override
    public int size() {
        return this.receiver.size();
    }
}
