/*
 * Mutable holder with a fixed int kind and three open fields, name, value and next, which callers
 * set after construction; the boolean constructor argument is not read.
 */
package listeners;

/**
 * A link of a chain of values (R8 merged several small holders into it; kind is the merged-class
 * id): a value, its optional name and the next link. ToStringFormatter keeps its parts this way.
 */
public final class ExpensesClickListener {
    public final int kind;
    public String name;
    public Object value;
    public Object next;

    public ExpensesClickListener(int kind, boolean unused) {
        this.kind = kind;
    }
}
