/*
 * Static one-line forwarders to platform and java.time APIs. They build or look up notification
 * channels, format or convert date-time values, and set view focus, autofill importance, paint
 * font variation and layout justification. No state is shared and the methods may be called in any
 * order. The class checks no API level itself.
 */
package app.compose.host;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Paint;
import android.text.StaticLayout;
import android.view.View;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public abstract class AutofillCompat {
    public static NotificationChannel createDefaultChannel() {
        // Importance 3 is NotificationManager.IMPORTANCE_DEFAULT, the same value
        // createFallbackChannel uses.
        return new NotificationChannel("notify_001", "Homefinder", 3);
    }

    public static NotificationChannel getFallbackChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static NotificationChannel createFallbackChannel(String s) {
        return new NotificationChannel("fcm_fallback_notification_channel", s, 3);
    }

    public static String formatIsoDate(LocalDateTime localDateTime) {
        return localDateTime.format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    public static OffsetDateTime toUtcDateTime(Instant instant) {
        return instant.atOffset(ZoneOffset.UTC);
    }

    public static void setFocusableState(int value, View view) {
        view.setFocusable(value);
    }

    public static void enableAutofill(DrawerState drawerState) {
        // Value 1 is View.IMPORTANT_FOR_AUTOFILL_YES, the same value ensureEnabled passes.
        drawerState.setImportantForAutofill(1);
    }

    public static void ensureEnabled(AutofillViewNode node) {
        node.setImportantForAutofill(1);
    }

    public static void clearFontVariation(Paint paint) {
        // Passing null removes any font variation settings set earlier on this paint.
        paint.setFontVariationSettings(null);
    }

    public static void setFontVariation(Paint paint, String value) {
        paint.setFontVariationSettings(value);
    }

    public static void setJustification(StaticLayout.Builder builder, int value) {
        builder.setJustificationMode(value);
    }
}
