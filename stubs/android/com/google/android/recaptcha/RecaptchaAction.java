/*
 * Holds one action name, with shared LOGIN and SIGNUP objects and fresh ones from custom.
 */
package com.google.android.recaptcha;

/**
 * Stand-in for the reCAPTCHA SDK's RecaptchaAction (com.google.android.recaptcha:recaptcha, which
 * no registry here serves): the name of the action that a reCAPTCHA token is asked for.
 */
public final class RecaptchaAction {
    public static final RecaptchaAction LOGIN = new RecaptchaAction("login");
    public static final RecaptchaAction SIGNUP = new RecaptchaAction("signup");

    private final String action;

    private RecaptchaAction(String action) {
        this.action = action;
    }

    public static RecaptchaAction custom(String customAction) {
        return new RecaptchaAction(customAction);
    }

    public String getAction() {
        return action;
    }

    @Override
    public String toString() {
        return action;
    }
}
