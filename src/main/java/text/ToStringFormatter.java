/*
 * Collects named and unnamed values as a linked chain that starts after an empty head link, and
 * toString prints them in the order they were linked. Callers must keep tail on the last link,
 * since each append goes after it.
 */
package text;

import listeners.ExpensesClickListener;

/**
 * Builds an object's toString as "ClassName{a, name=b}" (Guava's ToStringHelper). The parts are
 * a chain of ExpensesClickListener links after an empty head; callers append by linking a new
 * part after tail and making it the tail.
 */
public final class ToStringFormatter {
    private final String className;
    public final ExpensesClickListener head = new ExpensesClickListener(18, false);
    public Object tail = head;

    public ToStringFormatter(String className) {
        this.className = className;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(32).append(className).append('{');
        String separator = "";
        // Starting at head.next skips the empty head, and the separator is empty only before the
        // first part: parts (null, 2) and ("y", 3) under "Point" give "Point{2, y=3}".
        for (Object part = head.next; part != null; part = ((ExpensesClickListener) part).next) {
            ExpensesClickListener link = (ExpensesClickListener) part;
            text.append(separator);
            separator = ", ";
            if (link.name != null) {
                text.append(link.name).append('=');
            }
            text.append(link.value);
        }
        return text.append('}').toString();
    }
}
