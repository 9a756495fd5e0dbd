/*
 * Delivers value to target according to kind when run on the receiver's thread. The first
 * constructor fixes flag to false, while the second accepts any target type, though run only knows
 * kind 1.
 */
package async;

/**
 * Hands a result computed on a background thread to its receiver, posted to the receiver's thread.
 * kind 1: target is an AsyncHolder, which is given value.
 */
public final class AsyncResult implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;
    public final boolean flag;

    public AsyncResult(int kind, AsyncHolder target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.flag = false;
    }

    public AsyncResult(int kind, Object target, Object value, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((AsyncHolder) target).accept(value);
                break;
            default:
                // Any kind other than 1 throws when the task runs, not when it is built, so a
                // wrong kind only shows up on the receiving thread.
                throw new IllegalStateException("AsyncResult kind " + kind + " has no receiver");
        }
    }
}
