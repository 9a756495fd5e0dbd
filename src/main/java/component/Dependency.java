/*
 * Wraps one Qualified and takes its equality and hash code from it, so two dependencies on the
 * same qualified type are equal and collapse into one in a set.
 */
package component;

/**
 * A component's dependency on the interface another component provides (Firebase's Dependency).
 */
public final class Dependency {
    /** The interface depended on. */
    public final Qualified anInterface;

    public Dependency(Qualified anInterface) {
        // Rejecting null here lets equals and hashCode use anInterface without any null checks.
        if (anInterface == null) {
            throw new NullPointerException("Null dependency anInterface.");
        }
        this.anInterface = anInterface;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Dependency && anInterface.equals(((Dependency) o).anInterface);
    }

    @Override
    public int hashCode() {
        return anInterface.hashCode();
    }

    @Override
    public String toString() {
        return "Dependency{anInterface=" + anInterface + "}";
    }
}
