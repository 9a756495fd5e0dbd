/*
 * Worker thread started by SearchMapController.reloadMap: it waits about 100 ms on its own
 * monitor, then posts a DispatchTask with code 19 to the activity's UI thread, passing itself so
 * the task has the activity and forceReload.
 */
package app.mapui;

import app.search.ui.DispatchTask;

import com.velretor.velretor.MainActivityOld;

public final class DelayedRefreshThread extends Thread {
    public final MainActivityOld activity;
    public final boolean forceReload;

    public DelayedRefreshThread(MainActivityOld activity, boolean force) {
        super();
        this.activity = activity;
        this.forceReload = force;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        try {
            synchronized (this) {
                // An interrupt only cuts the wait short; the task is still posted afterwards.
                wait(100L);
            }
        } catch (InterruptedException unused) {
        }
        MainActivityOld mainActivityOld = this.activity;
        DispatchTask runnable = new DispatchTask(this, 19);
        mainActivityOld.runOnUiThread(runnable);
    }
}
