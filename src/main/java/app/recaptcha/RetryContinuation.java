/*
 * Follows an auth call in a task chain and retries it at most once. A successful task passes on
 * its result, and a failed one is checked with zzach.zzb. When that accepts the exception,
 * config.verify fetches a new reCAPTCHA token for tenantId and action, and call runs again on it.
 */
package app.recaptcha;

import com.google.android.gms.internal.firebase_auth_api.zzach;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;

import auth.RecaptchaHelper;
import retry.TokenContinuation;

/**
 * Follows an auth call sent with a reCAPTCHA token: success passes through; a failure saying the
 * token is missing gets a fresh token (refresh forced) and the call again; other failures pass
 * through unchanged.
 */
public class RetryContinuation implements TokenContinuation {
    public final String tenantId;
    public final RecaptchaHelper config;
    public final RecaptchaAction action;
    /**
     * The continuation that performs the auth call itself; on a retry it receives the verify task
     * that carries the new token.
     */
    public final TokenContinuation call;

    public RetryContinuation(String tenantId, RecaptchaHelper config, RecaptchaAction action, TokenContinuation call) {
        this.tenantId = tenantId;
        this.config = config;
        this.action = action;
        this.call = call;
    }

    @Override
    public Task<Object> then(Task<Object> task) {
        if (task.isSuccessful()) {
            // The result is wrapped in a new completed task, so the chain sees the same value
            // whether or not a retry could have happened.
            return Tasks.forResult(task.getResult());
        }
        Exception exception = task.getException();
        if (exception != null && zzach.zzb(exception)) {
            // call, not this object, continues the verify task, so a failure of the retried call
            // goes back as it is and no second retry follows.
            return config.verify(tenantId, true, action).continueWithTask(call);
        }
        return Tasks.forException(exception);
    }
}
