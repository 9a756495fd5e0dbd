/*
 * Callback interface with one method, onComplete, which receives a Firebase Provider.
 */
package callback;

import com.google.firebase.inject.Provider;

public interface ChangeListener {
    void onComplete(Provider changeEvent);
}
