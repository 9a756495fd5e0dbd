// Stand-in for the continuation Firebase Remote Config chains after writing a container
// (kind 2: the write's result is passed on as it is).
package factory;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Continues a successful remote-config task. */
public final class SdkVersionSource implements SuccessContinuation<Void, Void> {
    public final int kind;

    public SdkVersionSource(int kind) {
        this.kind = kind;
    }

    @Override
    public Task<Void> then(Void result) {
        return Tasks.forResult(result);
    }
}
