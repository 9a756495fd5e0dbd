/*
 * ByteArrayPool subclass whose only job is to fix the pool's size limit in its constructor.
 */
package nettools;

import com.android.volley.toolbox.ByteArrayPool;

/**
 * The pool of byte buffers that response bodies are read through (Volley's ByteArrayPool, with
 * the 4096-byte limit BasicNetwork uses).
 */
public class RequestState extends ByteArrayPool {
    public RequestState() {
        super(4096);
    }
}
