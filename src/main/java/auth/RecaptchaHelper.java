package auth;

import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;

/**
 * Gets a reCAPTCHA token for an action of a tenant, to be sent with the auth call that needs it.
 */
public interface RecaptchaHelper {
    /** A task giving the token; forceRefresh skips any cached one. */
    Task<Object> verify(String tenantId, boolean forceRefresh, RecaptchaAction action);
}
