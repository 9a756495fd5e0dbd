/*
 * Receives the callback that ends mobile ads initialization and does nothing with it; the given
 * status is never read.
 */
package app.map.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public  final  class AdInitListener implements OnInitializationCompleteListener {

    @Override
    public final  void onInitializationComplete(InitializationStatus initializationStatus) {
    }

}
