/*
 * Removes the row at position from adapter.searches when the listener fires. It then names that
 * exact row to the RecyclerView, so only that row is animated out.
 */
package app.listing3;

import app.map.ActionCallback;

/**
 * Action of the info card shown after a saved search was deleted on the server: it takes the
 * search's row out of the list. kind records which card showed it (0 the secondary card of the
 * phone layout, 1 the primary card); both act the same.
 */
public final class RemoveItemAction implements ActionCallback {
    public final SearchResultAdapter adapter;
    public final int position;
    public final int kind;

    public RemoveItemAction(SearchResultAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void notifyListener() {
        // A position past the end (the list changed meanwhile) removes nothing.
        if (this.position < this.adapter.searches.size()) {
            this.adapter.searches.remove(this.position);
            // Notified only after the list has shrunk, so the adapter's item count already matches
            // what the RecyclerView expects.
            this.adapter.notifyItemRemoved(this.position);
        }
    }
}
