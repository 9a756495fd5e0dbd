package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for firebase-auth's internal reCAPTCHA error checks (the app's code calls zzb and zzc
 * on a failed auth call): whether the failure asks for a reCAPTCHA token, so that the call is
 * retried with one. The backend names these errors in the exception's message.
 */
public final class zzach {
    private zzach() {
    }

    /** True when the call failed because it was sent without a reCAPTCHA token. */
    public static boolean zzb(Exception exception) {
        String message = exception == null ? null : exception.getMessage();
        return message != null && message.contains("MISSING_RECAPTCHA_TOKEN");
    }

    /** True when the call failed for a missing or outdated reCAPTCHA token or version. */
    public static boolean zzc(Exception exception) {
        String message = exception == null ? null : exception.getMessage();
        return message != null && (message.contains("MISSING_RECAPTCHA_TOKEN")
                || message.contains("INVALID_RECAPTCHA_VERSION")
                || message.contains("MISSING_RECAPTCHA_VERSION"));
    }
}
