/*
 * Pairs an owner object with a kind number, both fixed at construction.
 */
package support;

/**
 * A task bound to the object that owns it; kind tells the owner's roles apart.
 */
public class OwnerTask {
    public final Object owner;
    public final int kind;

    public OwnerTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
