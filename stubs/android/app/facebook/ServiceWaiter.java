// Stand-in for the Facebook SDK's connection to the Facebook app's event receiver service
// (com.facebook.appevents.ondeviceprocessing RemoteServiceWrapper.RemoteServiceConnection).
package app.facebook;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.CountDownLatch;

/** Keeps the service's binder once bound; latch opens when the binding is done. */
public final class ServiceWaiter implements ServiceConnection {
    public final CountDownLatch latch = new CountDownLatch(1);
    public IBinder binder;

    public ServiceWaiter(int kind) {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        binder = service;
        latch.countDown();
    }

    @Override
    public void onNullBinding(ComponentName name) {
        latch.countDown();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
