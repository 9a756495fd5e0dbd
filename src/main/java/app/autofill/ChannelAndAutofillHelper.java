/*
 * Holds no state; each method makes one platform call, so callers must themselves check that the
 * device's API level supports it.
 */
package app.autofill;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.view.ViewStructure;

// Platform calls for notification channels, broadcast receivers and autofill view structures.
public abstract class ChannelAndAutofillHelper {
    /**
     * Its body is empty, so calling it only causes the class to be loaded.
     */
    public static void ensureInitialized() {}

    /**
     * Its id matches the one getOfflineChannel reads, so a channel built here and registered can
     * be fetched back by that method.
     */
    public static NotificationChannel createOfflineChannel(int importance) {
        return new NotificationChannel("offline_notification_channel", "AdMob Offline Notifications", importance);
    }

    public static NotificationChannel getOfflineChannel(NotificationManager notificationManager) {
        // NotificationManager returns null when no channel with this id has been created.
        return notificationManager.getNotificationChannel("offline_notification_channel");
    }

    public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
        // Reads a channel by a Google Play services id rather than the offline id used above.
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static void hideBadge(NotificationChannel notificationChannel) {
        notificationChannel.setShowBadge(false);
    }

    public static void setPasswordInputType(ViewStructure viewStructure) {
        // 129 is TYPE_CLASS_TEXT (1) combined with TYPE_TEXT_VARIATION_PASSWORD (128).
        viewStructure.setInputType(129);
    }

    public static void markDataSensitive(ViewStructure viewStructure) {
        viewStructure.setDataIsSensitive(true);
    }

    // flag 4 registers the receiver as not exported
    public static void registerExportedReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        context.registerReceiver(broadcastReceiver, intentFilter, 4);
    }
}
