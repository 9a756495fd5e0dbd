/*
 * A single-method source of objects; each call to supply returns an instance.
 */
package inject;

/** Supplies an instance each time it is asked (a Provider). */
public interface InstanceSupplier {
    Object supply();
}
