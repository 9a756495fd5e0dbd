package app.autofill;

/** Base of a view's autofill session holder. */
public abstract class ExpensesTextWatcher {
}
