/*
 * Mutable holder with seven untyped public slots, filled one by one before a TransportHub is built
 * from them.
 */
package app.transport;

/** Holds the parts a TransportHub is built from until it is built (fields b to h, by the builder's order). */
public final class TransportBuilder {
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;
    public Object h;
}
