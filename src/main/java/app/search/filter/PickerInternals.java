/*
 * Calls private lambda methods of the material date picker by reflection, so the app's listeners
 * run the library's own behaviour. The method names and parameter types must match the library on
 * the classpath, or each call throws IllegalStateException.
 */
package app.search.filter;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.datepicker.DateSelector;
import com.google.android.material.datepicker.MaterialDatePicker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The two private listener bodies of the material date picker that R8 inlined into the app's
 * listeners: the header toggle of MaterialDatePicker (calendar / text input) and the focus listener
 * of DateSelector.showKeyboardWithAutoHideBehavior. Both run the library's own code.
 */
public final class PickerInternals {
    private PickerInternals() {
    }

    /** A click on the picker's header toggle: switches between the calendar and the text input. */
    public static void toggleInputMode(MaterialDatePicker picker, View view) {
        call(MaterialDatePicker.class, "lambda$initHeaderToggle$0", new Class<?>[] {View.class}, picker, view);
    }

    /** A focus change of a date field: hides the keyboard once none of the fields has focus. */
    public static void onDateFieldFocus(EditText[] fields, View view, boolean hasFocus) {
        // The lambda is static, so the target is null and the three arguments are passed in
        // declaration order.
        call(DateSelector.class, "lambda$showKeyboardWithAutoHideBehavior$0",
                new Class<?>[] {EditText[].class, View.class, boolean.class}, null, fields, view, hasFocus);
    }

    private static void call(Class<?> owner, String name, Class<?>[] types, Object target, Object... args) {
        try {
            Method method = owner.getDeclaredMethod(name, types);
            // setAccessible is needed because the lambda methods are private; the lookup is
            // repeated on every call, since nothing is cached.
            method.setAccessible(true);
            method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // An exception thrown inside the lambda is unwrapped: a RuntimeException propagates
            // unchanged, and a checked exception or an Error is wrapped in IllegalStateException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            // A missing method or denied access is reported with the owner class and method name
            // in the message.
            throw new IllegalStateException(owner.getSimpleName() + "." + name, e);
        }
    }
}
