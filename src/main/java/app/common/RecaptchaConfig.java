/*
 * Hands out reCAPTCHA token tasks per tenant. verify returns the cached task when it has already
 * succeeded; otherwise it asks the factory for a new task and stores it. firebaseApp and factory
 * must be set before the first uncached call, since they are used directly.
 */
package app.common;

import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;

import java.util.HashMap;

import app.verification.RecaptchaClientFactory;
import auth.RecaptchaHelper;

/**
 * The reCAPTCHA verification config of a FirebaseAuth instance: gets tokens through the client
 * factory and keeps the last token task per tenant, reused until a refresh is forced or it failed.
 */
public class RecaptchaConfig implements RecaptchaHelper {
    /** The kind the constructor was given (the call sites pass 13). */
    public final int kind;
    /** The last token task per tenant id ("" for the default tenant). */
    public HashMap<String, Task<Object>> siteKeys;
    public Object firebaseApp;
    public FirebaseAuth auth;
    public RecaptchaClientFactory factory;

    public RecaptchaConfig(int kind) {
        this.kind = kind;
    }

    @Override
    public Task<Object> verify(String tenantId, boolean forceRefresh, RecaptchaAction action) {
        // A null tenant shares the default entry under the empty key, while the factory still
        // receives the original null.
        String tenant = tenantId == null ? "" : tenantId;
        // Lookup and store run under one lock; a task that is still pending is not reused, so a
        // second call made before it completes starts another.
        synchronized (this) {
            if (siteKeys == null) {
                siteKeys = new HashMap<>();
            }
            Task<Object> cached = siteKeys.get(tenant);
            // A failed or unfinished task is replaced, so a failure is retried on the next call.
            if (!forceRefresh && cached != null && cached.isComplete() && cached.isSuccessful()) {
                return cached;
            }
            Task<Object> token = factory.execute(firebaseApp, tenantId, action);
            siteKeys.put(tenant, token);
            return token;
        }
    }
}
