/*
 * Static forwarders to platform view, window-insets, rendering, vibration and notification APIs.
 * Each wraps a single call with no checks and no shared state, so the device's API level must
 * offer the wrapped method.
 */
package app.compose.host;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.graphics.Matrix;
import android.graphics.RenderNode;
import android.os.VibrationEffect;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class ViewApiHelper {
    /**
     * Each of the five apply methods sets one insets category on a builder from newInsetsBuilder,
     * which starts from an existing WindowInsets.
     */
    public static void applyMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void applyStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static void applySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static void applySystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void applyTappableElementInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    public static RenderNode createBlurRenderNode() {
        // The string is the render node's debug name.
        return new RenderNode("BlurViewNode");
    }

    public static VibrationEffect createClickVibration() {
        // Predefined effect 0 is VibrationEffect.EFFECT_CLICK.
        return VibrationEffect.createPredefined(0);
    }

    public static WindowInsets.Builder newInsetsBuilder(WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }

    public static void setNotificationDelegateGms(NotificationManager notificationManager) {
        // Names the Google Play services package as the app's notification delegate;
        // clearNotificationDelegate undoes this by passing null.
        notificationManager.setNotificationDelegate("com.google.android.gms");
    }

    public static void transformToGlobal(Matrix matrix, View view) {
        // Updates the given matrix in place so that it maps the view's local coordinates to screen
        // coordinates.
        view.transformMatrixToGlobal(matrix);
    }

    public static void clearNotificationDelegate(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate(null);
    }

    public static void disableForceDark(View view) {
        view.setForceDarkAllowed(false);
    }

    public static void saveStyleableAttributes(CoordinatorLayout coordinatorLayout, Context context, int[] attrs, AttributeSet attributeSet, TypedArray defStyleAttr) {
        // The TypedArray argument is passed as the already resolved attribute values. The default
        // style attribute is the fixed resource id, and the default style resource is 0.
        coordinatorLayout.saveAttributeDataForStyleable(context, attrs, attributeSet, defStyleAttr, 2130968967, 0);
    }
}
