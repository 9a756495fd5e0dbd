/*
 * Carries a kind and a holder reference; the kind is fixed at construction, while holder is
 * assigned afterwards and stays null until then.
 */
package app.form;

/**
 * Hands a form's holder to the watchers and listeners of its fields: they are made with this
 * object and cast {@link #holder} back to the form (app.signup.SettingsHelper for the sign-up
 * form, made with kind 4).
 */
public final class FieldWatchers {
    public final int kind;
    public Object holder;

    public FieldWatchers(int kind) {
        this.kind = kind;
    }
}
