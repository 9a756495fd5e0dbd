/*
 * Gives implementers the shared AutofillHints singleton as an interface constant.
 */
package app.autofill;

public interface AutofillHintsAccess {
    public static final AutofillHints hints = AutofillHints.INSTANCE;
}
