package app.store;

/**
 * Wraps one ExpensesClickListener as a ListingViews event.
 */
public final class SourceHolder implements ListingViews {
    public final ExpensesClickListener source;

    public SourceHolder(ExpensesClickListener source) {
        this.source = source;
    }
}
