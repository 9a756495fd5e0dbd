package retry;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Continues a reCAPTCHA verification with the call that needs its token.
 */
public interface TokenContinuation extends Continuation<Object, Task<Object>> {
}
