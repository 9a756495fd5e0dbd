package app.autofill;

/** The platform autofill session of a view. */
public final class AutofillSession {
}
