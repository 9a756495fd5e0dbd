/*
 * Walks the view tree depth-first from v, calling each view's callback onStart before visiting its
 * children, and prunes a subtree when a callback asks to stop. The callback is read out of the
 * listener kept in the view's tag through its mCallback field by reflection. A view without the
 * tag, or a listener without that field, counts as having no callback, and the walk goes on into
 * its children.
 */
package app.insets;

import androidx.core.view.WindowInsetsAnimationCompat;

import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

/**
 * The window-insets animation helper of androidx.core (WindowInsetsAnimationCompat.Impl21, which
 * is not public). h dispatches onStart of an insets animation to the callbacks set with
 * ViewCompat.setWindowInsetsAnimationCallback on v and its descendants; a callback whose dispatch
 * mode is DISPATCH_MODE_STOP keeps it from the views below it. Before API 30 core keeps each
 * view's callback in the listener stored under its tag_window_insets_animation_callback tag; from
 * API 30 the platform dispatches the animation and no view has such a tag.
 */
public final class InsetsAnimationDispatch {
    private InsetsAnimationDispatch() {
    }

    public static void dispatchOnStart(View v, WindowInsetsAnimationCompat animation, WindowInsetsAnimationCompat.BoundsCompat bounds) {
        WindowInsetsAnimationCompat.Callback callback = getCallback(v);
        if (callback != null) {
            callback.onStart(animation, bounds);
            // The stop check comes after onStart, so the stopping view's own callback still runs
            // and only its descendants are skipped.
            if (callback.getDispatchMode() == WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP) {
                return;
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children are visited in index order, and a stop inside one child's subtree does
                // not affect its siblings.
                dispatchOnStart(group.getChildAt(i), animation, bounds);
            }
        }
    }

    private static WindowInsetsAnimationCompat.Callback getCallback(View v) {
        Object listener = v.getTag(androidx.core.R.id.tag_window_insets_animation_callback);
        if (listener == null) {
            return null;
        }
        try {
            Field field = listener.getClass().getDeclaredField("mCallback");
            // setAccessible lets the read succeed even when the field is not public.
            field.setAccessible(true);
            return (WindowInsetsAnimationCompat.Callback) field.get(listener);
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }
}
