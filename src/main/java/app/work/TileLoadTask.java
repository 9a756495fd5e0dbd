/*
 * Sleeps for a random time between 500 and 1000 ms, then builds one page of the owner's
 * PrefetchCache through getPage. run never reads kind, so owner must be a PrefetchCache whatever
 * the kind.
 */
package app.work;

import app.clusters.PrefetchCache;

/**
 * Builds one zoom page of a PrefetchCache's clusters ahead of need (kind 1, the only kind made),
 * after a short random pause so that the page the map asks for now goes first.
 */
public final class TileLoadTask implements Runnable {
    public final int page;
    public final int kind;
    public final Object owner;

    public TileLoadTask(int page, int kind, Object owner) {
        this.page = page;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // Math.random() is in [0,1), so the pause runs from 500 ms up to just under 1000 ms;
            // for example, 0.3 gives 650 ms.
            Thread.sleep((long) (Math.random() * 500 + 500));
        } catch (InterruptedException e) {
            // An interrupt cancels the page build, and the interrupt flag is left cleared.
            return;
        }
        ((PrefetchCache) owner).getPage(page);
    }
}
