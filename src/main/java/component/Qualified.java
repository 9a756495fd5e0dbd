/*
 * Pairs a type with a qualifier annotation class and uses both for equals and hashCode, so the
 * same type under two different qualifiers gives two distinct keys. A type with no qualifier is
 * stored with the private Unqualified marker rather than null, which keeps equals, hashCode and
 * toString free of null checks.
 */
package component;

/**
 * A type a component provides or depends on, with an optional qualifier annotation (Firebase's
 * Qualified). Two instances are equal when both the qualifier and the type are.
 */
public final class Qualified {

    /** Marks a type without qualifier. */
    private @interface Unqualified {
    }

    public final Class<?> qualifier;
    public final Class<?> type;

    public Qualified(Class<?> qualifier, Class<?> type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    /** The type without a qualifier. */
    public static Qualified unqualified(Class<?> type) {
        return new Qualified(Unqualified.class, type);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Qualified)) {
            return false;
        }
        Qualified other = (Qualified) o;
        return type.equals(other.type) && qualifier.equals(other.qualifier);
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 1000003 ^ qualifier.hashCode();
    }

    @Override
    public String toString() {
        // For example, unqualified(String.class) prints java.lang.String. With a qualifier Q it
        // prints @, then Q's name, a space and the type name.
        return qualifier == Unqualified.class ? type.getName() : "@" + qualifier.getName() + " " + type.getName();
    }
}
