package utils;

import android.content.Context;

public final class NumberUtils {
    private NumberUtils() {
    }

    /**
     * A device counts as a tablet when the smallest side of its screen is at least 600 dp.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
