/*
 * Holds only state: the one-shot flags and the form reference that the login form's listeners read
 * and write, with no logic of its own. Because the flags are static, every presenter instance
 * shares them. A flag raised by one form's button therefore stays raised until a listener of any
 * form consumes it. The form field is typed Object and stays null until the caller assigns it.
 */
package app.auth;

/**
 * The presenter of the drawer's login form: it ties the form (an app.login.LoginForm, which
 * callers cast {@link #form} to) to the click listeners of its buttons.
 *
 * <p>Each button of the form plays a short press animation first and acts when the animation
 * reports back. A tap raises one of the static one-shot latches below; the animation listener
 * that belongs to the button lowers it and runs the action, so a callback that fires again for the
 * same tap does nothing. The listener (app.login.ButtonClickListener, by its action number) that
 * raises each latch and the one that consumes it:
 * <ul>
 * <li>{@link #loginReady}: action 0 (the login button) raises it; the login submit consumes it
 * (checks the fields, stores "remember me" and sends the log-in request);</li>
 * <li>{@link #googleReady}: action 1 raises it; the Google sign-in consumes it;</li>
 * <li>{@link #facebookReady}: action 2 raises it; the Facebook log-in consumes it;</li>
 * <li>{@link #signupReady}: action 3 raises it; opening the sign-up form consumes it;</li>
 * <li>{@link #tutorialReady}: action 4 raises it; leaving the login tutorial consumes it;</li>
 * <li>{@link #rememberReady}: action 5 (the "remember me" box) raises it; clearing the stored
 * credentials when the box is unchecked consumes it.</li>
 * </ul>
 */
public final class LoginPresenter {
    /** Raised by the login button; consumed by the login submit. */
    public static boolean loginReady;

    /** Raised by the Google button; consumed by the Google sign-in. */
    public static boolean googleReady;

    /** Raised by the Facebook button; consumed by the Facebook log-in. */
    public static boolean facebookReady;

    /** Raised by the sign-up link; consumed by opening the sign-up form. */
    public static boolean signupReady;

    /** Raised by the tutorial's exit; consumed by closing the tutorial and starting consent. */
    public static boolean tutorialReady;

    /** Raised by the "remember me" box; consumed by clearing unremembered credentials. */
    public static boolean rememberReady;

    /** Raised by the back icon of the login form; consumed by closing the drawer. */
    public static boolean backTapped;

    /** Raised by the show-password icon; consumed by toggling the password's visibility. */
    public static boolean showPasswordTapped;

    /** Raised by the clear-password icon; consumed by emptying the password field. */
    public static boolean clearPasswordTapped;

    /** Raised by the info icon; consumed by showing the login tutorial. */
    public static boolean infoTapped;

    /** Raised by the close icon; consumed by closing the drawer. */
    public static boolean closeTapped;

    /** Raised by the "remember me" box; consumed by storing or clearing the choice. */
    public static boolean rememberTapped;

    /** The login form whose views the listeners act on; set right after construction. */
    public Object form;

    /**
     * Sets nothing: the static flags keep whatever values earlier instances left, and form starts
     * null.
     */
    public LoginPresenter() {
    }
}
