/*
 * Every token request fails at once with an IllegalStateException naming the action and the
 * tenant, if any.
 */
package app.verification;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;

/**
 * Makes the reCAPTCHA client for a Firebase app and asks it for a token for an action of a tenant.
 * The reCAPTCHA SDK needs Google Play services, which the host lacks, so the token task fails with
 * an exception saying so; the auth call then fails as it would without a token.
 */
public class RecaptchaClientFactory {
    public Task<Object> execute(Object firebaseApp, String tenantId, RecaptchaAction action) {
        return Tasks.forException(new IllegalStateException(
                "reCAPTCHA is not available (no Google Play services): no token for action "
                        + action + (tenantId == null ? "" : " of tenant " + tenantId)));
    }
}
