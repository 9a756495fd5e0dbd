package app.autofill;

/** The semantic data of a view that an autofill session reads. */
public final class AutofillViewData {
}
