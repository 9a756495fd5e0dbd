package callback;

/**
 * Callback that receives one ChangeEvent when an operation completes.
 */
public interface ChangeListener {
    void onComplete(ChangeEvent changeEvent);
}
