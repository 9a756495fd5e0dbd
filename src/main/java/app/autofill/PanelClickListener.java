/*
 * Immutable holder of one hint string, fixed by the constructor.
 */
package app.autofill;

/** An autofill content type: the platform autofill hint it stands for, e.g. "password". */
public final class PanelClickListener {
    public final String hint;

    public PanelClickListener(String hint) {
        this.hint = hint;
    }
}
