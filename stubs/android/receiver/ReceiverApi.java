// Stand-in for the Facebook app's event receiver service interface (com.facebook.ppml.receiver
// IReceiverService, an AIDL interface).
package receiver;

import android.os.IInterface;

/** The Facebook app's service that takes app events on the device. */
public interface ReceiverApi extends IInterface {
}
