// Stand-in for the AIDL stub of the Facebook app's event receiver service (com.facebook.ppml.receiver
// IReceiverService.Stub).
package receiver;

import android.os.IBinder;
import android.os.IInterface;

/** Turns the service's binder into its interface. */
public final class ReceiverStub {
    public static final String DESCRIPTOR = "com.facebook.ppml.receiver.IReceiverService";

    private ReceiverStub() {
    }

    public static ReceiverApi asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof ReceiverApi ? (ReceiverApi) local : new ReceiverProxy(binder);
    }
}
