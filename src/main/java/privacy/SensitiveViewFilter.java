/*
 * A single static check on a view's input type bits. A view that is not a TextView is never
 * sensitive, and phone input always is. Text input counts when its variation is a password,
 * e-mail, person-name or postal one, and number input when it is a number password. Last of all,
 * an EditText whose transformation method's class name contains "Password" also counts.
 */
package privacy;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Tells whether a view may hold personal data (passwords, e-mail addresses, phone numbers, person
 * names, postal addresses): such views get no click tracking and their text is never read.
 */
public final class SensitiveViewFilter {
    private SensitiveViewFilter() {
    }

    public static boolean isSensitiveView(View view) {
        if (!(view instanceof TextView)) {
            return false;
        }
        TextView textView = (TextView) view;
        int type = textView.getInputType();
        // Class and variation are separate bit fields, so each is masked out before comparing:
        // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD gives class TEXT and variation PASSWORD.
        int cls = type & InputType.TYPE_MASK_CLASS;
        int variation = type & InputType.TYPE_MASK_VARIATION;
        if (cls == InputType.TYPE_CLASS_PHONE) {
            return true;
        }
        if (cls == InputType.TYPE_CLASS_TEXT) {
            if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                    || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                    || variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    || variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS
                    || variation == InputType.TYPE_TEXT_VARIATION_PERSON_NAME
                    || variation == InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS) {
                return true;
            }
        }
        if (cls == InputType.TYPE_CLASS_NUMBER
                && (type & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_NUMBER_VARIATION_PASSWORD) {
            return true;
        }
        // Catches fields hidden by a password transformation even when their input type says plain
        // text.
        return view instanceof EditText && textView.getTransformationMethod() != null
                && textView.getTransformationMethod().getClass().getSimpleName().contains("Password");
    }
}
