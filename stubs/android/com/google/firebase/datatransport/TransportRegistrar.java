// Stand-in for Firebase's TransportRegistrar (firebase-datatransport): its component factory. The
// Google data transport backend cannot be reached here, so the factory's transports turn each
// event into its payload bytes and log their size instead of uploading them.
package com.google.firebase.datatransport;

import android.util.Log;

import app.search.filter.BankSettings;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.TransportFactory;
import com.google.android.datatransport.TransportScheduleCallback;

/** The registrar of the transport factory component. */
public final class TransportRegistrar {
    private TransportRegistrar() {
    }

    /** Creates the transport factory. */
    public static Object a(BankSettings container) {
        // The container is ignored; the real registrar initializes the transport runtime from the
        // container's Context.
        return new LoggingTransportFactory();
    }

    /** Hands out transports that log instead of upload. */
    static final class LoggingTransportFactory implements TransportFactory {
        @Override
        public <T> Transport<T> getTransport(String name, Class<T> payloadType, Transformer<T, byte[]> transformer) {
            return getTransport(name, payloadType, Encoding.of("proto"), transformer);
        }

        @Override
        public <T> Transport<T> getTransport(String name, Class<T> payloadType, Encoding encoding, Transformer<T, byte[]> transformer) {
            return new Transport<T>() {
                @Override
                public void send(Event<T> event) {
                    schedule(event, error -> { });
                }

                @Override
                public void schedule(Event<T> event, TransportScheduleCallback callback) {
                    byte[] payload = transformer.apply(event.getPayload());
                    Log.d("TransportRuntime", name + " (" + encoding + "): event of " + (payload == null ? 0 : payload.length)
                            + " bytes not uploaded (no backend)");
                    // Success is reported every time, though nothing is stored; the real runtime
                    // reports success once the event is persisted for upload.
                    callback.onSchedule(null);
                }
            };
        }
    }
}
