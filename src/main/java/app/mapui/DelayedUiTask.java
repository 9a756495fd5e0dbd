/*
 * Worker thread that pauses about 530 ms and then posts a DispatchTask onto the UI thread of the
 * activity reached through screen.controller. Both modes wait the same time; the mode only picks
 * the task code, 17 for mode 0 and 18 for any other value.
 */
package app.mapui;

import com.velretor.velretor.MainActivityOld;

import app.search.ui.DispatchTask;

public final class DelayedUiTask extends Thread {
    public final int mode;
    public final SearchScreen screen;

    public DelayedUiTask(SearchScreen screen, int mode) {
        super();
        this.mode = mode;
        this.screen = screen;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        switch (this.mode){
            case 0: {
                try {
                    synchronized (this) {
                        // wait needs this thread's own monitor, hence the synchronized block; an
                        // interrupt ends the wait early and the task is still posted.
                        wait(530);
                    }
                } catch (InterruptedException unused) {
                }
                SearchScreen searchScreen = this.screen;
                // runOnUiThread moves the follow-up onto the main thread, since Android views may
                // only be touched there.
                MainActivityOld mainActivityOld = searchScreen.controller.activity;
                DispatchTask runnable = new DispatchTask(this, 17);
                (mainActivityOld).runOnUiThread(runnable);
            } break;
            default: {
                try {
                    synchronized (this) {
                        wait(530);
                    }
                } catch (InterruptedException unused) {
                }
                SearchScreen searchScreen = this.screen;
                MainActivityOld mainActivityOld = searchScreen.controller.activity;
                DispatchTask runnable = new DispatchTask(this, 18);
                (mainActivityOld).runOnUiThread(runnable);
            }break;
        }
    }
}
