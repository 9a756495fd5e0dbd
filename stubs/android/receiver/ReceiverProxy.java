// Stand-in for the AIDL proxy of the Facebook app's event receiver service (com.facebook.ppml.receiver
// IReceiverService.Stub.Proxy): calls the service in the Facebook app through its binder.
package receiver;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Sends events to the Facebook app's receiver service. */
public final class ReceiverProxy implements ReceiverApi {
    private final IBinder remote;

    public ReceiverProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** The service's sendEvents call (transaction 1); returns its result code. */
    public int send(Bundle events) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(ReceiverStub.DESCRIPTOR);
            // A null bundle throws here, whereas AIDL-generated proxies write 0 and send no
            // bundle.
            data.writeInt(1);
            events.writeToParcel(data, 0);
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
