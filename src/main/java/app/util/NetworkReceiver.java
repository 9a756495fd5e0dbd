/*
 * Broadcast receiver that shows a status card on the main screen when connectivity changes. When a
 * network is present and resumedFlag is false, it shows a short green card; when no network is
 * present, it shows a longer red warning. The receiving context is cast to MainActivity, so the
 * receiver must be registered from that activity. Losing the network clears resumedFlag, so the
 * green card can appear again the next time a network returns.
 */
package app.util;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;

public final class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        cm.getActiveNetworkInfo();

        final MainActivity mainActivity = (MainActivity) context;

        try {
            if (isNetworkAvailable(mainActivity.getApplication()) && !mainActivity.resumedFlag) {
                String info = mainActivity.getString(R.string.noNetworkAfterWarning);

                mainActivity.primaryInfoCard.show(3500, info, "ic_full_signal", "#65C97A");

            } else if (!isNetworkAvailable(mainActivity.getApplication())) {

                // Lets the connection-restored card be shown again once the network is back
                mainActivity.resumedFlag = false;

                String info = mainActivity.getString(R.string.noNetworkWarning);

                mainActivity.primaryInfoCard.show(10000, info, "ic_bad_signal", "#D55745");
            }
        } catch (final Exception e) {

        }
    }

    /**
     * Returns true only when the active network has a Wi-Fi, cellular, Ethernet or Bluetooth
     * transport. With no active network, with no readable capabilities, or with only other
     * transports, it returns false.
     */
    public static Boolean isNetworkAvailable(final Application application) {
        final ConnectivityManager connectivityManager = (ConnectivityManager)application.getSystemService(Context.CONNECTIVITY_SERVICE);

        Network network = connectivityManager.getActiveNetwork();

        if(network == null) return false;

        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);

        return capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH));
    }
}
