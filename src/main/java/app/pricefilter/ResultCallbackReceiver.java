package app.pricefilter;

import android.os.Bundle;
import android.os.ResultReceiver;

import app.handlers.DelayedUiTask;

/*
 * ResultReceiver that starts a DelayedUiTask thread when a result arrives. The mode selects
 * which task is started; the result code and data are not used.
 */

public final class ResultCallbackReceiver extends ResultReceiver
{
    public final int mode;

    public final Object owner;

    public ResultCallbackReceiver(Object owner, int trig) {
        // A null handler makes onReceiveResult run on the thread that sends the result; the task
        // is started on its own thread in any case.
        super(null);
        this.mode = trig;
        this.owner = owner;
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle resultData)
    {
        int trig;
        // Each mode maps to a fixed DelayedUiTask code: 0 to 2, 1 to 3, any other to 18.
        switch (mode)
        {
            case 0:
                trig = 2;
                new DelayedUiTask(this,trig).start();return;


            case 1:
                trig = 3;
            new DelayedUiTask(this,trig).start();return;


            default:
                trig = 18;
                new DelayedUiTask(this,trig).start();
        }
    }
}
